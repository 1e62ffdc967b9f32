// Stand-in for AndEngine's MoveXModifier: moves an entity's x from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MoveXModifier extends DurationEntityModifier {

	public MoveXModifier(float pDuration, float pFromX, float pToX) { this(pDuration, pFromX, pToX, null); }

	public MoveXModifier(float pDuration, float pFromX, float pToX, EaseBounceOut pEase) {
		super(pDuration, null, pEase, pFromX, pToX);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pStep) {
		pItem.setX(value(0, pPercentage));
	}
}
