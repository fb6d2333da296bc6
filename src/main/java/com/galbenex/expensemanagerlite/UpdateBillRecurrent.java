/*
 * Edits one existing recurring bill, found by the "recid" extra. onCreate loads the stored record
 * as a colon-separated string, keeps its fields in instance fields and shows them. Tapping the
 * date, category, amount or payee view opens a child activity. onActivityResult then writes the
 * picked values back into those same fields. Save checks the start date and required fields, then
 * passes the fields to RecurrentUpdating.updateRecurrent. Delete asks for confirmation, then
 * removes the bills returned for the current date and the recurrence row.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class UpdateBillRecurrent extends Activity {

	Context cxt;
	/**
	 * Request codes for the child activities. onActivityResult tells the replies apart by these
	 * values.
	 */
	public static final int PAYEE_SELECT=4;
	/**
	 * Dialog id handed to showDialog and matched in onCreateDialog.
	 */
	private final int DELETE = 9;
	public static final int ACCOUNTS = 5;
	public static final int CALCULATOR=6;
	public static final int CATEGORY=7;
	
	TextView updatebillrecurrent_Expense;
	TextView updatebillrecurrent_Income;
	TextView updatebillrecurrent_Transfer;
	TextView updatebillrecurrent_cat;
	EditText updatebillrecurrents_editnotes;
	Spinner updatebillrecurrents_editcycle;
	/**
	 * Labels for the cycle spinner. The saved cycle is matched against these strings, and the
	 * selected label is what gets saved.
	 */
	String repeatarray[];
	TextView updatebillrecurrent_editcat;
	TextView updatebillrecurrent_editdate;
	TextView updatebillrecurrent_editamount;
	TextView updatebillrecurrent_editaddpayee;
	/**
	 * Fields of the loaded record in stored order. Only indexes 0-5, 7, 9, 10 and 15-20 are read.
	 */
	String details[];
	/**
	 * State shared by onCreate, onActivityResult and updateRecurrentBill. The picker results
	 * replace these values, and save reads them back.
	 */
	String recid,billtype,mainfromdate,maintodate,category="NILL", subcategory="NILL";
	String categoryimage="stub" ,mainamount,addfuturedate,nextdue,lastdue,ending,toaccount_currency;
	public static final int RECURRENTDATES = 13;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, so that the inflated
		// views use it.
		setTheme(MenuScreen.MENUTHEME);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatebillrecurrent);
		
		cxt=this;
		RelativeLayout updatebillrecurrent_layout=(RelativeLayout)findViewById(R.id.updatebillrecurrent_layout);
		updatebillrecurrent_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		FrameLayout updatebillrecurrent_titleframe=(FrameLayout)findViewById(R.id.updatebillrecurrent_titleframe);
		updatebillrecurrent_titleframe.setBackgroundColor(cxt.getColor(R.color.bills_color));
		
		Button updatebillrecurr_save=(Button)findViewById(R.id.updatebillrecurr_save);
		Button updatebillrecurr_delete=(Button)findViewById(R.id.updatebillrecurr_delete);
		Button updatebillrecurr_back=(Button)findViewById(R.id.updatebillrecurr_back);
		
updatebillrecurr_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});	
		
		updatebillrecurr_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				saveButtonClicked();
				
			}
		});
		
