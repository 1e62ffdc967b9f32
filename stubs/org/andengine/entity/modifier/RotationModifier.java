// Stand-in for AndEngine's RotationModifier: turns an entity from one angle to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends DurationEntityModifier {

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, null, null, pFromRotation, pToRotation);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pStep) {
		pItem.setRotation(value(0, pPercentage));
	}
}
