/*
 * Shows one month's budget for each budget subcategory in the chosen currency, with what was spent
 * against it and the balance left. onResume jumps to today's month. The arrow buttons, the
 * currency spinner and a newly added category each call displayList, which rebuilds the rows.
 * setTotalAmount runs getExpensebysubcat and getBudgetbySubCat for each row. These fill parallel
 * arrays that the Demo adapter reads, and they add into two running totals that drive the balance
 * header. The month marker line's width comes from getMarkerPadding, which compares the shown
 * month with the current one.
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

public class BudgetSubCatList extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Request code passed with startActivityForResult. onActivityResult has a case for it that
	 * does nothing but break.
	 */
	public static final int SELECTACCOUNTS = 3;
	/**
	 * Request code for picking a category to add. A result code of 2 from that pick adds the
	 * category to the budget.
	 */
	public static final int CATEGORY = 7;
	/**
	 * month is 0-based, as in Calendar. month and year hold the month on screen; day is today's
	 * day of the month, set in onResume.
	 */
	int screenwidth, month, year, day;
	TextView budgetsubcatlistMonthName, thisMonthTotalBudget;
	ListView budgetsubcatlist_listview;
	String[] catarray;
	String[] monthsName;
	Context cxt;
	View budgetcat_line;

	GradientDrawable gradientDrawable;
	String filter;
	/**
	 * Works out each subcategory's budget for a date range in getBudgetbySubCat.
	 */
	BudgetReturn br = new BudgetReturn();
	/**
	 * Running sum of the row budgets, added to by getBudgetbySubCat. displayList and the month
	 * buttons reset it to 0 first, so totals from an earlier month don't carry over.
	 */
	double thismonthbudget = 0;

	String[] filterarray;
	/**
	 * Lets the spinner's first selection callback, which fires when the adapter is first laid out,
	 * pass without rebuilding the list. onResume already builds it.
	 */
	boolean checkoncreate = true;
	/**
	 * Current month and year, set in onResume. getMarkerPadding compares them with month and year.
	 */
	int currmonth = 1234, curryear = 1234;
	Spinner budgetcatlist_currencyfilter;

	// For Getting BudgetAmount & ExpenseAmount for all Categories from
	// Arrays.
	double[] catbudgetamount;
	/**
	 * Indexed like catarray. Filled in setTotalAmount before the adapter is set, and read by
	 * Demo.getView.
	 */
	double[] catexpenseamount;
	/**
	 * Expense total over all rows for the shown month, added to inside getExpensebysubcat.
	 */
	double expsubcattotal;
	/**
	 * Day count of the shown month. It is the last day of the budget date range and the divisor
	 * for the marker fraction, so it must be set before getMarkerPadding runs.
	 */
	int daysinMonth;
	/**
	 * Short labels put in front of each row's amounts, cut in onCreate.
	 */
	String exptag, budtag, baltag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate and setContentView, or the inflated
		// views won't pick it up.
		setTheme(MenuScreen.MENUTHEME);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budgetcatlist);

		cxt = this;
		RelativeLayout budgetcatlist_layout = (RelativeLayout) findViewById(R.id.budgetcatlist_layout);
		budgetcatlist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		View budgetcatlist_titlebar = (View) findViewById(R.id.budgetcatlist_titlebar);
		budgetcatlist_titlebar.setBackgroundColor(Color.parseColor("#1e388f"));

		monthsName = getResources().getStringArray(R.array.monthnames_array);
		Button nextMonthbudgetsubcatlist = (Button) findViewById(R.id.nextMonthbudgetcatlist);
		Button prevMonthbudgetsubcatlist = (Button) findViewById(R.id.prevMonthbudgetcatlist);
		Button budgetcatlist_add = (Button) findViewById(R.id.budgetcatlist_add);
		Button  budgetcatlist_back = (Button) findViewById(R.id.budgetcatlist_back);
		
		budgetcatlist_currencyfilter = (Spinner) findViewById(R.id.budgetcatlist_currencyfilter);
		budgetsubcatlistMonthName = (TextView) findViewById(R.id.budgetcatlistMonthName);
		thisMonthTotalBudget = (TextView) findViewById(R.id.thisMonthTotalBudget);
		
		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.parseColor("#50A6A4A4"),
						Color.parseColor("#50A6A4A4"),
						Color.parseColor("#50A6A4A4") });

		exptag = getResources().getString(R.string.expense);
		budtag = getResources().getString(R.string.budget);
		baltag = getResources().getString(R.string.balance);

		// Labels longer than four characters are cut to their first three. For example, "Expense"
		// becomes "Exp". A four-letter label is kept whole.
		if (exptag.length() > 4)
			exptag = exptag.substring(0, 3);

		if (budtag.length() > 4)
			budtag = budtag.substring(0, 3);

		if (baltag.length() > 4)
			baltag = baltag.substring(0, 3);

		gradientDrawable.setCornerRadius(15.0f);

		// ======= Set the width of Month Marker

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Screen width in pixels. It is the full length of the progress bars and of the month
		// marker.
		screenwidth = size.x;

		// ================================================
		filterarray = MenuScreen.rs.getDistinctAccountsCurrency(cxt);
		// The first currency entry is the starting filter. getCode also sets currcode from it when
		// the entry carries the accounts label.
		filter = getCode(filterarray[0]);

		budgetcat_line = (View) findViewById(R.id.budgetcat_line);

		budgetcatlist_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ii = new Intent(BudgetSubCatList.this, CategoryList.class);
				startActivityForResult(ii, CATEGORY);
			}
		});

		budgetcatlist_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		nextMonthbudgetsubcatlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thismonthbudget = 0;
				// Wraps December (11) to January (0) of the next year. The day count is then taken
				// from day 1 of the new month, so the marker and the budget range use that month's
				// length.
				if (month == 11) {
					month = 0;
					year = year + 1;
				} else {
					month = month + 1;
				}
				Calendar cal = Calendar.getInstance();
				cal.set(year, month, 1);
				daysinMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				budgetcat_line.getLayoutParams().width = getMarkerPadding();

				displayList();

			}
		});
		prevMonthbudgetsubcatlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thismonthbudget = 0;
				// Wraps January (0) back to December (11) of the year before.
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

		ArrayAdapter<String> accountsAdapter = new ArrayAdapter<String>(cxt,
				R.layout.spinnerlist_right, filterarray) {

			public View getView(int position, View convertView, ViewGroup parent) {

				View v = super.getView(position, convertView, parent);

				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt
						.getAssets(), "monofonto.ttf"));
				((TextView) v).setText("");

				return v;

			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {

				View v = super.getDropDownView(position, convertView, parent);

				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);

				((TextView) v).setTypeface(Typeface.createFromAsset(cxt
						.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);

				return v;

			}

		};

		accountsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		budgetcatlist_currencyfilter.setAdapter(accountsAdapter);

		budgetcatlist_currencyfilter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The first call only clears the flag. Later picks turn the chosen entry
						// into a currency code and rebuild the list.
						if (checkoncreate)
							checkoncreate = false;
						else {
							filter = getCode(filterarray[position]);
							displayList();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		budgetsubcatlist_listview = (ListView) findViewById(R.id.budgetcatlist_listview);
		budgetsubcatlist_listview.setOnItemClickListener(this);

	}

	/**
	 * Removes the localized accounts label and all spaces from a spinner entry, leaving the
	 * currency code, and saves it in currcode for amount formatting. An entry without the label is
	 * returned unchanged and leaves currcode as it was.
	 */
	private String getCode(String fullcode) {

		if (fullcode.contains(getResources().getString(R.string.accounts))) {
			fullcode = fullcode.replace(
					getResources().getString(R.string.accounts), "");

			fullcode = fullcode.replace(" ", "");

			currcode = fullcode;
		}
		return fullcode;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// check result codes
		switch (requestCode) {
		case CATEGORY:
			// The category picker returns main category, subcategory and image. The case then runs
			// on into the SELECTACCOUNTS case, which only breaks.
			if (resultCode == 2) {
				// retrieve parameters
				String category = data.getStringExtra("SelectedmainCat");
				String subcategory = data.getStringExtra("SelectedsubCat");
				String categoryimage = data.getStringExtra("Selectedimg");

				addInBudget(category, subcategory, categoryimage);
			}
		case SELECTACCOUNTS:

			break;
		}
	}

	String currcode;

	/**
	 * Adds the subcategory to the budget under the current currency filter, using the monthly and
	 * off resource strings and an amount of "0". It then rebuilds the list so the new row shows.
	 */
	private void addInBudget(String category, String subcategory,
			String categoryimage) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {

			e.printStackTrace();
		}
		db.openDataBase();

		db.addSubCategoryInBudget(category, subcategory,
				categoryimage, filter, getResources().getString(R.string.monthly),
				getResources().getString(R.string.off), "0");

		db.close();

		displayList();

	}

	private void displayList() {
		// Both totals are reset here because the per-row lookups in setTotalAmount add into them.
		thismonthbudget = 0;
		expsubcattotal = 0;
		
		List<String> subcatlist = new ArrayList<String>();

		DBAdapt db = new DBAdapt(this);

		try {
			db.createDataBase();
		} catch (IOException e) {

			e.printStackTrace();
		}
		db.openDataBase();

		// Get SubCategory List from Budget Table.

		Cursor c = db.getSubCategoriesFromBudget(filter);

		// Each row is stored as five colon-joined fields. Index 0 is the main category, 1 the
		// subcategory, 2 the image and 4 the currency. Every later reader splits on ':', so the
		// field positions hold only while no field contains a colon.
		if (c.getCount() > 0) {
			if (c.moveToFirst())
				
				do {
					subcatlist.add(c.getString(0).toString() + ":"
							+ c.getString(1).toString() + ":"
							+ c.getString(2).toString() + ":"
							+ c.getString(3).toString() + ":"
							+ c.getString(4).toString());
				} while (c.moveToNext());
			 
		}

		budgetsubcatlistMonthName.setText(monthsName[(int) month] + "-" + year);

		// Runs only while currmonth still holds its initial 1234.
		if (currmonth == 1234) {
			currmonth = month - 1;curryear=year;
		}

		catarray = subcatlist.toArray(new String[subcatlist.size()]);

		// With no budget rows, the month marker line is hidden.
		if (catarray.length <= 0)
			budgetcat_line.setVisibility(View.GONE);// Setting Gone
		else
			budgetcat_line.setVisibility(View.VISIBLE);

		/*
		 * ===== For Getting BudgetAmount & ExpenseAmount for all Categories
		 * from Arrays.
		 */
		setTotalAmount();

		if (c != null)
			c.close();
		db.close();

		budgetsubcatlist_listview.setAdapter(new Demo(cxt));
	}

	/*
	 * ===== For Getting BudgetAmount & ExpenseAmount for all Categories from
	 * Arrays.
	 */
	private void setTotalAmount() {

		List<Double> expcatlist = new ArrayList<Double>();
		List<Double> budcatlist = new ArrayList<Double>();

		for (int i = 0; i < catarray.length; i++) {
			String[] details = catarray[i].toString().split("[:]");

			double amt = getExpensebysubcat(details[1], details[4]);

			double budgetamt = getBudgetbySubCat(details[0], details[1],
					details[4]);

			expcatlist.add(amt);
			budcatlist.add(budgetamt);
		}

		catexpenseamount = new double[expcatlist.size()];

		for (int i = 0; i < catexpenseamount.length; i++) {
			catexpenseamount[i] = expcatlist.get(i);
		}

		catbudgetamount = new double[budcatlist.size()];
		for (int i = 0; i < catbudgetamount.length; i++) {
			catbudgetamount[i] = budcatlist.get(i);
		}

		double bal = thismonthbudget - expsubcattotal;
		thisMonthTotalBudget.setText(MenuScreen.rs.getAmountInFormat(cxt,
				bal, currcode));
	}

	/**
	 * Scales the screen width by spent over budget. For example, 250 spent of 1000 on a 1080-pixel
	 * screen gives 270. When both are 0, the 0/0 gives NaN, which the int cast turns into 0.
	 */
	public int getColorWidth(double amt, double budgetamt) {

		int w = (int) (screenwidth * amt / budgetamt);

		return w;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the row's category, subcategory, currency and image to the allocation screen,
		// using the colon field positions built in displayList.
		String[] details = catarray[position].toString().split("[:]");

		Intent ii = new Intent(this, BudgetAllocation.class);
		ii.putExtra("maincat", details[0]);
		ii.putExtra("subcat", details[1]);
		ii.putExtra("currency", details[4]);
		ii.putExtra("catimage", details[2]);

		startActivity(ii);
	}

	// Code for Total Listview with Category

	public class Demo extends BaseAdapter {

		@SuppressWarnings("unused")
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			return catarray.length;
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
			// A new row view is inflated on every call; convertView is not reused.
			View v = convertView;

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.budgetcategory_listview_layout, null);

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

			double balamt = catbudgetamount[pos]
					- catexpenseamount[pos];

			// The grey bar is always full width as the track. The red bar over it shows the share
			// spent.
			budgetcat_greencolor.setBackgroundDrawable(gradientDrawable);

			GradientDrawable redGradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.parseColor("#e54545"),
							Color.parseColor("#e54545"),
							Color.parseColor("#e54545") });

			redGradientDrawable.setCornerRadius(15.0f);
			budgetcat_redcolor.setBackgroundDrawable(redGradientDrawable);

			int expwidth = 0;
			// Spending over budget fills the red bar to full width instead of scaling it past the
			// screen.
			if (catexpenseamount[pos] > catbudgetamount[pos]) {
				expwidth = screenwidth;
			} else
				expwidth = getColorWidth(catexpenseamount[pos],
						catbudgetamount[pos]);

			// A row with no budget and no spending hides both bars and the percentage.
			if ((catexpenseamount[pos] == 0 && catbudgetamount[pos] == 0)) {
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

			// The percentage is only worked out for a positive budget. For example, 450 spent of
			// 600 gives 75 and shows "75%". Otherwise the "not set" text is shown.
			if (catbudgetamount[pos] > 0) {
				DecimalFormat df = new DecimalFormat("#.##");

				double per = (catexpenseamount[pos] / catbudgetamount[pos]) * 100;

				budgetcat_percentage.setText(df.format(per) + "%");
			} else {
				budgetcat_percentage.setText(getResources().getString(R.string.budget_notset));
				
			}
			budgetsubcat_spendamount.setText(exptag + ": "
					+ MenuScreen.rs.getAmountInFormat(cxt, catexpenseamount[pos],
							currcode));

			budgetsubcat_spendamount.setTextColor(Color.parseColor("#e54545"));

			budgetsubcat_setamount.setText(budtag + ": "
					+ MenuScreen.rs.getAmountInFormat(cxt, catbudgetamount[pos],
							currcode));

			budgetsubcat_setamount.setTextColor(Color.parseColor("#1e388f"));

			budgetsubcat_balamount.setText(baltag + ": "
					+ MenuScreen.rs.getAmountInFormat(cxt, balamt,
							currcode));

			budgetsubcat_name.setText(details[1]);
			return v;

		}
	}// Code for Adapter

	/**
	 * Asks BudgetReturn for the subcategory's budget over the whole shown month. For February 2024
	 * the range is "2024-02-01" to "2024-02-29". The result is also added into thismonthbudget.
	 */
	public double getBudgetbySubCat(String main, String cname,
			String currency) {
		double amt = 0;
		String y, m;

		int actmonth = month + 1;
		checkNumber(day);
		m = checkNumber(actmonth);
		y = checkNumber((int) year);

		amt = br.getSubCatMonthBudget(main, cname, currency, y + "-" + m
				+ "-01", y + "-" + m + "-" + daysinMonth, cxt);

		thismonthbudget = thismonthbudget + amt;

		return amt;

	}

	/**
	 * Finds the accounts in this currency that are marked for budgets. For each one it adds up the
	 * subcategory's expense rows in the shown month. The sum is returned for the row and also
	 * added into expsubcattotal. An empty account list gives 0.
	 */
	public double getExpensebysubcat(String subcatname, String currency) {
		String[] accountname = MenuScreen.rs.getAccountNamesByCurrencyByAdddinBudgetYes(cxt,
				currency);

		DBAdapt db = new DBAdapt(this);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		// Get All entry from DB
		double f;
		String y, m, d;

		int actualmonth = month + 1, actualyear = year;
		y = actualyear + "";
		d = day < 10 ? ("0" + day) : (day + "");
		m = actualmonth < 10 ? ("0" + actualmonth) : ((actualmonth) + "");

		Cursor cur;

		double temp = 0;
		for (int i = 0; i < accountname.length; i++) {
			cur = db.getExpenseAmountBySubCatByAccount(
					accountname[i],
					subcatname,
					y + "-" + m + "-01",
					y + "-" + m + "-" + (31));
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				do {
					f = cur.getDouble(0);
					expsubcattotal+=f;
					temp += f;

				} while (cur.moveToNext());
			}
			if (cur != null)
				cur.close();
		}
		db.close();
		return temp;
	}

	/**
	 * Pads to two digits for the yyyy-MM-dd strings. For example, 7 becomes "07" and 12 stays
	 * "12".
	 */
	public String checkNumber(int num) {
		String number;
		number = num < 10 ? ("0" + num) : (num + "");
		return number;
	}

	// Width of the month marker: full for past months, none for future ones
	private int getMarkerPadding() {
		

		// Month and year are compared as separate values, and the nine branches cover every
		// combination. A month number greater than the current one in an earlier year still counts
		// as past, so it gets full width.
		int padding = 0;
		if (month > currmonth && year > curryear)
		{
			
			padding = 0;
		} else if (month < currmonth && year < curryear)
		{
			padding = screenwidth;
		}

		else if (month == currmonth && year == curryear)// Same Month
		{
			// In the current month, the marker shows the part of the month gone by. For example,
			// day 15 of 30 on a 1080-pixel screen gives 540.
			padding = (screenwidth * day / daysinMonth);
		}


		else if (month > currmonth && year < curryear)
		{
			padding = screenwidth;
		}
		else if (month > currmonth && year == curryear)
		{
			padding = 0;
		}
		
		else if (month < currmonth && year > curryear)
		{
			padding = 0;
		}
		else if (month < currmonth && year == curryear)
		{
			padding = screenwidth;
		}
		
		else if (month == currmonth && year > curryear)
		{
			padding = 0;
		}
		else if (month == currmonth && year < curryear)
		{
			padding = screenwidth;
		}

		return padding;
	}

	

	@Override
	public void onResume() {
		Calendar cal = Calendar.getInstance();
		// Each resume, such as coming back from the allocation screen, resets the view to today's
		// month. It also resets the current-month values the marker compares against.
		curryear = year = cal.get(Calendar.YEAR);
		currmonth = month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		daysinMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		// The marker width is set before the list is built. It relies on daysinMonth and the
		// current-month values set just above.
		budgetcat_line.getLayoutParams().width = getMarkerPadding();
		displayList();
		super.onResume();
	};

}
