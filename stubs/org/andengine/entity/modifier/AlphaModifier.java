// Stand-in for AndEngine's AlphaModifier: fades an entity from one alpha to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, null, null, pFromAlpha, pToAlpha);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pStep) {
		pItem.setAlpha(value(0, pPercentage));
	}
}
