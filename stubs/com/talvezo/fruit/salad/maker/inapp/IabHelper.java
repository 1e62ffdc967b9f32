// Stand-in for the billing service's helper: no store is reached here. A purchase flow answers at
// once: unpaid (a failed result and no purchase), unless a test's own call has marked the product
// paid.
package com.talvezo.fruit.salad.maker.inapp;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private final Set<String> mPaidProducts = new HashSet<String>();

	public IabHelper(Context context) {
	}

	/**
	 * For tests only: the next purchase flows of this product answer paid.
	 */
	public void markPaidForTest(String productId) {
		mPaidProducts.add(productId);
	}

	public void launchPurchaseFlow(Activity activity, String productId, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (mPaidProducts.contains(productId)) {
			listener.onIabPurchaseFinished(new IabResult(true), new Purchase(productId));
		} else {
			listener.onIabPurchaseFinished(new IabResult(false), null);
		}
	}
}
