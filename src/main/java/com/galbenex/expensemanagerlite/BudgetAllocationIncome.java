/*
 * Edits one category's income budget. onCreate looks up a stored row for the main category,
 * subcategory and currency passed in the Intent, then fills the amount, cycle, start date, type
 * tabs and rollover fields. With no stored row it starts from zero amounts, rollover off and
 * today's date. Amounts come back from the Calculator activity through onActivityResult, the start
 * date comes from a date picker, and the type comes from three tab buttons; all of these land in
 * shared fields such as mainamount, maindate, type and rollovercheck. Saving checks the start
 * date, picks one add...budget method by the selected cycle, computes the cycle end date, writes
 * the row, closes the database and finishes. Delete asks for confirmation first.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Screen class and click listener for the three type tabs and the start-date field; the other
 * buttons use their own anonymous listeners.
 */
public class BudgetAllocationIncome extends Activity implements View.OnClickListener
{
	/**
	 * Id passed to showDialog for the start-date picker and matched in onCreateDialog.
	 */
	private final int DATE_DIALOG = 1;
	private final int DELETE = 4;
	Button budgetalloc_fixed,budgetalloc_variable,budgetalloc_discretionary;
	TextView budgetalloc_amountedit,budgetalloc_cycledateedit,budgetalloc_rolloveramountedit;					
	Spinner budgetalloc_cycleedit;
	String subcat,maincat,catimage;
	String[] cyclearray;
	Context cxt;
	/**
	 * type holds the localized fixed, variable or discretionary string; maindate is the start date
	 * as yyyy-MM-dd; rollovercheck holds the localized on or off string. Amounts are kept as
	 * strings with a dot decimal separator so Double.parseDouble can read them.
	 */
	String type,maindate,rollovercheck,mainamount,initialrollover_amount,currency;
	DBAdapt db;
	CheckBox budgetalloc_rollovercheck;
	/**
	 * Drawable ids for the left, center and right tab backgrounds, chosen once in onCreate by
	 * theme, plus the text colors for selected and unselected tabs.
	 */
	int tab_selected_textcolor,tab_unselected_textcolor,tab_left_selected,tab_left_unselected,tab_right_selected,tab_right_unselected,tab_center_selected,tab_center_unselected;

	/**
	 * Request code for the amount calculator; onActivityResult also expects this value as the
	 * result code for both calculator requests.
	 */
	public static final int CALCULATOR=6;		
		
	/**
	 * Selected start date. The month is zero-based like Calendar.MONTH, so 0 is the first month.
	 * It is set in onCreate and by the date picker, and read by updateDateDisplay.
	 */
	private int year;
    private int month;
    private int day;

	/**
	 * Id of the delete-confirmation dialog built in onCreateDialog.
	 */
	public static final int BUDGETDELETE_DIALOG=7;	
	
	/**
	 * Request code for the rollover-amount calculator, so onActivityResult can tell which field
	 * the returned amount belongs to.
	 */
	public static final int ROLLOVER_CALCULATOR=15;	
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

		// The theme is set before super.onCreate and setContentView so the inflated views pick it
		// up.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.budgetallocationincome);
        
        cxt=this;
        
        TextView budgetalloc_title=(TextView)findViewById(R.id.budgetalloc_title);
        budgetalloc_title.setText(getResources().getString(R.string.set_budget));
        
        RelativeLayout budgetalloc_layout=(RelativeLayout)findViewById(R.id.budgetalloc_layout);
        budgetalloc_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
        
        FrameLayout budgetalloc_titleframe=(FrameLayout)findViewById(R.id.budgetalloc_titleframe);
        budgetalloc_titleframe.setBackgroundColor(Color.parseColor("#8f21ff"));
        
        // Cycle strings for the spinner; their order defines the positions that returnSpinnerPos
        // returns.
        cyclearray=getResources().getStringArray(R.array.budgetrepeat_array);
        // Default type when no stored budget exists; a stored row overrides it below.
        type=getResources().getString(R.string.fixed);
        
        Typeface face=Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf");
        budgetalloc_rollovercheck=(CheckBox)findViewById(R.id.budgetalloc_rollovercheck);
        budgetalloc_rollovercheck.setTypeface(face);
        budgetalloc_rolloveramountedit=(TextView)findViewById(R.id.budgetalloc_rolloveramountedit);
         
        TextView budgetalloc_expensetype=(TextView)findViewById(R.id.budgetalloc_expensetype);
        budgetalloc_expensetype.setText(getResources().getString(R.string.type));
        
        budgetalloc_amountedit=(TextView)findViewById(R.id.budgetalloc_amountedit);
        budgetalloc_cycleedit=(Spinner)findViewById(R.id.budgetalloc_cycleedit);
        budgetalloc_cycledateedit=(TextView)findViewById(R.id.budgetalloc_cycledateedit);
        
