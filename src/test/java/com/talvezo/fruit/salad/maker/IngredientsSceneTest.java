/*
 * Before each test, the menu's three-second intro runs out, play is tapped, and the test waits one
 * second in IngredientsScene. pullHandle drags the cutter handle down from its top edge in 30
 * moves. It then waits 1.5 seconds, so the cut's aftermath has settled before the asserts run.
 */
package com.talvezo.fruit.salad.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;

/** Jobs 3 and 4: play, then slicing the six fruits, and the ways back to the menu. */
public class IngredientsSceneTest extends GameTest {

	private IngredientsScene ingredients;

	@Before
	public void play() {
		idle(3);
		tap(shown(), "play");
		ingredients = (IngredientsScene) shown();
		idle(1);
	}

	/** Pulls the cutter handle from its top down to the given scene y. */
	private void pullHandle(float toY) {
		Sprite handle = field(ingredients, "cutterHandle");
		// A local y of 1 starts the drag just inside the handle's top edge, giving the longest
		// pull down.
		float[] top = handle.convertLocalToSceneCoordinates(handle.getWidth() / 2, 1);
		drag(top[0], top[1], top[0], toY, 30);
		idle(1.5);
	}

	@Test
	public void playSwapsTheMenuMusicForLoopingGameMusic() {
		assertFalse(rm.mainMenuBgMusic.isPlaying());
		assertTrue(rm.gamePlayMusic.isPlaying());
		// The looping flag is read by reflection from the music object.
		assertTrue(GameTest.<Boolean>field(rm.gamePlayMusic, "mLooping"));
	}

	@Test
	public void slicingSixFruitsShowsForwardWhichLeadsToMixing() {
		for (int i = 0; i < 6; i++) {
			tap(ingredients, "nextIngredient");
			idle(1);
			pullHandle(600);
		}
		Sprite forward = field(ingredients, "forward");
		assertTrue(forward.hasParent());
		tap(forward);
		assertTrue(shown() instanceof MixingScene);
	}

	@Test
	public void theCutterSlicesOnlyAFruitInItAndOnlyWhenPulledPastItsTravel() {
		pullHandle(600);
		Sprite inBowl = field(ingredients, "nextIngredient");
		assertTrue("a pull before the fruit is in the cutter does nothing", inBowl.isVisible());
		tap(inBowl);
		idle(1);
		// A pull to y 500 falls short of the travel needed, so the fruit stays in the cutter; the
		// pull to 600 cuts it.
		pullHandle(500);
		assertTrue(GameTest.<Sprite>field(ingredients, "machineIngredient").isVisible());
		pullHandle(600);
		assertFalse(GameTest.<Sprite>field(ingredients, "machineIngredient").isVisible());
		assertTrue("the next fruit comes in", GameTest.<Sprite>field(ingredients, "nextIngredient") != inBowl);
	}

	@Test
	public void backButtonLeadsToTheMenuWithItsMusicAndBackKeyAlsoResetsTheSalad() {
		// A nonzero bowl shows the difference between the two ways back: the backward button keeps
		// the choice at 3, while the back key resets it to 0.
		gm.selectedBowl = 3;
		tap(ingredients, "backward");
		assertTrue(shown() instanceof MainMenu);
		assertTrue(rm.mainMenuBgMusic.isPlaying());
		assertFalse(rm.gamePlayMusic.isPlaying());
		assertEquals(3, gm.selectedBowl);
		idle(3);
		tap(shown(), "play");
		pressBack();
		assertTrue(shown() instanceof MainMenu);
		assertFalse(rm.gamePlayMusic.isPlaying());
		assertEquals(0, gm.selectedBowl);
	}
}
