/*
 * Shows a full-screen choice between two app themes, each with a preview image and a button. The
 * previews are sized from a third of the screen width. Either button stores its own label string
 * as the default theme through ReturnSettings.setDefaultAppTheme, then opens StartUpPassword. The
 * back key is ignored, so the user must pick a theme to continue.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class StartUpThemeSelect extends Activity{
	DBAdapt db;

	Context cxt;
	Calendar cal1, cal2;
	Compare cmp;
	
	private int year;
	private int month;
	private int day;
	
	double rolloveramount, historybudgetamount;
	
	String exptype, category, subcategory, amount, currency, rollover, cycle, fromdate, todate;
	String catimage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Hide the status bar at the top
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startup_theme);
		
		cxt = this;
		
		TextView startuptheme_title = (TextView) findViewById(R.id.startuptheme_title);
		// The title is the "select" string followed by the "application theme" string in
		// parentheses, both read from resources.
		startuptheme_title.setText(cxt.getResources().getString(R.string.select) +" (" + cxt.getResources().getString(R.string.application_theme) + ")");
		startuptheme_title.setTextColor(Color.WHITE);

		// Context.getColor(int) needs API level 23 or later.
		RelativeLayout startuptheme_mainlayout = (RelativeLayout) findViewById(R.id.startuptheme_mainlayout);startuptheme_mainlayout.setBackgroundColor(cxt.getColor(R.color.holobackground_color));

		ImageView startuptheme_lightimage = (ImageView) findViewById(R.id.startuptheme_lightimage);
		ImageView startuptheme_holoimage = (ImageView) findViewById(R.id.startuptheme_holoimage);
		Button startuptheme_lightbutton = (Button) findViewById(R.id.startuptheme_lightbutton);
		Button startuptheme_holobutton = (Button) findViewById(R.id.startuptheme_holobutton);
		View startuptheme_line = (View) findViewById(R.id.startuptheme_line);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// width is a third of the screen width. On a 1080 px wide screen it is 360, which makes
		// each preview 360 px wide and 360*1.77 = 637 px tall, with a 3 px wide divider line.
		int width = size.x/3;
		int height = size.y;
		
		startuptheme_line.getLayoutParams().height = (int) (width * 1.77f);
		startuptheme_line.getLayoutParams().width = (int) (width * 0.01);

		startuptheme_lightimage.getLayoutParams().height = (int) (width * 1.77f);
		startuptheme_lightimage.getLayoutParams().width = width;
		
		startuptheme_holoimage.getLayoutParams().height = (int) (width * 1.77f);
		startuptheme_holoimage.getLayoutParams().width = width;
		
		startuptheme_lightbutton.setText(cxt.getResources().getString(R.string.light));
		startuptheme_holobutton.setText(cxt.getResources().getString(R.string.holo));

		startuptheme_lightbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReturnSettings rs = new ReturnSettings();
				// The stored theme value is the localized button label taken from resources, not a
				// fixed code.
				rs.setDefaultAppTheme(cxt, cxt.getResources().getString(R.string.light));
				// StartUpPassword opens on top of this activity, which is not finished.
				Intent i = new Intent(StartUpThemeSelect.this, StartUpPassword.class);
				startActivity(i);
			}
		});

		startuptheme_holobutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReturnSettings rs = new ReturnSettings();
				rs.setDefaultAppTheme(cxt, cxt.getResources().getString(R.string.holo));
				Intent i = new Intent(StartUpThemeSelect.this, StartUpPassword.class);
				startActivity(i);
			}
		});
		
	}

	@Override
	public void onBackPressed() {

		// Back is ignored, so this step cannot be skipped with the back key.
		return;
	}
}
