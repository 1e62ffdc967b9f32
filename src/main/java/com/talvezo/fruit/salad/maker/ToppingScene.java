/*
 * Builds a lazily created, single shared scene that shows the player's chosen background, bowl and
 * ice cream on a centred bowl backdrop. The constructor only sets touch binding; onLoadScene loads
 * the topping resources and the images for gm's current background, bowl and ice cream choices,
 * then builds and attaches every sprite. Three pulsing select buttons each open a modal
 * DialogScene for one category, passing this scene as its parent. The back button and the back key
 * show MixingScene, the forward button shows EatingScene, and unloading frees the topping
 * resources.
 */
package com.talvezo.fruit.salad.maker;

import android.view.KeyEvent;

import com.talvezo.fruit.salad.maker.utility.Utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class ToppingScene extends ManagedScene {

	private static ToppingScene INSTANCE = null;
	private Sprite bgSprite;
	private Sprite selectTopping;
	private Sprite selectIceCream;
	private Sprite selectBg;
	private Sprite largeBowl;
	
	private Sprite back;
	private Sprite forward;
	private Sprite bowlBack;
	private Sprite largeIceCream;
	private Sprite bowlSalad;
	float[] coordinates;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ToppingScene getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ToppingScene();
		}
		return INSTANCE;
	}

	/**
	 * No sprites exist until onLoadScene runs, so every sprite field is null before then. Binding
	 * keeps a touch that starts on a button delivered to that button.
	 */
	public ToppingScene() {
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

	@Override
	public void onLoadScene() {
		// Must come before the mToppingTextureRegionLibrary lookups below.
		rm.loadToppingResources();
		
		selectTopping = new Sprite(util.getX(30, rm.cameraWidth), util.getY(30, rm.cameraHeight), rm.mToppingTextureRegionLibrary.get(6), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(selectTopping);
				// The spring animation is restarted on each attach; onDetached clears the
				// modifiers so an attach after a detach does not stack a second copy.
				selectTopping.registerEntityModifier(util.springModifier(0.2f));
				super.onAttached();
			};

			public void onDetached() {
				unregisterTouchArea(selectTopping);
				selectTopping.clearEntityModifiers();
				super.onDetached();
			};

			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only a release acts, but every action returns true, so down and move events on
				// the button are consumed as well.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					rm.soundButton.play();
					// The three true flags make the dialog modal for drawing, updating and touch;
					// the "Toppings" string selects the category the dialog shows.
					setChildScene(new DialogScene(ToppingScene.this, "Toppings"), true, true, true);
				}
				return true;
			};
		};
		util.setHeightAndWidth(selectTopping);

		selectIceCream = new Sprite(util.getX(230, rm.cameraWidth), util.getY(70, rm.cameraHeight), rm.mToppingTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(selectIceCream);
				selectIceCream.registerEntityModifier(util.springModifier(0.2f));
				super.onAttached();
			};

			public void onDetached() {
				unregisterTouchArea(selectIceCream);
				selectIceCream.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
				super.onDetached();
			};

			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					rm.soundButton.play();
					setChildScene(new DialogScene(ToppingScene.this, "IceCreams"), true, true, true);
				}
				return true;
			};
		};
		util.setHeightAndWidth(selectIceCream);
		
		selectBg = new Sprite(util.getX(50, rm.cameraWidth), util.getY(160, rm.cameraHeight), rm.mToppingTextureRegionLibrary.get(7), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(selectBg);
				selectBg.registerEntityModifier(util.springModifier(0.2f));
				super.onAttached();
			};

			public void onDetached() {
				unregisterTouchArea(selectBg);
				selectBg.clearEntityModifiers();
				super.onDetached();
			};

			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					rm.soundButton.play();
					setChildScene(new DialogScene(ToppingScene.this, "Bgs"), true, true, true);
				}
				return true;
			};
		};
		util.setHeightAndWidth(selectBg);
		
		// Loads the image chosen by gm.selectedBg in the "Bgs" group just before
		// rm.bgTextureRegion is read. The bowl and ice cream below follow the same order with
		// their own group and choice.
		rm.initializeBitmapAtlas("Bgs", gm.selectedBg);
		bgSprite = new Sprite(0, 0, rm.bgTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);

		rm.initializeBitmapAtlas("Bowls", gm.selectedBowl);
		largeBowl = new Sprite(util.getX(0, rm.cameraWidth), util.getY(-35, rm.cameraHeight), rm.bowlTextureRegion, rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(largeBowl);
		
		bowlBack = new Sprite(util.getX(0, rm.cameraWidth), util.getY(350, rm.cameraHeight), rm.mToppingTextureRegionLibrary.get(1), rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bowlBack);
		// Replaces the converted x with a centred one: cameraWidth/2 - width/2. For example, a
		// width of 400 on a 480-wide camera gives x = 40.
		bowlBack.setX(rm.cameraWidth/2.0f - bowlBack.getWidth()/2);		
		
		// This sprite, largeBowl and largeIceCream are attached to bowlBack, so their positions
		// are relative to bowlBack and they move with it.
		bowlSalad = new Sprite(util.getX(5, rm.cameraWidth), util.getY(-25, rm.cameraHeight), rm.mToppingTextureRegionLibrary.get(2), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bowlSalad);
		
		rm.initializeBitmapAtlas("IceCreams", gm.selectedIceCream);
		largeIceCream = new Sprite(util.getX(100, rm.cameraWidth), util.getY(-100, rm.cameraHeight), rm.iceCreamTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(largeIceCream);

		back = new Sprite(util.getX(10, rm.cameraWidth),  util.getY(650, rm.cameraHeight), rm.mToppingTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(back);
				back.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			};

			public void onDetached() {
				unregisterTouchArea(back);
				back.clearEntityModifiers();
				super.onDetached();
			};

			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					rm.soundButton.play();
					// Plays the button sound, then switches to MixingScene; the back key does the
					// same switch without the sound.
					sm.showScene(MixingScene.getInstance());
				}
				return true;
			};
		};
		util.setHeightAndWidth(back);

		forward = new Sprite(util.getX(350, rm.cameraWidth), util.getY(650, rm.cameraHeight), rm.mToppingTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(forward);
				forward.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			};

			public void onDetached() {
				unregisterTouchArea(forward);
				forward.clearEntityModifiers();
				super.onDetached();
			};

			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					rm.soundButton.play();
					sm.showScene(EatingScene.getInstance());
				}
				return true;
			};
		};
		util.setHeightAndWidth(forward);

		// The attach order sets the draw order: background first, then the select buttons and the
		// bowl group. Inside bowlBack the salad is drawn first, then the bowl over it, then the
		// ice cream on top.
		attachChild(bgSprite);
		attachChild(selectTopping);
		attachChild(selectIceCream);
		attachChild(selectBg);
		attachChild(bowlBack);
		bowlBack.attachChild(bowlSalad);
		bowlBack.attachChild(largeBowl);
		bowlBack.attachChild(largeIceCream);		
		attachChild(forward);
		attachChild(back);
	}

	@Override
	public void onShowScene() {

	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// Pairs with loadToppingResources in onLoadScene.
		rm.unloadToppingResources();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the down action of the back key; every other key or action returns false
		// and is left unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) if (event.getAction() == KeyEvent.ACTION_DOWN){
			sm.showScene(MixingScene.getInstance());
			return true;
		}
		return false;
	}
}
