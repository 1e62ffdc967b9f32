/*
 * Holds shared selection state, sound flags and placed-topping lists in one lazily created
 * instance, resets that state between salads, and requests ads for a placement.
 */
package com.talvezo.fruit.salad.maker;

import android.content.Context;
import android.util.Log;

import com.tls.dynamicads.TenlogixAds;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

public class GameManager {
	private static GameManager INSTANCE;
	public Context app_Context;
	public int adbizCounter = 0;
	public int selectedTopping = 0;
	public int selectedBowl = 0;
	public int selectedBg = 0;
	public int selectedIceCream = 0;
	public boolean leadBoltAdd = false;
	public boolean mainMenuSound = true;
	public boolean inGameSound = false;
	public boolean sprinkleSound = false;
	public ArrayList<Integer> largeToppings = new ArrayList<>();
	public int toppingsIndex = 0;
	/**
	 * Index-matched with largeToppings; resetGame clears both together so their lengths stay
	 * equal.
	 */
	ArrayList<Sprite> largeToppingsSprite = new ArrayList<Sprite>();

	public static GameManager getInstance() {
		if (INSTANCE == null) {

			INSTANCE = new GameManager();

		}
		return INSTANCE;

	}

	/**
	 * Returns every selection to zero and empties both topping lists; the sound and ad flags and
	 * adbizCounter are left unchanged.
	 */
	public void resetGame() {
		selectedBowl = 0;
		selectedBg = 0;
		selectedIceCream = 0;
		selectedTopping = 0;
		largeToppings.clear();
		toppingsIndex = 0;
		largeToppingsSprite.clear();
	}

	public void callAds(String placement) {
		Log.e("AdsMethod", "Ads called !");
		// Requests an interstitial, a dialog ad and an offer for the same placement, in that
		// order.
		TenlogixAds.getInterestitial(placement,
				ResourceManager.getInstance().activity);
		TenlogixAds.getDialogAd(placement,
				ResourceManager.getInstance().activity);
		TenlogixAds.getOffer(placement, ResourceManager.getInstance().activity);
	}

}
