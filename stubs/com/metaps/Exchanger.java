// Stand-in for the Metaps ad network's finish screen: no ad network is reached here, so it shows a
// plain dialog with an exit button and a cancel button, and tells the listener as the network does.
package com.metaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Exchanger {

	private static final int BUTTON_CANCEL = 1;
	private static final int BUTTON_EXIT = 2;

	public static void showFinishScreen(final Activity activity, final ExchangerListener listener, boolean showAd) {
		listener.onStartWaiting(activity);
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onDismiss(activity, BUTTON_EXIT);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onDismiss(activity, BUTTON_CANCEL);
					}
				})
				.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				listener.onShow(activity);
			}
		});
		dialog.show();
	}
}
