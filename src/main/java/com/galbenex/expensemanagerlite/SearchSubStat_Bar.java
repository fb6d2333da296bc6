/*
 * Shows how the totals of one category split across its subcategories over a date range, as a list
 * of horizontal bars. onCreate reads the selection from the launching intent and wires the views.
 * onResume, and each later spinner choice, rebuilds the report through getReportDetails, which
 * picks a per-currency or a per-account query from the filter text. Either query fills the same
 * parallel arrays and the highest integer amount, and only then is a fresh Demo adapter attached
 * to draw rows from them. The pie button and row taps pass the same selection on to other screens.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchSubStat_Bar extends Activity implements AdapterView.OnItemClickListener{

	
	/**
	 * True until the spinner's first selection callback, which fires when the adapter is set; that
	 * call is skipped because onResume already builds the report for the intent's filter.
	 */
	boolean checkoncreate=true;
	
	/**
	 * Selection taken from the launching intent; filter is replaced when the user picks another
	 * spinner entry and is forwarded by the pie button and by row taps.
	 */
	String reportType,fromdate,todate,filter,category;
	
	TextView monthlystat_barMonthName,thisMonthTotalReports;
	double thismonthtotalamount;
	Float thismonthmonthlystat_bar;

	String[] accounts;
	String[] filterarray;
	
	
	
	Spinner monthlystat_bar_accountfilter;
	ListView monthlystat_bar_listview;
	
	Context cxt;
	/**
	 * Currency code used to format every amount: the currency part of a multi-account filter, or
	 * the code looked up for a single account name.
	 */
	String currcode;
	Insert ins;
	
	String[] accountstemp,catimage;
	
	/**
	 * acname, actualamount, amount and catimage are parallel arrays with one slot per subcategory
	 * in sorted order, so a row position indexes all four.
	 */
	String[] acname,actualamount;
	
	Integer[] items,amount;
	
	String[] selectedaccounts;
	public static final int SELECTACCOUNTS = 3;  
	
	
	/**
	 * Integer part of the largest amount in the current list, reset to 0 on each load; bar widths
	 * are scaled against it.
	 */
	int highestamount;
	float pietotalamount=0;
	
	/**
	 * Bar width in pixels for the highest amount, at 95% of the display width: for example 1026 on
	 * a screen 1080 pixels wide.
	 */
	int size;

	Drawable fontback_Color;
	/**
	 * Row colors, picked by row position and wrapping back to the start when there are more rows
	 * than entries.
	 */
	String[] colorsarray_temp = {"#C83CA5", "#00E1ED", "#03CC2E", "#CC03C5", "#FF793F", "#3126CA", "#00BDDA", "#029578", 
			"#ED5701", "#EDB601", "#606DFE", "#5188E1", "#C460FE", "#51D0E1", "#FE60C1", "#51E19B", "#FE6060", "#51E15F", 
			"#D8AE44", "#71A246", "#A9D844", "#46A280", "#4E46A2", "#4E46A2", "#46A262", "#4490D8", "#9746A2", "#7A44D8", 
			"#FE6060", "#E15170", "#FED160", "#E151A5", "#A4FE60", "#CD51E1", "#60FEC1", "#A551E1", "#60CCFE", "#5851E1", 
			"#606DFE", "#5188E1", "#C460FE", "#51D0E1", "#FE60C1", "#51E19B"};
	
	
	/**
	 * Holds the Insert records of the latest load and is cleared before each refill, so results
	 * from an earlier filter don't pile up.
	 */
	List<Object> objectslist=new ArrayList<Object>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.monthlystat_bar);
		
		
		cxt = this;
		
		reportType = getIntent().getStringExtra("entrytype");
		fromdate = getIntent().getStringExtra("fromdate");
		todate = getIntent().getStringExtra("todate");
		filter = getIntent().getStringExtra("filter");
		category = getIntent().getStringExtra("category");
		

		int titleColor = 0;
		cxt.getColor(R.color.incomes_color);
		
		// Income gets the income title color and a green amount background; every other report
		// type falls through to the expense color and red.
		if(reportType.equals(getResources().getString(R.string.income))){
			titleColor = cxt.getColor(R.color.incomes_color);
			fontback_Color = cxt.getDrawable(R.drawable.fontback_green);
		}else{
			titleColor = cxt.getColor(R.color.expenses_color);
			fontback_Color = cxt.getDrawable(R.drawable.fontback_red);
		}
		

		RelativeLayout monthlystat_bat_layout = (RelativeLayout) findViewById(R.id.monthlystat_bat_layout);
		monthlystat_bat_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		View monthlystat_bat_titleframe = findViewById(R.id.monthlystat_bat_titleframe);
		monthlystat_bat_titleframe.setBackgroundColor(titleColor);
		

		Button monthlystat_bar_back = (Button) findViewById(R.id.monthlystat_bar_back);
		Button monthlystat_bar_pie = (Button) findViewById(R.id.monthlystat_bar_pie);
		
		
		monthlystat_bar_pie.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
            	pieButtonClicked();
            }
        });
		

		monthlystat_bar_back.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });

		Display display = getWindowManager().getDefaultDisplay();
		Point size1 = new Point();
		display.getSize(size1);
		size = (int)(size1.x*0.95);
		
		Button nextMonthReports = (Button) findViewById(R.id.nextMonthReports);
		Button prevMonthReports = (Button) findViewById(R.id.prevMonthReports);
		
		monthlystat_bar_accountfilter = (Spinner) findViewById(R.id.monthlystat_bar_accountfilter);

		monthlystat_barMonthName = (TextView) findViewById(R.id.monthlystat_barMonthName);

		thisMonthTotalReports = (TextView) findViewById(R.id.thisMonthTotalReports);
		

		monthlystat_bar_listview = (ListView) findViewById(R.id.monthlystat_bar_listview);
		
		
		// The report covers the intent's fixed date range, so the month-stepping buttons are
		// hidden.
		nextMonthReports.setVisibility(View.GONE);
		prevMonthReports.setVisibility(View.GONE);
		
		

		filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);
		
		
		// the closed spinner shows no text; only the drop-down lists the filters
		ArrayAdapter<String> adapterfilterchoices = new ArrayAdapter<String>(cxt,	R.layout.spinnerlist_right, filterarray ) {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		    View v = super.getView(position, convertView, parent);
		    ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
		    ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
			((TextView) v).setText("");
		    return v;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
		    View v = super.getDropDownView(position, convertView, parent);
		    ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
		    ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
			((TextView) v).setText(filterarray[position]);
			return v;
		}
		};
		
		
		adapterfilterchoices.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		

		monthlystat_bar_accountfilter.setAdapter(adapterfilterchoices);
		
		// A real change of filter reruns the whole report with the chosen entry.
		monthlystat_bar_accountfilter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// skip the selection fired when the spinner is first set up
						if (checkoncreate) {
							checkoncreate = false;
						} else {
							filter = filterarray[pos];
							updateReport();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		monthlystat_bar_listview.setOnItemClickListener(this);

	}

	
	

	/**
	 * Forwards the same five extras so the pie chart shows the same selection, then finishes so
	 * the two chart screens replace each other rather than stacking.
	 */
	private void pieButtonClicked(){

		Intent stat = new Intent(this,SearchSubStat_Pie.class);
		stat.putExtra("entrytype",reportType);
		stat.putExtra("fromdate", fromdate);
		stat.putExtra("todate", todate);
		stat.putExtra("filter", filter);
		stat.putExtra("category", category);
		startActivity(stat);
		finish();
	}
	

	
	/**
	 * Order matters here: the query methods set the arrays, highestamount and thismonthtotalamount
	 * before the total is shown and the adapter is created.
	 */
	public void getReportDetails(){
		
		monthlystat_barMonthName.setText(MenuScreen.rs.getBudgetHistoryDateInFormat(cxt, fromdate, todate));


		String filtertemp = filter;
		
		// A filter holding the accounts label is treated as a currency group: with the label
		// "Accounts", "EUR Accounts" loses the label and its spaces and becomes "EUR".
		if(filtertemp.contains(getResources().getString(R.string.accounts))){
			filtertemp = filtertemp.replace(getResources().getString(R.string.accounts),"").replace(" ","");
			currcode = filtertemp;
			getMultipleAccountsDetails(filtertemp,fromdate,todate);
		}else{
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt,filtertemp);
			getSingleAccountDetails(filtertemp,fromdate,todate);
		}
		

		thisMonthTotalReports.setText(MenuScreen.rs.getAmountInFormat(cxt, thismonthtotalamount ,currcode));
		

		// A new adapter is set on each load so that getCount sees the freshly sized arrays.
		monthlystat_bar_listview.setAdapter(new Demo(this));


	}

	/**
	 * Queries the total and the per-subcategory entries for one account; each entry is split on
	 * ':' into name, image and amount.
	 */
	private void getSingleAccountDetails(String acctname,String from,String to){

		objectslist.clear();
		
		highestamount=0;
		
		String res = MenuScreen.rs.getEntriesTotalAmountByCategoryByAccountBetweenDates(cxt,reportType, category, acctname, from, to);
		// Commas become dots so that decimal-comma text such as "12,5" parses as 12.5.
		thismonthtotalamount = Double.parseDouble(res.replace(",","."));
		
		String[] arrGroupelements = MenuScreen.rs.getEntriesDetailsByTypeByCategoryByAccountBetweenDates(cxt, reportType,acctname, category,from, to);
		acname= new String[arrGroupelements.length];
		actualamount= new String[arrGroupelements.length];
		amount = new Integer[arrGroupelements.length];
		catimage = new String[arrGroupelements.length];
		
		for(int i=0;i<arrGroupelements.length;i++){
			
			
			String[] details = arrGroupelements[i].split("[:]");
			
			String temp = details[2].replace(",",".");
			// Keeps only the whole part: "1234,56" becomes "1234.56" and then 1234, which feeds
			// highestamount and the integer amount.
			int amt = Integer.parseInt(temp.split("[.]")[0]);

			if(amt>highestamount){
				highestamount=amt;
			}

			ins = new Insert();
			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(amt);
			ins.setCatImage(details[1]);
			objectslist.add(ins);
		}
		
		Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
	
		// The records are ordered by SortByAmount and then copied slot by slot into the parallel
		// arrays, so the list rows follow that order.
		Arrays.sort(objarray,new SortByAmount());
		
		
		for(int i=0;i<objarray.length;i++){
			Insert ins = (Insert) objarray[i];
			acname[i] = ins.getStatCatName();
			actualamount[i] = ins.getStatCatAmount();
			amount[i] = ins.getStatIntAmount();
			catimage[i] = ins.getCatImage();
		}
		

	}

	
	/**
	 * Same steps as getSingleAccountDetails, but the total and the entries are queried by currency
	 * code instead of by account name.
	 */
	private void getMultipleAccountsDetails(String currency,String from,String to){

		objectslist.clear();
		
		highestamount=0;
		
		String res = MenuScreen.rs.getEntriesTotalAmountByCategoryByCurrencyBetweenDates(cxt,reportType, category, currency, from, to);
		thismonthtotalamount = Double.parseDouble(res.replace(",","."));
		
		String[] arrGroupelements = MenuScreen.rs.getEntriesDetailsByTypeByCategoryByCurrencyBetweenDates(cxt, reportType,currency, category,from, to);
		acname= new String[arrGroupelements.length];
		actualamount= new String[arrGroupelements.length];
		amount = new Integer[arrGroupelements.length];
		catimage = new String[arrGroupelements.length];
		
		for(int i=0;i<arrGroupelements.length;i++){
			
			
			String[] details = arrGroupelements[i].split("[:]");
			
			String temp = details[2].replace(",",".");
			int amt = Integer.parseInt(temp.split("[.]")[0]);

			if(amt>highestamount){
				highestamount=amt;
			}

			ins = new Insert();
			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(amt);
			ins.setCatImage(details[1]);
			objectslist.add(ins);
		}
		
		Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
	
		Arrays.sort(objarray,new SortByAmount());
		
		
		for(int i=0;i<objarray.length;i++){
			Insert ins = (Insert) objarray[i];
			acname[i] = ins.getStatCatName();
			actualamount[i] = ins.getStatCatAmount();
			amount[i] = ins.getStatIntAmount();
			catimage[i] = ins.getCatImage();
		}
		

	}
	
	private void updateReport(){
		getReportDetails();
	}


	
	/**
	 * Rebuilds the report each time the screen comes back, including on first start, so the list
	 * reflects the entries as they stand then.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateReport();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

	/**
	 * pos indexes the sorted arrays, so the tapped row's subcategory and image are sent with the
	 * current selection; report types other than income or expense open nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		Intent intent;
		
		if(reportType.equals(getResources().getString(R.string.income))){
			
			 intent = new Intent(this,BudgetIncomeList.class);
			 intent.putExtra("category", category);
			 intent.putExtra("subcategory", acname[pos]);
			 intent.putExtra("currency", currcode);
			 intent.putExtra("catimage", catimage[pos]);
			 intent.putExtra("fromdate", fromdate);
			 intent.putExtra("filter", filter);
			 intent.putExtra("todate", todate);
			 startActivity(intent);
			
		}else if(reportType.equals(getResources().getString(R.string.expense))){
			
			intent = new Intent(this,com.galbenex.expensemanagerlite.BudgetExpenseList.class);
			 intent.putExtra("category", category);
			 intent.putExtra("subcategory", acname[pos]);
			 intent.putExtra("currency", currcode);
			 intent.putExtra("catimage", catimage[pos]);
			 intent.putExtra("fromdate", fromdate);
			 intent.putExtra("filter", filter);
			 intent.putExtra("todate", todate);
			 startActivity(intent);
			
		}
		
		

	}

/**
 * Draws rows straight from the activity's parallel arrays; getCount reads acname.length, so the
 * arrays must be filled before this adapter is set.
 */
