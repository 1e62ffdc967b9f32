// Stand-in for AndEngine's Sound: nothing is heard.
package org.andengine.audio.sound;

public class Sound {

	public void play() {
	}
}
