// Stand-in for AndEngine's ScrollDetector: a drag past a few pixels is a scroll.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {

	/** How far from its down the finger must move for a scroll to start. */
	private static final float TRIGGER_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTriggering;
	private float mLastX, mLastY;

	public ScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	/** The distances given are from the last event reported, or from the down for the start. */
	public boolean onTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		float distanceX = x - mLastX;
		float distanceY = y - mLastY;
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				mTriggering = false;
				break;
			case TouchEvent.ACTION_MOVE:
				if (mTriggering) {
					mScrollDetectorListener.onScroll(this, 0, distanceX, distanceY);
				} else if (Math.abs(distanceX) > TRIGGER_DISTANCE || Math.abs(distanceY) > TRIGGER_DISTANCE) {
					mTriggering = true;
					mScrollDetectorListener.onScrollStarted(this, 0, distanceX, distanceY);
				} else {
					return true; // distances still count from the down
				}
				break;
			case TouchEvent.ACTION_UP:
				if (mTriggering) {
					mTriggering = false;
					mScrollDetectorListener.onScrollFinished(this, 0, distanceX, distanceY);
				}
				break;
			default:
				return false;
		}
		mLastX = x;
		mLastY = y;
		return true;
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
