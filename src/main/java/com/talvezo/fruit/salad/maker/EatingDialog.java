/*
 * Shows a Panel view in a non-cancelable, full-screen, untitled dialog over the game activity
 * using a translucent theme; the Panel receives both the activity and this dialog.
 */
package com.talvezo.fruit.salad.maker;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.ui.activity.BaseGameActivity;

public class EatingDialog extends Dialog {

	public EatingDialog(BaseGameActivity context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(new Panel(context, this));
		setCancelable(false);
	}
}
