/*
 * Forwards every touch on its view into the static GestureListener.detector after calling
 * performClick, and returns the detector's result as the handled flag.
 */
package com.rallefen.talking.koala.main;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener{
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.performClick();
		return GestureListener.detector.onTouchEvent(event);
	
	}
	
}
