// Stand-in for AndEngine's MoveYModifier: moves an entity's y from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MoveYModifier extends DurationEntityModifier {

	public MoveYModifier(float pDuration, float pFromY, float pToY) { this(pDuration, pFromY, pToY, null, null); }

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener, EaseBounceOut pEase) {
		super(pDuration, pListener, pEase, pFromY, pToY);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pStep) {
		pItem.setY(value(0, pPercentage));
	}
}
