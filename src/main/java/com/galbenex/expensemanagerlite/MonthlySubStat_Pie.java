/*
 * Shows one category's income or expense entries for a single month, broken down by subcategory as
 * a pie chart above a list, for either one account or all accounts in one currency. onCreate reads
 * the launch extras and wires the back, bar-chart, month and filter controls. onResume sizes the
 * chart and calls updateReport, which runs getReportDetails. That method rebuilds the month's date
 * range, loads rows through MenuScreen.rs into sorted parallel arrays, then calls updateView to
 * draw the chart into a bitmap and attach the Demo list adapter. The month and year fields are
 * shared by the navigation buttons, and one index links each chart slice, list row and click
 * target.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Handles list row clicks itself through onItemClick, which the list view is registered to in
 * onCreate.
 */
public class MonthlySubStat_Pie extends Activity implements OnItemClickListener {

	public static final int SELECTACCOUNTS = 3;
	Context cxt;
	TextView piegraph_temp, monthlystat_pieMonthName;
	ImageView mImageView;
	LinearLayout finalLayout;
	/**
	 * size is the pie's edge in pixels and must be set by setPortraitMenuScreen or
	 * setLandscapeMenuScreen before updateView runs; month is zero-based, 0 to 11.
	 */
	int size, day, month, year;
	/**
	 * fromdate and todate are year-month-day strings split on '-'. filter is the spinner text:
	 * either an account name, or a string containing the accounts label together with a currency
	 * code.
	 */
	String fromdate, todate, filter, category, reportType, currcode;
	List<PieDetailsItem> piedata = new ArrayList<PieDetailsItem>(0);
	PieDetailsItem item;
	Insert ins;
	/**
	 * acname, actualamount and catimage are filled in the same sorted order as amount, so index i
	 * refers to the same subcategory everywhere.
	 */
	String[] filterarray, acname, actualamount, accounts, catimage;
	Integer[] amount, items;
	boolean checkoncreate = true;
	Spinner monthlystat_pie_accountfilter;
	View_PieChart piechart;
	ListView monthlystat_pie_listview;

	/**
	 * Sum of the absolute integer parts of the amounts, rebuilt on each updateView.
	 */
	float pietotalamount = 0;
	Float thismonthmonthlystat_pie;
	String[] colorarray, accountstemp, selectedaccounts;
	/**
	 * Slice palette of 44 entries; slice i takes entry i, and later slices wrap around as worked
	 * out in updateView.
	 */
	String[] colorsarray_temp = new String[] { "#C83CA5", "#00E1ED", "#03CC2E",
			"#CC03C5", "#FF793F", "#3126CA", "#00BDDA", "#029578", "#ED5701",
			"#EDB601", "#606DFE", "#5188E1", "#C460FE", "#51D0E1", "#FE60C1",
			"#51E19B", "#FE6060", "#51E15F", "#D8AE44", "#71A246", "#A9D844",
			"#46A280", "#4E46A2", "#4E46A2", "#46A262", "#4490D8", "#9746A2",
			"#7A44D8", "#FE6060", "#E15170", "#FED160", "#E151A5", "#A4FE60",
			"#CD51E1", "#60FEC1", "#A551E1", "#60CCFE", "#5851E1", "#606DFE",
			"#5188E1", "#C460FE", "#51D0E1", "#FE60C1", "#51E19B" };

	final Calendar cal = Calendar.getInstance();

	public ImageLoader imageLoader;
	List<Object> objectslist = new ArrayList<Object>();
	double thismonthtotalamount;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the views inflated from
		// the layout pick it up.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monthlystat_pie);
		cxt = this;
		imageLoader = new ImageLoader(cxt.getApplicationContext());
		reportType = getIntent().getStringExtra("entrytype");
		fromdate = getIntent().getStringExtra("fromdate");
		todate = getIntent().getStringExtra("todate");
		filter = getIntent().getStringExtra("filter");
		category = getIntent().getStringExtra("category");

		// SETTING COLOR FOR TITLE
		int titleColor = cxt.getColor(R.color.incomes_color);
		// Any report type other than income or expense keeps the income color set just above.
		if (reportType.equals(getResources().getString(R.string.income)))
			titleColor = cxt.getColor(R.color.incomes_color);
		else if (reportType.equals(getResources().getString(R.string.expense)))
			titleColor = cxt.getColor(R.color.expenses_color);