public class Demo extends BaseAdapter {
	private Context mContext;

	public Demo(Context c) {
		mContext = c;
	}

	public int getCount() {
		return acname.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// builds one row: name, amount and a bar scaled to the highest amount
	public View getView(int pos, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call; convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.monthlystat_bar_listview_layout,
					null);

			TextView listview_monthlystat_bar_name = (TextView) v
					.findViewById(R.id.listview_monthlystat_bar_name);
			TextView listview_monthlystat_bar_amount = (TextView) v
					.findViewById(R.id.listview_monthlystat_bar_amount);

			TextView listview_monthlystat_bar_color = (TextView) v
					.findViewById(R.id.listview_monthlystat_bar_color);
			
			TextView listview_monthlystat_bar_tempcolor = (TextView) v
					.findViewById(R.id.listview_monthlystat_bar_tempcolor);
			
			listview_monthlystat_bar_amount.setBackground(fontback_Color);
			listview_monthlystat_bar_amount.setTextColor(Color.WHITE);
			
			// The second bar view always spans the full width size, the length a row with the
			// highest amount reaches.
			listview_monthlystat_bar_tempcolor.setVisibility(View.VISIBLE);
			listview_monthlystat_bar_tempcolor.setWidth(size);
			String catcolor = colorsarray_temp[pos % colorsarray_temp.length];
			listview_monthlystat_bar_color.setBackgroundColor(Color.parseColor(catcolor));
			double amount = Double.parseDouble(actualamount[pos].replace(",","."));
			
			listview_monthlystat_bar_name.setText(acname[pos]);

			listview_monthlystat_bar_amount.setText(MenuScreen.rs.getAmountInFormat(cxt,amount,currcode));
			
			// Width scales linearly with the amount: with size 1026, highestamount 200 and amount
			// 50.75, the bar is 1026 × 0.25375 ≈ 260 pixels. Math.max keeps the divisor at least 1
			// when every amount is below 1.
			int barsize = (int)((int)size*(amount/Math.max(highestamount,1)));
			listview_monthlystat_bar_color.setWidth(barsize);

		return v;
	}

	

}
}
