// Stand-in for the Tenlogix ad service: no ad network is reached here, so each call shows nothing.
package com.tls.dynamicads;

import android.app.Activity;

public class TenlogixAds {

	public static void getInterestitial(String placement, Activity activity) {
	}

	public static void getDialogAd(String placement, Activity activity) {
	}

	public static void getOffer(String placement, Activity activity) {
	}
}
