// Stand-in for AndEngine's BitmapTextureAtlas: a texture that keeps no pixels.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture {

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}

	/** Takes the images off the atlas; as it keeps none, there is nothing to do. */
	public void clearTextureAtlasSources() {
	}
}