        budgetalloc_fixed=(Button)findViewById(R.id.budgetalloc_fixed);
        budgetalloc_variable=(Button)findViewById(R.id.budgetalloc_variable);
        budgetalloc_discretionary=(Button)findViewById(R.id.budgetalloc_discretionary);     

        
        Button budgetalloc_back=(Button)findViewById(R.id.budgetalloc_back);
        Button budgetalloc_save=(Button)findViewById(R.id.budgetalloc_save);
        Button budgetalloc_delete=(Button)findViewById(R.id.budgetalloc_delete);
        Button budgetalloc_history=(Button)findViewById(R.id.budgetalloc_history);
        
        // The dark variant of each tab drawable is picked when the menu theme is the Sherlock
        // NoActionBar style.
        tab_left_selected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetincome_left_selected_black:R.drawable.tab_budgetincome_left_selected;
        tab_left_unselected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetincome_left_unselected_black:R.drawable.tab_budgetincome_left_unselected;
        tab_center_selected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetincome_center_selected_black:R.drawable.tab_budgetincome_center_selected;
        tab_center_unselected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetincome_center_unselected_black:R.drawable.tab_budgetincome_center_unselected;
        tab_right_selected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetincome_right_selected_black:R.drawable.tab_budgetincome_right_selected;
        tab_right_unselected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetincome_right_unselected_black:R.drawable.tab_budgetincome_right_unselected;
        
