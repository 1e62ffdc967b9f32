/*
 * Builds the final scene where the finished salad bowl is shown and can be eaten, saved as
 * wallpaper, or left for another scene. onLoadScene loads resources, creates the background, the
 * bowl group and five button sprites, then rebuilds each placed topping from two shared lists.
 * Each button registers its own touch area and pulsing modifier when attached, removes them when
 * detached, and acts only on finger release. The eat and wallpaper buttons hide the buttons, show
 * a progress dialog, and capture the screen through Utility.save, restoring the buttons when a
 * capture fails.
 */
package com.talvezo.fruit.salad.maker;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;

import com.apptentive.android.sdk.Apptentive;
import com.flurry.android.FlurryAgent;
import com.talvezo.fruit.salad.maker.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;

public class EatingScene extends ManagedScene {

	private Sprite largeBowl, bgSprite, largeIceCream, bowlSalad, bowlBack,
			back, eating, mainMenu, makeMore, setAsWallpaper;
	/**
	 * Local copies of the placed toppings, filled in onLoadScene and hidden before the empty-bowl
	 * capture.
	 */
	ArrayList<Sprite> largeToppingsLocal = new ArrayList<Sprite>();
	/**
	 * Created on the UI thread by the eat and wallpaper buttons and dismissed from their capture
	 * callbacks.
	 */
	ProgressDialog progressDialog;

	private static EatingScene INSTANCE;

