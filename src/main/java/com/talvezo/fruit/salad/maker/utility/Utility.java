/*
 * Shared helper for an AndEngine game. It scales 480x800 design values to the camera size held by
 * ResourceManager, builds looping entity modifiers for animations, saves a scene screenshot as a
 * PNG on external storage, unlocks shop items through SharedPrefManager and checks connectivity.
 * The scaling helpers are used by setHeightAndWidth and by the vibration and sprinkle modifiers,
 * which read the camera size when they are called. Each modifier factory builds a new
 * LoopEntityModifier per call, so every entity gets its own instance.
 */
package com.talvezo.fruit.salad.maker.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.talvezo.fruit.salad.maker.ResourceManager;

import java.io.File;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.LoopModifier;

public class Utility {

	/**
	 * Created eagerly when the class loads; the class keeps no other state, so callers can reach
	 * every helper through this one object.
	 */
	private static final Utility INSTANCE = new Utility();

	public static Utility getInstance() {
		return INSTANCE;
	}
	
	public int getHeight(int h, float cameraHeight){
		// Scales h from the 800-high design to the camera: h = 100 on an 800-high camera gives 100.
		return (int)(h*cameraHeight/800);
	}
	
	public int getWidth(int w, float cameraWidth){
		// Same scaling against a 480-wide design: w = 100 on a 480-wide camera gives 100.
		return (int) (w*cameraWidth/480);
	}
	
	/**
	 * Converts f to a percentage of the 800 design height, then takes that share of the camera
	 * height, keeping fractions: f = 400 on a 1280-high camera gives 50, then 0.5, then 640.
	 */
	public float getY(float f, float cameraHeight){
		return (float) ((f*100/800)/100.0*(cameraHeight));
	}
	
	/**
	 * Same share-based conversion against the 480 design width: f = 240 on a 720-wide camera gives
	 * 50, then 0.5, then 360.
	 */
	public float getX(float f, float cameraWidth){
		return (float) ((f*100/480)/100.0*(cameraWidth));
	}
	
	/**
	 * Scales the sprite's current size in place, truncating it to int first, so a second call
	 * would scale again: a 100x100 sprite on a 720x1280 camera becomes 150 wide and 160 high.
	 */
	public void setHeightAndWidth(Sprite sp){
		sp.setHeight(getHeight((int)sp.getHeight(),ResourceManager.getInstance().cameraHeight));
		sp.setWidth(getWidth((int)sp.getWidth(),ResourceManager.getInstance().cameraWidth));
	}

	
	
	/**
	 * Repeats up to Integer.MAX_VALUE times, which in practice never ends. Each pass shrinks the
	 * scale from 1.1 to 0.9 over speed seconds and grows it back, so one pulse lasts 2*speed
	 * seconds. Both listeners do nothing.
	 */
	public LoopEntityModifier zoomInOutModifier(float speed) {
		//Zoom In Out Entity
		LoopEntityModifier loopZoom = new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {	
					@Override
					public void onModifierStarted(IModifier<IEntity> cmodifier,
							IEntity commonEntity) {
					
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> modifier,
							IEntity commonEntity) {}}, 
					Integer.MAX_VALUE,new LoopEntityModifier.ILoopEntityModifierListener() {
						@Override
						public void onLoopStarted(
								LoopModifier<IEntity> loopModifier,
								int loop, int loopCount) {}
						
						@Override
						public void onLoopFinished(
								LoopModifier<IEntity> loopModifier,
								int loop, int loopCount) {}},
							new SequenceEntityModifier(
									new ScaleModifier(speed, 1.1f, 0.9f), 
									new ScaleModifier(speed, 0.9f, 1.1f)));
	
