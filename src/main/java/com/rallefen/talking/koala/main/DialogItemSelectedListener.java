/*
 * Keeps DialogActivity.selectedPosition in step with the grid's selected item; clearing the
 * selection leaves the last value in place.
 */
package com.rallefen.talking.koala.main;

import android.view.View;
import android.widget.AdapterView;

class DialogItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final DialogActivity activity;

	DialogItemSelectedListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
		activity.selectedPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> av) {
	}

}
