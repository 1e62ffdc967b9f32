// Stand-in for AndEngine's TextureManager: a plain holder.
package org.andengine.opengl.texture;

public class TextureManager {
}
