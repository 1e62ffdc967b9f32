/*
 * Builds the title menu scene. On load it starts looping menu music and creates the backdrop,
 * curtains, cloud, sun, title art and three buttons from one texture-pack library, with the title
 * art and buttons starting at alpha 0. Three one-shot timers then run the intro: at 0.25 s the
 * curtains open, at 0.5 s the cloud and sun move, and at 2 s the title art and buttons fade in.
 * Each button acts on finger release. The back key closes an open child scene, or else shows an
 * exit screen.
 */
package com.talvezo.fruit.salad.maker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.metaps.Exchanger;
import com.metaps.ExchangerListener;
import com.talvezo.fruit.salad.maker.utility.Utility;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenu extends ManagedScene {

	private Sprite bgSprite1,bgSprite2,cloud,lCurtain,rCurtain,play,moreFun,fruitSalad,store,logo,sun;
	/**
	 * Created when the class loads, so the constructor's touch settings are in place before any
	 * scene loading; getInstance hands back this same object on each call.
	 */
	private static MainMenu INSTANCE = new MainMenu();
	/**
	 * Shared by the exit-screen callbacks: created when waiting starts and dismissed when the
	 * screen shows or cannot show; null until the first wait made while connected.
	 */
	ProgressDialog	progressDialog;
	
	public static MainMenu getInstance(){
		return INSTANCE;
	}
	
	public MainMenu(){
		// With touch-area binding on action-down, a touch that starts on a button keeps going to
		// that button as the finger moves, so its ACTION_UP still reaches that button's
		// onAreaTouched.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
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
		// Music errors are swallowed so the menu still builds; looping is set after play, so it is
		// skipped if play throws.
		try{
			rm.mainMenuBgMusic.play();
			rm.mainMenuBgMusic.setLooping(true);}
		catch(Exception e){
			
		}
		
		
		//-------- BG SPRITE 1 AND 2 --------------//
		bgSprite1 = new Sprite(0,0,rm.mSplashTexturePackTextureRegionLibrary.get(0),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite1);
		
		bgSprite2 = new Sprite(0,0,rm.mSplashTexturePackTextureRegionLibrary.get(1),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite2);
			
		
		float x1,y1;
		x1 = util.getX(0, rm.cameraWidth);
		y1 = util.getY(0, rm.cameraHeight);
		lCurtain = new Sprite(x1,y1,rm.mSplashTexturePackTextureRegionLibrary.get(4),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(lCurtain);
		
		x1 = util.getX(0, rm.cameraWidth);
		y1 = util.getY(0, rm.cameraHeight);
		rCurtain = new Sprite(x1,y1,rm.mSplashTexturePackTextureRegionLibrary.get(9),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(rCurtain);
		// Aligns the right curtain's right edge with the camera edge; this needs the sized width,
		// so it must follow setHeightAndWidth, e.g. camera 800 and width 400 pass 400 to getX.
		rCurtain.setX(util.getX(rm.cameraWidth-rCurtain.getWidth(), rm.cameraWidth));
	
		// Starts the cloud 30 units short of the right camera edge (before getX), so its later
		// drift to the left crosses the whole sky.
		x1 = util.getX(rm.cameraWidth-30, rm.cameraWidth);
		y1 = util.getY(50, rm.cameraHeight);
		cloud = new Sprite(x1,y1,rm.mSplashTexturePackTextureRegionLibrary.get(2),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(cloud);
		
	
		
		x1 = util.getX(330, rm.cameraWidth);
		y1 = util.getY(400, rm.cameraHeight);
		sun = new Sprite(x1,y1,rm.mSplashTexturePackTextureRegionLibrary.get(11),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(sun);
		
		
		//-------- Fruit salad  --------------//
		float xFS = util.getX(0, rm.cameraWidth);
		float yFS = util.getY(75, rm.cameraHeight);
		logo = new Sprite(xFS,yFS,rm.mSplashTexturePackTextureRegionLibrary.get(6),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(logo);
		// Centres the logo: half the camera width minus half the sized logo width, e.g. camera 800
		// and logo 300 give 400 − 150 = 250, which is then passed through getX.
		float w=(rm.cameraWidth/2f)-(logo.getWidth()/2f); 
		logo.setX(util.getX(w,rm.cameraWidth));
		// Hidden until the 2 s timer fades it from alpha 0 to 1.
		logo.setAlpha(0);
		
		xFS = util.getX(0, rm.cameraWidth);
		yFS = util.getY(300, rm.cameraHeight);
		fruitSalad = new Sprite(xFS,yFS,rm.mSplashTexturePackTextureRegionLibrary.get(3),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(fruitSalad);
		float aw=(rm.cameraWidth/2f)-(fruitSalad.getWidth()/2f); 
		fruitSalad.setX(util.getX(aw,rm.cameraWidth));
		fruitSalad.setAlpha(0);
		
		//-------- Play Button --------------//
		float xP = util.getX(100, rm.cameraWidth);
		float yP = util.getY(350, rm.cameraHeight);
		// The callbacks below refer to the play field itself; onAttached runs only at attachChild,
		// after this assignment has completed.
		play = new Sprite(xP,yP,rm.mSplashTexturePackTextureRegionLibrary.get(8),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached(){
				// Registering on attach and unregistering on detach ties touch handling to the
				// button being in the scene, so a detached button gets no touches.
				registerTouchArea(this);
				play.registerEntityModifier(util.springModifier(.4f));
				super.onAttached();
			}
			
			@Override
			public void onDetached(){
				unregisterTouchArea(this);
				// Clearing all modifiers on detach also stops the spring and any fade still in
				// progress.
				play.clearEntityModifiers();
				super.onDetached();
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only a release acts, but down and move events are also consumed by returning
				// true.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rm.soundButton.play();	
					// Pauses the menu track rather than stopping it, and updates the mainMenuSound
					// and inGameSound flags to match the track that now plays.
					rm.mainMenuBgMusic.pause();
					gm.mainMenuSound=false;
					rm.gamePlayMusic.play();
					gm.inGameSound=true;
					rm.gamePlayMusic.setLooping(true);
					ResourceManager.getInstance().soundButton.play();
					sm.showScene(IngredientsScene.getInstance());
				}
				 return true;
			}
		};
		util.setHeightAndWidth(play);
		play.setAlpha(0);
		
		//--------  Store  Button --------------//
		float xS = play.getX();
		// Stacks the store button under play: play's y plus its sized height plus a 20-unit gap
		// through getY, so play must already be sized here.
		float yS = play.getY()+play.getHeight()+util.getY(20, rm.cameraHeight);
		store = new Sprite(xS,yS,rm.mSplashTexturePackTextureRegionLibrary.get(10),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached(){
				registerTouchArea(this);
				store.registerEntityModifier(util.springModifier(.4f));
				super.onAttached();
			}
			
			@Override
			public void onDetached(){
				unregisterTouchArea(this);
				store.clearEntityModifiers();
				super.onDetached();
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("store");
					rm.soundButton.play();	
					// Opens the store as a child scene and passes this menu to it; the three true
					// flags make it modal for drawing, updating and touch, so the menu underneath
					// is not drawn, updated or touched while the store is open.
					setChildScene(new StoreScene(MainMenu.this),true,true,true);
				}
				 return true;
			}
		};
		util.setHeightAndWidth(store);
		store.setAlpha(0);
		
		//--------  More Fun Button --------------//
		float xM =  store.getX();
		// Places this button below the store button, as above, with a 10-unit gap.
		float yM =  store.getY()+store.getHeight()+util.getY(10, rm.cameraHeight);
		moreFun = new Sprite(xM,yM,rm.mSplashTexturePackTextureRegionLibrary.get(7),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached(){
				registerTouchArea(this);
				moreFun.registerEntityModifier(util.springModifier(.4f));
				super.onAttached();
			}
			
			@Override
			public void onDetached(){
				unregisterTouchArea(this);
				moreFun.clearEntityModifiers();
				super.onDetached();
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("more games");
					rm.soundButton.play();
					Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");  
					// Hands the listing to any app that handles ACTION_VIEW, started from the
					// activity rather than from the scene.
					Intent i = new Intent (Intent.ACTION_VIEW,uri);  
					rm.activity.startActivity(i); 
				}
				 return true;
			}
		};
		util.setHeightAndWidth(moreFun);
		moreFun.setAlpha(0);
		
		//---------------- MOVING CURTAINS ------------------//
		ITimerCallback moving_curtains_callback = new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Slides each curtain off-screen over one second, starting from wherever it sits
				// when the timer fires: the left one past the left edge, the right one to
				// cameraWidth.
				lCurtain.registerEntityModifier(new MoveXModifier(1,lCurtain.getX(),0-rCurtain.getWidth()));
				rCurtain.registerEntityModifier(new MoveXModifier(1,rCurtain.getX(),rm.cameraWidth));
			}
		};
		// false makes each timer fire once; the 0.25, 0.5 and 2 s delays set the intro order.
		registerUpdateHandler(new TimerHandler(.25f,false,moving_curtains_callback));
		
		
		//---------------- MOVING CLOUD ------------------//
		ITimerCallback cloud_moving_callback = new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Each loop restarts the 5-second move from the cloud's starting x, so it drifts
				// repeatedly from the right until it is fully off the left edge; the sun rises
				// once over one second to getY(200).
				cloud.registerEntityModifier(new LoopEntityModifier(new MoveXModifier(5,cloud.getX(),0-cloud.getWidth())));
				sun.registerEntityModifier(new MoveYModifier(1,sun.getY(),util.getY(200,rm.cameraHeight)));
			}
		};
		registerUpdateHandler(new TimerHandler(.5f,false,cloud_moving_callback));
		
		//---------------- FADEIN ITEMS ------------------//
		ITimerCallback fade_in_items_callback = new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// All five fade in together over one second, after the curtain slide has ended at
				// 1.25 s.
				logo.registerEntityModifier(new AlphaModifier(1, 0,1));
				fruitSalad.registerEntityModifier(new AlphaModifier(1, 0,1));
				play.registerEntityModifier(new AlphaModifier(1, 0,1));
				store.registerEntityModifier(new AlphaModifier(1, 0,1));
				moreFun.registerEntityModifier(new AlphaModifier(1, 0,1));
			}
		};
		registerUpdateHandler(new TimerHandler(2f,false,fade_in_items_callback));

		// ----------------- ATTACHING ITEMS TO SCENE------------------//
		attachChild(bgSprite1);
		attachChild(cloud);
		attachChild(sun);
		attachChild(bgSprite2);
		attachChild(logo);
		attachChild(fruitSalad);
		attachChild(play);
		attachChild(store);
		attachChild(moreFun);
		attachChild(rCurtain);
		attachChild(lCurtain);
		
		
	
	}

	@Override
	public void onShowScene() {
	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if(hasChildScene()){
					// With the store open, back closes it and returns to the menu without showing
					// the exit screen.
					clearChildScene();
				
				}
				else{
				     showExitExchangerDialog();
				}
			return true;
		} else {
			// Other keys and back key-up events are left to other handlers.
			return false;
		}
	}
		
		public void showExitExchangerDialog(){
			Exchanger.showFinishScreen(ResourceManager.getInstance().activity,	new ExchangerListener() {
				@Override
				public void onStartWaiting(final Activity pActivity) {
					// The spinner appears only while connected, and a second one is not opened if
					// one is already showing.
					if (Utility.isConnectingToInternet(ResourceManager.getInstance().activity)) {
						if (progressDialog == null || !progressDialog.isShowing()) {
							progressDialog = new ProgressDialog(pActivity);
							progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
						    progressDialog.setMessage("Loading..."); 
						    progressDialog.setCancelable(false); 
						    progressDialog.show();  
						}
					}
				}

				@Override
				public boolean onShowNotPossible(Activity activity, int pResult) {
					// The spinner is dismissed whether the screen fails to show or shows, so it
					// does not stay up in either case.
					if (progressDialog != null && progressDialog.isShowing()) {
						 progressDialog.dismiss();
					}
					return true;
				}

				@Override
				public void onShow(Activity pActivity) {
					if (progressDialog != null && progressDialog.isShowing()) {
						 progressDialog.dismiss();
					}
				}

				@Override
				public void onDismiss(Activity pActivity, int pButton) {
					// button 2 on the finish screen quits the app
					if (pButton == 2) {
						// Finishes the activity and then ends the process with status 0, so
						// nothing of the app keeps running.
						pActivity.finish();
						System.gc();
						System.exit(0);
					}
				}
			}, false); 
		}

}
