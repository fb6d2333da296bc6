/*
 * Shows one payee or payer record, chosen by the "rowid" and "payeeType" extras, and lets the user
 * edit, save or delete it, or open the dialer with its phone number. onCreate picks the layout by
 * type and loads the record as a colon-separated string from MenuScreen.rs. It fills the fields
 * and wires the buttons. Saving writes "NILL" into empty optional fields, then updatePayee stores
 * the row and renames the old name in the linked tables. Deleting first runs checkPayee, then a
 * confirmation dialog calls deletePayee. Each database method opens its own DBAdapt and closes it
 * before returning.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * @class: UpdatePayee
 * Details of selected payee/payer is displayed in this screen. Update option
 *         can be performed to the details.
 */
public class UpdatePayee extends Activity {

	EditText updatepayee_editpayeename, updatepayee_editacctnumber,
			updatepayee_editphnumber, updatepayee_editwebsite,
			updatepayee_editnotes;
	/**
	 * payeeType is compared with the R.string.payee text to choose every payee/payer branch.
	 * oldPayeename keeps the name as loaded, so renames and the in-use check look up the stored
	 * value rather than the edited one.
	 */
	String payeeType, rowid, oldPayeename;
	/**
	 * Parts of the loaded record: index 0 is the name, and 2 to 5 are account number, phone,
	 * website and notes; index 1 is not read here.
	 */
	String[] details;
	Context cxt;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before the layout is inflated so the views are created with it.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// The caller must supply this extra, because equals is called on it directly below.
		payeeType = getIntent().getStringExtra("payeeType");
		cxt = this;
		// Any value other than the payee string is treated as a payer.
		if (payeeType.equals(getResources().getString(R.string.payee))) {
			setContentView(R.layout.updatepayee);
		} else {
			setContentView(R.layout.updatepayer);
		}

		// Both layouts have to define these same ids, since the lookups below do not depend on the
		// type.
		updatepayee_editpayeename = (EditText) findViewById(R.id.updatepayee_editpayeename);
		updatepayee_editacctnumber = (EditText) findViewById(R.id.updatepayee_editacctnumber);
		updatepayee_editphnumber = (EditText) findViewById(R.id.updatepayee_editphnumber);
		updatepayee_editwebsite = (EditText) findViewById(R.id.updatepayee_editwebsite);
		updatepayee_editnotes = (EditText) findViewById(R.id.updatepayee_editnotes);
		TextView updatepayee_payeename = (TextView) findViewById(R.id.updatepayee_payeename);
		View updatepayee_call = findViewById(R.id.updatepayee_call);

		// The call control is hidden on devices that do not report telephony, so call() is only
		// reachable where it can work.
		if (isFeatureAvailable(UpdatePayee.this,
				PackageManager.FEATURE_TELEPHONY))
			updatepayee_call.setVisibility(View.VISIBLE);
		else
			updatepayee_call.setVisibility(View.GONE);

		// Adjust the input field width based on screen resolution
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Half the screen width minus 30 px: on a 1080 px wide display each field gets at least
		// 1080 / 2 - 30 = 510 px.
		int button_width = (size.x / 2) - 30;
		updatepayee_editpayeename.setMinimumWidth(button_width);
		updatepayee_editacctnumber.setMinimumWidth(button_width);
		updatepayee_editphnumber.setMinimumWidth(button_width);
		updatepayee_editwebsite.setMinimumWidth(button_width);
		updatepayee_editnotes.setMinimumWidth(button_width);

		// Get payee details from database
		rowid = getIntent().getStringExtra("rowid");
		String detailstemp = MenuScreen.rs.getPayeeDetailsById(cxt, rowid);
		// A null result means no record for this rowid, so the screen closes before details is
		// read.
		if (detailstemp == null) {
			finish();
			return;
		}
		// The limit of 6 keeps any further colons inside the notes, for example "Bob:x:1:2:w:a:b"
		// gives notes "a:b". Indexes up to 5 are read, so the string needs at least five colons.
		details = detailstemp.split("[:]", 6);
		// "NILL" is the placeholder saveButtonClicked stores for an empty field, so it is skipped
		// here to show the field empty.
		if (!details[2].equals("NILL"))
			updatepayee_editacctnumber.setText(details[2]);
		if (!details[3].equals("NILL"))
			updatepayee_editphnumber.setText(details[3]);
		if (!details[4].equals("NILL"))
			updatepayee_editwebsite.setText(details[4]);
		if (!details[5].equals("NILL"))
			updatepayee_editnotes.setText(details[5]);
		oldPayeename = details[0];
		updatepayee_editpayeename.setText(details[0]);

