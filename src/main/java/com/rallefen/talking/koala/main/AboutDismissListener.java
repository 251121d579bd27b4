/*
 * Click listener that dismisses the AboutDialog passed to its constructor; AboutDialog attaches it
 * to the about button.
 */
package com.rallefen.talking.koala.main;

import android.view.View;

class AboutDismissListener implements View.OnClickListener {
	final AboutDialog dialog;
	AboutDismissListener(AboutDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		
	}

}
