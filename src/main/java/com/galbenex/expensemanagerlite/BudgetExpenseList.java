/*
 * Shows the expenses of one category and subcategory between two dates, all taken from Intent
 * extras, and opens an expense for editing when its row is tapped. onCreate only wires the views
 * and reads the extras. onResume calls getBudgetExpenseList, which picks a lookup from the filter
 * extra, fills budgetexpenselistarray and sets currcode. It then installs a Demo adapter that
 * reads both of those fields for every row. Because loading runs on each resume, the list is
 * rebuilt after returning from the edit screen.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BudgetExpenseList extends Activity implements AdapterView.OnItemClickListener
{
ListView budgetexpenselist_listview;
TextView budgetexpenselist_nobudgetexpenselist;
/**
 * Values copied from the launching Intent's extras in onCreate; currcode is later overwritten by
 * getBudgetExpenseList with the currency that every row's amount is formatted in.
 */
String category,subcategory,currcode,catimage,fromdate,todate,filter;
Context cxt;
/**
 * Colon-separated expense records, one per list row; replaced on each resume and read by position
 * in both the adapter and onItemClick.
 */
String[] budgetexpenselistarray;
public ImageLoader imageLoader; 
Insert in;

@Override
public void onCreate(Bundle savedInstanceState)
{

	// The theme has to be set before super.onCreate and setContentView so the inflated views pick
	// it up.
	setTheme(MenuScreen.MENUTHEME);
	getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.budgetexpenselist);
	cxt=this;
	// One loader built from the application context serves the category image of every row.
	imageLoader=new ImageLoader(cxt.getApplicationContext());
	TextView budgetexpenselist_title=(TextView)findViewById(R.id.budgetexpenselist_title);
	budgetexpenselist_title.setText(getResources().getString(R.string.expenses));
	RelativeLayout budgetexpenselist_layout=(RelativeLayout)findViewById(R.id.budgetexpenselist_layout);
	budgetexpenselist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
	FrameLayout budgetexplist_titleframe=(FrameLayout)findViewById(R.id.budgetexpenselist_titleframe);
	budgetexplist_titleframe.setBackgroundColor(cxt.getColor(R.color.expenses_color));
	budgetexpenselist_listview=(ListView)findViewById(R.id.budgetexpenselist_listview);
	budgetexpenselist_nobudgetexpenselist=(TextView)findViewById(R.id.budgetexpenselist_nobudgetexpenselist);
	
	category=getIntent().getStringExtra("category");
	subcategory=getIntent().getStringExtra("subcategory");
	currcode=getIntent().getStringExtra("currency");
	catimage=getIntent().getStringExtra("catimage");
	fromdate=getIntent().getStringExtra("fromdate");
	todate=getIntent().getStringExtra("todate");
	filter=getIntent().getStringExtra("filter");
	
	Button budgetexpenselist_back = (Button) findViewById(R.id.budgetexpenselist_back);
	budgetexpenselist_back.setOnClickListener(new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			finish();
		}
	});
	
	
	budgetexpenselist_listview.setOnItemClickListener(this);
	

}

/**
 * The array has to be assigned before the adapter is set, since Demo.getCount reads its length as
 * soon as the list asks for rows.
 */
public void getBudgetExpenseList()
{
	String filtertemp=filter;
	// A filter containing the localized accounts label selects all accounts in one currency; any
	// other filter is taken as a single account name whose currency is looked up.
	if(filtertemp.contains(getResources().getString(R.string.accounts)))
	{
		// filter has the form " <currency> <accounts>": keep only the currency code
		filtertemp=filtertemp.replace(getResources().getString(R.string.accounts), "").replace(" ", "");
		currcode=filtertemp;
		
		getMultipleAccountsDetails(filtertemp,fromdate,todate);
		
		
	}
	else
	{
		currcode=MenuScreen.rs.getCurrencyCodeByAccountName(cxt, filtertemp);
		getSingleAccountDetails(filtertemp, fromdate, todate);
		
	}
	
	budgetexpenselist_listview.setAdapter(new Demo(this));


	
	
}

private void getMultipleAccountsDetails(String currency,String from,String to)
{
	budgetexpenselistarray=MenuScreen.rs.getExpenseDetailsByCatBySubcatByCurrencyBetweenDates(cxt, category, subcategory, currency, from, to);
	
}

private void getSingleAccountDetails(String acctname,String from,String to)
{
	budgetexpenselistarray=MenuScreen.rs.getExpenseDetailsByCatBySubcatByAccountBetweenDates(cxt, category, subcategory, acctname, from, to);
}

/**
 * Loading here rather than in onCreate picks up changes made in UpdateExpense when the user comes
 * back to this screen.
 */
@Override
protected void onResume() 
{
	super.onResume();
	getBudgetExpenseList();
}

@Override
protected void onPause()
{
	super.onPause();
	
}

@Override
protected void onDestroy() 
{
	super.onDestroy();
	
}
public class Demo extends BaseAdapter
{
	private Context mContext;
	
	public Demo(Context c) 
    {
       mContext=c;
    }
	
	@Override
	public int getCount()
	{
		return budgetexpenselistarray.length;
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent)
	{
		
		// Recycled rows are reused as they are; every field below is set again so no value from an
		// earlier position stays visible.
		if(convertView==null)
		{
			LayoutInflater inflater=(LayoutInflater)cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			convertView = inflater.inflate(R.layout.expandablechild_row, null);
		}
		

		ImageView tvCatimg = (ImageView) convertView.findViewById(R.id.tvCatimg);
		TextView tvCatName = (TextView) convertView.findViewById(R.id.tvCatName);
		TextView tvCatSub = (TextView) convertView.findViewById(R.id.tvCatSub);
		TextView tvCatAmount = (TextView) convertView.findViewById(R.id.tvCatAmount);
		
		tvCatAmount.setTextColor(cxt.getColor(R.color.expenses_color));
		// row fields: rowid:name:date:amount:image
		String[] detailsarray = budgetexpenselistarray[pos].split("[:]");
		// Decimal commas become dots so Double.parseDouble accepts the stored amount, e.g. "12,50"
		// is read as 12.5.
		String at=detailsarray[3].replaceAll(",", ".");
		tvCatName.setText(detailsarray[1]);
		tvCatSub.setText(MenuScreen.rs.getSubDateInFormat(cxt, detailsarray[2]));
	    tvCatAmount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(at), currcode));
	    imageLoader.DisplayImage(detailsarray[4], tvCatimg);
		
		
		
		return convertView;
	}
	
}
@Override
public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
{
	
	{
	// Field 0 of the record is the row id that UpdateExpense receives under the "rowid" extra.
	String[] detailsarray = budgetexpenselistarray[pos].split("[:]");
	Intent ii = new Intent(this,UpdateExpense.class);
	ii.putExtra("rowid",detailsarray[0]);
	startActivity(ii);
	}
	}
}
