/*
 * Shows one month's income or expense totals per category as a pie chart image with a matching
 * list, for either one account or all accounts in one currency. onCreate reads the report type,
 * start date and filter from the intent, wires the buttons and spinner, and parses the start date
 * into the month and year fields. onResume sizes the chart from the screen, then builds the
 * report. Each rebuild runs getReportDetails, which rewrites the date range, fills the
 * index-aligned arrays acname, actualamount and amount from MenuScreen.rs, and calls updateView to
 * draw the chart and attach the list adapter.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class MonthlyStat_Pie extends Activity implements
		AdapterView.OnItemClickListener
{

	ListView monthlystat_pie_listview;
	Context cxt;

	String[] monthsName;
	TextView monthlystat_pieMonthName;

	public static final int SELECTACCOUNTS = 3;
	String reportType, fromdate, todate, filter;
	String currcode;

	int day, month, year;

	Spinner monthlystat_pie_accountfilter;
	String[] filterarray;
	/**
	 * Cleared by the first spinner selection callback so that this first call does not replace the
	 * filter from the intent or trigger an extra rebuild.
	 */
	boolean checkoncreate = true;
	/**
	 * Parallel arrays in sorted order: index i holds the category name, its amount text and its
	 * whole-number amount, and the same index picks the pie slice and list row.
	 */
	String[] acname, actualamount;
	Integer[] amount;
	LinearLayout finalLayout;

	double thismonthtotalamount;
	Float thismonthmonthlystat_pie;
	/**
	 * Side length in pixels of the square chart bitmap, set by the portrait or landscape sizing
	 * methods; it must be positive before updateView runs, because Bitmap.createBitmap rejects a
	 * zero size.
	 */
	int size;
	String[] accounts, accountstemp, selectedaccounts;
	TextView piegraph_temp;

	Integer[] items;
	PieDetailsItem item;
	List<PieDetailsItem> piedata = new ArrayList<PieDetailsItem>(0);
	ImageView mImageView;
	View_PieChart piechart;

	public ImageLoader imageLoader;

	float pietotalamount = 0.0f;

	/**
	 * Slice colours, used in order by slice index and wrapped in updateView when there are more
	 * categories than entries.
	 */
	String[] colorsarray_temp =
	{ "#5d8aa8", "#B55EC9", "#ffbf00", "#a4c639",
			"#915c83", "#6e7f80", "#007fff", "#89cff0",
			"#21abcd", "#98777b", "#a2a2d0", "#0d98ba", "#8a2be2", "#e03c31",
			"#536872", "#00bfff", "#00cc99", "#ffa6c9", "#36454f", "#e4d00a",
			"#008b8b", "#a9a9a9", "#03c03c", "#a2add0", "#40826d", "#3cd070",
			"#536895", "#0abab5", "#3488e1", "#43bb1e", "#b3bb09", "#bb1e8c",
			"#841ebb", "#1eb3bb", "#bb1e1e", "#bd446a", "#56446a", "#f67474",
			"#288ba4" };

	/**
	 * Colours actually given to the current slices, kept so the list rows can reuse the same
	 * colour as their slice.
	 */
	String[] colorarray;

	final Calendar cal = Calendar.getInstance();

	Insert ins;
	/**
	 * Reused by each details loader: cleared, filled with one Insert per category, then sorted.
	 */
	List<Object> objectslist = new ArrayList<Object>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monthlystat_pie);

		cxt = this;

		imageLoader = new ImageLoader(cxt.getApplicationContext());

		// Getting intent values
		reportType = getIntent().getStringExtra("entrytype");
		fromdate = getIntent().getStringExtra("fromdate");
		todate = getIntent().getStringExtra("todate");
		filter = getIntent().getStringExtra("filter");

		String titleColor = "#3ab305";

		// Income and expense get their own title frame colour; any other report type keeps the
		// income colour set just above.
		if (reportType.equals(getResources().getString(R.string.income)))
		{
			titleColor = "#3ab305";
		}
		else if (reportType.equals(getResources().getString(R.string.expense)))
		{
			titleColor = "#f64a4a";
		}

		View monthlystat_pie_titleframe = (View) findViewById(R.id.monthlystat_pie_titleframe);

		monthlystat_pie_titleframe.setBackgroundColor(Color
				.parseColor(titleColor));
		RelativeLayout monthlystat_pie_layout = (RelativeLayout) findViewById(R.id.monthlystat_pie_layout);

		monthlystat_pie_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		Button monthlystat_pie_back = (Button) findViewById(R.id.monthlystat_pie_back);
		Button monthlystat_pie_bar = (Button) findViewById(R.id.monthlystat_pie_bar);

		monthlystat_pie_bar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				barchartButtonClicked();
			}
		});

		monthlystat_pie_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		monthsName = getResources().getStringArray(R.array.monthnames_array);

		finalLayout = (LinearLayout) findViewById(R.id.pie_container);

		mImageView = new ImageView(this);

		piegraph_temp = (TextView) findViewById(R.id.piegraph_temp);

		// The label behind the total gets a background drawable that matches the dark or the light
		// theme.
		if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar)
			piegraph_temp.setBackgroundResource(R.drawable.piechartbackground_temp_black);
		else
			piegraph_temp.setBackgroundResource(R.drawable.piechartbackground_temp);

		Button nextMonthReports = (Button) findViewById(R.id.nextMonthReports);
		Button prevMonthReports = (Button) findViewById(R.id.prevMonthReports);

		monthlystat_pie_accountfilter = (Spinner) findViewById(R.id.monthlystat_pie_accountfilter);

		monthlystat_pieMonthName = (TextView) findViewById(R.id.monthlystat_pieMonthName);

		monthlystat_pie_listview = (ListView) findViewById(R.id.monthlystat_pie_listview);

		filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);

		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,
				R.layout.spinnerlist_right, filterarray)
		{
			// The closed spinner shows no text; only the drop-down rows show the filter names.
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText("");
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent)
			{
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);
				return v;
			}
		};
		adapter4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		monthlystat_pie_accountfilter.setAdapter(adapter4);

		monthlystat_pie_accountfilter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id)
					{

						// Setting the adapter makes the spinner report its initial selection once;
						// that call is skipped, and later user choices set the filter and rebuild.
						if (checkoncreate)
						{
							checkoncreate = false;
						}
						else
						{
							// set activity filter to filterarray[pos] and call
							// updatereports
							filter = filterarray[pos];
							updateReport();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
						// do nothing
					}
				});

		// fromdate must be numeric year-month-day; the month is kept zero-based so it can index
		// monthsName directly.
		String[] temp = fromdate.split("[-]");
		year = Integer.parseInt(temp[0]);
		month = Integer.parseInt(temp[1]) - 1;
		day = Integer.parseInt(temp[2]);

		monthlystat_pie_listview.setOnItemClickListener(this);

		nextMonthReports.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Wraps across the year boundary: from month 11 the next step goes to month 0 of
				// the following year.
				if (month == 11)
				{
					month = 0;
					year++;
				}
				else
				{
					month++;
				}

				updateReport();
			}
		});

		prevMonthReports.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Mirror of the next-month wrap: from month 0 the previous step goes to month 11
				// of the year before.
				if (month == 0)
				{
					month = 11;
					year--;
				}
				else
				{
					month--;
				}

				updateReport();
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Only recomputes size and the label layout for the new orientation; the chart is redrawn
		// at that size on the next updateReport.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			setLandscapeMenuScreen();
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setPortraitMenuScreen();
		}
	}

	private void setLandscapeMenuScreen()
	{
		Display display = getWindowManager().getDefaultDisplay();
		Point size1 = new Point();
		display.getSize(size1);
		// Landscape takes two thirds of the screen height, e.g. a height of 900 gives size 600;
		// the pie area is that wide and as tall as the screen minus the title bar.
		size = size1.y - size1.y / 3;

		// get the reference of RelativeLayout
		RelativeLayout pie_layout = (RelativeLayout) findViewById(R.id.pie_layout);

		// set Height and Width
		pie_layout.getLayoutParams().width = size;
		pie_layout.getLayoutParams().height = size1.y
				- (int) getResources().getDimension(R.dimen.titlebar_height);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piegraph_temp
				.getLayoutParams();

		// Calculation
		// total diameter - (result height and width)/2
		int margin = (int) (size * 0.15);

		// Setting the parameters
		params.setMargins(0, margin, 0, 0);

		// Put the parameters
		piegraph_temp.setLayoutParams(params);

		// set height and width of the total amount label
		piegraph_temp.getLayoutParams().width = (int) (size * 0.7);
		piegraph_temp.getLayoutParams().height = (int) (size * 0.7);
	}

	private void setPortraitMenuScreen()
	{
		Display display = getWindowManager().getDefaultDisplay();
		Point size1 = new Point();
		display.getSize(size1);
		// Portrait takes two thirds of the screen width, e.g. a width of 720 gives size 480,
		// margin 72 and a 336 pixel label.
		size = size1.x - size1.x / 3;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piegraph_temp
				.getLayoutParams();

		// Calculation
		// total diameter - (result height and width)/2
		int margin = (int) (size * 0.15);

		// Setting the parameters
		params.setMargins(0, margin, 0, 0);

		// Put the parameters
		piegraph_temp.setLayoutParams(params);

		// set height and width of the total amount label
		piegraph_temp.getLayoutParams().width = (int) (size * 0.7);
		piegraph_temp.getLayoutParams().height = (int) (size * 0.7);
	}

	/*****************************************************************************/
	// onclick of menu buttons

	private void barchartButtonClicked()
	{
		// The bar chart screen gets the same extras and this screen finishes, so the bar chart
		// replaces the pie on the back stack.
		Intent stat = new Intent(MonthlyStat_Pie.this,
				MonthlyStat_Bar.class);
		stat.putExtra("entrytype", reportType);
		stat.putExtra("fromdate", fromdate);
		stat.putExtra("todate", todate);
		stat.putExtra("filter", filter);
		startActivity(stat);
		finish();
	}

	public void getReportDetails()
	{
		String filtertemp, m = "", d = "";
		// month is zero-based, so it is shifted by one and zero-padded for the date strings, e.g.
		// month 8 becomes 09.
		int actualmonth = month + 1;
		String y = year + "";
		if (day < 10)
			d = "0" + day;
		else
			d = day + "";
		if (actualmonth < 10)
			m = "0" + actualmonth;
		else
			m = actualmonth + "";

		// The range always runs from day 01 to day 31 of the selected month, whatever the month's
		// real length; the day read from the intent does not enter the range.
		fromdate = y + '-' + m + '-' + "01";
		todate = y + '-' + m + '-' + "31";

		monthlystat_pieMonthName.setText(monthsName[month] + ","
				+ y);

		filtertemp = filter;
		// A filter that contains the accounts label means all accounts in one currency. The label
		// and spaces are removed to leave the currency code. Any other filter is taken as one
		// account name, and its currency is looked up.
		if (filtertemp.contains(getResources().getString(R.string.accounts)))
		{
			// get the currency code by filter here
			filtertemp = filtertemp.replace(
					getResources().getString(R.string.accounts), "");
			filtertemp = filtertemp.replace(" ", "");
			currcode = filtertemp;
			getMultipleAccountsDetails(filtertemp, fromdate, todate);
		}
		else
		{
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt,
					filtertemp);
			getSingleAccountDetails(filtertemp, fromdate, todate);
		}

		piegraph_temp.setText(MenuScreen.rs.getAmountInFormat(cxt,
				thismonthtotalamount, currcode));

		updateView();

		// The chart and total are hidden when there are no categories or the total is 1 or less.
		if (items.length > 0 && thismonthtotalamount > 1)
		{
			piegraph_temp.setVisibility(View.VISIBLE);
			finalLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			piegraph_temp.setVisibility(View.GONE);
			finalLayout.setVisibility(View.GONE);
		}
	}

	private void getSingleAccountDetails(String acctname, String from,
			String to)
	{
		objectslist.clear();

		// get the total amount by passing date
		thismonthtotalamount = MenuScreen.rs
				.getEntriesTotalAmountByAccountBetweenDates(cxt, reportType,
						acctname, from, to);

		// Each element is "name:amount". A comma in the amount is read as the decimal point, and
		// only the part before the point is parsed as the whole-number amount, e.g. "Food:12,50"
		// gives text "12.50" and integer 12.
		String[] arrGroupelements = MenuScreen.rs
				.getEntriesParentDetailsByTypeByAccountByOrderBetweenDates(cxt,
						reportType, acctname,
						getResources().getString(R.string.category), from, to);

		acname = new String[arrGroupelements.length];
		actualamount = new String[arrGroupelements.length];
		amount = new Integer[arrGroupelements.length];

		for (int i = 0; i < arrGroupelements.length; i++)
		{
			String[] details = arrGroupelements[i].split("[:]");
			String temp = details[1].replace(",", ".");
			String[] details1 = temp.split("[.]");

			ins = new Insert();
			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(Integer.parseInt(details1[0]));

			objectslist.add(ins);
		}

		// sort the categories by amount

		Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
		// The Insert objects are sorted with SortByAmount, then copied back into the three arrays
		// in that order, so the arrays stay index-aligned with each other.
		Arrays.sort(objarray, new SortByAmount());

		for (int i = 0; i < objarray.length; i++)
		{
			Insert ins = (Insert) objarray[i];

			acname[i] = ins.getStatCatName();
			actualamount[i] = ins.getStatCatAmount();
			amount[i] = ins.getStatIntAmount();
		}
	}

	/**
	 * Same steps as getSingleAccountDetails, but the total and categories come from every account
	 * in the given currency rather than from one account.
	 */
	private void getMultipleAccountsDetails(String currency, String from,
			String to)
	{
		objectslist.clear();

		// get the total amount by passing date
		thismonthtotalamount = MenuScreen.rs
				.getEntriesTotalAmountByCurrencyBetweenDates(cxt, reportType,
						currency, from, to);

		String[] arrGroupelements = MenuScreen.rs
				.getEntriesParentDetailsByTypeByCurrencyByOrderBetweenDates(
						cxt, reportType, currency,
						getResources().getString(R.string.category), from, to);

		acname = new String[arrGroupelements.length];
		actualamount = new String[arrGroupelements.length];
		amount = new Integer[arrGroupelements.length];

		for (int i = 0; i < arrGroupelements.length; i++)
		{
			String[] details = arrGroupelements[i].split("[:]");
			String temp = details[1].replace(",", ".");
			String[] details1 = temp.split("[.]");

			ins = new Insert();
			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(Integer.parseInt(details1[0]));

			objectslist.add(ins);

		}

		// sort the categories by amount
		Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
		Arrays.sort(objarray, new SortByAmount());

		for (int i = 0; i < objarray.length; i++)
		{
			Insert ins = (Insert) objarray[i];

			acname[i] = ins.getStatCatName();
			actualamount[i] = ins.getStatCatAmount();
			amount[i] = ins.getStatIntAmount();
		}
	}

	private void updateView()
	{
		int val;
		int maxCount = 0;
		pietotalamount = 0.0f;

		finalLayout.removeAllViewsInLayout();
		piedata.clear();

		List<Integer> amountlist = new ArrayList<Integer>();

		// Negative amounts are flipped so every slice has a non-negative size; the flip is stored
		// back into amount.
		for (val = 0; val < amount.length; val++)
		{
			if (amount[val] < 0)
				amount[val] *= -1;
			pietotalamount = pietotalamount + amount[val];
			amountlist.add(amount[val]);
		}

		items = amountlist.toArray(new Integer[amountlist.size()]);
		List<String> colorlist = new ArrayList<String>();

		for (int i = 0; i < items.length; i++)
		{
			int itemCount = items[i];

			item = new PieDetailsItem();
			item.count = itemCount;
			item.label = acname[i];

			if (i < colorsarray_temp.length)
			{
				// setting colors value
				colorlist.add(colorsarray_temp[i]);
				item.color = Color.parseColor(colorsarray_temp[i]);
			}
			else
			{
				// Past the end of the palette, the index cycles through entries 1 to the last and
				// skips entry 0: with 39 colours, slice 39 gets entry 1, slice 76 gets entry 38
				// and slice 77 gets entry 1 again.
				colorlist.add(colorsarray_temp[(i - (colorsarray_temp.length)) % (colorsarray_temp.length - 1) + 1]);
				item.color = Color
						.parseColor(colorsarray_temp[(i - (colorsarray_temp.length)) % (colorsarray_temp.length - 1) + 1]);
			}

			piedata.add(item);
			// The sum of all slice counts is passed to the chart as its total, so each slice gets
			// its share of the circle.
			maxCount += itemCount;
		}

		colorarray = colorlist.toArray(new String[colorlist.size()]);

		// Create the bitmap
		Bitmap mBaggroundImage = Bitmap.createBitmap(size, size,
				Bitmap.Config.ARGB_8888);

		// Create the View
		piechart = new View_PieChart(this);

		piechart.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		piechart.setGeometry(size, size, 2, 2, 2, 6,
				R.drawable.abs__ab_bottom_solid_dark_holo);
		piechart.setData(piedata, maxCount);
		piechart.invalidate();

		// Draw it
		piechart.draw(new Canvas(mBaggroundImage));
		piechart = null;

		mImageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mImageView.setImageBitmap(mBaggroundImage);

		finalLayout.addView(mImageView);

		// set adapter which lists the categories
		monthlystat_pie_listview.setAdapter(new Demo(this));
	}

	public int getRotation(Context context)
	{
		final Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// Returns 1 for landscape when the width is greater than the height; a square screen
		// counts as portrait (0).
		return width > height ? 1 : 0;
	}

	private void updateReport()
	{
		getReportDetails();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		int orien = getRotation(cxt);

		// Sizing must come before updateReport, because updateView builds the bitmap from size.
		if (orien == 0)
		{
			setPortraitMenuScreen();
		}
		else
		{
			setLandscapeMenuScreen();
		}

		updateReport();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// The sub-report gets the current month range, because getReportDetails has rewritten
		// fromdate and todate, and also the tapped row's category, which uses the same sorted
		// index as the list.
		Intent stat = new Intent(MonthlyStat_Pie.this,
				MonthlySubStat_Pie.class);
		stat.putExtra("entrytype", reportType);
		stat.putExtra("fromdate", fromdate);
		stat.putExtra("todate", todate);
		stat.putExtra("filter", filter);
		stat.putExtra("category", acname[pos]);
		startActivity(stat);
	}

	public class Demo extends BaseAdapter
	{
		private Context mContext;

		public Demo(Context context)
		{
			mContext = context;
		}

		@Override
		public int getCount()
		{
			// One row per category in the current sorted arrays; the adapter reads the activity's
			// fields directly, so it is replaced whenever they are rebuilt.
			return acname.length;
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

		// creates a new view for each item referenced by the Adapter
		@Override
		public View getView(int pos, View convertView, ViewGroup parent)
		{

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.monthlystat_pie_listview_layout,
					null);

			TextView listview_monthlystat_pie_name = (TextView) v
					.findViewById(R.id.listview_monthlystat_pie_name);

			TextView listview_monthlystat_pie_amount = (TextView) v
					.findViewById(R.id.listview_monthlystat_pie_amount);

			ImageView listview_monthlystat_pie_color = (ImageView) v
					.findViewById(R.id.listview_monthlystat_pie_color);

			// The icon comes from the category colour stored for that name, while the amount
			// background below uses the slice colour at the same index, so each row matches its
			// slice.
			imageLoader.DisplayImage(MenuScreen.rs.getMainCategoryColor(cxt,
					acname[pos]), listview_monthlystat_pie_color);

			// The amount text may use a comma decimal, which is turned into a point before
			// Double.parseDouble and currency formatting.
			String amt = actualamount[pos].replace(",", ".");

			listview_monthlystat_pie_name.setText(acname[pos]);

			listview_monthlystat_pie_amount.setText(MenuScreen.rs
					.getAmountInFormat(cxt, Double.parseDouble(amt), currcode));

			listview_monthlystat_pie_amount.setTextColor(Color.WHITE);
			listview_monthlystat_pie_amount.setBackgroundColor(Color
					.parseColor(colorarray[pos]));
			return v;
		}
	}
}
