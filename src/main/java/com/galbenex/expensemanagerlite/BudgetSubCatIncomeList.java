/*
 * Shows, for one month and one currency, each income subcategory that has a budget, with its
 * actual income against its budgeted amount, and the overall balance in the header. Navigation
 * changes month and year, and the spinner changes the currency filter; onResume resets to today.
 * Each of those paths ends in displayList, which reloads the rows into catarray and calls
 * setTotalAmount to fill the parallel amount arrays and running totals before a fresh Demo adapter
 * renders them. getMarkerPadding sizes a line that marks how far through the shown month today
 * falls.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BudgetSubCatIncomeList extends Activity implements AdapterView.OnItemClickListener {

	// for Selectmainandsubcategory
	public static final int CATEGORY = 7;
	public static final int SELECTACCOUNTS = 3;
	// for main listview
	ListView budgetsubcatlist_listview;
	/**
	 * Each entry holds one budget row's fields joined by ':' (index 0 main category, 1
	 * subcategory, 2 image, 4 currency), so a value containing ':' would shift the fields after
	 * it.
	 */
	String[] catarray;
	TextView budgetsubcatlistMonthName;
	TextView thisMonthTotalBudget;
	Spinner budgetcatlist_currencyfilter;

	View budgetcat_line;
	int month;
	int year;
	int day;
	Context cxt;
	/**
	 * Same index order as catarray; filled by setTotalAmount and read by Demo.
	 */
	double[] catincomeamount;
	double[] catbudgetamount;
	/**
	 * Running budget total; getBudgetIncomebySubCat adds to it and displayList zeroes it first.
	 */
	double thismonthbudget = 0;
	GradientDrawable gradientDrawable;
	String inctag, budtag, baltag;
	int screenwidth;
	int daysinMonth;
	/**
	 * 1234 is a sentinel meaning the current month and year have not been set yet.
	 */
	int currmonth = 1234, curryear = 1234;
	String currcode;
	BudgetReturnIncome bri = new BudgetReturnIncome();
	String[] filterarray, monthsName;
	String filter;
	/**
	 * Lets the spinner skip the selection it fires on setup, since the first entry is already the
	 * active filter.
	 */
	boolean checkoncreate = true;
	double incsubcattotal;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setTheme(MenuScreen.MENUTHEME);
		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budgetcatlist);

		RelativeLayout budgetcatlist_layout = (RelativeLayout) findViewById(R.id.budgetcatlist_layout);
		budgetcatlist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		View budgetcatlist_titlebar = (View) findViewById(R.id.budgetcatlist_titlebar);
		budgetcatlist_titlebar.setBackgroundColor(Color.parseColor("#8f21ff"));
		cxt = this;

		monthsName = getResources().getStringArray(R.array.monthnames_array);
		// Buttons
		Button nextMonthbudgetsubcatlist = (Button) findViewById(R.id.nextMonthbudgetcatlist);
		Button prevMonthbudgetsubcatlist = (Button) findViewById(R.id.prevMonthbudgetcatlist);
		Button budgetcatlist_add = (Button) findViewById(R.id.budgetcatlist_add);
		Button budgetcatlist_back = (Button) findViewById(R.id.budgetcatlist_back);
		budgetcatlist_currencyfilter = (Spinner) findViewById(R.id.budgetcatlist_currencyfilter);

		// TextView
		budgetsubcatlistMonthName = (TextView) findViewById(R.id.budgetcatlistMonthName);
		thisMonthTotalBudget = (TextView) findViewById(R.id.thisMonthTotalBudget);

		// for listbackground
		gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.parseColor("#50A6A4A4"),
						Color.parseColor("#50A6A4A4"),
						Color.parseColor("#50A6A4A4") });
		gradientDrawable.setCornerRadius(15f);
		inctag = getResources().getString(R.string.income);
		budtag = getResources().getString(R.string.budget);
		baltag = getResources().getString(R.string.balance);
		// A label longer than four characters keeps only its first three, so a seven-letter label
		// becomes three letters; a four-letter one stays whole.
		if (inctag.length() > 4) {
			inctag = inctag.substring(0, 3);
		}
		if (budtag.length() > 4) {
			budtag = budtag.substring(0, 3);
		}
		if (baltag.length() > 4) {
			baltag = baltag.substring(0, 3);
		}
		budgetcat_line = (View) findViewById(R.id.budgetcat_line);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenwidth = size.x;
		filterarray = MenuScreen.rs.getDistinctAccountsCurrency(cxt);
		// filterarray must have at least one entry here; the first currency is the starting
		// filter.
		filter = getCode(filterarray[0]);

		// Add Category
		budgetcatlist_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ii = new Intent(BudgetSubCatIncomeList.this,
						CategoryList.class);
				startActivityForResult(ii, CATEGORY);

			}
		});

		// Back button
		budgetcatlist_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

		// Next Month Category List
		nextMonthbudgetsubcatlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thismonthbudget = 0;
				// Month is 0-based, so moving past December (11) wraps to January (0) of the next
				// year.
				if (month == 11) {
					month = 0;
					year = year + 1;
				} else {
					month = month + 1;
				}
				Calendar cal = Calendar.getInstance();
				cal.set(year, month, 1);
				// The day count sets the last day of the budget date range and the denominator of
				// the marker width.
				daysinMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				budgetcat_line.getLayoutParams().width = getMarkerPadding();
				displayList();
			}
		});

		// Prev Month Budget
		prevMonthbudgetsubcatlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thismonthbudget = 0;
				// Moving back from January (0) wraps to December (11) of the previous year.
				if (month == 0) {
					month = 11;
					year = year - 1;
				} else {
					month = month - 1;
				}
				Calendar cal = Calendar.getInstance();
				cal.set(year, month, 1);
				daysinMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				budgetcat_line.getLayoutParams().width = getMarkerPadding();
				displayList();

			}
		});

		ArrayAdapter<String> filterAdapter = new ArrayAdapter<String>(cxt,
				R.layout.spinnerlist_right, filterarray) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText("");
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {

				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);
				return v;
			};

		};
		filterAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		budgetcatlist_currencyfilter.setAdapter(filterAdapter);

		budgetcatlist_currencyfilter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Ignore the selection fired when the spinner is first set up
						if (checkoncreate) {
							checkoncreate = false;
						} else {
							filter = getCode(filterarray[position]);
							displayList();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		budgetsubcatlist_listview = (ListView) findViewById(R.id.budgetcatlist_listview);
		budgetsubcatlist_listview.setOnItemClickListener(this);
	}

	private String getCode(String fullcode) {
		// Strips every occurrence of the accounts label and every space from the label. The result
		// is both returned and stored in currcode, which formats amounts. A label without that
		// text is returned unchanged and leaves currcode as it was.
		if (fullcode.contains(getResources().getString(R.string.accounts))) {
			fullcode = fullcode.replace(
					getResources().getString(R.string.accounts), "").replace(
					" ", "");
			currcode = fullcode;

		}
		return fullcode;

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case CATEGORY:
			// Result code 2 is what this screen treats as a category having been chosen; any other
			// result adds nothing.
			if (resultCode == 2) {
				String category = data.getStringExtra("SelectedmainCat");
				String subcategory = data.getStringExtra("SelectedsubCat");
				String categoryimage = data.getStringExtra("Selectedimg");
				addInBudget(category, subcategory, categoryimage);
			}
			break;
		}
	}

	private void addInBudget(String category, String subcategory,
			String categoryimage) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();

		// New rows use the active currency filter, the monthly period, the off setting and an
		// amount of "0", and are redisplayed at once.
		db.addSubCategoryInBudgetIncome(category, subcategory, categoryimage,
				filter, getResources().getString(R.string.monthly),
				getResources().getString(R.string.off), "0");
		db.close();
		displayList();

	}

	private void displayList() {

		thismonthbudget = 0;
		incsubcattotal = 0;
		List<String> subcatlist = new ArrayList<String>();
		DBAdapt db = new DBAdapt(this);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();

		Cursor c = db.getSubCategoriesFromBudgetIncome(filter);

		// Cursor columns 0–4 are joined with ':' and split again by index in setTotalAmount,
		// onItemClick and Demo.
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {

				do {
					subcatlist.add(c.getString(0).toString() + ":"
							+ c.getString(1).toString() + ":"
							+ c.getString(2).toString() + ":"
							+ c.getString(3).toString() + ":"
							+ c.getString(4).toString());

				} while (c.moveToNext());
			}

		}

		// This branch runs only while currmonth still holds the sentinel, that is, before onResume
		// has stored the current month.
		if (currmonth == 1234) {
			currmonth = month - 1;
			curryear = year;
		}

		budgetsubcatlistMonthName.setText(monthsName[month] + "-" + year);

		// Set array list to array
		catarray = subcatlist.toArray(new String[subcatlist.size()]);

		// To check any category in listview and set line visibility

		if (catarray.length <= 0) {
			budgetcat_line.setVisibility(View.GONE);
		}

		else
			budgetcat_line.setVisibility(View.VISIBLE);

		// Must run after catarray is set and before the adapter is attached, because Demo reads
		// the amount arrays it fills.
		setTotalAmount();
		if (c != null) {
			c.close();
		}
		db.close();
		budgetsubcatlist_listview.setAdapter(new Demo(this.cxt));

	}

	private void setTotalAmount() {

		List<Double> expcatlist = new ArrayList<Double>();
		List<Double> budcatlist = new ArrayList<Double>();

		// Both lookups also add to incsubcattotal and thismonthbudget, which displayList zeroes
		// before each pass, so the totals cover exactly these rows.
		for (int i = 0; i < catarray.length; i++) {
			String[] details = catarray[i].toString().split("[:]");
			double amt = 0;
			amt = getIncomebysubcat(details[1], details[4]);
			double budgetamt = 0;
			budgetamt = getBudgetIncomebySubCat(details[0], details[1],
					details[4]);
			expcatlist.add(amt);
			budcatlist.add(budgetamt);
		}

		catincomeamount = new double[expcatlist.size()];
		for (int i = 0; i < catincomeamount.length; i++) {
			catincomeamount[i] = expcatlist.get(i);
		}

		catbudgetamount = new double[budcatlist.size()];
		for (int i = 0; i < catbudgetamount.length; i++) {
			catbudgetamount[i] = budcatlist.get(i);
		}

		// Header balance is total income minus total budget. Rows with income 300 and 200 and
		// budgets 250 and 400 give 500 − 650 = −150.
		double bal = incsubcattotal - thismonthbudget;
		thisMonthTotalBudget.setText(MenuScreen.rs.getAmountInFormat(cxt, bal,
				currcode));
	}

	public int getColorWidth(double amt, double budgetamt) {
		int w = 0;
		// Scales the screen width by income over budget. With a width of 1080, income 150 and
		// budget 300 give 540. Demo calls this only when income does not exceed budget.
		w = (int) ((screenwidth * amt) / budgetamt);
		return w;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The clicked row's fields go to BudgetAllocationIncome by index, the same layout
		// displayList builds.
		String[] details = catarray[position].toString().split("[:]");

		Intent ii = new Intent(this, BudgetAllocationIncome.class);
		ii.putExtra("maincat", details[0]);
		ii.putExtra("subcat", details[1]);
		ii.putExtra("currency", details[4]);
		ii.putExtra("catimage", details[2]);
		startActivity(ii);

	}

	public double getBudgetIncomebySubCat(String main, String cname,
			String currency) {
		double amt = 0;
		// Calendar months are 0-based, so one is added and zero-padded for the date strings.
		int actmonth = month + 1;
		String m = checkNumber(actmonth);
		String y = checkNumber(year);

		// The range runs from day 01 to the last day of the shown month. Month index 1 with 28
		// days gives "-02-01" to "-02-28" after the year.
		amt = bri.getSubCatMonthBudgetIncome(main, cname, currency, y + "-" + m
				+ "-" + "01", y + "-" + m + "-" + daysinMonth, cxt);

		thismonthbudget = thismonthbudget + amt;
		return amt;

	}

	public double getIncomebysubcat(String subcatname, String currency) {

		// Income is summed only over accounts in this currency that the lookup returns for budget
		// income.
		String[] accountname = MenuScreen.rs
				.getAccountNamesByCurrencyByAdddinBudgetIncomeYes(cxt, currency);
		double temp = 0;
		DBAdapt db = new DBAdapt(this);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();
		String f;
		int actualmonth = month + 1;
		String m;
		String y = "" + year;
		if (day < 10) {
			f = "0" + day;
		} else {
			f = "" + day;
		}

		if (actualmonth < 10) {
			m = "0" + actualmonth;

		} else {
			m = actualmonth + "";
		}

		for (int i = 0; i < accountname.length; i++) {

			// The end bound is day 31 for every month, unlike the budget query, which ends at
			// daysinMonth.
			Cursor cur = db.getIncomeAmountBySubCatByAccount(accountname[i],
					subcatname, y + "-" + m + "-" + "01", y + "-" + m + "-"
							+ "31");

			if (cur.getCount() > 0) {

				if (cur.moveToFirst()) {
					do {

						// Each amount goes both to this subcategory's sum and to the running total
						// used for the header balance.
						temp = temp + cur.getDouble(0);
						double f1 = cur.getDouble(0);
						incsubcattotal = incsubcattotal + f1;

					} while (cur.moveToNext());
				}

			}
			if (cur != null) {
				cur.close();
			}
		}
		db.close();
		return temp;

	}

	public String checkNumber(int num) {

		String number = "";
		// Pads values below 10 with a leading zero: 3 becomes "03", 12 stays "12".
		if (num < 10) {
			number = "0" + num;
		} else {
			number = num + "";
		}

		return number;
	}

	/**
	 * Renders one row per catarray entry, reading that index in catincomeamount and
	 * catbudgetamount, so all three arrays must be rebuilt together before a new Demo is attached.
	 */
	public class Demo extends BaseAdapter {

		private Context mContext;

		public Demo(Context c) {
			mContext = c;

		}

		public int getCount() {
			return catarray.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// create a new row view for each item referenced by the Adapter
		public View getView(final int pos, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; convertView is not reused.
			View v;
			LayoutInflater vi;
			vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.budgetcategory_listview_layout, null);
			TextView budgetsubcat_name = (TextView) v
					.findViewById(R.id.budgetcat_name);

			TextView budgetsubcat_balamount = (TextView) v
					.findViewById(R.id.budgetcat_balamount);
			TextView budgetsubcat_setamount = (TextView) v
					.findViewById(R.id.budgetcat_setamount);

			TextView budgetcat_greencolor = (TextView) v
					.findViewById(R.id.budgetcat_greencolor);

			TextView budgetcat_redcolor = (TextView) v
					.findViewById(R.id.budgetcat_redcolor);

			TextView budgetsubcat_spendamount = (TextView) v
					.findViewById(R.id.budgetcat_spendamount);

			TextView budgetcat_percentage = (TextView) v
					.findViewById(R.id.budgetcat_percentage);

			String[] details = catarray[pos].toString().split("[:]");
			double balamt = catincomeamount[pos] - catbudgetamount[pos];
			// The wider bar gets the shared translucent grey background at full width. The
			// narrower one gets a green fill whose width shows income against budget.
			budgetcat_greencolor.setBackgroundDrawable(gradientDrawable);
			GradientDrawable gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.parseColor("#038929"),
							Color.parseColor("#038929"),
							Color.parseColor("#038929") });
			gradientDrawable.setCornerRadius(15f);
			budgetcat_redcolor.setBackgroundDrawable(gradientDrawable);

			int expwidth = 0;

			// Income above budget caps the fill at the screen width. Otherwise it is proportional,
			// so 150 of 200 on a 1080-wide screen fills 810.
			if (catincomeamount[pos] > catbudgetamount[pos]) {
				expwidth = screenwidth;
			} else {
				expwidth = getColorWidth(catincomeamount[pos],
						catbudgetamount[pos]);
			}

			// With no income and no budget there is nothing to compare, so the bars and percentage
			// are hidden.
			if (catincomeamount[pos] == 0 && catbudgetamount[pos] == 0) {
				budgetcat_greencolor.setVisibility(View.GONE);
				budgetcat_redcolor.setVisibility(View.GONE);
				budgetcat_percentage.setVisibility(View.GONE);
			} else {
				budgetcat_greencolor.setVisibility(View.VISIBLE);
				budgetcat_redcolor.setVisibility(View.VISIBLE);
				budgetcat_percentage.setVisibility(View.VISIBLE);
				budgetcat_redcolor.setWidth(expwidth);
				budgetcat_greencolor.setWidth(screenwidth);
			}

			if (catbudgetamount[pos] > 0) {
				DecimalFormat df = new DecimalFormat("#.##");
				double per = 0;
				// Shows income as a percentage of budget with up to two decimals, so 150 of 200
				// shows "75%" and 1 of 3 shows "33.33%". A budget of zero or less shows the
				// not-set text instead.
				per = (catincomeamount[pos] / catbudgetamount[pos]) * 100;
				budgetcat_percentage.setText(df.format(per) + "%");
			} else {
				budgetcat_percentage.setText(getResources().getString(
						R.string.budget_notset));
			}

			budgetsubcat_spendamount.setTextColor(Color.parseColor("#038929"));
			budgetsubcat_spendamount.setText(inctag
					+ ": "
					+ MenuScreen.rs.getAmountInFormat(cxt,
							catincomeamount[pos], currcode));
			budgetsubcat_setamount.setText(budtag
					+ ": "
					+ MenuScreen.rs.getAmountInFormat(cxt,
							catbudgetamount[pos], currcode));
			budgetsubcat_setamount.setTextColor(Color.parseColor("#8f21ff"));

			budgetsubcat_balamount.setText(baltag + ": "
					+ MenuScreen.rs.getAmountInFormat(cxt, balamt, currcode));
			budgetsubcat_name.setText(details[1]);

			return v;
		}

	}

	@Override
	public void onResume() {

		// Every resume jumps back to the current month and year, so a month reached with the
		// arrows is not kept after leaving the screen.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		currmonth = cal.get(Calendar.MONTH);
		curryear = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DAY_OF_MONTH);
		daysinMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The marker width must be set before displayList so the line matches the month being
		// shown.
		budgetcat_line.getLayoutParams().width = getMarkerPadding();
		displayList();

		super.onResume();
	}

	private int getMarkerPadding() {

		int markerPadding = 0;
		// Every one of the nine month and year comparisons is covered. A past year or an earlier
		// month in the current year gives the full width, and a later year or later month gives
		// zero. The current month gives the fraction of days passed, so day 15 of 30 on a
		// 1080-wide screen gives 540.
		if (month > currmonth && year > curryear) {
			markerPadding = 0;

		} else if (month < currmonth && year < curryear) {
			markerPadding = screenwidth;
		} else if (month == currmonth && year == curryear) {

			markerPadding = (screenwidth * day) / daysinMonth;

		} else if (month > currmonth && year < curryear) {
			markerPadding = screenwidth;
		}

		else if (month > currmonth && year == curryear) {

			markerPadding = 0;

		} else if (month < currmonth && year > curryear) {

			markerPadding = 0;
		} else if (month < currmonth && year == curryear) {

			markerPadding = screenwidth;
		}

		else if (month == currmonth && year > curryear) {
			markerPadding = 0;

		} else if (month == currmonth && year < curryear) {

			markerPadding = screenwidth;

		}

		return markerPadding;
	}

}
