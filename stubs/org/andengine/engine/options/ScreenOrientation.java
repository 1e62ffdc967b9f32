// Stand-in for AndEngine's ScreenOrientation: the orientations.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
