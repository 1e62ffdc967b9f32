/*
 * Shows a picker over a parent scene for backgrounds, bowls, ice creams or toppings, chosen by the
 * title string. The constructor loads that category's thumbnail library, builds a background, a
 * pulsing close button and a transparent scroll box, then creates one item sprite per id inside
 * the box and lays them out in a grid. Touches on the box or on items go to a scroll detector that
 * moves the box vertically; the touchUp flag it maintains stops a drag from counting as a pick.
 * Tapping an unlocked item records the choice in gm and clears the parent's child scene, while
 * tapping a locked one starts a purchase flow.
 */
package com.talvezo.fruit.salad.maker;

import android.view.KeyEvent;

import com.talvezo.fruit.salad.maker.utility.SharedPrefManager;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.color.Color;

public class DialogScene extends ManagedScene implements IOnSceneTouchListener {

	Scene mParentScene;
	Sprite bgSprite, textSprite;
	private Sprite close;
	private String itemString;
	public int[] itemIds;
	public ArrayList<Sprite> itemsList;
	public TexturePackTextureRegionLibrary region;
	CustomRectangle scrollBox;
	public ClickDetector mClickDetector;
	public SurfaceScrollDetector mScrollDetector;
	float mCurrentY;
	float scrollStartX;
	float scrollStartY;
	float scrollEndY;
	boolean touchUp = true;

	public DialogScene(Scene mParentScene, String title) {
		this.mParentScene = mParentScene;
		this.itemString = title;
		rm.loadDialogResources();
		mScrollDetector = new SurfaceScrollDetector(iScrollDetectorListener);
		mClickDetector = new ClickDetector(iClickDetectorListener);
		// Any other title leaves region and itemIds null, and getAllItems then fails on
		// itemIds.length.
		if (title.equals("Bgs")) {
			rm.loadSmallBgsResources();
			region = rm.mSmallBgsRegionLibrary;
			itemIds = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		} else if (title.equals("Bowls")) {
			rm.loadSmallBowlsResources();
			region = rm.mSmallBowlsRegionLibrary;
			itemIds = new int[] { 0, 1, 2, 3, 4, 5 };

		} else if (title.equals("IceCreams")) {
			rm.loadSmallIcecreamResources();
			region = rm.mSmallIcecreamRegionLibrary;
			itemIds = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		} else if (title.equals("Toppings")) {
			rm.loadSmallToppingsResources();
			region = rm.mSmallToppingsRegionLibrary;
			itemIds = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		}
		// Dialog library indices used here: 1 is the background, 0 the close button and 2 the lock
		// overlay.
		bgSprite = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(1), rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);

		close = new Sprite(util.getX(rm.cameraWidth - 80, rm.cameraWidth), util.getY(20, rm.cameraHeight),
				rm.mDialogTextureRegionLibrary.get(0), rm.engine.getVertexBufferObjectManager()) {

			public void onAttached() {
				DialogScene.this.registerTouchArea(this);
				close.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			public void onDetached() {
				close.clearEntityModifiers();
				DialogScene.this.unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the release closes the dialog. The child scene is cleared on the update
				// thread so the scene graph is not changed in the middle of touch dispatch.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rm.unloadDialogResources();
					rm.engine.runOnUpdateThread(new Runnable() {
						public void run() {
							mParentScene.clearChildScene();
						}
					});
				}
				return true;
			}
		};
		util.setHeightAndWidth(close);

		// Per-category layout: the scroll box top (mCurrentY), the first cell position and the
		// gaps between cells. The grid is 3x3 by default; Bowls uses 3 rows by 2 columns for its
		// six items.
		int deltaY = 0;
		int deltaX = 0;
		int currentX = 0;
		int currentY = 0;
		int rows = 3;
		int columns = 3;
		if (itemString.equals("Bgs")) {
			mCurrentY = util.getY(210, rm.cameraHeight);
			currentX = (int) util.getX(80 - 15, rm.cameraWidth);
			currentY = (int) util.getY(20 - 10, rm.cameraHeight);
			deltaX = 20;
			deltaY = 60;
		} else if (itemString.equals("Bowls")) {
			mCurrentY = util.getY(175, rm.cameraHeight);
			currentX = (int) util.getX(80 - 15, rm.cameraWidth);
			currentY = (int) util.getY(20 - 10, rm.cameraHeight);
			deltaX = 15;
			deltaY = 30;
			rows = 3;
			columns = 2;
		} else if (itemString.equals("IceCreams")) {
			mCurrentY = util.getY(220, rm.cameraHeight);
			currentX = (int) util.getX(80 - 25, rm.cameraWidth);
			currentY = (int) util.getY(20 - 10, rm.cameraHeight);
			deltaX = 40;
			deltaY = 90;
		} else if (itemString.equals("Toppings")) {
			mCurrentY = util.getY(230, rm.cameraHeight);
			currentX = (int) util.getX(100 - 15, rm.cameraWidth);
			currentY = (int) util.getY(20 - 10, rm.cameraHeight);
			deltaX = 50;
			deltaY = 90;
		}

