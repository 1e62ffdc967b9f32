// Stand-in for AndEngine's DurationEntityModifier: sets values on an entity over a duration, eased.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public abstract class DurationEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

	private final float mDuration;
	/** The one ease the game uses; null runs linear. */
	private final EaseBounceOut mEase;
	/** Pairs of a from value and a to value. */
	private final float[] mFromTo;
	private float mSecondsElapsed, mPercentage;

	protected DurationEntityModifier(float pDuration, IEntityModifierListener pListener, EaseBounceOut pEase,
			float... pFromTo) {
		super(pListener);
		mDuration = pDuration;
		mEase = pEase;
		mFromTo = pFromTo;
	}

	@Override
	protected float onStep(float pSecondsElapsed, IEntity pItem) {
		float left = mDuration - mSecondsElapsed;
		mFinished = pSecondsElapsed >= left;
		mSecondsElapsed = mFinished ? mDuration : mSecondsElapsed + pSecondsElapsed;
		float percentage = mFinished ? 1
				: mEase != null ? mEase.getPercentage(mSecondsElapsed, mDuration) : mSecondsElapsed / mDuration;
		onSetValue(pItem, percentage, percentage - mPercentage);
		mPercentage = percentage;
		return mFinished ? left : pSecondsElapsed;
	}

	/**
	 * Sets the entity's values at pPercentage of the way (0 to 1, eased); pStep is the part of
	 * the way gone since the last update, for the modifiers that change a value by an amount.
	 */
	protected abstract void onSetValue(IEntity pItem, float pPercentage, float pStep);

	/** The value of pair pPair at pPercentage of the way from its from value to its to value. */
	protected float value(int pPair, float pPercentage) {
		return mFromTo[2 * pPair] + (mFromTo[2 * pPair + 1] - mFromTo[2 * pPair]) * pPercentage;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
		mPercentage = 0;
	}
}
