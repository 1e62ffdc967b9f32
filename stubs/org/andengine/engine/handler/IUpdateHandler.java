// Stand-in for AndEngine's IUpdateHandler: updated on each tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
