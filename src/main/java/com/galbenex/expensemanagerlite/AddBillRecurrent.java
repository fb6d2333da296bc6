/*
 * An Activity screen for creating a recurring bill. The user picks Expense, Income or Transfer
 * from three tabs, then fills the payee or account, amount, category and date range through child
 * activities started for a result; onActivityResult copies each returned value into fields and
 * views. The field billtype, set by the tabs, decides which chooser the payee row opens and
 * whether the category is cleared at save. setCycleDates must run in onCreate so the start and end
 * dates exist before any click reads them. Saving checks the start date and the required fields,
 * then hands every value to RecurrentUpdating.addRecurrent and finishes the screen.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class AddBillRecurrent extends Activity {

	/**
	 * The activity itself, kept so anonymous listeners and helper calls can pass a Context.
	 */
	Context cxt;
	TextView addbillrecurrent_Income;
	TextView addbillrecurrent_Expense;
	TextView addbillrecurrent_Transfer;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them, and the
	 * date chooser's code 13 is matched there as a literal.
	 */
	public static final int PAYEE_SELECT = 4;
	public static final int ACCOUNTS = 5;
	public static final int CALCULATOR = 6;
	public static final int CATEGORY = 7;
	public static final int RECURRENTDATES = 13;
	/**
	 * These keep their initial values until a CATEGORY result replaces them, and a transfer resets
	 * them to these same values at save.
	 */
	String category = "NILL";
	String subcategory = "NILL";
	String categoryimage = "stub";
	TextView addbillrecurrent_editaddpayee;
	TextView addbillrecurrent_editcat;
	TextView addbillrecurrent_editamount;
	TextView addbillrecurrent_editdate;
	TextView addbillrecurrent_cat;
	Spinner addbillrecurrents_editcycle;
	EditText addbillrecurrents_editnotes;
	/**
	 * Both hold "yyyy-MM-dd" strings built by setCycleDates, later replaced by the date chooser's
	 * result; maintodate may instead hold the localized noend text.
	 */
	String mainfromdate, maintodate;
	String[] repeatarray;
	/**
	 * billtype holds the localized label of the selected tab and is compared with resource
	 * strings, so it must always equal one of those strings; mainamount is the plain decimal text
	 * with a dot separator, kept apart from the formatted text shown on screen.
	 */
	String billtype, mainamount;
	/**
	 * Drawable ids and colors for the three tab states, chosen once in onCreate from the current
	 * theme.
	 */
	int tab_left_unselected, tab_left_selected, tab_center_unselected,
			tab_center_selected, tab_right_unselected, tab_right_selected,
			tab_selected_textcolor, tab_unselected_textcolor;
	String toaccount_currency;
	/**
	 * Flag strings from the yes and no resources, sent to the date chooser and replaced by its
	 * result.
	 */
	String ending;
	String addfuturedate;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Theme and fullscreen flags are set before super.onCreate and setContentView so the
		// layout inflates with them.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbillrecurrent);

		cxt = this;
		RelativeLayout addbillrecurr_layout = (RelativeLayout) findViewById(R.id.addbillrecurr_layout);
		addbillrecurr_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		FrameLayout addbillrecurr_titleframe = (FrameLayout) findViewById(R.id.addbillrecurr_titleframe);
		addbillrecurr_titleframe.setBackgroundColor(Color.parseColor("#ffb634"));

		// Expense is the starting tab; the tab styling set further down must agree with this
		// value.
		billtype = getResources().getString(R.string.expense);

		repeatarray = getResources().getStringArray(R.array.repeat_array);

		addbillrecurrent_Expense = (TextView) findViewById(R.id.addbillrecurrents_Expense);
		addbillrecurrent_Income = (TextView) findViewById(R.id.addbillrecurrents_Income);
		addbillrecurrent_Transfer = (TextView) findViewById(R.id.addbillrecurrents_Transfer);

		Button addbillrecurr_save = (Button) findViewById(R.id.addbillrecurr_save);
		Button addbillrecurr_back = (Button) findViewById(R.id.addbillrecurr_back);

		addbillrecurr_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		addbillrecurr_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveButtonClicked();

			}
		});

		tab_unselected_textcolor = getResources()
				.getColor(R.color.bills_color);
		tab_selected_textcolor = Color.WHITE;

		// Each tab drawable switches to its _black variant when the menu theme is
		// Theme_Sherlock_NoActionBar.
		tab_left_selected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_left_selected_black
				: R.drawable.tab_bills_left_selected;
		tab_left_unselected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_left_unselected_black
				: R.drawable.tab_bills_left_unselected;
		tab_center_selected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_center_selected_black
				: R.drawable.tab_bills_center_selected;
		tab_center_unselected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_center_unselected_black
				: R.drawable.tab_bills_center_unselected;
		tab_right_selected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_right_selected_black
				: R.drawable.tab_bills_right_selected;
		tab_right_unselected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_right_unselected_black
				: R.drawable.tab_bills_right_unselected;

		addbillrecurrent_Income.setBackgroundResource(tab_left_unselected);// change
																			// style
		addbillrecurrent_Expense.setBackgroundResource(tab_center_selected);// change
																			// style
		addbillrecurrent_Transfer.setBackgroundResource(tab_right_unselected);// change
																				// style

		addbillrecurrent_Income.setTextColor(tab_unselected_textcolor);
		addbillrecurrent_Expense.setTextColor(tab_selected_textcolor);
		addbillrecurrent_Transfer.setTextColor(tab_unselected_textcolor);

		addbillrecurrent_cat = (TextView) findViewById(R.id.addbillrecurrents_cat);

		addbillrecurrents_editnotes = (EditText) findViewById(R.id.addbillrecurrents_editnotes);
		addbillrecurrents_editcycle = (Spinner) findViewById(R.id.addbillrecurrents_editcycle);
		addbillrecurrent_editcat = (TextView) findViewById(R.id.addbillrecurrents_editcat);
		addbillrecurrent_editdate = (TextView) findViewById(R.id.addbillrecurrents_editdate);
		addbillrecurrent_editamount = (TextView) findViewById(R.id.addbillrecurrents_editamount);
		addbillrecurrent_editaddpayee = (TextView) findViewById(R.id.addbillrecurrents_editaddpayee);
		final TextView addbillrecurrents_addpayee = (TextView) findViewById(R.id.addbillrecurrents_addpayee);

		// The amount starts at "0.00", so parseDouble yields 0.0 and the amount field shows a
		// formatted zero instead of being empty.
		mainamount = "0.00";

		final Typeface face = Typeface.createFromAsset(cxt.getAssets(),
				"monofonto.ttf");
		addbillrecurrent_editamount.setText(MenuScreen.rs.getAmountInFormat(
				cxt, Double.parseDouble(mainamount),
				getResources().getString(R.string.bill)));

		// Both overrides apply the monofonto typeface and the spinner text color, and reset the
		// text from repeatarray by position, so the closed spinner and its dropdown look the same.
		ArrayAdapter<String> monthadap = new ArrayAdapter<String>(this,
				R.layout.spinnerlist_right, repeatarray) {

			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(face);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setText(repeatarray[position]);
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(face);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setText(repeatarray[position]);
				return v;
			}
		};

		monthadap
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addbillrecurrents_editcycle.setAdapter(monthadap);
		// Preselects the fifth entry of repeat_array as the default cycle, so the array must have
		// at least five entries.
		addbillrecurrents_editcycle.setSelection(4);

		// Fills mainfromdate and maintodate now, so the save and the date chooser have values even
		// if the user never opens the chooser.
		setCycleDates();

		ending = getResources().getString(R.string.yes);
		addfuturedate = getResources().getString(R.string.no);
		// The default target currency stays in place unless an ACCOUNTS result replaces it.
		toaccount_currency = "USD";

		addbillrecurrent_cat.setText(getResources().getString(
				R.string.category_and_subcategory));
		addbillrecurrent_editcat.setHint(getResources().getString(
				R.string.category_and_subcategory));

		addbillrecurrent_editdate.setHint(getResources().getString(
				R.string.startdate)
				+ " / "
				+ getResources().getString(R.string.enddate));

		// Each tab listener restyles all three tabs so exactly one looks selected, relabels the
		// payee row, and sets billtype, which later decides the chooser and the save path.
		addbillrecurrent_Expense.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				addbillrecurrent_Income
						.setBackgroundResource(tab_left_unselected);// change
																	// style
				addbillrecurrent_Expense
						.setBackgroundResource(tab_center_selected);// change
																	// style
				addbillrecurrent_Transfer
						.setBackgroundResource(tab_right_unselected);// change
																		// style

				addbillrecurrent_Income.setTextColor(tab_unselected_textcolor);
				addbillrecurrent_Expense.setTextColor(tab_selected_textcolor);
				addbillrecurrent_Transfer
						.setTextColor(tab_unselected_textcolor);

				addbillrecurrent_editcat.setVisibility(View.VISIBLE);
				addbillrecurrent_cat.setVisibility(View.VISIBLE);
				addbillrecurrent_editaddpayee.setHint(getResources().getString(
						R.string.select_payee));
				addbillrecurrents_addpayee.setText(getResources().getString(
						R.string.payee));
				billtype = getResources().getString(R.string.expense);

			}
		});

		addbillrecurrent_Income.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				addbillrecurrent_Income.setBackgroundResource(tab_left_selected);// change
																					// style
				addbillrecurrent_Expense
						.setBackgroundResource(tab_center_unselected);// change
																		// style
				addbillrecurrent_Transfer
						.setBackgroundResource(tab_right_unselected);// change
																		// style
				addbillrecurrent_Income.setTextColor(tab_selected_textcolor);
				addbillrecurrent_Expense
						.setTextColor(tab_unselected_textcolor);
				addbillrecurrent_Transfer
						.setTextColor(tab_unselected_textcolor);

				addbillrecurrent_editcat.setVisibility(View.VISIBLE);
				addbillrecurrent_cat.setVisibility(View.VISIBLE);
				addbillrecurrent_editaddpayee.setHint(getResources().getString(
						R.string.select_payer));
				addbillrecurrents_addpayee.setText(getResources().getString(
						R.string.payer));
				billtype = getResources().getString(R.string.income);

			}
		});

		addbillrecurrent_Transfer.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				addbillrecurrent_Income
						.setBackgroundResource(tab_left_unselected);// change
																	// style
				addbillrecurrent_Expense
						.setBackgroundResource(tab_center_unselected);// change
																		// style
				addbillrecurrent_Transfer
						.setBackgroundResource(tab_right_selected);// change
																	// style
				addbillrecurrent_Income.setTextColor(tab_unselected_textcolor);
				addbillrecurrent_Expense
						.setTextColor(tab_unselected_textcolor);
				addbillrecurrent_Transfer.setTextColor(tab_selected_textcolor);

				// Transfers have no category, so the field is hidden; a transfer is saved with
				// "NILL" for category and subcategory.
				addbillrecurrent_editcat.setVisibility(View.GONE);
				addbillrecurrent_cat.setVisibility(View.GONE);
				addbillrecurrent_editaddpayee.setHint(getResources().getString(
						R.string.select_account));
				addbillrecurrents_addpayee.setText(getResources().getString(
						R.string.to_account));
				billtype = getResources().getString(R.string.transfer);

			}
		});

		// Sends the current dates and flags so the chooser can start from them; its answer comes
		// back under request code 13.
		addbillrecurrent_editdate.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				Intent cycdates = new Intent(AddBillRecurrent.this,
						SelectRecurrentDate.class);
				cycdates.putExtra("fromdate", mainfromdate);
				cycdates.putExtra("todate", maintodate);
				cycdates.putExtra("ending", ending);
				cycdates.putExtra("addfuturedates", addfuturedate);

				startActivityForResult(cycdates, RECURRENTDATES);

			}
		});

		addbillrecurrent_editcat.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent catintent = new Intent(AddBillRecurrent.this,
						CategoryList.class);
				startActivityForResult(catintent, CATEGORY);
			}
		});

		addbillrecurrent_editamount.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent calIntent = new Intent(AddBillRecurrent.this,
						Calculator.class);

				startActivityForResult(calIntent, CALCULATOR);
			}
		});

		// The chooser follows billtype: expense opens PayeesList with the payee type, income opens
		// it with the payer type, and transfer opens AccountsList under ACCOUNTS; any other value
		// opens nothing.
		addbillrecurrent_editaddpayee.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (billtype
						.equals(getResources().getString(R.string.expense))) {
					Intent payfromIntent = new Intent(AddBillRecurrent.this,
							PayeesList.class);
					payfromIntent.putExtra("payeetype", getResources()
							.getString(R.string.payee));
					startActivityForResult(payfromIntent, PAYEE_SELECT);
				} else if (billtype.equals(getResources().getString(
						R.string.income))) {
					Intent payfromIntent = new Intent(AddBillRecurrent.this,
							PayeesList.class);
					payfromIntent.putExtra("payeetype", getResources()
							.getString(R.string.payer));
					startActivityForResult(payfromIntent, PAYEE_SELECT);
				} else if (billtype.equals(getResources().getString(
						R.string.transfer))) {
					Intent payfromIntent = new Intent(AddBillRecurrent.this,
							AccountsList.class);
					startActivityForResult(payfromIntent, ACCOUNTS);
				}

			}
		});
	}

	/**
	 * Only when MenuScreen.rs.checkStartDate accepts mainfromdate does saving go ahead; otherwise
	 * a toast is shown and nothing is stored.
	 */
	private void saveButtonClicked() {

		if (MenuScreen.rs.checkStartDate(cxt, mainfromdate))
			saveRecurrent();

		else
			Toast.makeText(
					getBaseContext(),
					getResources().getString(R.string.cycle_startdate_mess),
					Toast.LENGTH_SHORT).show();
	}

	protected void saveRecurrent() {

		// Both the payee or account text and the amount text must be non-empty, or the user gets a
		// toast and the screen stays open.
		if (addbillrecurrent_editaddpayee.getText().toString().equals("")
				|| addbillrecurrent_editamount.getText().toString()
						.equals(""))
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.fillallfields),
					Toast.LENGTH_SHORT).show();

		else {
			// Empty notes are written as "NILL" before saving, so the notes passed on are never an
			// empty string.
			if (addbillrecurrents_editnotes.getText().toString().equals(""))
				addbillrecurrents_editnotes.setText("NILL");

			addingRecurrentBill();

			// This runs after addingRecurrentBill has already called finish().
			MenuScreen.showAD();

		}
	}

	/**
	 * Builds a one-year default range starting today. For month index 2 and day 7, m becomes "03"
	 * and d becomes "07", so the from date ends in "-03-07" and the to date has the same month and
	 * day in the next year.
	 */
	private void setCycleDates() {

		// FROM DATE SETTINGS
		Calendar c = Calendar.getInstance();
		int startYear = c.get(Calendar.YEAR);
		int startMonth = c.get(Calendar.MONTH);
		int startDay = c.get(Calendar.DAY_OF_MONTH);

		int endYear = startYear + 1;

		// Calendar.MONTH counts from zero, so one is added before formatting.
		int actualmonth = startMonth + 1;
		String d;
		// Single-digit day and month values get a leading zero, keeping both parts two digits
		// wide.
		if (startDay < 10)
			d = "0" + startDay;
		else
			d = "" + startDay;
		String m;
		if (actualmonth < 10)
			m = "0" + actualmonth;
		else
			m = "" + actualmonth;

		mainfromdate = startYear + "-" + m + "-" + d;

		maintodate = endYear + "-" + m + "-" + d;

	}

	/**
	 * Gathers the form values with fixed values from resources and passes them in one call to
	 * RecurrentUpdating.addRecurrent, then closes the screen.
	 */
	protected void addingRecurrentBill() {

		RecurrentUpdating rr = new RecurrentUpdating();

		String currentdate = MenuScreen.rs.getCurrentDate();
		// The last-due and next-due arguments are both given the start date.
		String lastdue = mainfromdate;
		String nextdue = mainfromdate;

		String entrycurrency = MenuScreen.rs.getHomeCurrency(cxt);
		// A transfer overwrites any category picked earlier, because switching to the Transfer tab
		// only hides the category row and keeps the old values.
		if (billtype.equals(getResources().getString(R.string.transfer))) {
			category = "NILL";
			subcategory = "NILL";
			categoryimage = "stub";
		}
		// mainamount is passed in two argument positions, and the type, status and payment values
		// are taken from the bill, status_void and cash string resources.
		rr.addRecurrent(cxt, currentdate, category, subcategory,
				addbillrecurrents_editcycle.getSelectedItem().toString(),
				mainfromdate, lastdue, maintodate, nextdue, mainamount,
				mainamount, addbillrecurrent_editaddpayee.getText().toString(),
				"NILL", addbillrecurrents_editnotes.getText().toString(),
				categoryimage, getResources().getString(R.string.bill),
				entrycurrency, getResources().getString(R.string.status_void),
				getResources().getString(R.string.cash), billtype, ending,
				addfuturedate, toaccount_currency);
		// Closes this screen right after the hand-off and returns to the caller.
		finish();

	}

	/**
	 * Each case accepts only its own result code: 7 for dates, 5 for accounts, 4 for payee, 6 for
	 * calculator and 2 for category. A match copies the extras into fields and views, then breaks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// an unmatched result code falls through to the following cases
		switch (requestCode) {

		case 13:
			if (resultCode == 7) {

				mainfromdate = intent.getStringExtra("fromdate");
				maintodate = intent.getStringExtra("todate");
				ending = intent.getStringExtra("ending");
				// The chooser's reply is read under the key "addfuturedate", while the request
				// sent it as "addfuturedates".
				addfuturedate = intent.getStringExtra("addfuturedate");

				// When no end date was chosen, maintodate holds the noend text, which is shown as
				// it is; otherwise both dates are formatted with getDateInFormat.
				if (maintodate.equals(getResources().getString(R.string.noend)))
					addbillrecurrent_editdate.setText(MenuScreen.rs
							.getDateInFormat(cxt, mainfromdate)
							+ " / "
							+ maintodate);
				else
					addbillrecurrent_editdate.setText(MenuScreen.rs
							.getDateInFormat(cxt, mainfromdate)
							+ " / "
							+ MenuScreen.rs.getDateInFormat(cxt, maintodate));
				break;
			}
		case ACCOUNTS:
			if (resultCode == 5) {
				String cName = intent.getStringExtra("acctName");
				// The chosen account's currency is kept for the save, while only its name is shown
				// in the payee row.
				toaccount_currency = intent.getStringExtra("acctCurrency");
				addbillrecurrent_editaddpayee.setText(cName);
				break;
			}
		case PAYEE_SELECT:
			if (resultCode == 4) {

				String cName = intent.getStringExtra("Selectedpayee");
				addbillrecurrent_editaddpayee.setText(cName);
				break;
			}
		case CALCULATOR:
			if (resultCode == 6) {
				// A comma decimal separator is turned into a dot so that Double.parseDouble
				// accepts it, for example "12,50" becomes "12.50" and parses to 12.5.
				mainamount = intent.getStringExtra("Selectedamount").replace(
						",", ".");
				addbillrecurrent_editamount.setText(MenuScreen.rs
						.getAmountInFormat(cxt, Double.parseDouble(mainamount),
								getResources().getString(R.string.bill)));
				break;
			}
		case CATEGORY:
			if (resultCode == 2) {
				// The saved values are these three fields; the "category/subcategory" text set
				// below is only for display.
				category = intent.getStringExtra("SelectedmainCat");
				subcategory = intent.getStringExtra("SelectedsubCat");
				categoryimage = intent.getStringExtra("Selectedimg");

				addbillrecurrent_editcat.setText(category + "/" + subcategory);
			}
			break;

		}
	}

	/**
	 * Does nothing beyond the default teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
