/*
 * Runs MainActivity under Robolectric with a scripted microphone and a capture of all played
 * audio, and checks the koala's states, its listening and its funny-voice replies. The looper
 * clock moves only through play, idle or runOneTask, while RenderThread and the recording thread
 * run in real time; that is why the tests mix real sleeps with looper steps. Other tests cover
 * flings, the photo button, leaving and coming back, the back dialog, the menu dialogs and the
 * interstitial.
 */
package com.rallefen.talking.koala.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d;
import com.rallefen.talking.koala.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** What the microphone hears: a loud voice, or quiet. */
	private static volatile boolean speaking;
	/** Samples the microphone gave from the first loud one on. */
	private static volatile int spoken;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private MainView view;
	/**
	 * Collects every byte any AudioTrack writes, so a test can tell whether a reply was played and
	 * how long it was.
	 */
	private ByteArrayOutputStream played = new ByteArrayOutputStream();

	@Before
	public void setUp() {
		speaking = false;
		spoken = 0;
		// Like a real microphone, each read waits for its samples.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				sleep(2);
				for (int i = 0; i < size; i++) {
					// When speaking, the input is a square wave of plus and minus 8000 with a
					// period of 20 samples; this is well above RecordAndPlay's LOUD threshold of
					// 2000, while silence is all zeros.
					data[offset + i] = (short) (speaking ? (i % 20 < 10 ? 8000 : -8000) : 0);
				}
				// Once the first loud read has happened, counting goes on through the quiet reads
				// that end the phrase, so spoken is at least the number of samples recorded.
				if (speaking || spoken > 0) {
					spoken += size;
				}
				return size;
			}
		});
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The MainView is the first child of BgLayout.
		view = (MainView) ((LinearLayout) activity.findViewById(R.id.BgLayout)).getChildAt(0);
	}

	@After
	public void tearDown() {
		// Recording is stopped before the microphone source is cleared, because setUp installs a
		// fresh source for each test.
		activity.stopRecording();
		ShadowAudioRecord.clearSource();
	}

	/** Lets the game run for ms of looper time, with real time for RenderThread and the recorder. */
	private void play(int ms) {
		// Each step sleeps 20 ms of real time and then advances the looper by 50 ms. For example,
		// play(600) takes 12 steps, which covers the prologue's three 150 ms frames and the
		// hand-off to idle at 450 ms.
		for (int t = 0; t < ms; t += 50) {
			sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private void assertIdle() {
		// 0, 14 and 15 are the idle states listed on MainView.currentState.
		assertTrue("state " + view.currentState, view.currentState == 0 || view.currentState == 14
				|| view.currentState == 15);
	}

	private void touch(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// The gesture is a down, a move and an up over 40 ms at y = 5. For example, touch(100,
		// 220) drags 120 pixels to the right, and touch(width - 1, width - 1) is a press in the
		// top-right corner where the photo button is drawn.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 5, 0));
	}

	@Test
	public void startShowsBannerAndKoalaPrologueThenIdles() {
		assertTrue(((LinearLayout) activity.findViewById(R.id.AdsView)).getChildAt(0) instanceof AdView);
		assertEquals(12, view.currentState);
		assertFalse(view.firstRun);
		play(600);
		assertTrue(view.firstRun);
		assertIdle();
		assertTrue(activity.recorder.isRunning());
		// An out-of-range state must be replaced by an idle one within 600 ms.
		view.currentState = -1;
		play(600);
		assertIdle();

		int opened = 0;
		// Thirty fresh activities must open the more-apps screen on some launches but not on all,
		// so opening it depends on chance.
		for (int i = 0; i < 30; i++) {
			Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
			if (next != null) {
				assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
				opened++;
			}
		}
		assertTrue("more apps opened " + opened + " of 30", opened > 0 && opened < 30);
	}

	@Test
	public void repliesInAFunnyVoiceThenListensAgain() {
		play(600);
		speaking = true;
		// The wait lasts up to 5 s of real time, until the recording thread has read its first
		// loud chunk.
		for (int i = 0; i < 50 && spoken == 0; i++) {
			sleep(100);
		}
		// The extra sleep lets the start-record report be posted before the looper runs, so that
		// idle() delivers it and the listen animation starts.
		sleep(50);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		assertSame(view.listenPlayer, view.playing);
		// Going quiet lets ten quiet chunks, about a second, end the phrase, after which the reply
		// is played.
		speaking = false;
		// Waits until the reply has been played whole.
		int size = -1;
		// The reply counts as finished once two readings 200 ms apart show the same non-zero size.
		for (int i = 0; i < 50 && (size <= 0 || size != played.size()); i++) {
			size = played.size();
			sleep(200);
		}
		// The looper clock has not moved, so the next tasks are the cycle's reports in order: stop
		// record, then start play. These two put the view into speaking.
		looper.runOneTask();
		looper.runOneTask();
		assertEquals(13, view.currentState);
		assertSame(view.speakPlayer, view.playing);
		// Each sample is two bytes. Resampling by 1.5 shortens the reply; for example, 16000
		// recorded samples give 10666 played samples, fewer than spoken.
		int samples = played.size() / 2;
		assertTrue(samples + " of " + spoken, samples > 0 && samples < spoken);
		// A positive byte shows that the reply is not silent.
		byte loudest = 0;
		for (byte b : played.toByteArray()) {
			loudest = (byte) Math.max(loudest, b);
		}
		assertTrue(loudest > 0);
		// The third report is stop play, after which idling and listening must resume.
		looper.runOneTask();
		assertTrue(view.renderThread.running);
		assertTrue(activity.recorder.isRunning());
	}

	@Test
	public void quietStartsNoRecordingNorPlayback() {
		// Twelve hundred ms of zeros keep the recorder waiting for a phrase, so listening never
		// starts and nothing is played.
		play(1200);
		assertTrue(activity.recorder.isRunning());
		assertNotSame(view.listenPlayer, view.playing);
		assertIdle();
		assertEquals(0, played.size());
	}

	@Test
	public void flingsTurnTheKoalaOnlyAfterThePrologue() {
		// Before the prologue ends (firstRun false), a fling leaves the state at 12.
		touch(100, 220);
		assertEquals(12, view.currentState);
		play(600);
		// A rightward drag gives state 2 and pauses recording until the turn ends, and a leftward
		// drag gives state 1.
		touch(100, 220);
		assertEquals(2, view.currentState);
		assertFalse(activity.recorder.isRunning());
		play(600);
		assertIdle();
		assertTrue(activity.recorder.isRunning());
		touch(220, 100);
		assertEquals(1, view.currentState);
	}

	@Test
	public void photoButtonOpensThePhotoScreenWithTheFrame() {
		// Setup may already have opened the more-apps screen by chance, so its intent is cleared
		// first.
		shadowOf(activity).clearNextStartedActivities();
		touch(view.getWidth() - 1, view.getWidth() - 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());
		// The looper has not run since setup, so the frame on screen is still the prologue's
		// first.
		assertEquals("prologue/0.png", intent.getStringExtra("bmpValue"));
		// canLaunch is static and shared by all tests, so it is restored in finally.
		MainView.canLaunch = false;
		try {
			touch(view.getWidth() - 1, view.getWidth() - 1);
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			MainView.canLaunch = true;
		}
	}

	@Test
	public void awayAndBackReplaysThePrologueThenListens() throws InterruptedException {
		play(600);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// Leaving by the user's own choice releases the wake lock and stops recording; coming back
		// replays the prologue from the start.
		controller.userLeaving().pause().stop();
		assertFalse(wakeLock.isHeld());
		assertFalse(activity.recorder.isRunning());
		controller.restart().resume();
		assertEquals(12, view.currentState);
		assertFalse(view.firstRun);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		play(600);
		assertTrue(view.firstRun);
		assertTrue(activity.recorder.isRunning());

		// Away to the app's own screen gives no user-leave hint; going away for good ends all.
		wakeLock = ShadowPowerManager.getLatestWakeLock();
		// A pause without a user-leave hint must still release the lock that was held, and destroy
		// must end RenderThread within the one-second join.
		controller.pause().stop().restart().resume();
		assertFalse(wakeLock.isHeld());
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		view.renderThread.join(1000);
		assertFalse(view.renderThread.isAlive());
	}

	@Test
	public void backAsksBeforeLeavingAndNoStays() {
		// Pressing back asks first, and the negative button closes the dialog without finishing
		// the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void menuOpensAboutAndInfoEachClosedByItsButton() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.about));
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutDialog && about.isShowing());
		about.findViewById(R.id.aboutBtn).performClick();
		assertFalse(about.isShowing());
		activity.onOptionsItemSelected(menu.findItem(R.id.info));
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof InfoDialog && info.isShowing());
		info.findViewById(R.id.infoBtn).performClick();
		assertFalse(info.isShowing());
	}

	@Test
	public void interstitialIsShownOnceWhenLoaded() {
		// Each load reports loaded to the listener at once, so two loads give the activity two
		// chances to show the ad; shown counts the showings and must stay at 1.
		activity.interstitialAd.a(new d().a());
		activity.interstitialAd.a(new d().a());
		assertEquals(1, activity.interstitialAd.shown);
	}
}
