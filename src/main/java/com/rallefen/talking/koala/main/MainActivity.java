/*
 * Hosts the talking game: onCreate sets the shared ScaleFactors, places a banner AdView and a
 * MainView, routes touches through GestureListener, and sometimes opens DialogActivity. The
 * RecordAndPlay recorder reports its phases through the RP_ callbacks, which reset MainView's
 * animations, play the matching player, set currentState where needed and stop RenderThread's idle
 * picks. Lifecycle methods pair up: onResume takes a screen-bright wake lock, and onPause or
 * onUserLeaveHint releases it and nulls the field; onPause also stops the recorder. The options
 * menu opens About or Info dialogs, and the back key asks for exit confirmation.
 */
package com.rallefen.talking.koala.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.rallefen.talking.koala.CandroidActivity;
import com.rallefen.talking.koala.R;
import com.soundtouch.RecordAndPlay;

import java.util.Random;

public class MainActivity extends CandroidActivity implements RecordAndPlay.RPListener {

	private MainView gameView;
	public RecordAndPlay recorder;
	private PowerManager.WakeLock wakeLock = null;
	private Random random = new Random();

	private AboutDialog aboutDialog;
	private InfoDialog infoDialog;
	private AdView adView;
	com.google.android.gms.ads.f interstitialAd;
	/**
	 * AdCallbackListener clears this after its one interstitialAd.a() call, so that call happens
	 * at most once per activity instance.
	 */
	boolean interstitialPending = true;
	
	@Override
	public void RP_OnError() {

	}

	@Override
	public void RP_OnStartPlay() {
		gameView.resetAnimations();
		gameView.speakPlayer.play();
		// State 13 goes with the speak animation; stopping RenderThread keeps it from starting a
		// random idle animation over it.
		gameView.currentState = 13;
		gameView.renderThread.stopThread();
	}

	@Override
	public void RP_OnStartRecord() {
		gameView.resetAnimations();
		gameView.listenPlayer.play();
		gameView.renderThread.stopThread();
	}

	@Override
	public void RP_OnStopPlay() {
		gameView.resetAnimations();
		gameView.playIdle();
	}

	@Override
	public void RP_OnStopRecord() {
    
	}

	/**
	 * True when a random int is divisible by num, about one time in num; nextInt can be negative,
	 * and -9 % 3 is still 0. A num of 0 throws ArithmeticException.
	 */
	public boolean randomChance(int num) {
		return random.nextInt() % num == 0;
	}

	/**
	 * A call while the recorder is already running does nothing.
	 */
	public void startRecording() {
		if (recorder != null && !recorder.isRunning()) {
			recorder.ReadyRecordAndPlay();
		}
	}

	public void stopRecording() {
		if (recorder != null) {
			recorder.StopRecordOrPlay();
		}
	}

	// 对话框
	public void showExitDialog() {
	
	new AlertDialog.Builder(this)
			.setTitle(getResources().getText(R.string.dialog_title))
			.setIcon(R.drawable.info)
			.setMessage(getResources().getText(R.string.dialog_message))
			.setPositiveButton(getResources().getText(R.string.dialog_positive), new ExitConfirmListener(this))
			.setNegativeButton(getResources().getText(R.string.dialog_negative),new ExitCancelListener(this))
			.create()
			.show();
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recorder = new RecordAndPlay(this);

		this.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(getDisplayMetrics());

		// Compute the scaling factors to convert coordinates
		float cx = this.getWindowManager().getDefaultDisplay().getWidth();
		float cy = this.getWindowManager().getDefaultDisplay().getHeight();
		// These factors scale 480×800 layout coordinates to the real display; a 720×1280 screen
		// gives scaleX 1.5 and scaleY 1.6. GestureListener's fling thresholds read scaleX.
		ScaleFactors.scaleX = cx / 480;
		ScaleFactors.scaleY = cy / 800;

		configureWindow(true);
		
	
		setContentView(R.layout.main);
		LinearLayout AdsView = findViewById(R.id.AdsView);
		adView = new AdView(this);
		adView.a(com.google.android.gms.ads.e.a);
		adView.a("YOUR_BANNER_AD_UNIT_ID");
		AdsView.addView(adView);
		b_2 adRequest = new com.google.android.gms.ads.d().b(b_2.a).b("INSERT_YOUR_HASHED_DEVICE_ID_HERE").a();
		adView.a(adRequest);
		
		interstitialAd = new com.google.android.gms.ads.f(this);
		interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.a(new AdCallbackListener(this));
		// The further interstitialAd.a(...) call runs only when nextInt(2) returns 0, about half
		// of launches.
		if(new Random().nextInt(2)==0)
			this.interstitialAd.a(new com.google.android.gms.ads.d().a());
		
		LinearLayout BgLayout = findViewById(R.id.BgLayout);
		gameView = new MainView(this,this.getDisplayMetrics());
		BgLayout.addView(gameView);
		// createTouchListener must run before any touch reaches gameView, because
		// GestureTouchListener reads the static detector it sets.
		gameView.setOnTouchListener(GestureListener.createTouchListener(
				gameView, this));
		
		// About one launch in three opens DialogActivity, stopping the recorder first.
		if(this.randomChance(3)){
			this.stopRecording();
			startActivity(new Intent(this, DialogActivity.class));
			
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.a();
		}
		// Interrupting ends RenderThread's loop: its sleep throws InterruptedException, and run
		// returns.
		gameView.renderThread.interrupt();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			aboutDialog = new AboutDialog(this, R.layout.about);
			aboutDialog.show();
			break;
		case R.id.info:
			infoDialog = new InfoDialog(this);
			infoDialog.show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (recorder != null) {
			recorder.StopRecordOrPlay();
		}
		if (adView != null) {
			adView.c();
		}
		if (this.wakeLock != null) {
			this.wakeLock.release();
			this.wakeLock = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// After a restart the prologue animation plays with state 12, with RenderThread's idle
		// picks stopped.
		gameView.renderThread.stopThread();
		gameView.prologuePlayer.play();
		gameView.currentState = 12;
		// Clearing firstRun disables GestureListener's fling turns, which check it first.
		gameView.firstRun = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		// A new wake lock is taken on every resume, and onUserLeaveHint or onPause releases it.
		// This keeps the screen bright while the game is up.
		this.wakeLock = pm
				.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "LW");
		this.wakeLock.acquire();
		
		if (adView != null) {
			adView.d();
		}
	}

	@Override
	protected void onUserLeaveHint() {
		// Releasing here and nulling the field lets a later onPause skip a second release.
		if (this.wakeLock != null) {
			this.wakeLock.release();
			this.wakeLock = null;
		}
	}
}
