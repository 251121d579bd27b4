/*
 * Drives DialogActivity in one run through its grid of apps, its share button and its close
 * button, checking the intent each one starts and that closing finishes the activity.
 */
package com.rallefen.talking.koala.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.rallefen.talking.koala.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

	@Test
	public void moreAppsOpensStorePagesSharesAndCloses() {
		DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.app_library);
		ListAdapter apps = grid.getAdapter();
		assertEquals(3, grid.getNumColumns());
		assertEquals(3, apps.getCount());
		assertEquals("Husky", ((Map<?, ?>) apps.getItem(1)).get("key_row_title"));

		// Position 1 is the second app, titled Husky, so the started store intent must name that
		// app's package.
		grid.performItemClick(null, 1, 1);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.rallefen.talking.husky", store.getDataString());

		activity.findViewById(R.id.share).performClick();
		// The share button starts a chooser, and the send intent being checked is carried inside
		// it as EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.rallefen.talking.koala"));

		activity.findViewById(R.id.close).performClick();
		assertTrue(activity.isFinishing());
	}
}
