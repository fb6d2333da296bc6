/*
 * Collects one transfer between two accounts and writes it as a single row through DBAdapt. The
 * form fields send the user to AccountsList, Calculator or a date dialog, and onActivityResult and
 * the date listener store the answers in shared fields: the two currencies, the two amount
 * strings, year, month and day. onCreate sets defaults first, then loadDetails may replace them
 * with a bill's values, and only then are the date and amounts shown. On save the checks run in
 * order, and saveTransfer inserts the row and, when the screen was opened for a bill, marks that
 * bill paid with the new row id.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;

/** Activity to add a one-off transfer between two accounts. UpdateTransfer reuses the form. */
public class AccountsTransfer extends Activity {

	/** Set by UpdateBill: the transfer pays the bill given by the "billid" extra. */
	static boolean AddTransferFromBills = false;

	/**
	 * This activity, used as the Context for the MenuScreen.rs helpers and the typeface asset.
	 */
	Context cxt;
	TextView transfer_editfromacct, transfer_edittoacct, transfer_editfromamount, transfer_edittoamount, transfer_editdate;
	Spinner transfer_editpaymentstatus, transfer_editpaymentmethod;
	EditText transfer_editnotes;
	ArrayAdapter<String> statusadapter, paymentmethodadapter;

	/**
	 * Amounts are plain decimal strings with a dot, as Double.parseDouble reads them and as they
	 * are written to the database; the text views only show them formatted.
	 */
	String fromacctcurrency, toacctcurrency, fromaccount_mainamount = "0.00", toaccount_mainamount = "0.00";
	String maindate, billid;
	/**
	 * month is zero-based, as Calendar and DatePickerDialog use it; updateDateDisplay adds one
	 * when it builds maindate.
	 */
	int year, month, day;
	/**
	 * Id passed to showDialog; onCreateDialog builds the date picker only for this id.
	 */
	private final int DATE_DIALOG = 1;

	/** Request codes for the account pickers and the calculators **/
	public static final int FROMACCOUNTS = 1, TOACCOUNTS = 2, FROMCALCULATOR = 6, TOCALCULATOR = 7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Theme and full-screen flag are set before super.onCreate and setContentView, so the
		// window and inflated views are created with them.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// A subclass can supply its own layout by overriding getLayout; it must still contain
		// every view id looked up below.
		setContentView(getLayout());

		cxt = this;

		RelativeLayout transfer_layout = (RelativeLayout) findViewById(R.id.transfer_layout);
		transfer_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		FrameLayout transfer_titleframe = (FrameLayout) findViewById(R.id.transfer_titleframe);
		transfer_titleframe.setBackgroundColor(cxt.getColor(R.color.accounts_color));

		transfer_editfromacct = (TextView) findViewById(R.id.transfer_editfromacct);
		transfer_edittoacct = (TextView) findViewById(R.id.transfer_edittoacct);
		transfer_editfromamount = (TextView) findViewById(R.id.transfer_editfromamount);
		transfer_edittoamount = (TextView) findViewById(R.id.transfer_edittoamount);
		transfer_editdate = (TextView) findViewById(R.id.transfer_editdate);
		transfer_editpaymentstatus = (Spinner) findViewById(R.id.transfer_editpaymentstatus);
		transfer_editpaymentmethod = (Spinner) findViewById(R.id.transfer_editpaymentmethod);
		transfer_editnotes = (EditText) findViewById(R.id.transfer_editnotes);