		// Start and end are both the initial top, so the clamping in onScroll keeps pulling the
		// box back to this one rest position.
		scrollStartX = 5;
		scrollStartY = mCurrentY;
		scrollEndY = mCurrentY;

		scrollBox = new CustomRectangle(util.getX(scrollStartX, rm.cameraWidth), mCurrentY, util.getWidth(480, rm.cameraHeight), util.getHeight(
				600, rm.cameraHeight)) {

			public void onAttached() {
				DialogScene.this.registerTouchArea(this);
				super.onAttached();
			}

			public void onDetached() {
				DialogScene.this.unregisterTouchArea(this);
				super.onDetached();
			}
		};

		// The box is transparent: it exists to catch touches and to carry the items.
		scrollBox.setColor(Color.TRANSPARENT);

		// getAllItems must run after scrollBox exists, since it attaches every item to it. The box
		// is attached last so it draws above the background.
		attachChild(bgSprite);
		attachChild(close);
		getAllItems(itemIds);
		attachChild(scrollBox);

		// Lay the items out in a grid, positions truncated to whole pixels
		float x = currentX;
		float y = currentY;
		// Every cell uses the first item's size, so at least one item must exist. Example for
		// Bowls: index i*2+j runs 0..5; each x step is deltaX plus width, truncated to an int, and
		// each row moves y by deltaY plus height.
		float width = itemsList.get(0).getWidth();
		float height = itemsList.get(0).getHeight();
		// Once an index reaches the item count, the flag skips all remaining rows.
		boolean outerLoop = false;
		for (int i = 0; i < rows; i++) {
			x = currentX;
			if (!outerLoop) {
				for (int j = 0; j < columns; j++) {
					if (i * columns + j >= itemsList.size()) {
						outerLoop = true;
						break;
					}
					itemsList.get(i * columns + j).setPosition(x, y);
					x = (int) (x + (deltaX + width));
				}
				y = (int) (y + (deltaY + height));
			}
		}

		// Binding on down sends later move and up events to the area that got the down, so a drag
		// started on an item keeps scrolling even after the finger leaves it.
		setOnSceneTouchListener(this);
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	/**
	 * Passes every touch to the scroll detector and consumes it.
	 */
	class CustomRectangle extends Rectangle {

