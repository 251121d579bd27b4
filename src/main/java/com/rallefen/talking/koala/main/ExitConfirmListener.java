/*
 * Positive exit button: it dismisses the dialog, then System.exit(0) ends the process at once,
 * without the activity's onPause or onDestroy.
 */
package com.rallefen.talking.koala.main;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		System.exit(0);
	}

}
