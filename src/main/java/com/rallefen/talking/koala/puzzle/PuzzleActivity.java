/*
 * Cuts the application's picture into a 3x3 grid of tiles, shows them in shuffled places, and
 * swaps two places for each pair of taps until every tile is back at its own place. onCreate
 * builds tiles and cells together and then shuffles order; showTiles redraws every cell from order
 * and the selection; onClick keeps the selection and does the swaps.
 */
package com.rallefen.talking.koala.puzzle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallefen.talking.koala.ApplicationBitmap;

import java.util.Random;

/**
 * The photo from ApplicationBitmap cut into 3x3 shuffled tiles. Tapping two tiles swaps them;
 * when all are back in place the puzzle is solved.
 */
public class PuzzleActivity extends Activity implements View.OnClickListener {
	/** order[i] is the tile shown at place i. */
	int[] order = new int[9];
	ImageView[] cells = new ImageView[9];
	private Bitmap[] tiles = new Bitmap[9];
	/**
	 * -1 while no place is picked; otherwise the place of the first tap, which is drawn half
	 * transparent.
	 */
	private int selected = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap picture = ((ApplicationBitmap) getApplication()).getBitmap();
		// Integer division drops leftover pixels: a 100-pixel-wide picture gives 33-pixel tiles,
		// and its last pixel column is never shown.
		int w = picture.getWidth() / 3;
		int h = picture.getHeight() / 3;
		LinearLayout board = new LinearLayout(this);
		board.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < 9; i++) {
			// Tile i is cut from column i % 3 and row i / 3; for example, tile 5 starts at x = 2w,
			// y = h.
			tiles[i] = Bitmap.createBitmap(picture, i % 3 * w, i / 3 * h, w, h);
			order[i] = i;
			if (i % 3 == 0) {
				row = new LinearLayout(this);
				board.addView(row);
			}
			cells[i] = new ImageView(this);
			cells[i].setPadding(1, 1, 1, 1);
			cells[i].setTag(i);
			cells[i].setOnClickListener(this);
			row.addView(cells[i]);
		}
		Random random = new Random();
		// The loop is a Fisher-Yates shuffle, and it runs again whenever the result is the solved
		// order, so the board never opens already solved.
		do {
			for (int i = 8; i > 0; i--) {
				swap(i, random.nextInt(i + 1));
			}
		} while (isSolved());
		setContentView(board);
		showTiles();
	}

	private void swap(int a, int b) {
		int tile = order[a];
		order[a] = order[b];
		order[b] = tile;
	}

	private boolean isSolved() {
		for (int i = 0; i < 9; i++) {
			if (order[i] != i) {
				return false;
			}
		}
		return true;
	}

	private void showTiles() {
		for (int i = 0; i < 9; i++) {
			cells[i].setImageBitmap(tiles[order[i]]);
			cells[i].setAlpha(i == selected ? 0.5f : 1f);
		}
	}

	@Override
	public void onClick(View v) {
		int place = (Integer) v.getTag();
		if (selected < 0) {
			selected = place;
		} else {
			// Tapping the same place twice swaps it with itself, which only clears the selection.
			swap(selected, place);
			selected = -1;
			if (isSolved()) {
				Toast.makeText(this, "Puzzle solved!", Toast.LENGTH_LONG).show();
			}
		}
		showTiles();
	}
}
