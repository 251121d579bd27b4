// Stand-in for the ad service's banner size (not the real SDK).
package com.google.android.gms.ads;

public class e {

	/** The standard banner, 320x50 dp. */
	public static final e a = new e(320, 50);

	final int width;
	final int height;

	e(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
