/*
 * A single shared object loads and unloads the game's textures, music and sounds, and holds the
 * engine, context and camera size that the loaders need. Each screen has a public load and unload
 * pair that calls a private method through getInstance. Each texture loader parses a TexturePacker
 * XML file from assets, uploads its texture and stores its region library in a public field for
 * scenes to read. Each unload frees the GPU texture only when it is loaded, then clears the pack
 * field. setup must run before any load because every loader reads engine and context.
 */
package com.talvezo.fruit.salad.maker;

import android.content.Context;
import android.os.Vibrator;
import android.widget.FrameLayout;

import com.talvezo.fruit.salad.maker.inapp.IabHelper;
import com.smaato.soma.BannerView;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Other classes read and assign the public fields directly, so every screen sees the same
 * textures, tracks and sounds.
 */
public class ResourceManager
{
	/**
	 * Created on the first getInstance call and kept afterwards, so every caller shares one set of
	 * resources.
	 */
	private static ResourceManager INSTANCE;
	
	/** The engine. */
	public Engine engine;
	
	/** The context. */
	public Context context;

	/** The activity. */
	public GamePlayActivity activity;

	
	/**
	 * Camera size is stored by setup and kept here for other classes to read.
	 */
	public float cameraWidth, cameraHeight;
	
	public IabHelper mHelper;
	final int RC_REQUEST = 10005;
	
	// main menu texture(s)
	public TexturePack splashNMenuTexture;
	/**
	 * Each region library is replaced on every successful load. Unload clears only the matching
	 * pack field, so after an unload this library still refers to regions of a texture that is no
	 * longer on the GPU, until the next load.
	 */
	public TexturePackTextureRegionLibrary mSplashTexturePackTextureRegionLibrary;
	
	// store texture(s)
	public TexturePack storeTexture;
	public TexturePackTextureRegionLibrary mStoreTextureRegionLibrary;

	// select flavor texture(s)
	public TexturePack selectFlavorTexture;
	public TexturePackTextureRegionLibrary mSelectFlavorTexturePackTextureRegionLibrary;
	
	// ingredients screen texture(s)
	public TexturePack ingredientsSceneTexture;
	public TexturePackTextureRegionLibrary mIngredientsSceneTextureRegionLibrary;
	
	public TexturePack ingredientsBowlTexture;
	public TexturePackTextureRegionLibrary mIngredientsBowlTextureRegionLibrary;
	
	public TexturePack ingredientsFruitTexture;
	public TexturePackTextureRegionLibrary mIngredientsFruitTextureRegionLibrary;
	
	public TexturePack ingredientsFruitSlicedTexture;
	public TexturePackTextureRegionLibrary mIngredientsFruitSlicedTextureRegionLibrary;

	// mixing screen texture(s)
	public TexturePack mixingSceneTexture;
	public TexturePackTextureRegionLibrary mMixingSceneTextureRegionLibrary;
	
	public TexturePack mixingIngredientsTexture;
	public TexturePackTextureRegionLibrary mMixingIngredientsTextureRegionLibrary;
	
	public TexturePack mixingIngredientsBowlTexture;
	public TexturePackTextureRegionLibrary mMixingIngredientsBowlTextureRegionLibrary;

	public TexturePack mixingHoneyTexture;
	/**
	 * Built by getTiled from every region of the pack in id order, so the pack's frames can be
	 * used as tiles of one region.
	 */
	public TiledTextureRegion mMixingHoneyRegionLibrary;
	
	public TexturePack mixingLemonTexture;
	public TiledTextureRegion mMixingLemonRegionLibrary;

	public TexturePack mixingSaltTexture;
	public TiledTextureRegion mMixingSaltRegionLibrary;
	
	public TexturePack mixingPepperTexture;
	public TiledTextureRegion mMixingPepperRegionLibrary;

	// eating scene texture(s)
	public TexturePack eatingSceneTexture;
	public TexturePackTextureRegionLibrary mEatingSceneTextureRegionLibrary;
	/**
	 * Filled by loadToppingTextures, which both the eating-scene load and the topping load call.
	 */
	public TexturePackTextureRegionLibrary mToppingTextureRegionLibrary;
			
