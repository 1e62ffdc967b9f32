package com.talvezo.fruit.salad.maker.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's stored flags. Puts are staged in one editor and written together by commit.
 */
public class SharedPrefManager {

	private static final String PREFS_NAME = "FruitSaladMaker";
	private static SharedPrefManager INSTANCE;

	public SharedPreferences mPrefReader;
	private SharedPreferences.Editor mPrefWriter;

	private SharedPrefManager(Context context) {
		mPrefReader = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mPrefWriter = mPrefReader.edit();
	}

	/**
	 * Must be called once, before any other member.
	 */
	public static void init(Context context) {
		INSTANCE = new SharedPrefManager(context);
	}

	public static SharedPrefManager getSharedInstance() {
		return INSTANCE;
	}

	public static void putBoolean(String key, boolean value) {
		INSTANCE.mPrefWriter.putBoolean(key, value);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return INSTANCE.mPrefReader.getBoolean(key, defValue);
	}

	public static void commit() {
		INSTANCE.mPrefWriter.commit();
	}
}
