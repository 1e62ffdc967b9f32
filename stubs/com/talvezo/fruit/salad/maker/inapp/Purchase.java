// Stand-in for the billing helper's purchase: it gives the product id that was bought.
package com.talvezo.fruit.salad.maker.inapp;

public class Purchase {

	private final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