        Display display = getWindowManager().getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size);
    	// Half the screen width minus 30 pixels, shared as a minimum width by the three fields
    	// below; for example, a width of 720 gives 330.
    	int button_width=(size.x/2)-30;
    	
    	budgetalloc_amountedit.setMinimumWidth(button_width);
    	budgetalloc_cycledateedit.setMinimumWidth(button_width);
    	budgetalloc_rollovercheck.setMinimumWidth(button_width);
    	
        // Key of the budget row: main category, subcategory and currency. The currency may be
        // replaced by the stored value below.
        maincat=getIntent().getStringExtra("maincat");
        subcat=getIntent().getStringExtra("subcat");
        currency=getIntent().getStringExtra("currency");
        catimage=getIntent().getStringExtra("catimage");
        
        tab_unselected_textcolor=getResources().getColor(R.color.budgetincome_color);
        tab_selected_textcolor=Color.WHITE;
        
        budgetalloc_save.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View arg0) 
			{
				saveButtonClicked();
			}
		});
        
        budgetalloc_delete.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View arg0) 
			{
				deleteButtonClicked();
			}
		});
        
        // Back leaves without writing anything; only the save path updates the database.
        budgetalloc_back.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View arg0) 
			{
				finish();
			}
		});
        
        String budgethistory=getResources().getString(R.string.budget_history);
        budgetalloc_history.setText(budgethistory);
        
        // Both views are overridden so the closed spinner and its dropdown use the menu spinner
        // color and the monofonto font; both take their text from cyclearray by position.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnerlist_right, cyclearray)
        {
        	@Override
        	public View getView(int position, View convertView, ViewGroup parent) 
        	{
        	View v = super.getView(position, convertView, parent);
        	((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
        	((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
        	((TextView) v).setText(cyclearray[position]); 
        	return v;
        	}

        	@Override
        	public View getDropDownView(int position, View convertView, ViewGroup parent) 
        	{
        	View v = super.getDropDownView(position, convertView, parent);
        	((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
        	((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
        	((TextView) v).setText(cyclearray[position]); 
        	return v;
        	}
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        budgetalloc_cycleedit.setAdapter(adapter);  
                
        budgetalloc_history.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View arg0) 
			{
				// The history screen receives the same key under capitalized extra names.
				Intent i=new Intent(BudgetAllocationIncome.this,BudgetHistoryIncome.class);
				i.putExtra("Subcat", subcat);
				i.putExtra("Maincat", maincat);
				i.putExtra("Currency", currency);
				startActivity(i);
			}
		});
        
        /***************** Rollover Amount Calculator Activity *********************************************************/
		budgetalloc_rolloveramountedit.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				// The amount chosen here arrives in onActivityResult under ROLLOVER_CALCULATOR.
				Intent calIntent=new Intent(BudgetAllocationIncome.this,Calculator.class);
				startActivityForResult(calIntent,ROLLOVER_CALCULATOR);	
			}
		});
        
        /***************** Amount Calculator Activity *********************************************************/
		budgetalloc_amountedit.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				// The amount chosen here arrives in onActivityResult under CALCULATOR.
				Intent calIntent=new Intent(BudgetAllocationIncome.this,Calculator.class);
				startActivityForResult(calIntent,CALCULATOR);	
			}
		});
      
        
        // An IOException from createDataBase is only printed; openDataBase still runs afterwards.
        db=new DBAdapt(this);
    	try 
		{
			db.createDataBase();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		db.openDataBase();
		// Defaults used when no stored row exists: amount zero, rollover amount zero, rollover
		// off.
		mainamount="0";
		initialrollover_amount="0";
		rollovercheck=getResources().getString(R.string.off);
		
		// Only the first row is read. Its columns are type, amount, cycle, start date, rollover
		// flag, initial rollover amount and currency, in that order.
		Cursor cur=db.getAllocatedBudgetIncome(maincat,subcat,currency);
		if(cur.getCount() > 0)
	    {
	    	cur.moveToFirst();
	    	type=cur.getString(0).toString();
	    	// Commas are replaced with dots so that a stored 12,50 parses as 12.50.
	    	mainamount=cur.getString(1).toString().replace(",",".");
	    	budgetalloc_amountedit.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(mainamount),currency));
	    	
	    	maindate=cur.getString(3).toString();
	    	budgetalloc_cycledateedit.setText(MenuScreen.rs.getDateInFormat(cxt,maindate));
	    	
	    	String cyc=cur.getString(2).toString();
	    	budgetalloc_cycleedit.setSelection(returnSpinnerPos(cyc));
	    	
	    	rollovercheck=cur.getString(4).toString();
	    	initialrollover_amount=cur.getString(5).toString();
	    	currency=cur.getString(6).toString();
	    }
	    if(cur!=null){cur.close();}
		// Tabs are styled only after type may have been replaced by the stored value.
		setIncomeTypeBackground();
		
		// Any stored flag other than the off string checks the box.
		if(rollovercheck.equals(getResources().getString(R.string.off)))
		   budgetalloc_rollovercheck.setChecked(false);
	   else
		   budgetalloc_rollovercheck.setChecked(true);
		
		// "NILL" is shown as zero. The field itself keeps "NILL", so that value is saved back
		// unchanged unless the rollover calculator returns a new amount.
		if(initialrollover_amount.equals("NILL"))
			budgetalloc_rolloveramountedit.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble("0"),currency));
	    else
	    	budgetalloc_rolloveramountedit.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(initialrollover_amount),currency));

	   
		// With no stored row the picker starts at today. Otherwise the stored yyyy-MM-dd is split
		// and one is subtracted from the month, because Calendar months count from 0, so 03
		// becomes 2.
		if(maindate==null)
		{
			final Calendar c = Calendar.getInstance();
	        year = c.get(Calendar.YEAR);
	        month = c.get(Calendar.MONTH);
	        day = c.get(Calendar.DAY_OF_MONTH);
		}
		else
		{
			String dd=maindate;
			String[] d=dd.split("[-]");
			year=Integer.parseInt(d[0]);
			month=Integer.parseInt(d[1])-1;
			day=Integer.parseInt(d[2]);
		}
		
		// The listener is attached after the setChecked calls above, so loading the checkbox does
		// not rewrite rollovercheck; only user toggles do.
		budgetalloc_rollovercheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	 	  {
			
			public void onCheckedChanged(CompoundButton arg0, boolean ischecked) 
			{
				if(ischecked)
					rollovercheck=getResources().getString(R.string.on);
				else
					rollovercheck=getResources().getString(R.string.off);
			}
		});
		
		// Rebuilds maindate from year, month and day, so maindate is non-null once onCreate ends;
		// the save methods rely on this when they split it.
		updateDateDisplay();
		
		// These four views are handled by this class's onClick switch.
		budgetalloc_cycledateedit.setOnClickListener(this);
		budgetalloc_fixed.setOnClickListener(this);
		budgetalloc_variable.setOnClickListener(this);
		budgetalloc_discretionary.setOnClickListener(this);
        
    }
   
    private void saveButtonClicked() 
  	{
  		// The start date must pass checkStartDate; otherwise only a toast is shown and nothing is
  		// saved.
  		if(MenuScreen.rs.checkStartDate(cxt,maindate))
  			saveBudgetIncome();
  		else
  			Toast.makeText(getBaseContext(),getResources().getString(R.string.cycle_startdate_mess),Toast.LENGTH_SHORT).show();
  	}
	
  	@SuppressWarnings("deprecation")
    private void deleteButtonClicked() 
	{
		// The dialog is built in onCreateDialog; deletion happens only from its Yes button.
		showDialog(BUDGETDELETE_DIALOG);
	}
    		
	/**
	 * Applies the selected-tab look for the current type. Any value other than fixed or variable
	 * is shown as discretionary. The styling matches the cases in onClick.
	 */
	private void setIncomeTypeBackground()
	{
		
		if(type.equals(getResources().getString(R.string.fixed)))
		{
			budgetalloc_fixed.setBackgroundResource(tab_left_selected);
			budgetalloc_variable.setBackgroundResource(tab_center_unselected);
			budgetalloc_discretionary.setBackgroundResource(tab_right_unselected);	
			budgetalloc_fixed.setTextColor(tab_selected_textcolor);
			budgetalloc_variable.setTextColor(tab_unselected_textcolor);
			budgetalloc_discretionary.setTextColor(tab_unselected_textcolor);
		}
		else if(type.equals(getResources().getString(R.string.variable)))
		{
			budgetalloc_fixed.setBackgroundResource(tab_left_unselected);
			budgetalloc_variable.setBackgroundResource(tab_center_selected);
			budgetalloc_discretionary.setBackgroundResource(tab_right_unselected);
			budgetalloc_fixed.setTextColor(tab_unselected_textcolor);
			budgetalloc_variable.setTextColor(tab_selected_textcolor);
			budgetalloc_discretionary.setTextColor(tab_unselected_textcolor);
		}
		else
		{
			budgetalloc_fixed.setBackgroundResource(tab_left_unselected);
			budgetalloc_variable.setBackgroundResource(tab_center_unselected);
			budgetalloc_discretionary.setBackgroundResource(tab_right_selected);
			budgetalloc_fixed.setTextColor(tab_unselected_textcolor);
			budgetalloc_variable.setTextColor(tab_unselected_textcolor);
			budgetalloc_discretionary.setTextColor(tab_selected_textcolor);
		}
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		String camount;
		switch(requestCode)
		{
			// Commas become dots so the value parses. The formatted text is shown, while
			// mainamount keeps the plain number for saving.
			case CALCULATOR:if(resultCode==CALCULATOR)
					        {
								mainamount=data.getStringExtra("Selectedamount").replace(",",".").replace(",",".");
								budgetalloc_amountedit.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(mainamount), currency));
					        }
			
							break;
			// This request also requires result code CALCULATOR. The raw returned text is shown,
			// and the dot-normalized copy is the one that gets saved.
			case ROLLOVER_CALCULATOR:if(resultCode==CALCULATOR)
					                 {
										camount=data.getStringExtra("Selectedamount");
										initialrollover_amount=camount.replace(",",".");
										budgetalloc_rolloveramountedit.setText(camount);
					                 }
									 break;
		
		}
		
	}
	
    /**
     * Calls the budget and history delete methods with the same key, then closes the database and
     * ends the screen. It is called only from the confirmation dialog's Yes button.
     */
    private void deleteBudgetIncome()
    {
    	db.deleteBudgetIncome(maincat,subcat,currency);
    	db.deleteBudgetHistoryIncome(maincat,subcat,currency);
    	db.close();
    	finish();
    }
    
    /**
     * Maps a stored cycle string to its spinner index. The indices must match the order of the
     * cycle array; a string that matches nothing falls back to 0, the weekly entry.
     */
    private int returnSpinnerPos(String cyc)
    {
    	int position = 0;
    	
    	if(cyc.equals(getResources().getString(R.string.weekly)))
    			position=0;
    	else if(cyc.equals(getResources().getString(R.string.every_2weeks)))
    			position=1;
    	else if(cyc.equals(getResources().getString(R.string.every_4weeks)))
    			position=2;
    	else if(cyc.equals(getResources().getString(R.string.monthly)))
    			position=3;
    	else if(cyc.equals(getResources().getString(R.string.every_2months)))
    			position=4;
    	else if(cyc.equals(getResources().getString(R.string.every_4months)))
    			position=5;
    	else if(cyc.equals(getResources().getString(R.string.every_6months)))
    			position=6;
    	else if(cyc.equals(getResources().getString(R.string.yearly)))
    			position=7;
    	
    	return position;
    	
    }
    
	@Override
	protected void onDestroy()
	{
		// Closes the database. The save and delete paths already close it before finish, so on
		// those paths this is a second close.
		db.close();
		super.onDestroy();
	}

	/*********************************** Cycle start date *************************************/
	@SuppressWarnings("deprecation")
	public void showDateDialog(View v) 
	{
       // Opens the same start-date picker as tapping the date field.
       showDialog(DATE_DIALOG);
       
    }

    @SuppressWarnings("deprecation")
	@Override
    protected Dialog onCreateDialog(int id) 
    {
    	// With the deprecated managed dialogs, the Activity caches each dialog by id, so this runs
    	// only the first time an id is shown. An id not handled here returns null.
    	super.onCreateDialog(id);
    	Dialog ad1 = null;
    	switch(id) 
    	{
    	
    		case DATE_DIALOG:
    				// The picker opens on the current year, the zero-based month and the day
    				// fields.
    				ad1= new DatePickerDialog(this,dateSetListener,year, month, day);
    				break;
    				
    		case BUDGETDELETE_DIALOG:
    								 AlertDialog.Builder ab1=new AlertDialog.Builder(this);
    								 ab1.setTitle(getResources().getString(R.string.delete));
    								 ab1.setMessage(getResources().getString(R.string.confirm_message));
    								 // The dialog cannot be cancelled, so the user must choose Yes
    								 // or No.
    								 ab1.setCancelable(false);
    								 ab1.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() 
    								 {
										
										public void onClick(DialogInterface dialog, int which) 
										{
											// deleteBudgetIncome already finishes the activity;
											// the toast uses the base context, and the dialog is
											// dismissed afterwards.
											deleteBudgetIncome();
											Toast.makeText(getBaseContext(),getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
											dialog.dismiss();
										}
									});
    								 ab1.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() 
    								 {
										public void onClick(DialogInterface dialog, int which) 
										{
											dialog.dismiss();
										}
									});
    								 ad1=ab1.create();
    								break;
    	
      }
	    
      return ad1;
      }
    
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
    {
			
	    // pMonth is zero-based, matching the month field.
	    public void onDateSet(DatePicker view, int pYear,int pMonth, int pDay) 
	    {
	       year = pYear;
	       month = pMonth;
	       day = pDay;
	    
	       updateDateDisplay();
	    }
	    
	};
    
    private void updateDateDisplay() 
    {
	       // One is added to the month, and zero padding builds yyyy-MM-dd. For example, month
	       // index 2 and day 5 give -03-05 after the year.
	       int actualmonth =month+1;
	       String y=""+year,d,m;
	       if(day<10)
	    		  d="0"+day;
	    	   else
	    		   d=""+day;
	       if(actualmonth<10)
	    		  m="0"+actualmonth;
	    	   else
	    		   m=""+actualmonth;
	    	   	   
	       maindate=new StringBuilder(""+y).append("-").append(m).append("-").append(d).toString();
	    	   
	       budgetalloc_cycledateedit.setText(MenuScreen.rs.getDateInFormat(cxt,maindate));
	     }
    
    @SuppressWarnings("deprecation")
    public void onClick(View v) 
	{
		switch(v.getId())
		{
			// Each tab case applies the same styling as setIncomeTypeBackground and stores the
			// matching localized type string, which the save methods write.
			case R.id.budgetalloc_fixed:
										 budgetalloc_fixed.setBackgroundResource(tab_left_selected);
										 budgetalloc_variable.setBackgroundResource(tab_center_unselected);
										 budgetalloc_discretionary.setBackgroundResource(tab_right_unselected);										 
										 budgetalloc_fixed.setTextColor(tab_selected_textcolor);
										 budgetalloc_variable.setTextColor(tab_unselected_textcolor);
										 budgetalloc_discretionary.setTextColor(tab_unselected_textcolor);
										 type=getResources().getString(R.string.fixed);
										 break;
			case R.id.budgetalloc_variable:
										 budgetalloc_fixed.setBackgroundResource(tab_left_unselected);
										 budgetalloc_variable.setBackgroundResource(tab_center_selected);
										 budgetalloc_discretionary.setBackgroundResource(tab_right_unselected);
										 budgetalloc_fixed.setTextColor(tab_unselected_textcolor);
										 budgetalloc_variable.setTextColor(tab_selected_textcolor);
										 budgetalloc_discretionary.setTextColor(tab_unselected_textcolor);
										 type=getResources().getString(R.string.variable);
										 break;
			case R.id.budgetalloc_discretionary:
										 budgetalloc_fixed.setBackgroundResource(tab_left_unselected);
										 budgetalloc_variable.setBackgroundResource(tab_center_unselected);
										 budgetalloc_discretionary.setBackgroundResource(tab_right_selected);
										 budgetalloc_fixed.setTextColor(tab_unselected_textcolor);
										 budgetalloc_variable.setTextColor(tab_unselected_textcolor);
										 budgetalloc_discretionary.setTextColor(tab_selected_textcolor);
										 type=getResources().getString(R.string.discretionary);
										break;
			// Shows the start-date picker built in onCreateDialog.
			case R.id.budgetalloc_cycledateedit: showDialog(DATE_DIALOG);
												 break;
		
		}
		
	}
	
   	/********************************* Save Budget Income *********************************************************/
   	
   	private void saveBudgetIncome()
   	{
   		// Only empty amount text is rejected; once an amount is set, the field holds formatted
   		// text.
   		if(budgetalloc_amountedit.getText().toString().equals(""))
   			Toast.makeText(getBaseContext(),getResources().getString(R.string.enter_amount), Toast.LENGTH_SHORT).show();
   		else
   		{
   			// Dispatches on the selected cycle string, and each branch computes its own end date,
   			// saves and finishes. A selection that matches none of the eight strings saves
   			// nothing.
   			if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.weekly)))
   					addWeeklyBudget();
   			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_2weeks)))
   					add2weeksbudget();
   			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_4weeks)))
   					add4weeksbudget();
   			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.monthly)))
   					addMonthlyBudget();
   			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_2months)))
   					add2monthssbudget();
   			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_4months)))
   					add4monthsbudget();
   			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_6months)))
   					add6monthsbudget();
   			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.yearly)))
   				addyearlybudget();
   		
   		}
   					

   	}
   	/********************************Add Yearly budget****************************************************************/
   	private void addyearlybudget()
   	{
   		// Builds the end date from maindate. GregorianCalendar is lenient, so day 0 rolls back to
   		// the last day of the previous month. For example, a start on day 1 of month 3 gives day 0
   		// of month 3 next year, stored as the last day of month 2.
   		Calendar cal1=new GregorianCalendar();
   		String date=maindate;
	    String[] from=date.split("[-]");
	    
	    int month=Integer.parseInt(from[1])-1;
	    int year=Integer.parseInt(from[0]);
	    int day=Integer.parseInt(from[2]);
   		
	    year+=1;
	    
	    // the cycle ends the day before the same date one year later
   		cal1.set(year,month,day-1);
   		
   		// Reads back the normalized fields; the month is turned back into a one-based number for
   		// the stored text.
   		year=cal1.get(Calendar.YEAR);
  		month=cal1.get(Calendar.MONTH)+1;
  	    day=cal1.get(Calendar.DAY_OF_MONTH);
  	    
  	    String actualmonth,actualday;
     	// Zero padding keeps the end date in the same yyyy-MM-dd form as maindate.
     	if(month<10)
     		 actualmonth="0"+month;
     	else
     		 actualmonth=""+month;
     	
     	if(day<10)
     		 actualday="0"+day;
     	else
     		 actualday=""+day;

     	// Stores type, amount, cycle text, start date, computed end date, rollover flag and
     	// rollover amount under the category and currency key, then closes the database and leaves
     	// the screen.
     	db.updateBudgetIncome(maincat,subcat,catimage,type,mainamount,budgetalloc_cycleedit.getSelectedItem().toString(),maindate,new StringBuilder(year+"").append("-").append(actualmonth).append("-").append(actualday).toString(),rollovercheck,initialrollover_amount,currency);
		db.close();
		finish();
  	
   	}
   	
	/********************************Add 6 months budget****************************************************************/
	private void add6monthsbudget()
	{
		// cal holds the start date and is read only for its month length in the day<=0 branch;
		// cal2 produces the end date.
		Calendar cal=new GregorianCalendar();
		Calendar cal2=new GregorianCalendar();
		
		String date=maindate;	
	    String[] from=date.split("[-]");
	    int month=Integer.parseInt(from[1])-1;
	    int year=Integer.parseInt(from[0]);
	    int day=Integer.parseInt(from[2]);
	    
	    cal.set(year,month,day);
	    
	    // Six months on, minus one day. The lenient calendar carries months past 11 into the next
	    // year, so a start on day 1 of month 10 sets index 15 and day 0, which becomes the last
	    // day of month 3 of the next year.
	    month+=6;
	    
	    cal2.set(year,month,day-1);
	
    	year=cal2.get(Calendar.YEAR);
   		month=cal2.get(Calendar.MONTH)+1;
   	    day=cal2.get(Calendar.DAY_OF_MONTH);
   	    
   	    // Guards a non-positive day: the month steps back and the day becomes the length of the
   	    // start month.
   	    if(day<=0)
   	    {
   	    	month=month-1;
   	    	day=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
   	    }
   	            
        String actualmonth,actualday;
       	if(month<10)
       		 actualmonth="0"+month;
       	else
       		 actualmonth=""+month;
       	
       	if(day<10)
       		 actualday="0"+day;
       	else
       		 actualday=""+day;

      	db.updateBudgetIncome(maincat,subcat,catimage,type,mainamount,budgetalloc_cycleedit.getSelectedItem().toString(),maindate,new StringBuilder(year+"").append("-").append(actualmonth).append("-").append(actualday).toString(),rollovercheck,initialrollover_amount,currency);
		db.close();
		finish();
		
	}
	
	/********************************Add 4 months budget****************************************************************/
		private void add4monthsbudget()
		{
			Calendar cal=new GregorianCalendar();
			Calendar cal2=new GregorianCalendar();
			
			String date=maindate;	
		    String[] from=date.split("[-]");
		    int month=Integer.parseInt(from[1])-1;
		    int year=Integer.parseInt(from[0]);
		    int day=Integer.parseInt(from[2]);
		    
		    cal.set(year,month,day);
		    
		    // Same scheme as the six-month cycle with four months. A start on day 15 of month 11
		    // sets index 14 and day 14, which normalizes to day 14 of month 3 of the next year.
		    month+=4;
		    
		    cal2.set(year,month,day-1);

		    
	    	year=cal2.get(Calendar.YEAR);
       		month=cal2.get(Calendar.MONTH)+1;
       	    day=cal2.get(Calendar.DAY_OF_MONTH);
       	    
       	    if(day<=0)
       	    {
       	    	month=month-1;
       	    	day=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
       	    }
       	            
            String actualmonth,actualday;
           	if(month<10)
           		 actualmonth="0"+month;
           	else
           		 actualmonth=""+month;
           	
           	if(day<10)
           		 actualday="0"+day;
           	else
           		 actualday=""+day;

          	db.updateBudgetIncome(maincat,subcat,catimage,type,mainamount,budgetalloc_cycleedit.getSelectedItem().toString(),maindate,new StringBuilder(year+"").append("-").append(actualmonth).append("-").append(actualday).toString(),rollovercheck,initialrollover_amount,currency);
			db.close();
			finish();
			
	}
	
		
	/******************************** 2 months budget from start date ****************************************************************/
	private void add2monthssbudget()
	{
		Calendar cal=new GregorianCalendar();
		Calendar cal2=new GregorianCalendar();
		
		String date=maindate;	
	    String[] from=date.split("[-]");
	    int month=Integer.parseInt(from[1])-1;
	    int year=Integer.parseInt(from[0]);
	    int day=Integer.parseInt(from[2]);
	    
	    cal.set(year,month,day);
	    
	    // Two months on, minus one day. Day 20 of month 12 gives index 13 and day 19, which
	    // becomes day 19 of month 2 of the next year.
	    month+=2;
	    
	    cal2.set(year,month,day-1);

	    
    	year=cal2.get(Calendar.YEAR);
   		month=cal2.get(Calendar.MONTH)+1;
   	    day=cal2.get(Calendar.DAY_OF_MONTH);
   	    
   	    if(day<=0)
   	    {
   	    	month=month-1;
   	    	day=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
   	    }
   	    
        String actualmonth,actualday;
       	if(month<10)
       		 actualmonth="0"+month;
       	else
       		 actualmonth=""+month;
       	
       	if(day<10)
       		 actualday="0"+day;
       	else
       		 actualday=""+day;

      	db.updateBudgetIncome(maincat,subcat,catimage,type,mainamount,budgetalloc_cycleedit.getSelectedItem().toString(),maindate,new StringBuilder(year+"").append("-").append(actualmonth).append("-").append(actualday).toString(),rollovercheck,initialrollover_amount,currency);
		db.close();
		finish();
		
	}
	
	
	/********************************Add Monthly budget****************************************************************/
	private void addMonthlyBudget()
	{
		Calendar cal=new GregorianCalendar();
		Calendar cal2=new GregorianCalendar();
		
	    String date=maindate;	
	    String[] from=date.split("[-]");
	    
	    int month=Integer.parseInt(from[1])-1;
	    int year=Integer.parseInt(from[0]);
	    // One is added to the day here, then below a month is added and two days are subtracted, a
	    // net of one month minus one day. For example, day 15 becomes 16, then day 14 of the next
	    // month.
	    int day=Integer.parseInt(from[2])+1;
	    
		// cal keeps the start date plus one day and supplies the month length in the two fallback
		// branches below.
		cal.set(year,month,day);
		 
        month=month+1;
		// A start on day 1 gives day 0 here, which the lenient calendar turns into the last day of
		// the start month, so the cycle covers that whole month.
		day=day-2;
		
		cal2.set(year,month,day);
		
		year=cal2.get(Calendar.YEAR);
  		month=cal2.get(Calendar.MONTH)+1;
  	    day=cal2.get(Calendar.DAY_OF_MONTH);
  	  
  	    
  	    // When the day is 0, the month steps back and the day becomes the month length of cal; the
  	    // -1 case below uses one day less.
  	    if(day==0)
  	    {
  	    	month=month-1;
  	    	day=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
  	    }
  	    
  	if(day==-1)
	    {
	    	month=month-1;
	    	day=cal.getActualMaximum(Calendar.DAY_OF_MONTH)-1;
	    }
  	            
        String actualmonth,actualday;
       	if(month<10)
       		 actualmonth="0"+month;
       	else
       		 actualmonth=""+month;
       	
       	if(day<10)
       		 actualday="0"+day;
       	else
       		 actualday=""+day;

      	cal2.getMaximum(Calendar.DAY_OF_MONTH);
      	 		
      	// Same update call as the other cycles, followed by closing the database and finishing.
      	db.updateBudgetIncome(maincat,subcat,catimage,type,mainamount,budgetalloc_cycleedit.getSelectedItem().toString(),maindate,new StringBuilder(year+"").append("-").append(actualmonth).append("-").append(actualday).toString(),rollovercheck,initialrollover_amount,currency);
		db.close();
		finish();
		
	}	
	
	
	/********************************* Add 4 weeks budget from the start date ***********************************************/
	
	private void add4weeksbudget()
	{
		// cal holds the start date and supplies the month length in the day==0 branch; cal2
		// produces the end date.
		Calendar cal=new GregorianCalendar();
		Calendar cal2=new GregorianCalendar();
		
		String date=maindate;	
	    String[] from=date.split("[-]");
	    
	    int month=Integer.parseInt(from[1])-1;
	    int year=Integer.parseInt(from[0]);
	    int day=Integer.parseInt(from[2]);
	    
	    cal.set(year,month,day);
	    
	    // Adding 27 days makes a 28-day cycle counting both ends. Day 10 of a 31-day month becomes
	    // 37, which normalizes to day 6 of the next month.
	    day=day+27;
	    
	    cal2.set(year,month,day);
	    
	    year=cal2.get(Calendar.YEAR);
  		month=cal2.get(Calendar.MONTH)+1;
  	    day=cal2.get(Calendar.DAY_OF_MONTH);
  	    
  	    // When the day is 0, the month steps back and the day becomes the start month's length.
  	    if(day==0)
  	    {
  	    	month=month-1;
  	    	day=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
  	    }
  	    
     	String actualmonth,actualday;
     	if(month<10)
     			 actualmonth="0"+month;
     	else
     		 actualmonth=""+month;
     	
     	if(day<10)
     		 actualday="0"+day;
     	else
     		 actualday=""+day;

     	// Saves the row with the computed end date, then closes the database and finishes.
     	db.updateBudgetIncome(maincat,subcat,catimage,type,mainamount,budgetalloc_cycleedit.getSelectedItem().toString(),maindate,new StringBuilder(year+"").append("-").append(actualmonth).append("-").append(actualday).toString(),rollovercheck,initialrollover_amount,currency);
		db.close();
		finish();
		
	}
	/**
	 * Two-week cycle, using the same flow as add4weeksbudget with a 13-day offset.
	 */
	private void add2weeksbudget()
	{
		Calendar cal=new GregorianCalendar();
		Calendar cal2=new GregorianCalendar();
		
		String date=maindate;	
	    String[] from=date.split("[-]");
	    
	    int month=Integer.parseInt(from[1])-1;
	    int year=Integer.parseInt(from[0]);
	    int day=Integer.parseInt(from[2]);
	    
	    cal.set(year,month,day);
	    
	    // Adding 13 days makes a 14-day cycle counting both ends. Day 25 of a 30-day month becomes
	    // 38, which normalizes to day 8 of the next month.
	    day=day+13;
	    
	    cal2.set(year,month,day);
	    
	    year=cal2.get(Calendar.YEAR);
  		month=cal2.get(Calendar.MONTH)+1;
  	    day=cal2.get(Calendar.DAY_OF_MONTH);
  		  
  	  
  	    // Same day==0 fallback as the four-week cycle, using the start month's length.
  	    if(day==0)
  	    {
  	    	month=month-1;
  	    	day=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
  	    }
  	    
     	String actualmonth,actualday;
     	if(month<10)
     			 actualmonth="0"+month;
     	else
     		 actualmonth=""+month;
     	
     	if(day<10)
     		 actualday="0"+day;
     	else
     		 actualday=""+day;

     	// Saves the row with the computed end date, then closes the database and finishes.
     	db.updateBudgetIncome(maincat,subcat,catimage,type,mainamount,budgetalloc_cycleedit.getSelectedItem().toString(),maindate,new StringBuilder(year+"").append("-").append(actualmonth).append("-").append(actualday).toString(),rollovercheck,initialrollover_amount,currency);
		db.close();
		finish();
		
	}
	/**
	 * Weekly cycle, using the same flow as the two- and four-week methods with a 6-day offset.
	 */
	private void addWeeklyBudget() 
	{
		Calendar cal=new GregorianCalendar();
		Calendar cal2=new GregorianCalendar();
		
		String date=maindate;	
	    String[] from=date.split("[-]");
	    
	    int month=Integer.parseInt(from[1])-1;
	    int year=Integer.parseInt(from[0]);
	    int day=Integer.parseInt(from[2]);
	    
	    cal.set(year,month,day);
	    
	    // Adding 6 days makes a 7-day cycle. Day 28 of a 30-day month becomes 34, which normalizes
	    // to day 4 of the next month; a month past 12 rolls into the next year.
	    day=day+6;
	    
	    cal2.set(year,month,day);
	    
	    year=cal2.get(Calendar.YEAR);
  		month=cal2.get(Calendar.MONTH)+1;
  	    day=cal2.get(Calendar.DAY_OF_MONTH);
  		  
  	  
  	    // Same day==0 fallback as the other week-based cycles.
  	    if(day==0)
  	    {
  	    	month=month-1;
  	    	day=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
  	    }
  	    
     	String actualmonth,actualday;
     	if(month<10)
     			 actualmonth="0"+month;
     	else
     		 actualmonth=""+month;
     	
     	if(day<10)
     		 actualday="0"+day;
     	else
     		 actualday=""+day;

     	// After saving, the database is closed and the screen finishes, so onDestroy closes it
     	// again.
     	db.updateBudgetIncome(maincat,subcat,catimage,type,mainamount,budgetalloc_cycleedit.getSelectedItem().toString(),maindate,new StringBuilder(year+"").append("-").append(actualmonth).append("-").append(actualday).toString(),rollovercheck,initialrollover_amount,currency);
		db.close();
		finish();
		
	}
}
