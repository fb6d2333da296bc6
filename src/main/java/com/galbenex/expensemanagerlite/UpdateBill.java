/*
 * Shows one stored bill, lets the user edit its payee or account, amount, date, category and
 * notes, and saves, deletes or pays it. onCreate loads the bill by the "billid" extra as one
 * colon-separated record, copies its parts into fields and wires the buttons. Picker screens
 * return their choices through onActivityResult, and the date dialog sets them through
 * dateSetListener; both overwrite the same fields that updateBill saves and MakePayment forwards.
 * Paying or viewing a payment hands off to the income, expense or transfer screens and closes this
 * one.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class UpdateBill extends Activity {

	/**
	 * Request codes for startActivityForResult. onActivityResult also expects the child screen to
	 * return the same number as its result code, except CATEGORY, whose screen must return 2.
	 */
	public static final int PAYEE_SELECT = 4, ACCOUNTS = 5, CALCULATOR = 6,
			CATEGORY = 7;
	/**
	 * NILL is a sentinel, not null: category and subcategory start as "NILL", and a notes value of
	 * "NILL" means the bill has no notes.
	 */
	String pyee, category = NILL, subcategory = NILL, categoryimage,
			mainamount;
	/**
	 * month is zero-based, as DatePickerDialog uses it; onCreate subtracts one when parsing and
	 * updateDateDisplay adds it back.
	 */
	private int year, month, day;
	TextView updatebills_Income, updatebills_Transfer, updatebiills_Expense,
			updatebills_addpayee, updatebills_editcat, updatebills_editdate,
			updatebills_editamount, updatebills_editaddpayee, updatebills_cat;
	EditText updatebills_editnotes;
	Context cxt;
	String recid, toacct_currency, maindate;

	String billId, billtype, refId, billstatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(MenuScreen.MENUTHEME);getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatebill);

		// Static flags on the six add and update screens are raised as soon as this screen opens,
		// so they are already set when MakePayment or ViewPayment starts one of them; what they
		// change is decided in those classes.
		AddIncome.AddIncomeFromBills = true;
		AddExpense.AddExpenseFromBills = true;
		AccountsTransfer.AddTransferFromBills = true;
		UpdateIncome.UpdateIncomefromBill = true;
		UpdateExpense.UpdateExpensefromBill = true;
		UpdateTransfer.UpdateTransferfromBills = true;

		cxt = this;

		RelativeLayout updatebill_layout = (RelativeLayout) findViewById(R.id.updatebill_layout);
		updatebill_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		FrameLayout updatebill_titleframe = (FrameLayout) findViewById(R.id.updatebill_titleframe);
		updatebill_titleframe
				.setBackgroundColor(cxt.getColor(R.color.bills_color));

		Button updatebill_save, updatebill_delete, updatebill_back;

		updatebill_save = (Button) this.findViewById(R.id.updatebill_save);
		updatebill_delete = (Button) this.findViewById(R.id.updatebill_delete);
		updatebill_back = (Button) this.findViewById(R.id.updatebill_back);

		updatebill_back.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		updatebill_save.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				saveButtonClicked();
			}
		});

		updatebill_delete.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				deleteButtonClicked();
				// showDialog does not block, so showAD runs as soon as the confirmation appears,
				// before the user picks yes or no.
				MenuScreen.showAD();

			}
		});

		updatebills_editnotes = (EditText) this
				.findViewById(R.id.updatebills_editnotes);
		Button updatebills_paynow = (Button) this
				.findViewById(R.id.updatebills_paynow);
		updatebills_paynow.setPadding(15, 10, 15, 10);
		updatebills_Income = (TextView) this
				.findViewById(R.id.updatebills_Income);
		updatebills_Transfer = (TextView) this
				.findViewById(R.id.updatebills_Transfer);
		updatebiills_Expense = (TextView) this
				.findViewById(R.id.updatebills_Expense);
		updatebills_addpayee = (TextView) this
				.findViewById(R.id.updatebills_addpayee);
		updatebills_cat = (TextView) this.findViewById(R.id.updatebills_cat);
		updatebills_editcat = (TextView) this
				.findViewById(R.id.updatebills_editcat);
		updatebills_editdate = (TextView) this
				.findViewById(R.id.updatebills_editdate);
		updatebills_editamount = (TextView) this
				.findViewById(R.id.updatebills_editamount);
		updatebills_editaddpayee = (TextView) this
				.findViewById(R.id.updatebills_editaddpayee);
		billId = getIntent().getStringExtra("billid");

		String detailstemp = MenuScreen.rs.getBillDetailsByBillId(cxt, billId);
		if (detailstemp != null) {
			// With limit 11 the array has at most 11 entries; everything after the tenth colon
			// stays together in details[10].
			details = detailstemp.split("[:]", 11);
		}
		
		// Fields of the bill record are positional: 0 type, 1 payee, 2 amount, 3 date as
		// year-month-day, 4 status, 5 refId, 6 to-account currency, 7 category, 8 subcategory, 9
		// image, 10 notes, 11 recid. Notes may hold colons, so recid is split off the end.
		String notes = details[10].substring(0, details[10].lastIndexOf(':'));
		// details[10] must hold at least one colon, or substring(0, -1) throws. Example: "paid
		// rent: deposit:42" gives notes "paid rent: deposit" and recid "42".
		recid = details[10].substring(notes.length() + 1);

		billtype = details[0];
		pyee = details[1];
		billstatus = details[4];
		refId = details[5];
		mainamount = details[2];
		maindate = details[3];
		toacct_currency = details[6];
		category = details[7];
		subcategory = details[8];
		categoryimage = details[9];

		updatebills_editcat.setText(category + " / " + subcategory);
		updatebills_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
		updatebills_editamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount),getResources().getString(R.string.bill)));
		updatebills_editaddpayee.setText(pyee);

		setTabBakcgrounds();

		// The "NILL" sentinel leaves the notes field empty instead of showing the word.
		if (!notes.equals(NILL)) {
			updatebills_editnotes.setText(notes);
		}

		// The status string picks the pay button's label and whether delete is offered. A status
		// that is neither paid nor unpaid leaves btnname null, which TextView shows as empty text,
		// and the button's click then does nothing.
		String btnname = null;
		if (billstatus
				.equals(getResources().getString(R.string.paid))) {
			updatebill_delete.setVisibility(View.GONE);
			showOptionalMenu = false;
			invalidateOptionsMenu();
			btnname = getResources().getString(R.string.view_payment);
		} else if (billstatus.equals(getResources().getString(R.string.unpaid))) {
			updatebill_delete.setVisibility(View.VISIBLE);
			showOptionalMenu = true;
			invalidateOptionsMenu();
			btnname = getResources().getString(R.string.make_payment);
		}

		updatebills_paynow.setText(btnname);

		updatebills_editcat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catintent = new Intent(UpdateBill.this,
						CategoryList.class);
				startActivityForResult(catintent, CATEGORY);
			}
		});

		updatebills_editdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG);

			}
		});
		updatebills_editamount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent calIntent = new Intent(UpdateBill.this, Calculator.class);
				startActivityForResult(calIntent, CALCULATOR);

			}
		});

		updatebills_editaddpayee.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooser follows the bill type: expense bills pick a payee, income bills a
				// payer, both returning PAYEE_SELECT; transfers pick an account through ACCOUNTS,
				// whose result also sets toacct_currency.
				if (billtype.equals(getResources().getString(R.string.expense))) {
					Intent payfromIntent = new Intent(UpdateBill.this,
							PayeesList.class);
					payfromIntent.putExtra( "payeetype",getResources().getString(R.string.payee));
					startActivityForResult(payfromIntent, PAYEE_SELECT);
				} else if (billtype.equals(getResources().getString(R.string.income))) {
					Intent payfromIntent = new Intent(UpdateBill.this,
							PayeesList.class);
					payfromIntent.putExtra("payeetype", getResources().getString(R.string.payer));
					startActivityForResult(payfromIntent, PAYEE_SELECT);
				} else if (billtype.equals(getResources().getString(R.string.transfer))) {
					Intent payfromIntent = new Intent(UpdateBill.this,
							AccountsList.class);
					startActivityForResult(payfromIntent, ACCOUNTS);
				}
			}
		});

		// maindate is read as year-month-day. Example: "…-03-07" sets month to 2 and day to 7.
		// updateDateDisplay then rewrites maindate with zero-padded parts.
		String[] d = maindate.split("[-]");
		year = Integer.parseInt(d[0]);
		month = Integer.parseInt(d[1]) - 1;
		day = Integer.parseInt(d[2]);

		updateDateDisplay();

		updatebills_paynow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (billstatus.equals(getResources().getString(R.string.paid))) {
					ViewPayment();
				} else if (billstatus.equals(getResources().getString(R.string.unpaid))) {
					MakePayment();
				}
			}
		});
	}

	String[] details;

	/**
	 * Opens the update screen of the transaction recorded for a paid bill, with refId passed as
	 * its row id, and closes this screen. An unknown bill type opens nothing and leaves the screen
	 * open.
	 */
	public void ViewPayment() {
		if (billtype.equals(getResources().getString(R.string.expense))) {
			Intent ii = new Intent(UpdateBill.this, UpdateExpense.class);
			ii.putExtra("billid", billId);
			ii.putExtra("rowid", refId);
			startActivity(ii);
			finish();
		} else if (billtype.equals(getResources().getString(R.string.income))) {
			Intent ii = new Intent(UpdateBill.this, UpdateIncome.class);
			ii.putExtra("billid", billId);
			ii.putExtra("rowid", refId);
			startActivity(ii);
			finish();
		} else if (billtype.equals(getResources().getString(R.string.transfer))) {
			Intent ii = new Intent(UpdateBill.this, UpdateTransfer.class);
			ii.putExtra("billid", billId);
			ii.putExtra("rowid", refId);
			startActivity(ii);
			finish();
		}
	}

	boolean showOptionalMenu = true;

	/**
	 * Opens the matching add screen prefilled from this bill and closes this screen. Date, amount
	 * and category come from the fields, while payee and notes are read from the views, so unsaved
	 * edits from pickers, the date dialog and the notes box all carry into the payment. Transfers
	 * send the target account and its currency instead of a category.
	 */
	public void MakePayment() {

		if (billtype.equals(getResources().getString(R.string.expense))) {
			Intent ii = new Intent(UpdateBill.this, AddExpense.class);
			ii.putExtra("billid", billId);

			ii.putExtra("date", maindate);
			ii.putExtra("amount", mainamount);
			ii.putExtra("category", category);
			ii.putExtra("subCategory", subcategory);
			ii.putExtra("categoryimage", categoryimage);
			ii.putExtra("billnotes",
					updatebills_editnotes.getText().toString());
			ii.putExtra("payee", updatebills_editaddpayee.getText().toString());

			startActivity(ii);
			finish();

		} else if (billtype.equals(getResources().getString(R.string.income))) {
			Intent ii = new Intent(UpdateBill.this, AddIncome.class);
			ii.putExtra("billid", billId);

			ii.putExtra("date", maindate);
			ii.putExtra("amount", mainamount);
			ii.putExtra("category", category);
			ii.putExtra("subCategory", subcategory);
			ii.putExtra("categoryimage", categoryimage);
			ii.putExtra("payee", updatebills_editaddpayee.getText().toString());
			ii.putExtra("billnotes",
					updatebills_editnotes.getText().toString());

			startActivity(ii);

			finish();
		} else if (billtype.equals(getResources().getString(R.string.transfer))) {
			Intent ii = new Intent(UpdateBill.this, AccountsTransfer.class);
			ii.putExtra("billid", billId);

			ii.putExtra("date", maindate);
			ii.putExtra("amount", mainamount);
			ii.putExtra("toaccount", updatebills_editaddpayee.getText()
					.toString());
			ii.putExtra("toaccountcurrency", toacct_currency);
			ii.putExtra("billnotes",
					updatebills_editnotes.getText().toString());

			startActivity(ii);

			finish();
		}

	}

	/**
	 * Highlights the tab for the bill type and relabels the payee row. When the menu theme is the
	 * NoActionBar style, the _black drawables are used. Transfers also hide the category label and
	 * value.
	 */
	private void setTabBakcgrounds() {
		int tab_left_selected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_bills_left_selected_black
				: R.drawable.tab_bills_left_selected;
		int tab_left_unselected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_bills_left_unselected_black
				: R.drawable.tab_bills_left_unselected;

		int tab_center_selected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_bills_center_selected_black
				: R.drawable.tab_bills_center_selected;
		int tab_center_unselected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_bills_center_unselected_black
				: R.drawable.tab_bills_center_unselected;

		int tab_right_selected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_bills_right_selected_black
				: R.drawable.tab_bills_right_selected;
		int tab_right_unselected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_bills_right_unselected_black
				: R.drawable.tab_bills_right_unselected;

		int tab_unselected_textcolor = getResources().getColor(R.color.bills_color);
		int tab_selected_textcolor = Color.WHITE;

		if (billtype.equals(getResources().getString(R.string.expense))) {
			updatebills_Income.setBackgroundResource(tab_left_unselected);
			updatebiills_Expense.setBackgroundResource(tab_center_selected);
			updatebills_Transfer.setBackgroundResource(tab_right_unselected);
			updatebills_Income.setTextColor(tab_unselected_textcolor);
			updatebiills_Expense.setTextColor(tab_selected_textcolor);
			updatebills_Transfer.setTextColor(tab_unselected_textcolor);
			updatebills_addpayee.setText(getResources().getString(R.string.payee));
		} else if (billtype.equals(getResources().getString(R.string.income))) {
			updatebills_Income.setBackgroundResource(tab_left_selected);
			updatebiills_Expense.setBackgroundResource(tab_center_unselected);
			updatebills_Transfer.setBackgroundResource(tab_right_unselected);
			updatebills_Income.setTextColor(tab_selected_textcolor);
			updatebiills_Expense.setTextColor(tab_unselected_textcolor);
			updatebills_Transfer.setTextColor(tab_unselected_textcolor);
			updatebills_addpayee.setText(getResources().getString(R.string.payer));
		} else if (billtype.equals(getResources().getString(R.string.transfer))) {
			updatebills_cat.setVisibility(View.GONE);
			updatebills_editcat.setVisibility(View.GONE);
			updatebills_Income.setBackgroundResource(tab_left_unselected);
			updatebiills_Expense.setBackgroundResource(tab_center_unselected);
			updatebills_Transfer.setBackgroundResource(tab_right_selected);
			updatebills_Income.setTextColor(tab_unselected_textcolor);
			updatebiills_Expense.setTextColor(tab_unselected_textcolor);
			updatebills_Transfer.setTextColor(tab_selected_textcolor);
			updatebills_addpayee.setText(getResources().getString(R.string.to_account));
		}

	}

	/**
	 * Replaces only the first match. Example: ("a:b:c", ":", "-") gives "a-b:c"; if find is
	 * absent, str comes back as is.
	 */
	private static String replaceOne(String str, String find, String replace) {

		int index = str.indexOf(find);

		if (index >= 0)
			return str.substring(0, index) + replace
					+ str.substring(index + find.length());
		else
			return str;
	}

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private final int DATE_DIALOG = 1, DELETE = 9;

	private static final String NILL = "NILL";

	private void deleteButtonClicked() {
		showDialog(DELETE);
	}

	/**
	 * An empty payee or amount view stops the save with a toast; otherwise updateBill writes the
	 * record and closes the screen.
	 */
	private void saveButtonClicked() {

		if (updatebills_editaddpayee.getText().toString().equals("")
				|| updatebills_editamount.getText().toString().equals("")) {

			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.fillallfields),
					Toast.LENGTH_SHORT).show();
		} else {
			updateBill();
			MenuScreen.showAD();
		}
	}

	/**
	 * An IOException from createDataBase is only printed, and the database is still opened. The
	 * bill is deleted by billId and the screen finishes.
	 */
	protected void deleteBill() {
		DBAdapt db = new DBAdapt(this);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();
		db.deleteBill(billId);
		db.close();

		finish();
	}

	protected void updateBill() {
		DBAdapt db = new DBAdapt(this);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();
		if (billtype.equals(getResources().getString(R.string.expense))
				|| billtype.equals(getResources().getString(R.string.income))) {

			// The bill is written back with the status and reference it had when loaded, in the
			// status argument and the one after it. A type other than expense, income or
			// transfer writes nothing, but the database is still closed and the screen still
			// finishes.
			db.updateBill(billId, billtype, updatebills_editaddpayee.getText()
					.toString(), category, subcategory, categoryimage,
					mainamount, maindate,
					billstatus, refId, toacct_currency,
					updatebills_editnotes.getText().toString(), recid);

		} else if (billtype.equals(getResources().getString(R.string.transfer))) {
			// Transfers pass the same arguments. Their category, subcategory and image stay as
			// loaded, because the category row is hidden for this type.
			db.updateBill(billId, billtype, updatebills_editaddpayee.getText()
					.toString(), category, subcategory, categoryimage,
					mainamount, maindate,
					billstatus, refId, toacct_currency,
					updatebills_editnotes.getText().toString(), recid);
		}

		db.close();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// a case whose result code doesn't match falls through to the next one
		switch (requestCode) {
		case ACCOUNTS:
			// data is read without a null check, so each picker must return an Intent with its
			// result. Example: the accounts list returning result code 5 sets both the shown
			// account name and toacct_currency.
			if (resultCode == ACCOUNTS) {
				String cName = data.getStringExtra("acctName");
				toacct_currency = data.getStringExtra("acctCurrency");
				updatebills_editaddpayee.setText(cName);
				break;
			}

		case PAYEE_SELECT:
			if (resultCode == PAYEE_SELECT) {
				String cName = data.getStringExtra("Selectedpayee");
				updatebills_editaddpayee.setText(cName);
				break;
			}

		case CALCULATOR:

			if (resultCode == CALCULATOR) {
				// Commas become dots so parseDouble accepts the calculator's value. Example:
				// "12,50" is stored as "12.50" and parsed as 12.5.
				mainamount = data.getStringExtra("Selectedamount").replace(",",".");

				updatebills_editamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount),getResources().getString(R.string.bill)));
				break;
			}

		case CATEGORY:
			// Unlike the other cases, the break sits outside the if, so the chain of fall-throughs
			// stops here whatever the result code.
			if (resultCode == 2) {
				category = data.getStringExtra("SelectedmainCat");
				subcategory = data.getStringExtra("SelectedsubCat");
				categoryimage = data.getStringExtra("Selectedimg");
				updatebills_editcat.setText(category + " / " + subcategory);
			}
			break;

		default:
			break;
		}
	}

	public void showDateDialog(View v) {
		showDialog(DATE_DIALOG);
	}

	/**
	 * DatePicker reports a zero-based month, which matches the month field, so the values are
	 * stored as given and then formatted.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int pYear, int pMonth, int pDay) {
			year = pYear;
			month = pMonth;
			day = pDay;
			updateDateDisplay();
		}

	};

	@Override
	protected Dialog onCreateDialog(int id) {

		super.onCreateDialog(id);
		switch (id) {

		case DATE_DIALOG:
			// The picker opens on the year, month and day currently held in the fields.
			return new DatePickerDialog(this, dateSetListener, year, month, day);

		// Confirming calls deleteBill, which finishes this screen. The toast uses the base context
		// so it shows after the screen closes. Cancelling only closes the dialog.
		// setCancelable(false) means the back key does not close it.
		case DELETE:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getResources().getString(R.string.delete));
			builder.setMessage(getResources().getString(R.string.confirm_message));
			builder.setCancelable(false);
			builder.setPositiveButton(getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteBill();
							Toast.makeText(
									getBaseContext(),
									getResources().getString(
											R.string.deleted_successfully),
									Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}

					});
			builder.setNegativeButton(getResources().getString(R.string.no),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			AlertDialog WarningDialog = builder.create();

			return WarningDialog;
		default:
			// Ids other than DATE_DIALOG and DELETE produce no dialog.
			return null;
		}
	}

	/**
	 * Rebuilds maindate, which updateBill saves and MakePayment sends. Day and month are
	 * zero-padded. Example: month 0 and day 5 give "-01-05".
	 */
	private void updateDateDisplay() {
		int actualmonth = month + 1;
		String y = "" + year;
		String d, m;
		d = ((day < 10) ? ("0" + day) : ("" + day));
		m = ((actualmonth < 10) ? ("0" + actualmonth) : ("" + actualmonth));
		maindate = (new StringBuilder().append(y).append("-").append(m)
				.append("-").append(d)).toString();

		updatebills_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
