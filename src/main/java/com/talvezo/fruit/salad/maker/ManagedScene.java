package com.talvezo.fruit.salad.maker;

import android.view.KeyEvent;

import com.talvezo.fruit.salad.maker.utility.Utility;

import org.andengine.entity.scene.Scene;

/**
 * Base of every scene that SceneManager shows. It hands the scenes the shared managers and
 * declares the steps SceneManager runs: the loading-screen pair around onLoadScene, then show,
 * and hide and unload when another scene takes its place.
 */
public abstract class ManagedScene extends Scene {

	public ResourceManager rm = ResourceManager.getInstance();
	public GameManager gm = GameManager.getInstance();
	public Utility util = Utility.getInstance();
	public SceneManager sm = SceneManager.getInstance();

	/**
	 * Returns the scene to show while this one loads, or null to load without one.
	 */
	public abstract Scene onLoadingScreenLoadAndShown();

	public abstract void onLoadingScreenUnloadAndHidden();

	public abstract void onLoadScene();

	public abstract void onShowScene();

	public abstract void onHideScene();

	public abstract void onUnloadScene();

	/**
	 * Returns true when the scene has handled the key.
	 */
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);
}
