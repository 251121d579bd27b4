package com.rallefen.talking.koala.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Scales pictures drawn against the background to the screen.
 */
public class ScreenScale {

	private DisplayMetrics metrics;

	public ScreenScale(Context context) {
		this.metrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * Returns picture scaled by the factor that fits background into the screen, keeping its
	 * proportions.
	 */
	public Bitmap scale(Bitmap background, Bitmap picture) {
		float factor = Math.min((float) metrics.widthPixels / background.getWidth(),
				(float) metrics.heightPixels / background.getHeight());
		return Bitmap.createScaledBitmap(picture, Math.round(picture.getWidth() * factor),
				Math.round(picture.getHeight() * factor), true);
	}
}
