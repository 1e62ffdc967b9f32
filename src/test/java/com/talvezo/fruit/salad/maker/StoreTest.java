/*
 * Each test records every purchase the store starts and waits out the menu's intro, so that the
 * store button can be tapped. openStore opens the store as a child scene over MainMenu. scrollBy
 * drags from the centre of the buy-all button and returns the scroll box's y. The tests check
 * scrolling and its limits, closing the store, and which product each buy button starts or
 * unlocks.
 */
package com.talvezo.fruit.salad.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.talvezo.fruit.salad.maker.utility.SharedPrefManager;

import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Before;
import org.junit.Test;

/** Job 11, and the purchases that the store's buttons start (job 12). */
public class StoreTest extends GameTest {

	@Before
	public void watchPurchasesOnTheMenu() {
		watchPurchases();
		// Three seconds lets the curtains and the button fade finish before the first tap.
		idle(3);
	}

	private StoreScene openStore() {
		tap(shown(), "store");
		return (StoreScene) childScene();
	}

	private float scrollBy(StoreScene store, float dy) {
		float[] centre = centre(field(store, "buyAll"));
		// The drag starts on a button, so its ending must count as a scroll, not a buy.
		drag(centre[0], centre[1], centre[0], centre[1] + dy, 20);
		return GameTest.<Entity>field(store, "scrollBox").getY();
	}

	@Test
	public void theStoreOpensOverTheMenuScrollsClosesOnBackAndEachBuyButtonStartsItsPurchaseAndClosesIt() {
		StoreScene store = openStore();
		assertTrue(shown() instanceof MainMenu);
		// A negative y means the list has scrolled up from its resting place at 0.
		assertTrue(scrollBy(store, -100) < 0);
		assertTrue("a scroll that ends on a button buys nothing", purchasesStarted.isEmpty());
		pressBack();
		assertNull(childScene());
		assertTrue(shown() instanceof MainMenu);
		String[] buttons = { "buyAll", "buyIceCreams", "buyToppings", "buyBgs" };
		for (String button : buttons) {
			tap(openStore(), button);
			assertNull(childScene());
		}
		assertEquals(List.of("unlock_all", "unlock_icecreams", "unlock_toppings", "unlock_backgrounds"), purchasesStarted);
	}

	@Test
	public void theListScrollsNoFurtherThanItsLimits() {
		StoreScene store = openStore();
		// A drag of 800 up stops at -450, and a drag of 800 down stops back at 0.
		assertEquals(-450, scrollBy(store, -800), 0.01);
		assertEquals(0, scrollBy(store, 800), 0.01);
	}

	@Test
	public void eachPaidProductUnlocksItsOwnGroups() {
		for (String product : new String[] { "unlock_all", "unlock_icecreams", "unlock_backgrounds" }) {
			// All three products are marked paid before the first tap, so each tap below unlocks
			// only what its own product covers.
			rm.mHelper.markPaidForTest(product);
		}
		tap(openStore(), "buyIceCreams");
		assertFalse(SharedPrefManager.getBoolean("ICECREAM_7_LOCKED", true));
		// Buying ice creams leaves backgrounds locked; buying backgrounds leaves toppings locked
		// until buy-all unlocks them too.
		assertTrue(SharedPrefManager.getBoolean("BG_7_LOCKED", false));
		tap(openStore(), "buyBgs");
		assertFalse(SharedPrefManager.getBoolean("BG_7_LOCKED", true));
		assertTrue(SharedPrefManager.getBoolean("TOPPING_7_LOCKED", false));
		tap(openStore(), "buyAll");
		assertFalse(SharedPrefManager.getBoolean("TOPPING_7_LOCKED", true));
	}
}
