/*
 * Lets the user choose the start date and optional end date of a recurring entry, plus two yes/no
 * choices ("ending" and "addfuturedate"), and hands them back to the calling screen. onCreate
 * reads the incoming extras and parses the dates into year, zero-based month and day fields. The
 * two date-picker dialogs write into those fields, and the update methods rebuild the hyphenated
 * date strings from them. The tab buttons toggle the yes/no strings and restyle themselves. Save
 * returns everything through an Intent with result code CATEGORY; Back finishes without setting a
 * result.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SelectRecurrentDate extends Activity {
	public static final int PAYEE_SELECT = 4;
	public static final int ACCOUNTS = 5;
	public static final int CALCULATOR = 6;
	public static final int CATEGORY = 7;
	
	/**
	 * Dialog ids passed to showDialog and matched again in onCreateDialog.
	 */
	private final int DUEDATE_DIALOG = 1;
	private final int ENDDATE_DIALOG = 2;
	// date and time
	private int dueYear;
	/**
	 * Months are held zero-based, as DatePicker reports them; the display methods add 1 back.
	 */
	private int dueMonth;
	private int dueDay;
	
	private int endYear;
	private int endMonth;
	private int endDay;

	Context cxt;
	int tab_left_selected,tab_right_selected,tab_left_unselected,tab_right_unselected,tab_selected_textcolor,tab_unselected_textcolor;
	/**
	 * ending and addfuturedate hold the localized yes/no resource strings, so every test compares
	 * against getString(R.string.yes/no) rather than a boolean.
	 */
	String addfuturedate,ending,mainfromdate,maintodate;
	
	Button selectrecurrentdates_addnow,selectrecurrentdates_addonduedate,selectrecurrentdates_endingon,selectrecurrentdates_endingoff;
	TextView selectrecurrentdates_editstartdate,selectrecurrentdates_editendate,selectrecurrentdates_enddate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(MenuScreen.MENUTHEME);		
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,	LayoutParams.FLAG_FULLSCREEN);
		setTheme(MenuScreen.MENUTHEME);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectrecurrentdate);
		cxt = this;
		
		RelativeLayout selectrecurrentdate_layout = (RelativeLayout)findViewById(R.id.selectrecurrentdate_layout);
		selectrecurrentdate_layout.setBackgroundColor(MenuScreen.BACKCOLOR);		
		
		FrameLayout recurrdates_titleframe = (FrameLayout)findViewById(R.id.selectrecurrentdate_titleframe);
		recurrdates_titleframe.setBackgroundColor(cxt.getColor(R.color.reports_color));
		
		selectrecurrentdates_endingon = (Button)findViewById(R.id.selectrecurrentdates_endingon);
		selectrecurrentdates_endingoff = (Button)findViewById(R.id.selectrecurrentdates_endingoff);
		selectrecurrentdates_addonduedate = (Button)findViewById(R.id.selectrecurrentdates_addonduedate);
		selectrecurrentdates_addnow = (Button)findViewById(R.id.selectrecurrentdates_addnow);
		
		selectrecurrentdates_editstartdate = (TextView)findViewById(R.id.selectrecurrentdates_editstartdate);
		selectrecurrentdates_editendate = (TextView)findViewById(R.id.selectrecurrentdates_editendate);		
		
		Button selectrecurrentdate_save = (Button)findViewById(R.id.selectrecurrentdate_save);
		Button selectrecurrentdate_back = (Button)findViewById(R.id.selectrecurrentdate_back);
		
		selectrecurrentdates_enddate = (TextView)findViewById(R.id.selectrecurrentdates_enddate);
		
		mainfromdate = getIntent().getStringExtra("fromdate");
		maintodate = getIntent().getStringExtra("todate");
		ending = getIntent().getStringExtra("ending");
		addfuturedate = getIntent().getStringExtra("addfuturedates");
		
		// fromdate is split on hyphens as year-month-day; parts "07" and "05" give dueMonth 6
		// (zero-based) and dueDay 5.
		String[] due = mainfromdate.split("[-]");
		dueYear = Integer.parseInt(due[0]);
		dueMonth = Integer.parseInt(due[1])-1;
		dueDay = Integer.parseInt(due[2]);
		
		// With no end stored, the end picker starts one year after the start on the same month and
		// day, so it opens on a usable date.
		if(maintodate.equals(getResources().getString(R.string.noend))){
			endYear = dueYear+1;
			endMonth = dueMonth;
			endDay = dueDay;
		}else{
			String[] end = maintodate.split("[-]");
			endYear = Integer.parseInt(end[0]);
			endMonth = Integer.parseInt(end[1])-1;
			endDay = Integer.parseInt(end[2]);
		}
		
		tab_unselected_textcolor = cxt.getColor(R.color.recurrentdates_color);
		tab_selected_textcolor = Color.WHITE;
		
		// The "_black" tab drawables are used only when the theme is Theme_Sherlock_NoActionBar.
		tab_left_selected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar)?R.drawable.tab_recurrdates_left_selected_black: R.drawable.tab_recurrdates_left_selected;
		tab_left_unselected =  (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar)?R.drawable.tab_recurrdates_left_unselected_black: R.drawable.tab_recurrdates_left_unselected;
		tab_right_selected =  (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar)?R.drawable.tab_recurrdates_right_selected_black: R.drawable.tab_recurrdates_right_selected;
		tab_right_unselected =  (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar)?R.drawable.tab_recurrdates_right_unselected_black: R.drawable.tab_recurrdates_right_unselected;
		
		// Both calls overwrite maintodate and mainfromdate with zero-padded strings, so a "noend"
		// todate becomes the computed end date; sendresult restores "noend" when ending is no.
		updateEndDateDisplay();
		updateDueDateDisplay();
		
		// With an end date, the end-date views are shown and "add now" stays enabled; without one,
		// they are hidden and "add now" is disabled, since future entries need a bounded range.
		if(ending.equals(getResources().getString(R.string.yes))){
			selectrecurrentdates_endingon.setBackgroundResource(tab_left_selected);
			selectrecurrentdates_endingoff.setBackgroundResource(tab_right_unselected);
			
			selectrecurrentdates_endingon.setTextColor(tab_selected_textcolor);
			selectrecurrentdates_endingoff.setTextColor(tab_unselected_textcolor);
			
			selectrecurrentdates_editendate.setVisibility(View.VISIBLE);
			selectrecurrentdates_enddate.setVisibility(View.VISIBLE);
		}else{
			selectrecurrentdates_endingon.setBackgroundResource(tab_left_unselected);
			selectrecurrentdates_endingoff.setBackgroundResource(tab_right_selected);
			
			selectrecurrentdates_endingon.setTextColor(tab_unselected_textcolor);
			selectrecurrentdates_endingoff.setTextColor(tab_selected_textcolor);
			
			selectrecurrentdates_addnow.setEnabled(false);
			selectrecurrentdates_editendate.setVisibility(View.GONE);
			selectrecurrentdates_enddate.setVisibility(View.GONE);
		}
		
		// addfuturedate yes highlights the right ("add now") tab, otherwise the left ("on due
		// date") tab.
		if(addfuturedate.equals(getResources().getString(R.string.yes))){
			selectrecurrentdates_addonduedate.setBackgroundResource(tab_left_unselected);
			selectrecurrentdates_addnow.setBackgroundResource(tab_right_selected);
			
			selectrecurrentdates_addonduedate.setTextColor(tab_unselected_textcolor);
			selectrecurrentdates_addnow.setTextColor(tab_selected_textcolor);
		}else{
			selectrecurrentdates_addonduedate.setBackgroundResource(tab_left_selected);
			selectrecurrentdates_addnow.setBackgroundResource(tab_right_unselected);
			
			selectrecurrentdates_addonduedate.setTextColor(tab_selected_textcolor);
			selectrecurrentdates_addnow.setTextColor(tab_unselected_textcolor);
		}
		
		selectrecurrentdate_save.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				saveButtonClicked();
			}
		});
		
		selectrecurrentdate_back.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		// add a click listener to the button
		selectrecurrentdates_endingon.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				ending = getResources().getString(R.string.yes);
				
				selectrecurrentdates_endingon.setBackgroundResource(tab_left_selected);
				selectrecurrentdates_endingoff.setBackgroundResource(tab_right_unselected);
				
				selectrecurrentdates_endingon.setTextColor(tab_selected_textcolor);
				selectrecurrentdates_endingoff.setTextColor(tab_unselected_textcolor);
				
				// Turning the end date on makes "add now" selectable again; its selection state is
				// left as it was.
				selectrecurrentdates_addnow.setEnabled(true);
				
				selectrecurrentdates_editendate.setVisibility(View.VISIBLE);
				selectrecurrentdates_enddate.setVisibility(View.VISIBLE);
			}
		});
		
		// add a click listener to the button
		selectrecurrentdates_endingoff.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Turning the end date off also forces addfuturedate to no and disables "add now",
				// so that choice exists only while an end date is set.
				ending = getResources().getString(R.string.no);
				
				selectrecurrentdates_endingon.setBackgroundResource(tab_left_unselected);
				selectrecurrentdates_endingoff.setBackgroundResource(tab_right_selected);
				
				selectrecurrentdates_endingon.setTextColor(tab_unselected_textcolor);
				selectrecurrentdates_endingoff.setTextColor(tab_selected_textcolor);
				
				addfuturedate = getResources().getString(R.string.no);
				
				selectrecurrentdates_addonduedate.setBackgroundResource(tab_left_selected);
				selectrecurrentdates_addnow.setBackgroundResource(tab_right_unselected);
				
				selectrecurrentdates_addonduedate.setTextColor(tab_selected_textcolor);
				selectrecurrentdates_addnow.setTextColor(tab_unselected_textcolor);
				
				selectrecurrentdates_addnow.setEnabled(false);
				
				selectrecurrentdates_editendate.setVisibility(View.GONE);
				selectrecurrentdates_enddate.setVisibility(View.GONE);
			}
		});
		
		selectrecurrentdates_addonduedate.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Selects adding on the due date: stores no and swaps the tab highlight.
				addfuturedate = getResources().getString(R.string.no);
				
				selectrecurrentdates_addonduedate.setBackgroundResource(tab_left_selected);
				selectrecurrentdates_addnow.setBackgroundResource(tab_right_unselected);
				
				selectrecurrentdates_addonduedate.setTextColor(tab_selected_textcolor);
				selectrecurrentdates_addnow.setTextColor(tab_unselected_textcolor);
			}
		});
		
		selectrecurrentdates_addnow.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Selects adding now: stores yes; reachable only while the button is enabled, that
				// is while ending is yes.
				addfuturedate = getResources().getString(R.string.yes);
				
				selectrecurrentdates_addonduedate.setBackgroundResource(tab_left_unselected);
				selectrecurrentdates_addnow.setBackgroundResource(tab_right_selected);
				
				selectrecurrentdates_addonduedate.setTextColor(tab_unselected_textcolor);
				selectrecurrentdates_addnow.setTextColor(tab_selected_textcolor);
			}
		});
		
		
		selectrecurrentdates_editstartdate.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens the start-date picker at dueYear/dueMonth/dueDay.
				showDialog(DUEDATE_DIALOG);
			}
		});
		
		selectrecurrentdates_editendate.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				showDialog(ENDDATE_DIALOG);
			}
		});
	}

	private void saveButtonClicked () {
		sendresult();
	}
	
	/**
	 * Sends "noend" as todate when ending is no, otherwise the zero-padded end date built by
	 * updateEndDateDisplay.
	 */
	protected void sendresult() {
		if(ending.equals(getResources().getString(R.string.no))){
			maintodate = getResources().getString(R.string.noend);
		}
		
		Intent r = new Intent();
		r.putExtra("fromdate", mainfromdate);
		r.putExtra("todate", maintodate);
		r.putExtra("ending", ending);
		r.putExtra("addfuturedate", addfuturedate);
		// The result code is CATEGORY (7), not RESULT_OK, so the caller must test for that value.
		setResult(CATEGORY, r);
		finish();
	}
	
	
	/**
	 * Public and taking a View, so it can be named as an onClick handler in the layout.
	 */
	public void showFromDateDialog(View v)
    {
        showDialog(DUEDATE_DIALOG);
    }
    
    public void showToDateDialog(View v)
    {
        showDialog(ENDDATE_DIALOG);
    }

    /**
     * The Activity calls this once per dialog id and reuses the dialog on later showDialog calls.
     * The picker's initial date is therefore the field values at first opening. An unknown id
     * yields null.
     */
    @Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dateviewpay = null;
		switch (id) {
		case DUEDATE_DIALOG:
			dateviewpay = new DatePickerDialog(this,fromDateSetListener,dueYear,dueMonth,dueDay);
			break;
		case ENDDATE_DIALOG:
			dateviewpay = new DatePickerDialog(this,toDateSetListener,endYear,endMonth,endDay);
			break;
		}
		return dateviewpay;			
	}
	
	/**
	 * Stores the picked start date (month zero-based) and refreshes mainfromdate and its label.
	 */
	private DatePickerDialog.OnDateSetListener fromDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {
	
	    public void onDateSet(DatePicker view, int pYear, 
	                          int pMonth, int pDay) {
	        dueYear = pYear;
	        dueMonth = pMonth;
	        dueDay = pDay;
	        updateDueDateDisplay();
	    }
	};
	
	/**
	 * Stores the picked end date and refreshes maintodate and its label.
	 */
	private DatePickerDialog.OnDateSetListener toDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {
	
		public void onDateSet(DatePicker view, int pYear, 
				int pMonth, int pDay) {
	        endYear = pYear;
	        endMonth = pMonth;
	        endDay = pDay;
	        updateEndDateDisplay();
	    }
	};
	
	/**
	 * Builds year-month-day with two-digit month and day: dueMonth 2 and dueDay 9 become "03" and
	 * "09". The year is not padded. The label shows the same date through
	 * MenuScreen.rs.getDateInFormat.
	 */
	private void updateDueDateDisplay() {
		int actualmonth = dueMonth + 1;
		String y = ""+dueYear;
		String d;
		if(dueDay < 10){
			d = "0"+dueDay;
		}else{
			d = ""+dueDay;
		}
		String m;
		if(actualmonth < 10){
			m = "0"+actualmonth;
		}else{
			m = ""+actualmonth;
		}
		
		mainfromdate = y+"-"+m+"-"+d;
		selectrecurrentdates_editstartdate.setText(MenuScreen.rs.getDateInFormat(cxt, mainfromdate));
	}
	
	/**
	 * Same padding as updateDueDateDisplay, applied to the end fields and maintodate.
	 */
	private void updateEndDateDisplay() {
		int actualmonth = endMonth + 1;
		String y = ""+endYear;
		String d;
		if(endDay < 10){
			d = "0"+endDay;
		}else{
			d = ""+endDay;
		}
		String m;
		if(actualmonth < 10){
			m = "0"+actualmonth;
		}else{
			m = ""+actualmonth;
		}
		
		maintodate = y+"-"+m+"-"+d;
		
		selectrecurrentdates_editendate.setText(MenuScreen.rs.getDateInFormat(cxt, maintodate));
	}
}