		public CustomRectangle(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight, rm.engine.getVertexBufferObjectManager());
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
			return true;
		}
	};

	ClickDetector.IClickDetectorListener iClickDetectorListener = new ClickDetector.IClickDetectorListener() {
		@Override
		public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY) {

		}
	};

	/**
	 * touchUp is false while a scroll is under way; items only accept a pick while it is true.
	 */
	ScrollDetector.IScrollDetectorListener iScrollDetectorListener = new ScrollDetector.IScrollDetectorListener() {

		@Override
		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			touchUp = false;
		}

		@Override
		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			touchUp = true;
		}

		@Override
		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			// Out-of-range values are snapped back to the bound and applied. In range, the box is
			// moved to the current value before the distance is added, so each move shows on the
			// next scroll event.
			if (mCurrentY < scrollStartY) {
				mCurrentY = scrollStartY;
				scrollBox.setPosition(util.getX(scrollStartX, rm.cameraWidth), mCurrentY);
			} else if (mCurrentY > scrollEndY) {
				mCurrentY = scrollEndY;
				scrollBox.setPosition(util.getX(scrollStartX, rm.cameraWidth), mCurrentY);
			} else {
				scrollBox.setPosition(util.getX(scrollStartX, rm.cameraWidth), mCurrentY);
				mCurrentY += pDistanceY;
			}
		}
	};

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
		// Frees the same dialog resources that the close button unloads.
		rm.unloadDialogResources();
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

	/**
	 * Each item's user data is its 1-based position. The lock key is PREFIX_n_LOCKED and defaults
	 * to true, so an item counts as locked until that preference is stored as false.
	 */
	public ArrayList<Sprite> getAllItems(int[] itemIds) {
		itemsList = new ArrayList<Sprite>();
		for (int i = 0; i < itemIds.length; i++) {
			Sprite item = new Sprite(0, 0, region.get(itemIds[i]), rm.engine.getVertexBufferObjectManager()) {
				private Sprite lock;

				@Override
				public void onAttached() {
					// The lock overlay is decided at attach time and is not updated if the
					// preference changes while the item stays attached.
					if (itemString.equals("Bgs")) {
						if (SharedPrefManager.getBoolean("BG_" + getUserData() + "_LOCKED", true)) {
							lock = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
							util.setHeightAndWidth(lock);
							attachChild(lock);
						}
					} else if (itemString.equals("Bowls")) {
						if (SharedPrefManager.getBoolean("BOWL_" + getUserData() + "_LOCKED", true)) {
							lock = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
							util.setHeightAndWidth(lock);
							attachChild(lock);
						}
					} else if (itemString.equals("IceCreams")) {
						if (SharedPrefManager.getBoolean("ICECREAM_" + getUserData() + "_LOCKED", true)) {
							lock = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
							util.setHeightAndWidth(lock);
							attachChild(lock);
						}
					} else if (itemString.equals("Toppings")) {
						if (SharedPrefManager.getBoolean("TOPPING_" + getUserData() + "_LOCKED", true)) {
							lock = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
							util.setHeightAndWidth(lock);
							attachChild(lock);
						}
					}
					DialogScene.this.registerTouchArea(this);
					super.onAttached();
				}

				@Override
				public void onDetached() {
					DialogScene.this.unregisterTouchArea(this);
					super.onDetached();
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// A pick needs a release with no scroll in progress. The detectors below still
					// receive every event.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp) {
						if (itemString.equals("Bgs")) {
							if (!SharedPrefManager.getBoolean("BG_" + getUserData() + "_LOCKED", true)) {
								rm.soundPositive.play();
								// User data is 1-based, so for example the third item stores
								// selectedBg 2.
								gm.selectedBg = (Integer) getUserData()-1;
								rm.initializeBitmapAtlas("Bgs", gm.selectedBg);
								mParentScene.clearChildScene();
							} else {
								rm.soundNegative.play();
								// A locked item starts the purchase for the whole category, with
								// request code 10005.
								rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_backgrounds", 10005, rm.activity.mPurchaseFinishedListener, "");
							}
						} else if (itemString.equals("Bowls")) {
							if (!SharedPrefManager.getBoolean("BOWL_" + getUserData() + "_LOCKED", true)) {
								rm.soundPositive.play();
								gm.selectedBowl = (Integer) getUserData()-1;
								mParentScene.clearChildScene();
								// After closing the dialog, choosing a bowl moves straight on to
								// the topping scene.
								sm.showScene(ToppingScene.getInstance());
							} else {
								rm.soundNegative.play();
								rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_bowls", 10005, rm.activity.mPurchaseFinishedListener, "");
							}

						} else if (itemString.equals("IceCreams")) {

							if (!SharedPrefManager.getBoolean("ICECREAM_" + getUserData() + "_LOCKED", true)) {
								rm.soundPositive.play();
								gm.selectedIceCream = (Integer) getUserData()-1;
								rm.initializeBitmapAtlas("IceCreams", gm.selectedIceCream);
								mParentScene.clearChildScene();
							} else {
								rm.soundNegative.play();
								rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_icecreams", 10005, rm.activity.mPurchaseFinishedListener, "");
							}
						} else if (itemString.equals("Toppings")) {
							if (!SharedPrefManager.getBoolean("TOPPING_" + getUserData() + "_LOCKED", true)) {
								rm.soundPositive.play();
								// Example: if the first topping picked has user data 4, then 3 is
								// inserted at toppingsIndex 0, the new sprite is attached, and
								// toppingsIndex becomes 1. add at that index throws if
								// toppingsIndex is larger than the list size.
								rm.initializeBitmapAtlas("Toppings", (Integer) getUserData()-1);
								gm.largeToppings.add(gm.toppingsIndex, (Integer) getUserData() - 1);
								Sprite s = new Sprite(util.getX(200, rm.cameraWidth), util.getY(500, rm.cameraHeight), rm.toppingTextureRegion,
										rm.engine.getVertexBufferObjectManager()) {

									// The sprite is registered on the parent scene, so it stays
									// draggable after this dialog is cleared.
									private float[] coordinates;

									@Override
									public void onAttached() {
										util.setHeightAndWidth(this);
										mParentScene.registerTouchArea(this);
										super.onAttached();
									}

									@Override
									public void onDetached() {
										mParentScene.unregisterTouchArea(this);
										super.onDetached();
									}

									@Override
									public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
										// On move, the sprite is centred under the finger in scene
										// coordinates.
										coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
										if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
											setPosition(coordinates[0] - this.getWidth() / 2, coordinates[1] - this.getHeight() / 2);
										} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
										}
										return true;
									}

								};
								gm.largeToppingsSprite.add(s);
								// This reads back the sprite just added, so the list size before
								// the add must equal toppingsIndex.
								mParentScene.attachChild(gm.largeToppingsSprite.get(gm.toppingsIndex));
								gm.toppingsIndex++;
								mParentScene.clearChildScene();

							} else {
								rm.soundNegative.play();
								rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_toppings", 10005, rm.activity.mPurchaseFinishedListener, "");
							}
						}
					}
					// The detectors get every event, so a drag that starts on an item scrolls the
					// box.
					mClickDetector.onTouchEvent(pSceneTouchEvent);
					mScrollDetector.onTouchEvent(pSceneTouchEvent);
					return true;
				}
			};
			// This must be set before the attach below, because onAttached reads it to build the
			// lock key.
			item.setUserData(i+1);
			itemsList.add(item);
			scrollBox.attachChild(itemsList.get(i));
			util.setHeightAndWidth(itemsList.get(i));
		}
		return itemsList;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back closes the dialog. Other keys are left unhandled.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			mParentScene.clearChildScene();
			return true;
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}

}
