/*
 * Each test begins from the launch that GameTest performs and reads game state through GameTest's
 * reflection helpers. The tests cover the first-start lock defaults and their survival across a
 * restart, and the menu's curtain slide, button fade and music. They also check the more-games
 * link, the back key's finish dialog, and how pausing and resuming treat whichever track plays.
 */
package com.talvezo.fruit.salad.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvezo.fruit.salad.maker.utility.SharedPrefManager;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1, 2, 13, 14 and 15: the start, the main menu's own buttons, exit, pause and resume. */
public class AppStartTest extends GameTest {

	@Test
	public void firstStartWritesDefaultLocksOnceAndALaterStartKeepsWhatIsStored() {
		SharedPreferences prefs = SharedPrefManager.getSharedInstance().mPrefReader;
		for (int i = 1; i <= 6; i++) {
			// The default of true makes a missing key fail, so each of bowls 1 to 6 must be stored
			// as unlocked.
			assertFalse(prefs.getBoolean("BOWL_" + i + "_LOCKED", true));
		}
		for (String group : new String[] { "ICECREAM", "BG", "TOPPING" }) {
			for (int i = 1; i <= 9; i++) {
				// Items 1 to 3 of each group start free and 4 to 9 start locked; for example, i =
				// 4 expects true, while the false default makes a missing key fail.
				assertEquals(group + i, i >= 4, prefs.getBoolean(group + "_" + i + "_LOCKED", false));
			}
		}
		SharedPrefManager.putBoolean("TOPPING_5_LOCKED", false);
		SharedPrefManager.commit();
		// Re-running Application.onCreate acts as a later start; the defaults must not rewrite
		// TOPPING_5, which was unlocked just before, and TOPPING_6 stays locked.
		activity.getApplication().onCreate();
		assertFalse(SharedPrefManager.getBoolean("TOPPING_5_LOCKED", true));
		assertTrue(SharedPrefManager.getBoolean("TOPPING_6_LOCKED", false));
	}

	@Test
	public void launchShowsTheMainMenuWithItsMusicOpensTheCurtainsAndFadesTheButtonsIn() {
		MainMenu menu = (MainMenu) shown();
		assertTrue(rm.mainMenuBgMusic.isPlaying());
		Sprite left = field(menu, "lCurtain");
		Sprite right = field(menu, "rCurtain");
		assertEquals(0, left.getX(), 0.01);
		// The curtains start closed: the left at 0, and the right at 240, half of the 480 width.
		assertEquals(240, right.getX(), 0.01);
		assertEquals(0, alpha(field(menu, "play")), 0.01);
		idle(0.5);
		// Halfway through the slide, each curtain has moved off from its own side.
		assertTrue(left.getX() < 0);
		assertTrue(right.getX() > 240);
		idle(3);
		// After 3.5 seconds in all, both curtains lie wholly outside the 480-wide screen.
		assertTrue(left.getX() + left.getWidth() <= 0);
		assertTrue(right.getX() >= 480);
		for (String button : new String[] { "play", "store", "moreFun" }) {
			assertEquals(1, alpha(field(menu, button)), 0.01);
		}
	}

	@Test
	public void moreGamesOpensTheDevelopersStorePage() {
		tap(shown(), "moreFun");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().contains("store/apps/developer"));
	}

	@Test
	public void backKeyOnTheMenuShowsTheFinishScreenWhoseCancelLeavesTheGameRunning() {
		pressBack();
		AlertDialog finish = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(finish.isShowing());
		// The negative button is the cancel choice; the dialog goes away, but the activity must
		// not start finishing.
		finish.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0.1);
		assertFalse(finish.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(shown() instanceof MainMenu);
	}

	@Test
	public void pausingStopsTheMusicAndResumingPlaysAgainWhatWasPlaying() {
		idle(3);
		tap(shown(), "play");
		controller.pause();
		assertFalse(rm.gamePlayMusic.isPlaying());
		controller.resume();
		assertTrue(rm.gamePlayMusic.isPlaying());
		assertFalse(rm.mainMenuBgMusic.isPlaying());
		// A track that failed to load stays null; pausing passes over it.
		rm.mainMenuBgMusic = null;
		// A second pause with the menu track null must not throw, and it still stops the game
		// track.
		controller.pause();
		assertFalse(rm.gamePlayMusic.isPlaying());
	}
}
