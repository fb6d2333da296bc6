/*
 * Collects a new bill's details and stores it in the database through DBAdapt. Three tabs set
 * billtype to expense, income or transfer, and change the labels and which picker screen the payee
 * field opens. Results from the payee, account, calculator and category screens come back through
 * onActivityResult into shared fields. Those fields and maindate, which is rebuilt from the date
 * picker, are read by addingBill when save is pressed. Saving adds a row marked unpaid and then
 * closes the screen.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;

/** Activity to add a new bill */
public class AddBills extends Activity {

	// ------------INITIALISING-------------

	// Context
	Context cxt;

	// Tabs
	TextView addbiills_Expense;// ><><>income/expense/transfer tabs declaration
	/**
	 * The three tabs act as one selector: every click handler sets all three backgrounds and text
	 * colours, so exactly one tab looks selected.
	 */
	TextView addbills_Income;
	TextView addbills_Transfer;
	TextView addbills_cat;

	EditText addbills_editnotes;// ,<><>Notes

	// ><><date field declaration
	private int year;
	/**
	 * month is zero-based as Calendar and DatePicker report it; updateDateDisplay adds one before
	 * formatting.
	 */
	private int month;
	private int day;
	// ><><>date dialog id
	private final int DATE_DIALOG = 1;

	// ><><> text views
	// Editable Texts
	TextView addbills_editcat;
	TextView addbills_editdate;
	TextView addbills_editaddpayee;
	TextView addbills_editamount;

	// Action Texts
	TextView addbills_addpayee;

	// saved values for onActivityResult
	String billtype;
	/**
	 * maindate is the yyyy-MM-dd string built in updateDateDisplay; mainamount is a plain decimal
	 * string with a dot separator so Double.parseDouble can read it.
	 */
	String maindate;
	String mainamount;
	/**
	 * These defaults are stored unchanged if no category is picked; transfers write the same
	 * literal values whatever was picked.
	 */
	String category = "NILL";
	String subcategory = "NILL";
	String categoryimage = "stub";
	/**
	 * Starts as USD and changes only when an account is returned from AccountsList, yet it is
	 * passed to addBill for every bill type.
	 */
	String toaccount_currency;

	// activity results - required for (Amount and category) selection,
	// account and pay from selection
	public static final int PAYEE_SELECT = 4;
	/**
	 * Request codes for startActivityForResult. onActivityResult expects the result code to equal
	 * the request code for these three, while the category screen is expected to return 2.
	 */
	public static final int ACCOUNTS = 5;
	public static final int CALCULATOR = 6;
	public static final int CATEGORY = 7;

	// tab resource color declaration
	int tab_center_selected, tab_center_unselected, tab_right_selected,
			tab_right_unselected, tab_left_selected, tab_left_unselected,
			tab_unselected_textcolor, tab_selected_textcolor;

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme and fullscreen flag are applied before super.onCreate and setContentView so
		// the layout inflates with them.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbills);

		cxt = this;

		RelativeLayout addbill_layout = (RelativeLayout) findViewById(R.id.addbill_layout);
		addbill_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout addbill_titleframe = (FrameLayout) findViewById(R.id.addbill_titleframe);
		addbill_titleframe.setBackgroundColor(cxt
				.getColor(R.color.bills_color));

		// Save and back buttons on top left and right
		Button addbill_save = (Button) findViewById(R.id.addbill_save);
		Button addbill_back = (Button) findViewById(R.id.addbill_back);

