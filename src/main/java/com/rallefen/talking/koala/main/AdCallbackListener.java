/*
 * Callback for MainActivity's interstitialAd: while interstitialPending is true, a() calls
 * interstitialAd.a() and clears the flag, so later a() calls do nothing; a(int) only logs the
 * code.
 */
package com.rallefen.talking.koala.main;

import android.util.Log;

import com.google.android.gms.ads.a_2;

class  AdCallbackListener extends a_2{
	final MainActivity activity;

	@Override
	public void a() {
		if(activity.interstitialPending){
			activity.interstitialAd.a();
			activity.interstitialPending=false;
		}
		
	}

	@Override
	public void a(int error) {
		Log.i("ccc","ad error, code="+error);
	}

	AdCallbackListener(MainActivity activity){
	  this.activity=activity;
	}
}
