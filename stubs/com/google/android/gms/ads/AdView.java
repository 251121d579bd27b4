// Stand-in for the ad service's banner view (not the real SDK): a plain box where the banner goes.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
	}

	/** Sets the banner's size in dp. */
	public void a(e size) {
		float density = getResources().getDisplayMetrics().density;
		setWidth(Math.round(size.width * density));
		setHeight(Math.round(size.height * density));
	}

	/** Sets the ad unit. */
	public void a(String adUnitId) {
	}

	/** Loads a banner: the box shows that an ad stands here. */
	public void a(b_2 request) {
		setText("Ad");
	}

	/** Destroys the banner. */
	public void a() {
		setText("");
	}

	/** Pauses the banner. */
	public void c() {
	}

	/** Resumes the banner. */
	public void d() {
	}
}
