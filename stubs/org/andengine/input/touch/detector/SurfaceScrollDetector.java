// Stand-in for AndEngine's SurfaceScrollDetector: the scroll detector the game uses.
package org.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {

	public SurfaceScrollDetector(IScrollDetectorListener pScrollDetectorListener) { super(pScrollDetectorListener); }
}
