/*
 * Lists every stored payer, with the type fixed to the R.string.payer text, and opens PayeeDetails
 * for the tapped entry. onCreate only wires views and buttons; onResume calls getPayeesList, which
 * reloads payeesarray through MenuScreen.rs, shows the add hint and its arrow only when the array
 * is empty, and sets a new Demo adapter. The add button opens AddPayee with the same type, and
 * each row's entry is split on ':' into an id and a name.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Payers extends Activity implements OnItemClickListener {

	Context cxt;
	ListView payee_listview;

	String[] payeesarray;
	String payeeType;
	
	TextView payee_nopayee;
	ImageView payee_nopayee_arrow;

	public void onCreate(Bundle savedInstanceState) {
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.payees);

		RelativeLayout payees_layout = (RelativeLayout) findViewById(R.id.payees_layout);
		payees_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout payees_titleframe = (FrameLayout) findViewById(R.id.payees_titleframe);
		payees_titleframe.setBackgroundColor(Color.parseColor("#b43cda"));

		cxt = this;
		
		// This one value drives the title, the hint text, the lookup in getPayeesList and the type
		// passed to AddPayee and PayeeDetails.
		payeeType = getResources().getString(R.string.payer);
		
		payee_nopayee = (TextView) findViewById(R.id.payee_nopayees);
		TextView payees_title = (TextView) findViewById(R.id.payees_title);
		payees_title.setText(payeeType);
		
		payee_nopayee_arrow = (ImageView) findViewById(R.id.payee_nopayees_arrow);
		
    	String desc;
		// desc is the add label followed by the type name in parentheses, shown as the empty-list
		// hint.
		if(payeeType.equals(getResources().getString(R.string.payee))) {
			desc = getResources().getString(R.string.add) + " (" + getResources().getString(R.string.payee) + ")";
		} else {
			desc = getResources().getString(R.string.add) + " (" + getResources().getString(R.string.payer) + ")";
		}
		payee_nopayee.setText(desc);

		Button payees_back = (Button) findViewById(R.id.payees_back);
		Button payees_add = (Button) findViewById(R.id.payees_add);

		payees_back.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		payees_add.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent addinc = new Intent(Payers.this, AddPayee.class);
				addinc.putExtra("payeetype", payeeType);
				startActivity(addinc);
			}
		});

		payee_listview = (ListView) findViewById(R.id.payees_listview);
		payee_listview.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// det[0], the text before the first ':', goes out as rowId and det[1] as payeeName; both
		// are passed as strings.
		String[] det = payeesarray[pos].split("[:]");
		Intent i = new Intent(this, PayeeDetails.class);
		i.putExtra("rowId", det[0]);
		i.putExtra("payeeName", det[1]);
		i.putExtra("payeeType", payeeType);
		startActivity(i);
	}

	public void onResume() {
		super.onResume();
		getPayeesList();
	}

	private void getPayeesList() {
		payeesarray = MenuScreen.rs.getPayeesListByType(cxt, payeeType);
		
		// For an empty result the adapter reports zero rows, so the hint and arrow take the place
		// of the list.
		if(payeesarray.length>0) {
			payee_nopayee.setVisibility(View.GONE);
			payee_nopayee_arrow.setVisibility(View.GONE);
		} else {
			payee_nopayee.setVisibility(View.VISIBLE);
			payee_nopayee_arrow.setVisibility(View.VISIBLE);
		}
		
		payee_listview.setAdapter(new Demo(cxt));
	}

	public void onPause() {
		super.onPause();

	}

	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context context) {
			mContext = context;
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

		/**
		 * Each row is inflated fresh and shows index 1 of the split entry, the same value
		 * onItemClick sends as payeeName.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) {
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.payee_listview_layout, null);

			TextView listview_payeeName = (TextView) v.findViewById(R.id.listview_payeeName);

			listview_payeeName.setText(payeesarray[pos].split("[:]")[1]);

			return v;
		}

	}

}
