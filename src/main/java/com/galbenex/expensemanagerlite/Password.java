/*
 * Shows a full-screen numeric keypad that guards the way into MenuScreen with a stored password.
 * onCreate applies the saved language and theme, inflates the layout, loads the stored password,
 * sizes the keypad from the screen, and then hands the grid to the inner Demo adapter. Demo builds
 * one Button for each entry of btns and routes taps: digits append to psswdInput, C clears it, and
 * OK compares it with savedData. setButtonHeight writes the shared fields btnheight and fontsize,
 * and Demo.getView reads them, so the sizes must be computed before the adapter lays out buttons.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

public class Password extends Activity {
	TextView psswdInput;
	RelativeLayout password_mainlayout;
	float fontsize;
	/**
	 * Holds only the text before the first comma of the stored password, and the keypad entry is
	 * compared with it exactly.
	 */
	String savedData;
	int btnwidth, btnheight;
	TextView login_appname;
	GridView psswdButtons;
	View login_appicon;
	Context cxt;

	// Keypad buttons
	String btns[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "C",
			"0", "OK" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		cxt = this;

		// The language saved under DefaultLanguage, or the device language if none is saved, is
		// applied to the resources before setContentView, so the layout and later getString calls
		// use that language.
		String defaultLang = Locale.getDefault().getLanguage();
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(cxt);
		String langcode = sp.getString("DefaultLanguage", defaultLang);
		Locale locale = new Locale(langcode);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		// Getting details saved in sharedpreferences
		ReturnSettings rs = new ReturnSettings();
		// setTheme runs before super.onCreate and before the layout is inflated, because that is
		// when Android reads the theme.
		setTheme(rs.getAppTheme(cxt));

		// To hide notification panel
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		// Title bar hidden
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FEATURE_NO_TITLE is requested just above because Android only accepts
		// requestWindowFeature before content is set.
		setContentView(R.layout.password);

		password_mainlayout = (RelativeLayout) findViewById(R.id.password_mainlayout);
		password_mainlayout.setBackgroundColor(rs.getBackColor(cxt));

		// Layout objects initialized
		login_appname = (TextView) findViewById(R.id.login_appname);
		psswdButtons = (GridView) findViewById(R.id.psswdButtons);
		psswdInput = (TextView) findViewById(R.id.psswdInput);
		login_appicon = (View) findViewById(R.id.login_appicon);

		savedData = rs.getPassword(cxt);

		// For example, a stored value of "1234,abc" leaves "1234", and a value without a comma is
		// used whole.
		if (savedData.contains(",")) {
			String temp[] = savedData.split("[,]");
			savedData = temp[0];
		}

		// Must run before the adapter is set, because getView reads btnheight and fontsize.
		setButtonHeight();
		psswdButtons.setAdapter(new Demo(this));
	}

	private void setTimeandDate() {
		final TextView login_time = (TextView) findViewById(R.id.login_time);
		final TextView login_dayanddate = (TextView) findViewById(R.id.login_dayanddate);
		final Time time = new Time();

		System.out.println("time: " + time.hour + ":" + time.minute);

		// Each second this thread posts to the UI thread, which rereads the clock and shows the
		// hour and minute. On odd seconds the colon becomes a space, so it blinks: 9:05, then 9
		// 05. The loop ends only when the thread is interrupted.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					while (!isInterrupted()) {
						Thread.sleep(1000);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								time.setToNow();
								String timetemp;
								if (time.second % 2 == 0) {
									timetemp = time.hour + ":"
											+ checkNumber(time.minute);
								} else {
									timetemp = time.hour + " "
											+ checkNumber(time.minute);
								}
								login_time.setText(timetemp);
							}
						});
					}
				} catch (InterruptedException e) {
				}
			}
		};
		t.start();
		
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and getWeekDay maps it onto
		// weekdays_array.
		int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		String day = getWeekDay(dayOfWeek);

		ReturnSettings rs = new ReturnSettings();

		login_dayanddate.setText(day + ", "
				+ rs.getDateInFormat(cxt, rs.getCurrentDate()));

		login_time.setVisibility(View.VISIBLE);
		login_dayanddate.setVisibility(View.VISIBLE);
	}

	/**
	 * Pads values below 10 to two digits, so 5 gives "05" and 42 stays "42".
	 */
	public String checkNumber(int num) {
		String number;
		if (num < 10) {
			number = "0" + num;
		} else {
			number = num + "";
		}
		return number;
	}

	private String getWeekDay(int day_name) {
		String day = "";
		String[] weekdays = getResources().getStringArray(R.array.weekdays_array);
		
		// Subtracting one makes Sunday (1) index 0, so the array must list seven names starting
		// with Sunday.
		day = weekdays[day_name-1];
		return day;
	}
	public int getRotation(Context context) {
		final int rotation = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getOrientation();
		// Maps the four display rotations to 0 for ROTATION_0 and ROTATION_180 and to 1 for the
		// others, and setButtonHeight uses this to pick the button divisor.
		switch (rotation) {
		case Surface.ROTATION_0:
			return 0;
		case Surface.ROTATION_90:
			return 1;
		case Surface.ROTATION_180:
			return 0;
		default:
			return 1;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a switch between portrait and landscape, the sizes are recomputed and the adapter
		// is told to redraw, so getView gives every button the new btnheight.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setButtonHeight();
			((BaseAdapter) psswdButtons.getAdapter()).notifyDataSetChanged();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setButtonHeight();
			((BaseAdapter) psswdButtons.getAdapter()).notifyDataSetChanged();
		}

	}

	private void setButtonHeight() {
		// Button size set according to the screen size
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		int height = size.y;

		int temp;
		// temp is the shorter screen side, for example 720 on a 720x1280 display.
		if (width < height) {
			temp = width;
		} else {
			temp = height;
		}

		// Get different sizes
		int btns_first;
		int btns_second;
		int toppad;
		int leftpad;

		// Base value for screen dimension

		if (temp < 500) {
			btns_first = (int) (temp * 0.06);
			fontsize = 14;
		} else {
			btns_first = (int) (temp * 0.06);
			fontsize = 22;
		}

		int orien = getRotation(cxt);
		// Rotations 0 and 180 use a seventh of the shorter side, and 90 and 270 use a ninth, so
		// for temp 720 the button is 102 or 80 px.
		if (orien == 0) {
			btnheight = temp / 7;
			btnwidth = temp / 7;
		} else {
			btnheight = temp / 9;
			btnwidth = temp / 9;
		}
		// The app name is pushed down by 15% of the height and inset by 10% of the width on each
		// side, which is 192 and 72 px on a 720x1280 display.
		toppad = (int) (height * 0.15);
		leftpad = (int) (width * 0.1);

		login_appname.setPadding(leftpad, toppad, leftpad, 0);
	}

	// GridView adapter
	public class Demo extends BaseAdapter {
		private Context mContext;
		private View.OnClickListener mOnButtonClick;

		public Demo(Context c) {
			mContext = c;
		}

		public void setOnButtonClickListener(View.OnClickListener l) {
			mOnButtonClick = l;
		}

		public int getCount() {
			return btns.length;
		}

		public Object getItem(int position) {
			return 0;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Button btn;

			// A new Button gets its font size and the asset typeface once. A recycled one keeps
			// them, and only its layout, background, listener and label are reset below.
			if (convertView == null) // if it's not recycled, initialize some
			{ // attributes
				btn = new Button(mContext);
				btn.setTextSize(fontsize);
				btn.setTypeface(Typeface.createFromAsset(getAssets(),
						"monofonto.ttf"));
			} else {
				btn = (Button) convertView;
			}
			btn.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, btnheight));

			btn.setBackgroundResource(R.drawable.login_keypad);
			// The listener captures position, so each button's role comes from its index in btns.
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					switch (position) {
					// Index 9 is the C key and clears the entry.
					case 9:
						psswdInput.setText("");
						break;
					// Index 11 is OK. A match with savedData opens MenuScreen. A mismatch vibrates
					// for 500 ms, shows the incorrect-password toast and clears the entry, so the
					// next try starts empty.
					case 11:
						if (psswdInput.getText().toString().equals(savedData)) {
							startIntent();
						} else {
							Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							v1.vibrate(500);
							Toast.makeText(getBaseContext(),
									getResources().getString(R.string.incorrect_passwd),
									Toast.LENGTH_SHORT).show();
							psswdInput.setText("");

						}
						break;

					// All other indexes, including 10 for the 0 key, append their digit.
					default:
						psswdInput.append(btns[position]);
					}
				}
			});
			btn.setText(btns[position]);
			return btn;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Back presses do nothing here, so the back key cannot leave the keypad.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Starts MenuScreen without calling finish on this activity.
	 */
	private void startIntent() {

		Intent intent = new Intent(this, MenuScreen.class);
		startActivity(intent);
	}

}