		View monthlystat_pie_titleframe = (View) findViewById(R.id.monthlystat_pie_titleframe);
		monthlystat_pie_titleframe.setBackgroundColor(titleColor);

		RelativeLayout monthlystat_pie_layout = (RelativeLayout) findViewById(R.id.monthlystat_pie_layout);
		monthlystat_pie_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		Button monthlystat_pie_back = (Button) findViewById(R.id.monthlystat_pie_back);
		Button monthlystat_pie_bar = (Button) findViewById(R.id.monthlystat_pie_bar);
		monthlystat_pie_bar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				barchartButtonClicked();
			}
		});
		monthlystat_pie_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		finalLayout = (LinearLayout) findViewById(R.id.pie_container);

		mImageView = new ImageView(this);

		piegraph_temp = (TextView) findViewById(R.id.piegraph_temp);
		if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar)
			piegraph_temp
					.setBackgroundResource(R.drawable.piechartbackground_temp_black);
		else
			piegraph_temp
					.setBackgroundResource(R.drawable.piechartbackground_temp);

		Button nextMonthReports = (Button) findViewById(R.id.nextMonthReports);
		Button prevMonthReports = (Button) findViewById(R.id.prevMonthReports);
		monthlystat_pie_accountfilter = (Spinner) findViewById(R.id.monthlystat_pie_accountfilter);
		monthlystat_pieMonthName = (TextView) findViewById(R.id.monthlystat_pieMonthName);
		monthlystat_pie_listview = (ListView) findViewById(R.id.monthlystat_pie_listview);

		filterarray = MenuScreen.rs
				.getEntriesAccountsFilter(MonthlySubStat_Pie.this.cxt);

		// The closed spinner shows blank text because getView clears it; only the drop-down rows
		// show the filter names.
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(
				MonthlySubStat_Pie.this.cxt, R.layout.spinnerlist_right,
				filterarray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						MonthlySubStat_Pie.this.cxt.getAssets(),
						"monofonto.ttf"));
				((TextView) v).setText("");
				return v;

			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						MonthlySubStat_Pie.this.cxt.getAssets(),
						"monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);
				return v;
			}
		};
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthlystat_pie_accountfilter.setAdapter(adapter4);
		monthlystat_pie_accountfilter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// the first selection comes from setting up the spinner
						if (checkoncreate)
							checkoncreate = false;
						else {
							// Takes the chosen filter and reloads the currently shown month and
							// year.
							filter = filterarray[pos];
							updateReport();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// The start date is split as year-month-day; the month part is stored zero-based, so "03"
		// becomes 2.
		String[] temp = fromdate.split("[-]");
		year = Integer.parseInt(temp[0]);
		month = Integer.parseInt(temp[1]) - 1;
		day = Integer.parseInt(temp[2]);

		nextMonthReports.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps December to January: month 11 becomes 0 and the year goes up by one.
				if (month == 11) {
					month = 0;
					year++;
				} else {
					month++;
				}

				updateReport();
			}
		});
		prevMonthReports.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps January back to December: month 0 becomes 11 and the year goes down by
				// one.
				if (month == 0) {
					month = 11;
					year--;
				} else {
					month--;
				}

				updateReport();
			}
		});

		monthlystat_pie_listview.setOnItemClickListener(this);
	}

	private void barchartButtonClicked() {
		// Passes on the current fromdate and todate. getReportDetails has already rewritten them
		// to the shown month, so the bar chart opens on that same month. finish removes this
		// screen, so back does not return to it.
		Intent stat = new Intent(cxt, MonthlySubStat_Bar.class);
		stat.putExtra("entrytype", reportType);
		stat.putExtra("fromdate", fromdate);
		stat.putExtra("todate", todate);
		stat.putExtra("filter", filter);
		stat.putExtra("category", category);
		startActivity(stat);
		finish();
	}

	public void getReportDetails() {

		// Converts to a one-based month padded to two digits. For example, month 2 gives
		// actualmonth 3, "03", and a range from y-03-01 to y-03-31. The end day is 31 for every
		// month.
		int actualmonth = month + 1;
		String y = year + "";
		String dd = day < 10 ? ("0" + day) : ("" + day);

		String m = actualmonth < 10 ? ("0" + actualmonth)
				: ("" + actualmonth);
		fromdate = y + "-" + m + "-01";
		todate = y + "-" + m + "-31";
		String[] monthsName = getResources().getStringArray(
				R.array.monthnames_array);
		// The month-names array is indexed by the zero-based month.
		monthlystat_pieMonthName.setText(monthsName[month] + "," + y);

		String filtertemp = filter;

		// For a currency-group filter, the accounts label and all spaces are removed, and what
		// remains is used both as the currency code and as the query key. Otherwise the filter is
		// an account name, and its currency is looked up.
		if (filtertemp.contains(getResources().getString(R.string.accounts))) {
			filtertemp = filtertemp.replace(
					getResources().getString(R.string.accounts), "");
			filtertemp = filtertemp.replace(" ", "");
			currcode = filtertemp;
			getMultipleAccountsDetails(filtertemp, fromdate, todate);
		} else {
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt,
					filtertemp);
			getSingleAccountDetails(filtertemp, fromdate, todate);
		}

		// Shows the total before updateView runs. The visibility check below reads items, which
		// updateView sets, so it has to come after that call.
		piegraph_temp.setText(MenuScreen.rs.getAmountInFormat(cxt,
				thismonthtotalamount, currcode));
		updateView();

		// The chart and total are hidden when there are no rows or the total is not above 1. A
		// total of 0.5, for example, hides them.
		if (items.length > 0 && thismonthtotalamount > 1) {
			piegraph_temp.setVisibility(View.VISIBLE);
			finalLayout.setVisibility(View.VISIBLE);
		} else {
			piegraph_temp.setVisibility(View.GONE);
			finalLayout.setVisibility(View.GONE);
		}

	}

	private void getSingleAccountDetails(String acctname, String fromdate,
			String todate) {

		// objectslist is shared and reused, so it is cleared here to keep the previous month's
		// rows out.
		objectslist.clear();
		// The total's decimal comma is replaced with a dot so parseDouble accepts it.
		thismonthtotalamount = Double
				.parseDouble(MenuScreen.rs
						.getEntriesTotalAmountByCategoryByAccountBetweenDates(
								cxt, reportType, category, acctname, fromdate,
								todate).replace(",", "."));
		String[] arrGroupelements = MenuScreen.rs
				.getEntriesDetailsByTypeByCategoryByAccountBetweenDates(cxt,
						reportType, acctname, category, fromdate, todate);

		acname = new String[arrGroupelements.length];
		actualamount = new String[arrGroupelements.length];
		amount = new Integer[arrGroupelements.length];
		catimage = new String[arrGroupelements.length];

		for (int i = 0; i < arrGroupelements.length; i++) {
			// Each row is split on ':' into name, image and amount, in that order. The integer
			// part is the text before the first dot, so "12,75" becomes "12.75" and then 12.
			String[] details = arrGroupelements[i].split("[:]");
			String temp = details[2].replace(",", ".");
			String[] details1 = temp.split("[.]");
			ins = new Insert();

			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(Integer.parseInt(details1[0]));
			ins.setCatImage(details[1]);
			objectslist.add(ins);
		}
		Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);

		// Sort
		Arrays.sort(objarray, new SortByAmount());

		// After sorting with SortByAmount, the rows are copied into the parallel arrays in that
		// order, so index i matches across all four.
		for (int i = 0; i < objarray.length; i++) {
			Insert ins = (Insert) objarray[i];
			acname[i] = ins.getStatCatName();
			actualamount[i] = ins.getStatCatAmount();
			amount[i] = ins.getStatIntAmount();
			catimage[i] = ins.getCatImage();
		}
	}

	/**
	 * Works the same way as getSingleAccountDetails, but queries by currency instead of account
	 * name, using the same row format and sort.
	 */
	private void getMultipleAccountsDetails(String currency, String fromdate,
			String todate) {

		objectslist.clear();

		thismonthtotalamount = Double
				.parseDouble(MenuScreen.rs
						.getEntriesTotalAmountByCategoryByCurrencyBetweenDates(
								cxt, reportType, category, currency, fromdate,
								todate).replace(",", "."));
		String[] arrGroupelements = MenuScreen.rs
				.getEntriesDetailsByTypeByCategoryByCurrencyBetweenDates(cxt,
						reportType, currency, category, fromdate, todate);

		acname = new String[arrGroupelements.length];
		actualamount = new String[arrGroupelements.length];
		amount = new Integer[arrGroupelements.length];
		catimage = new String[arrGroupelements.length];

		for (int i = 0; i < arrGroupelements.length; i++) {
			String[] details = arrGroupelements[i].split("[:]");
			String temp = details[2].replace(",", ".");
			String[] details1 = temp.split("[.]");
			ins = new Insert();

			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(Integer.parseInt(details1[0]));
			ins.setCatImage(details[1]);
			objectslist.add(ins);
		}
		Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);

		// Sort
		Arrays.sort(objarray, new SortByAmount());

		for (int i = 0; i < objarray.length; i++) {
			Insert ins = (Insert) objarray[i];
			acname[i] = ins.getStatCatName();
			actualamount[i] = ins.getStatCatAmount();
			amount[i] = ins.getStatIntAmount();
			catimage[i] = ins.getCatImage();
		}

	}

	private void updateView() {

		pietotalamount = 0;
		piedata.clear();

		// Clears the container first, because mImageView is re-added on every refresh and a view
		// that already has a parent cannot be added again.
		finalLayout.removeAllViewsInLayout();
		int maxCount = 0;

		List<Integer> amountlist = new ArrayList<Integer>();

		// Amounts are made non-negative in place, so a row of -12 becomes a slice of 12.
		for (int i = 0; i < amount.length; i++) {

			if (amount[i] < 0)
				amount[i] = amount[i] * -1;

			pietotalamount += (float) amount[i];
			amountlist.add(amount[i]);
		}
		items = amountlist.toArray(new Integer[amountlist.size()]);

		List<String> colorlist = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			int itemCount = items[i];
			item = new PieDetailsItem();
			item.count = itemCount;
			item.label = (acname[i]);

			// Slices beyond the 44th use (i - 44) % 43 + 1. For example, i=44 gives entry 1, i=86
			// gives 43, and i=87 gives 1 again, so entry 0 is used only for the first slice.
			if (i < colorsarray_temp.length) {
				colorlist.add(colorsarray_temp[i]);
				item.color = Color.parseColor(colorsarray_temp[i]);
			} else {
				colorlist.add(colorsarray_temp[(i - colorsarray_temp.length) % (colorsarray_temp.length - 1) + 1]);
				item.color = Color.parseColor(colorsarray_temp[(i - colorsarray_temp.length) % (colorsarray_temp.length - 1) + 1]);
			}

			piedata.add(item);
			// maxCount ends equal to the sum of the slice counts and becomes the chart's total.
			maxCount += itemCount;
		}
		colorarray = colorlist.toArray(new String[colorlist.size()]);
		// Needs size to be positive, which onResume ensures by sizing the chart before
		// updateReport.
		Bitmap mBaggroundImage = Bitmap.createBitmap(size, size,
				Bitmap.Config.ARGB_8888);

		piechart = new View_PieChart(this);
		piechart.setLayoutParams(new LayoutParams(size, size));
		piechart.setGeometry(size, size, 2, 2, 2, 6,
				R.drawable.abs__ab_bottom_solid_dark_holo);
		piechart.setData(piedata, maxCount);

		piechart.invalidate();
		// The chart is drawn once into the bitmap off screen and displayed through mImageView,
		// rather than being added as a live view.
		piechart.draw(new Canvas(mBaggroundImage));

		piechart = null;

		mImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		mImageView.setImageBitmap(mBaggroundImage);

		finalLayout.addView(mImageView);

		// A fresh adapter is set so the list reads the arrays just rebuilt.
		monthlystat_pie_listview.setAdapter(new Demo(this));

	}

	@SuppressWarnings("deprecation")
	public int getRotation(Context context) {

		final Display display = getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// Returns 1 for landscape. A square screen counts as portrait and returns 0.
		if (width > height)
		{
			return 1;
		}
		
		return 0;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only resizes the chart and total label for the new orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLandscapeMenuScreen();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setPortraitMenuScreen();
		}
	}

	private void setLandscapeMenuScreen() {

		Display display = getWindowManager().getDefaultDisplay();
		Point size1 = new Point();
		display.getSize(size1);
		// The pie takes two thirds of the screen height. For example, a height of 900 gives 600.
		// The total label is 70% of that, 420, with a top margin of 15%, 90.
		size = size1.y - size1.y / 3;
		
		RelativeLayout pie_layout = (RelativeLayout)findViewById(R.id.pie_layout);
		pie_layout.getLayoutParams().width = (int) size;
		// The pie column is as tall as the screen minus the title bar.
		pie_layout.getLayoutParams().height = (int) (size1.y - (int) getResources().getDimension(R.dimen.titlebar_height));
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piegraph_temp
				.getLayoutParams();
		
		int margin = (int) (size*.15);
		params.setMargins(0, margin, 0, 0);
		piegraph_temp.setLayoutParams(params);
		piegraph_temp.getLayoutParams().width = (int) (size*.7);
		piegraph_temp.getLayoutParams().height = (int) (size*.7);
		
	}

	private void setPortraitMenuScreen() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size1 = new Point();
		display.getSize(size1);
		// The same sizing as landscape, but from the screen width. For example, a width of 720
		// gives a size of 480, a label of 336 and a margin of 72.
		size = size1.x - size1.x / 3;
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piegraph_temp
				.getLayoutParams();
		
		int margin = (int) (size*.15);
		params.setMargins(0, margin, 0, 0);
		piegraph_temp.setLayoutParams(params);
		piegraph_temp.getLayoutParams().width = (int) (size*.7);
		piegraph_temp.getLayoutParams().height = (int) (size*.7);

	}

	private void updateReport() {
		getReportDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The size is computed before updateReport because updateView builds the bitmap from it.
		// The report also reloads whenever this screen returns to the foreground.
		int orien = getRotation(cxt);
		if (orien == 0) {
			setPortraitMenuScreen();
		} else {
			setLandscapeMenuScreen();
		}

		updateReport();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * List adapter over the parallel arrays. It inflates a new row on every call instead of
	 * reusing arg1.
	 */
	public class Demo extends BaseAdapter {

		private Context mContext;

		public Demo(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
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

			LayoutInflater mInflater = (LayoutInflater) MonthlySubStat_Pie.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = mInflater.inflate(
					R.layout.monthlystat_pie_listview_layout, null);

			TextView listview_monthlystat_pie_name = (TextView) v
					.findViewById(R.id.listview_monthlystat_pie_name);
			TextView listview_monthlystat_pie_amount = (TextView) v
					.findViewById(R.id.listview_monthlystat_pie_amount);
			ImageView listview_monthlystat_pie_color = (ImageView) v
					.findViewById(R.id.listview_monthlystat_pie_color);
			// The row icon comes from the subcategory's stored color, loaded through imageLoader.
			imageLoader.DisplayImage(
					MenuScreen.rs.getSubCategoryColorForSearch(cxt,
							acname[pos]), listview_monthlystat_pie_color);

			// Decimal commas are replaced with dots before parsing, and the amount is formatted in
			// currcode.
			String amt = actualamount[pos].replace(",", ".");

			listview_monthlystat_pie_name.setText(acname[pos]);
			listview_monthlystat_pie_amount
					.setText(MenuScreen.rs.getAmountInFormat(cxt,
							Double.parseDouble(amt), currcode));
			listview_monthlystat_pie_amount.setTextColor(Color.WHITE);
			// The amount's background uses colorarray[pos], which matches the color of that row's
			// pie slice.
			listview_monthlystat_pie_amount.setBackgroundColor(Color.parseColor(colorarray[pos]));

			return v;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// pos indexes the parallel arrays and opens the income or expense list for that
		// subcategory, passing the shown month and the filter. Other report types do nothing.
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
		}
		else if (reportType.equals(getResources().getString(R.string.expense))) {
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

}
