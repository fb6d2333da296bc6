/*
 * Shows a grid of category image names read from a raw text resource and returns the one the user
 * picks. onCreate loads the names with readTxt and hands them, with a cell size, to
 * AddCategoryLazyAdapter. Taps update imgname and previousView. Save sends imgname back with
 * result code 3; Back finishes without setting a result.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CategoryImages extends Activity {

	/**
	 * One entry per line of the raw resource, in grid order, so a grid position indexes it
	 * directly.
	 */
	String[] ImageName;
	String imgname;
	Button catimg_save;
	/**
	 * The last highlighted grid cell, kept so its background can be cleared when another cell is
	 * tapped.
	 */
	private View previousView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// request cell color,title name according to menu screen
		setTheme(MenuScreen.MENUTHEME);
		// Set Fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// super.onCreate and the layout come after setTheme so the inflated views use the chosen
		// theme.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoryimages);

		// ========= LayoutDeclarations=========================//
		// layout declaration
		LinearLayout catimg_layout = (LinearLayout) findViewById(R.id.catimg_layout);
		catimg_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout catimg_titleframe = (FrameLayout) findViewById(R.id.catimg_titleframe);
		catimg_titleframe.setBackgroundColor(Color.parseColor("#e5464a"));

		// Title declaration
		TextView catimg_title = (TextView) findViewById(R.id.catimg_title);
		catimg_title.setText(getResources().getString(R.string.add_category));

		// button declaration
		catimg_save = (Button) findViewById(R.id.catimg_save);
		Button catimg_back = (Button) findViewById(R.id.catimg_back);

		// Read the list
		String imgnamestr = readTxt();
		// The split pattern is a single newline, so each line becomes one entry; trailing empty
		// strings are dropped by split.
		ImageName = imgnamestr.split("[\n]");
		
		// The default selection is the fourth entry, so Save without any tap still returns a name;
		// the resource needs at least four lines or this index throws.
		imgname = ImageName[3];

		// code to find screen size
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// One tenth of the screen width becomes the cell size passed to the adapter, e.g. a width
		// of 1080 pixels gives 108.
		int size_x = size.x / 10;

		final GridView catimages_gridview = (GridView) findViewById(R.id.catimg_gridview);
		AddCategoryLazyAdapter adapter = new AddCategoryLazyAdapter(this,
				ImageName, size_x);
		catimages_gridview.setAdapter(adapter);

		// back button press action
		catimg_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		catimages_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {

				// Catch the selected value

				if (previousView != null) {
					// Colour 0 is fully transparent, which removes the earlier highlight.
					previousView.setBackgroundColor(0);
				}
				previousView = v;

				// The highlight contrasts with the theme: white for the Sherlock no-action-bar
				// theme, black for any other.
				if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) {
					v.setBackgroundColor(Color.WHITE);
				} else {
					v.setBackgroundColor(Color.BLACK);
				}

				imgname = ImageName[position];
				catimages_gridview.invalidate();
			}

		});

		// Save button click action
		catimg_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent result = new Intent();

				result.putExtra("Selectedimage", imgname);
				// Result code 3 with the "Selectedimage" extra is what the calling activity
				// receives.
				setResult(3, result);

				finish();

			}
		});
	}

	/**
	 * Reads the whole catimages raw resource one byte at a time into memory and decodes it with
	 * the platform default charset; on IOException the bytes read so far are returned, possibly as
	 * an empty string.
	 */
	private String readTxt() {

		InputStream inputStream = getResources().openRawResource(
				R.raw.catimages);

		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		try {
			int i = inputStream.read();
			while (i != -1) {
				byteStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return byteStream.toString();
	}

}