	// topping screen textures
	public TexturePack toppingSceneTexture;
	/**
	 * Each of the four bitmap atlases below holds one PNG, picked by number in
	 * initializeBitmapAtlas. Its region field points at that image.
	 */
	public BitmapTextureAtlas bgTextureAtlas;
	public ITextureRegion bgTextureRegion;

	public BitmapTextureAtlas bowlTextureAtlas;
	public ITextureRegion bowlTextureRegion;

	public BitmapTextureAtlas iceCreamTextureAtlas;
	public ITextureRegion iceCreamTextureRegion;

	public BitmapTextureAtlas toppingTextureAtlas;
	public ITextureRegion toppingTextureRegion;
	
	public ITextureRegion mixtureTextureRegion;
	
	// dialog textures
	public TexturePack dialogTexture;
	public TexturePackTextureRegionLibrary mDialogTextureRegionLibrary;
	
	// small icecreams textures for dialog
	public TexturePack smallIcecreamTextures;
	public TexturePackTextureRegionLibrary mSmallIcecreamRegionLibrary;
	
	// small toppings textures for dialog
	public TexturePack smallToppingTextures;
	public TexturePackTextureRegionLibrary mSmallToppingsRegionLibrary;
	
	// small bgs textures for dialog
	public TexturePack smallBgTextures;
	public TexturePackTextureRegionLibrary mSmallBgsRegionLibrary;
	
	// small bowls textures for dialog
	public TexturePack smallBowlTextures;
	public TexturePackTextureRegionLibrary mSmallBowlsRegionLibrary;
	
	// background music
	public Music mainMenuBgMusic;// main menu background music
	/**
	 * Both background tracks are created once by loadMusicAndSounds. pauseSounds and resumeSounds
	 * pause and replay them.
	 */
	public Music gamePlayMusic;
	
	// sounds
	public Sound soundButton; //Button click sound
	public Sound soundPositive;
	public Sound soundNegative;
	public Sound soundItemDrop;
	public Sound soundItemMove;
	public Sound soundSelect;
	/**
	 * Created with MusicFactory rather than SoundFactory, so it has isPlaying, pause and stop like
	 * the background tracks. stopSounds, pauseSounds and resumeSounds all handle it.
	 */
	public Music soundSprinkle; 
	public Sound soundPour;
	public Sound soundPinch;
	
	/**
	 * Not assigned in this class. pauseSounds calls cancel on it inside a catch-all.
	 */
	public Vibrator vibrator;
	
 	// banner
    public BannerView _adView;
    
    FrameLayout _adLayout;
    
    public int mainMenuAdCounter = 0;
    
    int bucket = 0;
    
    boolean splashLoaded = false;
	
	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private ResourceManager()
	{

	}
	
	/**
	 * @return the singleton manager
	 */
	public static ResourceManager getInstance()
	{
		// Lazy creation: the first call builds the object and every later call returns that same
		// one.
		if( INSTANCE == null )
		{
			INSTANCE = new ResourceManager();
		}
		return INSTANCE;
	}
	
	/**
	 * Setup.
	 * 
	 * @param pEngine
	 *            the engine
	 * @param pContext
	 *            the context
	 */
	public void setup( final Engine pEngine, final Context pContext, float pCameraWidth, float pCameraHeight, GamePlayActivity _activity )
	{
		// Only stores references. A load called before setup finds engine or context null and
		// fails on the first texture-manager or asset call.
		engine = pEngine;
		context = pContext;
		cameraWidth = pCameraWidth;
		cameraHeight = pCameraHeight;
		activity = _activity;
	}
	
	/**********************************************************************	 
	 *
	 * StoreScene Resources Management
	 * 
	 **********************************************************************/
	public void loadStoreResources() 
	{
		// getInstance returns this same object, because the private constructor allows only the
		// one instance. The call is the same as calling loadStoreTextures directly.
		getInstance().loadStoreTextures();
	}
	
