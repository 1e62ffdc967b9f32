// Stand-in for AndEngine's LoopModifier: runs a modifier a number of times, or without end.
package org.andengine.util.modifier;

public class LoopModifier<T> extends BaseModifier<T> {

	public static final int LOOP_CONTINUOUS = -1;

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private final ILoopModifierListener<T> mLoopListener;
	private int mLoop;
	private boolean mLoopStarted;

	/** A loop count of LOOP_CONTINUOUS or Integer.MAX_VALUE never ends. */
	public LoopModifier(IModifier<T> pModifier, int pLoopCount, ILoopModifierListener<T> pLoopListener,
			IModifierListener<T> pListener) {
		super(pListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount == Integer.MAX_VALUE ? LOOP_CONTINUOUS : pLoopCount;
		mLoopListener = pLoopListener;
	}

	@Override
	protected float onStep(float pSecondsElapsed, T pItem) {
		float used = 0;
		while (!mFinished) {
			if (!mLoopStarted) {
				mLoopStarted = true;
				if (mLoopListener != null) {
					mLoopListener.onLoopStarted(this, mLoop, mLoopCount);
				}
			}
			float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoopStarted = false;
			if (mLoopListener != null) {
				mLoopListener.onLoopFinished(this, mLoop, mLoopCount);
			}
			mLoop++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				mFinished = true;
			} else {
				mModifier.reset();
				// The next pass starts on the next update once this one's time is spent, or at
				// once if the pass took no time (which would otherwise loop here for ever).
				if (step == 0 || used >= pSecondsElapsed) {
					break;
				}
			}
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mLoopStarted = false;
		mModifier.reset();
	}

	public interface ILoopModifierListener<T> {
		void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);

		void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
	}
}
