// Stand-in for AndEngine's TiledTextureRegion: the tiles of an animation.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITextureRegion {

	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTextureRegions) {
		mTextureRegions = pTextureRegions;
	}

	public int getTileCount() { return mTextureRegions.length; }

	/**
	 * Always the first tile's width; AndEngine uses the current tile's.
	 */
	@Override
	public float getWidth() {
		return mTextureRegions.length == 0 ? 0 : mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return mTextureRegions.length == 0 ? 0 : mTextureRegions[0].getHeight();
	}
}
