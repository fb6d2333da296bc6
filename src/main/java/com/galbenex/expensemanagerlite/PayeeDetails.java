/*
 * Shows one payee's or payer's entries for a single calendar month, with a month total, filtered
 * by one account or by a currency group chosen from a spinner. onCreate reads the payee id, name
 * and type from the launching intent, themes the screen by that type and wires the month, sort and
 * filter controls. Each control changes the shared month/year, sortby or filter field and then
 * calls getPayeesDetails, which also runs from onResume. getPayeesDetails runs one of two queries
 * that fill payeedetailsarray and thismonthexpense, then installs a new Demo adapter that turns
 * each colon-separated row into a list item. Tapping a row opens an expense or income editor for
 * that row's id.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PayeeDetails extends Activity implements AdapterView.OnItemClickListener{
	public static final int SELECTACCOUNTS = 3;
	Context cxt;
	String payeeId, payeeName, entryType;

	
	/**
	 * Rows from the last query, each split on ':' by Demo and onItemClick: field 0 is the row id,
	 * 1 the shown name, 2 the date, 3 the amount, 4 the image key for ImageLoader, 5 the status, 6
	 * the recurrence marker and 7 the receipt file name. Both readers index it by list position,
	 * so it is replaced together with a new adapter in getPayeesDetails.
	 */
	String[] payeedetailsarray;
	
	// ListView adapter
	ListView payeedetails_listview;
	TextView payeedetails_MonthName, payeedetails_byDescending,
			payeedetails_byAscending, payeedetails_nopayeedetails,
			payeedetails_totalamount;

	/**
	 * Set to false by the first spinner selection callback, which is otherwise ignored; the list
	 * for the default filter is loaded by onResume instead.
	 */
	boolean checkoncreate = true;
	String[] filterarray;

	Spinner payeedetails_accountfilter;

	/**
	 * The active spinner entry, starting at filterarray[0]; getPayeesDetails treats it as a
	 * currency group if it contains the accounts label, otherwise as an account name.
	 */
	String filter;

	// date
	int year, month, day;
	String[] monthsName;
	final Calendar cal = Calendar.getInstance();
	/**
	 * Either "desc" or "asc", passed straight to the queries; the default matches the descending
	 * tab shown as selected in onCreate.
	 */
	String sortby = "desc";

	List<Object> objlist = new ArrayList<Object>();
	
	int  screenwidth, mainwidth;
	Drawable fontBack_Color;
	
	/**
	 * Sum for the shown month from the last query, printed in payeedetails_totalamount using
	 * currcode.
	 */
	double thismonthexpense;
	int tab_left_selected, tab_left_unselected, tab_right_unselected, tab_right_selected,
	tab_selected_textcolor, tab_unselected_textcolor,attachment_icon;
	/**
	 * Currency code for the current filter, set in getPayeesDetails before the adapter is built,
	 * because Demo formats every row amount with it.
	 */
	String currcode;
	public ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before the layout is inflated so the inflated views use it.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.payeedetails);
		cxt = this;
		imageLoader = new ImageLoader(cxt.getApplicationContext());

		monthsName = getResources().getStringArray(R.array.monthnames_array);
		payeedetails_listview = (ListView) findViewById(R.id.payeedetails_listview);
		payeedetails_accountfilter = (Spinner) findViewById(R.id.payeedetails_accountfilter);
		payeedetails_nopayeedetails = (TextView) findViewById(R.id.payeedetails_nopayeedetails);
		
		Button payeedetails_back = (Button) findViewById(R.id.payeedetails_back);
		Button payeedetails_edit = (Button) findViewById(R.id.payeedetails_edit);
		
		
		// The attachment icon follows the dark or light menu theme, like the tab drawables below.
		attachment_icon = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.attachment_holo:R.drawable.attachment_light;


		payeedetails_nopayeedetails.setText("");

		// receiving data from the payees list
		payeeId = getIntent().getStringExtra("rowId");// payee id
		payeeName = getIntent().getStringExtra("payeeName");// payee name
		entryType = getIntent().getStringExtra("payeeType");// payee type
		
		
		RelativeLayout payesdetails_layout = (RelativeLayout)findViewById(R.id.payeedetails_layout);
		payesdetails_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		LinearLayout payesdetails_tablayout = (LinearLayout)findViewById(R.id.payeesdetails_tablayout);
		payesdetails_tablayout.setBackgroundColor(MenuScreen.BOTTOMCOLOR);
		
		String titlecolor="";
		
		

		// The payee type gets the blue title, red amount background and payee tab drawables; any
		// other type value takes the payer look with purple title and green background.
		if (entryType.equals(getResources().getString(R.string.payee))) {
			titlecolor="#2d9ec1";
			
			fontBack_Color = cxt.getDrawable(R.drawable.fontback_red);
			

			tab_left_selected = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_payee_left_selected_black:R.drawable.tab_payee_left_selected;
			tab_left_unselected = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_payee_left_unselected_black:R.drawable.tab_payee_left_unselected;
			

			tab_right_selected = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_payee_right_selected_black:R.drawable.tab_payee_right_selected;
			tab_right_unselected = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_payee_right_unselected_black:R.drawable.tab_payee_right_unselected;

			
			tab_unselected_textcolor = cxt.getColor(R.color.payees_color);

		} else {
			titlecolor="#b43cda";
			fontBack_Color = cxt.getDrawable(R.drawable.fontback_green);
			
			tab_left_selected = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_payer_left_selected_black:R.drawable.tab_payer_left_selected;
			tab_left_unselected = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_payer_left_unselected_black:R.drawable.tab_payer_left_unselected;

			tab_right_selected = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_payer_right_selected_black:R.drawable.tab_payer_right_selected;
			tab_right_unselected = MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_payer_right_unselected_black:R.drawable.tab_payer_right_unselected;

			tab_unselected_textcolor = cxt.getColor(R.color.payers_color);
		}

		tab_selected_textcolor = Color.WHITE;
		
		View payeedetails_titleframe= findViewById(R.id.payeedetails_titleframe);
		payeedetails_titleframe.setBackgroundColor(Color.parseColor(titlecolor));
		
		
		
		Button payeedetails_prevmonth = (Button) findViewById(R.id.payeedetails_prevmonth);
		Button payeedetails_nextmonth = (Button) findViewById(R.id.payeedetails_nextmonth);
		payeedetails_byAscending = (TextView) findViewById(R.id.payeedetails_byAscending);
		payeedetails_byDescending = (TextView) findViewById(R.id.payeedetails_byDescending);
		
		
		// Initial tab state shows descending as selected, in line with sortby's starting value.
		payeedetails_byDescending.setBackgroundResource(tab_left_selected);
		payeedetails_byAscending.setBackgroundResource(tab_right_unselected);
		payeedetails_byDescending.setTextColor(tab_selected_textcolor);
		payeedetails_byAscending.setTextColor(tab_unselected_textcolor);

		
		payeedetails_MonthName = (TextView) findViewById(R.id.payeedetails_MonthName);
		payeedetails_totalamount = (TextView) findViewById(R.id.payeedetails_totalamount);

		// current date
		year = cal.get(Calendar.YEAR);
		// Month is zero-based as Calendar returns it (0 to 11); the month buttons keep it in that
		// range and getPayeesDetails adds one when building dates.
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);


		payeedetails_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		
		payeedetails_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				editButtonClicked();
				
			}
		});

		// The first filter entry is the default until the user picks another.
		filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);
		filter = filterarray[0];

		// The closed spinner shows its item with empty text, while dropdown rows show the entry
		// text; both load the monofonto font from assets on each call.
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,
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
			}
		};

		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		payeedetails_accountfilter.setAdapter(adapter4);
		payeedetails_accountfilter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						if (checkoncreate) {
							checkoncreate = false;
						} else {

							filter = filterarray[pos];

							getPayeesDetails();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		payeedetails_nextmonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Wraps across the year end: month 11 becomes 0 and year rises by one, otherwise
				// month just goes up by one.
				if (month == 11) {
					month=0;
					year++;
					
				}
				else{
				month += 1;}
				
				getPayeesDetails();

			}
		});

		payeedetails_prevmonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Mirror of the next-month wrap: month 0 becomes 11 of the previous year.
				if (month == 0) {
					month=11;
					year--;
				}
				else{
				month -= 1;}
				
				getPayeesDetails();
			}
		});

		

		payeedetails_byDescending.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Swaps the tab backgrounds and text colours to mark descending as active before
				// reloading with the new order.
				payeedetails_byDescending.setBackgroundResource(tab_left_selected);
				payeedetails_byAscending.setBackgroundResource(tab_right_unselected);
				payeedetails_byDescending.setTextColor(tab_selected_textcolor);
				payeedetails_byAscending.setTextColor(tab_unselected_textcolor);
				sortby = "desc";

				getPayeesDetails();

			}
		});
		
		

		payeedetails_byAscending.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Same as the descending handler with the roles reversed, switching the order to
				// "asc".
				payeedetails_byDescending.setBackgroundResource(tab_left_unselected);
				payeedetails_byAscending.setBackgroundResource(tab_right_selected);
				payeedetails_byDescending.setTextColor(tab_unselected_textcolor);
				payeedetails_byAscending.setTextColor(tab_selected_textcolor);
				sortby = "asc";

				getPayeesDetails();

			}
		});
		

		payeedetails_listview.setOnItemClickListener(this);
	}

	
	/**
	 * Opens the payee editor; note the extra key here is "rowid" in lower case, unlike the "rowId"
	 * this screen receives.
	 */
	private void editButtonClicked() {
		Intent ii=new Intent(this,UpdatePayee.class);
		ii.putExtra("rowid", payeeId);
		ii.putExtra("payeeType",entryType);
		startActivity(ii);		
	}
	
	
	/**
	 * Builds a yyyy-MM-dd range for the shown month and reloads it. For month 1 (February),
	 * actualmonth is 2, m becomes "02" and the range runs from year-02-01 to year-02-31; the upper
	 * day is always 31 whatever the month length.
	 */
	public void getPayeesDetails() {

		int actualmonth = month + 1;
		String y = "" + year, d = "", m = "";
		if (day < 10) {
			d = "0" + day;
		} else {
			d = "" + day;
		}
		if (actualmonth < 10) {
			m = "0" + (actualmonth);
		} else {
			m = "" + (actualmonth);
		}

		// The label uses the zero-based month as an index into monthsName, so that array needs
		// twelve entries in calendar order.
		payeedetails_MonthName.setText(monthsName[month] + "-" + y);

		
		String filtertemp=filter;
		// A currency-group entry has the accounts label and all spaces removed, leaving the
		// currency code, which serves both as the query key and as currcode.
		if (filtertemp.contains(getResources().getString(R.string.accounts))) {
			
			filtertemp=filtertemp.replace(
					getResources().getString(R.string.accounts), "").replace(" ", "");
			currcode=filtertemp;
			
			getMultipleAccountsDetails(filtertemp,y + "-" + m + "-01", y + "-" + m + "-31" );
		} else {
			
			// For a single account, the currency is looked up by account name so row and total
			// amounts are formatted in that account's currency.
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt, filtertemp);
			getSingleAccountDetails(filtertemp,y + "-" + m + "-01", y + "-" + m + "-31");
			
		}
		
	
		// Shows the empty-state text only when the query returned no rows.
		if (payeedetailsarray.length > 0) {
			payeedetails_nopayeedetails.setVisibility(View.INVISIBLE);
		} else {
			payeedetails_nopayeedetails.setVisibility(View.VISIBLE);
		}

		payeedetails_totalamount.setText(MenuScreen.rs.getAmountInFormat(cxt, thismonthexpense, currcode));
		// A new adapter is set on every reload so the list matches the freshly replaced
		// payeedetailsarray.
		payeedetails_listview.setAdapter(new Demo(cxt));
	}

	
	
	/**
	 * Currency-group query: the total and the rows both cover every account in that currency for
	 * the given payee and dates.
	 */
	private void getMultipleAccountsDetails(String currency,String from, String to) {
		
		thismonthexpense = MenuScreen.rs.getPayeesTotalAmountByCurrencyBetweenDates(cxt, entryType, payeeName, currency,from,to);
		payeedetailsarray = MenuScreen.rs.getPayeeDetailsByTypeByCurrencyBetweenDates(cxt,entryType, payeeName,currency, sortby,from,to);
	}
	
	/**
	 * Single-account query: the same pair of results restricted to one account name.
	 */
	private void getSingleAccountDetails(String acctname,String from, String to){
		
		thismonthexpense = MenuScreen.rs.getPayeesTotalAmountByAccountBetweenDates(cxt, entryType,payeeName, acctname,from,to);
		payeedetailsarray=MenuScreen.rs.getEntriesChildDetailsByTypeByAccountBetweenDates(cxt,entryType, payeeName,acctname, sortby,from,to);
		
	}

	
	/**
	 * True when a receipt file exists at external storage / app name / photo folder / receipt;
	 * called once for each row Demo builds, to show or hide the attachment icon.
	 */
	public boolean checkAttachment(String receipt) {
		String appname = getResources().getString(R.string.app_name);
		String photofolder = getResources().getString(R.string.photo);
		String sdcard1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ appname + "/" + photofolder + "/" + receipt;
		File f = new File(sdcard1);
		return f.exists();

	}

	

	/**
	 * Items have no objects or ids (null and 0), so clicks are resolved by position into
	 * payeedetailsarray.
	 */
	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		public int getCount() {
			return payeedetailsarray.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		
		/**
		 * Inflates a fresh row view on each call without reusing convertView, then fills it from
		 * the split row.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.accountdetails_listview_layout,
					null);

			TextView listview_accountExpenseName = (TextView) v.findViewById(R.id.listview_accountExpenseName);
			TextView listview_accountExpenseAmount = (TextView) v.findViewById(R.id.listview_accountExpenseAmount);
			TextView listview_accountbalances = (TextView) v.findViewById(R.id.listview_accountbalances);
			TextView listview_accountExpenseDate = (TextView) v.findViewById(R.id.listview_accountExpenseDate);
			View listview_accountstatus = v.findViewById(R.id.listview_accountstatus);
			View listview_accountrecurr = v.findViewById(R.id.listview_accountrecurr);
			View listview_accountattachment = v.findViewById(R.id.listview_accountattachment);
			ImageView listview_accountcatimage = (ImageView) v.findViewById(R.id.listview_accountscatimage);
			listview_accountstatus.setVisibility(View.VISIBLE);
			listview_accountExpenseAmount.setBackground(fontBack_Color);
			listview_accountExpenseAmount.setTextColor(Color.WHITE);
			
			String[] detailsarray = payeedetailsarray[pos].split("[:]");
			
			// Commas become dots so parseDouble accepts decimal-comma amounts, for example "12,50"
			// is read as 12.5.
			String baltemp = detailsarray[3].replace(",", ".");
			imageLoader.DisplayImage(detailsarray[4], listview_accountcatimage);
			listview_accountExpenseName.setText(detailsarray[1]);
			listview_accountExpenseAmount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(baltemp), currcode));
			// A recurrence marker of "0" or "NILL" means no repeat, so the repeat icon is hidden.
			if (detailsarray[6].equals("0")||detailsarray[6].equals("NILL")) {
				listview_accountrecurr.setVisibility(View.GONE);

			} else {
				listview_accountrecurr.setVisibility(View.VISIBLE);
			}

			if (checkAttachment(detailsarray[7])) {
				listview_accountattachment.setVisibility(View.VISIBLE);
				listview_accountattachment.setBackgroundResource(attachment_icon);
			} else {
				listview_accountattachment.setVisibility(View.GONE);
			}

			// Void entries hide the status icon; its background is still set from the status so
			// the view is ready either way.
			if (detailsarray[5].equals(getResources().getString(R.string.status_void))) {
				listview_accountstatus.setVisibility(View.GONE);
			} else {
				listview_accountstatus.setVisibility(View.VISIBLE);
			}

			listview_accountstatus.setBackgroundResource(MenuScreen.rs.getStatusImage(cxt, detailsarray[5]));
			listview_accountExpenseDate.setText(detailsarray[2]);
			listview_accountbalances.setVisibility(View.GONE);

			return v;
		}
	}

	/**
	 * Runs after onCreate and on every return to this screen, so changes made in the editors
	 * opened from here show up; it also clears Compare.budgetdatecheck.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Compare.budgetdatecheck = false;
		getPayeesDetails();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Payee rows open the expense editor and payer rows the income editor, passing the row id from
	 * field 0 under "rowid".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String[] detailsarray=payeedetailsarray[pos].split("[:]");
		
	Intent ii;
		if(entryType.equals(getResources().getString(R.string.payee))){
			ii=new Intent(this,UpdateExpense.class);
		}else{
			ii=new Intent(this,UpdateIncome.class);
		}
		ii.putExtra("rowid", detailsarray[0]);
		startActivity(ii);		
	}


}
