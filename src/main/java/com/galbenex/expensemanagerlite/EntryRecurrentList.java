/*
 * An Android screen that lists the recurring incomes or expenses of one type. onCreate reads the
 * "recurrenttype" and "payeetype" extras and picks the title colour, amount background and title
 * text. onResume refills the list through getRecurrent, so entries added or changed on other
 * screens appear on return. Each entry is a colon-separated string: field 0 is the id, 1 the
 * category, 2 the cycle, 3 the amount, 4 the next due date or the completed text, and 5 is passed
 * with the amount to the formatter. Tapping a row opens UpdateEntryRecurrent with field 0, and Add
 * opens AddEntryRecurrent with both extras.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class EntryRecurrentList extends Activity implements AdapterView.OnItemClickListener{
	
	/**
	 * recurrentsarray is shared by the adapter and the click handler, so both index the same
	 * snapshot taken in getRecurrent.
	 */
	String recurrenttype,recurrentsarray[],payee,currcode;
	ListView recurrent_listview;
	Context cxt;
	Drawable fontBackColor;
	public ImageLoader imageLoader;
	TextView recurrentdesc;
	ImageView recurrrents_norecurrents_arrow;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		setTheme(MenuScreen.MENUTHEME);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recurrentlist);
		int titlecolor = 0;
		cxt = this;
		imageLoader = new ImageLoader(cxt.getApplicationContext());
		recurrenttype = getIntent().getStringExtra("recurrenttype");
		payee = getIntent().getStringExtra("payeetype");
		
		recurrent_listview = (ListView)findViewById(R.id.recurrent_listview);
		recurrent_listview.setOnItemClickListener(this);
		
		recurrentdesc = (TextView)findViewById(R.id.recurrentdesc);
		
		Button recurrentlist_back = (Button)findViewById(R.id.recurrlist_back);
		Button recurrlist_add = (Button)findViewById(R.id.recurrlist_add);
		
		recurrrents_norecurrents_arrow = (ImageView)findViewById(R.id.recurrrents_norecurrents_arrow);
		
		String titlestr = null;		
		// Income colour is the default. If recurrenttype matches neither string, titlestr and
		// fontBackColor stay null.
		titlecolor = cxt.getColor(R.color.incomes_color);
		
		// The type is compared with localized string resources, so callers must pass the text of
		// R.string.income or R.string.expense.
		if(recurrenttype.equals(getResources().getString(R.string.income))) {
			titlecolor = cxt.getColor(R.color.incomes_color);
			fontBackColor=cxt.getDrawable(R.drawable.fontback_green);
			titlestr = getResources().getString(R.string.add_income)+" ("+getResources().getString(R.string.recurrents)+")";
		}else if(recurrenttype.equals(getResources().getString(R.string.expense))) {
			titlecolor = cxt.getColor(R.color.expenses_color);
			fontBackColor=cxt.getDrawable(R.drawable.fontback_red);
			titlestr = getResources().getString(R.string.add_expense)+" ("+getResources().getString(R.string.recurrents)+")";
		}
		
		FrameLayout accounts_titleframe = (FrameLayout)findViewById(R.id.recurrlist_titleframe);
		accounts_titleframe.setBackgroundColor(titlecolor);
		
		RelativeLayout recurrlist_layout = (RelativeLayout)findViewById(R.id.recurrlist_layout);
		recurrlist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		// The same text serves as the empty-list message: getRecurrent hides it whenever at least
		// one entry exists.
		recurrentdesc.setText(titlestr);
		
		recurrentlist_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		recurrlist_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(EntryRecurrentList.this,AddEntryRecurrent.class);
				ii.putExtra("recurrenttype", recurrenttype);
				ii.putExtra("payeetype", payee);
				startActivity(ii);
			}
		});

			
	}

	private void getRecurrent() {
		
		// The arrow and description show only when the array is empty.
		recurrentsarray = MenuScreen.rs.getRecurrentsList(cxt,recurrenttype);
		
		if(recurrentsarray.length>0) {
			recurrentdesc.setVisibility(View.GONE);
			recurrrents_norecurrents_arrow.setVisibility(View.GONE);
		}else{
			recurrentdesc.setVisibility(View.VISIBLE);
			recurrrents_norecurrents_arrow.setVisibility(View.VISIBLE);
		}
		
		// A fresh adapter is set on every resume, so the rows always reflect the newly fetched
		// array.
		recurrent_listview.setAdapter(new Demo(this));

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		// The adapter's getItemId always returns 0, so the row's position selects the entry and
		// field 0 supplies the id.
		String sValues[] = recurrentsarray[arg2].split("[:]");
		
		Intent i = new Intent(EntryRecurrentList.this,UpdateEntryRecurrent.class);
		i.putExtra("recid", sValues[0]);
		startActivity(i);
		
	}

	@Override
	protected void onResume() {
		// The list is reloaded before super.onResume.
		getRecurrent();

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}
	
	/**
	 * Rows come straight from recurrentsarray by position. getView inflates a new row on every
	 * call rather than reusing convertView.
	 */
	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		public int getCount() {
			return recurrentsarray.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v;
			String sValues[];
			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.recurrents_listview_layout, null);
			
			TextView recurrentlist_category = (TextView)v.findViewById(R.id.recurrentlist_category);
			TextView recurrentlist_cycle = (TextView)v.findViewById(R.id.recurrentlist_cycle);
			TextView recurrentlist_amount = (TextView)v.findViewById(R.id.recurrentlist_amount);
			TextView recurrentlist_nextdue = (TextView)v.findViewById(R.id.recurrentlist_nextdue);
			ImageView recurrentlist_catimage = (ImageView)v.findViewById(R.id.recurrentlist_catimage);
				
			sValues = recurrentsarray[position].split("[:]");
			
			// A decimal comma becomes a dot so Double.parseDouble accepts it, e.g. "1200,50"
			// parses as 1200.5.
			String amt = sValues[3].replace(",", ".");
			
			recurrentlist_category.setText(sValues[1]);
			recurrentlist_cycle.setText(sValues[2]);
			recurrentlist_amount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(amt),sValues[5]));
			
			String nextdue = sValues[4];
			// An entry whose field 4 equals the completed text shows it unchanged. Otherwise it is
			// shown as the next-due label plus the formatted date.
			if(!sValues[4].equals(getResources().getString(R.string.completed))) {
				nextdue = getResources().getString(R.string.next_due)+": "+MenuScreen.rs.getSubDateInFormat(cxt, sValues[4]);
			}
			
			recurrentlist_nextdue.setText(nextdue);
			recurrentlist_amount.setBackground(fontBackColor);
			recurrentlist_amount.setTextColor(Color.WHITE);
			
			// The row image is looked up by the category name in field 1 and then loaded into the
			// row's ImageView.
			String strImgname = MenuScreen.rs.getSubCategoryColorForSearch(cxt, sValues[1]);
			imageLoader.DisplayImage(strImgname, recurrentlist_catimage);
			
			return v;
		}

	}

}