updatebillrecurr_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				deleteButtonClicked();
				// This runs as soon as the dialog is requested, before the user answers it.
				MenuScreen.showAD();
			}
		});
		
		repeatarray=getResources().getStringArray(R.array.repeat_array);
		
		//Name and Icons corresponding to each tab in Bottom
		updatebillrecurrent_Expense = (TextView) findViewById(R.id.updatebillrecurrents_Expense);
		updatebillrecurrent_Income = (TextView) findViewById(R.id.updatebillrecurrents_Income);
		updatebillrecurrent_Transfer = (TextView) findViewById(R.id.updatebillrecurrents_Transfer);
		updatebillrecurrent_cat = (TextView) findViewById(R.id.updatebillrecurrents_cat);
		updatebillrecurrents_editnotes = (EditText) findViewById(R.id.updatebillrecurrents_editnotes);
		updatebillrecurrents_editcycle = (Spinner) findViewById(R.id.updatebillrecurrents_editcycle);
		updatebillrecurrent_editcat = (TextView) findViewById(R.id.updatebillrecurrents_editcat);
		updatebillrecurrent_editdate = (TextView) findViewById(R.id.updatebillrecurrents_editdate);
		updatebillrecurrent_editamount = (TextView) findViewById(R.id.updatebillrecurrents_editamount);
		updatebillrecurrent_editaddpayee = (TextView) findViewById(R.id.updatebillrecurrents_editaddpayee);
		
		// This id keys the load, the update and the delete.
		recid=getIntent().getStringExtra("recid");

		
		String detailstemp = MenuScreen.rs.getRecurrentDetailsById(cxt, 
				recid);
		if (detailstemp != null) {
			// The pattern "[:]" matches a single colon, so "Food:Lunch:..." gives
			// details[0]="Food". String.split drops trailing empty strings, so the record needs
			// text up to field 20 for the reads below.
			details = detailstemp.split("[:]");

		}
		category = details[0];
		subcategory = details[1];
		String cycle = details[2];
		mainfromdate = details[3];
		maintodate = details[4];
		// A decimal comma becomes a dot, so "12,50" is kept as "12.50".
		mainamount = details[5].replace(",", ".");
		String payee = details[7];
		// Notes are percent-decoded, so "a%20b" is shown as "a b".
		String notes = Uri.decode(details[9]);
		categoryimage = details[10];
		billtype = details[15];
		ending = details[16];
		addfuturedate = details[17];
		nextdue = details[18];
		lastdue = details[19];
		toaccount_currency=details[20];
		
		updatebillrecurrent_editamount
				.setText(mainamount);
		updatebillrecurrent_editaddpayee
				.setText(payee);
		updatebillrecurrent_editcat.setText(category
				+ " / " + subcategory);
		// The end may be the "no end" text rather than a date. In that case only the start date
		// goes through getDateInFormat.
		if (maintodate.equals(getResources().getString(R.string.noend))) {
			updatebillrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate) + " / " + maintodate);
		} else {
			updatebillrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate) + " / " + MenuScreen.rs.getDateInFormat(cxt,maintodate));
		}		
		
		// The anonymous adapter forces the theme's spinner text colour and the asset font on both
		// the closed view and the dropdown rows. The font is loaded from assets on every call.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				UpdateBillRecurrent.this, R.layout.spinnerlist_right,
				repeatarray) {
			public View getView(int position, View convertView,
					ViewGroup parent) {

				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v)
						.setTypeface(Typeface.createFromAsset(cxt.getAssets(),
								"monofonto.ttf"));
				((TextView) v).setText(repeatarray[position]);

				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {

				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v)
						.setTypeface(Typeface.createFromAsset(cxt.getAssets(),
								"monofonto.ttf"));
				((TextView) v).setText(repeatarray[position]);
				return v;
			}

		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		updatebillrecurrents_editcycle.setAdapter(adapter);
		// The selection is found by exact string match of the saved cycle against repeatarray.
		updatebillrecurrents_editcycle.setSelection(adapter.getPosition(cycle));
		// "NILL" marks an empty note. The box is left blank so its hint shows.
		if (!notes.equals("NILL")) {
			updatebillrecurrents_editnotes.setText(notes);
		}

		// The type tabs get no click listeners here, so the bill type is only shown on this screen
		// and can't be changed.
		setNamesAndTabImages(billtype);
		
		updatebillrecurrent_editdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current dates and flags are sent so the picker opens on them. Its reply
				// arrives under RECURRENTDATES.
				Intent cycdates = new Intent(UpdateBillRecurrent.this,
						SelectRecurrentDate.class);
				cycdates.putExtra("fromdate", mainfromdate);
				cycdates.putExtra("todate", maintodate);
				cycdates.putExtra("ending", ending);
				cycdates.putExtra("addfuturedates", addfuturedate);
				startActivityForResult(cycdates, RECURRENTDATES);
			}
		});
		
		updatebillrecurrent_editcat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent catintent = new Intent(UpdateBillRecurrent.this, CategoryList.class);
				startActivityForResult(catintent, CATEGORY);	
			}
		});
		
		updatebillrecurrent_editamount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent calIntent=new Intent(UpdateBillRecurrent.this,Calculator.class);
				startActivityForResult(calIntent,CALCULATOR);	
			}
		});
		
