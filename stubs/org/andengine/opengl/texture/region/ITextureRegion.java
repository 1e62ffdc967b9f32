// Stand-in for AndEngine's ITextureRegion: a part of a texture, by its size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

	float getWidth();

	float getHeight();
}
