/*
 * Turns touch gestures on MainView into game actions: every down event is forwarded to
 * MainView.onTouchEvent, and a short horizontal fling during the first run turns the character.
 * createTouchListener wraps a new GestureListener in one GestureDetector and stores it in the
 * static detector field, which GestureTouchListener reads on every touch. It must therefore be
 * called before touches arrive, and a later call replaces the detector for every listener.
 */
package com.rallefen.talking.koala.main;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
	MainView gameView;
	MainActivity activity;
	static GestureDetector detector = null;

	public GestureListener(MainView gameView, MainActivity activity) {
		this.gameView = gameView;
		this.activity = activity;
	}

	public static View.OnTouchListener createTouchListener(MainView gameView,
			MainActivity activity) {

		detector = new GestureDetector(new GestureListener(gameView, activity));
		return new GestureTouchListener();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		this.gameView.onTouchEvent(e);
		// Returning true claims the down event; the touch listener passes that result back, so the
		// view keeps receiving the rest of the gesture that fling detection needs.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			if (this.gameView.firstRun) {
				// At scaleX 1.5 (a 720 px wide screen), horizontal travel must be at most 375 px
				// and over 150 px in one direction, with horizontal speed above 100 px/s. An end x
				// greater than the start x plays turnRightPlayer and sets state 2; the reverse
				// plays turnLeftPlayer and sets state 1.
				if (Math.abs(e1.getX() - e2.getX()) <= 250 * ScaleFactors.scaleX) {
					if (e2.getX() - e1.getX() > 100 * ScaleFactors.scaleX
							&& Math.abs(velocityX) > 100) {

						Log.e("W", "right to left");
						this.gameView.resetAnimations();
						this.gameView.turnRightPlayer.play();
						this.gameView.currentState = 2;
						// Both branches also stop the recorder and halt RenderThread's idle picks
						// before returning true.
						this.activity.stopRecording();
						this.gameView.renderThread.stopThread();
						return true;
					} else if (e1.getX() - e2.getX() > 100
							* ScaleFactors.scaleX
							&& Math.abs(velocityX) > 100) {
						Log.e("W", "left to right");
						this.gameView.resetAnimations();
						this.gameView.turnLeftPlayer.play();
						this.gameView.currentState = 1;
						this.activity.stopRecording();
						this.gameView.renderThread.stopThread();
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
}
