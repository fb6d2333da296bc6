/*
 * Lets the user pick an account and hands its details back to the calling screen. On each resume,
 * getAccountsList loads colon-joined account strings from ReturnSettings into accountsarray and
 * sets a new Demo adapter, which shows each account's name and image. A tap splits the chosen
 * string, and sendResult returns its first six fields as extras with result code 5, then closes
 * the screen.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class AccountsList extends Activity implements
		OnItemClickListener {

	Context cxt;
	ListView payfrom_listview;
	/**
	 * Each entry is colon-joined as 0 name, 1 status, 2 payment, 3 currency, 4 add-in-budget, 5
	 * add-income-in-budget and 6 image. onItemClick and getView read these positions.
	 */
	String[] accountsarray;
	public ImageLoader imageLoader; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		setTheme(MenuScreen.MENUTHEME);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.payfromlist);

		LinearLayout accountslist_layout=(LinearLayout)findViewById(R.id.accountslist_layout);			
		accountslist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout accountslist_titleframe=(FrameLayout)findViewById(R.id.accountslist_titleframe);
		accountslist_titleframe.setBackgroundColor(Color.parseColor("#137dc1"));
		
		cxt = this;
		imageLoader=new ImageLoader(cxt.getApplicationContext());

		// Keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		payfrom_listview = (ListView) findViewById(R.id.payfrom_listview);		
		Button accountslist_back=(Button)findViewById(R.id.accountslist_back);
		Button accountslist_add=(Button)findViewById(R.id.accountslist_add);

		accountslist_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(AccountsList.this,AddAccount.class);
				startActivity(i);
				
			}
			
		});
		
		accountslist_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		// Row taps are handled by this activity's onItemClick.
		payfrom_listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		// pos indexes accountsarray directly, because the adapter shows exactly one row per entry.
		String[] details = accountsarray[pos].split("[:]");
		sendResult(details[0], details[1], details[2], details[3], details[4],details[5]);

	}

	/**
	 * The result code is 5, not RESULT_OK, so a caller must compare against 5 to read these
	 * extras.
	 */
	public void sendResult(String acctname, String status, String payment,
			String currency,String addinbudget,String addincomeinbudget) {

		Intent r = new Intent();
		r.putExtra("acctName", acctname);
		r.putExtra("acctStatus", status);
		r.putExtra("acctPayment", payment);
		r.putExtra("acctCurrency", currency);
		r.putExtra("acctAddInBudget",addinbudget);
		r.putExtra("acctAddIncomeInBudget",addincomeinbudget);
		setResult(5, r);
		finish();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Reloading here shows accounts added through the add button once the user returns.
		getAccountsList();
	}

	private void getAccountsList() {
		ReturnSettings rs=new ReturnSettings();
		accountsarray=rs.getAccountsList(cxt);
		payfrom_listview.setAdapter(new Demo(this));
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return accountsarray.length;
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(int pos, View arg1, ViewGroup arg2) {
			// A new row is inflated on every call, and the view passed in arg1 is not reused.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.payee_listview_layout, null);

			TextView listview_payeeName = (TextView) v
					.findViewById(R.id.listview_payeeName);
			ImageView listview_accountimage=(ImageView)v.findViewById(R.id.listview_accountimage);
			listview_accountimage.setVisibility(View.VISIBLE);
			String[] details = accountsarray[pos].split("[:]");
			
			// Field 6 names the image handed to imageLoader, and field 0 is the name shown.
			imageLoader.DisplayImage(details[6], listview_accountimage);
			listview_payeeName.setText(details[0]);
			return v;
		}
	}

}
