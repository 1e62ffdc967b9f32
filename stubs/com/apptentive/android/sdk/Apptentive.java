// Stand-in for Apptentive's rating service: no rating prompt service is reached here, so running
// the rating module shows nothing.
package com.apptentive.android.sdk;

import android.app.Activity;

public class Apptentive {

	private static final RatingModule RATING_MODULE = new RatingModule();

	public static RatingModule getRatingModule() {
		return RATING_MODULE;
	}

	public static class RatingModule {

		public void run(Activity activity) {
		}
	}
}
