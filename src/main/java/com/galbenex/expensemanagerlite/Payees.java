/*
 * Lists the payees stored for the payee type, with a back button, an add button and an empty-state
 * hint. onResume reloads the list each time the screen becomes visible, so a payee created through
 * AddPayee appears on return. Tapping a row opens PayeeDetails for that payee, passing its id,
 * name and type.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Payees extends Activity implements AdapterView.OnItemClickListener {

	Context cxt;
	/**
	 * Rows from getPayeesListByType, each split on ':' with field 0 the id and field 1 the name;
	 * the adapter and click handler index it by position.
	 */
	String[] payeesarray;
	String payeeType;
	// ListView adapter
	ListView payee_listview;
	TextView payee_nopayee;
	ImageView payee_nopayee_arrow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payees);
		
		RelativeLayout payees_layout = (RelativeLayout)findViewById(R.id.payees_layout);
		payees_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		FrameLayout payees_titleframe = (FrameLayout)findViewById(R.id.payees_titleframe);
		payees_titleframe.setBackgroundColor(Color.parseColor("#2d9ec1"));
		
		cxt = this;
		// The type is fixed to the payee string here and passed on to AddPayee and PayeeDetails.
		payeeType = getResources().getString(R.string.payee);
		payee_nopayee = (TextView) findViewById(R.id.payee_nopayees);
		TextView payees_title = (TextView) findViewById(R.id.payees_title);
		payees_title.setText(payeeType);
		payee_nopayee_arrow = (ImageView) findViewById(R.id.payee_nopayees_arrow);

		if (payeeType.equals(getResources().getString(R.string.payee))) {
			payee_nopayee.setText(getResources().getString(R.string.add) + " ("
							+ getResources().getString(R.string.payee) + ")");
		} else {
			payee_nopayee.setText(getResources().getString(R.string.add) + " ("
							+ getResources().getString(R.string.payer) + ")");
		}
		payee_listview = (ListView) findViewById(R.id.payees_listview);
		Button payees_back = (Button) findViewById(R.id.payees_back);
		Button payees_add = (Button) findViewById(R.id.payees_add);
		payee_listview.setOnItemClickListener(this);

		payees_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		payees_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The add screen receives the type under the lower-case key "payeetype".
				Intent addinc = new Intent(Payees.this, AddPayee.class);
				addinc.putExtra("payeetype", payeeType);
				startActivity(addinc);

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// The extra keys "rowId", "payeeName" and "payeeType" must match the ones PayeeDetails
		// reads in its onCreate.
		String[] det = payeesarray[pos].split("[:]");
		Intent i = new Intent(this, PayeeDetails.class);
		i.putExtra("rowId", det[0]);
		i.putExtra("payeeName", det[1]);
		i.putExtra("payeeType", payeeType);
		startActivity(i);
	}

	

	@Override
	public void onResume() {
		super.onResume();
		getPayeesList();
	}

	/**
	 * Reloads the rows, toggles the empty-state text and arrow together, then sets a new adapter
	 * so the list matches the new array.
	 */
	private void getPayeesList() {
		payeesarray = MenuScreen.rs.getPayeesListByType(cxt, payeeType);
		if (payeesarray.length > 0) {
			payee_nopayee.setVisibility(View.GONE);
			payee_nopayee_arrow.setVisibility(View.GONE);
		} else {
			payee_nopayee.setVisibility(View.VISIBLE);
			payee_nopayee_arrow.setVisibility(View.VISIBLE);
		}
		payee_listview.setAdapter(new Demo(cxt));

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Items expose no objects or ids; row clicks use the position into payeesarray.
	 */
	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		public int getCount() {
			return payeesarray.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// create a new view for each item referenced by the adapter
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call without reusing convertView, and only the
			// name field of the row is shown.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.payee_listview_layout, null);

			TextView listview_payeeName = (TextView) v
					.findViewById(R.id.listview_payeeName);

			String[] payees = payeesarray[pos].split("[:]");
			listview_payeeName.setText(payees[1]);

			return v;
		}
	}

}
