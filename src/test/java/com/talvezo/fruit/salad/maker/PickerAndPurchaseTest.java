/*
 * Before each test, watchPurchases swaps in a billing helper that records each product whose
 * purchase starts, and ToppingScene is shown. Picker items are indexed from 0, so item index i
 * stands for stored key i + 1. For example, index 5 in the ice cream picker is ICECREAM_6, locked
 * by default. The tests check selection, locked items, closing a picker, and what a paid purchase
 * unlocks.
 */
package com.talvezo.fruit.salad.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.talvezo.fruit.salad.maker.utility.SharedPrefManager;

import java.util.List;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.Test;

/** Jobs 6 and 12: the pickers, locked items and what a purchase unlocks. */
public class PickerAndPurchaseTest extends GameTest {

	@Before
	public void showToppingsAndWatchPurchases() {
		// The helper must be swapped in before any tap, so that every purchase started goes
		// through it.
		watchPurchases();
		SceneManager.getInstance().showScene(ToppingScene.getInstance());
		idle(1);
	}

	@Test
	public void tappingAnUnlockedItemSelectsIt() {
		ITextureRegion background = rm.bgTextureRegion;
		tap(openPicker("selectBg").itemsList.get(2));
		// Choosing an item closes the picker.
		assertNull(childScene());
		assertEquals(2, gm.selectedBg);
		// Only the references are compared: picking another background replaces the texture region
		// object.
		assertTrue(background != rm.bgTextureRegion);
		tap(openPicker("selectIceCream").itemsList.get(1));
		assertEquals(1, gm.selectedIceCream);
		tap(openPicker("selectTopping").itemsList.get(2));
		assertEquals(2, (int) gm.largeToppings.get(0));
		assertTrue(gm.largeToppingsSprite.get(0).hasParent());
		SceneManager.getInstance().showScene(MixingScene.getInstance());
		// The bowl picker is opened by hand on MixingScene; index 4 is bowl 5, and every bowl
		// starts unlocked.
		shown().setChildScene(new DialogScene(shown(), "Bowls"), true, true, true);
		tap(((DialogScene) childScene()).itemsList.get(4));
		assertTrue(shown() instanceof ToppingScene);
		assertEquals(4, gm.selectedBowl);
		assertTrue(purchasesStarted.isEmpty());
	}

	@Test
	public void lockedItemStartsThePurchaseOfItsGroupAndSelectsNothing() {
		DialogScene picker = openPicker("selectIceCream");
		tap(picker.itemsList.get(5));
		assertEquals(List.of("unlock_icecreams"), purchasesStarted);
		// A locked item leaves the same picker open, with nothing selected.
		assertSame(picker, childScene());
		assertEquals(0, gm.selectedIceCream);
		assertTrue("unpaid: still locked", SharedPrefManager.getBoolean("ICECREAM_6_LOCKED", false));
	}

	@Test
	public void closeAndTheBackKeyCloseThePicker() {
		tap(openPicker("selectTopping"), "close");
		idle(0.1);
		assertNull(childScene());
		openPicker("selectBg");
		pressBack();
		assertNull(childScene());
		assertTrue(shown() instanceof ToppingScene);
	}

	@Test
	public void aPaidPurchaseUnlocksJustItsGroupForGood() {
		rm.mHelper.markPaidForTest("unlock_toppings");
		// With unlock_toppings marked paid, the tap on index 8 (TOPPING_9, locked) is expected to
		// complete the purchase and unlock toppings 4 to 9, but no other group.
		tap(openPicker("selectTopping").itemsList.get(8));
		for (int i = 4; i <= 9; i++) {
			assertFalse(SharedPrefManager.getBoolean("TOPPING_" + i + "_LOCKED", true));
			assertTrue(SharedPrefManager.getBoolean("BG_" + i + "_LOCKED", false));
			assertTrue(SharedPrefManager.getBoolean("ICECREAM_" + i + "_LOCKED", false));
		}
		// The unlock is stored, so a later start keeps it.
		activity.getApplication().onCreate();
		assertFalse(SharedPrefManager.getBoolean("TOPPING_9_LOCKED", true));
		// The tap above only started the purchase, so the picker is still open; the back key
		// closes it before the picker is opened again.
		pressBack();
		tap(openPicker("selectTopping").itemsList.get(8));
		assertEquals(8, (int) gm.largeToppings.get(0));
	}
}
