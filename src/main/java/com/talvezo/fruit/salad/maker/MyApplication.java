/*
 * Seeds unlock flags when the app starts for the first time. It first sets up the preference store
 * with the application context. It then checks one key and, if that key is missing, writes locked
 * or unlocked booleans for bowls, ice creams, backgrounds and toppings, and commits them together.
 */
package com.talvezo.fruit.salad.maker;

import android.app.Application;

import com.talvezo.fruit.salad.maker.utility.SharedPrefManager;

public class MyApplication extends Application {

	@Override
	public void onCreate() {

		super.onCreate();
		
		// Must come before any read or write of the preference store below; the application
		// context lives longer than any activity.
		SharedPrefManager.init(getApplicationContext());
	
		// BOWL_1_LOCKED serves as the first-run marker: once it exists, none of these defaults are
		// written again, so unlocks the player earns are kept, and a key added here will not reach
		// installs that already have the marker.
		if(!SharedPrefManager.getSharedInstance().mPrefReader.contains("BOWL_1_LOCKED")){
					
			// All six bowls start unlocked.
			SharedPrefManager.putBoolean("BOWL_1_LOCKED",false);
			SharedPrefManager.putBoolean("BOWL_2_LOCKED",false);
			SharedPrefManager.putBoolean("BOWL_3_LOCKED",false);
			SharedPrefManager.putBoolean("BOWL_4_LOCKED",false);
			SharedPrefManager.putBoolean("BOWL_5_LOCKED",false);
			SharedPrefManager.putBoolean("BOWL_6_LOCKED",false);
			
			// For ice creams, backgrounds and toppings, items 1 to 3 start unlocked and items 4 to
			// 9 start locked.
			SharedPrefManager.putBoolean("ICECREAM_1_LOCKED",false);
			SharedPrefManager.putBoolean("ICECREAM_2_LOCKED",false);
			SharedPrefManager.putBoolean("ICECREAM_3_LOCKED",false);
			SharedPrefManager.putBoolean("ICECREAM_4_LOCKED",true);
			SharedPrefManager.putBoolean("ICECREAM_5_LOCKED",true);
			SharedPrefManager.putBoolean("ICECREAM_6_LOCKED",true);
			SharedPrefManager.putBoolean("ICECREAM_7_LOCKED",true);
			SharedPrefManager.putBoolean("ICECREAM_8_LOCKED",true);
			SharedPrefManager.putBoolean("ICECREAM_9_LOCKED",true);
			
			SharedPrefManager.putBoolean("BG_1_LOCKED",false);
			SharedPrefManager.putBoolean("BG_2_LOCKED",false);
			SharedPrefManager.putBoolean("BG_3_LOCKED",false);
			SharedPrefManager.putBoolean("BG_4_LOCKED",true);
			SharedPrefManager.putBoolean("BG_5_LOCKED",true);
			SharedPrefManager.putBoolean("BG_6_LOCKED",true);
			SharedPrefManager.putBoolean("BG_7_LOCKED",true);
			SharedPrefManager.putBoolean("BG_8_LOCKED",true);
			SharedPrefManager.putBoolean("BG_9_LOCKED",true);
			
			SharedPrefManager.putBoolean("TOPPING_1_LOCKED",false);
			SharedPrefManager.putBoolean("TOPPING_2_LOCKED",false);
			SharedPrefManager.putBoolean("TOPPING_3_LOCKED",false);
			SharedPrefManager.putBoolean("TOPPING_4_LOCKED",true);
			SharedPrefManager.putBoolean("TOPPING_5_LOCKED",true);
			SharedPrefManager.putBoolean("TOPPING_6_LOCKED",true);
			SharedPrefManager.putBoolean("TOPPING_7_LOCKED",true);
			SharedPrefManager.putBoolean("TOPPING_8_LOCKED",true);
			SharedPrefManager.putBoolean("TOPPING_9_LOCKED",true);
			
			
			// Called once, after every put, so all the defaults are committed together.
			SharedPrefManager.commit();
		
		}

	}
}
