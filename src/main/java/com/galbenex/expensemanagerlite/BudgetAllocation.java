/*
 * Lets the user set or delete the budget for one category, sub-category and currency, which are
 * identified by intent extras. onCreate loads any saved row through DBAdapt into shared fields:
 * type, amount, cycle start, rollover flag and amount, and the year, month and day parts of the
 * date. The tab buttons, the date picker, the calculator results and the rollover checkbox each
 * rewrite those fields. Saving first checks the start date, then uses the chosen cycle label to
 * pick one of eight methods. Each of these computes the cycle's last day with a lenient
 * GregorianCalendar, writes the row with updateBudget, closes the database and finishes. Deleting
 * goes through a confirmation dialog that removes the budget and its history.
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
 * One-screen activity that is itself the click listener for the three expense-type tabs and the
 * cycle date field; the other buttons get anonymous listeners.
 */
public class BudgetAllocation extends Activity implements View.OnClickListener{

	Button budgetalloc_fixed,budgetalloc_variable,budgetalloc_discretionary;
	TextView budgetalloc_amountedit,budgetalloc_cycledateedit,budgetalloc_rolloveramountedit;
	Spinner budgetalloc_cycleedit;
	CheckBox budgetalloc_rollovercheck;
	
	/**
	 * Drawable resource ids and text colours for the three-part type tab bar. They are chosen once
	 * in onCreate according to the active theme, then reused by setExpenseTypeBackground and
	 * onClick.
	 */
	int tab_left_unselected,tab_center_unselected,tab_right_unselected,
	tab_left_selected,tab_center_selected,tab_right_selected,tab_selected_textcolor,tab_unselected_textcolor;
	
	
	/**
	 * State shared by all handlers and written on save. type holds the localized label of the
	 * selected tab, and mainamount and initialrollover_amount hold amounts with a dot as decimal
	 * separator. maindate holds the cycle start as yyyy-MM-dd, and rollovercheck holds the
	 * localized on or off label.
	 */
	String subcat,maincat,currency,type,mainamount,maindate,catimage,rollovercheck,initialrollover_amount;
	/**
	 * Localized cycle labels shown by the spinner; saveBudget compares the selected item against
	 * individual string resources rather than positions in this array.
	 */
	String[] cyclearray;
	DBAdapt db;
	/**
	 * Date currently picked for the cycle start. month is zero-based, as Calendar and
	 * DatePickerDialog expect, and updateDateDisplay turns these three fields into maindate.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog, as is BUDGETDELETE_DIALOG
	 * below.
	 */
	private final int DATE_DIALOG = 1;
	private final int DELETE=4;
	/**
	 * CALCULATOR and ROLLOVER_CALCULATOR are request codes that let onActivityResult tell which
	 * field a Calculator result belongs to.
	 */
	public static final int CALCULATOR = 6;
	public static final int BUDGETDELETE_DIALOG = 7;
	public static final int ROLLOVER_CALCULATOR = 15;
	Context cxt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated layout
		// uses it; the fullscreen flag is likewise set before any content is added.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budgetallocation);
		cxt = this;

		TextView budgetalloc_title = (TextView) findViewById(R.id.budgetalloc_title);
		budgetalloc_title.setText(getResources().getString(R.string.set_budget));
		
		RelativeLayout budgetalloc_layout = (RelativeLayout) findViewById(R.id.budgetalloc_layout);
		budgetalloc_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		FrameLayout budgetalloc_titleframe=(FrameLayout)findViewById(R.id.budgetalloc_titleframe);
		budgetalloc_titleframe.setBackgroundColor(Color.parseColor("#1e388f"));
		cyclearray=getResources().getStringArray(R.array.budgetrepeat_array);
		// type starts as the fixed label, so a category with no saved budget shows the left tab
		// selected.
		type=getResources().getString(R.string.fixed);

