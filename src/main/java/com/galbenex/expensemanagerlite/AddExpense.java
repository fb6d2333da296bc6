/*
 * Builds one expense or income entry and saves it as one database row. A single flag, fixed by the
 * runtime class, picks the layout, the payee or payer label, the bill flag to read and the table
 * to write. Field taps go through onClick to the pickers, the calculator or the date dialog, and
 * onActivityResult stores their answers in the shared fields (category, subcategory, image,
 * amount, date, currency) only when the result code equals the request code. onCreate sets
 * defaults before loadEntry, so a bill's values win. Saving inserts the row, marks the bill paid
 * if there is one, closes the database, moves the budget rollover and finishes.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Screen for adding one expense, or one income through AddIncome. Opened from a bill's "make
 * payment" it starts with the bill's values and marks the bill paid. UpdateExpense reuses the form.
 */
public class AddExpense extends Activity implements View.OnClickListener {

	/** Set by UpdateBill before "make payment" opens this screen; the lists and the hub clear it. */
	public static boolean AddExpenseFromBills = false;

	/** Request codes, equal to the result codes the pickers answer with */
	public static final int CATEGORY = 2, TAGS = 3, PAYEE = 4, ACCOUNTS = 5, CALCULATOR = 6;
	/**
	 * onCreateDialog ignores the id and builds the date picker for any id it gets.
	 */
	private final int DATE_DIALOG = 1;

	/**
	 * This activity, used as the Context for the MenuScreen.rs helpers.
	 */
	Context cxt;
	/**
	 * Set during field initialisation, before onCreate; AddIncome and UpdateIncome make it true,
	 * every other class here false.
	 */
	boolean income = this instanceof AddIncome || this instanceof UpdateIncome;
	TextView entry_editcat, entry_editamount, entry_editaccount, entry_editpayee, entry_editdate, entry_edittags;
	EditText entry_editnotes;
	Spinner entry_editstatus, entry_editmethod;
	/**
	 * adapter1 holds the statuses and adapter2 the payment methods; an account pick selects the
	 * account's values in both through getPosition.
	 */
	ArrayAdapter<String> adapter1, adapter2;
	String[] statusarray, paymentmethodarray;
	/**
	 * mainamount is a dot-decimal string; maindate is year-month-day, split on "-" by
	 * onCreateDialog; billid is set only when opened from a bill.
	 */
	String category, subcategory, categoryimage, mainamount, maindate, entryCurrency, payeetype, billid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Theme and full-screen flag are set before super.onCreate so the window is created with
		// them.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(getLayout());

		cxt = this;
		findViewById(R.id.entry_layout).setBackgroundColor(MenuScreen.BACKCOLOR);
		// The payee or payer label is passed on to PayeesList.
		payeetype = getResources().getString(income ? R.string.payer : R.string.payee);

		entry_editcat = (TextView) findViewById(R.id.entry_editcat);
		entry_editamount = (TextView) findViewById(R.id.entry_editamount);
		entry_editaccount = (TextView) findViewById(R.id.entry_editaccount);
		entry_editpayee = (TextView) findViewById(R.id.entry_editpayee);
		entry_editdate = (TextView) findViewById(R.id.entry_editdate);
		entry_edittags = (TextView) findViewById(R.id.entry_edittags);
		entry_editnotes = (EditText) findViewById(R.id.entry_editnotes);
		entry_editstatus = (Spinner) findViewById(R.id.entry_editstatus);
		entry_editmethod = (Spinner) findViewById(R.id.entry_editmethod);

		statusarray = MenuScreen.rs.getStatusArray(cxt);
		int[] statuscolor = {0, R.drawable.status_uncleared, R.drawable.status_cleared, R.drawable.status_recoincled};
		// The drawables are paired by position with statusarray; the first status gets 0 instead
		// of a drawable id.
		adapter1 = new StatusSpinner(cxt, R.layout.spinnerlist_status, statusarray, statusarray, statuscolor);
		entry_editstatus.setAdapter(adapter1);