	private void loadStoreTextures()
	{
		try 
		{ 
			// The second loader argument is the asset folder in which the image named inside
			// store.xml is looked up. If parsing throws, the assignment never happens, so
			// storeTexture keeps its earlier value and the library below is not updated.
			storeTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/StoreScene/").loadFromAsset(context.getAssets(), "store.xml"); 
			// Uploads the pack's texture. The region library can be read without it, but regions
			// drawn from an unloaded texture would show nothing.
			storeTexture.loadTexture();
			
			mStoreTextureRegionLibrary = storeTexture.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e )
		{ 
			// Parse failures are only printed. The caller is not told, and the scene must cope
			// with a null or stale library.
			e.printStackTrace(); 
		}
	}
	
	public void unloadStoreResources()
	{
		getInstance().unloadStoreTextures();
	}
	
	private void unloadStoreTextures()
	{
		// The null check makes a second unload harmless. A texture that is not yet on the hardware
		// is neither unloaded nor cleared here, so the field keeps it.
		if(storeTexture!=null && storeTexture.getTexture().isLoadedToHardware())
		{
			storeTexture.getTexture().unload();
			storeTexture=null;
		}
	}
	
	/**********************************************************************	 
	 *
	 * SelectFlavor Resources Management
	 * 
	 **********************************************************************/
	public void loadSelectFlavorResources() 
	{
		getInstance().loadSelectFlavorTextures();
	}
	
