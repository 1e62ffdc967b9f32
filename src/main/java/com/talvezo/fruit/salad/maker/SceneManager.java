package com.talvezo.fruit.salad.maker;

import org.andengine.entity.scene.Scene;

/**
 * Switches the engine between the game's scenes and keeps the one that shows.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * The scene that shows; GamePlayActivity hands it the key downs.
	 */
	public ManagedScene mCurrentScene;

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Hides and unloads the scene that shows, then loads the new one, with its loading screen
	 * shown around the load when it gives one, sets it on the engine and shows it.
	 */
	public void showScene(ManagedScene pScene) {
		if (mCurrentScene != null) {
			// An overlay such as the store or a picker goes with the scene it was opened on.
			mCurrentScene.clearChildScene();
			mCurrentScene.onHideScene();
			mCurrentScene.onUnloadScene();
		}
		Scene loadingScreen = pScene.onLoadingScreenLoadAndShown();
		if (loadingScreen != null) {
			ResourceManager.getInstance().engine.setScene(loadingScreen);
		}
		pScene.onLoadScene();
		pScene.onLoadingScreenUnloadAndHidden();
		ResourceManager.getInstance().engine.setScene(pScene);
		pScene.onShowScene();
		mCurrentScene = pScene;
	}
}
