/*
 * Shows one calendar month of income entries in an expandable list, grouped by date or by category
 * and narrowed by an account or currency filter chosen in a spinner. onCreate wires the views, and
 * each listener changes the shared month, year, filter or sortby fields and then calls getEntries.
 * getEntries builds the month's date bounds and fills the group strings, child counts, child rows
 * and total through one of two loaders, then attaches a fresh ExpAdapter that reads those fields
 * as it draws. onResume reloads the list, which gives the first load and refreshes it on return
 * from other screens.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Income extends Activity {
	public static final int SELECTACCOUNTS = 3;
	Context cxt;
	DisplayMetrics metrics;
	int width;
	TextView entries_totalamount, entries_MonthName, entries_byDate,
			entries_byCategory, entries_noentries;
	int year, month, day;
	Button entries_prevmonth, entries_nextmonth;
	ExpandableListView entries_expandlist;
	String filter;
	/**
	 * Set to false by the first onItemSelected call, which the spinner makes when its adapter is
	 * attached; that first call is skipped because onResume already loads the list.
	 */
	boolean checkoncreate = true;
	String[] filterarray;
	Spinner entries_accountfilter;
	String sortby;

	int screenwidth, mainwidth;
	int tab_selected_textcolor, tab_unselected_textcolor;
	int tab_left_selected, tab_left_unselected;
	int tab_right_selected, tab_right_unselected;
	int grounparrow_1, grouparrow_2, attachment_icon;
	/**
	 * Currency code used to format every amount on screen, set in getEntries before any row is
	 * drawn.
	 */
	String currcode;

	String entryType;
	String[] monthsName;
	/**
	 * Month total for the current filter, written by getMultipleAccountsDetails or
	 * getSingleAccountDetails and shown by getEntries.
	 */
	double thismonthexpense;
	Insert in;
	/**
	 * These three arrays run in parallel: arrGroupelements[i] is a colon-separated group string,
	 * childviewlengtharray[i] is its child count and arrChildelements[i][j] is a colon-separated
	 * child row.
	 */
	Integer[] childviewlengtharray;
	/**
	 * Child row fields as read here: 0 row id, 1 name, 2 subtitle, 3 amount, 4 image, 5 status, 6
	 * receipt flag, 7 recurrence marker.
	 */
	String[][] arrChildelements;
	String[] arrGroupelements;
	List<Object> objlist = new ArrayList<>();

	public ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Theme and fullscreen flag are set before super.onCreate and setContentView so the
		// inflated layout picks them up.
		setTheme(MenuScreen.MENUTHEME);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.entries);
		RelativeLayout entries_layout = (RelativeLayout) findViewById(R.id.entries_layout);
		entries_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		View entries_titlebar = (View) findViewById(R.id.entries_titlebar);
		entries_titlebar.setBackgroundColor(Color.parseColor("#3ab305"));

		LinearLayout sortlayout = (LinearLayout) findViewById(R.id.sortlayout);
		sortlayout.setBackgroundColor(MenuScreen.BOTTOMCOLOR);

		cxt = this;
		// Each drawable chosen below has a dark variant used only when the menu theme is
		// Theme_Sherlock_NoActionBar.
		attachment_icon = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.attachment_holo
				: R.drawable.attachment_light;
		this.imageLoader = new ImageLoader(cxt.getApplicationContext());
		// Clears static flags on AddIncome and UpdateIncome, so screens opened from here start
		// with them false.
		AddIncome.AddIncomeFromBills = false;
		UpdateIncome.UpdateIncomefromBill = false;

		monthsName = getResources().getStringArray(R.array.monthnames_array);
		sortby = getResources().getString(R.string.date);
		entryType = getResources().getString(R.string.income);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Seven eighths of the display width by integer division, e.g. 1080 gives 1080 - 135 =
		// 945.
		mainwidth = (size.x - (size.x / 8));
		screenwidth = (size.x - (size.x / 8));

		entries_accountfilter = (Spinner) findViewById(R.id.entries_accountfilter);
		tab_unselected_textcolor = getResources().getColor(
				R.color.incomes_color);
		tab_selected_textcolor = getResources().getColor(R.color.white);
		tab_left_selected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_incomes_left_selected_black
				: R.drawable.tab_incomes_left_selected;
		tab_left_unselected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_incomes_left_unselected_black
				: R.drawable.tab_incomes_left_unselected;
		tab_right_selected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_incomes_right_selected_black
				: R.drawable.tab_incomes_right_selected;
		tab_right_unselected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_incomes_right_unselected_black
				: R.drawable.tab_incomes_right_unselected;
		grounparrow_1 = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.grouparrow_one_black
				: R.drawable.grouparrow_one;
		grouparrow_2 = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.grouparrow_two_black
				: R.drawable.grouparrow_two;

		entries_noentries = (TextView) findViewById(R.id.entries_noentries);
		entries_noentries.setText("");
		entries_expandlist = (ExpandableListView) findViewById(R.id.entries_expandlist);
		entries_prevmonth = (Button) findViewById(R.id.entries_prevmonth);
		entries_nextmonth = (Button) findViewById(R.id.entries_nextmonth);
		entries_byDate = (TextView) findViewById(R.id.entries_byDate);
		entries_byCategory = (TextView) findViewById(R.id.entries_byCategory);
		final Button entries_recurrent = (Button) findViewById(R.id.entries_recurrent);
		final Button entries_statistics = (Button) findViewById(R.id.entries_statistics);
		entries_recurrent.setBackgroundResource(R.drawable.recurrent_income_btn1);
		entries_statistics.setBackgroundResource(R.drawable.pie_income_btn1);
		Button entries_add = (Button) findViewById(R.id.entries_add);
		Button entries_back = (Button) findViewById(R.id.entries_back);

		// Initial tab state matches the default sortby, which is the date string.
		entries_byDate.setBackgroundResource(tab_left_selected);
		entries_byCategory.setBackgroundResource(tab_right_unselected);
		entries_byDate.setTextColor(tab_selected_textcolor);
		entries_byCategory.setTextColor(tab_unselected_textcolor);

		entries_MonthName = (TextView) findViewById(R.id.entries_MonthName);
		entries_totalamount = (TextView) findViewById(R.id.entries_totalamount);

		final Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (0 to 11), so later code adds 1 for date strings and uses
		// it directly as the month-name index.
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);
		// Starts on the first filter, so the filter array needs at least one entry.
		filter = filterarray[0];
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,
				R.layout.spinnerlist_right, filterarray) {

			// The closed spinner shows an empty label; only the dropdown rows below show the
			// filter names.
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
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt
						.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);
				return v;
			}
		};

		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		entries_accountfilter.setAdapter(adapter4);
		entries_accountfilter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// The first call only clears the flag; later selections store the chosen
						// filter and reload.
						if (checkoncreate) {
							checkoncreate = false;
						} else {
							filter = filterarray[pos];
							getEntries();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// do nothing
					}
				});

		entries_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		entries_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(Income.this, AddIncome.class);
				startActivity(ii);
			}
		});
		entries_recurrent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(Income.this, EntryRecurrentList.class);
				ii.putExtra("recurrenttype",
						getResources().getString(R.string.income));
				ii.putExtra("payeetype",
						getResources().getString(R.string.payer));
				startActivity(ii);
			}
		});

		entries_statistics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStats();
			}
		});

		entries_nextmonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// December (11) wraps to January (0) of the next year.
				if (month == 11) {
					month = 0;
					year = year + 1;
				} else
					month = month + 1;
				getEntries();
			}
		});

		entries_prevmonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// January (0) wraps to December (11) of the previous year.
				if (month == 0) {
					month = 11;
					year = year - 1;
				} else
					month = month - 1;
				getEntries();
			}
		});

		entries_byDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entries_byDate.setBackgroundResource(tab_left_selected);
				entries_byCategory.setBackgroundResource(tab_right_unselected);
				entries_byDate.setTextColor(tab_selected_textcolor);
				entries_byCategory.setTextColor(tab_unselected_textcolor);
				// The same resource string is passed to the queries as the order and compared in
				// getGroupView to decide how group labels are shown.
				sortby = getResources().getString(R.string.date);
				getEntries();
			}
		});

		entries_byCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entries_byDate.setBackgroundResource(tab_left_unselected);
				entries_byCategory.setBackgroundResource(tab_right_selected);
				entries_byDate.setTextColor(tab_unselected_textcolor);
				entries_byCategory.setTextColor(tab_selected_textcolor);
				sortby = getResources().getString(R.string.category);
				getEntries();
			}
		});
	}

	/**
	 * Opens the pie chart for the shown month. Like getEntries, the start date is the first day
	 * of the month, so it ends in "-01".
	 */
	private void showStats() {
		int actualmonth = month + 1;
		String y = "" + year;
		String m = (actualmonth < 10) ? ("0" + actualmonth)
				: ("" + actualmonth);
		String from = y + "-" + m + "-01";
		// The end bound is day 31 for every month, e.g. month index 1 gives Y-02-01 to Y-02-31.
		String to = y + "-" + m + "-31";
		Intent stat = new Intent(Income.this, MonthlyStat_Pie.class);
		stat.putExtra("entrytype", getResources().getString(R.string.income));
		stat.putExtra("fromdate", from);
		stat.putExtra("todate", to);
		stat.putExtra("filter", filter);
		startActivity(stat);
	}

	/**
	 * Multiplies by the display density and rounds, so with density 2.0 an input of 50 gives (int)
	 * 100.5 = 100.
	 */
	public int GetDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Rebuilds the screen for the current month, year, filter and sortby; each control listener
	 * calls it after changing one of these.
	 */
	public void getEntries() {
		int actualmonth = month + 1;
		String y = "" + year;
		String d = (day < 10) ? ("0" + day) : ("" + day);
		String m = (actualmonth < 10) ? ("0" + actualmonth)
				: ("" + actualmonth);
		// Month name is taken by zero-based index, so monthsName needs twelve entries.
		entries_MonthName.setText(monthsName[month] + "-" + y);
		String filtertemp = filter;
		// A filter containing the accounts word is treated as a currency group: removing that word
		// and every space leaves the code, e.g. "EUR Accounts" becomes "EUR" if the word were
		// "Accounts".
		if (filtertemp.contains(getResources().getString(R.string.accounts))) {
			filtertemp = filtertemp.replace(
					getResources().getString(R.string.accounts), "").replace(
					" ", "");
			currcode = filtertemp;
			getMultipleAccountsDetails(filtertemp, y + "-" + m + "-01", y + "-"
					+ m + "-31");
		} else {
			// For a single account, the currency code is looked up from the account name.
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt,
					filtertemp);
			getSingleAccountDetails(filtertemp, y + "-" + m + "-01", y + "-"
					+ m + "-31");
		}
		// Formatting comes after the branch because both the total and currcode are set inside it.
		entries_totalamount.setText(MenuScreen.rs.getAmountInFormat(cxt,
				thismonthexpense, currcode));
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		// Places the group indicator between 50 dp and 10 dp from the right edge of the screen.
		entries_expandlist.setIndicatorBounds(width - GetDipsFromPixel(50),
				width - GetDipsFromPixel(10));
		// A new adapter is attached on each reload; it reads the outer arrays at draw time, so
		// they must be filled first.
		entries_expandlist.setAdapter(new ExpAdapter(cxt));
		// Shows the empty-list message when there are no groups; arrGroupelements must not be null
		// here.
		if (arrGroupelements.length > 0) {
			entries_noentries.setVisibility(View.GONE);
		} else {
			entries_noentries.setVisibility(View.VISIBLE);
		}

		entries_expandlist
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
					}
				});
		entries_expandlist
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
					}
				});

		// Tapping a row opens UpdateIncome with the row id taken from field 0 of the child string;
		// returning false leaves default click handling in place.
		entries_expandlist
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						String ImageName = arrChildelements[groupPosition][childPosition];
						final String[] ImageName_split = ImageName.split("[:]");
						Intent i = new Intent(Income.this, UpdateIncome.class);
						i.putExtra("rowid", "" + ImageName_split[0]);
						startActivity(i);
						return false;
					}
				});
	}

	/**
	 * Loads by currency across accounts; the calls are ordered because group strings feed the
	 * child counts, and both feed the child rows.
	 */
	private void getMultipleAccountsDetails(String currency, String from,
			String to) {
		thismonthexpense = MenuScreen.rs
				.getEntriesTotalAmountByCurrencyBetweenDates(cxt, entryType,
						currency, from, to);
		arrGroupelements = MenuScreen.rs
				.getEntriesParentDetailsByTypeByCurrencyByOrderBetweenDates(cxt,
						entryType, currency, sortby, from, to);
		childviewlengtharray = MenuScreen.rs
				.getChildDetailsLengthByTypeByCurrencyBetweenDates(cxt,
						arrGroupelements, entryType, currency, sortby, from, to);
		arrChildelements = MenuScreen.rs
				.getEntriesChildDetailsByTypeByCurrencyBetweenDates(cxt,
						arrGroupelements, childviewlengtharray, entryType,
						currency, sortby, from, to);
	}

	/**
	 * Same four steps as getMultipleAccountsDetails, filtered by one account name instead of a
	 * currency.
	 */
	private void getSingleAccountDetails(String acctname, String from, String to) {
		thismonthexpense = MenuScreen.rs
				.getEntriesTotalAmountByAccountBetweenDates(cxt, entryType,
						acctname, from, to);
		arrGroupelements = MenuScreen.rs
				.getEntriesParentDetailsByTypeByAccountByOrderBetweenDates(cxt,
						entryType, acctname, sortby, from, to);
		childviewlengtharray = MenuScreen.rs
				.getEntriesChildLengthByTypeByAccountBetweenDates(cxt,
						arrGroupelements, entryType, acctname, sortby, from, to);
		arrChildelements = MenuScreen.rs
				.getEntriesChildDetailsByTypeByAccountBetweenDates(cxt,
						arrGroupelements, childviewlengtharray, entryType,
						acctname, sortby, from, to);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears a static flag on Compare, then reloads, so entries added or edited elsewhere
		// appear on return.
		Compare.budgetdatecheck = false;
		getEntries();
	}

	/**
	 * getChild and getGroup return null and every id is 0; rows are built only from positions into
	 * the outer arrays.
	 */
	public class ExpAdapter extends BaseExpandableListAdapter {
		private Context myContext;

		public ExpAdapter(Context context) {
			myContext = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is given, so every view state below is
			// set on each call to clear what a reused row held.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) myContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandablechild_row,
						null);
			}
			ImageView tvCatimg = (ImageView) convertView
					.findViewById(R.id.tvCatimg);
			TextView tvCatName = (TextView) convertView
					.findViewById(R.id.tvCatName);
			TextView tvCatSub = (TextView) convertView
					.findViewById(R.id.tvCatSub);
			TextView tvCatAmount = (TextView) convertView
					.findViewById(R.id.tvCatAmount);
			View tvCatstatus = (View) convertView
					.findViewById(R.id.tvCatstatus);
			View tvCatrecurr = (View) convertView.findViewById(R.id.tvCatrecurr);
			ImageView tvCatReceipt = (ImageView) convertView.findViewById(R.id.tvCatReceipt);
			tvCatReceipt.setBackgroundResource(attachment_icon);
			String ImageName = arrChildelements[groupPosition][childPosition];
			final String[] ImageName_split = ImageName.split("[:]");

			// Commas become dots before parsing, e.g. "12,50" is parsed as 12.50.
			String at = ImageName_split[3].replaceAll(",", ".");
			tvCatName.setText(ImageName_split[1]);
			tvCatSub.setText(ImageName_split[2]);
			// Only a field that Boolean.parseBoolean reads as true shows the receipt icon; any
			// other text hides it.
			if (Boolean.parseBoolean(ImageName_split[6])){
				tvCatReceipt.setVisibility(View.VISIBLE);
			}else
				tvCatReceipt.setVisibility(View.GONE);
			tvCatAmount.setTextColor(cxt.getColor(R.color.incomes_color));
			tvCatAmount.setText(MenuScreen.rs.getAmountInFormat(cxt,
					Double.parseDouble(at), currcode));
			// A recurrence field of "0" or "NILL" hides the recurrence marker; any other value
			// shows it.
			if (ImageName_split[7].equals("0")
					|| ImageName_split[7].equals("NILL"))
				tvCatrecurr.setVisibility(View.GONE);
			else
				tvCatrecurr.setVisibility(View.VISIBLE);

			// The status view is hidden for the void status and shown with the status image
			// otherwise.
			if (ImageName_split[5].equals(getResources().getString(
					R.string.status_void)))
				tvCatstatus.setVisibility(View.GONE);
			else
				tvCatstatus.setVisibility(View.VISIBLE);
			tvCatstatus.setBackgroundResource(MenuScreen.rs.getStatusImage(
					cxt, ImageName_split[5]));
			imageLoader.DisplayImage(ImageName_split[4], tvCatimg);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The count must not exceed the length of the matching arrChildelements row, or
			// getChildView indexes past it.
			return childviewlengtharray[groupPosition];
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return arrGroupelements.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) myContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandable_row, null);
			}
			ImageView group_indicator = (ImageView) convertView
					.findViewById(R.id.group_indicator);
			// The arrow icon switches with the group's expanded state.
			group_indicator
					.setImageResource((isExpanded ? grouparrow_2
							: grounparrow_1));
			TextView tvGroupName = (TextView) convertView
					.findViewById(R.id.tvGroupName);
			TextView tvGroupAmount = (TextView) convertView
					.findViewById(R.id.tvGroupAmount);
			String[] parentdetails = arrGroupelements[groupPosition]
					.split("[:]");
			// Date groups show field 0 run through getDateInFormat; category groups show it as
			// stored.
			if (sortby.equals(getResources().getString(R.string.date)))
				tvGroupName.setText(MenuScreen.rs.getDateInFormat(cxt,
						parentdetails[0]));
			else
				tvGroupName.setText(parentdetails[0]);
			tvGroupAmount
					.setBackground(cxt.getDrawable(R.drawable.fontback_green));
			tvGroupAmount.setTextColor(Color.WHITE);
			// Field 1 of the group string is parsed as the group total without the comma
			// replacement used for child amounts.
			tvGroupAmount.setText(MenuScreen.rs.getAmountInFormat(cxt,
					Double.parseDouble(parentdetails[1]), currcode));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are not stable because every getGroupId and getChildId returns 0.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
