/*
 * Collects a new account's name, type, notes, opening balance, date, icon, currency, status,
 * payment method and four yes/no flags, then writes one account row through DBAdapt. The balance
 * and icon come back from Calculator and CategoryImages through onActivityResult, and the date
 * from a picker dialog; each is kept in a field (mainamount, icon, maindate) and those fields, not
 * the views, are what get saved. onCreate builds the views and defaults, then calls the
 * loadDetails hook before updateDateDisplay and the balance formatting, so values loaded there are
 * the ones shown. Saving checks the name, opens the database, calls saveAccount, closes it and
 * finishes.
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;

/** Activity to add a new account. UpdateAccount reuses the form. */
public class AddAccount extends Activity {

	Context cxt;
	/**
	 * Draws the chosen icon into account_editicon, both at start-up and after CategoryImages
	 * answers.
	 */
	ImageLoader imageLoader;

	EditText account_editname, account_edittype, account_editnotes;
	TextView account_editbalance, account_editdate;
	ImageView account_editicon;
	Spinner account_editcurrency, account_editstatus, account_editpayment;
	/**
	 * Each box is saved as localised yes/no text through yesNo, not as a boolean.
	 */
	CheckBox account_addintotal, account_addinbudget, account_addincomeinbudget,
			account_addfuturetransactions;

	ArrayAdapter<String> currencyadapter, statusadapter, paymentadapter;

	// saved values for onActivityResult and the date picker
	String mainamount = "0.00", maindate, icon = "stub", receipt = "stub";
	/**
	 * month is zero-based, as Calendar and DatePickerDialog give it; updateDateDisplay adds one
	 * before building maindate.
	 */
	int year, month, day;
	/**
	 * The id passed to showDialog; onCreateDialog builds a picker only for this value.
	 */
	private final int DATE_DIALOG = 1;

	/** Request codes, equal to the result codes the pickers answer with */
	public static final int ICON = 3, CALCULATOR = 6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Theme and fullscreen flag are set before super.onCreate and setContentView so that the
		// inflated layout picks them up.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(getLayout());

		cxt = this;
		imageLoader = new ImageLoader(cxt.getApplicationContext());

		RelativeLayout account_layout = (RelativeLayout) findViewById(R.id.account_layout);
		account_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		FrameLayout account_titleframe = (FrameLayout) findViewById(R.id.account_titleframe);
		account_titleframe.setBackgroundColor(cxt.getColor(R.color.accounts_color));

		account_editname = (EditText) findViewById(R.id.account_editname);
		account_edittype = (EditText) findViewById(R.id.account_edittype);
		account_editnotes = (EditText) findViewById(R.id.account_editnotes);
		account_editbalance = (TextView) findViewById(R.id.account_editbalance);
		account_editdate = (TextView) findViewById(R.id.account_editdate);
		account_editicon = (ImageView) findViewById(R.id.account_editicon);
		account_editcurrency = (Spinner) findViewById(R.id.account_editcurrency);
		account_editstatus = (Spinner) findViewById(R.id.account_editstatus);
		account_editpayment = (Spinner) findViewById(R.id.account_editpayment);
		account_addintotal = (CheckBox) findViewById(R.id.account_addintotal);
		account_addinbudget = (CheckBox) findViewById(R.id.account_addinbudget);
		account_addincomeinbudget = (CheckBox) findViewById(R.id.account_addincomeinbudget);
		account_addfuturetransactions = (CheckBox) findViewById(R.id.account_addfuturetransactions);

		currencyadapter = spinnerAdapter(MenuScreen.rs.getCurrencyCodesArray(cxt));
		account_editcurrency.setAdapter(currencyadapter);
		// currency() reads this spinner each time it is called, so the balance is formatted and
		// saved in whatever code is selected at that moment.
		account_editcurrency.setSelection(currencyadapter.getPosition(MenuScreen.rs.getHomeCurrency(cxt)));
		paymentadapter = spinnerAdapter(MenuScreen.rs.getPaymentMethodArray(cxt));
		account_editpayment.setAdapter(paymentadapter);
		String[] statusarray = MenuScreen.rs.getStatusArray(cxt);
		// One drawable per status, aligned by index with statusarray; the first status gets 0.
		int[] statuscolor = {0, R.drawable.status_uncleared, R.drawable.status_cleared, R.drawable.status_recoincled};
		statusadapter = new StatusSpinner(cxt, R.layout.spinnerlist_status, statusarray, statusarray, statuscolor);
		account_editstatus.setAdapter(statusadapter);

