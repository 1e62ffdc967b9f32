// Stand-in for AndEngine's BaseModifier: tells its listener when it starts and finishes.
package org.andengine.util.modifier;

public abstract class BaseModifier<T> implements IModifier<T> {

	private final IModifierListener<T> mListener;
	private boolean mStarted;
	protected boolean mFinished;

	protected BaseModifier(IModifierListener<T> pListener) { mListener = pListener; }

	@Override
	public final float onUpdate(float pSecondsElapsed, T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		float used = onStep(pSecondsElapsed, pItem);
		if (mFinished && mListener != null) {
			mListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	/** Moves on by up to pSecondsElapsed, sets mFinished once done, and returns the seconds used. */
	protected abstract float onStep(float pSecondsElapsed, T pItem);

	@Override public boolean isFinished() { return mFinished; }

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
	}
}
