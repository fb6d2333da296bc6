/*
 * Shows, for one category and one month, each entry's total as a horizontal bar, for either income
 * or expense, filtered by one account or by every account sharing a currency. onCreate reads the
 * type, dates, filter and category from the launching intent and wires the buttons and the filter
 * spinner. Then onResume, month navigation and the spinner all go through updateReport into
 * getReportDetails. That method rebuilds the month's date range, fills the sorted parallel arrays
 * and highestamount, and installs a new Demo adapter that scales each bar against highestamount.
 * Tapping a row opens the matching income or expense list, and the pie button swaps this screen
 * for the pie view of the same data.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MonthlySubStat_Bar extends Activity implements OnItemClickListener {


	String reportType;
	TextView monthlystat_barMonthName;
	Spinner monthlystat_bar_accountfilter;
	ListView monthlystat_bar_listview;
	TextView thisMonthTotalReports;

	public static final int SELECTACCOUNTS = 3;

	String[] monthsName;
	int year;
	int month;
	int day;

	/**
	 * True until the spinner's first selection event has been swallowed, so that event does not
	 * overwrite the filter from the intent.
	 */
	boolean checkoncreate = true;

	// report date details
	String fromdate;
	String todate;
	String category;

	String acname[];
	String actualamount[];
	Integer amount[];
	String catimage[];

	String currcode;
	Insert ins;
	double thismonthtotalamount;
	int highestamount;
	int size;
	Drawable fontBack_Color;
	String filter;

	String accounts[];
	String accountstemp[];
	String selectedaccounts[];
	String filterarray[];
	Integer items[];

	Float thismonthmonthlystat_bar;

	float pietotalamount = 0;
	Context cxt;

	/**
	 * Bar palette indexed by row position; some colors appear more than once.
	 */
	String colorsarray_temp[] = { "#C83CA5", "#00E1ED", "#03CC2E", "#CC03C5",
			"#FF793F", "#3126CA", "#00BDDA", "#029578", "#ED5701", "#EDB601",
			"#606DFE", "#5188E1", "#C460FE", "#51D0E1", "#FE60C1", "#51E19B",
			"#FE6060", "#51E15F", "#D8AE44", "#71A246", "#A9D844", "#46A280",
			"#4E46A2", "#4E46A2", "#46A262", "#4490D8", "#9746A2", "#7A44D8",
			"#FE6060", "#E15170", "#FED160", "#E151A5", "#A4FE60", "#CD51E1",
			"#60FEC1", "#A551E1", "#60CCFE", "#5851E1", "#606DFE", "#5188E1",
			"#C460FE", "#51D0E1", "#FE60C1", "#51E19B" };

	/**
	 * Only used to create a Calendar instance; the report's year, month and day come from the
	 * fromdate extra.
	 */
	final Calendar cal = Calendar.getInstance();

	List<Object> objectslist = new ArrayList<Object>();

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

		// Starts as the income color, so any type other than income or expense keeps it.
		// fontBack_Color is only set for those two types.
		int titleColor = cxt.getColor(R.color.incomes_color);

		if (reportType.equals(getResources().getString(R.string.income))) {
			titleColor = cxt.getColor(R.color.incomes_color);
			fontBack_Color = cxt.getDrawable(R.drawable.fontback_green);
		} else if (reportType.equals(getResources().getString(R.string.expense))) {
			titleColor = cxt.getColor(R.color.expenses_color);
			fontBack_Color = cxt.getDrawable(R.drawable.fontback_red);
		}

		View monthlystat_bat_titleframe = (View) findViewById(R.id.monthlystat_bat_titleframe);
		monthlystat_bat_titleframe.setBackgroundColor(titleColor);
		RelativeLayout monthlystat_bat_layout = (RelativeLayout) findViewById(R.id.monthlystat_bat_layout);

		monthlystat_bat_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		Button monthlystat_bar_back = (Button) findViewById(R.id.monthlystat_bar_back);

		Button monthlystat_bar_pie = (Button) findViewById(R.id.monthlystat_bar_pie);

		monthlystat_bar_pie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pieButtonClicked();
			}
		});

		monthlystat_bar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		monthsName = getResources().getStringArray(R.array.monthnames_array);

		Display d = getWindowManager().getDefaultDisplay();
		Point size1 = new Point();
		d.getSize(size1);

		// Full bar width is 95% of the screen width; on a 1080-pixel-wide screen this is 1026. The
		// same width is used for the background strip of each row.
		size = (int) (size1.x * 0.95);

		Button nextMonthReports = (Button) findViewById(R.id.nextMonthReports);
		Button prevMonthReports = (Button) findViewById(R.id.prevMonthReports);
		monthlystat_bar_accountfilter = (Spinner) findViewById(R.id.monthlystat_bar_accountfilter);

		monthlystat_barMonthName = (TextView) findViewById(R.id.monthlystat_barMonthName);
		thisMonthTotalReports = (TextView) findViewById(R.id.thisMonthTotalReports);
		monthlystat_bar_listview = (ListView) findViewById(R.id.monthlystat_bar_listview);

		filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);

		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,
				R.layout.spinnerlist_right, filterarray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText("");
				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);
				return v;
			}
		};
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthlystat_bar_accountfilter.setAdapter(adapter4);

		monthlystat_bar_accountfilter.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// the first selection is fired by the spinner setup, not by the user
				if (checkoncreate == true)
					checkoncreate = false;
				else {

					filter = filterarray[pos];

					updateReport();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// fromdate must be year-month-day separated by dashes. The month is stored zero-based, so
		// "03" becomes 2, which is also its index into monthsName.
		String temp[] = fromdate.split("[-]");

		year = Integer.parseInt(temp[0]);
		month = Integer.parseInt(temp[1]) - 1;
		day = Integer.parseInt(temp[2]);

		nextMonthReports.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stepping forward from December (11) wraps to January (0) of the next year; the
				// previous button does the reverse.
				if (month == 11) {
					month = 0;
					year++;
				} else
					month++;

				updateReport();
			}

		});

		prevMonthReports.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (month == 0) {
					month = 11;
					year--;
				} else
					month--;

				updateReport();
			}

		});

		monthlystat_bar_listview.setOnItemClickListener(this);

	}
	
 private void pieButtonClicked() {

	
	 // Passes the current month's range and the filter the user picked, not the original extras.
	 // finish() makes the pie screen replace this one rather than stack on it.
	 Intent ii=new Intent(this,MonthlySubStat_Pie.class);
	 
	 ii.putExtra("entrytype", reportType);
	 ii.putExtra("fromdate", fromdate);
	 ii.putExtra("todate", todate);
	 ii.putExtra("filter",filter);
     ii.putExtra("category", category);
     startActivity(ii);
     finish();
	}

	/**
	 * Must run before the Demo adapter reads the arrays: it refills them, the total and
	 * highestamount, and only then installs a new adapter.
	 */
	public void getReportDetails() {
      
		// Converts back to a one-based month for the date strings, zero-padded to two digits; 3
		// becomes "03".
		int actualmonth = month + 1;

		String y = year + "";
		String d = day + "";

		String m = "";

		if (day < 10)
			d = "0" + day;

		if (actualmonth < 10)
			m = "0" + actualmonth;
		else
			m = actualmonth + "";

		// date
		fromdate = y + "-" + m + "-" + "01";
		// The range always runs from day 01 to day 31 of the chosen month, whatever the month's
		// length. It overwrites the intent's dates, and these are the values later passed to the
		// pie and list screens.
		todate = y + "-" + m + "-" + "31";

		// MONTH
		monthlystat_barMonthName.setText(monthsName[month] + "," + y);

		String f = filter;

		// A filter containing the accounts label means "all accounts of one currency". Removing
		// the label and all spaces leaves the currency code, which is then used both for the query
		// and for formatting amounts. Otherwise the filter is a single account name, and its
		// currency is looked up.
		if (f.contains(getResources().getString(R.string.accounts))) {

			f = f.replace(getResources().getString(R.string.accounts), "");
			f = f.replace(" ", "");
			currcode = f;
			getMultipleAccountsDetails(f, fromdate, todate);

		} else {
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt, f);
			getSingleAccountDetails(f, fromdate, todate);
		}


		thisMonthTotalReports.setText( MenuScreen.rs.getAmountInFormat(cxt,thismonthtotalamount,currcode));

		// MONTHLY LIST VIEW
		monthlystat_bar_listview.setAdapter(new Demo(this));
	}

	
