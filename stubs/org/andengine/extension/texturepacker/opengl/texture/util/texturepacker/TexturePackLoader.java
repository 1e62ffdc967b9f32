// Stand-in for AndEngine's TexturePackLoader: reads a TexturePacker XML asset.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TexturePackLoader {

	private final String mAssetBasePath;

	public TexturePackLoader(TextureManager pTextureManager, String pAssetBasePath) { mAssetBasePath = pAssetBasePath; }

	/**
	 * Reads the textureregion elements (id, x, y, width, height) under the texture element of
	 * the asset pAssetPath, under the base path.
	 */
	public TexturePack loadFromAsset(AssetManager pAssetManager, String pAssetPath) throws TexturePackParseException {
		try (InputStream in = pAssetManager.open(mAssetBasePath + pAssetPath)) {
			Element texturePack = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			// This texture loads no image; AndEngine's loader builds the texture from the image
			// file named on the pack's texture element.
			Texture texture = new Texture();
			TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			NodeList regions = texturePack.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				Element region = (Element) regions.item(i);
				library.put(Integer.parseInt(region.getAttribute("id")), new TexturePackerTextureRegion(texture,
						number(region, "x"), number(region, "y"), number(region, "width"), number(region, "height")));
			}
			return new TexturePack(texture, library);
		} catch (IOException | ParserConfigurationException | SAXException | NumberFormatException e) {
			throw new TexturePackParseException(e);
		}
	}

	private static float number(Element pElement, String pAttribute) {
		return Float.parseFloat(pElement.getAttribute(pAttribute));
	}
}