		// The typeface is created once and captured by the adapter, so both the closed spinner row
		// and each drop-down row get the font and MenuScreen.spinnerTextColor.
		final Typeface face = Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf");
		paymentmethodadapter = new ArrayAdapter<String>(this, R.layout.spinnerlist_right, MenuScreen.rs.getPaymentMethodArray(cxt)) {
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getView(position, convertView, parent);
				v.setTypeface(face);
				v.setTextColor(MenuScreen.spinnerTextColor);
				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getDropDownView(position, convertView, parent);
				v.setTypeface(face);
				v.setTextColor(MenuScreen.spinnerTextColor);
				return v;
			}
		};
		paymentmethodadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		transfer_editpaymentmethod.setAdapter(paymentmethodadapter);
		String[] statusarray = MenuScreen.rs.getStatusArray(cxt);
		// The drawables are paired by position with statusarray; the first status gets 0 instead
		// of a drawable id.
		int[] statuscolor = {0, R.drawable.status_uncleared, R.drawable.status_cleared, R.drawable.status_recoincled};
		statusadapter = new StatusSpinner(cxt, R.layout.spinnerlist_status, statusarray, statusarray, statuscolor);
		transfer_editpaymentstatus.setAdapter(statusadapter);

		Button transfer_back = (Button) findViewById(R.id.transfer_back);
		Button transfer_save = (Button) findViewById(R.id.transfer_save);
		transfer_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		transfer_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveButtonClicked();
			}
		});

		transfer_editdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG);
			}
		});
		// Both account fields open the same AccountsList; the request code alone tells
		// onActivityResult which side to fill.
		transfer_editfromacct.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(AccountsTransfer.this, AccountsList.class), FROMACCOUNTS);
			}
		});
		transfer_edittoacct.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(AccountsTransfer.this, AccountsList.class), TOACCOUNTS);
			}
		});
		// Both amount fields open the same Calculator, again told apart only by the request code.
		transfer_editfromamount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(AccountsTransfer.this, Calculator.class), FROMCALCULATOR);
			}
		});
		transfer_edittoamount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(AccountsTransfer.this, Calculator.class), TOCALCULATOR);
			}
		});

		// Defaults are today's date and the home currency on both sides; loadDetails runs after
		// this, so a bill's values replace them.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		fromacctcurrency = toacctcurrency = MenuScreen.rs.getHomeCurrency(cxt);

		loadDetails();
		updateDateDisplay();
		// With no bill both sides show "0.00" in the home currency.
		transfer_editfromamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(fromaccount_mainamount), fromacctcurrency));
		transfer_edittoamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(toaccount_mainamount), toacctcurrency));
	}

	protected int getLayout() {
		return R.layout.accountstransfer;
	}

	/** Paying a bill fills the form from the bill: date, amount, target account and notes. */
	protected void loadDetails() {
		// Both amounts get the bill's amount, and only the target side takes the bill's currency;
		// the source side keeps the home currency until an account is picked, so a bill in another
		// currency fails currencyCheck until the amounts differ.
		if (AddTransferFromBills) {
			Intent bill = getIntent();
			// Kept for saveTransfer, which marks this bill paid.
			billid = bill.getStringExtra("billid");
			setDate(bill.getStringExtra("date"));
			fromaccount_mainamount = toaccount_mainamount = bill.getStringExtra("amount");
			transfer_edittoacct.setText(bill.getStringExtra("toaccount"));
			toacctcurrency = bill.getStringExtra("toaccountcurrency");
			transfer_editnotes.setText(bill.getStringExtra("billnotes"));
		}
	}

	/**
	 * Expects the date split on "-" into exactly year, month and day; fewer parts throw when the
	 * third is read.
	 */
	protected void setDate(String date) {
		// DatePickerDialog counts months from zero, so a stored month of "03" becomes 2 here.
		String[] d = date.split("[-]");
		year = Integer.parseInt(d[0]);
		month = Integer.parseInt(d[1]) - 1;
		day = Integer.parseInt(d[2]);
	}

	/**
	 * Checks run in order: empty fields, identical account names, then currency and amount rules.
	 * Only when all pass is the transfer written.
	 */
	private void saveButtonClicked() {
		// Only the account names are checked here; the amounts always hold a value, at least the
		// "0.00" default.
		if (transfer_editfromacct.getText().toString().equals("") || transfer_edittoacct.getText().toString().equals(""))
			Toast.makeText(getBaseContext(), getResources().getString(R.string.fillallfields), Toast.LENGTH_SHORT).show();
		else if (transfer_editfromacct.getText().toString().equals(transfer_edittoacct.getText().toString()))
			Toast.makeText(getBaseContext(), getResources().getString(R.string.from_and_toaccounts_cannot_be_same), Toast.LENGTH_SHORT).show();
		else if (currencyCheck()) {
			// Empty notes are stored as "NILL".
			if (transfer_editnotes.getText().toString().equals(""))
				transfer_editnotes.setText("NILL");
			// A failing createDataBase is only printed, and the database is still opened.
			DBAdapt db = new DBAdapt(this);
			try {
				db.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			db.openDataBase();
			// Status and payment method are stored as the text of the selected spinner items.
			saveTransfer(db, transfer_editfromacct.getText().toString(), transfer_edittoacct.getText().toString(),
					transfer_editpaymentstatus.getSelectedItem().toString(), transfer_editpaymentmethod.getSelectedItem().toString(),
					transfer_editnotes.getText().toString());
			// The database is closed before the activity finishes.
			db.close();
			MenuScreen.showAD();
			finish();
		}
	}

	protected void saveTransfer(DBAdapt db, String from, String to, String status, String method, String notes) {
		// "stub" is the placeholder image name that ImageLoader falls back to; the returned row id
		// is what the bill stores.
		long rowid = db.addAccountTransfer(maindate, "stub", from, to, fromaccount_mainamount, toaccount_mainamount,
				fromacctcurrency, toacctcurrency, status, method, notes, "0");
		// The bill is marked paid, pointing at this transfer and the account it was paid from.
		if (AddTransferFromBills)
			db.updateBillStatus(billid, getResources().getString(R.string.paid), String.valueOf(rowid), from);
	}

	/**
	 * Same currency requires equal amounts, and different currencies require different amounts.
	 * Amounts are compared as the stored strings.
	 */
	protected boolean currencyCheck() {
		// Examples: same currency with "50.00" and "50.00" passes; same currency with "50.00" and
		// "45.00" toasts; different currencies with "50.00" on both toasts; different currencies
		// with "50.00" and "45.00" passes. "50.0" and "50.00" count as different.
		if (fromacctcurrency.equals(toacctcurrency) && fromaccount_mainamount.equals(toaccount_mainamount))
			return true;
		else if (fromacctcurrency.equals(toacctcurrency))
			Toast.makeText(getBaseContext(), getResources().getString(R.string.twoacounts_of_samecurrency_must_have_same_amount), Toast.LENGTH_LONG).show();
		else if (fromaccount_mainamount.equals(toaccount_mainamount))
			Toast.makeText(getBaseContext(), getResources().getString(R.string.twoacounts_of_differentcurrency_cannot_have_same_amount), Toast.LENGTH_LONG).show();
		else
			return true;
		// Reached only after one of the two toasts.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// AccountsList answers with 5 and Calculator with 6; the account's currency replaces the
		// previous one and the amount is shown again in it. A decimal comma becomes a dot.
		if (requestCode == FROMACCOUNTS && resultCode == 5) {
			// The currency is stored before the amounts are redisplayed at the end, so the shown
			// amount switches to the new account's currency.
			fromacctcurrency = data.getStringExtra("acctCurrency");
			transfer_editfromacct.setText(data.getStringExtra("acctName"));
		} else if (requestCode == TOACCOUNTS && resultCode == 5) {
			toacctcurrency = data.getStringExtra("acctCurrency");
			transfer_edittoacct.setText(data.getStringExtra("acctName"));
		} else if (requestCode == FROMCALCULATOR && resultCode == 6)
			fromaccount_mainamount = data.getStringExtra("Selectedamount").replace(",", ".");
		else if (requestCode == TOCALCULATOR && resultCode == 6)
			toaccount_mainamount = data.getStringExtra("Selectedamount").replace(",", ".");
		// Runs for every result, including Back or an unmatched code, simply redisplaying the
		// current values.
		transfer_editfromamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(fromaccount_mainamount), fromacctcurrency));
		transfer_edittoamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(toaccount_mainamount), toacctcurrency));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity builds the dialog the first time showDialog asks and reuses it afterwards; the
		// listener keeps year, month and day in step with it.
		if (id == DATE_DIALOG)
			return new DatePickerDialog(this, dateSetListener, year, month, day);
		return super.onCreateDialog(id);
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int pYear, int pMonth, int pDay) {
			// pMonth arrives zero-based and is stored as is.
			year = pYear;
			month = pMonth;
			day = pDay;
			updateDateDisplay();
		}
	};

	// maindate is year-month-day with two-digit month and day; the field shows it formatted.
	private void updateDateDisplay() {
		// Example: month 2 and day 5 give "-03-05" after the year, while month 9 and day 12 give
		// "-10-12".
		int actualmonth = month + 1;
		maindate = year + "-" + (actualmonth < 10 ? "0" + actualmonth : "" + actualmonth) + "-" + (day < 10 ? "0" + day : "" + day);
		transfer_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
	}
}
