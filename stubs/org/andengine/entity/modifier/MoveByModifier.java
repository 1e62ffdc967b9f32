// Stand-in for AndEngine's MoveByModifier: moves an entity by an offset from where it is.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends DurationEntityModifier {

	public MoveByModifier(float pDuration, float pX, float pY) { super(pDuration, null, null, 0, pX, 0, pY); }

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pStep) {
		pItem.setPosition(pItem.getX() + value(0, pStep), pItem.getY() + value(1, pStep));
	}
}
