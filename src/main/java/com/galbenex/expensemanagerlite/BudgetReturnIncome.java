/*
 * Works out the income budget for one category, or one subcategory in one currency, over a month
 * range. It reads budget rows through DBAdapt, turns each row's amount into a per-day rate from
 * its cycle, and multiplies that rate by the number of days the row covers in the month. Each
 * public method opens the database, sums the history rows, then calls its private helper for the
 * present rows, and only then closes the database. The helpers read the db and cmp fields the
 * caller has just set, so they work only inside that window. Dates are year-month-day strings
 * split on hyphens, and totals below zero come back as 0.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.GregorianCalendar;

public class BudgetReturnIncome{

    /**
     * Replaced at the start of each public call, with budgetdatecheck set before any compare; the
     * private helpers use whichever instance the caller just made.
     */
    Compare cmp;
		/**
		 * Opened by each public method and closed at its end; the helpers query it in between, so
		 * calling a helper on its own would use a closed or stale adapter.
		 */
		DBAdapt db;
		
		
		 /**
		  * Sums the prorated history income rows for a category, then adds the present rows from
		  * getPresentBudgetIncomeCatAmount, for the range from monthStartdate to monthEndDate.
		  */
		 public double getCatMonthBudgetIncome(String cat,String monthStartdate,String monthEndDate,Context cxt) 
		 {

		
			float hbudgetamount=0;
			cmp=new Compare();
			cmp.budgetdatecheck=true;
			db = new DBAdapt(cxt);
			try{
				// A failure here is only printed, and openDataBase is still attempted afterwards.
				db.createDataBase();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			db.openDataBase();
		
			// Row columns read below: 2 is the amount, 3 the cycle name, 4 the from date and 5 the
			// to date.
			Cursor cur=db.getBudgetHistoryIncomeByCat(cat,monthStartdate,monthEndDate);

			if(cur.getCount()>0)
			{
				String startDate = null;
				String EndDate = null;
				cur.moveToFirst();
				do
				{
					String fDate=cur.getString(4).toString();
					String tDate=cur.getString(5).toString();
					String cycle=cur.getString(3).toString();
					String a=cur.getString(2).toString();
					// Commas become dots so amounts stored with a decimal comma still parse, e.g.
					// "12,50" gives 12.5.
					float amt=Float.parseFloat(a.replace(",", "."));
					// The two compare results pick the counted span's start and end: each branch
					// takes either the row's own date or the month bound.
					int x=cmp.compare(fDate,monthStartdate);
					int y=cmp.compare(tDate, monthEndDate);


					// In history rows the end may be the row's own to date, unlike in the present
					// helper, where every branch ends at monthEndDate.
					if(x!=1&&y!=-1)
					{
						startDate=fDate;EndDate=tDate;
					}
					else if(x!=-1&&y!=-1)
					{
						startDate=monthStartdate;EndDate=tDate;
					}
					else if(x!=1&&y!=1)
					{
						startDate=fDate;EndDate=monthEndDate;
					}
					else if(x!=-1&&y!=1)
					{
						startDate=monthStartdate;EndDate=monthEndDate;
					}
				
					GregorianCalendar cal1 = new GregorianCalendar();
					GregorianCalendar cal2 = new GregorianCalendar();
					String [] from=startDate.split("[-]");
					String [] to=EndDate.split("[-]");
					// Calendar months are zero-based, hence the minus one; hour and minute keep
					// the values from construction, and both calendars are built together, so
					// their difference is close to whole days.
					cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
					cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1])-1, Integer.parseInt(to[2]));
					// Rounding absorbs a daylight-saving hour, and the plus one makes the count
					// include both ends: from the 1st to the 31st is 30 days apart, so k is 31.
					int k = (int) Math.round((cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000.0 * 60 * 60 * 24))+1;
					// The day part of the month's end date serves as the month length, e.g. a
					// range ending on the 30th gives 30.
					int monthMaxDays=Integer.parseInt(monthEndDate.split("[-]")[2]);


					float dayamt = 0;

					// Cycles are matched against localized resource strings, so the stored text
					// must equal the current string; a cycle that matches none leaves dayamt at 0
					// and the row adds nothing.
					if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
					{
						
						dayamt=amt/7.0f;
					}
					else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
					{
						
						dayamt=amt/14.0f;
					}
					else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
					{
					
						dayamt=amt/28.0f;
					}
					else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))
					{
						
						// Monthly example: 300 in a 30-day month is 10 per day, and over k = 10
						// days the row adds 100.
						dayamt=amt/monthMaxDays;
					}
					else if(cycle.equals(cxt.getResources().getString(R.string.every_2months)))
					{
						
						// A cycle of several months spreads one month's rate across them: 300
						// every two months in a 30-day month gives 300 / 30 / 2 = 5 per day.
						dayamt=(amt/monthMaxDays)/2.0f;
					}
					else if(cycle.equals(cxt.getResources().getString(R.string.every_4months)))
					{
						
						dayamt=(amt/monthMaxDays)/4.0f;
					}
					else if(cycle.equals(cxt.getResources().getString(R.string.every_6months)))
					{
						
						dayamt=(amt/monthMaxDays)/6.0f;
					}
					else if(cycle.equals(cxt.getResources().getString(R.string.yearly)))
					{
						
						// Yearly amounts are always divided by 365, whatever the year's length.
						dayamt=amt/365.0f;
					}
					// Each row adds its daily rate times its covered days to the running history
					// total.
					hbudgetamount+=(k*dayamt);
						
				}while(cur.moveToNext());
			
				
			}
			if(cur!=null)
			{
			cur.close();
			}
			// This must run before db.close below, because the helper queries the same db field.
			float pbudgetamount=getPresentBudgetIncomeCatAmount(cxt,cat,monthStartdate,monthEndDate);

			
			float Totalbudgetamount=hbudgetamount+pbudgetamount;
			db.close();
			// A negative sum is returned as 0; the float result is widened to the declared double.
			return (Totalbudgetamount>0?Totalbudgetamount:0);
		 }
		   /**
		    * Prorates present category rows the same way as the history loop, except that every
		    * branch ends the span at monthEndDate, so these rows count through the month's last
		    * day. The sum is returned unclamped, and the caller clamps the combined total.
		    */
		   private float getPresentBudgetIncomeCatAmount(Context cxt, String cat, String monthStartdate, String monthEndDate) {
				Cursor c=db.getPresentBudgetIncomebyCat(cat, monthStartdate, monthEndDate);
				float pbudgetamount=0;
				if(c.getCount()>0)
				{
					String startDate = null;
					String EndDate = null;
					c.moveToFirst();
					do
					{
					
						String fDate=c.getString(4).toString();
						String tDate=c.getString(5).toString();
						String cycle=c.getString(3).toString();
						String a=c.getString(2).toString();
						float amt=Float.parseFloat(a.replace(",", "."));
						int x=cmp.compare(fDate,monthStartdate);
						int y=cmp.compare(tDate, monthEndDate);
			

						// Only the start differs between branches here; the row's to date is read
						// but never used as the end.
						if(x!=1&&y!=-1)
						{
							startDate=fDate;EndDate=monthEndDate;
						}
						else if(x!=-1&&y!=-1)
						{
							startDate=monthStartdate;EndDate=monthEndDate;
						}
						else if(x!=1&&y!=1)
						{
							startDate=fDate;EndDate=monthEndDate;
						}
						else if(x!=-1&&y!=1)
						{
							startDate=monthStartdate;EndDate=monthEndDate;
						}
				
					
						GregorianCalendar cal1 = new GregorianCalendar();
						GregorianCalendar cal2 = new GregorianCalendar();
						String [] from=startDate.split("[-]");
						String [] to=EndDate.split("[-]");
						cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
						cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1])-1, Integer.parseInt(to[2]));
						int k = (int) Math.round((cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000.0 * 60 * 60 * 24))+1;
						int monthMaxDays=Integer.parseInt(monthEndDate.split("[-]")[2]);


						float dayamt = 0;

						if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
						{
						
							dayamt=amt/7.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
						{
						
							dayamt=amt/14.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
						{
						
							dayamt=amt/28.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))
						{
						
							dayamt=amt/monthMaxDays;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_2months)))
						{
						
							dayamt=(amt/monthMaxDays)/2.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_4months)))
						{
						
							dayamt=(amt/monthMaxDays)/4.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_6months)))
						{
						
							dayamt=(amt/monthMaxDays)/6.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.yearly)))
						{
						
							dayamt=amt/365.0f;
						}
						// Daily rate times covered days, added for each present row.
						pbudgetamount+=(k*dayamt);
							
					}while(c.moveToNext());
				
					
				}
				if(c!=null)
				{
				c.close();
				}
				

				
			
				return pbudgetamount;
		}
	
		 /**
		  * Like the category version but filtered by main category, subcategory and currency;
		  * history rows also carry a rollover amount in column 6 and a roll flag in column 7.
		  */
		 public double getSubCatMonthBudgetIncome(String main,String subcat,String currency,String monthStartdate,String monthEndDate,Context cxt) 
		 {

			 float hbudgetamount=0;
			 cmp=new Compare();
				cmp.budgetdatecheck=true;
				db = new DBAdapt(cxt);
				try{
					db.createDataBase();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				db.openDataBase();
				// Both are overwritten on every row, so after the loop they hold the values of the
				// last history row read.
				String rollamount=null;String roll = "";
					Cursor cur=db.getBudgetHistoryIncomeBySubCat(main, subcat,currency, monthStartdate, monthEndDate);

					if(cur.getCount()>0)
					{
						String startDate = null;
						String EndDate = null;
						cur.moveToFirst();
						do
						{
							String fDate=cur.getString(4).toString();
							String tDate=cur.getString(5).toString();
							String cycle=cur.getString(3).toString();
							 // The rollover amount gets the same comma-to-dot conversion as the
							 // budget amount before it is parsed after the loop.
							 rollamount=cur.getString(6).toString().replace(",", ".");
							 roll=cur.getString(7).toString();
							String a=cur.getString(2).toString();
							float amt=Float.parseFloat(a.replace(",", "."));
							int x=cmp.compare(fDate,monthStartdate);
							int y=cmp.compare(tDate, monthEndDate);
							

							if(x!=1&&y!=-1)
							{
								startDate=fDate;EndDate=tDate;
							}
							else if(x!=-1&&y!=-1)
							{
								startDate=monthStartdate;EndDate=tDate;
							}
							else if(x!=1&&y!=1)
							{
								startDate=fDate;EndDate=monthEndDate;
							}
							else if(x!=-1&&y!=1)
							{
								startDate=monthStartdate;EndDate=monthEndDate;
							}
						
							GregorianCalendar cal1 = new GregorianCalendar();
							GregorianCalendar cal2 = new GregorianCalendar();
							String [] from=startDate.split("[-]");
							String [] to=EndDate.split("[-]");
							cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
							cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1])-1, Integer.parseInt(to[2]));
							int k = (int) Math.round((cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000.0 * 60 * 60 * 24))+1;
							int monthMaxDays=Integer.parseInt(monthEndDate.split("[-]")[2]);


							float dayamt = 0;

							if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
							{
								
								dayamt=amt/7.0f;
							}
							else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
							{
								
								dayamt=amt/14.0f;
							}
							else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
							{
							
								dayamt=amt/28.0f;
							}
							else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))
							{
								
								dayamt=amt/monthMaxDays;
							}
							else if(cycle.equals(cxt.getResources().getString(R.string.every_2months)))
							{
								
								dayamt=(amt/monthMaxDays)/2.0f;
							}
							else if(cycle.equals(cxt.getResources().getString(R.string.every_4months)))
							{
								
								dayamt=(amt/monthMaxDays)/4.0f;
							}
							else if(cycle.equals(cxt.getResources().getString(R.string.every_6months)))
							{
								
								dayamt=(amt/monthMaxDays)/6.0f;
							}
							else if(cycle.equals(cxt.getResources().getString(R.string.yearly)))
							{
								
								dayamt=amt/365.0f;
							}
							hbudgetamount+=(k*dayamt);
								
						}while(cur.moveToNext());
					
						
					}
					if(cur!=null)
					{
					cur.close();
					}
					// The rollover is added once, taken from the last history row, and only when
					// its flag equals the on string; the present helper instead tests each row
					// against off.
					if(roll.equals(cxt.getResources().getString(R.string.on)))
					{
					hbudgetamount+=Float.parseFloat(rollamount);//add rollover amount to budget
					}
				
					// This is again called while db is still open, before the close below.
					float pbudgetamount=getPresentBudgetIncomeSubCatAmount(cxt,main,subcat,currency, monthStartdate,monthEndDate);

			 
			float Totalbudgetamount=hbudgetamount+pbudgetamount;
			db.close();
			return (Totalbudgetamount>0?Totalbudgetamount:0);
		 }
		 /**
		  * Each row's prorated amount plus its rollover amount when its roll flag is not off; a
		  * negative sum is returned as 0.
		  */
		 private float getPresentBudgetIncomeSubCatAmount(Context cxt, String cat, String subcat, String currency, String monthStartdate,
					String monthEndDate) {
				// The cat parameter receives the main category passed in by
				// getSubCatMonthBudgetIncome.
				Cursor c=db.getPresentBudgetIncomebySubCat(cat, subcat, currency,monthStartdate, monthEndDate);
				float pbudgetamount=0;
				// The off string is resolved once before the loop and compared against every row's
				// roll flag.
				String off=cxt.getResources().getString(R.string.off);
				if(c.getCount()>0)
				{
					String startDate = null;
					String EndDate = null;
					c.moveToFirst();
					do
					{
					
						String fDate=c.getString(4).toString();
						String tDate=c.getString(5).toString();
						String cycle=c.getString(3).toString();
						String rollamount=c.getString(6).toString().replace(",", ".");
						String roll=c.getString(7).toString();
						// Here the comma is replaced before parsing, so a value like "7,25"
						// becomes 7.25.
						String a=c.getString(2).toString().replace(",", ".");
						float amt=Float.parseFloat(a);
						int x=cmp.compare(fDate,monthStartdate);
						int y=cmp.compare(tDate, monthEndDate);
			

						if(x!=1&&y!=-1)
						{
							// As in the category helper, every branch ends at monthEndDate, so
							// present subcategory rows are counted through the month's last day.
							startDate=fDate;EndDate=monthEndDate;
						}
						else if(x!=-1&&y!=-1)
						{
							startDate=monthStartdate;EndDate=monthEndDate;
						}
						else if(x!=1&&y!=1)
						{
							startDate=fDate;EndDate=monthEndDate;
						}
						else if(x!=-1&&y!=1)
						{
							startDate=monthStartdate;EndDate=monthEndDate;
						}
				
					
						GregorianCalendar cal1 = new GregorianCalendar();
						GregorianCalendar cal2 = new GregorianCalendar();
						String [] from=startDate.split("[-]");
						String [] to=EndDate.split("[-]");
						cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1])-1, Integer.parseInt(from[2]));
						cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1])-1, Integer.parseInt(to[2]));
						// Same inclusive day count as the history loop: the span is rounded to
						// whole days, then one is added.
						int k = (int) Math.round((cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000.0 * 60 * 60 * 24))+1;
						int monthMaxDays=Integer.parseInt(monthEndDate.split("[-]")[2]);


						float dayamt = 0;

						if(cycle.equals(cxt.getResources().getString(R.string.weekly)))
						{
						
							dayamt=amt/7.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks)))
						{
						
							dayamt=amt/14.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks)))
						{
						
							dayamt=amt/28.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.monthly)))
						{
						
							dayamt=amt/monthMaxDays;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_2months)))
						{
						
							dayamt=(amt/monthMaxDays)/2.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_4months)))
						{
						
							dayamt=(amt/monthMaxDays)/4.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.every_6months)))
						{
						
							dayamt=(amt/monthMaxDays)/6.0f;
						}
						else if(cycle.equals(cxt.getResources().getString(R.string.yearly)))
						{
						
							dayamt=amt/365.0f;
						}
						// The prorated share is added before the rollover, so the clamp at the end
						// applies to both together.
						pbudgetamount+=(k*dayamt);
						// Here the rollover is added for every row whose roll flag is not off.
						if(!roll.equals(off))
						{
						pbudgetamount+=Float.parseFloat(rollamount);
						}
							
					}while(c.moveToNext());
				
					
				}
				if(c!=null)
				{
				c.close();
				}
				

				

				return (pbudgetamount>0?pbudgetamount:0);
		}
		
}
