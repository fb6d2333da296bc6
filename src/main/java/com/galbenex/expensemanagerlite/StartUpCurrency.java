/*
 * Shows the first-run currency picker. onCreate first applies the language saved under
 * "DefaultLanguage" (or the device language if none is saved), then lists every currency code from
 * ReturnSettings with its symbol. Tapping a row stores that currency through DBAdapt and opens the
 * theme selection screen. The back button is disabled, so picking a currency is the only way
 * forward.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

public class StartUpCurrency extends Activity implements
		OnItemClickListener {
	ListView startupcurrency_listview;
	Context cxt;
	String[] currcodearray;
	ReturnSettings rs = new ReturnSettings();

	public void onCreate(Bundle savedInstanceState) {
		cxt = this;
		// The locale is changed on the base context's resources before setContentView, so the
		// layout and the title strings load in the chosen language.
		String defaultLang = Locale.getDefault().getLanguage();
		SharedPreferences sharedPrefLang = PreferenceManager
				.getDefaultSharedPreferences(cxt);
		String langcode = sharedPrefLang.getString("DefaultLanguage",
				defaultLang);
		Locale locale = new Locale(langcode);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());
		getWindow().setFlags(1024, 1024);
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why it sits between
		// super.onCreate and the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startup_currency);
		TextView startupcurrency_title = (TextView) findViewById(R.id.startupcurrency_title);
		startupcurrency_title.setText(cxt.getResources().getText(R.string.select)+ " ("+ cxt.getResources().getText(R.string.currency)+")");
		startupcurrency_title.setTextColor(Color.WHITE);
	
		RelativeLayout startupcurrency_mainlayout = (RelativeLayout) findViewById(R.id.startupcurrency_mainlayout);
		startupcurrency_mainlayout.setBackgroundColor(cxt.getColor(R.color.holobackground_color));
		startupcurrency_listview = (ListView) findViewById (R.id.startupcurrency_listview);
		ReturnSettings rs = new ReturnSettings();
		
		currcodearray = rs.getCurrencyCodesArray(cxt);
	
		
		startupcurrency_listview.setAdapter(new Demo(this));
		startupcurrency_listview.setOnItemClickListener(this);
	}
	
	/**
	 * Left empty so that back does nothing, which keeps the user on this screen until a currency
	 * is picked.
	 */
	@Override
	public void onBackPressed(){
	}

	/**
	 * Adapter over currcodearray: the row count is the array length, and getItem and getItemId
	 * give nothing useful, so clicks are resolved by position alone.
	 */
	public class Demo extends BaseAdapter {
		private Context mContext;


		public Demo(Context context) {
			mContext = context;

		}


		public int getCount() {
			return currcodearray.length;
		}

		
		public Object getItem(int position) {
			return null;
		}

	
		public long getItemId(int position) {
			return 0;
		}


		public View getView(final int pos, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
			View v = inflater.inflate(R.layout.payee_listview_layout, null);

			TextView listview_payeeName = (TextView) v.findViewById(R.id.listview_payeeName);
			listview_payeeName.setTextColor(Color.WHITE);
			// Each row shows a marker, the currency code and, in parentheses, the symbol that
			// getCurrencySymbol returns for that code.
			listview_payeeName.setText("  \u226b " + currcodearray[pos]+" ("+rs.getCurrencySymbol(currcodearray[pos])+")");
			return v;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View rowview, int position,
			long id) {
		// The currency is saved before the theme screen starts; this activity stays on the back
		// stack.
		saveCurrency(position);
		Intent i = new Intent(this, StartUpThemeSelect.class);
		startActivity(i);
		
	}
	/**
	 * Opens DBAdapt, runs createDataBase and continues to openDataBase even if it threw (the error
	 * is only printed). It then stores the code in both of the first two arguments and the
	 * position as text, so position 3 is saved as "3", and closes the database.
	 */
	public void saveCurrency(int position) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {

			e.printStackTrace();
		}

		db.openDataBase();
		db.addSavedCurrency(currcodearray[position],
				currcodearray[position], position + "");

		db.close();
		}
}
