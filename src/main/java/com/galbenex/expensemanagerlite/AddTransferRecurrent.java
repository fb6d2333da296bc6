/*
 * Screen that builds a recurring transfer between two accounts. onCreate wires the views, and the
 * date, account and amount fields each open a child activity. onActivityResult copies the returned
 * values into the shared fields (dates, ending flags, account currencies, raw amount strings) and
 * refreshes what is shown. Saving runs saveButtonClicked, then the start-date check, then
 * saveRecurrent validation, then currencyCheck, then addRecurrentTransfer, which passes every
 * field to RecurrentUpdating and closes the screen. The raw amount strings, not the formatted
 * TextView text, are what get compared and stored.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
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

import java.util.Calendar;

public class AddTransferRecurrent extends Activity{
	
	Spinner addtransferrecurrent_editcycle;
	Spinner addtransferrecurrent_editpaymentmethod;
	Spinner addtransferrecurrent_editpaymentstatus;
	
	TextView addtransferrecurrent_paymentmethod;
	TextView addtransferrecurrent_paymentstatus;
	TextView addtransferrecurrent_notes;
	
	TextView addtransferrecurrent_editdate;
	TextView addtransferrecurrent_editfromacct;
	TextView addtransferrecurrent_edittoacct;
	TextView addtransferrecurrent_editfromamount;
	TextView addtransferrecurrent_edittoamount;
	EditText addtransferrecurrent_editnotes;
	
	
	/**
	 * Currency codes of the chosen accounts. Both start at the home currency and are replaced by
	 * each account-list result; they set the display format of the amounts and are compared in
	 * currencyCheck.
	 */
	String fromacctcurrency;
	String toacctcurrency;
	/**
	 * Raw amounts as dot-decimal strings, starting at "0.00". These, not the formatted TextView
	 * text, are saved and compared.
	 */
	String fromaccount_mainamount;
	String toaccount_mainamount;
	
	String[] repeatarray;
	/**
	 * Start and end dates as zero-padded year-month-day strings, set by setCycleDates and replaced
	 * by the recurrent-date result. The end may instead hold the R.string.noend text.
	 */
	String mainfromdate;
	String maintodate;
	
	Context cxt;
	
	/** Request Code for from accounts calling **/
	public static final int FROMACCOUNTS = 1;
	
	
	/** Request code for to accounts calling **/
	public static final int TOACCOUNTS = 2;
	
	/** Request code for calculator of from amount **/
	public static final int FROMCALCULATOR = 6;
	
	/** Request code for calculator of to amount **/
	public static final int TOCALCULATOR = 7;
	
	String[] statusarray;
	String[] paymentmethodarray;
	
	
	/** Request code for selecting recurrent dates **/
	public static final int RECURRENTDATES = 13;
	
	/**
	 * Values exchanged with SelectRecurrentDate: sent in the date intent, overwritten by its
	 * result, and saved with the record. They start as the localized yes and no strings.
	 */
	String ending;
	String addfuturedate;
	
	
	/**
	 * Tracks whether the extra fields are shown. The more-options label toggles it, and it starts
	 * false to match the hideMoreOptions call at the end of onCreate.
	 */
	boolean showMore=false;
	
	static boolean addtransferfrombill=false;
	
	static boolean AddTransferFromBills=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
			// The theme and fullscreen flag are set before super.onCreate and setContentView so
			// the inflated layout picks them up.
			setTheme(MenuScreen.MENUTHEME);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.addtransferrecurrent);
			
			/** Getting context corresponding to this class **/
			cxt=this;
			
			RelativeLayout addtransferrecurrent_layout=(RelativeLayout)findViewById(R.id.addtransferrecurrent_layout);
			addtransferrecurrent_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
			
			FrameLayout addtransferrecurrent_titleframe=(FrameLayout)findViewById(R.id.addtransferrecurrent_titleframe);
			addtransferrecurrent_titleframe.setBackgroundColor(Color.parseColor("#137dc1"));
			
			/** repeat array for cycle spinner **/
			repeatarray=getResources().getStringArray(R.array.repeat_array);
			
			/****Linking all the parts of the layout to their respective Java Class Parts***/
			addtransferrecurrent_editcycle=(Spinner)findViewById(R.id.addtransferrecurrent_editcycle);
			addtransferrecurrent_editpaymentstatus=(Spinner)findViewById(R.id.addtransferrecurrent_editpaymentstatus);
			addtransferrecurrent_editpaymentmethod=(Spinner)findViewById(R.id.addtransferrecurrent_editpaymentmethod);
			addtransferrecurrent_editdate =(TextView)findViewById(R.id.addtransferrecurrent_editdate);
			addtransferrecurrent_editfromacct =(TextView)findViewById(R.id.addtransferrecurrent_editfromacct);
			addtransferrecurrent_edittoacct =(TextView)findViewById(R.id.addtransferrecurrent_edittoacct);
			addtransferrecurrent_editfromamount=(TextView)findViewById(R.id.addtransferrecurrent_editfromamount);
			addtransferrecurrent_edittoamount=(TextView)findViewById(R.id.addtransferrecurrent_edittoamount);
			addtransferrecurrent_editnotes=(EditText)findViewById(R.id.addtransferrecurrent_editnotes);
			addtransferrecurrent_paymentmethod=(TextView)findViewById(R.id.addtransferrecurrent_paymentmethod);
			addtransferrecurrent_paymentstatus=(TextView)findViewById(R.id.addtransferrecurrent_paymentstatus);
			addtransferrecurrent_notes=(TextView)findViewById(R.id.addtransferrecurrent_notes);
	        
			
			Button addtransferrecurrent_back=(Button)findViewById(R.id.addtransferrecurrent_back);
			Button addtransferrecurrent_save=(Button)findViewById(R.id.addtransferrecurrent_save);
			
			 TextView addtransferrecurrent_moreoptions=(TextView)findViewById(R.id.addtransferrecurrent_moreoptions);
			  
			 
			Display display = getWindowManager().getDefaultDisplay(); 
		    Point size = new Point();
		    display.getSize(size);
			    // Half the screen width less 30 pixels, so the left-column fields share one
			    // minimum width. For example, a 720 px wide screen gives 330.
			    int bll_width=(size.x/2)-30;
			
		    /** Setting min width for the date, from account, from amount and status fields **/
			addtransferrecurrent_editdate.setMinimumWidth(bll_width);
			addtransferrecurrent_editfromacct.setMinimumWidth(bll_width);
			addtransferrecurrent_editfromamount.setMinimumWidth(bll_width);
			addtransferrecurrent_editpaymentstatus.setMinimumWidth(bll_width);
			
			/** setting start and end dates for recurrent trans of a year from the current date **/
			setCycleDates();
			
			/** Yes string for ending **/
		    ending=getResources().getString(R.string.yes);
		    
		    /** No String for addfuturedates **/
		    addfuturedate=getResources().getString(R.string.no);
		    
			// Both currencies start at the home currency so the zero amounts can be formatted
			// before any account is chosen.
			fromacctcurrency=toacctcurrency=MenuScreen.rs.getHomeCurrency(cxt);
			
			/**Setting From and to accounts for zero value and amount to textviews based on selected currency of that account**/
			fromaccount_mainamount="0.00";
			toaccount_mainamount="0.00";
		    addtransferrecurrent_edittoamount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(toaccount_mainamount),toacctcurrency));
		    addtransferrecurrent_editfromamount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(fromaccount_mainamount),fromacctcurrency));
		    
		    /**Setting Date Hint for edittext labels **/
		    addtransferrecurrent_editdate.setHint(getResources().getString(R.string.startdate)+"\n"+getResources().getString(R.string.enddate));
		    
		    // Status and payment-method labels come from MenuScreen.rs. When saving, statusarray
		    // is also indexed by the status spinner position.
		    statusarray=MenuScreen.rs.getStatusArray(cxt);
		    paymentmethodarray=MenuScreen.rs.getPaymentMethodArray(cxt);

			
		    addtransferrecurrent_moreoptions.setOnClickListener(new View.OnClickListener(){  
		 	   public void onClick(View v){ 
		 	    	if(showMore){
		 	    		showMore=false;
		 	    		hideMoreOptions();
		 	    	}else{
		 	    		showMore=true;
		 	    		showMoreOptions();
		 	    	}
		 	   }
		 	   
		    });
			
		    addtransferrecurrent_back.setOnClickListener(new View.OnClickListener(){  
	 	   public void onClick(View v){ 
	 	    	finish();
	 	   }
	 	   });
	 	   addtransferrecurrent_save.setOnClickListener(new View.OnClickListener(){  
	 		   public void onClick(View v){ 
	 		        saveButtonClicked();
	 	   		}
	 	   });
	 	   
	 	  // One typeface loaded from assets is shared by the cycle and payment-method adapters.
	 	  // Each adapter overrides both the closed and drop-down views to apply it, along with the
	 	  // spinner text colour and the label at that position.
	 	  final Typeface face=Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf");
	 	  	ArrayAdapter<String> repeatarrayadapter= new ArrayAdapter<String>(
					this,R.layout.spinnerlist_right, repeatarray ){    
		        public View getView(int position,View convertView, ViewGroup parent) {
		            View v = super.getView(position,convertView, parent);  
		       ((TextView) v).setTypeface(face);
		       ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
		       ((TextView) v).setText(repeatarray[position]);       
		                 return v;
		        }     
		        public View getDropDownView(int position,View convertView, ViewGroup parent) {
		            View v =super.getDropDownView(position,convertView,parent);
		            ((TextView) v).setTypeface(face);
		            ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
		       ((TextView) v).setText(repeatarray[position]);  
		                return v;
		        }
		        };
		        repeatarrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  addtransferrecurrent_editcycle.setAdapter(repeatarrayadapter);
		  
		  ArrayAdapter<String> paymentmethodarrayadapter= new ArrayAdapter<String>(
					this,R.layout.spinnerlist_right, paymentmethodarray ){    
		        public View getView(int position,View convertView, ViewGroup parent) {
		            View v = super.getView(position,convertView, parent);  
		       ((TextView) v).setTypeface(face);
		       ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
		       ((TextView) v).setText(paymentmethodarray[position]);       
		                 return v;
		        }     
		        public View getDropDownView(int position,View convertView, ViewGroup parent) {
		            View v =super.getDropDownView(position,convertView,parent);
		            ((TextView) v).setTypeface(face);
		            ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
		       ((TextView) v).setText(paymentmethodarray[position]);  
		                return v;
		        }
		        };
		        paymentmethodarrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  addtransferrecurrent_editpaymentmethod.setAdapter(paymentmethodarrayadapter);
		  
		  	 // Drawable ids line up with statusarray by position, with 0 in the first slot.
		  	 int[] statuscolor = {0,R.drawable.status_uncleared,R.drawable.status_cleared,R.drawable.status_recoincled};
			        ArrayAdapter<String> a=new StatusSpinner(cxt,R.layout.spinnerlist_status, statusarray,statusarray,statuscolor);
			        addtransferrecurrent_editpaymentstatus.setAdapter(a);
		        
			    // Preselects the fifth entry of repeatarray, so the array must hold at least five
			    // items.
			    addtransferrecurrent_editcycle.setSelection(4);
			    
			 // The current dates and ending flags are passed in so SelectRecurrentDate opens on
			 // the present choice.
			 addtransferrecurrent_editdate.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {
			        Intent cycdates=new Intent(AddTransferRecurrent.this,SelectRecurrentDate.class);
			        cycdates.putExtra("fromdate",mainfromdate);
			        cycdates.putExtra("todate",maintodate);
			        cycdates.putExtra("ending",ending);
		            cycdates.putExtra("addfuturedates",addfuturedate);
			        startActivityForResult(cycdates,RECURRENTDATES);
				 }
			 });
			  
			 
			 // Both amount fields open the same Calculator; only the request code tells
			 // onActivityResult which amount to update.
			 addtransferrecurrent_editfromamount.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {
					 Intent calIntent=new Intent(AddTransferRecurrent.this,Calculator.class);
					 startActivityForResult(calIntent,FROMCALCULATOR);
				 }
			 });
			 
			 addtransferrecurrent_edittoamount.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {
					 Intent calIntent=new Intent(AddTransferRecurrent.this,Calculator.class);
					 startActivityForResult(calIntent, TOCALCULATOR);
				 }
			 });
			 
			 // Both account fields open the same AccountsList; FROMACCOUNTS or TOACCOUNTS decides
			 // which side the result fills.
			 addtransferrecurrent_editfromacct.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			        	
			        	 Intent payfromIntent=new Intent(AddTransferRecurrent.this,AccountsList.class);
			             startActivityForResult(payfromIntent,FROMACCOUNTS);
			            }
			 });
			 
			 addtransferrecurrent_edittoacct.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			        	
			        	 Intent payfromIntent=new Intent(AddTransferRecurrent.this,AccountsList.class);
			             startActivityForResult(payfromIntent,TOACCOUNTS);
			            }
			 });
			  
			 // Starts with the extra fields collapsed, matching showMore being false.
			 hideMoreOptions();
	}

	private void hideMoreOptions() {
		addtransferrecurrent_editpaymentstatus.setVisibility(View.GONE); 
	    addtransferrecurrent_editpaymentmethod.setVisibility(View.GONE); 
	    addtransferrecurrent_editnotes.setVisibility(View.GONE); 
	    addtransferrecurrent_paymentstatus.setVisibility(View.GONE); 
	    addtransferrecurrent_paymentmethod.setVisibility(View.GONE); 
	    addtransferrecurrent_notes.setVisibility(View.GONE); 
		
	}

	private void showMoreOptions() {
		 addtransferrecurrent_editpaymentstatus.setVisibility(View.VISIBLE); 
		 addtransferrecurrent_editpaymentmethod.setVisibility(View.VISIBLE); 
		 addtransferrecurrent_editnotes.setVisibility(View.VISIBLE); 
		 addtransferrecurrent_paymentstatus.setVisibility(View.VISIBLE); 
		 addtransferrecurrent_paymentmethod.setVisibility(View.VISIBLE); 
		 addtransferrecurrent_notes.setVisibility(View.VISIBLE); 
		
	}

	/**
	 * Saving goes ahead only when MenuScreen.rs.checkStartDate accepts mainfromdate. Otherwise a
	 * toast reports the start-date message and nothing is stored.
	 */
	private void saveButtonClicked() {
		
		if(MenuScreen.rs.checkStartDate(cxt,mainfromdate) == true){
			       saveRecurrent();
			       MenuScreen.showAD();
		}
		else{
		    	  Toast.makeText(getBaseContext(),getResources().getString(R.string.cycle_startdate_mess), Toast.LENGTH_SHORT).show();
		}
					
	 }



	/**
	 * Checks run in order: both account names set and both amount strings non-empty, then the two
	 * account names differ, then currencyCheck. The first failure shows its toast and stops. Empty
	 * notes become "NILL" in the field itself before the record is written.
	 */
	protected void saveRecurrent() {

		if((addtransferrecurrent_editfromacct.getText().toString()).equals("") || (addtransferrecurrent_edittoacct.getText().toString()).equals("") || toaccount_mainamount.equals("") || fromaccount_mainamount.equals("") )
		  Toast.makeText(getBaseContext(),getResources().getString(R.string.fillallfields), Toast.LENGTH_SHORT).show();
		else if((addtransferrecurrent_editfromacct.getText().toString()).equals(addtransferrecurrent_edittoacct.getText().toString()))
		Toast.makeText(getBaseContext(),getResources().getString(R.string.from_and_toaccounts_cannot_be_same), Toast.LENGTH_SHORT).show();
		else if(currencyCheck()){
		  if((addtransferrecurrent_editnotes.getText().toString()).equals(""))
			   addtransferrecurrent_editnotes.setText("NILL");
		  addRecurrentTransfer();
		 }
	}
	
	/**
	 * Builds today and the same day one year later as zero-padded year-month-day strings. Calendar
	 * months are zero-based, so index 2 becomes 3 and then "03", and day 5 becomes "05". That
	 * gives year-03-05 and (year+1)-03-05.
	 */
	private void setCycleDates() {
			
			Calendar cal = Calendar.getInstance(); 
			int getyear=cal.get(Calendar.YEAR);
			int getmonth=cal.get(Calendar.MONTH);
			int getday=cal.get(Calendar.DATE);
			
			/** Next Year **/
			int endyear=getyear+1;
			
			int actualmonth=getmonth+1;
			String date;
			String month;
			
			/** Zero-padding day and month to two digits **/
			if(getday<10){
				 date="0"+getday;
			}else{
				 date=""+getday;
			}
			if(actualmonth<10){
				 month="0"+actualmonth;
			}else{
				 month=""+actualmonth;
			}
			this.mainfromdate=getyear+"-"+month+"-"+date;
			this.maintodate=endyear+"-"+month+"-"+date;
			
		}
	
	
	/**
	 * Amounts are compared as strings: the same currency needs equal amounts, and different
	 * currencies need differing amounts. Same currency with "25.00" twice passes, but with "25.00"
	 * and "30.00" it fails. Different currencies with "25.00" twice fail, but with "25.00" and
	 * "30.00" they pass. Each failure shows its own long toast.
	 */
	protected boolean currencyCheck() {
		boolean currcheck=false;
		
		if(fromacctcurrency.equals(toacctcurrency)&&(fromaccount_mainamount.equals(toaccount_mainamount)))
		 currcheck=true;
		else if(fromacctcurrency.equals(toacctcurrency)){
			Toast.makeText(getBaseContext(),getResources().getString(R.string.twoacounts_of_samecurrency_must_have_same_amount),Toast.LENGTH_LONG).show();
		currcheck=false;
		}
		else if(fromaccount_mainamount.equals(toaccount_mainamount)){
		Toast.makeText(getBaseContext(),getResources().getString(R.string.twoacounts_of_differentcurrency_cannot_have_same_amount),Toast.LENGTH_LONG).show();
		currcheck=false;
		}
		else
			 currcheck=true;
		
		return currcheck;
	}

	
	

	/**
	 * The last and next due dates both start at the start date. The status is taken from
	 * statusarray by spinner position and the cycle and method from the selected items. The screen
	 * closes right after the call.
	 */
	protected void addRecurrentTransfer() {
		RecurrentUpdating recur= new RecurrentUpdating();
		String currentdate=MenuScreen.rs.getCurrentDate();
		String lastdue=mainfromdate;
		String nextdue=mainfromdate;
		recur.addRecurrent(cxt, currentdate, "NILL",
				"NILL", addtransferrecurrent_editcycle.getSelectedItem().toString(), mainfromdate,lastdue, 
				maintodate,nextdue, fromaccount_mainamount,
				toaccount_mainamount,(addtransferrecurrent_edittoacct.getText().toString()) ,
				(addtransferrecurrent_editfromacct.getText().toString()),addtransferrecurrent_editnotes.getText().toString(),
				"stub",getResources().getString(R.string.transfer), fromacctcurrency,
				statusarray[addtransferrecurrent_editpaymentstatus.getSelectedItemPosition()].toString(),
				addtransferrecurrent_editpaymentmethod.getSelectedItem().toString(),
				"NILL", ending,addfuturedate,toacctcurrency);
		
		finish();		
		
	}

	/**
	 * Each branch acts only on the result code its child returns (5 for accounts, 7 for dates, 6
	 * for the calculator) and reads the matching extras.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		   
	     case FROMACCOUNTS:
	     		if(resultCode==5){
	     		  String cName=data.getStringExtra("acctName");
	     		  // The account's currency replaces the stored one, and the unchanged raw amount
	     		  // is reformatted in it.
	     		  fromacctcurrency=data.getStringExtra("acctCurrency");
	     		  addtransferrecurrent_editfromacct.setText(cName);
	     		  addtransferrecurrent_editfromamount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(fromaccount_mainamount),fromacctcurrency));
	     		  break;
	     		}
	     	
	     case TOACCOUNTS:
	    	 if(resultCode==5){
	     		  String cName=data.getStringExtra("acctName");
	     		  toacctcurrency=data.getStringExtra("acctCurrency");
	     		  addtransferrecurrent_edittoacct.setText(cName);
	     		  addtransferrecurrent_edittoamount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(toaccount_mainamount),toacctcurrency));
	     		  break;
	     		}
	     	
	     case RECURRENTDATES:
	    	 if(resultCode==7){
	    		 mainfromdate=data.getStringExtra("fromdate");
	  			 maintodate=data.getStringExtra("todate");
	  			 ending=data.getStringExtra("ending");
	 			 addfuturedate=data.getStringExtra("addfuturedate");
	  			// An end equal to the noend text is shown as it is, since only real dates go
	  			// through getDateInFormat.
	  			if(maintodate.equals(getResources().getString(R.string.noend))){
	  				addtransferrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate)+"\n"+maintodate);
	  			}
		  		else{
		  			addtransferrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt,mainfromdate)+"\n"+MenuScreen.rs.getDateInFormat(cxt,maintodate));
		  		}
	    		 break;
	    	 }
	    	 
	     case FROMCALCULATOR:
	     	if(resultCode==6){
	     		String CalDisplost1=data.getStringExtra("Selectedamount");
	     		 // Commas become dots so Double.parseDouble accepts the value. For example,
	     		 // "12,50" becomes "12.50", which is then both stored and formatted.
	     		 CalDisplost1=CalDisplost1.replace(",", ".");
	     		 fromaccount_mainamount=CalDisplost1;
	     		addtransferrecurrent_editfromamount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(CalDisplost1),fromacctcurrency));     	 
	     		break;
	     	}
	     case TOCALCULATOR:
		     	if(resultCode==6){
		     		String CalDisplost1=data.getStringExtra("Selectedamount");
		     		 // Same comma-to-dot step as the from amount, stored in toaccount_mainamount
		     		 // and formatted in the to account's currency.
		     		 CalDisplost1=CalDisplost1.replace(",", ".");
		     		 toaccount_mainamount=CalDisplost1;
		     		 addtransferrecurrent_edittoamount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(CalDisplost1),toacctcurrency));     	 
		     	}
		     	break;
	  }
	  
	 
		}
	

}
