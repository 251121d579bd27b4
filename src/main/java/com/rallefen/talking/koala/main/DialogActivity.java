/*
 * Screen offering other apps in a three-column grid, with close and share buttons. onCreate builds
 * a SimpleAdapter that maps each item's key_row_title and image entries onto grid_title and
 * gridItem_imgView, sizes the columns from the screen width, then fills the list. Clicks go to
 * MarketItemClickListener, which opens a store page chosen by position, and both it and
 * DialogItemSelectedListener write selectedPosition. Share sends a recommendation text naming the
 * app and its package.
 */
package com.rallefen.talking.koala.main;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Browser;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.rallefen.talking.koala.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * show Activity to view more apps.
 */
public class DialogActivity extends Activity implements View.OnClickListener {
	int selectedPosition = 0;
	ImageView  closeButton;
	ImageView shareButton;
	private int screenWidth;
	private DisplayMetrics metrics;
	private SimpleAdapter adapter;
	private GridView libraryGrid;
	ArrayList items;
	HashMap currentItem = new HashMap();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialoglib);
		Log.e("TT","DialogActivity____onCreat");
		items=new ArrayList();
		closeButton=findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		shareButton=findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		this.screenWidth = 0;
		this.libraryGrid = findViewById(R.id.app_library);
		this.libraryGrid.setOnItemClickListener(new MarketItemClickListener(this));
		this.libraryGrid.setOnItemSelectedListener(new DialogItemSelectedListener(this));
		// The adapter reads the same items list, so entries that loadItems adds later in onCreate,
		// before the first layout, still appear.
		this.adapter = new SimpleAdapter(this,this.items, R.layout.grid_item, new String[] {"key_row_title", "image" }, new int[] { R.id.grid_title, R.id.gridItem_imgView });
		this.libraryGrid.setAdapter(this.adapter);
		this.configureColumnWidth();
		this.loadItems();
	}

	
	private void configureColumnWidth() {
		this.metrics = this.getApplicationContext().getResources().getDisplayMetrics();
		this.screenWidth = this.metrics.widthPixels;
		// Three columns share the width less 40 px; on a 480 px wide screen that is (480 - 40) / 3
		// = 146 px after integer division.
		this.libraryGrid.setColumnWidth((screenWidth - 40) / 3);
	}
	
	private void loadItems(){
		// Each entry needs its own HashMap; reusing one map would make every row show the last
		// title and image. List order is the position MarketItemClickListener maps to a store
		// page, so reordering must be mirrored there.
		currentItem = new HashMap();
	    currentItem.put("key_row_title", "Boxing Bear");
	    currentItem.put("image", R.drawable.a1);
	    this.items.add(this.currentItem);
	    
	    
	    currentItem = new HashMap();
	    currentItem.put("key_row_title", "Husky");
	    currentItem.put("image", R.drawable.a2);
	    this.items.add(this.currentItem);
	    
	    
	    currentItem = new HashMap();
	    currentItem.put("key_row_title", "Monkey");
	    currentItem.put("image", R.drawable.a3);
	    this.items.add(this.currentItem);

	}
	
	@Override
	public void onClick(View v)
	  {
	      switch (v.getId())
	      {
	      case R.id.close:
	      {
	            finish();
	            break;
	      }
	      
	      case R.id.share:
	      {
	      	
	      	 // Any exception from sendString is caught and ignored, leaving the screen open with
	      	 // no message.
	      	 try {
	      			Browser.sendString(this, "The app of "+getString(R.string.app_name)+" is an application that repeats everything you say with a funny voice. You can also let him do all kinds of games. Therefore I highly recommend it to you, sincerely hope you will love it. https://play.google.com/store/apps/details?id="+this.getApplication().getPackageName()+" ");
	      		 }
             catch (Exception e)
          	 {}
	      	
	            break;
	      }
	      }
	   }
}
