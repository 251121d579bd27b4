package com.rallefen.talking.koala.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.rallefen.talking.koala.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The koala over the background. It plays one animation at a time from frames in assets, and the
 * photo button in its corner opens PopActivity with the frame on screen.
 */
public class MainView extends View {

	/**
	 * One animation, whose frames are name/0.png, name/1.png, ... in assets.
	 */
	public class FramePlayer {
		final String name;
		final int frames;

		FramePlayer(String name, int frames) {
			this.name = name;
			this.frames = frames;
		}

		/**
		 * Shows this animation from its first frame, in place of the one playing.
		 */
		public void play() {
			frame = 0;
			framePath = name + "/0.png";
			playing = this;
		}
	}

	/** How long each frame stays on screen, in ms. */
	private static final int FRAME_TIME = 150;

	/** False while PopActivity is up, so the photo button opens it only once. */
	public static boolean canLaunch = true;

	public FramePlayer prologuePlayer = new FramePlayer("prologue", 3);
	public FramePlayer idle1Player = new FramePlayer("idle1", 3);
	public FramePlayer idle2Player = new FramePlayer("idle2", 3);
	public FramePlayer idle3Player = new FramePlayer("idle3", 3);
	public FramePlayer turnLeftPlayer = new FramePlayer("turnLeft", 3);
	public FramePlayer turnRightPlayer = new FramePlayer("turnRight", 3);
	public FramePlayer listenPlayer = new FramePlayer("listen", 2);
	public FramePlayer speakPlayer = new FramePlayer("speak", 2);

	/** 12 prologue, 0, 14 and 15 idle, 1 and 2 turns, 13 speaking. */
	public int currentState = 12;
	/** Set once the prologue has played; flings act only then. */
	public boolean firstRun = false;
	public RenderThread renderThread;

	private MainActivity activity;
	/** The animation playing; null while none does. */
	volatile FramePlayer playing;
	private int frame;
	/** The asset path of the frame on screen. */
	private String framePath;
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private Bitmap photoButton;

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			nextFrame();
			invalidate();
			postDelayed(this, FRAME_TIME);
		}
	};

	/**
	 * Opens on the prologue, with the render thread started but stopped until the prologue ends.
	 */
	public MainView(MainActivity activity, DisplayMetrics metrics) {
		super(activity);
		this.activity = activity;
		photoButton = BitmapFactory.decodeResource(getResources(), R.drawable.photo);
		renderThread = new RenderThread(this);
		renderThread.stopThread();
		renderThread.start();
		prologuePlayer.play();
		postDelayed(tick, FRAME_TIME);
	}

	/**
	 * Shows the next frame. At its end the prologue and the turns go to idle, an idle animation
	 * lets RenderThread pick the next, and listening and speaking start again.
	 */
	private void nextFrame() {
		FramePlayer player = playing;
		if (player == null) {
			return;
		}
		if (frame < player.frames - 1) {
			frame++;
			framePath = player.name + "/" + frame + ".png";
		} else if (player == listenPlayer || player == speakPlayer) {
			player.play();
		} else if (player == prologuePlayer) {
			firstRun = true;
			playIdle();
		} else if (player == turnLeftPlayer || player == turnRightPlayer) {
			playIdle();
		} else {
			playing = null;
			renderThread.done = false;
		}
	}

	public void resetAnimations() {
		playing = null;
	}

	/**
	 * Lets RenderThread pick idle animations again and listens for the next phrase.
	 */
	public void playIdle() {
		resetAnimations();
		renderThread.running = true;
		renderThread.done = false;
		activity.startRecording();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(ScaleFactors.scaleX, ScaleFactors.scaleY);
		canvas.drawBitmap(bitmap("drawable/bg.png"), 0, 0, null);
		canvas.drawBitmap(bitmap(framePath), 0, 0, null);
		canvas.restore();
		canvas.drawBitmap(photoButton, getWidth() - photoButton.getWidth(), 0, null);
	}

	private Bitmap bitmap(String path) {
		Bitmap b = bitmaps.get(path);
		if (b == null) {
			try (InputStream in = getContext().getAssets().open(path)) {
				b = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new IllegalStateException(path, e);
			}
			bitmaps.put(path, b);
		}
		return b;
	}

	/**
	 * A press on the photo button opens PopActivity with the frame on screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && canLaunch
				&& event.getX() >= getWidth() - photoButton.getWidth()
				&& event.getY() < photoButton.getHeight()) {
			activity.startActivity(new Intent(activity, PopActivity.class)
					.putExtra("bmpValue", framePath));
		}
		return true;
	}
}
