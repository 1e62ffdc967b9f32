// Stand-in for AndEngine's MusicManager: a plain holder.
package org.andengine.audio.music;

public class MusicManager {
}
