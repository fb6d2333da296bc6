/*
 * Shows the recurring transfers held by MenuScreen.rs, one row per colon-separated record, with a
 * hint and an arrow in place of the list when there are none. onResume calls getRecurrent, so the
 * list reloads each time the screen returns, including after AddTransferRecurrent or
 * UpdateTransferRecurrent finishes. The Demo adapter parses each record to fill its row. Tapping a
 * row sends that record's id field to UpdateTransferRecurrent as the "recid" extra.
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

public class TransferRecurrentList extends Activity implements
		AdapterView.OnItemClickListener {

	ListView recurrent_listview;
	TextView recurrentdesc;
	ImageView recurrrents_norecurrents_arrow;

	Context cxt;
	public ImageLoader imageLoader;
	
	String currcode;
	/**
	 * Loaded records in the order the list shows them; getRecurrent fills this before any row is
	 * drawn or tapped.
	 */
	String recurrentsarray[];

	public void onCreate(Bundle savedInstanceState) {

		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.recurrentlist);

		cxt = this;
		
		// Built with the application context so it is not tied to this activity; each row's image
		// is loaded through it.
		imageLoader = new ImageLoader(cxt.getApplicationContext());

		RelativeLayout recurrlist_layout = (RelativeLayout) findViewById(R.id.recurrlist_layout);
		recurrlist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout recurrlist_titleframe = (FrameLayout) findViewById(R.id.recurrlist_titleframe);
		recurrlist_titleframe.setBackgroundColor(cxt
				.getColor(R.color.accounts_color));

		Button recurrentlist_back = (Button) findViewById(R.id.recurrlist_back);
		Button recurrlist_add = (Button) findViewById(R.id.recurrlist_add);
		recurrentlist_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		recurrlist_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only starts the add screen; the new record appears when onResume reloads the
				// list.
				Intent ii = new Intent(TransferRecurrentList.this,
						AddTransferRecurrent.class);
				startActivity(ii);
			}
		});
		recurrent_listview = (ListView) findViewById(R.id.recurrent_listview);
		recurrent_listview.setOnItemClickListener(this);

		recurrentdesc = (TextView) findViewById(R.id.recurrentdesc);
		recurrrents_norecurrents_arrow = (ImageView) findViewById(R.id.recurrrents_norecurrents_arrow);
		
		// The empty-state hint reads as the add-transfer text followed by the recurrents text in
		// brackets.
		String desc = getResources().getString(R.string.add_transfer) + " (" + getResources().getString(R.string.recurrents) + ")";
		recurrentdesc.setText(desc);
	}

	private void getRecurrent() {

		// Each entry is a colon-separated record. Fields 0 to 6 are id, to account, from account,
		// cycle, from amount, next due and from currency, so no field may itself contain ':'.
		recurrentsarray = MenuScreen.rs.getRecurrentsList(cxt,
				getResources().getString(R.string.transfer));
		// With zero records the hint and arrow appear over an empty list; otherwise both are
		// hidden.
		if (recurrentsarray.length > 0) {
			recurrentdesc.setVisibility(View.GONE);
			recurrrents_norecurrents_arrow.setVisibility(View.GONE);

		} else {
			recurrentdesc.setVisibility(View.VISIBLE);
			recurrrents_norecurrents_arrow.setVisibility(View.VISIBLE);
		}
		// A new adapter is set each time because it reads recurrentsarray from the activity
		// directly.
		recurrent_listview.setAdapter((new Demo(TransferRecurrentList.this)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View listView, int pos,
			long arg3) {

		// pos indexes recurrentsarray directly because the adapter shows one row per entry; field
		// 0 is the record id.
		String[] recid = recurrentsarray[pos].split("[:]");
		Intent i = new Intent(TransferRecurrentList.this, UpdateTransferRecurrent.class);
		i.putExtra("recid", recid[0]);
		startActivity(i);
	}

	protected void onResume() {
		// Reloading before super.onResume means each return from the add or update screen shows
		// current data.
		getRecurrent();
		super.onResume();
	};

	protected void onDestroy() {
		super.onDestroy();
	};

	protected void onPause() {
		super.onPause();
	};

	public class Demo extends BaseAdapter {

		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		public int getCount() {

			return recurrentsarray.length;
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public View getView(int pos, View in_View, ViewGroup arg2) {

			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call, and in_View is never reused.
			View v = li.inflate(R.layout.recurrents_listview_layout, null);

			TextView recurrentlist_category = (TextView) v
					.findViewById(R.id.recurrentlist_category);
			TextView recurrentlist_cycle = (TextView) v
					.findViewById(R.id.recurrentlist_cycle);
			TextView recurrentlist_amount = (TextView) v
					.findViewById(R.id.recurrentlist_amount);
			TextView recurrentlist_nextdue = (TextView) v
					.findViewById(R.id.recurrentlist_nextdue);
			ImageView recurrentlist_catimage = (ImageView) v
					.findViewById(R.id.recurrentlist_catimage);


			// The amount always sits on a blue badge with white text.
			recurrentlist_amount.setBackground(cxt
					.getDrawable(R.drawable.fontback_blue));
			recurrentlist_amount.setTextColor(Color.WHITE);

			String record = recurrentsarray[pos];
			String[] details = record.split("[:]");

			// Field 1 is the destination account and field 2 the source, so the row reads source
			// -> destination, for example "Cash -> Bank".
			String categ = details[1];
			String paycode = details[2];
			String cycle = details[3];
			// A comma decimal mark becomes a dot so Double.parseDouble accepts it: "12,50" becomes
			// 12.5.
			String amt = details[4].replace(",", ".");
			String nextdue = details[5];
			// The record's own currency code, used to format its amount.
			String currcode = details[6];

			recurrentlist_category.setText(paycode + " -> " + categ);
			recurrentlist_cycle.setText(cycle);

			recurrentlist_amount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(amt),currcode));

			// A record holding the completed string shows that text alone; otherwise the stored
			// date is formatted and prefixed with the next-due label.
			if (!nextdue.equals(getResources().getString(R.string.completed)))
				nextdue = getResources().getString(R.string.next_due) + ": " + MenuScreen.rs.getSubDateInFormat(cxt,nextdue);
			recurrentlist_nextdue.setText(nextdue);
			
			// The colour is looked up by the destination account name and handed to the image
			// loader for the row icon.
			String catColor = MenuScreen.rs.getSubCategoryColorForSearch(cxt, categ);
			imageLoader.DisplayImage(catColor, recurrentlist_catimage);
			
			return v;
		}

	}
}
