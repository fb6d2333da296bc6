/*
 * Rolls each saved income budget forward from its stored period towards the period holding today.
 * checkBudgetIncome opens the database, loads each budget row into shared fields and picks one
 * private update method by matching the row's cycle text against localized string resources. Each
 * update method turns the days elapsed since the stored start date into a number of passes. In a
 * pass it reads the stored amount, optionally sums income to get a rollover amount, and, when the
 * date comparison returns -1, writes a history row and moves the stored start and end dates to the
 * next period. The update methods read and overwrite fromdate and todate in place, so each pass
 * starts from the dates the previous pass left, and they rely on db being opened by
 * checkBudgetIncome.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Used by calling checkBudgetIncome; the private update methods are reached only through it, after
 * it has filled the row fields and opened db.
 */
public class UpdateBudgetIncomeValues {
	private int year;
	/**
	 * Today's date is set once per checkBudgetIncome call; month is 1-based (January is 1), unlike
	 * Calendar.MONTH.
	 */
	private int month;
	private int day;
	/**
	 * Opened in checkBudgetIncome and closed at its end; every update method queries and writes
	 * through it while it is open.
	 */
	DBAdapt db;
	Context cxt;
	/**
	 * Every update method uses this to compare today's date with the period end, and a period
	 * rolls forward only on a result of -1.
	 */
	Compare cmp;
	
