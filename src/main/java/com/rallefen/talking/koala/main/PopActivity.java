/*
 * Shows one picture and offers four actions on it. onCreate loads the asset named by the bmpValue
 * intent extra and drawable/bg.png, passes both through ScreenScale.scale and shows the result as
 * myBitmap; the photo, share, save and close buttons all route to onClick. Photo writes myBitmap
 * as a PNG file and asks the media scanner to index it. Share publishes it to MediaStore, or falls
 * back to saveToSdcard, and opens a send chooser; save hands the bitmap and its asset path to the
 * ApplicationBitmap application object and opens PuzzleActivity. MainView.canLaunch is false from
 * onCreate until onDestroy.
 */
package com.rallefen.talking.koala.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallefen.talking.koala.ApplicationBitmap;
import com.rallefen.talking.koala.R;
import com.rallefen.talking.koala.puzzle.PuzzleActivity;
import com.rallefen.talking.koala.util.ScreenScale;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class PopActivity extends Activity implements View.OnClickListener {
	Bitmap myBitmap;
	Bitmap background;
	TextView textview;
	ImageView shareTo;
	ImageView saveto;
	ImageView image;
	ImageView closeto;
	ImageView photo;
	String bmpValue;
	ApplicationBitmap appBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainView.canLaunch=false;
		setContentView(R.layout.picture);
		
		textview = new TextView(this);
		SpannableString ss = new SpannableString(this.getResources().getString(R.string.app_name)+"-"+"More Talking App for android.");
		// Start index 17 counts from the start of the whole string, so which characters get the
		// link and italic style shifts with app_name's length. The fixed suffix makes the string
		// at least 30 characters, so 17 is always in range.
		ss.setSpan(new URLSpan("https://play.google.com/store/apps/details?id=com.example.times.dog1.all"),17 ,ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),17,ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textview.setText(ss);
		// textview is never added to the layout; its spanned text is sent as EXTRA_TEXT when
		// sharing.
		textview.setMovementMethod(LinkMovementMethod.getInstance());
		
		image = findViewById(R.id.image);
		bmpValue = this.getIntent().getStringExtra("bmpValue");

		// loadBitmap returns null when the asset can't be opened or decoded, and that null is
		// passed on into ScreenScale.scale.
		myBitmap = loadBitmap(bmpValue);// load bitmap from assets

		background =  loadBitmap("drawable/bg.png");

		myBitmap = new ScreenScale(this).scale(background, myBitmap);

		image.setImageBitmap(myBitmap);

		shareTo = findViewById(R.id.shareto);

		shareTo.setOnClickListener(this);
		saveto = findViewById(R.id.saveto);
		saveto.setOnClickListener(this);
		closeto = findViewById(R.id.closeto);
		closeto.setOnClickListener(this);
		photo = findViewById(R.id.photo);
		photo.setOnClickListener(this);

		// The application object must be an ApplicationBitmap, or this cast throws
		// ClassCastException.
		appBitmap = (ApplicationBitmap) getApplicationContext();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainView.canLaunch=true;
	}

	/**
	 * Reads a path relative to the assets folder. Any failure prints the stack trace and returns
	 * null, and a stream that was opened is always closed.
	 */
	private Bitmap loadBitmap(String path) {
		Bitmap b = null;
		BufferedInputStream ins = null;
		try {
			ins = new BufferedInputStream(getAssets().open(path));
			b = BitmapFactory.decodeStream(ins);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
				}
			}
		}

		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo: {
	        // use the app name and a random number to make the photo's name.
	        String Picname = this.getResources().getString(
	                             R.string.app_name);
	        // The suffix runs from 0 to 199, so a name such as the app name followed by 57.png can
	        // recur; FileOutputStream then truncates and rewrites the existing file.
	        File PictureFile = new File("mnt/sdcard/" + Picname
	                                   + (new Random().nextInt(200)) + ".png");
	        FileOutputStream outputfile = null;
	        try {
	            // A failed createNewFile is ignored; opening the stream below is the real check,
	            // and if it fails a toast is shown and the case exits without writing.
	            PictureFile.createNewFile();
	        } catch (IOException e1) { }
	        try {
	            outputfile = new FileOutputStream(PictureFile);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	            Toast.makeText(PopActivity.this,"Could not save the photo", Toast.LENGTH_LONG).show();
	            break;
	        }

	        // PNG is lossless, so the quality of 100 has no effect on the output.
	        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputfile);

	        try {
	            outputfile.flush();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        try {
	            outputfile.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        Uri uri = Uri.parse("file:///" + PictureFile.toString());
	        // The scan broadcast on the file URI lets gallery apps list the new picture.
	        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	        Toast.makeText(PopActivity.this,"Already saved to the photo album", Toast.LENGTH_LONG).show();
			break;
		}
		case R.id.closeto: {
			finish();
			break;
		}
		case R.id.shareto: {//share to who yourself want
 		 // insertImage returns a content URI string, or null when the insert fails, which switches
 		 // to writing the file directly.
 		 String url = MediaStore.Images.Media.insertImage(getContentResolver(),myBitmap,null, null);

        Uri uri = null;
        if (url == null) {
            uri = saveToSdcard();
        } else {
            uri = Uri.parse(url);
        }

        String mString = this.getResources().getString(R.string.app_name) + "  Picture";
        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.putExtra(Intent.EXTRA_SUBJECT, mString);
        mIntent.putExtra(Intent.EXTRA_TEXT,textview.getText());
        mIntent.setType("image/*");
        // uri can still be null here when saveToSdcard could not open its file.
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(mIntent, getTitle()));
        // Finishing right after starting the chooser closes this screen, and onDestroy resets
        // MainView.canLaunch.
        finish();
        break;
		}
		case R.id.saveto: {
			// Save to the puzzle
			appBitmap.setBitmap(myBitmap);
			appBitmap.setBitmapPath(bmpValue);
			startActivity(new Intent(this, PuzzleActivity.class));
			finish();
			break;
		}
		}
	}

	//save picture into sdcard
    public Uri saveToSdcard() {
        // use the app name and a random number to make the photo's name.
        String Picname = this.getResources().getString(
                             R.string.app_name);
        // Same naming as the photo button. The returned file URI, or null when the file can't be
        // opened, is attached to the share intent.
        File PictureFile = new File("mnt/sdcard/" + Picname
                                   + (new Random().nextInt(200)) + ".png");
        FileOutputStream outputfile = null;
        try {
            PictureFile.createNewFile();
        } catch (IOException e1) { }
        try {
            outputfile = new FileOutputStream(PictureFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputfile);

        try {
            outputfile.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            outputfile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse("file:///" + PictureFile.toString());
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return uri;
    }
}
