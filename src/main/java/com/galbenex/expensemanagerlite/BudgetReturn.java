/*
 * Works out how much budget a category or subcategory has over a display range, given as
 * year-month-day strings. Each budget row's amount is turned into a daily rate from its cycle,
 * then multiplied by the days counted for that row, and the results are added up. The sum covers
 * history rows plus present rows, which a private helper adds. Each public method must set the
 * shared Compare and DBAdapt fields and open the database before calling its helper, because the
 * helper reads those fields. The database is closed only after the helper returns.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;

public class BudgetReturn 
{
	/**
	 * Set anew by each public method and then read by the matching private helper, so a helper is
	 * only valid after its caller has set them up.
	 */
	Compare cmp;DBAdapt db;
	/**
	 * Sums prorated history rows for the category and adds the present-row total from
	 * getPresentBudgetCatAmount. A negative result is returned as 0.
	 */
	public double  getCatMonthBudget(String cat,String monthStartdate,String monthEndDate, Context cxt)
	{
		float hbudgetamount = 0f;
		cmp = new Compare();
		// The same configured Compare instance is reused by getPresentBudgetCatAmount for its own
		// date comparisons.
		cmp.budgetdatecheck = true;
		db = new DBAdapt(cxt);

			
		// A failed createDataBase only prints its stack trace, and execution still goes on to
		// openDataBase.
		try {
			db.createDataBase();
		} catch (IOException e) {
			 
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cur = db.getBudgetHistoryByCat(cat, monthStartdate, monthEndDate);
		// moveToFirst already sits on the first row, so a do-while is needed to process it before
		// moveToNext advances.
		if(cur.getCount()>0)
		{
			String startDate = null;
			String EndDate = null;
			cur.moveToFirst();
			do
			{
				
				//Getting the dates and amount for category during the contract period
				String fDate = cur.getString(4).toString();
				String tDate = cur.getString(5).toString();
				String cycle = cur.getString(3).toString();
				String amountText = cur.getString(2).toString();
				// Replacing a comma with a dot lets an amount stored as "12,50" parse as 12.5;
				// text that still isn't numeric throws NumberFormatException.
				Float amt = Float.parseFloat((amountText.replace(",","."))); 
				
				//Comparing display date range with contract period dates
				int startCmp = cmp.compare(fDate, monthStartdate);
				// The four branches below test these results against 1 and -1, and the first match
				// wins. If compare yields only -1, 0 or 1, all nine combinations reach some
				// branch. For example, startCmp 0 with endCmp 0 takes the first branch and uses
				// the row's own dates.
				int endCmp = cmp.compare(tDate,monthEndDate);
				
				//Choosing the start and end dates to count days for
				if((startCmp != 1) && (endCmp != -1))
				{
					startDate = fDate;
					EndDate= tDate;
				}
				
				else if((startCmp != -1) && (endCmp != -1))
				{
					startDate = monthStartdate;
					EndDate= tDate;
				}

				else if((startCmp != 1) && (endCmp != 1))
				{
					startDate = fDate;
					EndDate= monthEndDate;
					
				}

				else if((startCmp != -1) && (endCmp != 1))
				{
					startDate = monthStartdate;
					EndDate= monthEndDate;
					
				}
				
				//Calculating the number of days between contract period dates
				GregorianCalendar cal1= new GregorianCalendar();
				GregorianCalendar cal2 = new GregorianCalendar();
				
				String[] from = startDate.split("[-]");
				String[] to = EndDate.split("[-]");
				
				// Calendar months are zero-based, so "03" becomes 2. set leaves the time of day
				// from construction, so both calendars carry nearly the same clock time, which
				// cancels in the difference.
				cal1.set(Integer.parseInt (from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
				cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1])-1, Integer.parseInt(to[2])); 
				Date date1 = cal1.getTime();
				Date date2 = cal2.getTime();

				// Rounding absorbs a day that is an hour short or long, such as 23 hours across a
				// clock change, so it still counts as one day.
				long msDiff = date2.getTime() - date1.getTime();    
				// Rounding division then adding one counts both end days: a span from the 1st to
				// the 30th is 29 days of milliseconds, giving 30.
				int daysDiff =   (int)Math.round(msDiff / (double)(1000 * 60 * 60 * 24)); daysDiff++;
				Float mamt = 0f; float damt = 0f;
				
				String[] dt = monthEndDate.split("[-]");
				// The day-of-month of the range end is the divisor for month-based cycles. For an
				// end day of 30, a monthly amount of 300 gives 10 per day, and every-2-months
				// gives 5.
				int days = Integer.parseInt(dt[2]);				
				if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
				{damt = amt/7;}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
				{damt = amt/14;}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
				{damt = amt/28;}
				else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))
				{damt = amt/days;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_2months))))
				{damt = (amt/days)/2;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_4months))))
				{damt = (amt/days)/4;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_6months))))
				{damt = (amt/days)/6;}
				else if(cycle.equals((cxt.getResources().getString(R.string.yearly))))
				{damt = amt/365;}
				// If the cycle text matches none of the strings above, damt stays 0 and the row
				// adds nothing. For example, a weekly 70 gives 10 per day, and over 15 counted
				// days that is 150.
				mamt = damt * daysDiff;
				
				hbudgetamount = hbudgetamount + mamt;
			}
			while(cur.moveToNext());
		}
		if(cur!= null)
		{
			cur.close();
		}
		// Must run while db is still open and after cmp is set, since the helper reads both
		// fields. db.close comes only after it returns.
		float pbudgetamount = getPresentBudgetCatAmount(cxt, cat, monthStartdate, monthEndDate);
		float Totalbudgetamount = hbudgetamount + pbudgetamount;
		db.close();
		return(Totalbudgetamount >0 ?Totalbudgetamount :0);
		
	}
	
	/**
	 * Sums present category rows the same way as the history loop, but every row's counted span
	 * ends at monthEndDate whatever its own end date. Unlike the subcategory helper, it returns
	 * the sum without clamping it at 0.
	 */
	private float getPresentBudgetCatAmount(Context cxt, String cat, String monthStartdate, String monthEndDate)
	{
		Cursor c =  db.getPresentBudgetbyCat(cat,monthStartdate, monthEndDate);
		float pbudgetamount = 0f;
		if(c.getCount()>0)
		{
			String startDate = null;
			String EndDate = null;
			c.moveToFirst();
			do
			{
				
				//Getting the dates and amount for category during the contract period
				String fDate = c.getString(4).toString();
				String tDate = c.getString(5).toString();
				String cycle = c.getString(3).toString();
				String amountText = c.getString(2).toString();
				Float amt = Float.parseFloat((amountText.replace(",","."))); 
				
				//Comparing display date range with contract period dates
				int startCmp = cmp.compare(fDate, monthStartdate);
				int endCmp = cmp.compare(tDate,monthEndDate);
				
				//Choosing the start and end dates to count days for
				if((startCmp != 1) && (endCmp != -1))
				{
					// Here and in every branch below, the end of the span is monthEndDate. Only
					// the start varies between the row's from-date and the range start.
					startDate = fDate;
					EndDate= monthEndDate;
				}
				
				else if((startCmp != -1) && (endCmp != -1))
				{
					startDate = monthStartdate;
					EndDate= monthEndDate;
				}

				else if((startCmp != 1) && (endCmp != 1))
				{
					startDate = fDate;
					EndDate= monthEndDate;
					
				}

				else if((startCmp != -1) && (endCmp != 1))
				{
					startDate = monthStartdate;
					EndDate= monthEndDate;
					
				}
				
				//Calculating the number of days between contract period dates
				GregorianCalendar cal1= new GregorianCalendar();
				GregorianCalendar cal2 = new GregorianCalendar();
				
				String[] from = startDate.split("[-]");
				String[] to = EndDate.split("[-]");
				
				cal1.set(Integer.parseInt (from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
				cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1])-1, Integer.parseInt(to[2])); 
				Date date1 = cal1.getTime();
				Date date2 = cal2.getTime();

				long msDiff = date2.getTime() - date1.getTime();    
				int daysDiff =   (int)Math.round(msDiff / (double)(1000 * 60 * 60 * 24)); daysDiff++;
				Float mamt = 0f; float damt = 0f;
				
				String[] dt = monthEndDate.split("[-]");
				int days = Integer.parseInt(dt[2]);				
				if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
				{damt = amt/7;}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
				{damt = amt/14;}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
				{damt = amt/28;}
				else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))
				{damt = amt/days;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_2months))))
				{damt = (amt/days)/2;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_4months))))
				{damt = (amt/days)/4;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_6months))))
				{damt = (amt/days)/6;}
				else if(cycle.equals((cxt.getResources().getString(R.string.yearly))))
				{damt = amt/365;}
				mamt = damt * daysDiff;
				
				pbudgetamount = pbudgetamount + mamt;
			}
			while(c.moveToNext());
		}
		if(c!= null)
		{
			c.close();
		}
		return pbudgetamount;
	}
	
	
	/**
	 * Same flow as getCatMonthBudget, filtered by main category, subcategory and currency, with a
	 * rollover amount that may be added to the history total.
	 */
	public double getSubCatMonthBudget(String main,String subcat, String currency, String monthStartdate,String monthEndDate, Context cxt)
	{
		float hbudgetamount = 0f;
		cmp = new Compare();
		cmp.budgetdatecheck = true;
		db = new DBAdapt(cxt);

			
		try {
			db.createDataBase();
		} catch (IOException e) {
			 
			e.printStackTrace();
		}
		db.openDataBase();
		String rollamount = null;
		String roll = "";
		Cursor cur = db.getBudgetHistoryBySubCat(main,subcat, currency, monthStartdate, monthEndDate);
		if(cur.getCount()>0)
		{
			String startDate = null;
			String EndDate = null;
			cur.moveToFirst();
			do
			{
				
				//Getting the dates and amount for category during the contract period
				String fDate = cur.getString(4).toString();
				String tDate = cur.getString(5).toString();
				String cycle = cur.getString(3).toString();
				// Overwritten on each row, so after the loop rollamount and roll hold the last
				// history row's values only.
				rollamount = cur.getString(6).toString().replace(",",".");
				roll = cur.getString(7).toString();
				String amountText = cur.getString(2).toString();
				Float amt = Float.parseFloat((amountText.replace(",","."))); 
				
				//Comparing display date range with contract period dates
				int startCmp = cmp.compare(fDate, monthStartdate);
				int endCmp = cmp.compare(tDate,monthEndDate);
				
				//Choosing the start and end dates to count days for
				if((startCmp != 1) && (endCmp != -1))
				{
					startDate = fDate;
					EndDate= tDate;
				}
				
				else if((startCmp != -1) && (endCmp != -1))
				{
					startDate = monthStartdate;
					EndDate= tDate;
				}

				else if((startCmp != 1) && (endCmp != 1))
				{
					startDate = fDate;
					EndDate= monthEndDate;
					
				}

				else if((startCmp != -1) && (endCmp != 1))
				{
					startDate = monthStartdate;
					EndDate= monthEndDate;
					
				}
				
				//Calculating the number of days between contract period dates
				GregorianCalendar cal1= new GregorianCalendar();
				GregorianCalendar cal2 = new GregorianCalendar();
				
				String[] from = startDate.split("[-]");
				String[] to = EndDate.split("[-]");
				
				cal1.set(Integer.parseInt (from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
				cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1])-1, Integer.parseInt(to[2])); 
				Date date1 = cal1.getTime();
				Date date2 = cal2.getTime();

				long msDiff = date2.getTime() - date1.getTime();    
				int daysDiff =   (int)Math.round(msDiff / (double)(1000 * 60 * 60 * 24)); daysDiff++;
				Float mamt = 0f; float damt = 0f;
				
				String[] dt = monthEndDate.split("[-]");
				int days = Integer.parseInt(dt[2]);				
				if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
				{damt = amt/7;}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
				{damt = amt/14;}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
				{damt = amt/28;}
				else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))
				{damt = amt/days;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_2months))))
				{damt = (amt/days)/2;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_4months))))
				{damt = (amt/days)/4;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_6months))))
				{damt = (amt/days)/6;}
				else if(cycle.equals((cxt.getResources().getString(R.string.yearly))))
				{damt = amt/365;}
				mamt = damt * daysDiff;
				
				hbudgetamount = hbudgetamount + mamt;
			}
			while(cur.moveToNext());
		}
		if(cur!= null)
		{
			cur.close();
		}        
		// The rollover is added once, from the last history row, and only when its flag equals the
		// "on" string. If there were no rows, roll keeps its initial value and no rollover from a
		// row is used.
		if(roll.equals(cxt.getResources().getString(R.string.on)))
		{
			hbudgetamount = hbudgetamount + Float.parseFloat(rollamount);
		}
		float pbudgetamount = getPresentBudgetSubCatAmount(cxt, main,subcat, currency, monthStartdate, monthEndDate);
		float Totalbudgetamount = hbudgetamount + pbudgetamount;
		db.close();
		return(Totalbudgetamount >0 ?Totalbudgetamount :0);
		
	}
	
	
	/**
	 * Like getPresentBudgetCatAmount, but it also adds each row's rollover amount per row, and it
	 * clamps a negative sum to 0.
	 */
	private float getPresentBudgetSubCatAmount(Context cxt, String cat,String subcat, String currency, String monthStartdate, String monthEndDate)
	{
		Cursor c =  db.getPresentBudgetbySubCat(cat,subcat,currency,monthStartdate, monthEndDate);
		float pbudgetamount = 0f;
		// Fetched once before the loop rather than looked up for every row.
		String off = cxt.getResources().getString(R.string.off);
		if(c.getCount()>0)
		{
			String startDate = null;
			String EndDate = null;
			c.moveToFirst();
			do
			{
				
				//Getting the dates and amount for category during the contract period
				String fDate = c.getString(4).toString();
				String tDate = c.getString(5).toString();
				String cycle = c.getString(3).toString();
				String rollamount = c.getString(6).toString().replace(",",".");
				String roll = c.getString(7).toString();
				String amountText = c.getString(2).toString();
				Float amt = Float.parseFloat((amountText.replace(",","."))); 
				
				//Comparing display date range with contract period dates
				int startCmp = cmp.compare(fDate, monthStartdate);
				int endCmp = cmp.compare(tDate,monthEndDate);
				
				//Choosing the start and end dates to count days for
				if((startCmp != 1) && (endCmp != -1))
				{
					startDate = fDate;
					EndDate= monthEndDate;
				}
				
				else if((startCmp != -1) && (endCmp != -1))
				{
					startDate = monthStartdate;
					EndDate= monthEndDate;
				}

				else if((startCmp != 1) && (endCmp != 1))
				{
					startDate = fDate;
					EndDate= monthEndDate;
					
				}

				else if((startCmp != -1) && (endCmp != 1))
				{
					startDate = monthStartdate;
					EndDate= monthEndDate;
					
				}
				
				//Calculating the number of days between contract period dates
				GregorianCalendar cal1= new GregorianCalendar();
				GregorianCalendar cal2 = new GregorianCalendar();
				
				String[] from = startDate.split("[-]");
				String[] to = EndDate.split("[-]");
				
				cal1.set(Integer.parseInt (from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
				cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1])-1, Integer.parseInt(to[2])); 
				Date date1 = cal1.getTime();
				Date date2 = cal2.getTime();

				long msDiff = date2.getTime() - date1.getTime();    
				int daysDiff =   (int)Math.round(msDiff / (double)(1000 * 60 * 60 * 24)); daysDiff++;
				Float mamt = 0f; float damt = 0f;
				
				String[] dt = monthEndDate.split("[-]");
				int days = Integer.parseInt(dt[2]);				
				if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
				{damt = amt/7;}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
				{damt = amt/14;}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
				{damt = amt/28;}
				else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))
				{damt = amt/days;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_2months))))
				{damt = (amt/days)/2;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_4months))))
				{damt = (amt/days)/4;}
				else if(cycle.equals((cxt.getResources().getString(R.string.every_6months))))
				{damt = (amt/days)/6;}
				else if(cycle.equals((cxt.getResources().getString(R.string.yearly))))
				{damt = amt/365;}
				mamt = damt * daysDiff;
				
				pbudgetamount = pbudgetamount + mamt;
				// Each present row's rollover amount is added unless its roll flag is off.
				if(!roll.equals(off))
				{
					pbudgetamount = pbudgetamount + Float.parseFloat(rollamount);
				}
			}
			while(c.moveToNext());
		}
		if(c!= null)
		{
			c.close();
		}
		// A negative sum, for example from negative rollover amounts, is returned as 0 before
		// being added to the history total.
		return (pbudgetamount >0 ?pbudgetamount :0);
	}
	
	
}
