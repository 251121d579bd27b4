/*
 * Gives PuzzleActivity a blank 90x60 picture and solves the shuffled board by tapping pairs of
 * places, checking that the solved toast appears only after the last swap.
 */
package com.rallefen.talking.koala.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.rallefen.talking.koala.ApplicationBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

	@Test
	public void shuffledTilesSwappedBackInOrderSolveThePuzzle() {
		((ApplicationBitmap) RuntimeEnvironment.getApplication())
				.setBitmap(Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888));
		PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		assertFalse(Arrays.equals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 }, puzzle.order));
		// A 90x60 picture splits into 30x20 tiles.
		assertEquals(30, ((BitmapDrawable) puzzle.cells[0].getDrawable())
				.getBitmap().getWidth());
		// Places before the current one already hold their tiles, so the search for the tile that
		// belongs here starts at place and only moves forward.
		for (int place = 0; place < 9; place++) {
			int from = place;
			while (puzzle.order[from] != place) {
				from++;
			}
			if (from != place) {
				// Before each swap no toast has been shown yet, so the final toast must come from
				// the swap that solves the board.
				assertNull(ShadowToast.getTextOfLatestToast());
				puzzle.cells[place].performClick();
				puzzle.cells[from].performClick();
			}
		}
		assertEquals("Puzzle solved!", ShadowToast.getTextOfLatestToast());
	}
}
