package com.galbenex.expensemanagerlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Screen for editing or deleting one expense (one income through UpdateIncome), identified by the
 * "rowid" extra. Opened from a bill's "view payment" ("billid" extra) it keeps the bill's link.
 */
public class UpdateExpense extends AddExpense {

	/** Set by UpdateBill before "view payment" opens this screen; the lists clear it. */
	public static boolean UpdateExpensefromBill = false;

	private final int DELETE = 9;
	String rowid, receipt, recid;
	// What the row counted in the budget when it was loaded
	String oldcategory, oldsubcategory, oldamount, olddate, oldcurrency, oldaccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.entry_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DELETE);
				// This runs as soon as the confirm dialog is shown, before the user answers it.
				MenuScreen.showAD();
			}
		});
	}

	@Override
	protected int getLayout() {
		return income ? R.layout.updateincome : R.layout.updateexpense;
	}

	@Override
	protected void loadEntry() {
		rowid = getIntent().getStringExtra("rowid");
		billid = getIntent().getStringExtra("billid");
		// Fields: 0 category, 1 subcategory, 2 image, 3 receipt, 4 date, 5 amount, 6 currency,
		// 7 account, 8 payee, 9 status, 10 method, 11 tags, 12 notes, 13 recid. Notes, the free
		// text, may hold colons, so the last field is split off the end.
		String[] details = MenuScreen.rs.getEntryDetailsById(cxt,
				getResources().getString(income ? R.string.income : R.string.expense), rowid).split("[:]", 13);
		String notes = details[12].substring(0, details[12].lastIndexOf(':'));
		category = oldcategory = details[0];
		subcategory = oldsubcategory = details[1];
		categoryimage = details[2];
		receipt = details[3];
		maindate = olddate = details[4];
		mainamount = oldamount = details[5];
		entryCurrency = oldcurrency = details[6];
		oldaccount = details[7];
		recid = details[12].substring(notes.length() + 1);

		entry_editcat.setText(category + "\n" + subcategory);
		entry_editaccount.setText(oldaccount);
		entry_editstatus.setSelection(adapter1.getPosition(details[9]));
		entry_editmethod.setSelection(adapter2.getPosition(details[10]));
		// "NILL" marks an empty optional field in storage and is shown as an empty box.
		if (!details[8].equals("NILL"))
			entry_editpayee.setText(details[8]);
		if (!details[11].equals("NILL"))
			entry_edittags.setText(details[11]);
		if (!notes.equals("NILL"))
			entry_editnotes.setText(notes);
	}

	@Override
	protected void saveEntry() {
		String account = entry_editaccount.getText().toString();
		DBAdapt db = openDataBase();
		if (income)
			db.updateIncome(rowid, category, subcategory, categoryimage, receipt, maindate, mainamount, entryCurrency, account,
					nill(entry_editpayee), entry_editmethod.getSelectedItem().toString(),
					statusarray[entry_editstatus.getSelectedItemPosition()], nill(entry_edittags), nill(entry_editnotes), recid);
		else
			db.updateExpense(rowid, category, subcategory, categoryimage, receipt, maindate, mainamount, entryCurrency, account,
					nill(entry_editpayee), entry_editmethod.getSelectedItem().toString(),
					statusarray[entry_editstatus.getSelectedItemPosition()], nill(entry_edittags), nill(entry_editnotes), recid);
		// The bill paid by this row stays paid by it, from the account it now names.
		if (income ? UpdateIncome.UpdateIncomefromBill : UpdateExpensefromBill)
			db.updateBillStatus(billid, getResources().getString(R.string.paid), rowid, account);
		db.close();
		// The old values leave the budget and the new ones enter it.
		updateBudget(oldcategory, oldsubcategory, oldamount, "0", olddate, oldcurrency, oldaccount);
		updateBudget(category, subcategory, "0", mainamount, maindate, entryCurrency, account);
		finish();
	}

	protected void deleteEntry() {
		DBAdapt db = openDataBase();
		if (income)
			db.deleteIncome(rowid);
		else
			db.deleteExpense(rowid);
		// A bill paid by this row, from whichever screen it is deleted, is unpaid again with no row,
		// as UpdateBill saves an unpaid bill.
		Cursor bill = income ? db.checkIncomeidInBillsRef(getResources().getString(R.string.income), rowid)
				: db.getBillByTypeandExpid(getResources().getString(R.string.expense), rowid);
		if (bill.moveToFirst())
			db.updateRefIdInBills(bill.getString(0), "0", getResources().getString(R.string.unpaid));
		bill.close();
		db.close();
		updateBudget(oldcategory, oldsubcategory, oldamount, "0", olddate, oldcurrency, oldaccount);
		finish();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != DELETE)
			return super.onCreateDialog(id);
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(getResources().getString(R.string.delete));
		ab.setMessage(getResources().getString(R.string.confirm_message));
		// With no cancel, only Yes or No can close the dialog.
		ab.setCancelable(false);
		ab.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteEntry();
				Toast.makeText(getBaseContext(), getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		ab.setNegativeButton(getResources().getString(R.string.no), null);
		return ab.create();
	}
}
