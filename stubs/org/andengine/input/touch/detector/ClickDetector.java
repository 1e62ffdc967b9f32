// Stand-in for AndEngine's ClickDetector: a down then an up is a click.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector {

	private final IClickDetectorListener mClickDetectorListener;
	private boolean mDown;

	public ClickDetector(IClickDetectorListener pClickDetectorListener) {
		mClickDetectorListener = pClickDetectorListener;
	}

	public boolean onTouchEvent(TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				mDown = true;
				return true;
			// Clicks on any later up, however long held; AndEngine's default limit is 200
			// milliseconds.
			case TouchEvent.ACTION_UP:
				if (mDown) {
					mDown = false;
					mClickDetectorListener.onClick(this, 0, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	public interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
