// Stand-in for the Metaps ad network's finish-screen listener.
package com.metaps;

import android.app.Activity;

public interface ExchangerListener {

	void onStartWaiting(Activity activity);

	boolean onShowNotPossible(Activity activity, int result);

	void onShow(Activity activity);

	/**
	 * button is 2 for exit and 1 for cancel.
	 */
	void onDismiss(Activity activity, int button);
}