	private void loadSelectFlavorTextures()
	{
		try 
		{ 
			// Same steps as the store load: parse SelectFlavor.xml under gfx/SelectFlavor/, upload
			// it, then publish its region library.
			selectFlavorTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/SelectFlavor/").loadFromAsset(context.getAssets(), "SelectFlavor.xml"); 
			selectFlavorTexture.loadTexture();
			mSelectFlavorTexturePackTextureRegionLibrary = selectFlavorTexture.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e )
		{ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadSelectFlavorResources()
	{
		getInstance().unloadSelectFlavorTextures();
	}
	
	private void unloadSelectFlavorTextures()
	{
		if(selectFlavorTexture!=null && selectFlavorTexture.getTexture().isLoadedToHardware())
		{
			selectFlavorTexture.getTexture().unload();
			selectFlavorTexture=null;
		}
	}
	
	/**********************************************************************	 
	 *
	 * IngredientsScene Resources Management
	 * 
	 **********************************************************************/
	public void loadIngredientsSceneResources() 
	{
		getInstance().loadIngredientsSceneTextures();
	}
	
	private void loadIngredientsSceneTextures()
	{
		try 
		{ 
			// All four packs share one try block and load in this order. If, for example, the
			// third XML fails to parse, the scene and bowl packs stay loaded, and the two fruit
			// fields keep their previous values.
			ingredientsSceneTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/IngredientsScene/").loadFromAsset(context.getAssets(), "ingredients.xml"); 
			ingredientsSceneTexture.loadTexture();
			mIngredientsSceneTextureRegionLibrary = ingredientsSceneTexture.getTexturePackTextureRegionLibrary();
			
			ingredientsBowlTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/IngredientsScene/").loadFromAsset(context.getAssets(), "ingredients_bowl.xml"); 
			ingredientsBowlTexture.loadTexture();
			mIngredientsBowlTextureRegionLibrary = ingredientsBowlTexture.getTexturePackTextureRegionLibrary();
			
			ingredientsFruitTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/IngredientsScene/").loadFromAsset(context.getAssets(), "ingredients_fruits.xml"); 
			ingredientsFruitTexture.loadTexture();
			mIngredientsFruitTextureRegionLibrary = ingredientsFruitTexture.getTexturePackTextureRegionLibrary();
			
			ingredientsFruitSlicedTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/IngredientsScene/").loadFromAsset(context.getAssets(), "ingredients_fruits_sliced.xml"); 
			ingredientsFruitSlicedTexture.loadTexture();
			mIngredientsFruitSlicedTextureRegionLibrary = ingredientsFruitSlicedTexture.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e )
		{ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadIngredientsSceneResources()
	{
		getInstance().unloadIngredientsSceneTextures();
	}
	
	// Unloads the ingredients scene textures
	private void unloadIngredientsSceneTextures()
	{
		// Each pack is checked on its own, so a partial load from loadIngredientsSceneTextures
		// still unloads whatever did load.
		if(ingredientsSceneTexture!=null && ingredientsSceneTexture.getTexture().isLoadedToHardware())
		{
			ingredientsSceneTexture.getTexture().unload();
			ingredientsSceneTexture=null;
		}
		if(ingredientsBowlTexture!=null && ingredientsBowlTexture.getTexture().isLoadedToHardware())
		{
			ingredientsBowlTexture.getTexture().unload();
			ingredientsBowlTexture=null;
		}
		if(ingredientsFruitTexture!=null && ingredientsFruitTexture.getTexture().isLoadedToHardware())
		{
			ingredientsFruitTexture.getTexture().unload();
			ingredientsFruitTexture=null;
		}
		if(ingredientsFruitSlicedTexture!=null && ingredientsFruitSlicedTexture.getTexture().isLoadedToHardware())
		{
			ingredientsFruitSlicedTexture.getTexture().unload();
			ingredientsFruitSlicedTexture=null;
		}
	}

	/**********************************************************************	 
	 *
	 * MixingScene Resources Management
	 * 
	 **********************************************************************/
	public void loadMixingSceneResources()
	{
		getInstance().loadMixingSceneTextures();
	}
	
	private void loadMixingSceneTextures()
	{
		try 
		{ 
			// Three packs give region libraries and four give tiled regions for the pour
			// animations. As with the ingredients, one parse failure skips every pack after it.
			mixingSceneTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MixingScene/").loadFromAsset(context.getAssets(), "mixing.xml"); 
			mixingSceneTexture.loadTexture();
			mMixingSceneTextureRegionLibrary = mixingSceneTexture.getTexturePackTextureRegionLibrary();
			
			
			mixingIngredientsTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MixingScene/").loadFromAsset(context.getAssets(), "mixing_ingredients.xml"); 
			mixingIngredientsTexture.loadTexture();
			mMixingIngredientsTextureRegionLibrary = mixingIngredientsTexture.getTexturePackTextureRegionLibrary();
			
			mixingIngredientsBowlTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MixingScene/").loadFromAsset(context.getAssets(), "mixing_ingredients_bowl.xml"); 
			mixingIngredientsBowlTexture.loadTexture();
			mMixingIngredientsBowlTextureRegionLibrary = mixingIngredientsBowlTexture.getTexturePackTextureRegionLibrary();
			
			mixingHoneyTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MixingScene/").loadFromAsset(context.getAssets(), "mixing_honey_pour.xml");
			mixingHoneyTexture.loadTexture();
			// The tiled region is built from the pack already uploaded above. getTiled takes the
			// pack's texture and all of its regions.
			mMixingHoneyRegionLibrary = getTiled(mixingHoneyTexture);
			
			mixingLemonTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MixingScene/").loadFromAsset(context.getAssets(), "mixing_lemon_pour.xml");
			mixingLemonTexture.loadTexture();
			mMixingLemonRegionLibrary = getTiled(mixingLemonTexture);			
			
			mixingSaltTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MixingScene/").loadFromAsset(context.getAssets(), "salt_pour.xml");
			mixingSaltTexture.loadTexture();
			mMixingSaltRegionLibrary = getTiled(mixingSaltTexture);			
			
			mixingPepperTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MixingScene/").loadFromAsset(context.getAssets(), "pepper_pour.xml");
			mixingPepperTexture.loadTexture();
			mMixingPepperRegionLibrary = getTiled(mixingPepperTexture);			
		}
		catch( TexturePackParseException e )
		{ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadMixingSceneResources()
	{
		getInstance().unloadMixingSceneTextures();
	}
	
	// Unloads the mixing scene textures
	private void unloadMixingSceneTextures()
	{
		// Covers all seven mixing packs, including the four used for tiled regions. The
		// tiled-region fields themselves are left set.
		if(mixingSceneTexture!=null && mixingSceneTexture.getTexture().isLoadedToHardware())
		{
			mixingSceneTexture.getTexture().unload();
			mixingSceneTexture=null;
		}
		if(mixingIngredientsTexture!=null && mixingIngredientsTexture.getTexture().isLoadedToHardware())
		{
			mixingIngredientsTexture.getTexture().unload();
			mixingIngredientsTexture=null;
		}
		if(mixingIngredientsBowlTexture!=null && mixingIngredientsBowlTexture.getTexture().isLoadedToHardware())
		{
			mixingIngredientsBowlTexture.getTexture().unload();
			mixingIngredientsBowlTexture=null;
		}
		if(mixingHoneyTexture!=null && mixingHoneyTexture.getTexture().isLoadedToHardware())
		{
			mixingHoneyTexture.getTexture().unload();
			mixingHoneyTexture=null;
		}
		if(mixingLemonTexture!=null && mixingLemonTexture.getTexture().isLoadedToHardware())
		{
			mixingLemonTexture.getTexture().unload();
			mixingLemonTexture=null;
		}
		if(mixingSaltTexture!=null && mixingSaltTexture.getTexture().isLoadedToHardware())
		{
			mixingSaltTexture.getTexture().unload();
			mixingSaltTexture=null;
		}
		if(mixingPepperTexture!=null && mixingPepperTexture.getTexture().isLoadedToHardware())
		{
			mixingPepperTexture.getTexture().unload();
			mixingPepperTexture=null;
		}
	}
	
	/**********************************************************************	 
	 *
	 * EatingScene Resources Management
	 * 
	 **********************************************************************/
	public void loadEatingSceneResources() 
	{
		getInstance().loadEatingSceneTextures();
	}
	
	private void loadEatingSceneTextures()
	{
		try 
		{ 
			eatingSceneTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/EatScene/").loadFromAsset(context.getAssets(), "eat.xml"); 
			eatingSceneTexture.loadTexture();
			mEatingSceneTextureRegionLibrary = eatingSceneTexture.getTexturePackTextureRegionLibrary();
			// The eating scene also loads the topping pack, and unloadEatingSceneTextures unloads
			// it again. Calling loadToppingResources while this scene's textures are loaded
			// replaces toppingSceneTexture, and the earlier topping texture then has no field
			// pointing at it.
			loadToppingTextures();
			
		} catch( TexturePackParseException e ){ 
			e.printStackTrace(); }
	}
	
	public void unloadEatingSceneResources()
	{
		getInstance().unloadEatingSceneTextures();
	}
	
	private void unloadEatingSceneTextures()
	{
		if(eatingSceneTexture!=null && eatingSceneTexture.getTexture().isLoadedToHardware())
		{
			eatingSceneTexture.getTexture().unload();
			eatingSceneTexture=null;

		}
		// Runs whether or not the eating texture was unloaded, so the topping pack is released
		// together with this scene.
		unloadToppingTextures();
	}
	
	/**********************************************************************	 
	 *
	 * Dialog Resources Management
	 * 
	 **********************************************************************/
	public void loadDialogResources() 
	{
		getInstance().loadDialogTextures();
	}
	
	private void loadDialogTextures()
	{
		try 
		{ 
			// The dialog pack and the four small-item packs below all load from gfx/Dialog/, each
			// from its own XML file.
			dialogTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "dialog.xml"); 
			dialogTexture.loadTexture();
			mDialogTextureRegionLibrary = dialogTexture.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e ){ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadDialogResources()
	{
		getInstance().unloadDialogTextures();
	}
	
	private void unloadDialogTextures()
	{
		if(dialogTexture!=null && dialogTexture.getTexture().isLoadedToHardware())
		{
			dialogTexture.getTexture().unload();
			dialogTexture=null;
		}
	}

	/**********************************************************************	 
	 *
	 * SmallIcecreams Resources Management
	 * 
	 **********************************************************************/
	public void loadSmallIcecreamResources() 
	{
		getInstance().loadSmallIcecreamTextures();
	}
	
	private void loadSmallIcecreamTextures()
	{
		try 
		{ 
			smallIcecreamTextures = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "small_icecreams.xml"); 
			smallIcecreamTextures.loadTexture();
			mSmallIcecreamRegionLibrary = smallIcecreamTextures.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e ){ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadSmallIcecreamResources()
	{
		getInstance().unloadSmallIcecreamTextures();
	}
	
	private void unloadSmallIcecreamTextures()
	{
		if(smallIcecreamTextures!=null && smallIcecreamTextures.getTexture().isLoadedToHardware())
		{
			smallIcecreamTextures.getTexture().unload();
			smallIcecreamTextures=null;
		}
	}
	
	/**********************************************************************	 
	 *
	 * Splash and Main Menu Resources Management
	 * 
	 **********************************************************************/	
	public void loadSplashResources() 
	{
		getInstance().loadSplashTextures();
	}
	
	private void loadSplashTextures()
	{
		try { 

			// One pack serves both the splash and the main menu, so unloading it after the splash
			// also takes away the menu's regions.
			splashNMenuTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MainMenu/").loadFromAsset(context.getAssets(), "splash.xml"); 
			splashNMenuTexture.loadTexture();
			
			mSplashTexturePackTextureRegionLibrary = splashNMenuTexture.getTexturePackTextureRegionLibrary();
		}
		catch( TexturePackParseException e ){
			e.printStackTrace(); }
	}
	
	public void unloadSplashResources()
	{
		getInstance().unloadSplashTextures();
	}
	
	private void unloadSplashTextures()
	{
		if(splashNMenuTexture!=null && splashNMenuTexture.getTexture().isLoadedToHardware())
		{
			splashNMenuTexture.getTexture().unload();
			splashNMenuTexture=null;
		}
	}
	
	/**********************************************************************	 
	 *
	 * ToppingScene Resources Management
	 * 
	 **********************************************************************/
	public void loadToppingResources() 
	{
		// Calls the private loader directly rather than through getInstance. This has the same
		// effect, because there is only one instance.
		loadToppingTextures();
	}
	
	private void loadToppingTextures()
	{
		try { 

			toppingSceneTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/ToppingScene/").loadFromAsset(context.getAssets(), "topping.xml"); 

			toppingSceneTexture.loadTexture();
			mToppingTextureRegionLibrary = toppingSceneTexture.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e ){ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadToppingResources()
	{
		getInstance().unloadToppingTextures();
	}
	
	private void unloadToppingTextures()
	{
		if(toppingSceneTexture!=null && toppingSceneTexture.getTexture().isLoadedToHardware())
		{
			toppingSceneTexture.getTexture().unload();
			toppingSceneTexture=null;
		}
	}
	
	/**********************************************************************	 
	 *
	 * SmallBgs Resources Management
	 * 
	 **********************************************************************/
	public void loadSmallBgsResources() 
	{
		getInstance().loadSmallBgsTextures();
	}
	
	/**
	 * Public, unlike most loaders, so callers can skip the loadSmallBgsResources wrapper. The same
	 * holds for unloadSmallBgsTextures, unloadSmallBowlsTextures and unloadSmallToppingsTextures.
	 */
	public void loadSmallBgsTextures()
	{
		try 
		{ 
			smallBgTextures = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "small_bgs.xml"); 
			smallBgTextures.loadTexture();
			mSmallBgsRegionLibrary = smallBgTextures.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e ){ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadSmallBgsResources()
	{
		getInstance().unloadSmallBgsTextures();
	}
	
	/**
	 * Unload small background textures.
	 */
	public void unloadSmallBgsTextures()
	{
		if(smallBgTextures!=null && smallBgTextures.getTexture().isLoadedToHardware())
		{
			smallBgTextures.getTexture().unload();
			smallBgTextures=null;
		}
	}
	
	/**********************************************************************	 
	 *
	 * SmallBowls Resources Management
	 * 
	 **********************************************************************/
	public void loadSmallBowlsResources() 
	{
		getInstance().loadSmallBowlsTextures();
	}
	
	private void loadSmallBowlsTextures()
	{
		try 
		{ 
			smallBowlTextures = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "small_bowls.xml"); 
			smallBowlTextures.loadTexture();
			mSmallBowlsRegionLibrary = smallBowlTextures.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e ){ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadSmallBowlsResources()
	{
		getInstance().unloadSmallBowlsTextures();
	}
	
	/**
	 * Unload small bowl textures.
	 */
	public void unloadSmallBowlsTextures()
	{
		if(smallBowlTextures!=null && smallBowlTextures.getTexture().isLoadedToHardware())
		{
			smallBowlTextures.getTexture().unload();
			smallBowlTextures=null;
		}
	}
	
	/**********************************************************************	 
	 *
	 * SmallToppings Resources Management
	 * 
	 **********************************************************************/
	public void loadSmallToppingsResources() 
	{
		getInstance().loadSmallToppingsTextures();
	}
	
	private void loadSmallToppingsTextures()
	{
		try 
		{ 
			smallToppingTextures = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "small_toppings.xml"); 
			smallToppingTextures.loadTexture();
			mSmallToppingsRegionLibrary = smallToppingTextures.getTexturePackTextureRegionLibrary();
		} 
		catch( TexturePackParseException e ){ 
			e.printStackTrace(); 
		}
	}
	
	public void unloadSmallToppingsResources()
	{
		getInstance().unloadSmallToppingsTextures();
	}
	
	public void unloadSmallToppingsTextures()
	{
		if(smallToppingTextures!=null && smallToppingTextures.getTexture().isLoadedToHardware())
		{
			smallToppingTextures.getTexture().unload();
			smallToppingTextures=null;
		}
	}
	
	/**
	 * Turns every region of a pack into one tiled region whose tile index equals the region id.
	 */
	public TiledTextureRegion getTiled(TexturePack mTexturePack)
	{
		TexturePackTextureRegionLibrary packer = mTexturePack.getTexturePackTextureRegionLibrary();
		// The array is sized by the number of id mappings, and the loop fetches ids 0 to size-1.
		// This relies on the pack's ids running from 0 without gaps. For example, a pour pack with
		// six frames, ids 0 to 5, gives six tiles with frame 0 first.
		TexturePackerTextureRegion[] obj = new TexturePackerTextureRegion[packer.getIDMapping().size()];

		for(int i=0; i<packer.getIDMapping().size();i++){
			obj[i] = packer.get(i);
		}
		// All tiles share the pack's single texture, so the pack must stay loaded while the tiled
		// region is drawn.
		TiledTextureRegion texture = new TiledTextureRegion(mTexturePack.getTexture(), obj);
		return texture;
	}

	/**********************************************************************	 
	 *
	 * Music and Sounds Management
	 * 
	 **********************************************************************/
	public void loadMusicAndSoundResources() 
	{
		getInstance().loadMusicAndSounds();
	}
	
	private void loadMusicAndSounds()
	{
		// Both factory base paths are static, so every later asset name below resolves under mfx/.
		// The paths stay set for any other code that uses the factories.
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		
		// Load background music - main menu and gameplay
		if(mainMenuBgMusic==null)
			try 
			{ 
				mainMenuBgMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "menubg.ogg"); 				
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		
		// Same pattern as the menu track: create only if missing, and on failure keep null.
		if(gamePlayMusic==null)
			try 
			{ 
				gamePlayMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "gameplay.ogg"); 				
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		
		// Load sounds
		if(soundButton==null)
			try 
			{ 
				// Short effects use SoundFactory and the sound manager. All asset names are taken
				// relative to the mfx/ base path set above.
				soundButton = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "click.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}

		if(soundPositive==null)
			try 
			{ 
				soundPositive = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "positive.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}

		if(soundNegative==null)
			try 
			{ 
				soundNegative = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "negative.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		
		if(soundItemDrop==null)
			try 
			{ 
				soundItemDrop = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "item_drop.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		
		if(soundItemMove==null)
			try 
			{ 
				soundItemMove = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "item_move.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		
		if(soundSelect==null)
			try 
			{ 
				soundSelect = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "select.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		
		if(soundSprinkle==null)
			try 
			{ 
				// Loaded through the music manager, unlike the sounds around it. This matches the
				// Music type of soundSprinkle, which can be paused and resumed.
				soundSprinkle = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "sprinkle.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		
		if(soundPour==null)
			try 
			{ 
				soundPour = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "pouring.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		
		if(soundPinch==null)
			try 
			{ 
				soundPinch = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "pinch.ogg");			
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
	}
	
	/**
	 * Stops the sprinkle loop and clears GameManager's sprinkleSound flag, so a later resumeSounds
	 * will not restart it. If the loop is not playing, the flag is left as it is.
	 */
	public void stopSounds()
	{
		if(soundSprinkle!=null)
			if (soundSprinkle.isPlaying())
			{
				soundSprinkle.stop();
				GameManager.getInstance().sprinkleSound=false;
			}

	}
	
	public void pauseSounds()
	{
		// Pauses only what is playing and leaves GameManager's flags untouched. resumeSounds then
		// decides from those flags what to restart.
		if(mainMenuBgMusic!=null && mainMenuBgMusic.isPlaying())
			mainMenuBgMusic.pause();				

		if(gamePlayMusic!=null && gamePlayMusic.isPlaying())
			gamePlayMusic.pause();
		
		if(soundSprinkle!=null && soundSprinkle.isPlaying())
			soundSprinkle.pause();
		
		// Any exception from cancel, including a NullPointerException while vibrator is
		// unassigned, is swallowed.
		try{
		// Any exception from cancel is dropped, so pausing always finishes after the audio has
		// been paused.
		vibrator.cancel();
		} catch(Exception e)
		{}
	}
	
	public void resumeSounds()
	{
		// Each track plays when its GameManager flag is set and the track exists. Whether it was
		// playing before the pause is not checked. The getInstance calls return this same object.
		if(GameManager.getInstance().mainMenuSound && ResourceManager.getInstance().mainMenuBgMusic !=null)
			ResourceManager.getInstance().mainMenuBgMusic.play();
		
		if(GameManager.getInstance().inGameSound && ResourceManager.getInstance().gamePlayMusic != null)
			ResourceManager.getInstance().gamePlayMusic.play();
		
		if(GameManager.getInstance().sprinkleSound && ResourceManager.getInstance().soundSprinkle != null)
			ResourceManager.getInstance().soundSprinkle.play();
	}

	/**
	 * atlasName picks one of four atlases, and any other name does nothing. selectedItem becomes
	 * the PNG file name. For example, "Bowls" with 3 loads gfx/ToppingScene/bowls/3.png at
	 * position 0,0 into a 415 by 395 atlas. The image must fit the fixed atlas size, and the
	 * matching region field is replaced.
	 */
	public void initializeBitmapAtlas(String atlasName, int selectedItem)
	{
		if(atlasName.equals("Bgs"))
		{
			if(bgTextureAtlas==null)
			{
				// The background atlas is built once at 480 by 800. Later calls clear its sources
				// so that only the newly chosen image is placed at 0,0.
				bgTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 480, 800, TextureOptions.BILINEAR);
			}else
				bgTextureAtlas.clearTextureAtlasSources();

			bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTextureAtlas, context.getAssets(), "gfx/ToppingScene/bgs/" + selectedItem + ".png", 0, 0);	
			// load is called after the source is added, so the upload includes the chosen image.
			bgTextureAtlas.load();
		}
		else if(atlasName.equals("Bowls"))
		{
			if(bowlTextureAtlas == null)
			{
				// The bowl atlas is reused the same way as the background atlas, at 415 by 395.
				bowlTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 415, 395, TextureOptions.BILINEAR);
			}else
				bowlTextureAtlas.clearTextureAtlasSources();

			bowlTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bowlTextureAtlas, context.getAssets(), "gfx/ToppingScene/bowls/" + selectedItem + ".png", 0, 0);	
			bowlTextureAtlas.load();
		}
		else if(atlasName.equals("IceCreams"))
		{
			if(iceCreamTextureAtlas ==null)
			{
				// The ice cream atlas is reused in the same way, at 265 by 160.
				iceCreamTextureAtlas  = new BitmapTextureAtlas(engine.getTextureManager(), 265, 160, TextureOptions.BILINEAR);
			}else
				iceCreamTextureAtlas.clearTextureAtlasSources();

			iceCreamTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iceCreamTextureAtlas , context.getAssets(), "gfx/ToppingScene/icecreams/" + selectedItem + ".png", 0, 0);	
			iceCreamTextureAtlas.load();
		}
		else if(atlasName.equals("Toppings"))
		{
			// Unlike the other three branches, each call builds a new 145 by 140 atlas and stores
			// it over the previous one. Nothing here unloads the earlier atlas.
			toppingTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 145, 140, TextureOptions.BILINEAR);
			toppingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(toppingTextureAtlas, context.getAssets(), "gfx/ToppingScene/toppings/" + selectedItem + ".png", 0, 0);	
			toppingTextureAtlas.load();
		}
	}
	
}