		return loopZoom;
	}
	
	/**
	 * Each pass applies relative turns of +5, -5, -5 and +5 degrees, one per speed seconds. The
	 * entity swings 5 degrees each side of its start and is back at its starting rotation after
	 * 4*speed seconds.
	 */
	public LoopEntityModifier springModifier(float speed) {
		LoopEntityModifier springModifier = new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> cmodifier,
							IEntity commonEntity) {
						
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> modifier,
							IEntity commonEntity) {}}, 
					Integer.MAX_VALUE,new LoopEntityModifier.ILoopEntityModifierListener() {
						@Override
						public void onLoopStarted(
								LoopModifier<IEntity> loopModifier,
								int loop, int loopCount) {}
						
						@Override
						public void onLoopFinished(
								LoopModifier<IEntity> loopModifier,
								int loop, int loopCount) {}},
							new SequenceEntityModifier(
									new RotationByModifier(speed, 5.0f), 
									new RotationByModifier(speed, -5.0f), 
									new RotationByModifier(speed,-5.0f), 
									new RotationByModifier(speed, 5.0f)
									));
	
		return springModifier;
	}
	
	/**
	 * A single relative 360 degree turn per pass, taking speed seconds, so the entity spins
	 * continuously while its rotation value keeps growing.
	 */
	public LoopEntityModifier revolveModifier(float speed) {
		LoopEntityModifier revolveModifier = new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> cmodifier,
							IEntity commonEntity) {
						
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> modifier,
							IEntity commonEntity) {}}, 
					Integer.MAX_VALUE,new LoopEntityModifier.ILoopEntityModifierListener() {
						@Override
						public void onLoopStarted(
								LoopModifier<IEntity> loopModifier,
								int loop, int loopCount) {}
						
						@Override
						public void onLoopFinished(
								LoopModifier<IEntity> loopModifier,
								int loop, int loopCount) {}},
							new SequenceEntityModifier(
									new RotationByModifier(speed, 360)
									));
	
		return revolveModifier;
	}
	
	/**
	 * The first leg moves from pFromY to pToY minus 10 scaled design units over speed seconds. The
	 * second starts at pToY, not where the first ended, and moves to pFromY plus 10 units over
	 * speed+1 seconds. On an 800-high camera with pFromY 100 and pToY 200, the legs are 100 to
	 * 190, then 200 to 110.
	 */
	public LoopEntityModifier vibration(float pFromY , float pToY , int speed){
		LoopEntityModifier vibration= new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> cmodifier,
							IEntity commonEntity) {
					
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> modifier,
							IEntity commonEntity) {
					}
				}, 
				Integer.MAX_VALUE,
				new LoopEntityModifier.ILoopEntityModifierListener() {
					@Override
					public void onLoopStarted(LoopModifier<IEntity> loopModifier,
							int loop, int loopCount) {
					}
					
					@Override
					public void onLoopFinished(LoopModifier<IEntity> loopModifier,
							int loop, int loopCount) {
					}
				},
				new SequenceEntityModifier(
						new MoveYModifier(speed, pFromY, pToY-getY(10,ResourceManager.getInstance().cameraHeight)),
						new MoveYModifier(speed+1, pToY, pFromY+getY(10,ResourceManager.getInstance().cameraHeight))
						));
		return vibration;
	}
	
	/**
	 * Loops 20 times. Each pass moves by (30, -100) design units and then back by the opposite
	 * amount, 0.1 seconds per leg, so the entity ends where it began after 4 seconds.
	 */
	public LoopEntityModifier sprinkle (float X, float Y){
		LoopEntityModifier sprinkle = new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> cmodifier,
							IEntity commonEntity) {
						
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> modifier,
							IEntity commonEntity) {}}, 
					20,new LoopEntityModifier.ILoopEntityModifierListener() {
						@Override
						public void onLoopStarted(LoopModifier<IEntity> loopModifier,int loop, int loopCount) {
						}
						
						@Override
						public void onLoopFinished(LoopModifier<IEntity> loopModifier,int loop, int loopCount) {
						}},
							new SequenceEntityModifier(
									new MoveByModifier(.1f, getX(30, ResourceManager.getInstance().cameraWidth), getY(-100, ResourceManager.getInstance().cameraHeight)),
									new MoveByModifier(.1f, getX(-30, ResourceManager.getInstance().cameraWidth), getY(100, ResourceManager.getInstance().cameraHeight))
									));
		
		return sprinkle;
	}
	
	/**
	 * Captures a viewWidth by viewHeight region of the scene into "<external storage>/Fruit
	 * Salad/<fName>.png". The result goes to pCaptureCallback on the UI thread, which may be null.
	 * The capture entity is then detached on the update thread.
	 */
	public static void save(final Scene pScene,
			final BaseGameActivity pContext, final int viewWidth,
			final int viewHeight, final ScreenCapture.IScreenCaptureCallback pCaptureCallback,
			String fName) {

		final ScreenCapture screenCapture = new ScreenCapture();

		// The capture is taken while the ScreenCapture entity is drawn, so it has to be part of
		// the scene.
		pScene.attachChild(screenCapture);

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/Fruit Salad/");
		// The directory is created before capturing so the PNG write has a folder to land in.
		if (!folder.exists()) {
			folder.mkdirs();
		}
		String fileName = Environment.getExternalStorageDirectory()
				+ "/Fruit Salad/"
				+ fName
				 + ".png";

		screenCapture.capture(viewWidth, viewHeight, fileName,
				new ScreenCapture.IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(final String pFilePath) {

						pContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (pCaptureCallback != null) {
									pCaptureCallback.onScreenCaptured(pFilePath);
								}

							}
						});
						// The capture entity is removed on the update thread, not inside the
						// capture callback, so the scene's children are not changed while it is
						// being drawn.
						pContext.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								pScene.detachChild(screenCapture);

							}
						});
					}

					@Override
					public void onScreenCaptureFailed(final String pFilePath,
							final Exception pException) {

						pContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (pCaptureCallback != null) {
									pCaptureCallback.onScreenCaptureFailed(
											pFilePath, pException);
								}

								// The stack trace is printed even when no callback was supplied.
								pException.printStackTrace();
							}
						});

						pContext.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								pScene.detachChild(screenCapture);
							}
						});
					}

				});
	}
	
	/**
	 * Clears the lock flags of bowls 4 to 9; bowls 1 to 3 are not touched. A single commit at the
	 * end persists all six flags together.
	 */
	public void buyBowls() {
		SharedPrefManager.putBoolean("BOWL_4_LOCKED", false);
		SharedPrefManager.putBoolean("BOWL_5_LOCKED", false);
		SharedPrefManager.putBoolean("BOWL_6_LOCKED", false);
		SharedPrefManager.putBoolean("BOWL_7_LOCKED", false);
		SharedPrefManager.putBoolean("BOWL_8_LOCKED", false);
		SharedPrefManager.putBoolean("BOWL_9_LOCKED", false);
		SharedPrefManager.commit();
	}

	/**
	 * Same pattern as buyBowls for ice creams 4 to 9.
	 */
	public void buyIceCreams() {
		SharedPrefManager.putBoolean("ICECREAM_4_LOCKED", false);
		SharedPrefManager.putBoolean("ICECREAM_5_LOCKED", false);
		SharedPrefManager.putBoolean("ICECREAM_6_LOCKED", false);
		SharedPrefManager.putBoolean("ICECREAM_7_LOCKED", false);
		SharedPrefManager.putBoolean("ICECREAM_8_LOCKED", false);
		SharedPrefManager.putBoolean("ICECREAM_9_LOCKED", false);

		SharedPrefManager.commit();
	}

	/**
	 * Same pattern for backgrounds 4 to 9.
	 */
	public void buyBgs() {
		SharedPrefManager.putBoolean("BG_4_LOCKED", false);
		SharedPrefManager.putBoolean("BG_5_LOCKED", false);
		SharedPrefManager.putBoolean("BG_6_LOCKED", false);
		SharedPrefManager.putBoolean("BG_7_LOCKED", false);
		SharedPrefManager.putBoolean("BG_8_LOCKED", false);
		SharedPrefManager.putBoolean("BG_9_LOCKED", false);
		SharedPrefManager.commit();
	}

	/**
	 * Same pattern for toppings 4 to 9.
	 */
	public void buyToppings() {
		SharedPrefManager.putBoolean("TOPPING_4_LOCKED", false);
		SharedPrefManager.putBoolean("TOPPING_5_LOCKED", false);
		SharedPrefManager.putBoolean("TOPPING_6_LOCKED", false);
		SharedPrefManager.putBoolean("TOPPING_7_LOCKED", false);
		SharedPrefManager.putBoolean("TOPPING_8_LOCKED", false);
		SharedPrefManager.putBoolean("TOPPING_9_LOCKED", false);
		SharedPrefManager.commit();
	}
	
	/**
	 * Runs the four unlock methods in turn, so preferences are committed four times, once per
	 * category.
	 */
	public void buyAll(){
		getInstance().buyBowls();
		getInstance().buyIceCreams();
		getInstance().buyBgs();
		getInstance().buyToppings();
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the
	 * connectivity service or its network list is null, or when no network is connected.
	 */
	static public boolean isConnectingToInternet(Context appContext) {
		ConnectivityManager connectivity = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;

		}
		return false;
	}
	
}