		Typeface face = Typeface.createFromAsset(cxt.getAssets(),
				"monofonto.ttf");
		budgetalloc_rollovercheck=(CheckBox)findViewById(R.id.budgetalloc_rollovercheck);
		budgetalloc_rollovercheck.setTypeface(face);
		budgetalloc_rolloveramountedit=(TextView)findViewById(R.id.budgetalloc_rolloveramountedit);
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

		// Each tab drawable has a black variant, used only when the menu theme is the Sherlock
		// no-action-bar style; the five lines below follow the same rule.
		tab_left_selected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetexpense_left_selected_black:R.drawable.tab_budgetexpense_left_selected;
		tab_left_unselected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetexpense_left_unselected_black:R.drawable.tab_budgetexpense_left_unselected;
		tab_center_selected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetexpense_center_selected_black:R.drawable.tab_budgetexpense_center_selected;
		tab_center_unselected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetexpense_center_unselected_black:R.drawable.tab_budgetexpense_center_unselected;
		tab_right_selected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetexpense_right_selected_black:R.drawable.tab_budgetexpense_right_selected;
		tab_right_unselected=MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?R.drawable.tab_budgetexpense_right_unselected_black:R.drawable.tab_budgetexpense_right_unselected;

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		// Half the screen width less 30 pixels: a 1080-pixel-wide display gives 510. This is the
		// minimum width of the amount, date and rollover views.
		int button_width = (width/2)-30;
		
		budgetalloc_amountedit.setMinimumWidth(button_width);
		budgetalloc_cycledateedit.setMinimumWidth(button_width);
		budgetalloc_rollovercheck.setMinimumWidth(button_width);
		
		// maincat, subcat and currency form the key for loading, saving, deleting and history;
		// catimage is only passed through to updateBudget.
		maincat=getIntent().getStringExtra("maincat");
		subcat=getIntent().getStringExtra("subcat");
		currency=getIntent().getStringExtra("currency");
		catimage=getIntent().getStringExtra("catimage");
		tab_unselected_textcolor=getResources().getColor(R.color.budgetexpense_color);
		tab_selected_textcolor=Color.WHITE;