		cxt.getColor(R.color.payees_color);
		// Both branches set the same title and hint; only the label switches between the payee and
		// payer text.
		if (payeeType.equals(getResources().getString(R.string.payee))) {
			// Change the title text
			setTitle(getResources().getString(R.string.update));
			// Change the Payee/Payer text
			updatepayee_payeename.setText(getResources()
					.getString(R.string.payee));
			updatepayee_editpayeename.setHint(getResources().getString(
					R.string.enter_name));
		} else {
			// Change the title text
			setTitle(getResources().getString(R.string.update));
			// Change the Payee/Payer text
			updatepayee_payeename.setText(getResources()
					.getString(R.string.payer));
			updatepayee_editpayeename.setHint(getResources().getString(
					R.string.enter_name));
		}

		RelativeLayout updatepayee_layout = (RelativeLayout) findViewById(R.id.updatepayee_layout);
		updatepayee_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		// Change the top frame color
		FrameLayout updatepayee_titleframe = (FrameLayout) findViewById(R.id.updatepayee_titleframe);
		// The title bar takes the payee or payer colour, matching the layout chosen above.
		updatepayee_titleframe
				.setBackgroundColor((payeeType.equals(getResources().getString(
						R.string.payee)) ? cxt.getColor(R.color.payees_color)
						: cxt.getColor(R.color.payers_color)));

		Button updatepayee_back = (Button) findViewById(R.id.updatepayee_back);
		Button updatepayee_save = (Button) findViewById(R.id.updatepayee_save);
		Button updatepayee_delete = (Button) findViewById(R.id.updatepayee_delete);

