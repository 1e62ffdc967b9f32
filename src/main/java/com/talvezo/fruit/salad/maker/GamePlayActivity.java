/*
 * Every step reaches the game's shared singletons rather than its own fields. ResourceManager gets
 * the engine, this activity and a billing helper before any resource loads. SceneManager tracks
 * the scene that shows, and Utility records what a purchase unlocks. mPurchaseFinishedListener is
 * public so that purchase flows started elsewhere can report back to it.
 */
package com.talvezo.fruit.salad.maker;

import android.view.KeyEvent;

import com.talvezo.fruit.salad.maker.inapp.IabHelper;
import com.talvezo.fruit.salad.maker.inapp.IabResult;
import com.talvezo.fruit.salad.maker.inapp.Purchase;
import com.talvezo.fruit.salad.maker.utility.Utility;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's start: sets up the engine on a portrait camera of the 480 by 800 design size,
 * loads the menu and the sounds, and shows the main menu.
 */
public class GamePlayActivity extends BaseGameActivity {

	/**
	 * Scene coordinates use this 480 by 800 space, and the ratio policy keeps the view at 3:5 on
	 * any screen; GameTest scales its touches by the same size.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 800;

	/**
	 * Every purchase flow answers here; a successful one unlocks its product's group.
	 */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// A failed flow returns before purchase is read, so no group's locks change.
			if (!result.isSuccess()) {
				return;
			}
			Utility util = Utility.getInstance();
			String product = purchase.getSku();
			// Any other product ID falls through every branch and unlocks nothing; these strings
			// must match the IDs the store and pickers launch.
			if (product.equals("unlock_all")) {
				util.buyAll();
			} else if (product.equals("unlock_bowls")) {
				util.buyBowls();
			} else if (product.equals("unlock_icecreams")) {
				util.buyIceCreams();
			} else if (product.equals("unlock_toppings")) {
				util.buyToppings();
			} else if (product.equals("unlock_backgrounds")) {
				util.buyBgs();
			}
		}
	};

	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Both audio flags are set here, before the engine exists, because onCreateResources loads
		// music and sounds.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		ResourceManager rm = ResourceManager.getInstance();
		// setup runs first so that the loads below work with the engine and context it keeps.
		rm.setup(mEngine, this, CAMERA_WIDTH, CAMERA_HEIGHT, this);
		rm.mHelper = new IabHelper(this);
		rm.loadSplashResources();
		rm.loadMusicAndSoundResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		// showScene runs MainMenu's load and show steps and records it as mCurrentScene; the
		// callback gets the same singleton, so the engine and SceneManager agree on what shows.
		SceneManager.getInstance().showScene(MainMenu.getInstance());
		pOnCreateSceneCallback.onCreateSceneFinished(MainMenu.getInstance());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Key downs go to the overlay that shows (the store or a picker) when there is one, else to
	 * the scene that shows.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ManagedScene scene = SceneManager.getInstance().mCurrentScene;
		// Only a child scene that is itself a ManagedScene takes the key; with any other child, or
		// none, the parent scene gets it.
		if (scene != null && scene.getChildScene() instanceof ManagedScene) {
			scene = (ManagedScene) scene.getChildScene();
		}
		if (scene != null && scene.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with resumeSounds in onResume; AppStartTest expects the track that was playing to
		// play again.
		ResourceManager.getInstance().pauseSounds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ResourceManager.getInstance().resumeSounds();
	}
}