		budgetalloc_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				saveButtonClicked();				
			}
		});

		budgetalloc_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteButtonClicked();				
			}
		});
		budgetalloc_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		final String budgethistory=getResources().getString(R.string.budget_history);
		budgetalloc_history.setText(budgethistory);

		// Each row is restyled with the menu's spinner text colour and the monofonto asset font,
		// and its text is set again from cyclearray by position, for both the closed spinner and
		// the dropdown.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinnerlist_right, cyclearray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(cyclearray[position]);
				return v;
			}


			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(cyclearray[position]);
				return v;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		budgetalloc_cycleedit.setAdapter(adapter);

		budgetalloc_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The history screen receives the key under the capitalized extra names Subcat,
				// Maincat and Currency, unlike the lowercase names this activity reads.
				Intent intent=new Intent(BudgetAllocation.this, BudgetHistory.class);
				intent.putExtra("Subcat", subcat);
				intent.putExtra("Maincat", maincat);
				intent.putExtra("Currency", currency);
				startActivity(intent);
			}
		});
		
		budgetalloc_rolloveramountedit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both amount fields open the same Calculator; the two request codes let
				// onActivityResult route the value to the rollover amount or the budget amount.
				Intent calIntent = new Intent(BudgetAllocation.this,
						Calculator.class);
				startActivityForResult(calIntent, ROLLOVER_CALCULATOR);
			}
		});
		
		budgetalloc_amountedit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent calIntent = new Intent(BudgetAllocation.this,Calculator.class);
	            startActivityForResult(calIntent, CALCULATOR);
			}
		});
		
		// A createDataBase failure is only printed, and openDataBase is still attempted. The
		// connection stays open until a save, a delete or onDestroy closes it.
		db=new DBAdapt(this);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		
		// Defaults for a category with no saved budget: zero amount, zero rollover and rollover
		// off. maindate stays null, so the date falls back to today below.
		mainamount="0";
		initialrollover_amount="0";
		rollovercheck=getResources().getString(R.string.off);
		
		// Columns are read by index: 0 type, 1 amount, 2 cycle label, 3 start date, 4 rollover
		// flag, 5 initial rollover amount, 6 currency.
		Cursor cur=db.getAllocatedBudget(maincat, subcat, currency);
		if(cur.getCount()>0)
		{
			cur.moveToFirst();
			type=cur.getString(0).toString();
			// A stored amount may use a comma as decimal separator, so it becomes a dot before
			// Double.parseDouble; for example, "12,5" becomes 12.5.
			mainamount=cur.getString(1).toString().replace(",","."); 
			budgetalloc_amountedit.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(mainamount),currency));
			maindate=cur.getString(3).toString();
			budgetalloc_cycledateedit.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
			String cyc=cur.getString(2).toString();
			
			// The saved cycle label is turned back into a spinner position; an unrecognised label
			// selects position 0.
			budgetalloc_cycleedit.setSelection(returnSpinnerPos(cyc));

			rollovercheck=cur.getString(4).toString();
			initialrollover_amount=cur.getString(5).toString();
			// The row's currency replaces the intent extra for all later formatting, saving and
			// deleting.
			currency=cur.getString(6).toString();
			
		}
		if(cur!=null)
		{
			cur.close();
		}
		// Runs after the row is read, so the highlighted tab reflects the saved type, or fixed
		// when nothing was loaded.
		setExpenseTypeBackground();
		
		// The checkbox state is set before its change listener is attached further down, so this
		// initial setChecked does not rewrite rollovercheck.
		if(rollovercheck.equals(getResources().getString(R.string.off)))
    	{
    		budgetalloc_rollovercheck.setChecked(false);
    	}
    	else
    	{
    		budgetalloc_rollovercheck.setChecked(true);
    	}
    	
		// A stored rollover amount of "NILL" is displayed as zero. initialrollover_amount keeps
		// that text and is saved back unchanged unless the rollover calculator supplies a new
		// value.
		if(initialrollover_amount.equals("NILL"))
    	{
    		budgetalloc_rolloveramountedit.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble("0"),currency));
    	}
    	else
    	{
    		budgetalloc_rolloveramountedit.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(initialrollover_amount),currency));
    	}
		if(maindate==null)
		{

			/* Get the Date of Today */ 
			final Calendar calendar = Calendar.getInstance();
			year  = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day   = calendar.get(Calendar.DAY_OF_MONTH);

		}
		else
		{

			String str = maindate; /* maindate is stored as yyyy-MM-dd */

			/* Splitting the Dates by the character "-" */
			String[] ar = str.split("[-]");

			year=Integer.parseInt(ar[0]);
			// Stored months are 1-based, so one is subtracted to match Calendar and the picker;
			// for example, "05" becomes 4.
			month=Integer.parseInt(ar[1])-1;
			day=Integer.parseInt(ar[2]);


		}
		
		budgetalloc_rollovercheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stores the localized on or off label, which every save method writes as the
				// rollover flag.
				if(isChecked)
		    	{
					rollovercheck=getResources().getString(R.string.on);
		    	}
		    	else
		    	{
		    		rollovercheck=getResources().getString(R.string.off);
		    	}
			}
		});
		
		updateDateDisplay(); /* Updates the Textview with the Date   */
		// The date field and the type tabs share this activity's onClick, which dispatches on the
		// view id.
		budgetalloc_cycledateedit.setOnClickListener(this);
		budgetalloc_fixed.setOnClickListener(this);
		budgetalloc_variable.setOnClickListener(this);
		budgetalloc_discretionary.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		// Closes the connection when the activity ends without saving or deleting; the save and
		// delete paths also close it before calling finish.
		if(db!=null)
		{
			db.close();
		}
		super.onDestroy();
	}
	/**
	 * The budget is only written when MenuScreen.rs.checkStartDate accepts maindate. Otherwise a
	 * toast is shown, nothing is written, and all edits stay on screen.
	 */
	private void saveButtonClicked() {
		if(MenuScreen.rs.checkStartDate(cxt, maindate))
    	{
    		saveBudget();
    	}
    	else
    	{
    		Toast.makeText(getBaseContext(), getResources().getString(R.string.cycle_startdate_mess), Toast.LENGTH_SHORT).show();
    	}		
	}
	private void deleteButtonClicked() {
		
		// Only opens the confirmation dialog; the delete itself happens from its positive button.
		showDialog(BUDGETDELETE_DIALOG);		
	}
	/**
	 * Paints the tab bar from type. The fixed label selects the left tab and the variable label
	 * the centre tab; any other value, including discretionary, selects the right tab.
	 */
	private void setExpenseTypeBackground() {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Calculator reports a chosen amount with result code 6. Any other result, such as a
		// cancel, leaves the fields unchanged.
		switch (requestCode) {
		case CALCULATOR:
			if (resultCode == 6) {
				String camount = data.getStringExtra("Selectedamount");
				// Commas become dots so the value parses and is stored in the same form as loaded
				// amounts.
				camount = camount.replace(",",".");
				mainamount = camount.replace(",",".");
				budgetalloc_amountedit.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount), currency));
			}
			break;
		case ROLLOVER_CALCULATOR:
			
			if (resultCode == 6) {
				String camount = data.getStringExtra("Selectedamount");
				initialrollover_amount = camount.replace(",",".");
				// The rollover field shows the calculator text as returned, not passed through
				// getAmountInFormat as the budget amount is.
				budgetalloc_rolloveramountedit.setText(camount);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Removes the budget row and its history for the current key, then closes the database and
	 * ends the screen.
	 */
	private void deleteBudget()
	{
		db.deleteBudget(maincat, subcat, currency);
		db.deleteBudgetHistory(maincat, subcat, currency);
		db.close();
		finish();
	}
	/**
	 * Maps a saved cycle label to a spinner position, assuming budgetrepeat_array lists weekly
	 * through yearly in this order. A label that matches none of the eight returns 0, the weekly
	 * slot.
	 */
	private int returnSpinnerPos(String cyc)
	{
		int pos=0;
		if(cyc.equals(getResources().getString(R.string.weekly)))
		{
			pos=0;
		}
		else if(cyc.equals(getResources().getString(R.string.every_2weeks)))
		{
			pos=1;
		}
		else if(cyc.equals(getResources().getString(R.string.every_4weeks)))
		{
			pos=2;
		}
		else if(cyc.equals(getResources().getString(R.string.monthly)))
		{
			pos=3;
		}
		else if(cyc.equals(getResources().getString(R.string.every_2months)))
		{
			pos=4;
		}
		else if(cyc.equals(getResources().getString(R.string.every_4months)))
		{
			pos=5;
		}
		else if(cyc.equals(getResources().getString(R.string.every_6months)))
		{
			pos=6;
		}
		else if(cyc.equals(getResources().getString(R.string.yearly)))
		{
			pos=7;
		}
		return pos;
	}
	/**
	 * Public entry point that opens the same date picker as tapping the date field.
	 */
	public void showDateDialog(View v){
		showDialog(DATE_DIALOG);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Android calls this once per id and reuses the dialog afterwards, so the date picker
		// starts from the fields as they were at its first display. Later picks are kept by the
		// reused picker itself.
		super.onCreateDialog(id);
		switch (id) {
		case DATE_DIALOG:
			return new DatePickerDialog(this,dateSetListener, year, month, day);
		case BUDGETDELETE_DIALOG:
			AlertDialog.Builder adb = new AlertDialog.Builder(BudgetAllocation.this);
			adb.setTitle(getResources().getString(R.string.delete));
			adb.setMessage(getResources().getString(R.string.confirm_message));
			// Not cancelable, so the dialog only closes through yes or no.
			adb.setCancelable(false);
			adb.setPositiveButton(getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// deleteBudget has already called finish when the toast is shown.
					deleteBudget();
					Toast.makeText(getBaseContext(), getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			});
			adb.setNegativeButton(getResources().getString(R.string.no),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			return adb.create();
		}
		return null;
	}
	/**
	 * Copies the picked date into the fields, then rebuilds maindate and the displayed text from
	 * them.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener =  new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int pYear, int pMonth, int pDay) {
			year  = pYear;
			month = pMonth;
			day   = pDay;
			updateDateDisplay();
		}
	};
	/**
	 * Builds maindate as zero-padded yyyy-MM-dd and shows it in the locale format. For example,
	 * month 2 and day 7 become "-03-07" after the year.
	 */
	private void updateDateDisplay() {
		int actualmonth=month+1;

		String yearstring=""+year;
		String daystring="";
		String monthstring="";

		if(day<10)
		{
			daystring="0"+day;
		}
		else
		{
			daystring=""+day;
		}

		if(actualmonth<10)
		{
			monthstring = "0"+actualmonth;
		}
		else
		{
			monthstring=""+actualmonth;
		}

		/* Stored as yyyy-MM-dd */
		maindate=new StringBuilder()
		.append(yearstring).append("-")
		.append(monthstring).append("-")
		.append(daystring).toString();

		budgetalloc_cycledateedit.setText(MenuScreen.rs.getDateInFormat(cxt, maindate));
	}
	@Override
	public void onClick(View v) {
		// Each tab case repeats setExpenseTypeBackground's visuals and records the tab's localized
		// label in type, which saveBudget later writes.
		switch(v.getId())
		{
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
		case R.id.budgetalloc_cycledateedit:
			showDialog(DATE_DIALOG);
			break;
		}	
	}
	/**
	 * An empty amount text blocks saving; otherwise the selected cycle label picks the method that
	 * computes the end date. A label matching none of the eight leaves the screen open without
	 * writing anything.
	 */
	private void saveBudget()
	{
		if(budgetalloc_amountedit.getText().toString().equals(""))
		{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.enter_amount), Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.weekly)))
			{
				addWeeklyBudget();
			}
			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_2weeks)))
			{

				add2weeksbudget();

			}
			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_4weeks)))
			{
				add4weeksbudget();
			}
			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.monthly)))
			{
				addMonthlyBudget();
			}
			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_2months)))
			{
				add2monthssbudget();
			}
			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_4months)))
			{
				add4monthsbudget();
			}
			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.every_6months)))
			{
				add6monthsbudget();
			}
			else if(budgetalloc_cycleedit.getSelectedItem().toString().equals(getResources().getString(R.string.yearly)))
			{
				addyearlybudget();
			}

		}
	}
	/**
	 * Yearly cycle: the end is the day before the same date one year later. A start on the 1st of
	 * month index 0 gives set(year+1, 0, 0), which normalizes to the 31st of December of the start
	 * year.
	 */
	private void addyearlybudget() {
		String actualmonth,actualday;
		// Created at the current time; only year, month and day are set, and only those are read
		// back.
		Calendar cal1 = new GregorianCalendar();//Creates calendar

		String str = maindate; 
		String[] ar = str.split("[-]");
		int month = Integer.parseInt(ar[1]) - 1; // because months start with 0 in a calendar
		int year = Integer.parseInt(ar[0]);
		int day = Integer.parseInt(ar[2]);

			year = year+1;
		
		// day before the same date next year; the calendar rolls back over month ends
		cal1.set(year, month, day-1);
		
		// Reads back the normalized date, converting month to 1-based for the stored string.
		year=cal1.get(Calendar.YEAR);
		month=cal1.get(Calendar.MONTH)+1;
		day=cal1.get(Calendar.DAY_OF_MONTH);

		// Month and day are zero-padded so the stored end date keeps the yyyy-MM-dd shape that the
		// split in these methods and onCreate relies on.
		if(month<10)
		{
    		actualmonth="0"+month;
		}
		else
		{
			actualmonth=""+month;
		}
    	if(day<10)
    	{
    		actualday="0"+day;
    	}
    	else
    	{
    		actualday=""+day;
    	}

		// Writes the start date from maindate and the computed end date along with the other
		// fields. The same call is made whether or not a row was loaded, then the database is
		// closed and the screen finishes.
		db.updateBudget(maincat, subcat, catimage, type, mainamount, budgetalloc_cycleedit.getSelectedItem().toString(), maindate, ""+year+"-"+actualmonth+"-"+actualday, rollovercheck, initialrollover_amount, currency);
		db.close();
		finish();
		
	}
	/**
	 * Six-month cycle: the end is the day before the same day six months on, with month overflow
	 * handled by the lenient calendar. A start on the 15th of month index 8 gives set(year, 14,
	 * 14), the 14th of month index 2 next year. A start on the 31st of month index 7 asks for day
	 * 30 of February, which rolls into early March.
	 */
	private void add6monthsbudget() {
		
		String actualmonth,actualday;
		Calendar cal1 = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();

		String str = maindate; 
		String[] ar = str.split("[-]");
		int month = Integer.parseInt(ar[1]) - 1; // because months start with 0 in a calendar
		int year = Integer.parseInt(ar[0]);
		int day = Integer.parseInt(ar[2]);
		
		cal1.set(year, month, day);
		
		month = month+6;
		cal2.set(year, month, day-1);
		
		year=cal2.get(Calendar.YEAR);
		month=cal2.get(Calendar.MONTH)+1;
		day=cal2.get(Calendar.DAY_OF_MONTH);
		
		if(day<=0)
		{
			month=month-1;
			day=cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		
		if(month<10)
		{
    		actualmonth="0"+month;
		}
		else
		{
			actualmonth=""+month;
		}
    	if(day<10)
    	{
    		actualday="0"+day;
    	}
    	else
    	{
    		actualday=""+day;
    	}

		// Same write-close-finish sequence as the other cycle methods; only the end date differs.
		db.updateBudget(maincat, subcat, catimage, type, mainamount, budgetalloc_cycleedit.getSelectedItem().toString(), maindate, ""+year+"-"+actualmonth+"-"+actualday, rollovercheck, initialrollover_amount, currency);
		db.close();
		finish();
		
	}
	/**
	 * Same as the six-month method with a four-month offset. A start on the 10th of month index 10
	 * gives set(year, 14, 9), the 9th of month index 2 next year.
	 */
	private void add4monthsbudget() {
	
		String actualmonth,actualday;
		Calendar cal1 = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();

		String str = maindate; 
		String[] ar = str.split("[-]");
		int month = Integer.parseInt(ar[1]) - 1; // because months start with 0 in a calendar
		int year = Integer.parseInt(ar[0]);
		int day = Integer.parseInt(ar[2]);
		
		cal1.set(year, month, day);
		
		month = month+4;
		cal2.set(year, month, day-1);
		
		year=cal2.get(Calendar.YEAR);
		month=cal2.get(Calendar.MONTH)+1;
		day=cal2.get(Calendar.DAY_OF_MONTH);
		
		if(day<=0)
		{
			month=month-1;
			day=cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		
		if(month<10)
		{
    		actualmonth="0"+month;
		}
		else
		{
			actualmonth=""+month;
		}
    	if(day<10)
    	{
    		actualday="0"+day;
    	}
    	else
    	{
    		actualday=""+day;
    	}

		db.updateBudget(maincat, subcat, catimage, type, mainamount, budgetalloc_cycleedit.getSelectedItem().toString(), maindate, ""+year+"-"+actualmonth+"-"+actualday, rollovercheck, initialrollover_amount, currency);
		db.close();
		finish();
	
		
	}
	/**
	 * Two-month cycle: the end is the day before the same day two months on. A start on the 1st of
	 * month index 3 gives set(year, 5, 0), the last day of month index 4, which is the 31st.
	 */
	private void add2monthssbudget() {
		String actualmonth,actualday;
		Calendar cal1 = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();

		String str = maindate; 
		
		String[] ar = str.split("[-]");
		int month = Integer.parseInt(ar[1]) - 1; // because months start with 0 in a calendar
		int year = Integer.parseInt(ar[0]);
		int day = Integer.parseInt(ar[2]);
		
		cal1.set(year, month, day);
		
		month = month+2;
		cal2.set(year, month, day-1);
		
		year=cal2.get(Calendar.YEAR);
		month=cal2.get(Calendar.MONTH)+1;
		day=cal2.get(Calendar.DAY_OF_MONTH);
		
		if(day<=0)
		{
			month=month-1;
			day=cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		
		if(month<10)
		{
    		actualmonth="0"+month;
		}
		else
		{
			actualmonth=""+month;
		}
    	if(day<10)
    	{
    		actualday="0"+day;
    	}
    	else
    	{
    		actualday=""+day;
    	}

		db.updateBudget(maincat, subcat, catimage, type, mainamount, budgetalloc_cycleedit.getSelectedItem().toString(), maindate, ""+year+"-"+actualmonth+"-"+actualday, rollovercheck, initialrollover_amount, currency);
		db.close();
		finish();
		
	}
	
	/**
	 * Monthly cycle: day is raised by one and day-2 is passed, so the end is the original day
	 * minus one in the following month. A start on the 10th of month index 4 gives set(year, 5,
	 * 9), stored as "-06-09". A start on the 1st gives day 0 of the next month, which is the last
	 * day of the start month.
	 */
	private void addMonthlyBudget() {
		String actualmonth,actualday;
		Calendar cal1 = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();

		String str = maindate; 
		
		String[] ar = str.split("[-]");
		int month = Integer.parseInt(ar[1]) - 1; // because months start with 0 in a calendar
		int year = Integer.parseInt(ar[0]);
		int day = Integer.parseInt(ar[2])+1;
		
		cal1.set(year, month, day);
		
		month = month+1;
		// Month 12 from a December start rolls into January of the next year, so year is read back
		// from the calendar rather than kept.
		cal2.set(year, month, day-2);
		
		year=cal2.get(Calendar.YEAR);
		month=cal2.get(Calendar.MONTH)+1;
		day=cal2.get(Calendar.DAY_OF_MONTH);
		
		if(day==0)
		{
			month=month-1;
			day=cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		

		if(day==-1)
		{
			month=month-1;
			day=cal1.getActualMaximum(Calendar.DAY_OF_MONTH)-1;
		}
		
		if(month<10)
		{
    		actualmonth="0"+month;
		}
		else
		{
			actualmonth=""+month;
		}
    	if(day<10)
    	{
    		actualday="0"+day;
    	}
    	else
    	{
    		actualday=""+day;
    	}

		db.updateBudget(maincat, subcat, catimage, type, mainamount, budgetalloc_cycleedit.getSelectedItem().toString(), maindate, ""+year+"-"+actualmonth+"-"+actualday, rollovercheck, initialrollover_amount, currency);
		db.close();
		finish();
		
	}
	
	/**
	 * Four-week cycle: the end is 27 days after the start, so the cycle spans 28 days counting
	 * both ends. A start on the 10th of a 31-day month gives day 37, the 6th of the next month.
	 */
	private void add4weeksbudget() {
		String actualmonth,actualday;
		Calendar cal1 = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();

		String str = maindate; 
		
		String[] ar = str.split("[-]");
		int month = Integer.parseInt(ar[1]) - 1; // because months start with 0 in a calendar
		int year = Integer.parseInt(ar[0]);
		int day = Integer.parseInt(ar[2]);
		
		cal1.set(year, month, day);
		

		day = day+27;
		cal2.set(year, month, day);
		
		year=cal2.get(Calendar.YEAR);
		month=cal2.get(Calendar.MONTH)+1;
		day=cal2.get(Calendar.DAY_OF_MONTH);
		
		if(day==0)
		{
			month=month-1;
			day=cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		
		if(month<10)
		{
    		actualmonth="0"+month;
		}
		else
		{
			actualmonth=""+month;
		}
    	if(day<10)
    	{
    		actualday="0"+day;
    	}
    	else
    	{
    		actualday=""+day;
    	}

		db.updateBudget(maincat, subcat, catimage, type, mainamount, budgetalloc_cycleedit.getSelectedItem().toString(), maindate, ""+year+"-"+actualmonth+"-"+actualday, rollovercheck, initialrollover_amount, currency);
		db.close();
		finish();
		
	}
	
	/**
	 * Two-week cycle: the end is 13 days after the start, 14 days counting both ends. A start on
	 * the 25th of a 30-day month gives day 38, the 8th of the next month.
	 */
	private void add2weeksbudget() {
		String actualmonth,actualday;
		Calendar cal1 = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();

		String str = maindate; 
		
		String[] ar = str.split("[-]");
		int month = Integer.parseInt(ar[1]) - 1; // because months start with 0 in a calendar
		int year = Integer.parseInt(ar[0]);
		int day = Integer.parseInt(ar[2]);
		
		cal1.set(year, month, day);
		

		day = day+13;
		// The lenient calendar carries excess days into the next month and, from December, into
		// the next year.
		cal2.set(year, month, day);
		
		year=cal2.get(Calendar.YEAR);
		month=cal2.get(Calendar.MONTH)+1;
		day=cal2.get(Calendar.DAY_OF_MONTH);
		
		if(day==0)
		{
			month=month-1;
			day=cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		
		if(month<10)
		{
    		actualmonth="0"+month;
		}
		else
		{
			actualmonth=""+month;
		}
    	if(day<10)
    	{
    		actualday="0"+day;
    	}
    	else
    	{
    		actualday=""+day;
    	}

		db.updateBudget(maincat, subcat, catimage, type, mainamount, budgetalloc_cycleedit.getSelectedItem().toString(), maindate, ""+year+"-"+actualmonth+"-"+actualday, rollovercheck, initialrollover_amount, currency);
		db.close();
		finish();
		
	}
	
	/**
	 * Weekly cycle: the end is 6 days after the start, 7 days counting both ends. A start on the
	 * 28th of a 30-day month gives day 34, the 4th of the next month.
	 */
	private void addWeeklyBudget()
	{
		String actualmonth,actualday;
		Calendar cal1 = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();

		String str = maindate; 
		
		String[] ar = str.split("[-]");
		int month = Integer.parseInt(ar[1]) - 1; // because months start with 0 in a calendar
		int year = Integer.parseInt(ar[0]);
		int day = Integer.parseInt(ar[2]);
		
		cal1.set(year, month, day);
		

		day = day+6;
		cal2.set(year, month, day);
		
		year=cal2.get(Calendar.YEAR);
		month=cal2.get(Calendar.MONTH)+1;
		day=cal2.get(Calendar.DAY_OF_MONTH);
		
		if(day==0)
		{
			month=month-1;
			day=cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		
		if(month<10)
		{
    		actualmonth="0"+month;
		}
		else
		{
			actualmonth=""+month;
		}
    	if(day<10)
    	{
    		actualday="0"+day;
    	}
    	else
    	{
    		actualday=""+day;
    	}

		// Writes the weekly row with the same fields as the other cycle methods, then closes the
		// database and finishes, so no further edits are possible on this screen.
		db.updateBudget(maincat, subcat, catimage, type, mainamount, budgetalloc_cycleedit.getSelectedItem().toString(), maindate, ""+year+"-"+actualmonth+"-"+actualday, rollovercheck, initialrollover_amount, currency);
		db.close();
		finish();
		
	}

}
