// Stand-in for the ad service's ad request builder (not the real SDK).
package com.google.android.gms.ads;

public class d {

	/** Adds a test device. */
	public d b(String deviceId) {
		return this;
	}

	/** Builds the request. */
	public b_2 a() {
		return new b_2();
	}
}
