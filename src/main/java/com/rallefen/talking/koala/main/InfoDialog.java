/*
 * Dialog that shows the info layout, with an infoBtn that dismisses it through an
 * InfoDismissListener; MainActivity creates a new one for each info menu pick.
 */
package com.rallefen.talking.koala.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rallefen.talking.koala.R;

public class InfoDialog extends AlertDialog {
	View contentView;
	Button infoButton;
	
	Context context;
	protected InfoDialog(Context context) {
		super(context);
		this.context=context;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout linear = new LinearLayout(context);
		// The unattached LinearLayout lets the inflater read the info root's layout params; with
		// attachToRoot false the view stays free for setContentView.
		contentView=getLayoutInflater().inflate(R.layout.info, linear,false);
		setContentView(contentView);
		infoButton=findViewById(R.id.infoBtn);
		infoButton.setOnClickListener(new InfoDismissListener(this));
	}

	
}