		addbill_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		addbill_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				saveButtonClicked();
			}
		});

		// billtype holds a localized resource string, and every later comparison reads the same
		// resources, so the checks stay consistent in any locale.
		billtype = getResources().getString(R.string.expense);
		addbiills_Expense = (TextView) findViewById(R.id.addbiills_Expense);
		addbills_Income = (TextView) findViewById(R.id.addbiills_Income);
		addbills_Transfer = (TextView) findViewById(R.id.addbills_Transfer);

		addbills_editnotes = (EditText) findViewById(R.id.addbills_editnotes);

		tab_unselected_textcolor = cxt.getResources().getColor(
				R.color.bills_color);

		// white
		tab_selected_textcolor = -1;

		// Each tab drawable uses its black variant only when the menu theme is
		// Theme_Sherlock_NoActionBar.
		tab_left_selected = 	MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_left_selected_black:
													R.drawable.tab_bills_left_selected;

		tab_left_unselected =	MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_left_unselected_black:
													R.drawable.tab_bills_left_unselected;

		tab_center_selected =	MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_center_selected_black:
													R.drawable.tab_bills_center_selected;

		tab_center_unselected =	MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_center_unselected_black:
														R.drawable.tab_bills_center_unselected;

		tab_right_selected =	MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_right_selected_black:
													R.drawable.tab_bills_right_selected;

		tab_right_unselected =	MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? R.drawable.tab_bills_right_unselected_black:
													R.drawable.tab_bills_right_unselected;

		// The initial look matches the Expense tab's click handler, because billtype starts as
		// expense.
		addbills_Income.setBackgroundResource(tab_left_unselected);
		addbiills_Expense.setBackgroundResource(tab_center_selected);
		addbills_Transfer.setBackgroundResource(tab_right_unselected);

		addbills_Income.setTextColor(tab_unselected_textcolor);
		addbiills_Expense.setTextColor(tab_selected_textcolor);
		addbills_Transfer.setTextColor(tab_unselected_textcolor);

		addbills_cat = (TextView) findViewById(R.id.addbills_cat);
		addbills_editcat = (TextView) findViewById(R.id.addbills_editcat);

		addbills_editdate = (TextView) findViewById(R.id.addbills_editdate);

		addbills_editamount = (TextView) findViewById(R.id.addbills_editamount);

		addbills_editaddpayee = (TextView) findViewById(R.id.addbills_editaddpayee);
		addbills_addpayee = (TextView) findViewById(R.id.addbills_addpayee);

		// The amount starts at zero so saving without using the calculator still stores a
		// parseable value.
		mainamount = "0.00";
		addbills_editamount.setText(MenuScreen.rs.getAmountInFormat(cxt,
				Double.parseDouble(mainamount),
				getResources().getString(R.string.bill)));
		toaccount_currency = "USD";

		addbills_cat.setText(getResources().getString(
				R.string.category_and_subcategory));
		addbills_editcat.setHint(getResources().getString(
				R.string.category_and_subcategory));

		addbiills_Expense.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addbills_Income.setBackgroundResource(tab_left_unselected);
				addbiills_Expense.setBackgroundResource(tab_center_selected);
				addbills_Transfer.setBackgroundResource(tab_right_unselected);
				addbills_Income.setTextColor(tab_unselected_textcolor);
				addbiills_Expense.setTextColor(tab_selected_textcolor);
				addbills_Transfer.setTextColor(tab_unselected_textcolor);

				// Expense and income show the category row; the transfer tab hides it.
				addbills_editcat.setVisibility(View.VISIBLE);
				addbills_cat.setVisibility(View.VISIBLE);

				addbills_editaddpayee.setHint(getResources().getString(
						R.string.select_payee));
				addbills_addpayee.setText(getResources().getString(
						R.string.payee));
				billtype = getResources().getString(R.string.expense);
			}
		});

		addbills_Income.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addbills_Income.setBackgroundResource(tab_left_selected);
				addbiills_Expense.setBackgroundResource(tab_center_unselected);
				addbills_Transfer.setBackgroundResource(tab_right_unselected);
				addbills_Income.setTextColor(tab_selected_textcolor);
				addbiills_Expense.setTextColor(tab_unselected_textcolor);
				addbills_Transfer.setTextColor(tab_unselected_textcolor);

				addbills_editcat.setVisibility(View.VISIBLE);
				addbills_cat.setVisibility(View.VISIBLE);

				addbills_editaddpayee.setHint(getResources().getString(
						R.string.select_payer));
				addbills_addpayee.setText(getResources().getString(
						R.string.payer));
				billtype = getResources().getString(R.string.income);
			}
		});

		addbills_Transfer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addbills_Income.setBackgroundResource(tab_left_unselected);
				addbiills_Expense.setBackgroundResource(tab_center_unselected);
				addbills_Transfer.setBackgroundResource(tab_right_selected);
				addbills_Income.setTextColor(tab_unselected_textcolor);
				addbiills_Expense.setTextColor(tab_unselected_textcolor);
				addbills_Transfer.setTextColor(tab_selected_textcolor);

				// Hidden because addingBill ignores the category fields for transfers.
				addbills_editcat.setVisibility(View.GONE);
				addbills_cat.setVisibility(View.GONE);

				addbills_editaddpayee.setHint(getResources().getString(
						R.string.select_account));
				addbills_addpayee.setText(getResources().getString(
						R.string.to_account));
				billtype = getResources().getString(R.string.transfer);
			}
		});

		// onclick listeners
		addbills_editdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG);
			}
		});

		addbills_editcat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent catintent = new Intent(AddBills.this, CategoryList.class);
				startActivityForResult(catintent, CATEGORY);

			}
		});

		addbills_editamount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent calIntent = new Intent(AddBills.this, Calculator.class);
				startActivityForResult(calIntent, CALCULATOR);
			}
		});

		// ------------when to/payfrom clicked, we should go to component
		// selection activity---------
		addbills_editaddpayee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent payfromIntent = null;
				// Chooses the picker from billtype. Expense and income both open PayeesList, with
				// payeetype set to the payee or payer string, under PAYEE_SELECT. Transfer opens
				// AccountsList under ACCOUNTS so the result also carries a currency.
				if (billtype.equals(getResources()
						.getString(R.string.expense))) {
					payfromIntent = new Intent(AddBills.this,
							PayeesList.class);
					payfromIntent.putExtra("payeetype", getResources()
							.getString(R.string.payee));
					startActivityForResult(payfromIntent, PAYEE_SELECT);
				} else if (billtype.equals(getResources().getString(
						R.string.income))) {
					payfromIntent = new Intent(AddBills.this,
							PayeesList.class);
					payfromIntent.putExtra("payeetype", getResources()
							.getString(R.string.payer));
					startActivityForResult(payfromIntent, PAYEE_SELECT);
				} else if (billtype.equals(getResources().getString(
						R.string.transfer))) {
					payfromIntent = new Intent(AddBills.this,
							AccountsList.class);
					startActivityForResult(payfromIntent, ACCOUNTS);
				}
			}
		});
		// ---------------------------------------------------------------------------------

		// setting today's date
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// display the current date
		updateDateDisplay();

	}// oncreate.

	// ---------called when save button is clicked-----------
	private void saveButtonClicked() {
		// Save is refused while the payee, payer or account field is still empty. The category and
		// date are not checked here.
		if (addbills_editaddpayee.getText().toString().equals("")
				|| mainamount.equals("")) {
			Toast.makeText(getBaseContext(),
					this.getResources().getString(R.string.fillallfields),
					Toast.LENGTH_SHORT).show();
		} else {
			// The database write happens before MenuScreen.showAD; addingBill also calls finish.
			addingBill();// <><>adding bill to db
			MenuScreen.showAD();
		}
	}

	// ---------------Adding new bill to db-----------------------
	protected void addingBill() {

		// A failure in createDataBase is only printed, and openDataBase still runs afterwards.
		DBAdapt db = new DBAdapt(this);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		// Both branches call addBill with the unpaid status string and "0" in two fixed slots; the
		// transfer branch replaces the category, subcategory and image with fixed placeholders.
		if (billtype.equals(getResources().getString(R.string.expense))
				|| billtype.equals(getResources().getString(R.string.income))) {
			db.addBill(billtype, addbills_editaddpayee.getText().toString(),
					category, subcategory, categoryimage, mainamount, maindate,
					getResources().getString(R.string.unpaid), "0",
					toaccount_currency, addbills_editnotes.getText().toString(),
					"0");

		} else if (billtype.equals(getResources().getString(
				R.string.transfer))) {

			db.addBill(billtype, addbills_editaddpayee.getText().toString(),
					"NILL", "NILL", "stub", mainamount, maindate,
					getResources().getString(R.string.unpaid), "0",
					toaccount_currency, addbills_editnotes.getText().toString(),
					"0");

		}
		db.close();
		// Closes the screen, so the caller resumes after each successful save.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		String cName;

		// a non-matching result code falls through to the next case
		switch (requestCode) {
		case ACCOUNTS: {
			if (resultCode == ACCOUNTS) {
				cName = data.getStringExtra("acctName");
				// Only the account path updates the currency, so switching from a transfer back to
				// an expense keeps the last account's currency.
				toaccount_currency = data.getStringExtra("acctCurrency");
				addbills_editaddpayee.setText(cName);
				break;
			}
		}
		case PAYEE_SELECT: {
			if (resultCode == PAYEE_SELECT) {
				cName = data.getStringExtra("Selectedpayee");
				addbills_editaddpayee.setText(cName);
				break;
			}
		}
		case CALCULATOR: {

			if (resultCode == CALCULATOR) {
				// A comma decimal is converted before parsing, so "12,50" becomes "12.50".
				// Double.parseDouble would throw on the comma.
				mainamount = data.getStringExtra("Selectedamount").replace(",",
						".");
				addbills_editamount.setText(MenuScreen.rs.getAmountInFormat(
						this, Double.parseDouble(mainamount),
						getResources().getString(R.string.bill)));
				break;
			}
		}

		case CATEGORY: {
			// The category screen signals success with result code 2 rather than with CATEGORY.
			if (resultCode == 2) {
				category = data.getStringExtra("SelectedmainCat");
				subcategory = data.getStringExtra("SelectedsubCat");
				categoryimage = data.getStringExtra("Selectedimg");
				// The field shows the pair as "main / sub", and the three picked values are kept
				// for addingBill.
				addbills_editcat.setText(category + " / " + subcategory);
			}

			break;
		}

		}

	}// onAct. result

	// --------------Date picker----------
	// called when date button is clicked
	public void showDateDialog(View v) {
		// Opens the same dialog as tapping the date field.
		this.showDialog(DATE_DIALOG);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// For ids not handled below, this keeps the superclass result, which is null by default in
		// Activity.
		Dialog dialog = super.onCreateDialog(id);
		switch (id) {
		case DATE_DIALOG:
			// Dialogs shown with showDialog are created once and then reused, so the year, month
			// and day passed here only set the first opening.
			dialog = new DatePickerDialog(this, dateSetListener, year, month,
					day);
			break;
		}

		return dialog;
	}

	// listening to changes in date - date picker
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int pYear, int pMonth, int pDay) {
			// Stores the picked date in the shared fields; updateDateDisplay then rebuilds
			// maindate from them.
			year = pYear;
			month = pMonth;
			day = pDay;
			updateDateDisplay();

		}
	};

	// displaying date in a particular format-date picker
	private void updateDateDisplay() {

		String d;
		// Zero-padding gives a fixed-width date; for example month 8 and day 7 become "09" and
		// "07", giving yyyy-09-07.
		int actualmonth = month + 1;
		String m;
		String y = "" + year;
		if (day < 10)
			d = "0" + day;
		else
			d = "" + day;
		if (actualmonth < 10)
			m = "0" + actualmonth;
		else
			m = "" + actualmonth;
		maindate = y + "-" + m + "-" + d;

		// maindate keeps the fixed yyyy-MM-dd form for storage, while the field shows the form
		// returned by MenuScreen.rs.getDateInFormat.
		addbills_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
	}

	@Override
	protected void onDestroy() {
		// Only delegates to the superclass; this activity has no cleanup of its own.
		super.onDestroy();
	}
}
