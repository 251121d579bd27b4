/*
 * Click listener that dismisses the InfoDialog passed to its constructor; InfoDialog attaches it
 * to the info button.
 */
package com.rallefen.talking.koala.main;

import android.view.View;

class InfoDismissListener implements View.OnClickListener {
	final InfoDialog dialog;
	InfoDismissListener(InfoDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		
	}

}
