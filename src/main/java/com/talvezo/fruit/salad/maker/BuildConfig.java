package com.talvezo.fruit.salad.maker;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
