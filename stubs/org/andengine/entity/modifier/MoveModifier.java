// Stand-in for AndEngine's MoveModifier: moves an entity from one point to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MoveModifier extends DurationEntityModifier {

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	/**
	 * Takes only EaseBounceOut as its ease, where AndEngine's MoveModifier takes any
	 * IEaseFunction.
	 */
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEntityModifierListener pListener,
			EaseBounceOut pEase) {
		super(pDuration, pListener, pEase, pFromX, pToX, pFromY, pToY);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pStep) {
		pItem.setPosition(value(0, pPercentage), value(1, pPercentage));
	}
}
