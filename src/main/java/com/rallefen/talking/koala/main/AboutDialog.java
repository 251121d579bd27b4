/*
 * Dialog that shows the about layout and closes when its aboutBtn is clicked, through an
 * AboutDismissListener bound to this dialog. MainActivity builds a new one each time the about
 * menu item is picked.
 */
package com.rallefen.talking.koala.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rallefen.talking.koala.R;

public class AboutDialog extends AlertDialog {
	View contentView;
	Button aboutButton;
	
	@SuppressWarnings("unused")
	MainActivity mainActivity;
	/**
	 * The context must be a MainActivity, or the cast throws ClassCastException.
	 */
	protected AboutDialog(Context context, int layoutResId) {
		super(context);
		mainActivity=(MainActivity)context;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView=getLayoutInflater().inflate(R.layout.about, null);
		setContentView(contentView);
		aboutButton=findViewById(R.id.aboutBtn);
		aboutButton.setOnClickListener(new AboutDismissListener(this));
	}

	
}
