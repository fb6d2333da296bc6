/*
 * Shows one stored recurrent income or expense so it can be edited, saved back or deleted.
 * onCreate loads the record named by the "recid" extra into fields and picks the income or expense
 * layout from its type. It then fills the views and spinners and wires up the clicks. Tapping a
 * field starts a picker activity with a request code, and onActivityResult copies the picker's
 * answer into the shared fields (category, dates, amount, currency) and the views. Save passes
 * those fields, plus the current view values, to RecurrentUpdating. Delete, after a confirm
 * dialog, removes the entries that the database query returns for today and then the recurrent
 * record itself.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class UpdateEntryRecurrent extends Activity implements View.OnClickListener {

	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult, where
	 * ACCOUNTS appears as the literal case 5.
	 */
	public static final int CATEGORY = 7;
	public static final int PAYER = 8;
	/**
	 * Working copy of the record. onCreate fills these from the stored string, picker results
	 * overwrite some of them, and updateRecurrent sends the rest on as loaded.
	 */
	String category,subcategory,categoryimage,recurrenttype,ending,mainfromdate,maintodate;
	public static final int ACCOUNTS = 5;
	String payeetype,lastdue,nextdue,recid,mainamount,entryCurrency,addfuturedate,tocurrency;
	TextView updateentryrecurrent_editcat,updateentryrecurrent_editcycledates;
	EditText updateentryrecurrent_editbal,updateentryrecurrent_editaccount,updateentryrecurrent_editpayer,updateentryrecurrent_editnotes,updateentryrecurrent_edittags;
	String[] details;
	public static final int CALCULATOR = 6;
	public static final int RECURRENTDATES = 13;
	Context cxt;
	public static final int TAGS = 12; 
	ArrayAdapter<String> adapter,adapter1,adapter2;
	/**
	 * Dialog id given to showDialog; onCreateDialog builds the delete confirmation for it.
	 */
	private final int DELETE = 4;
	Spinner updateentryrecurrent_editpaymentstatus,updateentryrecurrent_editpaymentmethod,updateentryrecurrent_editrecurrentcycle; 
	String[] statusarray,paymentmethodarray,repeatarray;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme and the fullscreen flag are set before super.onCreate and before either
		// setContentView call, so the inflated layout uses them.
		setTheme(MenuScreen.MENUTHEME); 
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		 
		super.onCreate(savedInstanceState);
		
		recid = getIntent().getStringExtra("recid");
 
		 
		 // Reads the stored record through the shared helper held by MenuScreen; it comes back as
		 // one string that is split just below.
		 String detailstemp = MenuScreen.rs.getRecurrentDetailsById(this, recid);
			if(detailstemp!=null)
			{
				// The record is one colon-separated string read by fixed position, indices 0 to
				// 20. The notes come Uri-encoded; another field that held ':' would shift every later
				// index.
				details = detailstemp.split("[:]");
			}
 
			category = details[0];
			subcategory = details[1];
			String cycle = details[2];
			String payee = details[7];//payer or payee
			String account = details[8];
			String notes = Uri.decode(details[9]);
			String paystatus = details[13];
			String paymethod = details[14];
			String tags = details[15];
			ending = details[16];
			addfuturedate = details[17];
			nextdue = details[18];
			lastdue = details[19];
			tocurrency = details[20];
			recurrenttype = details[11];
			entryCurrency = details[12];
			categoryimage = details[10];
			mainfromdate = details[3];
			maintodate = details[4];
			// Commas become dots so that Double.parseDouble can read the amount, e.g. "12,50"
			// becomes "12.50", which parses to 12.5.
			mainamount = details[5].replace(",", ".");
			
			
			 
			// init context
			cxt = this;
			@SuppressWarnings("deprecation")
			int titleColor = cxt.getColor(R.color.incomes_color);
			String titlename;
 
			
			// The record type chooses the layout, the title colour and text, and the label later
			// sent to the payee list. Any type other than the income string gets the expense
			// layout.
			if (recurrenttype.equals(getResources().getString(R.string.income)))
			{
				titleColor = cxt.getColor(R.color.incomes_color);
				
				setContentView(R.layout.updateincomerecurrent);
				
				titlename = getResources().getString(R.string.update_income);
				payeetype = getResources().getString(R.string.payer);
			}
			else
			{
				titleColor = cxt.getColor(R.color.expenses_color);
				setContentView(R.layout.updateexpenserecurrent);
				titlename = getResources().getString(R.string.update_expense);
				payeetype = getResources().getString(R.string.payee);
			}
			
			FrameLayout addrecurrententry_titleframe = (FrameLayout)findViewById(R.id.updateentryrecurrent_titleframe);
			addrecurrententry_titleframe.setBackgroundColor(titleColor);
			
			
			
			 
			
		 
			
			RelativeLayout updateentryrecurrent_layout = (RelativeLayout)findViewById(R.id.updateentryrecurrent_layout);
			updateentryrecurrent_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
			
			// initiating the SPINNER for repeat
			repeatarray =  getResources().getStringArray(R.array.repeat_array);

			 updateentryrecurrent_editcycledates = (TextView)findViewById(R.id.updateentryrecurrent_editcycledates);
			 updateentryrecurrent_editcat = (TextView)findViewById(R.id.updateentryrecurrent_editcat);
			 updateentryrecurrent_editbal = (EditText)findViewById(R.id.updateentryrecurrent_editbal);
			 updateentryrecurrent_editaccount = (EditText)findViewById(R.id.updateentryrecurrent_editaccount);
			 updateentryrecurrent_editpayer = (EditText)findViewById(R.id.updateentryrecurrent_editpayer);
			  updateentryrecurrent_editrecurrentcycle = (Spinner)findViewById(R.id.updateentryrecurrent_editrecurrentcycle);	 	
			  updateentryrecurrent_editpaymentmethod  = (Spinner)findViewById(R.id.updateentryrecurrent_editpaymentmethod);
			  updateentryrecurrent_editpaymentstatus = (Spinner)findViewById(R.id.updateentryrecurrent_editpaymentstatus);
			 updateentryrecurrent_edittags = (EditText)findViewById(R.id.updateentryrecurrent_edittags);
			 updateentryrecurrent_editnotes = (EditText)findViewById(R.id.updateentryrecurrent_editnotes); 	
			 
				
			 statusarray = MenuScreen.rs.getStatusArray(cxt);
		 
				 
					// Drawables handed to StatusSpinner alongside the status strings; the first
					// entry is 0 rather than a resource id.
					int[] statuscolor = new int[]{0,R.drawable.status_uncleared,
						     R.drawable.status_cleared, R.drawable.status_recoincled}; 
					 
					adapter1 = new StatusSpinner(this,R.layout.spinnerlist_status,statusarray,statusarray,statuscolor);
			    	   
				 
					
					
					// Example: on a screen 1080 pixels wide, button_width = 1080/2 - 30 = 510, so
					// each of the four fields below is at least 510 pixels wide.
					Display display = getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					 
					 
					 
					 int button_width = (size.x/2) - 30;

					
					 updateentryrecurrent_editcat.setMinimumWidth(button_width);
					 updateentryrecurrent_editrecurrentcycle.setMinimumWidth(button_width);
					 updateentryrecurrent_editaccount.setMinimumWidth(button_width);
					 updateentryrecurrent_editpaymentstatus.setMinimumWidth(button_width);
 
						
			    
			 updateentryrecurrent_editcat.setText(category+"\n"+ subcategory);
			 // The end date is either the "no end" label, shown unchanged, or a stored date that
			 // getDateInFormat formats. onActivityResult repeats this branch after new dates are
			 // picked.
			 if(maintodate.equals(getResources().getString(R.string.noend)))
			 {
				 updateentryrecurrent_editcycledates.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate)+"\n"+maintodate);
			 }
			 else
			 {
				 updateentryrecurrent_editcycledates.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate)+"\n"+
					  MenuScreen.rs.getDateInFormat(cxt,maintodate) );
			 }
			 // The amount is shown formatted in the entry currency, while the plain number stays
			 // in mainamount for saving.
			 updateentryrecurrent_editbal.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount), entryCurrency));
	 
			 
				TextView updateentryrecurrent_title = (TextView) findViewById(R.id.updateentryrecurrent_title);
				updateentryrecurrent_title.setText(titlename);

				Button updateentryrecurrent_back = (Button) findViewById(R.id.updateentryrecurrent_back);
				Button updateentryrecurrent_save = (Button) findViewById(R.id.updateentryrecurrent_save);
				Button updateentryrecurrent_delete = (Button) findViewById(R.id.updateentryrecurrent_delete);
				 
			// Delete only opens the confirmation dialog; the actual removal runs from its Yes
			// button.
			updateentryrecurrent_delete.setOnClickListener(new View.OnClickListener() { 

				public void onClick(View v) {

					deleteButtonClicked();
					MenuScreen.showAD(); 
				}
			});	  
				 
				 
		// Save first checks the cycle start date in saveButtonClicked and only then validates and
		// writes.
		updateentryrecurrent_save.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					saveButtonClicked();
					 
				}
			});	 

		updateentryrecurrent_back.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					finish();
				}
			});


				// for payment method:spinner 
				 
					// finding payment method array
					paymentmethodarray = MenuScreen.rs.getPaymentMethodArray(cxt);
					  
					 // Both custom adapters restyle every row, shown or dropped down, with the
					 // spinner text colour and a font loaded from the assets. Each row's text is
					 // set from the array by position.
					 adapter2 = new ArrayAdapter<String>(this,R.layout.spinnerlist_right,paymentmethodarray){
							 
							public View getView(int position, View convertView, ViewGroup parent)
							{
								View v = super.getView(position, convertView, parent); 
								 ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
								 ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf")); 
								 ((TextView) v).setText( paymentmethodarray[position]);
								return v;
							}
							 
						    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
						       View v = super.getDropDownView(position, cnvtView, prnt);
						       ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
						       ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf")); 
							   ((TextView) v).setText( paymentmethodarray[position]);
						       return v;
						    }

							 
						};
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 	
						updateentryrecurrent_editpaymentmethod.setAdapter(adapter2); 
				 
					 
						updateentryrecurrent_editpaymentstatus.setAdapter(adapter1);
			 
							adapter = new ArrayAdapter<String>(this,R.layout.spinnerlist_left,repeatarray){
							 
							public View getView(int position, View convertView, ViewGroup parent)
							{
								View v = super.getView(position, convertView, parent); 
								 ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
								 ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf")); 
								 ((TextView) v).setText( repeatarray[position]);
								return v;
							}
							
						    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
						       View v = super.getDropDownView(position, cnvtView, prnt);
						       ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
						       ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf")); 
							   ((TextView) v).setText( repeatarray[position]);
						       return v;
						    }

							 
						};
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 		
						updateentryrecurrent_editrecurrentcycle.setAdapter(adapter); 
				 
				 
						 	
				  // set the STATUS and PAYMENT spinner data
				 updateentryrecurrent_editpaymentstatus.setSelection(adapter1.getPosition(paystatus));
				 updateentryrecurrent_editpaymentmethod.setSelection(adapter2.getPosition(paymethod));
				 updateentryrecurrent_editrecurrentcycle.setSelection(adapter.getPosition(cycle));
				 

				// set the linear details
				 updateentryrecurrent_editaccount.setText(account);
				// NILL is the stored marker for an empty field (saveRecurrent writes it for an
				// empty payer, tags or notes), so it is kept out of the views.
				if(!payee.equals("NILL"))
				{
				 updateentryrecurrent_editpayer.setText(payee);
				}
				 
				if(!notes.equals("NILL"))
				{
				 updateentryrecurrent_editnotes.setText(notes);
				}
				if(!tags.equals("NILL"))
				{
					updateentryrecurrent_edittags.setText(tags);
				}
				 
				 
				 // initializing the clicks for account,category,amount and payer
				 updateentryrecurrent_editcat.setOnClickListener(this);
				 
				 updateentryrecurrent_editcycledates.setOnClickListener(this);
				 
				 updateentryrecurrent_editbal.setOnClickListener(this);
				 updateentryrecurrent_editaccount.setOnClickListener(this);
				 updateentryrecurrent_editpayer.setOnClickListener(this);
				 updateentryrecurrent_edittags.setOnClickListener(this);
				 

		
	}
	
	
	/**
	 * Nothing is written unless checkStartDate accepts the cycle start date; otherwise only a
	 * message is shown.
	 */
	private void saveButtonClicked() {
		 
		
		if (MenuScreen.rs.checkStartDate(cxt, mainfromdate))// this is for cycle start date
		{
			saveRecurrent();
			MenuScreen.showAD(); 
		} else {

			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.cycle_startdate_mess),
					Toast.LENGTH_SHORT).show();

		}
 
	}
	private void deleteButtonClicked() {
		showDialog(DELETE); 
	}
	

	/**
	 * Today's date is passed as the cut-off to the query that picks which generated entries to
	 * remove. A type matching neither the income nor the expense string deletes nothing, but the
	 * screen still closes.
	 */
	protected void deleteEntryRecurrent(){
		 
		String currentdate = MenuScreen.rs.getCurrentDate();
		if(recurrenttype.equals(getResources().getString(R.string.income)))
		{
			deleteRecurrentIncomeByDate(recid,currentdate);
		}
		else if(recurrenttype.equals(getResources().getString(R.string.expense)))
		{
			deleteRecurrentExpenseByDate(recid,currentdate);
		}
		finish();
	} 
	
	
	
	/**
	 * Opens the database and deletes each income whose id is in the cursor's first column. It then
	 * deletes the recurrent record and closes the database. A createDataBase failure is only
	 * printed, and the open still runs.
	 */
	public void deleteRecurrentIncomeByDate(String recid,String currentdate)
	{
		
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();
	 
		 Cursor cur = db.getFutureRecurrentIncomes(recid, currentdate);
		    // An empty cursor skips the loop; the recurrent record is deleted either way.
		    if(cur.getCount()>0)
			{
				if (cur.moveToFirst()) 
				{
					do {
						db.deleteIncome(cur.getString(0).toString());
						
					} while (cur.moveToNext());
				}
			}
		    
		    if (cur!=null){  
	    		cur.close();
		    }
		 
		    db.deleteRecurrent(recid);
		
		 
		db.close();
		 
	}
	
	/**
	 * Same steps as the income version, using the expense query and deleteExpense for each row.
	 */
	public void deleteRecurrentExpenseByDate(String recid,String currentdate)
	{
		
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();
	 
		 Cursor cur = db.getFutureRecurrentExpense(recid, currentdate);
		   
		    if(cur.getCount()>0)
			{
				if (cur.moveToFirst()) 
				{
					do {
						db.deleteExpense(cur.getString(0).toString());
						
					} while (cur.moveToNext());
				}
			} 
		    if (cur!=null){  
	    		cur.close();
		    }
		 
		    db.deleteRecurrent(recid);
		 
		db.close();
		 
	}

	

	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.updateentryrecurrent_editcat:
			// SELECT THE CATEGORY
			Intent catintent = new Intent(UpdateEntryRecurrent.this,
					CategoryList.class);
			startActivityForResult(catintent, CATEGORY);

			break;
			
		case R.id.updateentryrecurrent_editcycledates:
			 
			Intent cycdates = new Intent(UpdateEntryRecurrent.this,
					SelectRecurrentDate.class);
			 // The current dates, ending and future-date option go to the date picker, and its
			 // answer comes back under RECURRENTDATES.
			 cycdates.putExtra("fromdate", mainfromdate);
			cycdates.putExtra("todate", maintodate);  
			cycdates.putExtra("ending", ending);
			cycdates.putExtra("addfuturedates", addfuturedate);
			startActivityForResult(cycdates, RECURRENTDATES);

			break;	

		case R.id.updateentryrecurrent_editbal:
			// start the calculator

			Intent calintent = new Intent(UpdateEntryRecurrent.this,
					Calculator.class);
			startActivityForResult(calintent, CALCULATOR);

			break; 

		case R.id.updateentryrecurrent_editaccount:

			Intent acctintent = new Intent(UpdateEntryRecurrent.this,
					AccountsList.class);
			startActivityForResult(acctintent, ACCOUNTS);
			break;
		case R.id.updateentryrecurrent_editpayer:

			Intent payerintent = new Intent(UpdateEntryRecurrent.this,
					PayeesList.class);
			payerintent.putExtra("payeetype", payeetype);
			// This request code is ACCOUNTS, not PAYER. A payee result (code 4) therefore enters
			// case 5 and falls through the account, dates, tags and calculator cases until the
			// PAYER check matches.
			startActivityForResult(payerintent, ACCOUNTS);
			break;
		case R.id.updateentryrecurrent_edittags:

			Intent tagsintent = new Intent(UpdateEntryRecurrent.this,
					TagsList.class);
			String ss = updateentryrecurrent_edittags.getText().toString(); 
			tagsintent.putExtra("tags", ss);
			startActivityForResult(tagsintent, TAGS);
			break;
		}

	}


	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		AlertDialog dialog = null;

		AlertDialog.Builder ab;

		switch (id) {

		
		// showDialog builds this dialog once per id. Because it cannot be cancelled, the user must
		// press Yes or No.
		case DELETE:
			ab = new AlertDialog.Builder(this);
			ab.setTitle(getResources().getString(R.string.delete));
			ab.setMessage(getResources().getString(
					R.string.delete_entryrecurrent_message));
			ab.setCancelable(false);
			ab.setPositiveButton(getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// deleteEntryRecurrent already finishes the activity, so the toast is
							// made with the base context.
							deleteEntryRecurrent();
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
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog = ab.create();
			break;
		}

		return dialog;
	}
	
	
	private void saveRecurrent() {

		// Category, amount and account are required. Payer, tags and notes are optional and are
		// filled with the NILL marker instead.
		if (updateentryrecurrent_editcat.getText().toString().equals("")
				|| updateentryrecurrent_editbal.getText().toString()
						.equals("")
				|| updateentryrecurrent_editaccount.getText().toString()
						.equals("")
				|| updateentryrecurrent_editbal.getText().toString().equals("")) {

			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.fillallfields),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The marker is written into the views themselves because updateRecurrent reads the values
		// from there; onCreate hides it again on the next load.
		if (updateentryrecurrent_editpayer.getText().toString()
				.equals(""))
			updateentryrecurrent_editpayer.setText("NILL");

		if (updateentryrecurrent_edittags.getText().toString()
				.equals(""))
			updateentryrecurrent_edittags.setText("NILL");

		if (updateentryrecurrent_editnotes.getText().toString()
				.equals(""))
			updateentryrecurrent_editnotes.setText("NILL");

		updateRecurrent();
		 
	}
	
	private void updateRecurrent() {
		 
		
		RecurrentUpdating rr = new RecurrentUpdating();
		String currentdate = MenuScreen.rs.getCurrentDate();
		
		 // Category, dates, amount, currency, ending and the other record values come from the
		 // fields, while cycle, payer, account, notes, payment method and tags come from the
		 // views. The status string is taken from statusarray by the spinner's position, and "0"
		 // and false are passed as written.
		 rr.updateRecurrent(cxt,recid,currentdate,category,subcategory,updateentryrecurrent_editrecurrentcycle.getSelectedItem()
				 .toString(),mainfromdate,lastdue,maintodate,nextdue,mainamount,"0",updateentryrecurrent_editpayer.getText().toString(),
		updateentryrecurrent_editaccount.getText().toString(),updateentryrecurrent_editnotes.getText().toString(),categoryimage,
		recurrenttype,entryCurrency,statusarray[updateentryrecurrent_editpaymentstatus.getSelectedItemPosition()]
				 .toString(),updateentryrecurrent_editpaymentmethod.getSelectedItem()
				 .toString(),updateentryrecurrent_edittags.getText().toString(),ending,addfuturedate,tocurrency,false); 
		 
		// The screen closes right after the update; the calling screen is left to show the change.
		finish();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// a case only breaks when its result code matches; otherwise it falls
		// through to the next case (the payer list is started with ACCOUNTS)
		switch (requestCode) {

		// Account result: the account's currency replaces entryCurrency, so the same amount is
		// reformatted in it. The account's status and payment method are then selected in the
		// spinners.
		case 5:
			if (resultCode == 5) {

				String acctName = data.getStringExtra("acctName");
				String acctStatus = data.getStringExtra("acctStatus");
				String acctPayment = data.getStringExtra("acctPayment");
				entryCurrency = data.getStringExtra("acctCurrency");

				// SET CURRENCY
				updateentryrecurrent_editbal.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount), entryCurrency));
		 
				
				updateentryrecurrent_editpaymentstatus.setSelection(adapter1.getPosition(acctStatus));
				
				
					// UPDATE PAYMENT METHOD
					updateentryrecurrent_editpaymentmethod.setSelection(adapter2.getPosition(acctPayment)); 
					 
					// UPDATE ACCOUNT
				 updateentryrecurrent_editaccount.setText(acctName);

				break;
			}
			
			
			
	 
			
		case RECURRENTDATES:
			// A dates result (code 7) replaces the from and to dates, the ending and the
			// future-date option, then redraws the dates text the same way onCreate does.
			if (resultCode == 7) {
				String fromdate = data.getStringExtra("fromdate");
				String todate = data.getStringExtra("todate"); 
				ending = data.getStringExtra("ending");
				addfuturedate = data.getStringExtra("addfuturedate");
				
	             mainfromdate = fromdate;
	             maintodate = todate;
	             if(maintodate.equals(getResources().getString(R.string.noend)))
	   			 {
	   				 updateentryrecurrent_editcycledates.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate)+"\n"+maintodate);
	   			 }
	   			 else
	   			 {
	   				updateentryrecurrent_editcycledates.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate)+"\n"+
	   					  MenuScreen.rs.getDateInFormat(cxt,maintodate) );
	   			 }
	            
				break;
			}

		case TAGS:
			// The tag picker returns NILL when no tag is chosen, which is shown as an empty field.
			if (resultCode == 3) {
				String tags = data.getStringExtra("Selectedtags");

				if (tags.equals("NILL"))
					updateentryrecurrent_edittags.setText("");
				else
					updateentryrecurrent_edittags.setText(tags); 
				break;
			}

		case CALCULATOR:
			if (resultCode == 6) {
				String amount = data.getStringExtra("Selectedamount");
			 
				// The calculator returns text; a comma decimal separator is turned into a dot
				// before parsing, e.g. "7,5" becomes 7.5.
				mainamount = amount.replace(",", "."); 
		 	 
			 
				// SET CURRENCY
				updateentryrecurrent_editbal.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount), entryCurrency));
		   
				break;
			}

		case PAYER:
			if (resultCode == 4) {

				String Selectedpayee = data.getStringExtra("Selectedpayee");

				updateentryrecurrent_editpayer.setText(Selectedpayee);
				break;
			}
		// Being the last case, this one breaks whether or not the result code matches. The
		// category image is kept so it is saved along with the new category.
		case CATEGORY:
			if (resultCode == 2) 
			{
				 category = data.getStringExtra("SelectedmainCat");
				 subcategory = data.getStringExtra("SelectedsubCat");
				 categoryimage = data.getStringExtra("Selectedimg");

				 updateentryrecurrent_editcat.setText(category+"\n"+ subcategory);

			}
			break;
		}

	}

	
}
