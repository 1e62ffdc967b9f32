// Stand-in for AndEngine's JumpModifier: moves an entity from one point to another in a jump.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class JumpModifier extends DurationEntityModifier {

	private final float mJumpHeight;

	public JumpModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, float pJumpHeight,
			IEntityModifierListener pListener) {
		super(pDuration, pListener, null, pFromX, pToX, pFromY, pToY);
		mJumpHeight = pJumpHeight;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pStep) {
		// A parabola over the straight way, at its top half way; y grows downwards.
		float rise = 4 * mJumpHeight * pPercentage * (1 - pPercentage);
		pItem.setPosition(value(0, pPercentage), value(1, pPercentage) - rise);
	}
}
