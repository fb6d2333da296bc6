/*
 * Edits an account: loadDetails fills the inherited form from the stored record and keeps its
 * rowid and loaded name. saveAccount updates the record by rowid, then renames the account in
 * every table that names it. The delete button opens a confirmation dialog whose yes runs
 * deleteAccount, which removes the account and its entries and closes the screen. loadDetails must
 * run first, since both paths read rowid and oldAccountname.
 */
package com.galbenex.expensemanagerlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;

/** Edits or deletes the account given by the "rowid" extra, on AddAccount's form. */
public class UpdateAccount extends AddAccount {

	String rowid, oldAccountname;
	/**
	 * Dialog id answered by onCreateDialog here; other ids go to the parent.
	 */
	private final int DELETE = 4;

	@Override
	protected int getLayout() {
		return R.layout.updateaccount;
	}

	@Override
	protected void loadDetails() {
		rowid = getIntent().getStringExtra("rowid");
		// Fields by position: 0 icon, 1 receipt, 2 name, 3 type, 4 date, 5 balance, 6 add future
		// transactions, 7 currency, 8 status, 9 payment, 10 add in total, 11 add in budget, 12 add
		// income in budget, 13 notes.
		String[] details = MenuScreen.rs.getAccountDetailsByAccountId(cxt, rowid).split("[:]", 14);
		icon = details[0];
		receipt = details[1];
		// The name as loaded is kept so that saving can rename it in the entries.
		oldAccountname = Uri.decode(details[2]);
		account_editname.setText(oldAccountname);
		account_edittype.setText(Uri.decode(details[3]));
		String[] d = details[4].split("[-]");
		year = Integer.parseInt(d[0]);
		// Stored months run 1 to 12 but the form counts from 0, so a stored 3 becomes 2.
		month = Integer.parseInt(d[1]) - 1;
		day = Integer.parseInt(d[2]);
		mainamount = details[5];
		String yes = getResources().getString(R.string.yes);
		// Each box is ticked only on the localized "yes" text; any other value leaves it unticked.
		account_addfuturetransactions.setChecked(details[6].equals(yes));
		account_editcurrency.setSelection(currencyadapter.getPosition(details[7]));
		account_editstatus.setSelection(statusadapter.getPosition(details[8]));
		account_editpayment.setSelection(paymentadapter.getPosition(details[9]));
		account_addintotal.setChecked(details[10].equals(yes));
		account_addinbudget.setChecked(details[11].equals(yes));
		account_addincomeinbudget.setChecked(details[12].equals(yes));
		// "NILL" marks empty notes, so the field stays blank.
		if (!details[13].equals("NILL"))
			account_editnotes.setText(details[13]);

		Button account_delete = (Button) findViewById(R.id.account_delete);
		account_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DELETE);
				MenuScreen.showAD();
			}
		});
	}

	@Override
	protected void saveAccount(DBAdapt db) {
		String name = account_editname.getText().toString();
		db.updateAccount(rowid, icon, receipt, name, account_edittype.getText().toString(), mainamount, maindate, currency(),
				account_editstatus.getSelectedItem().toString(), account_editpayment.getSelectedItem().toString(),
				yesNo(account_addintotal), yesNo(account_addinbudget), yesNo(account_addincomeinbudget),
				yesNo(account_addfuturetransactions), account_editnotes.getText().toString());
		// Entries name their account, so the new name and currency are carried into every table.
		db.updateAccountNameInExpense(oldAccountname, name, currency());
		db.updateAccountNameInIncome(oldAccountname, name, currency());
		db.updateFromAccountNameInTransfer(oldAccountname, name, currency());
		db.updateToAccountNameInTransfer(oldAccountname, name, currency());
		// The paid-from rename carries no currency, unlike the other five.
		db.updatePaidFromAccountNameInBills(oldAccountname, name);
		db.updateAccountNameInBills(oldAccountname, name, currency());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != DELETE)
			return super.onCreateDialog(id);
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(getResources().getString(R.string.delete));
		ab.setMessage(getResources().getString(R.string.delete_account_message));
		// Back cannot dismiss it, so only yes or no closes it.
		ab.setCancelable(false);
		ab.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteAccount();
				Toast.makeText(getBaseContext(), getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		ab.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return ab.create();
	}

	/** The account goes with every entry, transfer and paid bill that names it. */
	protected void deleteAccount() {
		DBAdapt db = new DBAdapt(cxt);
		try {
			// A failed create is only printed, and opening still goes ahead.
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.deleteAccount(rowid);
		// Entries are matched by the name as loaded, not by any unsaved edit.
		db.deleteIncomeByAccount(oldAccountname);
		db.deleteExpenseByAccount(oldAccountname);
		db.deleteTransferByAccount(oldAccountname);
		db.deleteBillByAccount(oldAccountname);
		db.close();
		// The database is closed before finish ends the screen.
		finish();
	}
}
