/*
 * Builds a store screen: a background, a header drawn on top, and four purchase buttons stacked in
 * a transparent rectangle that scrolls vertically. Every touch on a button or on the rectangle
 * goes to a scroll detector, which moves the rectangle within two converted height limits. The
 * shared touchUp flag is false while a drag is in progress. A button release with touchUp true
 * logs an analytics event, starts the billing purchase flow for that button's item and clears the
 * parent scene's child scene. The back key returns to the main menu, and unloading frees the store
 * resources.
 */
package com.talvezo.fruit.salad.maker;

import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.talvezo.fruit.salad.maker.utility.Utility;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ClickDetector.IClickDetectorListener;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.color.Color;

public class StoreScene extends ManagedScene implements IOnSceneTouchListener  {

	private Utility util;
	private ResourceManager rm;
	Scene mParentScene;
	private Sprite bgSprite;
	private Sprite header;
	CustomRectangle scrollBox;
	private Sprite buyAll;
	private Sprite buyIceCreams;
	private Sprite buyToppings;
	private Sprite buyBgs;
	/**
	 * Lowest scroll position in design units; it is converted with util.getY and the camera height
	 * before every comparison.
	 */
	final int SCROLL_LIMIT = -450;
	public SurfaceScrollDetector mScrollDetector;
	public ClickDetector mClickDetector;
	/**
	 * Shared by all four buttons and both listeners: set false by onScrollStarted, and true by
	 * onScrollFinished and by a click; it starts true so a plain tap can buy.
	 */
	boolean touchUp = true;
	/**
	 * The click listener does only one thing: it resets touchUp.
	 */
	IClickDetectorListener iClickDetectorListener = new IClickDetectorListener() {
		@Override
		public void onClick(ClickDetector pClickDetector, int pPointerID,
				float pSceneX, float pSceneY) {
			touchUp = true;
			
		}
	};
	IScrollDetectorListener iScrollDetectorListener;
	
