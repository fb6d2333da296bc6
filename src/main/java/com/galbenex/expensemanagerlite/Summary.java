/*
 * Shows income, expense and balance totals for today, a week window, the current month and the
 * current year, for one currency picked from the account list. onCreate colors the twelve amount
 * views, takes the first entry of MenuScreen.rs.getDistinctAccountsCurrency as the filter and
 * calls getSummary. Picking another entry in showListDialog replaces filter and calls getSummary
 * again. getSummary derives the currency code, then calls each setThis...Dates helper, which
 * writes the shared FromDate and ToDate fields, right before the two range queries that read them.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Summary extends Activity {

	public static final int SELECTACCOUNTS = 3;
	Button summary_accountfilter;
	/**
	 * filter is the text on the account button and currcode is derived from it in getSummary.
	 * FromDate and ToDate hold whatever range the last setThis...Dates call wrote.
	 */
	String filter, ToDate, FromDate, currcode;
	/**
	 * Choices for the account dialog, loaded once in onCreate; a clicked dialog position indexes
	 * straight into this array.
	 */
	String[] filterarray;
	
	TextView summary_weeksummary_incomeamount,summary_weeksummary_expenseamount,summary_weeksummary_balanceamount,
	summary_todaysummary_incomeamount,summary_todaysummary_expenseamount,summary_todaysummary_balanceamount,
	summary_monthsummary_incomeamount,summary_monthsummary_expenseamount,summary_monthsummary_balanceamount,
	summary_yearsummary_incomeamount,summary_yearsummary_expenseamount,summary_yearsummary_balanceamount;
	
	Context cxt;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	// Theme and fullscreen flag are set before super.onCreate and setContentView so they apply
	// when the window and layout are built.
	setTheme(MenuScreen.MENUTHEME);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    
        setContentView(R.layout.summary);
        cxt=this;
        
        RelativeLayout summary_layout=(RelativeLayout)findViewById(R.id.summary_layout);
        summary_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
        
        FrameLayout summary_titleframe=(FrameLayout)findViewById(R.id.summary_titleframe);
        summary_titleframe.setBackgroundColor(cxt.getColor(R.color.reports_color));
        
        TextView view=(TextView)findViewById(R.id.summary_title);

        summary_accountfilter = (Button) findViewById(R.id.summary_accountfilter);
        summary_weeksummary_incomeamount = (TextView) findViewById(R.id.weeksummary_incomeamount);
        summary_weeksummary_expenseamount = (TextView) findViewById(R.id.weeksummary_expenseamount);
        summary_weeksummary_balanceamount = (TextView) findViewById(R.id.weeksummary_balanceamount);
        summary_todaysummary_incomeamount = (TextView) findViewById(R.id.todaysummary_incomeamount);
        summary_todaysummary_expenseamount = (TextView) findViewById(R.id.todaysummary_expenseamount);
        summary_todaysummary_balanceamount = (TextView) findViewById(R.id.todaysummary_balanceamount);
        summary_monthsummary_incomeamount = (TextView) findViewById(R.id.monthsummary_incomeamount);
        summary_monthsummary_expenseamount = (TextView) findViewById(R.id.monthsummary_expenseamount);
        summary_monthsummary_balanceamount = (TextView) findViewById(R.id.monthsummary_balanceamount);
        summary_yearsummary_incomeamount = (TextView) findViewById(R.id.yearsummary_incomeamount);
        summary_yearsummary_expenseamount = (TextView) findViewById(R.id.yearsummary_expenseamount);
        summary_yearsummary_balanceamount = (TextView) findViewById(R.id.yearsummary_balanceamount);
        
        // Balances get white text here; their green or red background is chosen later in
        // getSummary.
        summary_weeksummary_incomeamount.setTextColor(cxt.getColor(R.color.incomes_color));
	    summary_weeksummary_expenseamount.setTextColor(cxt.getColor(R.color.expenses_color));
	    summary_weeksummary_balanceamount.setTextColor(Color.WHITE);
	    summary_todaysummary_incomeamount.setTextColor(cxt.getColor(R.color.incomes_color));
	    summary_todaysummary_expenseamount.setTextColor(cxt.getColor(R.color.expenses_color));
	    summary_todaysummary_balanceamount.setTextColor(Color.WHITE);
	    summary_monthsummary_incomeamount.setTextColor(cxt.getColor(R.color.incomes_color));
	    summary_monthsummary_expenseamount.setTextColor(cxt.getColor(R.color.expenses_color));
	    summary_monthsummary_balanceamount.setTextColor(Color.WHITE);
	    summary_yearsummary_incomeamount.setTextColor(cxt.getColor(R.color.incomes_color));
	    summary_yearsummary_expenseamount.setTextColor(cxt.getColor(R.color.expenses_color));
	    summary_yearsummary_balanceamount.setTextColor(Color.WHITE);
        
        ImageButton summary_back=(ImageButton)findViewById(R.id.summary_back);

        // The first entry becomes the default filter, so the list must hold at least one entry,
        // and filter must be set before getSummary runs.
        filterarray=MenuScreen.rs.getDistinctAccountsCurrency(cxt);
        filter = filterarray[0];
        summary_accountfilter.setText(filter);
        
        getSummary();
        
        summary_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            	
            }
        });
        
        summary_accountfilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	showListDialog();
            }
        });
        
}

	private void getSummary() {
		// Turns the button text into a currency code by deleting the R.string.accounts text and
		// every space: if that string were "Accounts", "Accounts USD" would become "USD".
		String filtertemp=filter;
		filtertemp=filtertemp.replace(getResources().getString(R.string.accounts), "").replace(" ", "");
		currcode=filtertemp;
		
		double todayincome=MenuScreen.rs.getTodayIncomeByCurrency(cxt,currcode);
		double todayexpense=MenuScreen.rs.getTodayExpenseByCurrency(cxt,currcode);
		
		// Each setThis...Dates call overwrites FromDate and ToDate, so each must come right before
		// its own pair of queries; reordering would total the wrong period.
		setThisWeekDates(MenuScreen.rs.getCurrentDate());
		// Income and expense are told apart by the localized R.string.income and R.string.expense
		// texts passed as the entry type.
		double weekincome=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt,getResources().getString(R.string.income), currcode,FromDate,ToDate);
		double weekexpense=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt,getResources().getString(R.string.expense), currcode,FromDate,ToDate);
		
		setThisMonthDates(MenuScreen.rs.getCurrentDate());
		double monthincome=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt,getResources().getString(R.string.income), currcode,FromDate,ToDate);
		double monthexpense=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt,getResources().getString(R.string.expense), currcode,FromDate,ToDate);
		
		setThisYearDates(MenuScreen.rs.getCurrentDate());
		double yearincome=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt,getResources().getString(R.string.income), currcode,FromDate,ToDate);
		double yearexpense=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt,getResources().getString(R.string.expense), currcode,FromDate,ToDate);
		
		summary_weeksummary_incomeamount.setText(MenuScreen.rs.getAmountInFormat(cxt, weekincome, currcode));
	    summary_weeksummary_expenseamount.setText(MenuScreen.rs.getAmountInFormat(cxt, weekexpense, currcode));
	    // Balance is income minus expense; the background is green only when it is strictly
	    // positive, so a zero balance such as 50 - 50 gets red.
	    double bal=weekincome-weekexpense;
	    if(bal>0){
	    	summary_weeksummary_balanceamount.setBackground(cxt.getDrawable(R.drawable.fontback_green));
	    }else{
	    	summary_weeksummary_balanceamount.setBackground(cxt.getDrawable(R.drawable.fontback_red));
	    	
	    }
	    summary_weeksummary_balanceamount.setText(MenuScreen.rs.getAmountInFormat(cxt, bal, currcode));
	    
	    summary_todaysummary_incomeamount.setText(MenuScreen.rs.getAmountInFormat(cxt, todayincome, currcode));
	    summary_todaysummary_expenseamount.setText(MenuScreen.rs.getAmountInFormat(cxt, todayexpense, currcode));
	    bal=todayincome-todayexpense;
	    if(bal>0){
	    	summary_todaysummary_balanceamount.setBackground(cxt.getDrawable(R.drawable.fontback_green));
	    }else{
	    	summary_todaysummary_balanceamount.setBackground(cxt.getDrawable(R.drawable.fontback_red));
	    	
	    }
	    summary_todaysummary_balanceamount.setText(MenuScreen.rs.getAmountInFormat(cxt, bal, currcode));
	    
	    summary_monthsummary_incomeamount.setText(MenuScreen.rs.getAmountInFormat(cxt, monthincome, currcode));
	    summary_monthsummary_expenseamount.setText(MenuScreen.rs.getAmountInFormat(cxt, monthexpense, currcode));
	    bal=monthincome-monthexpense;
	    if(bal>0){
	    	summary_monthsummary_balanceamount.setBackground(cxt.getDrawable(R.drawable.fontback_green));
	    }else{
	    	summary_monthsummary_balanceamount.setBackground(cxt.getDrawable(R.drawable.fontback_red));
	    	
	    }
	    summary_monthsummary_balanceamount.setText(MenuScreen.rs.getAmountInFormat(cxt, bal, currcode));
	    
	    summary_yearsummary_incomeamount.setText(MenuScreen.rs.getAmountInFormat(cxt, yearincome, currcode));
	    summary_yearsummary_expenseamount.setText(MenuScreen.rs.getAmountInFormat(cxt, yearexpense, currcode));
	    bal=yearincome-yearexpense;
	    if(bal>0){
	    	summary_yearsummary_balanceamount.setBackground(cxt.getDrawable(R.drawable.fontback_green));
	    }else{
	    	summary_yearsummary_balanceamount.setBackground(cxt.getDrawable(R.drawable.fontback_red));
	    	
	    }
	    summary_yearsummary_balanceamount.setText(MenuScreen.rs.getAmountInFormat(cxt, bal,currcode));
	}
	
	
	/**
	 * Takes the year part of a '-'-separated date: "2024-03-05" gives 2024-01-01 to 2024-12-31.
	 */
	private void setThisYearDates(String currentDate) {
		
		String currentdate=currentDate;
		String[] from=currentdate.split("[-]");
		String year=from[0];
		
		FromDate=year+"-01-01";
		ToDate=year+"-12-31";
	}


	/**
	 * Keeps the year and month text as given and uses 01 and 31 as the day bounds for every month,
	 * so "2024-02-10" gives 2024-02-01 to 2024-02-31.
	 */
	private void setThisMonthDates(String currentDate) {
		
		new GregorianCalendar();
		
		String currentdate=currentDate;
		String[] from=currentdate.split("[-]");
		String cyear=from[0];
		String cmonth=from[1];
		
		FromDate=cyear+"-"+cmonth+"-"+"01";
		ToDate=cyear+"-"+cmonth+"-"+"31";
		
	}


	/**
	 * Sets FromDate to eight days before the given year-month-day date and ToDate to seven days
	 * after that, which is the day before the given date. Each is zero-padded to two-digit month
	 * and day.
	 */
	private void setThisWeekDates(String currentDate) {
        Calendar cal1 = new GregorianCalendar();
		
		String currentdate=currentDate;
		String[] from=currentdate.split("[-]");
		// Calendar months are zero-based, so the parsed month is lowered by one here and raised by
		// one after reading back.
		int month=Integer.parseInt(from[1])-1;
		int year=Integer.parseInt(from[0]);
		int day=Integer.parseInt(from[2]);
		
		// Going eight days back can give a zero or negative day; the lenient default
		// GregorianCalendar rolls it into the previous month or year, so 2024-03-05 gives day -3
		// of March, read back as 2024-02-26.
		day=day-8;
		
		cal1.set(year,month,day);
		
		year=cal1.get(Calendar.YEAR);
		month=cal1.get(Calendar.MONTH);
		month=month+1;
		day=cal1.get(Calendar.DAY_OF_MONTH);
		String actualmonth,actualday;
		// Pads single digits so month 2 and day 6 print as 02 and 06.
		if(month<10){
			actualmonth="0"+month;
		}else{
			actualmonth=""+month;
		}
		if(day<10){
			actualday="0"+day;
		}else{
			actualday=""+day;
		}
		FromDate=year+"-"+actualmonth+"-"+actualday;

		// Continuing the example, day 26 + 7 = 33 of February 2024 rolls over to 2024-03-04.
		day=day+7;
		
		// month was raised by one for printing, so it is lowered again for Calendar.set.
		cal1.set(year,month-1,day);
	
		year=cal1.get(Calendar.YEAR);
		month=cal1.get(Calendar.MONTH);
		month=month+1;
		day=cal1.get(Calendar.DAY_OF_MONTH);
		
		if(month<10){
			actualmonth="0"+month;
		}else{
			actualmonth=""+month;
		}
		if(day<10){
			actualday="0"+day;
		}else{
			actualday=""+day;
		}
		
		ToDate=year+"-"+actualmonth+"-"+actualday;
		
	}

    
 // shows a dialog to pick the account currency filter
    public void showListDialog() {
	    	
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(getResources().getString(R.string.select_account));
	        
	        
	        // -1 opens the list with nothing checked; a click copies that entry into filter,
	        // relabels the button and reruns getSummary before closing the dialog.
	        builder.setSingleChoiceItems(filterarray, -1, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int pos) {
	            	filter=filterarray[pos];
    				summary_accountfilter.setText(filter);
    				getSummary();
	                dialog.dismiss();
	            }
	        });
	        
	        AlertDialog ad = builder.create();
	        ad.show();
    }
	
}
