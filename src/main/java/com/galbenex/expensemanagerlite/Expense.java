/*
 * Shows one month of expense entries as an expandable list, grouped by date or by category, for
 * either one account or a multi-account filter picked from a spinner. getEntries is the single
 * refresh path: it builds a day-01 to day-31 range from the year and month fields, runs the
 * single- or multi-account queries on MenuScreen.rs, and those queries fill the shared arrays and
 * month total that ExpAdapter then reads. The month buttons, sort tabs, filter spinner and
 * onResume each change that state and then call getEntries. Tapping an entry opens UpdateExpense
 * with the row id taken from the entry string, and the statistics button sends the same month
 * range and filter to MonthlyStat_Pie.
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
import android.util.Log;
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

public class Expense extends Activity {
	public static final int SELECTACCOUNTS = 3;

	// Calender Declarations..
	Context cxt;
	/**
	 * Captured when the activity object is built; onCreate copies its year, month and day into the
	 * fields below, so the first month shown is the current one.
	 */
	final Calendar cal = Calendar.getInstance();
	/**
	 * month is zero-based as returned by Calendar.MONTH, so it runs from 0 to 11 and is used
	 * directly as an index into monthsName.
	 */
	int year, month, day;

	DisplayMetrics metrics;

	int width;
	TextView entries_MonthName, entries_totalamount, entries_noentries;
	Spinner entries_accountfilter;
	TextView entries_byDate, entries_byCategory;
	ExpandableListView entries_expandlist;
	/**
	 * Holds the localized "date" or "category" string; getGroupView compares it with the date
	 * string to decide whether a group key is formatted as a date.
	 */
	String sortby;
	String[] filterarray;
	String entryType, filter;
	String[] monthsName;
	/**
	 * The three arrays below are parallel: arrGroupelements[i] is a "key:amount" string,
	 * childviewlengtharray[i] is the number of entries in that group, and arrChildelements[i]
	 * holds that many colon-separated entry strings.
	 */
	String[][] arrChildelements;
	String[] arrGroupelements;
	Integer childviewlengtharray[];
	Double catAmount[];
	/**
	 * Starts true so the spinner's first selection callback is ignored; see onItemSelected.
	 */
	boolean checkoncreate;
	List<Object> objlist;
	/**
	 * Month total written by the detail queries and shown by getEntries after they return.
	 */
	double thismonthexpense;
	int mainwidth, screenwidth;
	int tab_left_selected,tab_left_unselected,tab_right_selected,tab_right_unselected;
	int tab_selected_textcolor,tab_unselected_textcolor;
	/**
	 * Currency code used for every formatted amount; getEntries sets it before the adapter is
	 * created.
	 */
	String currcode;
	int grounparrow_1,grouparrow_2;
	int attachment_icon;
	
	Insert in;
	public ImageLoader imageLoader; 
	
	public Expense() {
		// Set here so that it is already true when the spinner reports its first selection.
		checkoncreate = true;
		objlist = new ArrayList<Object>();
	}

	/**
	 * Builds the same month range as getEntries, zero-padding the one-based month, so month index
	 * 2 gives "03" and a range of "y-03-01" to "y-03-31".
	 */
	private void showStats() {
		int actualmonth = month + 1;
		String m = "" + actualmonth;
		String y = "" + year;
		if (actualmonth < 10) {
			m = "0" + actualmonth;
		}
		// The range starts at 01 of the shown month. It ends at 31 for every month.
		String from = y + "-" + m + "-" + "01";
		String to = y + "-" + m + "-" + "31";

		// The chart screen gets the expense entry type, the range and the current account filter,
		// so it shows the same slice as this list.
		Intent pie = new Intent(Expense.this,MonthlyStat_Pie.class);
		pie.putExtra("entrytype",getResources().getString(R.string.expense));
		pie.putExtra("fromdate",from);
		pie.putExtra("todate",to);
		pie.putExtra("filter",filter);
		startActivity(pie);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated layout
		// picks it up.
		setTheme(MenuScreen.MENUTHEME);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entries);
		cxt = this;
		imageLoader=new ImageLoader(cxt.getApplicationContext());
		
		RelativeLayout entries_layout = (RelativeLayout)findViewById(R.id.entries_layout);
		entries_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		View  entries_titlebar = (View)findViewById(R.id.entries_titlebar);
		entries_titlebar.setBackgroundColor(Color.parseColor("#f64a4a"));
		
		// Icon choice follows the theme: the holo icon for the dark Sherlock theme, the light icon
		// otherwise.
		attachment_icon = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar? R.drawable.attachment_holo:R.drawable.attachment_light;
		
		// Clears the static bill flags of AddExpense and UpdateExpense, so that screens opened
		// from here start with them false.
		AddExpense.AddExpenseFromBills = false;
		UpdateExpense.UpdateExpensefromBill = false;
		monthsName = getResources().getStringArray(R.array.monthnames_array);
		sortby = getResources().getString(R.string.date);
		entryType = getResources().getString(R.string.expense);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// Seven eighths of the screen width, e.g. a width of 1080 gives 1080 - 135 = 945.
		mainwidth = size.x - (size.x / 8);
		screenwidth = size.x - (size.x / 8);

		entries_expandlist = (ExpandableListView) findViewById(R.id.entries_expandlist);
		entries_accountfilter = (Spinner) findViewById(R.id.entries_accountfilter);
		
		
		tab_unselected_textcolor = getResources().getColor(R.color.expenses_color);
		tab_selected_textcolor = getResources().getColor(R.color.white);
		tab_left_selected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar? R.drawable.tab_expenses_left_selected_black:R.drawable.tab_expenses_left_selected;
		tab_left_unselected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar? R.drawable.tab_expenses_left_unselected_black:R.drawable.tab_expenses_left_unselected;
		tab_right_selected =  MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar? R.drawable.tab_expenses_right_selected_black: R.drawable.tab_expenses_right_selected;
		tab_right_unselected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar? R.drawable.tab_expenses_right_unselected_black:R.drawable.tab_expenses_right_unselected;
		
		grounparrow_1 = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar?R.drawable.grouparrow_one_black:R.drawable.grouparrow_one;
		grouparrow_2 = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar? R.drawable.grouparrow_two_black:R.drawable.grouparrow_two;
		
		LinearLayout sortlayout = (LinearLayout)findViewById(R.id.sortlayout);
		sortlayout.setBackgroundColor(MenuScreen.BOTTOMCOLOR);
		
		
		entries_noentries = (TextView) findViewById(R.id.entries_noentries);
		entries_noentries.setText("");
		Button entries_prevmonth, entries_nextmonth, entries_recurrent, entries_statistics, entries_add, entries_back;
		entries_prevmonth = (Button) findViewById(R.id.entries_prevmonth);
		entries_nextmonth = (Button) findViewById(R.id.entries_nextmonth);

		entries_byDate = (TextView) findViewById(R.id.entries_byDate);
		entries_byCategory = (TextView) findViewById(R.id.entries_byCategory);

		entries_recurrent = (Button) findViewById(R.id.entries_recurrent);
		entries_statistics = (Button) findViewById(R.id.entries_statistics);

		entries_add = (Button) findViewById(R.id.entries_add);
		entries_back = (Button) findViewById(R.id.entries_back);
		// Initial tab styling matches the initial sortby value set above, which is date.
		entries_byDate.setBackgroundResource(tab_left_selected);
		entries_byCategory.setBackgroundResource(tab_right_unselected);
		entries_byDate.setTextColor(tab_selected_textcolor);
		entries_byCategory.setTextColor(tab_unselected_textcolor);

		entries_MonthName = (TextView) findViewById(R.id.entries_MonthName);
		entries_totalamount = (TextView) findViewById(R.id.entries_totalamount);

		// Get current Year
		year = cal.get(Calendar.YEAR);
		// Get current Month
		month = cal.get(Calendar.MONTH);

		day = cal.get(Calendar.DAY_OF_MONTH);

		// The first filter is the one shown on start, so this array needs at least one item.
		filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);
		filter = filterarray[0];
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,R.layout.spinnerlist_right, filterarray) {
			
			// Hide the text of the selected item
			@Override
			public View getView(int position, View convertView,	ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
				((TextView) v).setText("");
				return v;
			}

			// Show the filter names in the drop-down list
			@Override
			public View getDropDownView(int position, View convertView,	ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);
				return v;
			}

		};
		
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		entries_accountfilter.setAdapter(adapter4);
		entries_accountfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
				// The spinner reports its initial selection once after it is laid out; that call
				// is swallowed because onResume already loads the list with filterarray[0]. Later
				// selections store the chosen filter and reload.
				if (checkoncreate) {
					checkoncreate = false;
				} else {
					
					filter = filterarray[pos];
					getEntries();

				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});// AccountFilterListener()

		

		entries_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});// button back
		
		
		// Create click listener to change Activity
		entries_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(Expense.this,AddExpense.class);
				startActivity(ii);
			}
		});// button new
		
		// Create click listener to change Activity
		entries_recurrent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(Expense.this,EntryRecurrentList.class);
				ii.putExtra("recurrenttype",getResources().getString(R.string.expense));
				ii.putExtra("payeetype",getResources().getString(R.string.payee));
				startActivity(ii);
			}
		});// button recurrent

		entries_statistics.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showStats();
			}
		});// show chart

		entries_nextmonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Wraps December forward: month 11 becomes 0 and the year goes up by one.
				if (month == 11) {
					month = 0;
					year = year + 1;
				} else {
					month++;
				}

				getEntries();
			}
		}); // nextmonth
		
		entries_prevmonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Wraps January back: month 0 becomes 11 and the year goes down by one.
				if (month == 0) {
					month = 11;
					year = year - 1;
				} else {
					month--;
				}
				getEntries();
			}
		});// prevmonth
		

		entries_byDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tab swaps both tabs' backgrounds and text colors, sets sortby, then reloads
				// so the groups are rebuilt in the new order.
				entries_byDate.setBackgroundResource(tab_left_selected);
				entries_byCategory.setBackgroundResource(tab_right_unselected);
				entries_byDate.setTextColor(tab_selected_textcolor);
				entries_byCategory.setTextColor(tab_unselected_textcolor);
				sortby = getResources().getString(R.string.date);
				getEntries();
			}
		});// By Date

		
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
		});// ByCategory

	}// oncreate

	
	/**
	 * Multiplies by the display density and adds 0.5 before truncating, so it rounds to the
	 * nearest pixel: with density 2.0, 50 gives 100.5 and returns 100; with density 1.5, 10 gives
	 * 15.5 and returns 15.
	 */
	public int GetDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Rebuilds the whole list for the current month, filter and sortby; it must run after onCreate
	 * has found the views and set filter, as onResume does.
	 */
	public void getEntries() {

		
		int actualmonth = month + 1;
		String m = "" + actualmonth;
		String y = "" + year;
		String d = "" + day;
		if (actualmonth < 10) {
			m = "0" + actualmonth;
		}
		if (day < 10) {
			d = "0" + day;
		}

		// Header shows the month name and year, e.g. monthsName[0] followed by "-" and the year
		// for January.
		entries_MonthName.setText(monthsName[month] + "-" + year);
		String filtertemp = filter;
		// A filter containing the localized accounts word is treated as multi-account: that word
		// and all spaces are removed, and what remains is both the currency argument and currcode.
		// Any other filter is treated as a single account name whose currency is looked up.
		if (filtertemp.contains(getResources().getString(R.string.accounts))) {
			filtertemp = filtertemp.replace(getResources().getString(R.string.accounts), "").replace(" ", "");
			currcode = filtertemp;
			// Both branches query from day 01 to day 31 of the shown month, regardless of its real
			// length.
			getMultipleAccountsDetails(filtertemp,y + "-" + m + "-"	+ "01", y + "-" + m + "-" + "31");
		} else {
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt,filtertemp);
			getSingleAccountDetails(filtertemp, y + "-" + m + "-" + "01",y + "-" + m + "-" + "31");
		}

		// Must follow the query above, since thismonthexpense and currcode are only set there.
		entries_totalamount.setText(MenuScreen.rs.getAmountInFormat(cxt,thismonthexpense, currcode));

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		width = (int) (metrics.widthPixels);

		// Places the group indicator near the right edge: on a 1080 pixel wide screen with density
		// 2.0 it spans 980 to 1060.
		entries_expandlist.setIndicatorBounds(width - GetDipsFromPixel(50),width - GetDipsFromPixel(10));

		// A new adapter is built on every refresh; it reads the arrays just filled, so the query
		// must run first.
		entries_expandlist.setAdapter(new ExpAdapter(cxt));
		
		// The "no entries" text is shown only when the query returned no groups.
		if(arrGroupelements.length > 0){
			entries_noentries.setVisibility(View.GONE);
		} else {
			entries_noentries.setVisibility(View.VISIBLE);
		}
		
		entries_expandlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
					}
				});

		entries_expandlist.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
					}

				});

		entries_expandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,View v, int groupPosition, int childPosition, long id) {
						// Field 0 of the colon-separated entry string is the row id passed to the
						// edit screen.
						String[] ImageName = arrChildelements[groupPosition][childPosition].split("[:]");
						
						Intent i = new Intent(Expense.this, UpdateExpense.class);
						i.putExtra("rowid", ImageName[0]);
						startActivity(i);
						// Returning false leaves the click unconsumed after the edit screen is
						// started.
						return false;
					}

				});

	}

	/**
	 * Runs four queries in order for every account in one currency; the child-count query needs
	 * the group list and the child-detail query needs both, so the order must not change.
	 */
	private void getMultipleAccountsDetails(String currency, String from, String to) {
			//get from db
			thismonthexpense = MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt, entryType,currency, from, to);
			arrGroupelements = MenuScreen.rs.getEntriesParentDetailsByTypeByCurrencyByOrderBetweenDates(cxt, entryType,currency, sortby, from, to);
			childviewlengtharray = MenuScreen.rs.getChildDetailsLengthByTypeByCurrencyBetweenDates(cxt, arrGroupelements,entryType, currency, sortby, from, to);
			arrChildelements = MenuScreen.rs.getEntriesChildDetailsByTypeByCurrencyBetweenDates(cxt, arrGroupelements, childviewlengtharray,entryType, currency, sortby, from, to);
	}

	/**
	 * Same four steps as the multi-account version, keyed by account name instead of currency.
	 */
	private void getSingleAccountDetails(String acctname, String from, String to) {
		
		//get from db
			thismonthexpense = MenuScreen.rs.getEntriesTotalAmountByAccountBetweenDates(cxt, entryType,acctname, from, to);
			arrGroupelements = MenuScreen.rs.getEntriesParentDetailsByTypeByAccountByOrderBetweenDates(cxt, entryType,acctname, sortby, from, to);
			childviewlengtharray = MenuScreen.rs.getEntriesChildLengthByTypeByAccountBetweenDates(cxt, arrGroupelements, entryType, acctname, sortby, from, to);
			arrChildelements = MenuScreen.rs.getEntriesChildDetailsByTypeByAccountBetweenDates(cxt, arrGroupelements, childviewlengtharray, entryType, acctname, sortby, from, to);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so entries added or changed in AddExpense or
		// UpdateExpense appear without extra calls; the static Compare flag is cleared first.
		Compare.budgetdatecheck = false;
		getEntries();

	}

	/**
	 * Reads the outer activity's arrays directly instead of keeping its own data, so it always
	 * reflects the last getEntries call; getGroup and getChild return null and every id is 0.
	 */
	public class ExpAdapter extends BaseExpandableListAdapter {
		private Context myContext;

		public ExpAdapter(Context context) {
			myContext = context;
		}

		// Number of groups in the expandable list
		public int getGroupCount() {
			// Group count is the length of the group array from the last query.
			return arrGroupelements.length;
		}

		// Number of entries in the given group
		public int getChildrenCount(int groupPosition) {
			// Child count comes from the parallel length array, so it must match the row count of
			// arrChildelements[groupPosition].
			return childviewlengtharray[groupPosition];

		}

		public Object getGroup(int groupPosition) {
			return null;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		public long getGroupId(int groupPosition) {
			return 0;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		public boolean hasStableIds() {
			return false;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
			// Reuses the recycled row when the list passes one and inflates a new row only
			// otherwise.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandable_row, null);
			}

			ImageView group_indicator = (ImageView) convertView.findViewById(R.id.group_indicator);
			// Arrow drawable follows the expanded state: grouparrow_2 when open, grounparrow_1
			// when closed.
			group_indicator.setImageResource(isExpanded ? grouparrow_2 : grounparrow_1 );
			
			// This TextView shows the date or the category
			TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
			TextView tvGroupAmount = (TextView) convertView.findViewById(R.id.tvGroupAmount);

			// Group strings are "key:amount"; the key is a date when sorting by date and a
			// category name otherwise.
			String[] parentdetails = arrGroupelements[groupPosition].split("[:]");
			if (sortby.equals(getResources().getString(R.string.date))) {
				tvGroupName.setText(MenuScreen.rs.getDateInFormat(cxt,parentdetails[0]));
			} else {
				tvGroupName.setText(parentdetails[0]);
			}
			tvGroupAmount.setBackground(cxt.getDrawable(R.drawable.fontback_red));
			tvGroupAmount.setTextColor(Color.WHITE);
			// The group amount is parsed as a double before formatting in currcode, so a
			// non-numeric field would throw here.
			tvGroupAmount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(parentdetails[1]), currcode));

			return convertView;
		}

		// Called once for each entry counted by getChildrenCount
		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandablechild_row, null);
			}

			
			ImageView tvCatimg = (ImageView) convertView.findViewById(R.id.tvCatimg);
			TextView tvCatName = (TextView) convertView.findViewById(R.id.tvCatName);
			TextView tvCatSub = (TextView) convertView.findViewById(R.id.tvCatSub);
			TextView tvCatAmount = (TextView) convertView.findViewById(R.id.tvCatAmount);
			
			View tvCatstatus = convertView.findViewById(R.id.tvCatstatus);
			View tvCatrecurr = convertView .findViewById(R.id.tvCatrecurr);
			
			ImageView tvCatReceipt = (ImageView) convertView.findViewById(R.id.tvCatReceipt);
			tvCatReceipt.setBackgroundResource(attachment_icon);

			// Entry fields by index: 0 row id, 1 name, 2 second line, 3 amount, 4 image passed to
			// imageLoader, 5 status, 6 attachment flag, 7 recurrence value.
			String[] ImageName = arrChildelements[groupPosition][childPosition].split("[:]");

			// Commas become dots so Double.parseDouble accepts a decimal comma, e.g. "12,50"
			// becomes "12.50" and parses as 12.5.
			String at = ImageName[3].replaceAll(",", ".");
			// Boolean.parseBoolean gives true only for "true" in any letter case; any other text
			// hides the receipt icon.
			boolean checkatt = Boolean.parseBoolean(ImageName[6]);
			if (checkatt) {
				tvCatReceipt.setVisibility(View.VISIBLE);
			}else{
				tvCatReceipt.setVisibility(View.GONE);
			}
			tvCatName.setText(ImageName[1]);
			tvCatSub.setText(ImageName[2]);
			tvCatAmount.setTextColor(cxt.getColor(R.color.expenses_color));
			tvCatAmount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(at),currcode));
			
			Log.d("recu check", ImageName[7]);
			
			// The recurrence marker is hidden when the field is "0" or "NILL" and shown for any
			// other value.
			if(ImageName[7].equals("0")||ImageName[7].equals("NILL"))
			{
				tvCatrecurr.setVisibility(View.GONE);
			}else{
				tvCatrecurr.setVisibility(View.VISIBLE);			
			}
			// Entries whose status equals the localized void string get no status marker; every
			// other status shows one, using the image that getStatusImage returns for it.
			if (ImageName[5].equals(getResources().getString(R.string.status_void))) {
				tvCatstatus.setVisibility(View.GONE);
			} else {
				tvCatstatus.setVisibility(View.VISIBLE);
			}

			tvCatstatus.setBackgroundResource(MenuScreen.rs.getStatusImage(cxt,ImageName[5]));
			
			// The image named in field 4 is loaded into the category image view by the shared
			// ImageLoader.
			imageLoader.DisplayImage(ImageName[4],tvCatimg);
			
			return convertView;
		}

		/**
		 * Every child is selectable, which the list needs before it will deliver the child clicks
		 * that open the edit screen.
		 */
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

	}//adapter_expan


}
