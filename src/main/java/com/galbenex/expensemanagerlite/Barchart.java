/*
 * Draws a single pair of bars comparing total income with total expense, either for one account or
 * for all accounts in one currency, over a date range given in the intent. onCreate reads the date
 * and filter extras, sets the height budget screenheight from the display size and orientation,
 * and wires a spinner whose later choices replace the filter. showChart sets the title, then
 * getIncomevsExpense fetches both totals into one-element arrays and highest. updateSizeInfo then
 * scales those arrays into pixel heights and hands a fresh bsAdapter to the horizontal list.
 * getIncomevsExpense must run before updateSizeInfo, which reads the arrays it creates; an
 * orientation change reruns only the sizing.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class Barchart extends Activity {

	TextView barchart_title;
	TextView accountnum_yaxis;
	/**
	 * The larger of the two totals, used as the divisor so that the taller bar gets exactly the
	 * full drawing height.
	 */
	private double highest;
	/**
	 * Both amount arrays hold a single value at index 0, matching bsAdapter's single row.
	 */
	private Double[] incomeAmounts;
	private Double[] expenseAmounts;
	/**
	 * Pixel heights for the bars, filled by updateSizeInfo from the amounts and highest.
	 */
	private int[] expheight;
	private int[] incheight;
	private String[] array;
	private LinearLayout lay;
	RotateAnimation rotate;
	RotateAnimation rotate1;
	String reportType;
	String fromdate, todate;
	String filter;
	String currcode;
	String[] filterarray;
	Spinner barchart_accountfilter;
	Context cxt;

	/**
	 * Drawing-area height in pixels: 70% of the display height in portrait, 50% in landscape.
	 */
	int screenheight;
	public static final int SELECTACCOUNTS = 3;
	RelativeLayout graphlayout;

	// the spinner's first selection comes from setup, not from the user
	boolean checkoncreate = true;

	@Override
	public void onCreate(Bundle savedInstance) {
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstance);
		setContentView(R.layout.barchart);
		cxt = this;
		FrameLayout barchart_titleframe = (FrameLayout) findViewById(R.id.barchart_titleframe);
		barchart_titleframe.setBackgroundColor(Color.parseColor("#505666"));
		Button barchart_back = (Button) findViewById(R.id.barchart_back);
		barchart_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		array = getResources().getStringArray(R.array.incomeandexpense_array);
		barchart_accountfilter = (Spinner) findViewById(R.id.barchart_accountfilter);

		lay = (LinearLayout) findViewById(R.id.linearlay);
		lay.setBackgroundColor(MenuScreen.BACKCOLOR);

		listview = (HorizontalListView) findViewById(R.id.listview);

		accountnum_yaxis = (TextView) findViewById(R.id.accountnum_yaxis);

		barchart_title = (TextView) findViewById(R.id.barchart_title);
		
		cxt = this;

		// Spinner choices; getIncomevsExpense decides from each entry's text whether it names one
		// account or a whole currency.
		filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);

		reportType = getIntent().getStringExtra("entrytype");

		fromdate = getIntent().getStringExtra("fromdate");
		todate = getIntent().getStringExtra("todate");
		filter = getIntent().getStringExtra("filter");

		// getRotation returns 1 when the display is wider than it is tall and 0 otherwise, so a
		// square display counts as portrait.
		int orien = getRotation(cxt);
		if (orien == 0) {
			this.setPortraitMenuScreen();
		} else {
			this.setLandscapeMenuScreen();
		}

		// The closed spinner shows blank text, so filter names appear only in the dropdown rows;
		// the font is loaded from assets each time a row is bound.
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,
				R.layout.spinnerlist_right, filterarray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setText("");
				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setText(filterarray[position]);
				return v;
			}
		};
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		barchart_accountfilter.setAdapter(adapter4);
		barchart_accountfilter
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {

						// The first callback keeps the filter from the intent and only redraws;
						// later callbacks switch to the chosen entry before redrawing.
						if (checkoncreate) {
							checkoncreate = false;
						} else {
							filter = filterarray[pos];
						}

						showChart();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		TextView amount_x = (TextView) findViewById(R.id.amount_xaxis);
		graphlayout = (RelativeLayout) findViewById(R.id.graphlayout);
		rotate = (RotateAnimation) AnimationUtils.loadAnimation(this,
				R.anim.rotation);
		amount_x.setAnimation(rotate);
		showChart();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the height budget and bar sizes are recomputed here; the totals from the last
		// showChart are reused.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.setLandscapeMenuScreen();
			this.updateSizeInfo();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.setPortraitMenuScreen();
			this.updateSizeInfo();
		}
	}

	private void setLandscapeMenuScreen() {

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		screenheight = size.y;
		// For a display 1920 pixels tall this gives 960; updateSizeInfo then allows 80% of that,
		// 768, for the tallest bar.
		screenheight = (int) (screenheight * 0.5);
	}

	private void setPortraitMenuScreen() {

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		screenheight = size.y;
		// For a display 1920 pixels tall this gives 1344, so the tallest bar gets (int)(1344 ×
		// 0.8) = 1075 pixels.
		screenheight = (int) (screenheight * 0.7);
	}

	public int getRotation(Context context) {

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		int height = size.y;

		if (width > height) {
			return 1;
		} else {
			return 0;
		}
	}

	HorizontalListView listview;

	public void showChart() {
		// The title shows the date range in the shared display format.
		barchart_title.setText(MenuScreen.rs.getBudgetHistoryDateInFormat(cxt,
				fromdate, todate));

		getIncomevsExpense();
		updateSizeInfo();

	}

	public void getIncomevsExpense() {

		String filtertemp = filter;
		// a filter such as "<currency> Accounts" covers all accounts in that currency
		if (filtertemp
				.contains(getResources().getString(R.string.accounts))) {
			// For example, if the accounts string is "Accounts", the filter "USD Accounts" becomes
			// "USD " and then "USD"; that text is used both as the query currency and as currcode
			// for formatting the labels.
			filtertemp = filtertemp.replace(
					getResources().getString(R.string.accounts), "");
			filtertemp = filtertemp.replace(" ", "");
			currcode = filtertemp;
			getMultipleAccountsDetails(filtertemp, fromdate, todate);
		} else {
			// For a single account, the currency is looked up from the account name so the labels
			// are formatted in that account's currency.
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt,
					filtertemp);
			getSingleAccountDetails(filtertemp, fromdate, todate);

		}

	}

	private void getMultipleAccountsDetails(String currency, String from,
			String to) {

		// Income and expense are fetched as two separate totals, using the localized type strings
		// as the entry-type key.
		double totalincome = MenuScreen.rs
				.getEntriesTotalAmountByCurrencyBetweenDates(cxt,
						getResources().getString(R.string.income), currency,
						from, to);
		double totalexpense = MenuScreen.rs
				.getEntriesTotalAmountByCurrencyBetweenDates(cxt,
						getResources().getString(R.string.expense), currency,
						from, to);

		// Each total is wrapped in a one-element array so it has the same shape as the adapter's
		// data, which is read at position 0.
		ArrayList<Double> id_inc = new ArrayList<Double>();
		ArrayList<Double> id_exp = new ArrayList<Double>();

		id_exp.add(totalexpense);
		id_inc.add(totalincome);

		incomeAmounts = id_inc.toArray(new Double[id_inc.size()]);
		expenseAmounts = id_exp.toArray(new Double[id_exp.size()]);

		double incomeAmount = incomeAmounts[0];
		double expenseAmount = expenseAmounts[0];

		// For example, income 500 and expense 200 give highest 500.
		this.highest = Math.max(incomeAmount, expenseAmount);

		// New zero-filled height arrays of the same length as the amounts; updateSizeInfo fills
		// them.
		expheight = new int[expenseAmounts.length];
		incheight = new int[incomeAmounts.length];

	}

	private void getSingleAccountDetails(String acctname, String from, String to) {

		// Same flow as getMultipleAccountsDetails, except that the totals are selected by account
		// name instead of by currency.
		double totalincome = MenuScreen.rs
				.getEntriesTotalAmountByAccountBetweenDates(cxt,
						getResources().getString(R.string.income), acctname,
						from, to);
		double totalexpense = MenuScreen.rs
				.getEntriesTotalAmountByAccountBetweenDates(cxt,
						getResources().getString(R.string.expense), acctname,
						from, to);

		ArrayList<Double> id_inc = new ArrayList<Double>();
		ArrayList<Double> id_exp = new ArrayList<Double>();

		id_exp.add(totalexpense);
		id_inc.add(totalincome);

		incomeAmounts = id_inc.toArray(new Double[id_inc.size()]);
		expenseAmounts = id_exp.toArray(new Double[id_exp.size()]);

		double incomeAmount = incomeAmounts[0];
		double expenseAmount = expenseAmounts[0];

		this.highest = Math.max(incomeAmount, expenseAmount);

		expheight = new int[expenseAmounts.length];
		incheight = new int[incomeAmounts.length];

	}

	private void updateSizeInfo() {
		// Worked example: h = 768, income 500, expense 200 and highest 500 give incheight 768 and
		// expheight (int)(768 × 200 / 500) = 307.
		int h = (int) (screenheight * 0.8);

		// bar heights scaled so the larger amount fills h
		for (int i = 0; i < expenseAmounts.length; i++) {
			expheight[i] = (int) (h * expenseAmounts[i] / highest);
			incheight[i] = (int) (h * incomeAmounts[i] / highest);
		}

		// A new adapter on each call makes the list rebuild its row with the new heights.
		listview.setAdapter(new bsAdapter(this, array));

	}

	/**
	 * List adapter with exactly one row, which holds the income bar and the expense bar side by
	 * side with their amount labels.
	 */
	public class bsAdapter extends BaseAdapter {
		Activity cntx;
		String[] array;

		public bsAdapter(Activity context, String[] arr) {
			cntx = context;
			array = arr;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row;
			LayoutInflater inflater = cntx.getLayoutInflater();
			// A new row is inflated on every call instead of reusing convertView.
			row = inflater.inflate(R.layout.simplerow, null);

			TextView view = (TextView) row.findViewById(R.id.title);

			TextView tvcol1 = (TextView) row.findViewById(R.id.colortext01);
			TextView tvcol2 = (TextView) row.findViewById(R.id.colortext02);
			TextView colortext01_background = (TextView) row
					.findViewById(R.id.colortext01_background);
			TextView colortext02_background = (TextView) row
					.findViewById(R.id.colortext02_background);

			colortext01_background.setVisibility(View.VISIBLE);
			colortext02_background.setVisibility(View.VISIBLE);
			TextView gt = (TextView) row.findViewById(R.id.text01);
			TextView nt = (TextView) row.findViewById(R.id.text02);

			gt.setAnimation(rotate);
			nt.setAnimation(rotate);

			tvcol1.setHeight(incheight[position]);
			tvcol2.setHeight(expheight[position]);

			// Both background strips take the taller bar's height, so the two columns have tracks
			// of equal length.
			if (incheight[position] > expheight[position]) {
				colortext01_background.setHeight(incheight[position]);
				colortext02_background.setHeight(incheight[position]);
			} else {
				colortext01_background.setHeight(expheight[position]);
				colortext02_background.setHeight(expheight[position]);
			}

			tvcol1.setBackgroundColor(cxt.getColor(R.color.incomes_color));
			tvcol2.setBackgroundColor(cxt.getColor(R.color.expenses_color));
			gt.setTextColor(cxt.getColor(R.color.incomes_color));
			nt.setTextColor(cxt.getColor(R.color.expenses_color));

			String temp1 = incomeAmounts[position].toString();
			String temp2 = expenseAmounts[position].toString();

			temp1 = temp1.replace(",", ".");
			temp2 = temp2.replace(",", ".");

			// Each label shows its total formatted by the shared formatter in currcode, which
			// getIncomevsExpense set.
			gt.setText(MenuScreen.rs.getAmountInFormat(cxt,
					Double.parseDouble(temp1), currcode));
			nt.setText(MenuScreen.rs.getAmountInFormat(cxt,
					Double.parseDouble(temp2), currcode));

			// The y-axis caption lives outside the row but is set here, so it is rewritten each
			// time the row is bound.
			accountnum_yaxis
					.setText(getResources().getString(R.string.income_vs_expense));
			tvcol1.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

				}

			});
			tvcol2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return row;
		}
	}

}