	/**
	 * Fields of the budget row being processed, read as text from the cursor; fromdate and todate
	 * are year-month-day strings that the update methods overwrite as they advance periods.
	 */
	String todate, category,subcategory,rollover,exptype,catimage,amount,currency,fromdate,cycle;
	/**
	 * Per-pass values: historybudgetamount is the amount read from the stored budget row for the
	 * current period, and rolloveramount is the value written back with the new dates.
	 */
	double rolloveramount,historybudgetamount;
	/**
	 * Recreated at the start of each update method, so they carry the current time of day;
	 * set(year, month, day) changes only the date fields.
	 */
	Calendar calFrom,calTo;
	/**
	 * Processes rows one at a time: each iteration overwrites the shared row fields and then calls
	 * at most one update method, which must finish before the next row is loaded because it reads
	 * those fields. A row whose cycle matches none of the eight resource strings is left
	 * unchanged.
	 */
	public void checkBudgetIncome(Context cxt)
	{
		cmp = new Compare();
		// The flag is static, so it stays set for later uses of Compare in the same process, not
		// just for this object.
		Compare.budgetdatecheck=true;
		Calendar c = Calendar.getInstance();
		year=c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added; on 5 March this stores month 3.
		month=c.get(Calendar.MONTH)+1;
		day=c.get(Calendar.DATE);
		this.cxt=cxt;
		// A new adapter is built on every call; createDataBase runs before the database is opened.
		db = new DBAdapt(cxt);
		// An IOException from createDataBase is only printed; the method still goes on to open the
		// database.
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cur=db.getBudgetIncomeSetList();
		// With no rows the loop is skipped, and the cursor and database are still closed below.
		if(cur.getCount()>0)
		{
			// moveToFirst follows a positive count, so the do-while body always runs at least once
			// with a row in place.
			cur.moveToFirst();
			do
			{			
				// Column positions follow the query behind getBudgetIncomeSetList: 1 category, 2
				// subcategory, 3 type, 4 amount, 5 cycle, 6 start, 7 end, 8 rollover flag, 10
				// currency, 11 image. Each value read here must be non-null, since toString is
				// called on it.
				todate=cur.getString(7).toString();
				fromdate=cur.getString(6).toString();
				cycle=cur.getString(5).toString();
				category=cur.getString(1).toString();
				subcategory=cur.getString(2).toString();
				rollover=cur.getString(8).toString();
				cur.getString(9).toString().replace(",", ".");
				exptype=cur.getString(3).toString();
				currency=cur.getString(10).toString();
				catimage=cur.getString(11).toString();
				// A comma decimal separator becomes a dot so Double.parseDouble in the update
				// methods accepts it; "12,50" becomes "12.50".
				amount=cur.getString(4).toString().replace(",", ".");					
				// Cycle values are compared with localized string resources, so a stored cycle is
				// only recognised when it holds the same text the current resources return.
				if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
				{
					updateweeklyBudget();
				}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
				{
					update2weeksBudget();			
				}				
				else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
				{				
					update4weeksBudget();
				}
				else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))				
				{
					updatemonthlyBudget();				
				}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_2months)))
				{					
					update2monthsBudget();
				}
				else if(cycle.equals(cxt.getResources().getString(R.string.every_4months)))
				{
					update4monthsBudget();
				}			
				else if(cycle.equals(cxt.getResources().getString(R.string.every_6months)))
				{					
					update6monthsBudget();
				}			
				else if(cycle.equals(cxt.getResources().getString(R.string.yearly)))
				{
					updateYearlyBudget();
				}	
			}while(cur.moveToNext());
		}			
		if(cur!=null)					
			cur.close();
		// Every update method runs synchronously inside the loop, so all their queries and writes
		// are done before the connection is closed here.
		db.close();			
	}


	/**
	 * Yearly cycle. Each pass ends the current period, stores it in history and moves the dates to
	 * a new period of a year, from the day after the old end to the day before the same date a year later.
	 */
	private void updateYearlyBudget() {
		calFrom=new GregorianCalendar();
		calTo=new GregorianCalendar();				
		// Today's date as padded text in the same year-month-day layout as todate, for the
		// comparison in each pass.
		String actualyear=""+year;
		String actualmonth=checkNumber(month);
		String actualday=checkNumber(day);			
		String[] from=fromdate.split("[-]");		
		// The stored start date is parsed as year, 1-based month and day, and the month is turned
		// into Calendar's 0-based form.
		calFrom.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
		calTo.set(year, month-1,day);
		// Milliseconds from the stored start to today; both calendars keep the time of day they
		// were created with, so the difference is close to whole days.
		long mills=calTo.getTime().getTime()-calFrom.getTime().getTime();		
		// 86,400,000 ms per day fits in an int and the division truncates; a start date after
		// today gives a negative day count, so count is zero or negative and no pass runs.
		int k=(int) (mills/(1000*60*60*24));
		// One pass per full 365 days: from 2023-01-01 to 2024-06-01 is 517 days, giving one pass.
		int count=k/365;				
		for(int i=0;i<count;i++)
		{
			// Reset each pass so a missing stored row leaves the amount at 0 instead of the
			// previous pass's value.
			historybudgetamount=0;
			double expamt=0;			
			// Looks up the stored budget row for the current period; column 6 holds its amount as
			// text, with commas turned into dots before parsing.
			Cursor cur = db.getPresentBudgetIncomebySubCat(category,subcategory,currency,fromdate,todate);								
			if (cur.getCount() > 0) {									
				if (cur.moveToFirst()) {
					String rollamt = cur.getString(6)
							.toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}									
			}
			cur.close();
			// The flag is compared with the localized "on" string; any other value skips the
			// income query and stores a rollover of 0.
			if (rollover.equals(cxt.getResources().getString(R.string.on))) {
				// Sums, over every account this query returns for the currency, the income in this
				// category and subcategory between the current start and end dates.
				Cursor c = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);						
				if(c.getCount()>0)			
				{												
					if(c.moveToFirst())
					{																	
						do
						{		
							// Column 0 of each account row is the name passed to the income query.
							String acctname=c.getString(0).toString();													
							Cursor cursor = db.getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(category, subcategory, acctname, currency, fromdate, todate);													
							if (cursor.getCount() > 0) {									
								if (cursor.moveToFirst()) {
									// Each account's total adds to expamt, which starts at 0 every
									// pass; an account whose query returns no rows adds nothing.
									expamt=expamt+cursor.getDouble(0);									
								}									
							}	
							if(cursor!=null)
								cursor.close();							
						}while(c.moveToNext());						
					}					
				}	
				c.close();
				// Stored amount minus income in the period plus the budget amount: stored 100,
				// income 80 and amount 50 give 100 - 80 + 50 = 70, later written as "70.0".
				rolloveramount=historybudgetamount-expamt+Double.parseDouble(amount);
				}						
				else
				{
					rolloveramount=0;
				}						
			// Today and todate are both padded year-month-day text; the period rolls only when
			// compare returns -1, and otherwise the pass changes nothing, so later passes repeat
			// the same queries on the same dates.
			int res=cmp.compare(actualyear+"-"+actualmonth+"-"+actualday, todate);					
			if(res==-1)
			{				
				// The history row keeps the finished period's dates and stored amount before the
				// budget row's dates are replaced.
				db.addBudgetHistoryIncome(category, subcategory, catimage, exptype, amount, ""+historybudgetamount, cycle, fromdate, todate, currency, rollover);
				String[] from1=todate.split("[-]");
				int frmmonth=Integer.parseInt(from1[1])-1;
				int frmyear=Integer.parseInt(from1[0]);
				// The new start is the day after the old end; GregorianCalendar is lenient by
				// default, so day 32 of January becomes 1 February.
				int frmday=Integer.parseInt(from1[2])+1;						
				calFrom.set(frmyear, frmmonth, frmday);
				// The new period ends the day before the same date a year after its start.
				calTo.set(calFrom.get(Calendar.YEAR)+1, calFrom.get(Calendar.MONTH), calFrom.get(Calendar.DAY_OF_MONTH)-1);				
				// Writes the new start, end and rollover amount to the budget row, with 1-based,
				// zero-padded months and days.
				db.updateBudgetIncomeDates(category, subcategory, currency, ""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH)), ""+calTo.get(Calendar.YEAR)+"-"+checkNumber(calTo.get(Calendar.MONTH)+1)+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH)), ""+rolloveramount);				
				// The fields advance too, so the next pass queries and compares against the new
				// period.
				fromdate=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				todate=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(calTo.get(Calendar.MONTH)+1)+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));				
			}
	}
			
}


	/**
	 * Six-month cycle. The number of passes is the elapsed days divided by 180, and each new
	 * period runs from the day after the old end to the day before the same day six months after its start.
	 */
	private void update6monthsBudget() {
		calFrom=new GregorianCalendar();
		calTo=new GregorianCalendar();				
		String actualyear=""+year;
		String actualmonth=checkNumber(month);
		String actualday=checkNumber(day);			
		String[] from=fromdate.split("[-]");		
		calFrom.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
		calTo.set(year, month-1,day);
		long mills=calTo.getTime().getTime()-calFrom.getTime().getTime();		
		int k=(int) (mills/(1000*60*60*24));
		// One pass per 180 elapsed days: from 2024-01-01 to 2024-07-15 is 196 days, giving one
		// pass.
		int count=k/180;				
		for(int i=0;i<count;i++)
		{
			historybudgetamount=0;
			double expamt=0;			
			// In this cycle the cursor stays open until the end of the pass, after the budget row
			// has been updated.
			Cursor cur = db.getPresentBudgetIncomebySubCat(category,subcategory,currency,fromdate,todate);								
			if (cur.getCount() > 0) {									
				if (cur.moveToFirst()) {
					String rollamt = cur.getString(6)
							.toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}									
			}
			if (rollover.equals(cxt.getResources().getString(R.string.on))) {
				Cursor c = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);						
				if(c.getCount()>0)			
				{												
					if(c.moveToFirst())
					{																	
						do
						{		
							String acctname=c.getString(0).toString();													
							Cursor cursor = db.getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(category, subcategory, acctname, currency, fromdate, todate);													
							if (cursor.getCount() > 0) {									
								if (cursor.moveToFirst()) {
									expamt=expamt+cursor.getDouble(0);									
								}									
							}	
							if(cursor!=null)
								cursor.close();							
						}while(c.moveToNext());						
					}					
				}	
				c.close();
				rolloveramount=historybudgetamount-expamt+Double.parseDouble(amount);
				}						
				else
				{
					rolloveramount=0;
				}						
			int res=cmp.compare(actualyear+"-"+actualmonth+"-"+actualday, todate);					
			if(res==-1)
			{				
				String[] fm1 = fromdate.split("[-]");									
				String[] tt1 = todate.split("[-]");				
				// A stored month of "00" is written as "12" in the history row; other months pass
				// through unchanged.
				if(fm1[1].equals("00"))
					fm1[1]="12";									
				if(tt1[1].equals("00"))							
					tt1[1]="12";									
					db.addBudgetHistoryIncome(category, subcategory, catimage, exptype, amount, ""+historybudgetamount, cycle, fm1[0]+"-"+fm1[1]+"-"+fm1[2], tt1[0]+"-"+tt1[1]+"-"+tt1[2], currency, rollover);
				String[] from1=todate.split("[-]");
				int frmmonth=Integer.parseInt(from1[1])-1;
				int frmyear=Integer.parseInt(from1[0]);
				int frmday=Integer.parseInt(from1[2]);						
				// The start is the day after the old end, normalized by the lenient calendar; an
				// end of 2024-06-30 gives 2024-07-01.
				calFrom.set(frmyear, frmmonth, frmday+1);
				// Adding 6 to the month and taking day minus 1 lets the calendar normalize: from
				// 2024-07-01 this is day 0 of January 2025, which is 2024-12-31.
				calTo.set(calFrom.get(Calendar.YEAR), calFrom.get(Calendar.MONTH)+6, calFrom.get(Calendar.DAY_OF_MONTH)-1);				
				String fm2="";	
				String tt2="";
				// For January, Calendar.MONTH is 0 and pads to "00", so this branch writes "01";
				// the else branch gives the same "01" from MONTH + 1 for every other case it
				// covers.
				if(checkNumber(calFrom.get(Calendar.MONTH)).equals("00"))								
					fm2=""+calFrom.get(Calendar.YEAR)+"-"+"01"+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));							
				else
					fm2=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				
				if(checkNumber(calTo.get(Calendar.MONTH)).equals("00"))								
					tt2=""+calTo.get(Calendar.YEAR)+"-"+"01"+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));														  
				else
					tt2=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(calTo.get(Calendar.MONTH)+1)+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));

				// fm2 and tt2 go to the database, while the fields below are rebuilt from the
				// calendars with MONTH + 1 and hold the same text.
				db.updateBudgetIncomeDates(category, subcategory, currency, fm2, tt2, ""+rolloveramount);				
				fromdate=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				todate=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(calTo.get(Calendar.MONTH)+1)+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));				
			}
			cur.close();
	}
			
}


	/**
	 * Four-month cycle. Passes are elapsed days / 120, and each period runs from the day after the
	 * old end to the day before the same day four months after its start.
	 */
	private void update4monthsBudget() {
		calFrom=new GregorianCalendar();
		calTo=new GregorianCalendar();				
		String actualyear=""+year;
		String actualmonth=checkNumber(month);
		String actualday=checkNumber(day);			
		String[] from=fromdate.split("[-]");		
		calFrom.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
		calTo.set(year, month-1,day);
		long mills=calTo.getTime().getTime()-calFrom.getTime().getTime();		
		int k=(int) (mills/(1000*60*60*24));
		// One pass per 120 elapsed days; 250 days gives two passes.
		int count=k/120;				
		for(int i=0;i<count;i++)
		{
			historybudgetamount=0;
			double expamt=0;			
			Cursor cur = db.getPresentBudgetIncomebySubCat(category,subcategory,currency,fromdate,todate);								
			if (cur.getCount() > 0) {									
				if (cur.moveToFirst()) {
					String rollamt = cur.getString(6)
							.toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}									
			}
			if (rollover.equals(cxt.getResources().getString(R.string.on))) {
				Cursor c = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);						
				if(c.getCount()>0)			
				{												
					if(c.moveToFirst())
					{																	
						do
						{		
							String acctname=c.getString(0).toString();													
							Cursor cursor = db.getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(category, subcategory, acctname, currency, fromdate, todate);													
							if (cursor.getCount() > 0) {									
								if (cursor.moveToFirst()) {
									expamt=expamt+cursor.getDouble(0);									
								}									
							}	
							if(cursor!=null)
								cursor.close();							
						}while(c.moveToNext());						
					}					
				}	
				c.close();
				// Same rollover rule as the other cycles: stored amount minus income in the period
				// plus the budget amount.
				rolloveramount=historybudgetamount-expamt+Double.parseDouble(amount);
				}						
				else
				{
					rolloveramount=0;
				}						
			int res=cmp.compare(actualyear+"-"+actualmonth+"-"+actualday, todate);					
			if(res==-1)
			{				
				String[] fm1 = fromdate.split("[-]");									
				String[] tt1 = todate.split("[-]");				
				if(fm1[1].equals("00"))
					fm1[1]="12";									
				if(tt1[1].equals("00"))							
					tt1[1]="12";									
					// History records the finished period with any month of "00" shown as "12".
					db.addBudgetHistoryIncome(category, subcategory, catimage, exptype, amount, ""+historybudgetamount, cycle, fm1[0]+"-"+fm1[1]+"-"+fm1[2], tt1[0]+"-"+tt1[1]+"-"+tt1[2], currency, rollover);
				String[] from1=todate.split("[-]");
				int frmmonth=Integer.parseInt(from1[1])-1;
				int frmyear=Integer.parseInt(from1[0]);
				int frmday=Integer.parseInt(from1[2]);						
				calFrom.set(frmyear, frmmonth, frmday+1);
				// From 2024-01-01, month 0 + 4 with day 0 normalizes to 2024-04-30, a four-month
				// period.
				calTo.set(calFrom.get(Calendar.YEAR), calFrom.get(Calendar.MONTH)+4, calFrom.get(Calendar.DAY_OF_MONTH)-1);				
				String fm2="";	
				String tt2="";
				if(checkNumber(calFrom.get(Calendar.MONTH)).equals("00"))								
					fm2=""+calFrom.get(Calendar.YEAR)+"-"+"01"+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));							
				else
					fm2=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				
				if(checkNumber(calTo.get(Calendar.MONTH)).equals("00"))								
					tt2=""+calTo.get(Calendar.YEAR)+"-"+"01"+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));														  
				else
					tt2=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(calTo.get(Calendar.MONTH)+1)+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));

				// The new dates and rollover replace the stored ones; fromdate and todate below
				// then follow them for the next pass.
				db.updateBudgetIncomeDates(category, subcategory, currency, fm2, tt2, ""+rolloveramount);				
				fromdate=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				todate=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(calTo.get(Calendar.MONTH)+1)+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));				
			}
			cur.close();
	}
	

}


	/**
	 * Two-month cycle. Passes are elapsed days / 60, and each period runs from the day after the
	 * old end to the day before the same day two months after its start.
	 */
	private void update2monthsBudget() {
		calFrom=new GregorianCalendar();
		calTo=new GregorianCalendar();				
		String actualyear=""+year;
		String actualmonth=checkNumber(month);
		String actualday=checkNumber(day);			
		String[] from=fromdate.split("[-]");		
		calFrom.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
		calTo.set(year, month-1,day);
		long mills=calTo.getTime().getTime()-calFrom.getTime().getTime();		
		int k=(int) (mills/(1000*60*60*24));
		// One pass per 60 elapsed days; 125 days gives two passes.
		int count=k/60;				
		for(int i=0;i<count;i++)
		{
			historybudgetamount=0;
			double expamt=0;			
			Cursor cur = db.getPresentBudgetIncomebySubCat(category,subcategory,currency,fromdate,todate);								
			if (cur.getCount() > 0) {									
				if (cur.moveToFirst()) {
					String rollamt = cur.getString(6)
							.toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}									
			}
			if (rollover.equals(cxt.getResources().getString(R.string.on))) {
				Cursor c = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);						
				if(c.getCount()>0)			
				{												
					if(c.moveToFirst())
					{																	
						do
						{		
							String acctname=c.getString(0).toString();													
							Cursor cursor = db.getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(category, subcategory, acctname, currency, fromdate, todate);													
							if (cursor.getCount() > 0) {									
								if (cursor.moveToFirst()) {
									expamt=expamt+cursor.getDouble(0);									
								}									
							}	
							if(cursor!=null)
								cursor.close();							
						}while(c.moveToNext());						
					}					
				}	
				c.close();
				rolloveramount=historybudgetamount-expamt+Double.parseDouble(amount);
				}						
				else
				{
					rolloveramount=0;
				}						
			int res=cmp.compare(actualyear+"-"+actualmonth+"-"+actualday, todate);					
			if(res==-1)
			{				
				String[] fm1 = fromdate.split("[-]");									
				String[] tt1 = todate.split("[-]");				
				if(fm1[1].equals("00"))
					fm1[1]="12";									
				if(tt1[1].equals("00"))							
					tt1[1]="12";									
					// History records the finished period with any month of "00" shown as "12",
					// before the dates move on.
					db.addBudgetHistoryIncome(category, subcategory, catimage, exptype, amount, ""+historybudgetamount, cycle, fm1[0]+"-"+fm1[1]+"-"+fm1[2], tt1[0]+"-"+tt1[1]+"-"+tt1[2], currency, rollover);
				String[] from1=todate.split("[-]");
				int frmmonth=Integer.parseInt(from1[1])-1;
				int frmyear=Integer.parseInt(from1[0]);
				int frmday=Integer.parseInt(from1[2]);						
				calFrom.set(frmyear, frmmonth, frmday+1);
				// From 2024-03-01 this sets May, day 0, which normalizes to 2024-04-30, the end of
				// a two-month period.
				calTo.set(calFrom.get(Calendar.YEAR), calFrom.get(Calendar.MONTH)+2, calFrom.get(Calendar.DAY_OF_MONTH)-1);				
				String fm2="";	
				String tt2="";
				if(checkNumber(calFrom.get(Calendar.MONTH)).equals("00"))								
					fm2=""+calFrom.get(Calendar.YEAR)+"-"+"01"+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));							
				else
					fm2=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				
				if(checkNumber(calTo.get(Calendar.MONTH)).equals("00"))								
					tt2=""+calTo.get(Calendar.YEAR)+"-"+"01"+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));														  
				else
					tt2=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(calTo.get(Calendar.MONTH)+1)+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));

				db.updateBudgetIncomeDates(category, subcategory, currency, fm2, tt2, ""+rolloveramount);				
				fromdate=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				todate=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(calTo.get(Calendar.MONTH)+1)+"-"+checkNumber(calTo.get(Calendar.DAY_OF_MONTH));				
			}
			// Closed at the end of each pass, after the date update.
			cur.close();
	}
	

}

	/**
	 * Monthly cycle. Passes are elapsed days / 30, so 65 days gives two passes. Each period runs
	 * from the day after the old end to the day before the same day one month after its start.
	 */
	private void updatemonthlyBudget() {
		calFrom = new GregorianCalendar();
		calTo = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		String[] from = fromdate.split("[-]");
		calFrom.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		calTo.set(year, month - 1, day);
		long mills = calTo.getTime().getTime() - calFrom.getTime().getTime();
		int k = (int) (mills / (1000 * 60 * 60 * 24));
		int count = k / 30;
		for (int i = 0; i < count; i++) {
			historybudgetamount = 0;
			double expamt = 0;
			Cursor cur = db.getPresentBudgetIncomebySubCat(category,subcategory, currency, fromdate, todate);
			if (cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					String rollamt = cur.getString(6).toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			// Closed right after reading, before the account loop opens its own cursors.
			cur.close();
			if (rollover.equals(cxt.getResources().getString(R.string.on))) {
				Cursor c = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);
				if (c.getCount() > 0) {
					if (c.moveToFirst()) {
						do {
							String acctname = c.getString(0).toString();
							Cursor cursor = db.getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(category,
											subcategory, acctname, currency,fromdate, todate);
							if (cursor.getCount() > 0) {
								if (cursor.moveToFirst()) {
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null)
								cursor.close();
						} while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt + Double.parseDouble(amount);
			} else {
				rolloveramount = 0;
			}
			// The same -1 rule as the other cycles decides whether this pass writes history and
			// moves the dates.
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) {
				String[] fm1 = fromdate.split("[-]");
				String[] tt1 = todate.split("[-]");
				if (fm1[1].equals("00"))
					fm1[1] = "12";
				if (tt1[1].equals("00"))
					tt1[1] = "12";
				db.addBudgetHistoryIncome(category, subcategory, catimage,exptype, amount, "" + historybudgetamount, cycle, fm1[0]+ "-" + fm1[1] + "-" + fm1[2], tt1[0] + "-"+ tt1[1] + "-" + tt1[2], currency, rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]);
				calFrom.set(frmyear, frmmonth, frmday + 1);
				// One month on, minus a day: a start of 2024-02-01 gives March, day 0, which is
				// 2024-02-29; a start of 2024-01-31 gives February, day 30, which the lenient
				// calendar turns into 2024-03-01.
				calTo.set(calFrom.get(Calendar.YEAR), calFrom.get(Calendar.MONTH)+1, calFrom.get(Calendar.DAY_OF_MONTH)-1);
				String fm2 = "";
				String tt2 = "";
				if (checkNumber(calFrom.get(Calendar.MONTH)).equals("00"))
					fm2 = "" + calFrom.get(Calendar.YEAR) + "-" + "01"+ "-"	+ checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				else
					fm2 = "" + calFrom.get(Calendar.YEAR) + "-"+ checkNumber(calFrom.get(Calendar.MONTH) + 1)+ "-"+ checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				if (checkNumber(calTo.get(Calendar.MONTH)).equals("00"))
					tt2 = "" + calTo.get(Calendar.YEAR) + "-" + "01"+ "-"	+ checkNumber(calTo.get(Calendar.DAY_OF_MONTH));
				else
					tt2 = "" + calTo.get(Calendar.YEAR) + "-"	+ checkNumber(calTo.get(Calendar.MONTH) + 1)+ "-" + checkNumber(calTo.get(Calendar.DAY_OF_MONTH));
				// The rollover amount is stored as the double's text, together with the new padded
				// dates.
				db.updateBudgetIncomeDates(category, subcategory, currency,fm2, tt2, "" + rolloveramount);
				fromdate = "" + calFrom.get(Calendar.YEAR) + "-"+ checkNumber(calFrom.get(Calendar.MONTH) + 1) + "-"+ checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				todate = "" + calTo.get(Calendar.YEAR) + "-"+ checkNumber(calTo.get(Calendar.MONTH) + 1)+ "-"+ checkNumber(calTo.get(Calendar.DAY_OF_MONTH));
			}
		}
	}

	/**
	 * Four-week cycle: passes are elapsed days / 28, and each new period is the 28 days starting
	 * the day after the old end. Rollover follows the same rule as the other cycles, and the
	 * history row takes fromdate and todate as they are, without the month "00" rewrite.
	 */
	private void update4weeksBudget() {
		calFrom=new GregorianCalendar();
		calTo=new GregorianCalendar();				
		String actualyear=""+year;
		String actualmonth=checkNumber(month);
		String actualday=checkNumber(day);			
		String[] from=fromdate.split("[-]");		
		calFrom.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
		calTo.set(year, month-1,day);
		long mills=calTo.getTime().getTime()-calFrom.getTime().getTime();		
		int k=(int) (mills/(1000*60*60*24));
		int count=k/28;				
		for(int i=0;i<count;i++)
		{
			historybudgetamount=0;
			double expamt=0;			
			Cursor cur = db.getPresentBudgetIncomebySubCat(category,subcategory,currency,fromdate,todate);								
			if (cur.getCount() > 0) {									
				if (cur.moveToFirst()) {
					String rollamt = cur.getString(6)
							.toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}									
			}
			if (rollover.equals(cxt.getResources().getString(R.string.on))) {
				Cursor c = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);						
				if(c.getCount()>0)			
				{												
					if(c.moveToFirst())
					{																	
						do
						{		
							String acctname=c.getString(0).toString();													
							Cursor cursor = db.getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(category, subcategory, acctname, currency, fromdate, todate);													
							if (cursor.getCount() > 0) {									
								if (cursor.moveToFirst()) {
									expamt=expamt+cursor.getDouble(0);									
								}									
							}	
							if(cursor!=null)
								cursor.close();							
						}while(c.moveToNext());						
					}					
				}	
				c.close();
				rolloveramount=historybudgetamount-expamt+Double.parseDouble(amount);
				}						
				else
				{
					rolloveramount=0;
				}						
			int res=cmp.compare(actualyear+"-"+actualmonth+"-"+actualday, todate);					
			if(res==-1)
			{	
				// History stores the period's dates exactly as held in the fields.
				db.addBudgetHistoryIncome(category, subcategory, catimage, exptype, amount, ""+historybudgetamount, cycle, fromdate, todate, currency, rollover);
				String[] from1=todate.split("[-]");
				int frmmonth=Integer.parseInt(from1[1])-1;
				int frmyear=Integer.parseInt(from1[0]);
				int frmday=Integer.parseInt(from1[2])+1;						
				calFrom.set(frmyear, frmmonth, frmday);
				// Start day plus 27 gives 28 days inclusive; the lenient calendar carries overflow
				// into later months, so from 2024-01-29 day 56 of January becomes 2024-02-25.
				calTo.set(frmyear, frmmonth, frmday+27);	
				int monthtemp=0;
				int daytemp=0;
				if(calTo.get(Calendar.DAY_OF_MONTH)<=0)
				{
					monthtemp=(calTo.get(Calendar.MONTH)+1)-1;
					daytemp=calFrom.getActualMaximum(Calendar.DAY_OF_MONTH);	
				}
				else
				{
					// The new end is written from calTo's normalized, 1-based month and its day,
					// so a period can cross into the next month or year.
					monthtemp=calTo.get(Calendar.MONTH)+1;	
					daytemp=calTo.get(Calendar.DAY_OF_MONTH);	
				}
				// calTo's own year is used for the end, so a period that crosses December ends in
				// the following year.
				db.updateBudgetIncomeDates(category, subcategory, currency, ""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH)), ""+calTo.get(Calendar.YEAR)+"-"+checkNumber(monthtemp)+"-"+checkNumber(daytemp), ""+rolloveramount);				
				fromdate=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				todate=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(monthtemp)+"-"+checkNumber(daytemp);				
			}
			cur.close();
	}	
}

	/**
	 * Two-week cycle: passes are elapsed days / 14, and each new period is the 14 days starting
	 * the day after the old end. History and rollover follow the same steps as the four-week
	 * cycle.
	 */
	private void update2weeksBudget() {
		calFrom=new GregorianCalendar();
		calTo=new GregorianCalendar();				
		String actualyear=""+year;
		String actualmonth=checkNumber(month);
		String actualday=checkNumber(day);			
		String[] from=fromdate.split("[-]");		
		calFrom.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
		calTo.set(year, month-1,day);
		long mills=calTo.getTime().getTime()-calFrom.getTime().getTime();		
		int k=(int) (mills/(1000*60*60*24));
		// From 2024-03-01 to 2024-03-30 is 29 days, giving two passes.
		int count=k/14;				
		for(int i=0;i<count;i++)
		{
			historybudgetamount=0;
			double expamt=0;			
			Cursor cur = db.getPresentBudgetIncomebySubCat(category,subcategory,currency,fromdate,todate);								
			if (cur.getCount() > 0) {									
				if (cur.moveToFirst()) {
					String rollamt = cur.getString(6)
							.toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}									
			}
			if (rollover.equals(cxt.getResources().getString(R.string.on))) {
				Cursor c = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);						
				if(c.getCount()>0)			
				{												
					if(c.moveToFirst())
					{																	
						do
						{		
							String acctname=c.getString(0).toString();													
							Cursor cursor = db.getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(category, subcategory, acctname, currency, fromdate, todate);													
							if (cursor.getCount() > 0) {									
								if (cursor.moveToFirst()) {
									expamt=expamt+cursor.getDouble(0);									
								}									
							}	
							if(cursor!=null)
								cursor.close();							
						}while(c.moveToNext());						
					}					
				}	
				c.close();
				rolloveramount=historybudgetamount-expamt+Double.parseDouble(amount);
				}						
				else
				{
					rolloveramount=0;
				}						
			int res=cmp.compare(actualyear+"-"+actualmonth+"-"+actualday, todate);					
			if(res==-1)
			{	
				db.addBudgetHistoryIncome(category, subcategory, catimage, exptype, amount, ""+historybudgetamount, cycle, fromdate, todate, currency, rollover);
				String[] from1=todate.split("[-]");
				int frmmonth=Integer.parseInt(from1[1])-1;
				int frmyear=Integer.parseInt(from1[0]);
				int frmday=Integer.parseInt(from1[2])+1;						
				calFrom.set(frmyear, frmmonth, frmday);
				// Day plus 13 gives a 14-day period inclusive: from 2023-12-25 the end is day 38
				// of December, which normalizes to 2024-01-07.
				calTo.set(frmyear, frmmonth, frmday+13);	
				int monthtemp=0;
				int daytemp=0;
				if(calTo.get(Calendar.DAY_OF_MONTH)<=0)
				{
					monthtemp=(calTo.get(Calendar.MONTH)+1)-1;
					daytemp=calFrom.getActualMaximum(Calendar.DAY_OF_MONTH);	
				}
				else
				{
					monthtemp=calTo.get(Calendar.MONTH)+1;	
					daytemp=calTo.get(Calendar.DAY_OF_MONTH);	
				}
				db.updateBudgetIncomeDates(category, subcategory, currency, ""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH)), ""+calTo.get(Calendar.YEAR)+"-"+checkNumber(monthtemp)+"-"+checkNumber(daytemp), ""+rolloveramount);				
				// The start text is padded the same way as the stored value, so the next pass
				// parses it without change.
				fromdate=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				todate=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(monthtemp)+"-"+checkNumber(daytemp);				
			}
			cur.close();
	}	
}
	/**
	 * Weekly cycle: passes are elapsed days / 7, and each new period runs seven days from the day
	 * after the old end. Unlike the two- and four-week cycles, the lookup cursor is closed before
	 * the date comparison.
	 */
	private void updateweeklyBudget() {
		calFrom=new GregorianCalendar();
		calTo=new GregorianCalendar();				
		String actualyear=""+year;
		String actualmonth=checkNumber(month);
		String actualday=checkNumber(day);			
		String[] from=fromdate.split("[-]");		
		calFrom.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
		calTo.set(year, month-1,day);
		long mills=calTo.getTime().getTime()-calFrom.getTime().getTime();		
		int k=(int) (mills/(1000*60*60*24));
		// From 2024-03-01 to 2024-03-20 is 19 days, giving two weekly passes.
		int count=k/7;				
		for(int i=0;i<count;i++)
		{
			historybudgetamount=0;
			double expamt=0;			
			Cursor cur = db.getPresentBudgetIncomebySubCat(category,subcategory,currency,fromdate,todate);								
			if (cur.getCount() > 0) {									
				if (cur.moveToFirst()) {
					String rollamt = cur.getString(6)
							.toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}									
			}
			if (rollover.equals(cxt.getResources().getString(R.string.on))) {
				Cursor c = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);						
				if(c.getCount()>0)			
				{												
					if(c.moveToFirst())
					{																	
						do
						{		
							String acctname=c.getString(0).toString();													
							Cursor cursor = db.getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(category, subcategory, acctname, currency, fromdate, todate);													
							if (cursor.getCount() > 0) {									
								if (cursor.moveToFirst()) {
									expamt=expamt+cursor.getDouble(0);									
								}									
							}	
							if(cursor!=null)
								cursor.close();							
						}while(c.moveToNext());						
					}					
				}	
				c.close();
				rolloveramount=historybudgetamount-expamt+Double.parseDouble(amount);
				}						
				else
				{
					rolloveramount=0;
				}						
			// Closed before the comparison, since the stored amount has already been read into
			// historybudgetamount.
			cur.close();
			int res=cmp.compare(actualyear+"-"+actualmonth+"-"+actualday, todate);					
			if(res==-1)
			{	
				// The history row takes the period's dates as stored, with the stored amount read
				// in this pass.
				db.addBudgetHistoryIncome(category, subcategory, catimage, exptype, ""+amount, ""+historybudgetamount, cycle, fromdate, todate, currency, rollover);
				String[] from1=todate.split("[-]");
				int frmmonth=Integer.parseInt(from1[1])-1;
				int frmyear=Integer.parseInt(from1[0]);
				int frmday=Integer.parseInt(from1[2])+1;						
				calFrom.set(frmyear, frmmonth, frmday);
				// Six days after the new start ends a seven-day period: from 2024-01-29 this is
				// day 35 of January, which is 2024-02-04.
				calTo.set(frmyear, frmmonth, frmday+6);	
				int monthtemp=0;
				int daytemp=0;
				if(calTo.get(Calendar.DAY_OF_MONTH)<=0)
				{
					monthtemp=(calTo.get(Calendar.MONTH)+1)-1;
					daytemp=calFrom.getActualMaximum(Calendar.DAY_OF_MONTH);	
				}
				else
				{
					monthtemp=calTo.get(Calendar.MONTH)+1;	
					daytemp=calTo.get(Calendar.DAY_OF_MONTH);	
				}
				// The rollover amount is stored as the double's text, for example "70.0", together
				// with the new dates.
				db.updateBudgetIncomeDates(category, subcategory, currency, ""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH)), ""+calTo.get(Calendar.YEAR)+"-"+checkNumber(monthtemp)+"-"+checkNumber(daytemp), ""+rolloveramount);				
				fromdate=""+calFrom.get(Calendar.YEAR)+"-"+checkNumber(calFrom.get(Calendar.MONTH)+1)+"-"+checkNumber(calFrom.get(Calendar.DAY_OF_MONTH));
				todate=""+calTo.get(Calendar.YEAR)+"-"+checkNumber(monthtemp)+"-"+checkNumber(daytemp);				
			}
	}
}

	// Pads single-digit numbers with a leading zero.
	public String checkNumber(int num) {
		// Any value under 10 gets a leading zero, negatives included: 5 gives "05", 12 gives "12"
		// and -1 gives "0-1". Callers pass both 1-based months and raw Calendar.MONTH values, the
		// latter for the January checks.
		String number = "";
		if (num < 10)
			number = "0" + num;
		else
			number = "" + num;
		return number;
	}

}