	/**
	 * Creates the scene lazily on the first call and returns that same instance afterwards.
	 */
	public static EatingScene getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EatingScene();
		}
		return INSTANCE;
	}

	public EatingScene() {
		// Binding on action down sends the later move and up events of a touch to the area that
		// received the down, so a button still gets the ACTION_UP it waits for even if the finger
		// drifts off it.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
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
		rm.loadEatingSceneResources();
		// bg Sprite
		bgSprite = new Sprite(0, 0, rm.bgTextureRegion, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);

		// /////////////////////////setting empty large bowl
		largeBowl = new Sprite(util.getX(0, rm.cameraWidth), util.getY(-35,
				rm.cameraHeight), rm.bowlTextureRegion, rm.engine
				.getVertexBufferObjectManager());
		util.setHeightAndWidth(largeBowl);

		// /////////////////////////setting bowl, centered horizontally
		bowlBack = new Sprite(util.getX(0, rm.cameraWidth), util.getY(350,
				rm.cameraHeight), rm.mToppingTextureRegionLibrary
				.get(1), rm.engine
				.getVertexBufferObjectManager());
		util.setHeightAndWidth(bowlBack);
		// Overrides the scaled x so the bowl is centered; for a 480 wide camera and a 300 wide
		// bowl this gives 240 - 150 = 90.
		bowlBack.setX((rm.cameraWidth / 2) - (bowlBack.getWidth() / 2));

		// bowlSalad, largeBowl and largeIceCream are attached to bowlBack below, so their
		// positions are relative to the bowl rather than to the scene.
		bowlSalad = new Sprite(util.getX(5, rm.cameraWidth), util.getY(-25,
				rm.cameraHeight), rm.mToppingTextureRegionLibrary
				.get(2), ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		util.setHeightAndWidth(bowlSalad);

		largeIceCream = new Sprite(util.getX(100, rm.cameraWidth),
				util.getY(-100, rm.cameraHeight), rm.iceCreamTextureRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		util.setHeightAndWidth(largeIceCream);

		// ////////////////Buttons
		setAsWallpaper = new Sprite(Utility.getInstance().getX(155,
				rm.cameraWidth), Utility.getInstance().getY(20,
				rm.cameraHeight),
				rm.mEatingSceneTextureRegionLibrary.get(4),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				// Touch and the pulsing modifier are active only while attached; onDetached undoes
				// both, so a detached button neither reacts nor keeps animating.
				registerTouchArea(setAsWallpaper);
				setAsWallpaper.registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(setAsWallpaper);
				setAsWallpaper.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acting only on ACTION_UP fires once per tap, while returning true below still
				// consumes the down and move events.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					// hide the buttons so they are not part of the captured wallpaper
					setAsWallpaper.setVisible(false);
					mainMenu.setVisible(false);
					makeMore.setVisible(false);
					eating.setVisible(false);
					back.setVisible(false);
					// ProgressDialog is an Android view, so it is shown through runOnUiThread
					// rather than directly from this touch handler.
					rm.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog = ProgressDialog
									.show(rm.activity, "Please Wait....",
											"Personalizing your Wallpaper",
											true);
						}
					});

					ScreenCapture.IScreenCaptureCallback onsavingFileForWallpaper = new ScreenCapture.IScreenCaptureCallback() {
						@Override
						public void onScreenCaptureFailed(String pFilePath,
								Exception pException) {
							// The buttons come back on failure just as on success, so a failed
							// capture leaves the scene usable.
							setAsWallpaper.setVisible(true);
							mainMenu.setVisible(true);
							makeMore.setVisible(true);
							back.setVisible(true);
							eating.setVisible(true);

							progressDialog.dismiss();
						}

						@Override
						public void onScreenCaptured(String pFilePath) {
							setAsWallpaper.setVisible(true);
							mainMenu.setVisible(true);
							makeMore.setVisible(true);
							back.setVisible(true);
							eating.setVisible(true);
							progressDialog.dismiss();

							try {
								// Reads c.png from the Fruit Salad folder on external storage, the
								// name c matching the capture below, and sets it as the device
								// wallpaper; an IOException from setWallpaper is only printed, and
								// the buttons are already restored by then.
								rm.context
										.setWallpaper(BitmapFactory
												.decodeFile(Environment
														.getExternalStorageDirectory()
														+ "/Fruit Salad/c.png"));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					};
					// Starts the capture named c; the callback above runs when it completes or
					// fails.
					Utility.save(EatingScene.this, rm.activity,
							(int) rm.cameraWidth, (int) rm.cameraHeight,
							onsavingFileForWallpaper, "c");
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(setAsWallpaper);

		back = new Sprite(Utility.getInstance().getX(10, rm.cameraWidth),
				Utility.getInstance().getY(650, rm.cameraHeight),
				rm.mToppingTextureRegionLibrary
						.get(0),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				back.registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				back.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rm.soundButton.play();
					// Returns to the topping scene, the same target as the hardware back key in
					// onKeyDown, but with the button sound.
					sm.showScene(ToppingScene.getInstance());
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(back);

		eating = new Sprite(Utility.getInstance().getX(320, rm.cameraWidth),
				Utility.getInstance().getY(600, rm.cameraHeight),
				rm.mEatingSceneTextureRegionLibrary
						.get(1),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Logs the eat event to Flurry before the two-step capture starts.
					FlurryAgent.logEvent("eat");
					rm.soundButton.play();
					eating.setVisible(false);
					back.setVisible(false);
					setAsWallpaper.setVisible(false);
					mainMenu.setVisible(false);
					makeMore.setVisible(false);
					rm.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog = ProgressDialog.show(rm.activity,
									"Please Wait....", "Preparing Your Salad Bowl",
									true);
						}
					});

					// first capture the full bowl ("a"), then the empty bowl ("b")
					ScreenCapture.IScreenCaptureCallback onsavingFirstFile = new ScreenCapture.IScreenCaptureCallback() {
						// If capture "a" fails there is no "b" capture; the buttons come back and
						// the progress dialog closes.
						@Override
						public void onScreenCaptureFailed(String pFilePath,
								Exception pException) {
							eating.setVisible(true);
							back.setVisible(true);
							setAsWallpaper.setVisible(true);
							mainMenu.setVisible(true);
							makeMore.setVisible(true);
							progressDialog.dismiss();
						}

						@Override
						public void onScreenCaptured(String pFilePath) {
							// With capture a done, the salad, the ice cream and every local
							// topping are hidden so capture b shows only the empty bowl; largeBowl
							// and bowlBack stay visible.
							largeIceCream.setVisible(false);
							bowlSalad.setVisible(false);
							for (int i = 0; i < largeToppingsLocal.size(); i++) {
								largeToppingsLocal.get(i).setVisible(false);
							}

							Utility.save(EatingScene.this,
									rm.activity, (int) rm.cameraWidth,
									(int) rm.cameraHeight,
									new ScreenCapture.IScreenCaptureCallback() {
										private EatingDialog dial;

										@Override
										public void onScreenCaptureFailed(
												String pFilePath,
												Exception pException) {
											// Undoes both hide steps so the full bowl and all
											// buttons return.
											largeIceCream.setVisible(true);
											bowlSalad.setVisible(true);
											for (int i = 0; i < largeToppingsLocal.size(); i++) {
												largeToppingsLocal.get(i).setVisible(true);
											}
											eating.setVisible(true);
											back.setVisible(true);
											setAsWallpaper.setVisible(true);
											mainMenu.setVisible(true);
											makeMore.setVisible(true);
											progressDialog.dismiss();
										}

										@Override
										public void onScreenCaptured(
												String pFilePath) {
											// On success the buttons stay hidden; only the
											// progress dialog closes and an EatingDialog opens.
											progressDialog.dismiss();

											dial = new EatingDialog(
													rm.activity);
											dial.show();

										}
									}, "b");
						}
					};
					// Starts capture a; its success callback starts capture b, so the two always
					// run in that order and b never starts if a failed.
					Utility.save(EatingScene.this, rm.activity,
							(int) rm.cameraWidth, (int) rm.cameraHeight,
							onsavingFirstFile, "a");
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(eating);

		mainMenu = new Sprite(Utility.getInstance().getX(10, rm.cameraWidth),
				Utility.getInstance().getY(80, rm.cameraHeight),
				rm.mEatingSceneTextureRegionLibrary
						.get(2),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The music pause, state reset and scene switch run on the engine update
					// thread, while the Apptentive rating prompt is posted separately to the UI
					// thread, so the order between the two is not fixed.
					rm.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							rm.soundButton.play();
							rm.gamePlayMusic.pause();
							gm.mainMenuSound = true;
							gm.inGameSound = false;
							gm.resetGame();
							sm.showScene(MainMenu.getInstance());
						}
					});
					rm.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Apptentive.getRatingModule().run(rm.activity);
						}
					});

				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(mainMenu);

		makeMore = new Sprite(Utility.getInstance().getX(270, rm.cameraWidth),
				Utility.getInstance().getY(150, rm.cameraHeight),
				rm.mEatingSceneTextureRegionLibrary
						.get(3),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Logs a reply event; otherwise the same as the main menu button except that
					// it opens IngredientsScene to start a new salad directly.
					FlurryAgent.logEvent("reply");
					rm.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							rm.soundButton.play();
							gm.mainMenuSound = true;
							gm.inGameSound = false;
							rm.gamePlayMusic.pause();
							gm.resetGame();
							sm.showScene(IngredientsScene.getInstance());
						}
					});

					rm.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Apptentive.getRatingModule().run(rm.activity);
						}
					});
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(makeMore);

		// attach child to scene
		attachChild(bgSprite);
		// Children draw in attach order, so the background goes first and every later sprite draws
		// over it.
		attachChild(mainMenu);
		attachChild(makeMore);
		attachChild(setAsWallpaper);

		attachChild(bowlBack);
		// attach child to bowl
		bowlBack.attachChild(bowlSalad);
		bowlBack.attachChild(largeBowl);
		bowlBack.attachChild(largeIceCream);
		attachChild(back);
		attachChild(eating);

		// Rebuilds each placed topping from index-matched entries of the two shared lists, so
		// largeToppingsSprite must hold at least as many entries as largeToppings; with two
		// toppings, index 1 takes its id from largeToppings.get(1) and its position from
		// largeToppingsSprite.get(1).
		for (int i = 0; i < gm.largeToppings.size(); i++) {
			Sprite storedTopping = gm.largeToppingsSprite.get(i);
			// Runs for this topping before toppingTextureRegion is read on the next line, so it
			// must stay ahead of the sprite creation.
			rm.initializeBitmapAtlas("Toppings", gm.largeToppings.get(i));
			largeToppingsLocal.add(i, new Sprite(storedTopping.getX(),
					storedTopping.getY(), rm.toppingTextureRegion,
					rm.engine.getVertexBufferObjectManager()));
			util.setHeightAndWidth(largeToppingsLocal.get(i));
			// Toppings are attached to the scene itself, not to bowlBack, so their stored x and y
			// are scene coordinates, and they draw above the buttons attached earlier.
			attachChild(largeToppingsLocal.get(i));
		}

	}

	@Override
	public void onShowScene() {

	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// Releases the scene's resources; onLoadScene loads them again before any sprite is
		// rebuilt.
		rm.unloadEatingSceneResources();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the down event of the back key is handled; other keys and the up event return false
		// so they pass on.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			sm.showScene(ToppingScene.getInstance());
			return true;
		} else {
			return false;
		}
	}

}
