/*
 * Shows a full-screen numeric keypad in a grid on which the user sets a password by typing it
 * twice, then stores it and moves on to MenuScreen. onCreate applies the theme, lays out the
 * screen, sizes the keys with setButtonHeight and attaches the Demo adapter, which builds one
 * Button per btns entry. The fields first and temppsswd carry state between taps: the first OK
 * keeps the entry and the second OK compares against it. A match saves the password through
 * ReturnSettings, and startIntent then seeds the database once, clears the "firstTimeCheck"
 * preference and opens MenuScreen.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class StartUpPassword extends Activity {
	TextView psswdInput, login_appname;
	/**
	 * True while waiting for the first entry; it turns false after the first non-empty OK, and
	 * from then on OK compares the input against temppsswd.
	 */
	boolean first;
	String temppsswd;
	View login_appicon;
	float fontsize;
	int btnheight, btnwidth, buttontextsize;
	/**
	 * Keypad labels in grid order. The click listener treats index 9 ("C") as clear and index 11
	 * ("OK") as confirm, so reordering this array changes which keys clear and confirm.
	 */
	String[] btns = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", "OK"};
	
	RelativeLayout password_mainlayout;
	GridView psswdButtons;
	Context cxt;
	
	ReturnSettings rs = new ReturnSettings();
	ReturnSettingsOne rs1 = new ReturnSettingsOne();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		cxt = this;
		
		// The theme is set before super.onCreate and setContentView so the inflated views pick it
		// up.
		setTheme(rs.getAppTheme(cxt));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password);

		login_appname = (TextView) findViewById(R.id.login_appname);
		login_appname.setText(cxt.getResources().getString(R.string.lock_application));

		psswdButtons = (GridView) findViewById(R.id.psswdButtons);
		psswdInput   = (TextView) findViewById(R.id.psswdInput);
		
		login_appicon       	= (View) findViewById(R.id.login_appicon);
		password_mainlayout  	= (RelativeLayout) findViewById(R.id.password_mainlayout);

		password_mainlayout.setBackgroundColor(rs.getBackColor(cxt));

		first = true;
		
		// This must run before setAdapter, because getView reads fontsize and btnheight when it
		// creates each button.
		setButtonHeight();
		
		psswdButtons.setAdapter(new Demo(this));
		
	}
	
	private void setButtonHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		
		// miniwidth is the shorter screen side. For example, on a 720x1280 screen it is 720, which
		// gives fontsize 26 and, in rotation 0, 720/7 = 102 px keys.
		final int miniwidth = (width<height)?width:height;
		
		int toppadd, leftpadd;

		if(miniwidth<500)
		{
			toppadd = (int) (0.06 * miniwidth);
			fontsize = 18.0f;
		}
		else
		{
			toppadd = (int) (0.06 * miniwidth);
			fontsize = 26.0f;
		}
		
		// getRotation gives 0 for upright or upside down and 1 for sideways; sideways uses the
		// smaller /9 size so the grid fits the shorter height.
		int i = getRotation(cxt);
		if(i==0) {
			btnheight = miniwidth/7;
			btnwidth = miniwidth/7;
		} else {
			btnheight = miniwidth/9;
			btnwidth = miniwidth/9;
		}
		
		// The padding uses the full screen sides. On 720x1280 this gives 0.15*1280 = 192 px on top
		// and 0.1*720 = 72 px on each side of the title.
		toppadd = (int) (0.15 * height);
		leftpadd = (int) (0.1 * width);
		
		login_appname.setPadding(leftpadd, toppadd, leftpadd, 0);
	}

	public int getRotation(Context context){
	    // getOrientation returns a Surface.ROTATION_* constant, which the switch folds into 0 or
	    // 1.
	    final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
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
		
		// setButtonHeight updates the size fields, but getView only applies them to newly created
		// buttons, so recycled buttons keep the size they were built with.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setButtonHeight();
			psswdButtons.invalidate();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setButtonHeight();
			psswdButtons.invalidate();
		}
	}

	public class Demo extends BaseAdapter {
		private Context mContext;
		private View.OnClickListener mOnButtonClick;

		public Demo(Context c) {
			mContext = c;
		}

		public void setOnButtonClickListener(View.OnClickListener l) {
			mOnButtonClick = l;
		}

		@Override
	    public int getCount() {
			return btns.length;
	    }

	    @Override
	    public Object getItem(int position) {
	        return 0;
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }
	    
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	Button btn;

			// Only new buttons get their text size, typeface and height; a recycled convertView is
			// reused as it is.
			if (convertView == null) {  // if it's not recycled, instantiate and initialize
			    btn = new Button(mContext);
			    btn.setTextSize(fontsize);
			    btn.setTypeface(Typeface.createFromAsset(getAssets(),"monofonto.ttf"));
			    btn.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, btnheight));
			} else {
				btn = (Button) convertView;
			}
			
			btn.setBackgroundResource(R.drawable.login_keypad);

			// The listener is set on every call so that a recycled button acts on the position it
			// now shows, not the one it was created for.
			btn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch(position)
					{
						case 9: 
							// if C is pressed
							psswdInput.setText("");
							break;
						case 11:
							// On the first OK, empty input only shows a prompt. Otherwise the
							// entry is kept in temppsswd, the field is cleared and the screen
							// switches to confirm mode.
							if(first) {
								if(psswdInput.getText().toString().equals(""))
									Toast.makeText(getBaseContext(), getResources().getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
								else {
									Toast.makeText(getBaseContext(), getResources().getString(R.string.reenterpasswd), Toast.LENGTH_SHORT).show();
									temppsswd = psswdInput.getText().toString();
									psswdInput.setText("");
									first = false;
									psswdInput.setHint(getResources().getString(R.string.enter_password));
								}
							} else {
								// On a mismatch, first stays false and temppsswd is kept, so the
								// next OK again checks only the confirmation entry.
								if(psswdInput.getText().toString().equals(temppsswd)) {
									ReturnSettings rs = new ReturnSettings();
									rs.setPassword(cxt, psswdInput.getText().toString());
									Toast.makeText(getBaseContext(), getResources().getString(R.string.enabled), Toast.LENGTH_SHORT).show();
									
									startIntent();
									
								} else
									Toast.makeText(getBaseContext(), getResources().getString(R.string.password_notmatch), Toast.LENGTH_SHORT).show();
							}
							break;
						// Digit keys append their label with no length limit.
						default: psswdInput.append(btns[position]);
							break;
					}
				}
			});

			btn.setText(btns[position]);
			return btn;
		}
	}
	
	/**
	 * Runs the database setup only while the stored check flag is set, then clears that flag. It
	 * writes firstTimeCheck = false synchronously with commit before starting MenuScreen.
	 */
	public void startIntent() {
		ReturnSettingsOne rs = new ReturnSettingsOne();
		boolean databasecheck = rs.getDatabaseCheck(cxt);
		
		if(databasecheck) {
			checkDatabase();
			rs.setDatabaseCheckToFalse(cxt);
		}
		
		PreferenceManager.getDefaultSharedPreferences(cxt).edit().putBoolean("firstTimeCheck", false).commit();
		
		Intent ii = new Intent(this, MenuScreen.class);
		startActivity(ii);
	}
	
	@Override
	public void onBackPressed() {
		
		// Back is swallowed, so the user cannot leave this setup step with the back key.
		return;
		
	}
	
	private void checkDatabase() {

		// Categories and subcategories are added only when the check reports none; currency is
		// handled the same way. Payment status, payment methods and tags are added on every call.
		boolean catstatus = rs1.checkCategoriesinDatabase(cxt);
		if(!catstatus) {
			rs1.addCategoryInDatabase(cxt);
			rs1.addSubCategoryInDatabase(cxt);
		}

		boolean currstatus = rs1.checkCurrencyinDatabase(cxt);
		if(!currstatus) {
			rs1.addCurrencyInDatabase(cxt);
		}
		
		// Add /update status in the database
		rs1.addPaymentStatusInDb(cxt);
		
		// Add payment method in the database
		rs1.addPaymentMethodInDb(cxt);			
		
		// Add tags in the database
		rs1.addTagsInDbIfEnglish(cxt);
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}
}
