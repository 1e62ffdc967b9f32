// Stand-in for AndEngine's Music: keeps whether it plays; nothing is heard.
package org.andengine.audio.music;

public class Music {

	private boolean mPlaying, mLooping;

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public void stop() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(boolean pLooping) { mLooping = pLooping; }
}
