/*
 * Opens PopActivity on the frame idle2/1.png and checks its four buttons. Photo saves a PNG under
 * mnt/sdcard and asks the media scanner to index it, or shows a toast when saving fails. Share
 * sends the picture through a chooser, save hands the shown bitmap to PuzzleActivity through
 * ApplicationBitmap, and close finishes. The sdcard folder is created before each test and removed
 * after it, so every test starts with it empty.
 */
package com.rallefen.talking.koala.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.rallefen.talking.koala.ApplicationBitmap;
import com.rallefen.talking.koala.R;
import com.rallefen.talking.koala.puzzle.PuzzleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopActivityTest {
	/** Where the photo screen writes its files, relative to the working folder as on a device. */
	private File sdcard = new File("mnt/sdcard");
	private PopActivity activity;

	@Before
	public void setUp() {
		sdcard.mkdirs();
		activity = Robolectric.buildActivity(PopActivity.class,
				new Intent().putExtra("bmpValue", "idle2/1.png")).setup().get();
	}

	@After
	public void tearDown() {
		// Files are deleted first because a folder is only deleted when it is empty; the last step
		// also removes the mnt folder.
		for (File file : sdcard.listFiles()) {
			file.delete();
		}
		sdcard.delete();
		sdcard.getParentFile().delete();
	}

	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
	}

	@Test
	public void showsTheFrameScaledAndPhotoSavesIt() {
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The expected factor is the one that fits a 480x800 background to the screen, as
		// ScreenScale computes it. For example, a 320x470 screen gives min(0.667, 0.5875) =
		// 0.5875, and an 800-pixel-tall frame is then shown 470 pixels tall.
		float factor = Math.min(screen.widthPixels / 480f, screen.heightPixels / 800f);
		assertEquals(Math.round(800 * factor), shown().getHeight());
		// A factor below 1 makes sure the test sees the frame actually scaled down.
		assertTrue(factor < 1);

		activity.findViewById(R.id.photo).performClick();
		File[] saved = sdcard.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file:///" + saved[0].getPath(), scan.getDataString());
	}

	@Test
	public void shareSendsThePicture() {
		activity.findViewById(R.id.shareto).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Sharing starts a chooser that wraps a send intent carrying the picture as EXTRA_STREAM,
		// and it finishes the activity.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutStoragePhotoSaysSoAndShareSendsNoFile() {
		// setUp has written nothing yet, so the empty folder can be deleted, which makes writing
		// the file fail.
		sdcard.delete();
		// A media store that takes no image.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		try {
			activity.findViewById(R.id.photo).performClick();
			assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.shareto).performClick();
			Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			// When saving fails, the send intent carries no stream.
			assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		} finally {
			// The folder is recreated in finally so that tearDown's listFiles finds a folder to
			// empty.
			sdcard.mkdirs();
		}
	}

	@Test
	public void saveHandsThePictureToThePuzzleAndCloseFinishes() {
		activity.findViewById(R.id.saveto).performClick();
		// assertSame checks that the very bitmap on screen, not a copy, is handed to the puzzle.
		assertSame(shown(), ((ApplicationBitmap) RuntimeEnvironment.getApplication()).getBitmap());
		assertEquals(PuzzleActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// The first activity is already finishing, so close is tested on a second one.
		PopActivity other = Robolectric.buildActivity(PopActivity.class,
				new Intent().putExtra("bmpValue", "idle2/1.png")).setup().get();
		other.findViewById(R.id.closeto).performClick();
		assertTrue(other.isFinishing());
	}
}
