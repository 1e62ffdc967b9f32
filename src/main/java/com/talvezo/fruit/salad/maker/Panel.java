package com.talvezo.fruit.salad.maker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

/**
 * The eating dialog's view: the full bowl (a.png) drawn over the empty bowl (b.png), both as
 * Utility.save captured them. Each touch takes a round bite out of the full bowl, so the empty
 * bowl shows through. The dialog can't be cancelled, so a close mark in the top right corner
 * dismisses it.
 */
public class Panel extends View {

	private static final int BITE_RADIUS = 40;
	private static final int CLOSE_WIDTH = 140;
	private static final int CLOSE_HEIGHT = 70;

	private final Dialog mDialog;
	private final Bitmap mEmptyBowl;
	private final Bitmap mFullBowl;
	private final Paint mPaint = new Paint();

	public Panel(Context context, Dialog dialog) {
		super(context);
		mDialog = dialog;
		String folder = Environment.getExternalStorageDirectory() + "/Fruit Salad/";
		mEmptyBowl = BitmapFactory.decodeFile(folder + "b.png");
		// A mutable copy, so bites can clear its pixels.
		mFullBowl = BitmapFactory.decodeFile(folder + "a.png").copy(Bitmap.Config.ARGB_8888, true);
		mPaint.setTextSize(32);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	private Rect closeMark() {
		return new Rect(getWidth() - CLOSE_WIDTH - 10, 10, getWidth() - 10, 10 + CLOSE_HEIGHT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect screen = new Rect(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(mEmptyBowl, null, screen, null);
		canvas.drawBitmap(mFullBowl, null, screen, null);
		Rect close = closeMark();
		mPaint.setColor(Color.RED);
		canvas.drawRect(close, mPaint);
		mPaint.setColor(Color.WHITE);
		canvas.drawText("CLOSE", close.centerX(), close.centerY() + 12, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (closeMark().contains(x, y)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mDialog.dismiss();
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			bite(x, y);
			invalidate();
		}
		return true;
	}

	/**
	 * Clears a round patch of the full bowl around a point of the view, scaled to the capture's
	 * size (1:1 while the view has no size).
	 */
	private void bite(int viewX, int viewY) {
		float scaleX = getWidth() > 0 ? (float) mFullBowl.getWidth() / getWidth() : 1;
		float scaleY = getHeight() > 0 ? (float) mFullBowl.getHeight() / getHeight() : 1;
		int centreX = (int) (viewX * scaleX);
		int centreY = (int) (viewY * scaleY);
		for (int y = Math.max(0, centreY - BITE_RADIUS); y <= Math.min(mFullBowl.getHeight() - 1, centreY + BITE_RADIUS); y++) {
			for (int x = Math.max(0, centreX - BITE_RADIUS); x <= Math.min(mFullBowl.getWidth() - 1, centreX + BITE_RADIUS); x++) {
				int dx = x - centreX;
				int dy = y - centreY;
				if (dx * dx + dy * dy <= BITE_RADIUS * BITE_RADIUS) {
					mFullBowl.setPixel(x, y, Color.TRANSPARENT);
				}
			}
		}
	}
}