		paymentmethodarray = MenuScreen.rs.getPaymentMethodArray(cxt);
		// Created once and captured by the adapter for both the closed row and the drop-down rows.
		final Typeface face = Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf");
		adapter2 = new ArrayAdapter<String>(this, R.layout.spinnerlist_right, paymentmethodarray) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(face);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(face);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				return v;
			}
		};
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		entry_editmethod.setAdapter(adapter2);

		findViewById(R.id.entry_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.entry_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveButtonClicked();
			}
		});
		// These six fields share this activity's onClick, which tells them apart by view id; back
		// and save have their own listeners.
		entry_editcat.setOnClickListener(this);
		entry_editamount.setOnClickListener(this);
		entry_editaccount.setOnClickListener(this);
		entry_editpayee.setOnClickListener(this);
		entry_editdate.setOnClickListener(this);
		entry_edittags.setOnClickListener(this);

		// A new entry is dated today, in the home currency, for zero until the calculator answers.
		entryCurrency = MenuScreen.rs.getHomeCurrency(cxt);
		mainamount = "0.00";
		// onCreateDialog splits this on "-", so it must be year-month-day.
		maindate = MenuScreen.rs.getCurrentDate();
		// loadEntry may replace the amount, so showAmount comes after it.
		loadEntry();
		showAmount();
		entry_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
	}

	protected int getLayout() {
		return income ? R.layout.addincome : R.layout.addexpense;
	}

	/** From a bill the form starts with the bill's values; UpdateExpense reads its row here. */
	protected void loadEntry() {
		// An income screen reads AddIncome's flag, an expense screen this class's flag.
		if (income ? AddIncome.AddIncomeFromBills : AddExpenseFromBills) {
			Intent i = getIntent();
			billid = i.getStringExtra("billid");
			// The bill's date replaces today and must have the same year-month-day form for the
			// date dialog.
			maindate = i.getStringExtra("date");
			mainamount = i.getStringExtra("amount");
			category = i.getStringExtra("category");
			subcategory = i.getStringExtra("subCategory");
			categoryimage = i.getStringExtra("categoryimage");
			// The field shows the main category and the subcategory on two lines.
			entry_editcat.setText(category + "\n" + subcategory);
			entry_editpayee.setText(i.getStringExtra("payee"));
			entry_editnotes.setText(i.getStringExtra("billnotes"));
		}
	}

	void showAmount() {
		// Called again after every account or amount change, so the shown amount always uses the
		// current entryCurrency.
		entry_editamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount), entryCurrency));
	}

	private void saveButtonClicked() {
		// Category, account and amount are required; payee, tags and notes are optional.
		if (entry_editcat.getText().toString().equals("") || entry_editaccount.getText().toString().equals("")
				|| mainamount.equals("")) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.fillallfields), Toast.LENGTH_SHORT).show();
		} else {
			// saveEntry finishes the screen itself; on a failed check the form stays open.
			saveEntry();
			MenuScreen.showAD();
		}
	}

	protected void saveEntry() {
		String account = entry_editaccount.getText().toString();
		DBAdapt db = openDataBase();
		long rowid;
		// Both inserts take the same arguments in the same order; the status is read from
		// statusarray by position, the method from the selected item's text.
		if (income)
			rowid = db.addIncome(category, subcategory, categoryimage, "stub", maindate, mainamount, entryCurrency, account,
					nill(entry_editpayee), entry_editmethod.getSelectedItem().toString(),
					statusarray[entry_editstatus.getSelectedItemPosition()], nill(entry_edittags), nill(entry_editnotes), "0");
		else
			rowid = db.addExpense(category, subcategory, categoryimage, "stub", maindate, mainamount, entryCurrency, account,
					nill(entry_editpayee), entry_editmethod.getSelectedItem().toString(),
					statusarray[entry_editstatus.getSelectedItemPosition()], nill(entry_edittags), nill(entry_editnotes), "0");
		// The bill keeps the new row id, which its "view payment" opens, and the account paid from.
		if (income ? AddIncome.AddIncomeFromBills : AddExpenseFromBills)
			db.updateBillStatus(billid, getResources().getString(R.string.paid), "" + rowid, account);
		// The database is closed before updateBudget, which works through MenuScreen.rs.
		db.close();
		// A new entry has no previous amount, so "0" makes the full amount the change; saving
		// "25.00" moves the rollover by 25.00.
		updateBudget(category, subcategory, "0", mainamount, maindate, entryCurrency, account);
		finish();
	}

	/**
	 * Moves the budget rollover by the change from prevamount to amount, as SyncDatabases does
	 * for a synced entry, when the account counts in the (income) budget.
	 */
	protected void updateBudget(String cat, String subcat, String prevamount, String amount, String date,
			String currency, String account) {
		// The account's budget setting is compared against the localised "yes" string.
		String yes = getResources().getString(R.string.yes);
		if (income) {
			if (MenuScreen.rs.getAccountAddInBudgetIncomeByNameByCurrency(cxt, account, currency).equals(yes))
				MenuScreen.rs.updateRollOverBudgetIncomeAmount(cxt, cat, subcat, prevamount, amount, date, currency);
		} else if (MenuScreen.rs.getAccountAddInBudgetByNameByCurrency(cxt, account, currency).equals(yes)) {
			MenuScreen.rs.updateRollOverBudgetAmount(cxt, cat, subcat, prevamount, amount, date, currency);
		}
	}

	protected DBAdapt openDataBase() {
		DBAdapt db = new DBAdapt(this);
		try {
			// A failing createDataBase is only printed, and the database is still opened.
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return db.openDataBase();
	}

	/** Empty optional fields are stored as "NILL". */
	protected String nill(TextView v) {
		// Example: an empty payee gives "NILL", while "Rent" is returned as is.
		String text = v.getText().toString();
		return text.equals("") ? "NILL" : text;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.entry_editcat:
			// Each picker is started with its own request code, which onActivityResult expects
			// back as the result code.
			startActivityForResult(new Intent(this, CategoryList.class), CATEGORY);
			break;
		case R.id.entry_editamount:
			startActivityForResult(new Intent(this, Calculator.class), CALCULATOR);
			break;
		case R.id.entry_editaccount:
			startActivityForResult(new Intent(this, AccountsList.class), ACCOUNTS);
			break;
		case R.id.entry_editpayee:
			Intent payeeintent = new Intent(this, PayeesList.class);
			payeeintent.putExtra("payeetype", payeetype);
			// The picker is told whether to list payees or payers.
			startActivityForResult(payeeintent, PAYEE);
			break;
		case R.id.entry_edittags:
			Intent tagsintent = new Intent(this, TagsList.class);
			// The current tags are passed so the list opens with them ticked.
			tagsintent.putExtra("tags", entry_edittags.getText().toString());
			startActivityForResult(tagsintent, TAGS);
			break;
		case R.id.entry_editdate:
			showDialog(DATE_DIALOG);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each picker answers with its own code; any other result (Back) changes nothing.
		if (resultCode != requestCode)
			return;
		switch (requestCode) {
		case CATEGORY:
			category = data.getStringExtra("SelectedmainCat");
			subcategory = data.getStringExtra("SelectedsubCat");
			categoryimage = data.getStringExtra("Selectedimg");
			entry_editcat.setText(category + "\n" + subcategory);
			break;
		case TAGS:
			String tags = data.getStringExtra("Selectedtags");
			// A "NILL" answer clears the field, and nill turns the empty field back into "NILL" on
			// save.
			entry_edittags.setText(tags.equals("NILL") ? "" : tags);
			break;
		case PAYEE:
			entry_editpayee.setText(data.getStringExtra("Selectedpayee"));
			break;
		case ACCOUNTS:
			// The entry takes the account's currency, status and payment method.
			entryCurrency = data.getStringExtra("acctCurrency");
			entry_editstatus.setSelection(adapter1.getPosition(data.getStringExtra("acctStatus")));
			entry_editmethod.setSelection(adapter2.getPosition(data.getStringExtra("acctPayment")));
			entry_editaccount.setText(data.getStringExtra("acctName"));
			// The amount is shown again in the account's currency.
			showAmount();
			break;
		case CALCULATOR:
			// Commas become dots so Double.parseDouble accepts a comma decimal.
			mainamount = data.getStringExtra("Selectedamount").replace(",", ".");
			showAmount();
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// maindate is yyyy-MM-dd; DatePickerDialog counts months from zero.
		String[] d = maindate.split("[-]");
		// The month from the picker is zero-based, so one is added back before it goes into
		// maindate.
		return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int month, int day) {
				maindate = year + "-" + MenuScreen.rs.checkNumber(month + 1) + "-" + MenuScreen.rs.checkNumber(day);
				entry_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
			}
		}, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
	}
}
