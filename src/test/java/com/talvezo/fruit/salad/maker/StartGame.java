package com.talvezo.fruit.salad.maker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the game in Robolectric, lets the engine run a few
 * seconds and prints what shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		Robolectric.buildActivity(GamePlayActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ResourceManager rm = ResourceManager.getInstance();
		System.out.println("Showing: " + SceneManager.getInstance().mCurrentScene.getClass().getSimpleName());
		System.out.println("Menu music playing: " + rm.mainMenuBgMusic.isPlaying());
		System.out.println("Game music playing: " + rm.gamePlayMusic.isPlaying());
	}
}
