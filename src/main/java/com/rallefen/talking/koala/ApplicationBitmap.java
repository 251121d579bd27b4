package com.rallefen.talking.koala;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds the picture that the photo screen hands to the puzzle.
 */
public class ApplicationBitmap extends Application {

	private Bitmap bitmap;
	private String bitmapPath;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setBitmapPath(String bitmapPath) {
		this.bitmapPath = bitmapPath;
	}
}