		// Back button tap
		updatepayee_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		// Save Button Click
		updatepayee_save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				saveButtonClicked();
			}
		});

		// Delete button Click
		updatepayee_delete.setOnClickListener(new View.OnClickListener() {

			// showDialog returns at once, so showAD runs before the user answers the confirmation.
			public void onClick(View v) {
				deleteButtonClicked();
				MenuScreen.showAD();
			}
		});

		updatepayee_call.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// With no number entered, a toast is shown instead of opening the dialer with an
				// empty "tel:" URI.
				if (updatepayee_editphnumber.getText().toString().equals("")) {
					Toast.makeText(
							getBaseContext(),
							getResources().getString(R.string.phone_number),
							Toast.LENGTH_SHORT).show();
				} else {
					call();
				}
			}
		});
	}

	/**
	 * deleteButtonClicked
	 * Result will be showing for popup confirmation, if user is agree user can be deleted it
	 */	
	private void deleteButtonClicked() {
		// A name still used in expense or income rows cannot be deleted; otherwise the managed
		// dialog with id DELETE asks for confirmation.
		if (checkPayee())
			Toast.makeText(
					getBaseContext(),
					getResources().getString(R.string.cannot_delete),
					Toast.LENGTH_SHORT).show();
		else
			showDialog(DELETE);
	}

	/**
	 * saveButtonClicked
	 * Entered infromation can be updated in database from this screen
	 */	
	private void saveButtonClicked() {
		// Only an empty name is rejected; a name of spaces passes.
		if (updatepayee_editpayeename.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.enter_name),
					Toast.LENGTH_SHORT).show();
		} else {

			// The placeholder is written into the views themselves because updatePayee reads the
			// values from these fields.
			if (updatepayee_editacctnumber.getText().toString().equals(""))
				updatepayee_editacctnumber.setText("NILL");
			if (updatepayee_editphnumber.getText().toString().equals(""))
				updatepayee_editphnumber.setText("NILL");
			if (updatepayee_editwebsite.getText().toString().equals(""))
				updatepayee_editwebsite.setText("NILL");
			if (updatepayee_editnotes.getText().toString().equals(""))
				updatepayee_editnotes.setText("NILL");

			updatePayee();
			MenuScreen.showAD();
		}
	}

	/**
	 * onCreateDialog
	 * @param : id
	 * Creates Alert dialog box to ask the user to confirm deleting the payee/payer
	 */			
	private final int DELETE = 4;

	/**
	 * Called through showDialog; the Activity keeps the returned dialog and reuses it for the same
	 * id. Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		AlertDialog dialog = null;
		AlertDialog.Builder ab;
		switch (id) {
		case (DELETE): {
			ab = new AlertDialog.Builder(this);

			ab.setTitle(getResources().getString(R.string.delete));
			ab.setMessage(getResources().getString(R.string.confirm_message));
			// Not cancelable, so only Yes or No closes it.
			ab.setCancelable(false);
			ab.setPositiveButton(getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// deletePayee finishes this screen and opens the list, so the toast
							// and dismiss run as the screen closes.
							deletePayee();
							Toast.makeText(
									getBaseContext(),
									getResources().getString(
											R.string.deleted_successfully),
									Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});
			ab.setNegativeButton(getResources().getString(R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}

					});
			dialog = ab.create();

			break;
		}
		default: {
			break;
		}
		}
		return dialog;
	}

	/**
	 * call
	 * Implicit command to run the call method
	 */		
	private void call() {
		try {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call. If no app handles it, the exception is ignored and nothing happens.
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse("tel:"
					+ updatepayee_editphnumber.getText().toString()));
			startActivity(callIntent);
		} catch (ActivityNotFoundException activityException) {
		}
	}

	protected void updatePayee() {
		DBAdapt db = new DBAdapt(cxt);
		// An IOException from createDataBase is only printed, and openDataBase is still attempted.
		try {
			db.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		db.openDataBase();

		// Update payee details into the database
		db.updatePayee(rowid, updatepayee_editpayeename.getText().toString(),
				updatepayee_editacctnumber.getText().toString(),
				updatepayee_editphnumber.getText().toString(),
				updatepayee_editwebsite.getText().toString(),
				updatepayee_editnotes.getText().toString());
		// Payee names are renamed in bills, expenses and recurrents; payer names in bills, income
		// and recurrents. Matching uses oldPayeename, so the calls also run when the name is
		// unchanged.
		if (payeeType.equals(getResources().getString(R.string.payee))) {
			// Update payee name in all the transactions
			db.updatePayeeNameInBills(oldPayeename, updatepayee_editpayeename
					.getText().toString());
			db.updatePayeeNameInExpense(oldPayeename, updatepayee_editpayeename
					.getText().toString());
			db.updatePayeeNameInRecurrents(oldPayeename,
					updatepayee_editpayeename.getText().toString());
		} else {
			// Update the Payer name in all the transactions
			db.updatePayeeNameInBills(oldPayeename, updatepayee_editpayeename
					.getText().toString());
			db.updatePayeeNameInIncome(oldPayeename, updatepayee_editpayeename
					.getText().toString());
			db.updatePayeeNameInRecurrents(oldPayeename,
					updatepayee_editpayeename.getText().toString());
		}
		db.close();
		// Closing here returns to the screen that opened this one.
		finish();
	}

	protected void deletePayee() {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		db.openDataBase();

		// Delete payee details from database
		db.deletePayee(rowid);
		db.close();
		// The record is gone, so the list of its type (Payees or Payers) is opened again, and this
		// screen is finished.
		Intent i = new Intent(this, payeeType.equals(getResources().getString(R.string.payee)) ? Payees.class : Payers.class);
		i.putExtra("payeeType", payeeType);
		startActivity(i);
		finish();
	}

	/**
	 * Returns true when the name still appears in transactions. Payees are looked up in expenses
	 * and payers in income; bills and recurrents are not counted.
	 */
	protected boolean checkPayee() {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		db.openDataBase();
		Cursor c1;
		if (payeeType.equals(getResources().getString(R.string.payee))) {
			c1 = db.getPayeeDetailsFromExpense(oldPayeename);
		} else {
			c1 = db.getPayerDetailsFromIncome(oldPayeename);
		}
		boolean status;
		if (c1.getCount() > 0)
			status = true;
		else
			status = false;
		// The cursor is closed before the database so its rows are released first.
		c1.close();
		db.close();
		return status;
	}

	/**
	 * Linear scan of the system feature list for an exact name match. Entries with a null name are
	 * skipped, and the first match ends the loop. Returns false when nothing matches.
	 */
	public static final boolean isFeatureAvailable(Context context,
			String feature) {
		boolean ret = false;
		PackageManager packageManager = context.getPackageManager();
		FeatureInfo[] featuresList = packageManager.getSystemAvailableFeatures();
		for (FeatureInfo f : featuresList) {
			if (f.name != null && f.name.equals(feature)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

}
