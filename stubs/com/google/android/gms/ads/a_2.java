// Stand-in for the ad service's listener (not the real SDK).
package com.google.android.gms.ads;

public abstract class a_2 {

	/** The ad has loaded. */
	public void a() {
	}

	/** The ad failed to load. */
	public void a(int error) {
	}
}