private void getSingleAccountDetails(String acctname, String from, String to) {

	// The list and the maximum are reset so a new month or filter never mixes with the previous
	// report.
	objectslist.clear();
	highestamount = 0;

	String a = MenuScreen.rs.getEntriesTotalAmountByCategoryByAccountBetweenDates(cxt,reportType, category,acctname, from, to);

	// Amounts may arrive with a comma decimal separator, so it is swapped for a dot before
	// parsing.
	thismonthtotalamount = Double.parseDouble(a.replace(",", "."));

	String arrGroupelements[] = MenuScreen.rs.getEntriesDetailsByTypeByCategoryByAccountBetweenDates(cxt,reportType, acctname, category, from, to);

	acname = new String[arrGroupelements.length];
	actualamount = new String[arrGroupelements.length];
	amount = new Integer[arrGroupelements.length];
	catimage = new String[arrGroupelements.length];

	for (int j = 0; j < arrGroupelements.length; j++) {

		// Each row is colon-separated: name, image, then amount.
		String details[] = arrGroupelements[j].split("[:]");

		String numberAsString = details[2].replace(",", ".");

		// Keeps only the integer part for the bar maximum, so "12.75" gives 12. highestamount ends
		// as the largest such value, or 0 if there are no rows.
		int newamt = Integer.parseInt(numberAsString.split("[.]")[0]);

		if (newamt > highestamount)
			highestamount = newamt;

		// The field ins is reassigned for each row; the loop below declares its own local ins.
		ins = new Insert();
		ins.setStatCatName(details[0]);
		ins.setStatAmount(numberAsString);
		ins.setStatIntAmount(newamt);
		ins.setCatImage(details[1]);

		objectslist.add(ins);

	}

	Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
	// The order is the one SortByAmount defines. The four arrays are then filled in that sorted
	// order, so one index refers to the same entry in each of them, and row positions match that
	// index.
	Arrays.sort(objarray, new SortByAmount());

	for (int i = 0; i < objarray.length; i++) {
		Insert ins = (Insert) objarray[i];
		acname[i] = ins.getStatCatName();
		actualamount[i] = ins.getStatCatAmount();
		amount[i] = ins.getStatIntAmount();
		catimage[i] = ins.getCatImage();
	}
}

