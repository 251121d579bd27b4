// Stand-in for the ad service's interstitial ad (not the real SDK): loading reports it loaded,
// showing counts the showings.
package com.google.android.gms.ads;

import android.content.Context;

public class f {

	private a_2 listener;
	public int shown;

	public f(Context context) {
	}

	/** Sets the ad unit. */
	public void a(String adUnitId) {
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Loads the ad and reports it loaded. */
	public void a(b_2 request) {
		if (listener != null) {
			listener.a();
		}
	}

	/** Shows the ad. */
	public void a() {
		shown++;
	}
}