		Button account_back = (Button) findViewById(R.id.account_back);
		Button account_save = (Button) findViewById(R.id.account_save);
		account_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		account_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveButtonClicked();
			}
		});

		account_editdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG);
			}
		});
		account_editbalance.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent calIntent = new Intent(AddAccount.this, Calculator.class);
				// The answer arrives in onActivityResult, which acts on it only when the
				// calculator replies with CALCULATOR as its result code.
				startActivityForResult(calIntent, CALCULATOR);
			}
		});
		account_editicon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent imgIntent = new Intent(AddAccount.this, CategoryImages.class);
				// The chosen image name arrives in onActivityResult under the ICON request and
				// result code.
				startActivityForResult(imgIntent, ICON);
			}
		});

		// The date defaults to today, so maindate is set even if the picker is never opened.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		loadDetails();
		updateDateDisplay();
		// With the default mainamount of "0.00" this formats 0.0 in the selected currency.
		account_editbalance.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount), currency()));
		// The default icon is the "stub" name until CategoryImages returns one.
		imageLoader.DisplayImage(icon, account_editicon);
	}

	protected int getLayout() {
		return R.layout.addaccount;
	}

	/** A new account starts from the defaults above; UpdateAccount reads its row here. */
	protected void loadDetails() {
	}

	/**
	 * Returns the spinner's current text rather than a stored field.
	 */
	protected String currency() {
		return account_editcurrency.getSelectedItem().toString();
	}

	/** Flags are stored as the localised yes/no text, as the seeded accounts have them. */
	protected String yesNo(CheckBox box) {
		// A checked box yields the R.string.yes text, an unchecked one the R.string.no text.
		return getResources().getString(box.isChecked() ? R.string.yes : R.string.no);
	}

	private void saveButtonClicked() {
		// The name is the only required field; type may stay empty and the balance keeps "0.00" if
		// the calculator was never used.
		if (account_editname.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.enter_name), Toast.LENGTH_SHORT).show();
		} else {
			// Empty notes are stored as "NILL", the placeholder the seeded accounts use.
			if (account_editnotes.getText().toString().equals(""))
				account_editnotes.setText("NILL");
			DBAdapt db = new DBAdapt(this);
			try {
				// A failure here is only logged; opening the database is still attempted.
				db.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			db.openDataBase();
			// Runs between openDataBase and close, so an override in UpdateAccount writes through
			// the same open database.
			saveAccount(db);
			db.close();
			MenuScreen.showAD();
			finish();
		}
	}

	protected void saveAccount(DBAdapt db) {
		// Arguments follow DBAdapt.addAccount's parameter order; receipt is passed as "stub"
		// because no control on this form changes it, and mainamount is already a dot-decimal
		// string.
		db.addAccount(icon, receipt, account_editname.getText().toString(), account_edittype.getText().toString(),
				mainamount, maindate, currency(), account_editstatus.getSelectedItem().toString(),
				account_editpayment.getSelectedItem().toString(), yesNo(account_addintotal), yesNo(account_addinbudget),
				yesNo(account_addincomeinbudget), yesNo(account_addfuturetransactions), account_editnotes.getText().toString());
	}

	/** Spinner rows in the app font and the menu's spinner colour. */
	protected ArrayAdapter<String> spinnerAdapter(final String[] items) {
		// Each call loads its own Typeface from the asset, shared by the two overridden methods
		// below.
		final Typeface face = Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf");
		// Both overrides restyle every row they return, including recycled convertView rows, so
		// closed and dropped-down rows keep the same font and colour.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnerlist_right, items) {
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
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result code must both equal CALCULATOR (6); any other result code, such as
		// RESULT_CANCELED (0) from Back, leaves the balance unchanged.
		if (requestCode == CALCULATOR && resultCode == CALCULATOR) {
			// A decimal comma becomes a dot so Double.parseDouble accepts it.
			mainamount = data.getStringExtra("Selectedamount").replace(",", ".");
			// Reformats in the currently selected currency; the currency spinner has no listener,
			// so the shown text keeps this currency until the calculator answers again.
			account_editbalance.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount), currency()));
		} else if (requestCode == ICON && resultCode == ICON) {
			// Replaces the icon name that saveAccount will store, and the image is redrawn from it
			// at once.
			icon = data.getStringExtra("Selectedimage");
			imageLoader.DisplayImage(icon, account_editicon);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on the current year, month and day fields.
		if (id == DATE_DIALOG)
			return new DatePickerDialog(this, dateSetListener, year, month, day);
		return super.onCreateDialog(id);
	}

	/**
	 * Writing the chosen date back into the fields keeps maindate and the displayed text in step
	 * with the picker.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int pYear, int pMonth, int pDay) {
			year = pYear;
			month = pMonth;
			day = pDay;
			updateDateDisplay();
		}
	};

	// maindate is year-month-day with two-digit month and day; the field shows it formatted.
	private void updateDateDisplay() {
		// Example: month 8 and day 5 become actualmonth 9, so maindate is the year followed by
		// "-09-05".
		int actualmonth = month + 1;
		maindate = year + "-" + (actualmonth < 10 ? "0" + actualmonth : "" + actualmonth) + "-" + (day < 10 ? "0" + day : "" + day);
		account_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
	}
}
