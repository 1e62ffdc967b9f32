// Stand-in for AndEngine's Texture: knows whether it is loaded; nothing goes to a GPU.
package org.andengine.opengl.texture;

public class Texture implements ITexture {

	private boolean mLoadedToHardware;

	@Override public void load() { mLoadedToHardware = true; }
	@Override public void unload() { mLoadedToHardware = false; }
	@Override public boolean isLoadedToHardware() { return mLoadedToHardware; }
}
