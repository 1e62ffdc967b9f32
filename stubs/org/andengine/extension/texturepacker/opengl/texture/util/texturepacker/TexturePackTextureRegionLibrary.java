// Stand-in for AndEngine's TexturePackTextureRegionLibrary: a pack's regions by id.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;
import java.util.Map;

public class TexturePackTextureRegionLibrary {

	private final HashMap<Integer, TexturePackerTextureRegion> mIDMapping = new HashMap<>();

	void put(int pID, TexturePackerTextureRegion pTexturePackerTextureRegion) { mIDMapping.put(pID, pTexturePackerTextureRegion); }
	public TexturePackerTextureRegion get(int pID) { return mIDMapping.get(pID); }
	public Map<Integer, TexturePackerTextureRegion> getIDMapping() { return mIDMapping; }
}
