// Stand-in for AndEngine's RotationByModifier: turns an entity by an angle from where it is.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends DurationEntityModifier {

	public RotationByModifier(float pDuration, float pRotation) { super(pDuration, null, null, 0, pRotation); }

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pStep) {
		pItem.setRotation(pItem.getRotation() + value(0, pStep));
	}
}