	public StoreScene(Scene parentScene) {
		util = Utility.getInstance();
		rm = ResourceManager.getInstance();
		mParentScene = parentScene;
		
		setOnSceneTouchListener(this);
		// With binding on down and move, a touch that starts on a button keeps being delivered to
		// that button even after the finger leaves it, so a drag that starts on a button still
		// scrolls.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	    setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		// Must run before the mStoreTextureRegionLibrary lookups below.
		rm.loadStoreResources();

		GameManager.getInstance().callAds(this.getClass().getSimpleName());
		iScrollDetectorListener = new IScrollDetectorListener() {

			@Override
			public void onScrollStarted(ScrollDetector pScollDetector,
					int pPointerID, float pDistanceX, float pDistanceY) {
				touchUp = false;
			}

			@Override
			public void onScrollFinished(ScrollDetector pScollDetector,
					int pPointerID, float pDistanceX, float pDistanceY) {
				touchUp = true;
			}

			@Override
			public void onScroll(ScrollDetector pScollDetector,
					int pPointerID, float pDistanceX, float pDistanceY) {
				// mCurrentY (declared further down, starting at 0) adds up each step of the drag;
				// scrollBox is moved only on y, and x stays pinned at 0.
				mCurrentY += pDistanceY;
				// Keep the scroll box between SCROLL_LIMIT and the top
				if ( mCurrentY < util.getY(SCROLL_LIMIT, rm.cameraHeight) || mCurrentY > util.getY(0, rm.cameraHeight)) {
					if (mCurrentY < util.getY(SCROLL_LIMIT, rm.cameraHeight)) {
						mCurrentY = util.getY(SCROLL_LIMIT, rm.cameraHeight);
						scrollBox.setPosition(0, mCurrentY);
					} else {
						mCurrentY = util.getY(0, rm.cameraHeight);
						scrollBox.setPosition(0, mCurrentY);
					}
				}else {
					scrollBox.setPosition(0, mCurrentY);
				}
			}
		};

		mScrollDetector = new SurfaceScrollDetector(
				iScrollDetectorListener);
		mClickDetector = new ClickDetector(iClickDetectorListener);
		
		bgSprite = new Sprite(0, 0, rm.mStoreTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);
		attachChild(bgSprite);
		
		header = new Sprite(0, 0, rm.mStoreTextureRegionLibrary.get(6), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(header);

		// Same size as the background and transparent, so only its button children show; it is
		// also the surface for touches that fall between buttons.
		scrollBox = new CustomRectangle(0, 0, bgSprite.getWidth(), bgSprite.getHeight());
		scrollBox.setColor(Color.TRANSPARENT);

		// Placed at design (10,190). Its touch area is registered on attach and unregistered on
		// detach, so it takes input only while it is in the scene.
		buyAll = new Sprite(util.getX(10, rm.cameraWidth), util.getY(190, rm.cameraHeight), rm.mStoreTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(buyAll);
				super.onAttached();
			};
			
			public void onDetached() {
				unregisterTouchArea(buyAll);
				super.onDetached();
			};
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// This check runs before the detectors see the event. When a drag is released,
				// touchUp is still false from onScrollStarted, so no purchase starts;
				// onScrollFinished sets it true only afterwards.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp) {
					FlurryAgent.logEvent("store all items");
					rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_all", 10005, rm.activity.mPurchaseFinishedListener,"");
					// Closes whatever child scene the parent is showing once the purchase flow has
					// been started.
					mParentScene.clearChildScene();
				}
				
				// Every action is forwarded, not only releases, so dragging across a button
				// scrolls the list like dragging the empty rectangle.
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			};
		};
		util.setHeightAndWidth(buyAll);
		scrollBox.attachChild(buyAll);

		float buyIceCreamsX = util.getX(25, rm.cameraWidth);
		// Each button sits a converted gap of 10 below the bottom of the one above. For example,
		// if buyAll has y 190 and height 100, and the gap converts to 10, this button's y is 300.
		float buyIceCreamsY = util.getY(10, rm.cameraHeight) + (buyAll.getY() + buyAll.getHeight());
		// Follows the buyAll pattern but buys the ice cream item; the next two buttons follow it
		// for toppings and backgrounds.
		buyIceCreams = new Sprite(buyIceCreamsX, buyIceCreamsY, rm.mStoreTextureRegionLibrary.get(2), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(buyIceCreams);
				super.onAttached();
			};
			
			public void onDetached() {
				unregisterTouchArea(buyIceCreams);
				super.onDetached();
			};
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp) {
					FlurryAgent.logEvent("store icecream");
					rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_icecreams", 10005, rm.activity.mPurchaseFinishedListener,"");
					mParentScene.clearChildScene();
				}
				
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			};
		};
		util.setHeightAndWidth(buyIceCreams);
		scrollBox.attachChild(buyIceCreams);
		
		float buyToppingsX = util.getX(25, rm.cameraWidth);
		float buyToppingsY = util.getY(10, rm.cameraHeight) + (buyIceCreams.getY() + buyIceCreams.getHeight());
		buyToppings = new Sprite(buyToppingsX, buyToppingsY, rm.mStoreTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(buyToppings);
				super.onAttached();
			};
			
			public void onDetached() {
				unregisterTouchArea(buyToppings);
				super.onDetached();
			};
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp) {
					FlurryAgent.logEvent("store toppings");
					rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_toppings", 10005, rm.activity.mPurchaseFinishedListener,"");
					mParentScene.clearChildScene();
				}
				
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			};
		};
		util.setHeightAndWidth(buyToppings);
		scrollBox.attachChild(buyToppings);
		
		float buyBgsX = util.getX(25, rm.cameraWidth);
		// Stacked under buyToppings in the same way, so the four buttons form one column.
		float buyBgsY = util.getY(10, rm.cameraHeight) + (buyToppings.getY() + buyToppings.getHeight());
		buyBgs = new Sprite(buyBgsX, buyBgsY, rm.mStoreTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			public void onAttached() {
				registerTouchArea(buyBgs);
				super.onAttached();
			};
			
			public void onDetached() {
				unregisterTouchArea(buyBgs);
				super.onDetached();
			};
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp) {
					FlurryAgent.logEvent("store wallpapers");
					rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_backgrounds", 10005, rm.activity.mPurchaseFinishedListener,"");
					mParentScene.clearChildScene();
				}
				
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			};
		};
		util.setHeightAndWidth(buyBgs);
		scrollBox.attachChild(buyBgs);
		
		// scrollBox is attached before header, so the header is drawn over content that scrolls
		// beneath it.
		attachChild(scrollBox);
		attachChild(header);
		
		// scrollBox is registered here and not through onAttached, because CustomRectangle does
		// not override it.
		registerTouchArea(scrollBox);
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

	}

	@Override
	public void onShowScene() {
		
	}

	@Override
	public void onHideScene() {
		
	}

	@Override
	public void onUnloadScene() {
		// Pairs with loadStoreResources in the constructor.
		rm.unloadStoreResources();
	}
	float mCurrentY = 0;

	/**
	 * Consumes every scene-level touch; scrolling and buying are handled only through the
	 * registered touch areas.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {		
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the key's down action; any other key or action returns false so it is not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) if (event.getAction() == KeyEvent.ACTION_DOWN){
			SceneManager.getInstance().showScene(MainMenu.getInstance());
			return true;
		}
		return false;
	}
	/**
	 * Uses the outer scene's rm and mScrollDetector. It feeds touches only to the scroll detector,
	 * not the click detector, so touching the empty area never sets touchUp true through a click.
	 */
	class CustomRectangle extends Rectangle {

		public CustomRectangle(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight, rm.engine
					.getVertexBufferObjectManager());
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
			return true;
		}
	}
}
