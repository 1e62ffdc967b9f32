// Stand-in for the billing helper's result: it tells a success from a failure.
package com.talvezo.fruit.salad.maker.inapp;

public class IabResult {

	private final boolean mSuccess;

	IabResult(boolean success) {
		mSuccess = success;
	}

	public boolean isSuccess() {
		return mSuccess;
	}
}
