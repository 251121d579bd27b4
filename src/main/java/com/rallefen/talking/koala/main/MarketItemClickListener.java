/*
 * Opens a store details page for the clicked DialogActivity grid entry: positions 0, 1 and 2 each
 * map to a fixed package, matching the order in which loadItems adds its entries. Positions not
 * below items.size() are ignored, as are in-range positions past 2. A failure to start the
 * activity, such as no app handling the market link, is caught and ignored.
 */
package com.rallefen.talking.koala.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class MarketItemClickListener implements AdapterView.OnItemClickListener {
	final DialogActivity activity;

	  MarketItemClickListener(DialogActivity activity){
	    this.activity=activity;
	  }
	  
	  @Override
	  public void onItemClick(AdapterView<?> av, View v, int position, long id) {
	    activity.selectedPosition=position;
	    if (position < activity.items.size()) {
	     
	      if (position == 0) {
	        try {
	          activity.startActivity(new Intent(Intent.ACTION_VIEW,
			  Uri.parse("market://details?id=com.rallefen.talking.bear")));
          }
          catch (Exception e) {}
	      }
	      if (position == 1) {
	        try {
	          activity.startActivity(new Intent(Intent.ACTION_VIEW,
			  Uri.parse("market://details?id=com.rallefen.talking.husky")));
          }
          catch (Exception e) {}
	      }
	      if (position == 2) {
	        try {
	          activity.startActivity(new Intent(Intent.ACTION_VIEW,
			  Uri.parse("market://details?id=com.rallefen.talking.monkey")));
          }
          catch (Exception e) {}
	      }
	      
	    }
	  }
	}