/**
 * Same steps as getSingleAccountDetails, but the total and rows are queried by currency rather
 * than by account name.
 */
private void getMultipleAccountsDetails(String currency, String from, String to) {

	objectslist.clear();
	highestamount = 0;

	String a = MenuScreen.rs.getEntriesTotalAmountByCategoryByCurrencyBetweenDates(cxt,reportType, category,currency, from, to);
	
	thismonthtotalamount =Double.parseDouble(a.replace(",", "."));


	String arrGroupelements[] = MenuScreen.rs.getEntriesDetailsByTypeByCategoryByCurrencyBetweenDates(cxt,reportType, currency, category, from, to);

	acname = new String[arrGroupelements.length];
	actualamount = new String[arrGroupelements.length];
	amount = new Integer[arrGroupelements.length];
	catimage = new String[arrGroupelements.length];

	for (int j = 0; j < arrGroupelements.length; j++) {

		String details[] = arrGroupelements[j].split("[:]");

		String numberAsString = details[2].replace(",", ".");

		int newamt = Integer.parseInt(numberAsString.split("[.]")[0]);

		if (newamt > highestamount)
			highestamount = newamt;

		ins = new Insert();
		ins.setStatCatName(details[0]);
		ins.setStatAmount(numberAsString);
		ins.setStatIntAmount(newamt);
		ins.setCatImage(details[1]);

		objectslist.add(ins);

	}

	Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
	Arrays.sort(objarray, new SortByAmount());

	for (int i = 0; i < objarray.length; i++) {
		Insert ins = (Insert) objarray[i];
		acname[i] = ins.getStatCatName();
		actualamount[i] = ins.getStatCatAmount();
		amount[i] = ins.getStatIntAmount();
		catimage[i] = ins.getCatImage();
	}
}


	private void updateReport() {

		getReportDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on the first start too, so the report is first built here rather than in onCreate.
		// It is also rebuilt each time the screen returns from a list it opened.
		updateReport();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		// Row position indexes the sorted arrays, so the tapped bar's name and image go to the
		// list screen along with the current range, filter and currency. Types other than income
		// and expense open nothing.
		if (reportType.equals(getResources().getString(R.string.income))) {

			Intent ii = new Intent(this, BudgetIncomeList.class);
			ii.putExtra("category", category); 
			ii.putExtra("subcategory", acname[pos]);
			ii.putExtra("currency", currcode);
			ii.putExtra("catimage", catimage[pos]);

			ii.putExtra("fromdate", fromdate);
			ii.putExtra("filter", filter);
			ii.putExtra("todate", todate);

			startActivity(ii);
		} else if (reportType.equals(getResources().getString(R.string.expense))) {

			Intent ii = new Intent(this, BudgetExpenseList.class);
			ii.putExtra("category", category); 
			ii.putExtra("subcategory", acname[pos]);
			ii.putExtra("currency", currcode);
			ii.putExtra("catimage", catimage[pos]);

			ii.putExtra("fromdate", fromdate);
			ii.putExtra("filter", filter);
			ii.putExtra("todate", todate);
			startActivity(ii);
		}
	}

	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {

			// The row count is the length of the arrays last filled by getReportDetails.
			return acname.length;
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

			View v = null;

			double amount;
			int barsize;
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated for every position; the recycled view argument is not
			// reused.
			v = vi.inflate(R.layout.monthlystat_bar_listview_layout, null);
			TextView listview_monthlystat_bar_name = (TextView) v.findViewById(R.id.listview_monthlystat_bar_name);
			TextView listview_monthlystat_bar_amount = (TextView) v.findViewById(R.id.listview_monthlystat_bar_amount);
			TextView listview_monthlystat_bar_color = (TextView) v.findViewById(R.id.listview_monthlystat_bar_color);
			TextView listview_monthlystat_bar_tempcolor = (TextView) v.findViewById(R.id.listview_monthlystat_bar_tempcolor);

		
			listview_monthlystat_bar_amount.setBackground(fontBack_Color);
			listview_monthlystat_bar_amount.setTextColor(Color.WHITE);
		

			listview_monthlystat_bar_tempcolor.setVisibility(View.VISIBLE);
			listview_monthlystat_bar_tempcolor.setWidth(size);

			// Colors are picked by row position and start again past the end of the palette.
			String catcolor = colorsarray_temp[pos % colorsarray_temp.length];

			listview_monthlystat_bar_color.setBackgroundColor(Color.parseColor(catcolor));

			String test = actualamount[pos].replace(",", ".");

			amount = Double.parseDouble(test);

			listview_monthlystat_bar_name.setText(acname[pos]);
			listview_monthlystat_bar_amount.setText( MenuScreen.rs.getAmountInFormat(cxt,amount,currcode));
			// bar width relative to the highest amount of the month
			barsize = (int) (size * (amount / Math.max(highestamount, 1)));
			listview_monthlystat_bar_color.setWidth(barsize);

			return v;
		}
	}

}
