/*
 * Each test shows MixingScene directly through SceneManager, without going through slicing, and
 * waits a second. addIngredients taps each ingredient in turn and gives it eight seconds to
 * arrive. stir holds one finger down and sweeps it along a row of points, so the tests can tell a
 * stir inside the bowl's mixing area from one outside it.
 */
package com.talvezo.fruit.salad.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;

/** Job 5: the ten ingredients into the bowl, then stirring until the bowl picker can open. */
public class MixingSceneTest extends GameTest {

	private MixingScene mixing;

	@Before
	public void showMixing() {
		SceneManager.getInstance().showScene(MixingScene.getInstance());
		mixing = (MixingScene) shown();
		idle(1);
	}

	/** Of six fruits, then honey, lemon, salt and pepper, the first count, each tapped once it has come in. */
	private void addIngredients(int count) {
		for (int i = 0; i < count; i++) {
			tap(mixing, "nextIngredient");
			// Eight seconds covers one ingredient's arrival and pour before the next is tapped.
			idle(8);
		}
	}

	/** Moves a finger in the bowl's sprite along a row of points at the given height. */
	private void stir(float fromX, float toX, float y, int moves) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		for (int i = 0; i < moves; i++) {
			// i % 10 cycles x through ten points and starts over; for 130 to 340 the step is 21,
			// so x runs 130, 151, …, 319 and then back to 130, twenty times in 200 moves.
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * (i % 10) / 10, y);
		}
		touch(MotionEvent.ACTION_UP, fromX, y);
	}

	@Test
	public void tenIngredientsThenStirringShowForwardWhichOpensTheBowlPicker() {
		addIngredients(10);
		assertTrue("the spoon has come in", GameTest.<Sprite>field(mixing, "dippedSpoon").hasParent());
		// At y 550, the sweep from 130 to 340 lies within the bowl's mixing area, so this stirring
		// counts.
		stir(130, 340, 550, 200);
		Sprite forward = field(mixing, "forward");
		assertTrue(forward.hasParent());
		tap(forward);
		assertTrue(childScene() instanceof DialogScene);
		assertEquals(6, ((DialogScene) childScene()).itemsList.size());
	}

	@Test
	public void stirringInTheBowlButOutsideItsMixingAreaAddsNothing() {
		addIngredients(10);
		Sprite bowl = field(mixing, "saladBowl");
		float bowlBottom = bowl.getY() + bowl.getHeight();
		// Halfway between y 600 and the bowl's bottom edge is still inside the bowl's sprite but
		// below its mixing area; the next sweep, from 370 to 420, lies to the right of that area.
		stir(130, 340, (600 + bowlBottom) / 2, 200);
		stir(370, 420, 550, 200);
		assertEquals(0, alpha(field(mixing, "mixture1")), 0.001);
		assertFalse(GameTest.<Sprite>field(mixing, "forward").hasParent());
	}

	@Test
	public void aBowlLeftBeforeStirringTakesNoStirringOnTheNextVisit() {
		addIngredients(10);
		tap(mixing, "backward");
		// Showing the scene again reloads it, and the ten ingredients added before are not added
		// again, so the stirring below finds nothing to mix.
		SceneManager.getInstance().showScene(mixing);
		idle(1);
		stir(130, 340, 550, 200);
		assertEquals(0, alpha(field(mixing, "mixture1")), 0.001);
		assertFalse(GameTest.<Sprite>field(mixing, "forward").hasParent());
	}

	@Test
	public void backButtonAndBackKeyLeadToIngredientsAndTheBackKeyStopsTheShakersSound() {
		tap(mixing, "backward");
		assertTrue(shown() instanceof IngredientsScene);
		SceneManager.getInstance().showScene(mixing);
		idle(1);
		// Eight taps bring the six fruits, honey and lemon; the ninth brings the salt, whose
		// shaker sound should play two seconds later.
		addIngredients(8);
		tap(mixing, "nextIngredient");
		idle(2);
		assertTrue("the salt shaker shakes", rm.soundSprinkle.isPlaying());
		pressBack();
		assertTrue(shown() instanceof IngredientsScene);
		assertFalse(rm.soundSprinkle.isPlaying());
	}
}
