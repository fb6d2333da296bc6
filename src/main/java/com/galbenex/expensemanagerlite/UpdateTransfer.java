package com.galbenex.expensemanagerlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;

/** Edits or deletes the transfer given by the "rowid" extra, on AccountsTransfer's form. */
public class UpdateTransfer extends AccountsTransfer {

	/** Set by UpdateBill: the transfer pays the bill given by the "billid" extra. */
	static boolean UpdateTransferfromBills = false;

	String rowid, receipt, recid;
	private final int DELETE = 4;

	@Override
	protected int getLayout() {
		return R.layout.updatetransfer;
	}

	@Override
	protected void loadDetails() {
		rowid = getIntent().getStringExtra("rowid");
		billid = getIntent().getStringExtra("billid");
		// Fields by position: 0 receipt, 1 date, 2 from account, 3 to account, 4 from amount, 5 to
		// amount, 6 from currency, 7 to currency, 8 status, 9 method, 10 notes, 11 recid.
		String[] details = MenuScreen.rs.getAccountTransferDetailsById(cxt, rowid).split("[:]", -1);
		receipt = details[0];
		setDate(details[1]);
		transfer_editfromacct.setText(details[2]);
		transfer_edittoacct.setText(details[3]);
		fromaccount_mainamount = details[4];
		toaccount_mainamount = details[5];
		fromacctcurrency = details[6];
		toacctcurrency = details[7];
		transfer_editpaymentstatus.setSelection(statusadapter.getPosition(details[8]));
		transfer_editpaymentmethod.setSelection(paymentmethodadapter.getPosition(details[9]));
		// The notes may themselves hold colons: every field from 10 to the one before the last is
		// notes text.
		String notes = details[10];
		for (int i = 11; i < details.length - 1; i++)
			notes += ":" + details[i];
		if (!notes.equals("NILL"))
			transfer_editnotes.setText(notes);
		recid = details[details.length - 1];

		Button transfer_delete = (Button) findViewById(R.id.transfer_delete);
		transfer_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DELETE);
				MenuScreen.showAD();
			}
		});
	}

	@Override
	protected void saveTransfer(DBAdapt db, String from, String to, String status, String method, String notes) {
		db.updateAccountTransfer(rowid, maindate, receipt, from, to, fromaccount_mainamount, toaccount_mainamount,
				fromacctcurrency, toacctcurrency, status, method, notes, recid);
		// The paid bill follows the account it is paid from.
		if (UpdateTransferfromBills)
			db.updateBillStatus(billid, getResources().getString(R.string.paid), rowid, from);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != DELETE)
			return super.onCreateDialog(id);
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(getResources().getString(R.string.delete));
		ab.setMessage(getResources().getString(R.string.confirm_message));
		// Not cancelable, so the dialog closes only through Yes or No.
		ab.setCancelable(false);
		ab.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteTransfer();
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

	protected void deleteTransfer() {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.deleteTransfer(rowid);
		// A bill paid by this transfer is unpaid again.
		if (UpdateTransferfromBills)
			db.updateRefIdInBills(billid, "0", getResources().getString(R.string.unpaid));
		db.close();
		finish();
	}
}