updatebillrecurrent_editaddpayee.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expense opens the list as payees and income opens it as payers, both replying
				// under PAYEE_SELECT. Transfer opens the accounts list under ACCOUNTS. Any other
				// type opens nothing.
				if (billtype.equals(getResources().getString(R.string.expense))) {
					Intent payfromIntent = new Intent(UpdateBillRecurrent.this,
							PayeesList.class);
					payfromIntent.putExtra("payeetype",getResources()
							.getString(R.string.payee));
					startActivityForResult(payfromIntent,PAYEE_SELECT);
				} else if (billtype.equals(getResources().getString(R.string.income))) {
					Intent payfromIntent = new Intent(UpdateBillRecurrent.this,
							PayeesList.class);
					payfromIntent.putExtra("payeetype",getResources()
							.getString(R.string.payer));
					startActivityForResult(payfromIntent,PAYEE_SELECT);
				} else if (billtype.equals(getResources()
						.getString(R.string.transfer))) {
					Intent payfromIntent = new Intent(UpdateBillRecurrent.this,
							AccountsList.class);
					startActivityForResult(payfromIntent, ACCOUNTS);
				}

			}
		});
	}

	private void deleteButtonClicked() {
		// The first showDialog for an id builds the dialog through onCreateDialog. The Activity
		// reuses it on later calls.
		showDialog(DELETE);
		
	}

	private void saveButtonClicked() {
		
		// If the start date fails checkStartDate, only a toast is shown and nothing is saved.
		if (MenuScreen.rs.checkStartDate(cxt, mainfromdate) == true){
			// save the updated recurrent here
			saveRecurrent();
			MenuScreen.showAD();
		} else {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.cycle_startdate_mess),
					Toast.LENGTH_SHORT).show();
		}
	}

	protected void saveRecurrent() {
		// Payee (or target account) and amount must be non-empty. Category and cycle are not
		// checked.
		if (updatebillrecurrent_editaddpayee.getText().toString().equals("")
				|| updatebillrecurrent_editamount.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.fillallfields),
					Toast.LENGTH_SHORT).show();
		} else {
			// An empty note is written into the box as "NILL" before updateRecurrentBill reads the
			// box. This matches the marker handled at load.
			if (updatebillrecurrents_editnotes.getText().toString().equals("")) {
				updatebillrecurrents_editnotes.setText("NILL");
			}
			updateRecurrentBill();
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		AlertDialog dialog=null;
		switch (id) {

		case DELETE:
			AlertDialog.Builder ab4 = new AlertDialog.Builder(this);
			ab4.setTitle(getResources().getString(R.string.delete));
			ab4.setMessage(getResources().getString(R.string.delete_billrecurrent_message));
			// The dialog can't be cancelled, so the back key doesn't close it. Only Yes or No
			// does.
			ab4.setCancelable(false);

			ab4.setPositiveButton(getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// deleteBillRecurrent finishes the activity. The toast is raised after
							// that call and uses the base context.
							deleteBillRecurrent();
							Toast.makeText(getBaseContext(), getResources().getString(R.string.deleted_successfully),
									Toast.LENGTH_SHORT).show();

							dialog.dismiss();
						}
					});

			ab4.setNegativeButton(getResources().getString(R.string.no),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});
			dialog = ab4.create();
			break;

		
		
		}
		// Any id other than DELETE returns null.
		return dialog;
	}

	protected void deleteBillRecurrent() {
		// The current date is the cut-off passed to getFutureUnPaidRecurrentBills. Bills not
		// returned by that query are left in place.
		String currentdate=MenuScreen.rs.getCurrentDate();
		deleteUnPaidRecurrentBillByDate(recid,currentdate);
		finish();
	}
	
	
	/**
	 * Opens the database and deletes each bill whose id is in column 0 of the cursor. It then
	 * deletes the recurrence row itself and closes the database.
	 */
	public void deleteUnPaidRecurrentBillByDate(String recid, String currentdate) {
		DBAdapt db=new DBAdapt(cxt);
		try {
			// An IOException here is only printed, and openDataBase still runs.
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cur=db.getFutureUnPaidRecurrentBills(recid,currentdate);
		// On an empty cursor no bill is deleted, but the recurrence row below is still removed.
		if ((cur.getCount()>0)){
		if (cur.moveToFirst()){
			do {
				db.deleteBill(cur.getString(0).toString());
		} while (cur.moveToNext());
		}
		}
		if (cur!=null){
			cur.close();
		}
		// The bills are removed first, and the recurrence row last.
		db.deleteRecurrent(recid);
		db.close();
		
	}

	private void setNamesAndTabImages(String type) {

		// Each of the six tab drawables is picked by theme: the black variant under
		// Theme_Sherlock_NoActionBar, the plain one otherwise.
		int tab_left_selected=0;
		if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) {
			tab_left_selected=R.drawable.tab_bills_left_selected_black;
		} else {
			tab_left_selected=R.drawable.tab_bills_left_selected;
		}
		int tab_left_unselected=0;
		if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) {
			tab_left_unselected=R.drawable.tab_bills_left_unselected_black;
		} else {
			tab_left_unselected=R.drawable.tab_bills_left_unselected;
		}
		int tab_center_selected=0;
		if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) {
			tab_center_selected=R.drawable.tab_bills_center_selected_black;
		} else {
			tab_center_selected=R.drawable.tab_bills_center_selected;
		}
		int tab_center_unselected=0;
		if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) {
			tab_center_unselected=R.drawable.tab_bills_center_unselected_black;
		} else {
			tab_center_unselected=R.drawable.tab_bills_center_unselected;
		}
		int tab_right_selected=0;
		if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) {
			tab_right_selected=R.drawable.tab_bills_right_selected_black;
		} else {
			tab_right_selected=R.drawable.tab_bills_right_selected;
		}
		int tab_right_unselected=0;
		if (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) {
			tab_right_unselected=R.drawable.tab_bills_right_unselected_black;
		} else {
			tab_right_unselected=R.drawable.tab_bills_right_unselected;
		}
		
		// Unselected tabs use the bills colour as text, and the selected tab uses white.
		int tab_unselected_textcolor = cxt.getResources().getColor(R.color.bills_color);
		int tab_selected_textcolor = Color.WHITE;

		// Income selects the left tab, expense the centre and transfer the right. Transfer hides
		// the category row and hints "to account". A type matching none of these leaves the layout
		// defaults.
		if (type.equals(getResources()
				.getString(R.string.income))) {
			updatebillrecurrent_Income
					.setBackgroundResource(tab_left_selected);
			updatebillrecurrent_Expense
					.setBackgroundResource(tab_center_unselected);
			updatebillrecurrent_Transfer
					.setBackgroundResource(tab_right_unselected);
			updatebillrecurrent_Income.setTextColor(tab_selected_textcolor);
			updatebillrecurrent_Expense.setTextColor(tab_unselected_textcolor);
			updatebillrecurrent_Transfer.setTextColor(tab_unselected_textcolor);
			updatebillrecurrent_editcat.setVisibility(View.VISIBLE);
			updatebillrecurrent_cat.setVisibility(View.VISIBLE);
			updatebillrecurrent_editaddpayee.setHint(getResources()
					.getString(R.string.payer));
		} else if (type.equals(getResources()
				.getString(R.string.expense))) {
			updatebillrecurrent_Income
					.setBackgroundResource(tab_left_unselected);
			updatebillrecurrent_Expense
					.setBackgroundResource(tab_center_selected);
			updatebillrecurrent_Transfer
					.setBackgroundResource(tab_right_unselected);
			updatebillrecurrent_Income
					.setTextColor(tab_unselected_textcolor);
			updatebillrecurrent_Expense
					.setTextColor(tab_selected_textcolor);
			updatebillrecurrent_Transfer
					.setTextColor(tab_unselected_textcolor);
			updatebillrecurrent_editcat.setVisibility(View.VISIBLE);
			updatebillrecurrent_cat.setVisibility(View.VISIBLE);
			updatebillrecurrent_editaddpayee.setHint(getResources()
					.getString(R.string.payee));
		} else if (type.equals(getResources()
				.getString(R.string.transfer))) {
			updatebillrecurrent_Income
					.setBackgroundResource(tab_left_unselected);
			updatebillrecurrent_Expense
					.setBackgroundResource(tab_center_unselected);
			updatebillrecurrent_Transfer
					.setBackgroundResource(tab_right_selected);
			updatebillrecurrent_Income
					.setTextColor(tab_unselected_textcolor);
			updatebillrecurrent_Expense
					.setTextColor(tab_unselected_textcolor);
			updatebillrecurrent_Transfer
					.setTextColor(tab_selected_textcolor);
			updatebillrecurrent_editcat.setVisibility(View.GONE);
			updatebillrecurrent_cat.setVisibility(View.GONE);
			updatebillrecurrent_editaddpayee.setHint(getResources()
					.getString(R.string.to_account));
		}
	}
	
	protected void updateRecurrentBill() {		
		// Argument order matters to updateRecurrent. mainamount fills two slots in a row. "NILL",
		// the bill label, the void status, cash and false are fixed values. Every other slot comes
		// from the instance fields or the views.
		RecurrentUpdating rr = new RecurrentUpdating();
		String currentdate=MenuScreen.rs.getCurrentDate();
		// The home currency is used as the entry currency whatever the target account's currency
		// is.
		String entrycurrency = MenuScreen.rs.getHomeCurrency(cxt);
		rr.updateRecurrent(
				cxt, 
				recid,
				currentdate,
				category,
				subcategory,
				updatebillrecurrents_editcycle
						.getSelectedItem().toString(), 
				mainfromdate,
				lastdue,
				maintodate, 
				nextdue,
				mainamount,
				mainamount, 
				updatebillrecurrent_editaddpayee.getText()
						.toString(), 
				"NILL",
				updatebillrecurrents_editnotes.getText()
						.toString(),
				categoryimage, 
				getResources()
						.getString(R.string.bill), 
				entrycurrency, 
				getResources()
						.getString(R.string.status_void), 
				getResources()
						.getString(R.string.cash), 
				billtype,
				ending, 
				addfuturedate, 
				toaccount_currency,
				false);	
	
		// Closes the screen once the update call returns.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// a result code not matching its case falls through to the following cases
		switch (requestCode) {
		case RECURRENTDATES:
			// Result code 7 carries new dates. The label is rebuilt with the same "no end" rule as
			// in onCreate.
			if (resultCode == 7) {
				mainfromdate = data.getStringExtra("fromdate");
				maintodate = data.getStringExtra("todate");
				ending = data.getStringExtra("ending");
				addfuturedate=data.getStringExtra("addfuturedate");
				if (maintodate.equals(getResources().getString(R.string.noend))) {
					updatebillrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate)
							+ " / " + maintodate);
				} else {
					updatebillrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate)
							+ " / " + MenuScreen.rs.getDateInFormat(cxt,maintodate));
				}
				break;
			}	
		case ACCOUNTS:
			// Result code 5 carries the chosen account's name and currency. The currency is kept
			// for the transfer update.
			if (resultCode == 5) {
				String cName = data.getStringExtra("acctName");
				toaccount_currency=data.getStringExtra("acctCurrency");
				updatebillrecurrent_editaddpayee.setText(cName);
				break;
			}
		case PAYEE_SELECT:
		// Result code 4 carries the chosen payee or payer name.
		if (resultCode == 4) {
			String cName = data.getStringExtra("Selectedpayee");
			updatebillrecurrent_editaddpayee.setText(cName);
			break;
		}
		case CALCULATOR:
			if (resultCode == 6) {
				// A reply of "3,5" becomes "3.5" and is parsed to 3.5 for display through
				// getAmountInFormat. mainamount keeps the dot string for saving.
				mainamount = data.getStringExtra("Selectedamount").replace(",", ".");
				updatebillrecurrent_editamount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(mainamount),getResources().getString(R.string.bill)));
				break;
			}
		case CATEGORY:
			// Result code 2 carries the main category, subcategory and image name, which are saved
			// as they are.
			if (resultCode == 2) {
			category = data.getStringExtra("SelectedmainCat");
			subcategory = data.getStringExtra("SelectedsubCat");
			categoryimage = data.getStringExtra("Selectedimg");
			updatebillrecurrent_editcat.setText(category + " / " + subcategory);
			}
			// This break sits outside the if, so the switch always ends here. For example, a
			// cancelled calculator reply falls into this case and leaves with nothing changed.
			break;	
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	
}
