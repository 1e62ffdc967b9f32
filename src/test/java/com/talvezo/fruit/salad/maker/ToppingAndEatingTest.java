/*
 * Each test shows ToppingScene and waits a second. Helpers add the first topping and drag it into
 * place, move on to EatingScene, and locate the files that the eating and wallpaper buttons write
 * under "Fruit Salad" on external storage. WallpaperShadow takes over WallpaperManager.setBitmap
 * for these tests and keeps the bitmap it is given. The tests cover the three pickers and the way
 * back and forth, and the eating dialog's bites and close mark. They also check a capture that
 * cannot be written, setting the wallpaper, and the salad reset by main menu and make more.
 */
package com.talvezo.fruit.salad.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 to 10: topping the salad, eating it, the wallpaper, and making another. */
@Config(shadows = ToppingAndEatingTest.WallpaperShadow.class)
public class ToppingAndEatingTest extends GameTest {

	/** Robolectric 4.18.1's own wallpaper shadow needs SDK 36 classes; this one keeps the bitmap. */
	@Implements(WallpaperManager.class)
	public static class WallpaperShadow {
		/**
		 * This holds the last bitmap handed to setBitmap; the nonzero return is what a successful
		 * set gives.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
			wallpaper = bitmap;
			return 1;
		}
	}

	private ToppingScene topping;

	@Before
	public void showToppings() {
		SceneManager.getInstance().showScene(ToppingScene.getInstance());
		topping = (ToppingScene) shown();
		idle(1);
	}

	private Sprite addToppingAndDragItTo(float x, float y) {
		// Index 0 is a free topping, and the sprite it adds is the last one in
		// gm.largeToppingsSprite.
		tap(openPicker("selectTopping").itemsList.get(0));
		Sprite added = gm.largeToppingsSprite.get(gm.largeToppingsSprite.size() - 1);
		float[] centre = centre(added);
		// The drag starts at the sprite's centre and takes 10 steps, so the sprite follows the
		// finger to its end point.
		drag(centre[0], centre[1], x, y, 10);
		return added;
	}

	private EatingScene eatingScene() {
		// Forward on ToppingScene leads to EatingScene, which gets a second to load.
		tap(topping, "forward");
		idle(1);
		return (EatingScene) shown();
	}

	private static File capture(String name) {
		// This is the same folder and naming that Panel reads a.png and b.png from.
		return new File(Environment.getExternalStorageDirectory() + "/Fruit Salad/" + name + ".png");
	}

	@Test
	public void thePickersOpenAToppingDragsAndBackAndForwardLeadOn() {
		// itemString names the group each picker shows; the back key closes each picker before the
		// next one opens.
		assertEquals("Toppings", field(openPicker("selectTopping"), "itemString"));
		pressBack();
		assertEquals("IceCreams", field(openPicker("selectIceCream"), "itemString"));
		pressBack();
		assertEquals("Bgs", field(openPicker("selectBg"), "itemString"));
		pressBack();
		Sprite added = addToppingAndDragItTo(300, 560);
		assertEquals(300, added.getX() + added.getWidth() / 2, 1);
		assertEquals(560, added.getY() + added.getHeight() / 2, 1);
		tap(topping, "back");
		assertTrue(shown() instanceof MixingScene);
		SceneManager.getInstance().showScene(topping);
		assertTrue(eatingScene() instanceof EatingScene);
	}

	@Test
	public void eatShowsTheSaladAsMadeThenBitesTakeItAndTheCloseMarkClosesTheDialog() {
		Sprite added = addToppingAndDragItTo(300, 560);
		EatingScene eating = eatingScene();
		ArrayList<Sprite> toppings = field(eating, "largeToppingsLocal");
		assertEquals(1, toppings.size());
		// EatingScene rebuilds the topping as its own sprite at the same place.
		assertEquals(added.getX(), toppings.get(0).getX(), 0.01);
		assertEquals(added.getY(), toppings.get(0).getY(), 0.01);
		tap(eating, "eating");
		idle(0.5);
		// The eat button writes both captures, full bowl and empty bowl, before the dialog opens.
		assertTrue(capture("a").exists() && capture("b").exists());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof EatingDialog);
		assertTrue(dialog.isShowing());
		View panel = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap full = field(panel, "mFullBowl");
		// bite scales the view's centre to the capture's centre, (240, 400) for a 480 by 800
		// capture, and clears it; (240, 700) is 300 pixels away, well beyond the 40-pixel radius,
		// so it stays opaque.
		touchView(panel, MotionEvent.ACTION_DOWN, panel.getWidth() / 2f, panel.getHeight() / 2f);
		assertEquals(0, Color.alpha(full.getPixel(240, 400)));
		assertEquals(255, Color.alpha(full.getPixel(240, 700)));
		float closeX = panel.getWidth() - 20;
		// The close mark spans x from width − 150 to width − 10 and y from 10 to 80, so this point
		// is inside it; DOWN does nothing there, and UP dismisses.
		touchView(panel, MotionEvent.ACTION_DOWN, closeX, 20);
		touchView(panel, MotionEvent.ACTION_UP, closeX, 20);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aCaptureThatCannotBeWrittenBringsTheButtonsBackAndClosesTheWaitingDialog() {
		EatingScene eating = eatingScene();
		// A folder where the full bowl's capture is to be written, so the write fails.
		assertTrue(capture("a").mkdirs());
		tap(eating, "eating");
		idle(0.5);
		// The waiting dialog, the latest one shown, must close even though the capture failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertButtonsShow(eating);
	}

	private static void assertButtonsShow(EatingScene eating) {
		for (String button : new String[] { "setAsWallpaper", "mainMenu", "makeMore", "eating", "back" }) {
			assertTrue(button, GameTest.<Sprite>field(eating, button).isVisible());
		}
	}

	private static void touchView(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void wallpaperSetsTheCaptureAsTheWallpaperAndBringsTheButtonsBack() {
		EatingScene eating = eatingScene();
		tap(eating, "setAsWallpaper");
		idle(0.5);
		// The wallpaper capture is written as c.png before it is set.
		assertTrue(capture("c").exists());
		assertNotNull(WallpaperShadow.wallpaper);
		assertButtonsShow(eating);
	}

	@Test
	public void mainMenuAndMakeMoreResetTheSaladAndBackLeadsToToppings() {
		// A nonzero background, together with one topping, shows that main menu resets the salad.
		gm.selectedBg = 2;
		addToppingAndDragItTo(300, 560);
		EatingScene eating = eatingScene();
		tap(eating, "mainMenu");
		assertTrue(shown() instanceof MainMenu);
		assertTrue(rm.mainMenuBgMusic.isPlaying());
		assertEquals(0, gm.selectedBg);
		assertTrue(gm.largeToppings.isEmpty());
		// ToppingScene is shown again, and the background set to 2 again, so that make more is
		// checked for its own reset.
		SceneManager.getInstance().showScene(topping);
		gm.selectedBg = 2;
		tap(eatingScene(), "makeMore");
		assertTrue(shown() instanceof IngredientsScene);
		assertEquals(0, gm.selectedBg);
		SceneManager.getInstance().showScene(topping);
		tap(eatingScene(), "back");
		assertTrue(shown() instanceof ToppingScene);
	}
}
