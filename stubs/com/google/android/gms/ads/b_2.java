// Stand-in for the ad service's ad request (not the real SDK).
package com.google.android.gms.ads;

public class b_2 {

	/** The test device that stands for an emulator. */
	public static final String a = "TEST_EMULATOR";
}
