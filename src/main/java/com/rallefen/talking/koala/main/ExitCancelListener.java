/*
 * Negative button of the exit dialog: it only dismisses the dialog, whatever button index arrives,
 * and the app keeps running.
 */
package com.rallefen.talking.koala.main;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		
	}

}
