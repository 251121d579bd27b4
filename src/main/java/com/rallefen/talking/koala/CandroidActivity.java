package com.rallefen.talking.koala;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the game's screens. It holds the screen metrics and sets up the window.
 */
public class CandroidActivity extends Activity {

	private DisplayMetrics displayMetrics = new DisplayMetrics();

	public DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	/**
	 * With fullScreen true the window has no title and hides the status bar. Call it before
	 * setContentView.
	 */
	public void configureWindow(boolean fullScreen) {
		if (fullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
