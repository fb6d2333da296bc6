/*
 * Lists the individual income entries of one category and subcategory between two dates, and opens
 * an entry for editing when it is tapped. onCreate reuses the budget expense layout, retitled and
 * recolored, and stores the Intent extras. onResume calls getBudgetIncomeList, which uses the
 * filter to choose a query across all accounts of a currency or a query for one named account. It
 * then attaches an adapter over the resulting colon-separated records.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class BudgetIncomeList extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Loads each row's category image into its ImageView.
	 */
	public ImageLoader imageLoader; 
	String[] budgetincomelistarray;
	TextView budgetincomelist_nobudgetincomelist;
	ListView budgetincomelist_listview;
	Insert in;
    Context cxt;
    /**
     * All of these come from the launching Intent; currcode is replaced in getBudgetIncomeList by
     * the code worked out from the filter.
     */
    String category,subcategory,catimage,currcode,fromdate,todate,filter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
         setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budgetexpenselist);
		cxt=this;
		// The application context is passed so the loader is not tied to this activity's context.
		imageLoader=new ImageLoader(cxt.getApplicationContext());
		TextView budgetexpenselist_title=(TextView)findViewById(R.id.budgetexpenselist_title);
		// The expense-list layout is reused, so only the title and colors mark this screen as
		// incomes.
		budgetexpenselist_title.setText(getResources().getString(R.string.incomes));
		RelativeLayout budgetexpenselist_layout=(RelativeLayout)findViewById(R.id.budgetexpenselist_layout);
		budgetexpenselist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		FrameLayout budgetexplist_titleframe=(FrameLayout)findViewById(R.id.budgetexpenselist_titleframe);
		budgetexplist_titleframe.setBackgroundColor(cxt.getColor(R.color.incomes_color));
		budgetincomelist_listview=(ListView)findViewById(R.id.budgetexpenselist_listview);
		budgetincomelist_nobudgetincomelist=(TextView)findViewById(R.id.budgetexpenselist_nobudgetexpenselist);
		category=getIntent().getStringExtra("category");
		subcategory=getIntent().getStringExtra("subcategory");
		currcode=getIntent().getStringExtra("currency");
		catimage=getIntent().getStringExtra("catimage");
		fromdate=getIntent().getStringExtra("fromdate");
		todate=getIntent().getStringExtra("todate");
		filter=getIntent().getStringExtra("filter");
		Button budgetexpenselist_back=(Button)findViewById(R.id.budgetexpenselist_back);
		budgetexpenselist_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		budgetincomelist_listview.setOnItemClickListener(this);
	}
	
	/**
	 * Re-runs the query and attaches a new adapter, so the records are fetched fresh each time it
	 * is called.
	 */
	public void getBudgetIncomeList() 
	{
		String filtertemp,multpleacctype;
		filtertemp=filter;
		multpleacctype=getResources().getString(R.string.accounts);
		// A filter containing the accounts label selects every account in one currency; " USD
		// Accounts" becomes "USD" once the label and all spaces are removed.
		if(filtertemp.contains(multpleacctype))
		{
			filtertemp=filtertemp.replace(multpleacctype, "").replace(" ","");
			currcode=filtertemp;
			getMultipleAccountsDetails(filtertemp,fromdate, todate);
		}
		else
		{
			// Any other filter is taken as a single account name, and its currency is looked up
			// for amount formatting.
			currcode=MenuScreen.rs.getCurrencyCodeByAccountName(cxt,filtertemp);
			getSingleAccountDetails(filtertemp,fromdate, todate);
		}
	budgetincomelist_listview.setAdapter(new Demo(cxt));
	}
	private void getMultipleAccountsDetails(String currency,String from, String to) 
	{
		// Each returned string is "rowid:name:date:amount:image", as the adapter's split expects.
		budgetincomelistarray=MenuScreen.rs.getIncomeDetailsByCatBySubcatByCurrencyBetweenDates(cxt, category,subcategory,currency,from,to);
	}
	private void getSingleAccountDetails(String acctname,String from,String to) 
	{
		budgetincomelistarray=MenuScreen.rs.getIncomeDetailsByCatBySubcatByAccountBetweenDates(cxt, category, subcategory, acctname,from,to);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here makes changes saved in UpdateIncome appear when the user returns.
		getBudgetIncomeList();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {

			return budgetincomelistarray.length;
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
			LayoutInflater vi;
			// A recycled row is reused as-is, and every field is set again below so no old values
			// remain.
			if (convertView == null) {
				vi = ((LayoutInflater) cxt
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

				convertView = vi.inflate(R.layout.expandablechild_row, null);
			}
			ImageView tvCatimg = (ImageView) convertView
					.findViewById(R.id.tvCatimg);
			TextView tvCatName = (TextView) convertView
					.findViewById(R.id.tvCatName);
			TextView tvCatSub = (TextView) convertView
					.findViewById(R.id.tvCatSub);
			TextView tvCatAmount = (TextView) convertView
					.findViewById(R.id.tvCatAmount);
			convertView.setBackgroundResource(R.drawable.parent_cell_background);
			String[] detailsarray=budgetincomelistarray[pos].split("[:]");
			// A comma decimal separator is turned into a dot before Double.parseDouble, so "45,75"
			// becomes 45.75.
			String at = detailsarray[3].replaceAll(",",".");
			tvCatName.setText(detailsarray[1]);
			tvCatSub.setText(MenuScreen.rs.getSubDateInFormat(cxt,detailsarray[2]));
			tvCatAmount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(at),currcode));
			tvCatAmount.setTextColor(cxt.getColor(R.color.incomes_color));
			// Field 4 holds the image reference handed to the loader for this row.
			imageLoader.DisplayImage(detailsarray[4], tvCatimg);
			return convertView;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Only the record's row id in field 0 is passed, and UpdateIncome uses it to find the
		// entry.
		String[] detailsarray=budgetincomelistarray[pos].split("[:]");
		Intent i=new Intent(this,UpdateIncome.class);
		i.putExtra("rowid",detailsarray[0]);
		startActivity(i);
	}
}
