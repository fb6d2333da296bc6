/*
 * Shows a full-screen list of language names. Tapping one stores the matching language code under
 * "DefaultLanguage" in the default shared preferences and opens StartUpCurrency. It reuses the
 * currency-screen layout for the page and a payee row layout for each entry. languagearray and
 * languagecode are parallel arrays: the list position of a name is the index of its code.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StartupLanguage extends Activity implements AdapterView.OnItemClickListener{

	ListView selectlanguage_listview;
	
	Context cxt;
	
	/**
	 * Both arrays hold 22 entries in the same order. For example, "Suomi" sits at position 7, so
	 * tapping it stores languagecode[7], "fi".
	 */
	String[] languagearray = {"English",
							  "Català",
							  "Česky",
							  "Dansk",
							  "Deutsch",
							  "Ελληνικά",
							  "Español",
							  "Suomi",
							  "Français",
							  "Magyar",
							  "Italiano",
							  "日本語",
							  "한국어",
							  "Nederlands",
							  "Polski",
							  "Português",
							  "Русский",
							  "Svenska",
							  "ไทย / Phasa Thai",
							  "Türkçe",
							  "Українська",
							  "中文",
							  };
		
	String[] languagecode = {"en",
			"ca",
			"cs",
			"da",
			"de",
			"el",
			"es",
			"fi",
			"fr",
			"hu",
			"it",
			"ja",
			"ko",
			"nl",
			"pl",
			"pt",
			"ru",
			"sv",
			"th",
			"tr",
			"uk",
			"zh",};	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		cxt = this;
		
		// Hide the status bar at the top
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The screen borrows the startup currency layout, so its views are looked up by
		// startupcurrency_* ids.
		setContentView(R.layout.startup_currency);

		TextView startupcurrency_title = (TextView) findViewById(R.id.startupcurrency_title);
		// The title is fixed English text, not a string resource.
		startupcurrency_title.setText("Select ( Language )");
		startupcurrency_title.setTextColor(Color.WHITE);

		RelativeLayout startupcurrency_mainlayout = (RelativeLayout) findViewById(R.id.startupcurrency_mainlayout);startupcurrency_mainlayout.setBackgroundColor(cxt.getColor(R.color.holobackground_color));
		
		selectlanguage_listview = (ListView) findViewById(R.id.startupcurrency_listview);

		selectlanguage_listview.setOnItemClickListener(this);

		selectlanguage_listview.setAdapter(new Demo(this));
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// pos indexes languagecode directly. commit writes synchronously, so the value is saved
		// before the next screen starts.
		PreferenceManager.getDefaultSharedPreferences(cxt).edit().putString("DefaultLanguage", languagecode[pos]).commit();
		
		Intent ii = new Intent(this, StartUpCurrency.class);
		startActivity(ii);
	}

	@Override
	public void onBackPressed() {
		
		// Back is ignored during this setup step.
		return;
	}
	
	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}
		
		@Override
	    public int getCount() {
			// The row count comes from languagearray; languagecode must be at least as long, or
			// onItemClick would index past its end.
			return languagearray.length;
	    }

	    @Override
	    public Object getItem(int position) {
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }
	    
	    @Override
	    public View getView(int pos, View convertView, ViewGroup parent) {
	    	
	    	// Each call inflates a fresh row and ignores convertView.
	    	LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View v = mInflater.inflate(R.layout.payee_listview_layout, null);
	        
	        TextView listview_payeeName = (TextView) v.findViewById(R.id.listview_payeeName);
	        listview_payeeName.setTextColor(Color.WHITE);
	        
	        listview_payeeName.setText(languagearray[pos]);
	        
			return v;
		}	
	}
}
