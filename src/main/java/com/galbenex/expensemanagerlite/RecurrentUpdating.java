/*
 * Turns stored recurring entries into dated income, expense, transfer or bill rows and keeps each
 * record's last and next due dates current. addRecurrent inserts a new record, and checkRecurrents
 * feeds every uncompleted record through updateRecurrent. Both copy their arguments into instance
 * fields, open a DBAdapt into db, and then call addingAllRecurrents, which picks a per-cycle loop
 * by comparing the cycle with string resources. Each loop walks due dates from mainfromdate to
 * maintodate and writes rows through the add helpers unless only dates are being refreshed. It
 * also rewrites lastdue, nextdue and mainfromdate in the shared fields, which the caller then
 * stores back on the record before closing the database. Because all working state lives in
 * fields, each call overwrites what the previous one set.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class RecurrentUpdating {
	/**
	 * Context whose string resources supply the type, cycle, yes/no, unpaid and completed values
	 * that the stored strings are compared with or written as.
	 */
	Context cxt;
	/**
	 * Created and opened by addRecurrent or updateRecurrent before any helper runs; the delete and
	 * add helpers use it without opening it themselves, so they depend on that order.
	 */
	DBAdapt db;
	/**
	 * Working copy of one record. Dates are hyphen-separated year-month-day strings, since the
	 * loops split them and read index 0 as the year, 1 as the month and 2 as the day.
	 * maintodatetemp keeps the end date as it was passed in, while maintodate may be cut to
	 * currentdate. recid is written onto every generated row.
	 */
	String lastdue,nextdue,currentdate,maintodate,maintodatetemp,category,subcategory,cycle,mainfromdate,mainamount,toacctamount,payee,account,notes,categoryimage,recurrenttype,entryCurrency,paymentstatus,paymentmethod,tags,ending,addfuturedate,tocurrency,recid;
	/**
	 * Shared comparator for every date check; as the existing checks use it, compare(a, b) returns
	 * 1 when b falls after a.
	 */
	Compare cmp=new Compare();
	/**
	 * When true, every per-cycle loop skips writing rows and only recomputes lastdue, nextdue and
	 * mainfromdate.
	 */
	boolean updateOnlyRecurrentDates;
	/**
	 * For each uncompleted record, reloads its stored details and reruns updateRecurrent with
	 * today's date, so rows that have come due since the last run get added and the due dates move
	 * forward.
	 */
	public void checkRecurrents(Context cxt){
		this.cxt=cxt;
		ReturnSettings rs=new ReturnSettings();
		String[] rowidsarray=rs.getUnCompletedRecurrents(cxt);
		// This local shadows the field of the same name; updateRecurrent copies it into the field.
		String currentdate=rs.getCurrentDate();
		for(int i=0;i<rowidsarray.length;i++){
		String detailstemp=rs.getRecurrentDetailsById(cxt,rowidsarray[i]);
		String[] details=null;
		if(detailstemp!=null){
		details= detailstemp.split("[:]");
		}
		if(details==null){
			continue;
		}
		// details[17] holds the add-future-dates flag
		if(details[17].equals(cxt.getResources().getString(R.string.yes))){
			// A record flagged to add future dates already got its rows when it was created, so a
			// refresh only recomputes its dates and neither deletes nor adds rows.
			updateOnlyRecurrentDates=true;
		}else{
			updateOnlyRecurrentDates=false;
		}
		// The argument order differs from the details order. lastdue is details[19] and nextdue is
		// details[18], both passed before maintodate, and tocurrency is details[20]. The record
		// needs at least 21 colon-separated fields; the notes (9) come Uri-encoded, and no other
		// field may contain a colon.
		updateRecurrent(cxt,rowidsarray[i],currentdate,details[0], details[1], details[2], details[3], details[19], details[4], details[18], details[5], details[6], details[7], details[8],Uri.decode(details[9]), details[10], details[11], details[12], details[13], details[14], details[15], details[16], details[17],details[20],updateOnlyRecurrentDates);
		}
	}
	/**
	 * Inserts the record first so that its id exists before any row is generated; every generated
	 * row then carries that id. After generating, it writes the start, next and last due dates
	 * worked out by the loops back onto the same record.
	 */
	public void addRecurrent(Context cxt, String currentdate,String category,String subcategory,String cycle
			,String mainfromdate,String lastdue,String maintodate,String nextdue,String mainamount
			,String toacctamount,String payee,String account,String notes,String categoryimage
			,String recurrenttype,String entryCurrency,String paymentstatus,String paymentmethod
			,String tags,String ending,String addfuturedate,String tocurrency){
		this.cxt=cxt;
		// Static flag on Compare, set here before any comparison runs, just as checkdates sets it
		// before its own comparison.
		Compare.budgetdatecheck=true;
		updateOnlyRecurrentDates=false;
		this.lastdue=lastdue;
		this.nextdue=nextdue;
		this.currentdate=currentdate;
		this.category=category;
		this.subcategory=subcategory;
		this.cycle=cycle;
		this.mainfromdate=mainfromdate;
		// Keeps the end date as given, because maintodate may be replaced by currentdate below,
		// while getNextDue must still test candidates against the real end.
		maintodatetemp=maintodate;
		this.maintodate=maintodate;
		this.mainamount=mainamount;
		this.toacctamount=toacctamount;
		this.payee=payee;
		this.account=account;
		this.notes=notes;
		this.categoryimage=categoryimage;
		this.recurrenttype=recurrenttype;
		this.entryCurrency=entryCurrency;
		this.paymentstatus=paymentstatus;
		this.paymentmethod=paymentmethod;
		this.tags=tags;
		this.ending=ending;
		this.addfuturedate=addfuturedate;
		this.tocurrency=tocurrency;
		boolean checkendategreaterthancurrentdate;
		db=new DBAdapt(cxt);
        // An IOException from createDataBase is only printed, and openDataBase runs regardless.
        try {
        	db.createDataBase();
       	} catch (IOException e) {
       		e.printStackTrace();
       		}
        db.openDataBase();
        long id=db.addRecurrent(category, subcategory, cycle, mainfromdate, maintodate, mainamount, toacctamount, payee, account, notes, categoryimage, recurrenttype, entryCurrency, paymentstatus, paymentmethod, tags, ending, addfuturedate, nextdue, lastdue, tocurrency);
        // Stored as a string because the add helpers pass it as the record link on each generated
        // row.
        recid=""+id;
        // With future dates added, the whole range up to maintodate is generated, including dates
        // after today.
        if(addfuturedate.equals(cxt.getResources().getString(R.string.yes))){
        	addingAllRecurrents();
        }else if(addfuturedate.equals(cxt.getResources().getString(R.string.no))){
        	// Without an end date, or with one after today (compare(currentdate, maintodate)
        	// returns 1), the range is cut to end at currentdate. An end date already passed
        	// keeps the range up to it. So only occurrences up to today are created.
        	checkendategreaterthancurrentdate=true;
        	if(ending.equals(cxt.getResources().getString(R.string.yes))){
        		checkendategreaterthancurrentdate=checkdates();
        	}
        	if(checkendategreaterthancurrentdate){
        		this.maintodate=currentdate;
        	}
        	addingAllRecurrents();
        }
        // Stores the maintodate parameter, so the cut to currentdate is never saved. The start,
        // next and last due dates come from the fields the loops rewrote. If addfuturedate matches
        // neither yes nor no, nothing is generated and the passed values are stored unchanged.
        db.updateRecurrent(""+recid, category, subcategory, cycle, this.mainfromdate, maintodate, mainamount, toacctamount, payee, account, notes, categoryimage, recurrenttype, entryCurrency, paymentstatus, paymentmethod, tags, ending, addfuturedate, this.nextdue, this.lastdue,tocurrency);
		db.close();
	}
	/**
	 * Same flow as addRecurrent for the existing record rowid. Unless only dates are refreshed, it
	 * first deletes this record's rows of its type dated from mainfromdate on, then regenerates
	 * from mainfromdate. Deleting first keeps the regenerated dates from duplicating rows. Earlier
	 * runs moved mainfromdate to the next due date, so rows dated before it are kept.
	 */
	public void updateRecurrent(Context cxt,String rowid,String currentdate,String category,String subcategory,String cycle
			,String mainfromdate,String lastdue,String maintodate,String nextdue,String mainamount
			,String toacctamount,String payee,String account,String notes,String categoryimage
			,String recurrenttype,String entryCurrency,String paymentstatus,String paymentmethod
			,String tags,String ending,String addfuturedate,String tocurrency,boolean updateOnlyRecurrentDates){
		this.cxt=cxt;
		Compare.budgetdatecheck=true;
		this.updateOnlyRecurrentDates=updateOnlyRecurrentDates;
		this.lastdue=lastdue;
		this.nextdue=nextdue;
		this.currentdate=currentdate;
		this.category=category;
		this.subcategory=subcategory;
		this.cycle=cycle;
		this.mainfromdate=mainfromdate;
		maintodatetemp=maintodate;
		this.maintodate=maintodate;
		this.mainamount=mainamount;
		this.toacctamount=toacctamount;
		this.payee=payee;
		this.account=account;
		this.notes=notes;
		this.categoryimage=categoryimage;
		this.recurrenttype=recurrenttype;
		this.entryCurrency=entryCurrency;
		this.paymentstatus=paymentstatus;
		this.paymentmethod=paymentmethod;
		this.tags=tags;
		this.ending=ending;
		this.addfuturedate=addfuturedate;
		this.tocurrency=tocurrency;
		this.recid=rowid;
		boolean checkendategreaterthancurrentdate;
		db=new DBAdapt(cxt);
        try {
        	db.createDataBase();
       	} catch (IOException e) {
       		e.printStackTrace();
       		}
        db.openDataBase();
        // The type dispatch matches resource strings; a type that matches none of the four deletes
        // nothing, and the loops then add nothing for it either.
        if(!updateOnlyRecurrentDates){
        if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
        	deleteRecurrentIncomeByDate(rowid, mainfromdate);
        }else{
        	if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
            	deleteRecurrentExpenseByDate(rowid, mainfromdate);
            }else{
            	if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
                	deleteRecurrentTransferByDate(rowid, mainfromdate);
                }else{
                	if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
                    	deleteUnPaidRecurrentBillsByDate(rowid, mainfromdate);
                    }
                }
            }
        }
        }
        if(addfuturedate.equals(cxt.getResources().getString(R.string.yes))){
        	addingAllRecurrents();
        }else if(addfuturedate.equals(cxt.getResources().getString(R.string.no))){
        	// Same rule as in addRecurrent: generation stops at currentdate, or at an end date
        	// already passed.
        	checkendategreaterthancurrentdate=true;
        	if(ending.equals(cxt.getResources().getString(R.string.yes))){
        		checkendategreaterthancurrentdate=checkdates();
        	}
        	if(checkendategreaterthancurrentdate){
        		this.maintodate=currentdate;
        	}
        	// Example: monthly from 2024-01-15, no end date, today 2024-03-20. The range becomes
        	// 01-15 to 03-20 and rows are made for Jan 15, Feb 15 and Mar 15. lastdue becomes
        	// 2024-03-15, and getNextDue sets nextdue and mainfromdate to 2024-04-15, which is
        	// then stored.
        	addingAllRecurrents();
        }
        db.updateRecurrent(rowid, category, subcategory, cycle, this.mainfromdate, maintodate, mainamount, toacctamount, payee, account, notes, categoryimage, recurrenttype, entryCurrency, paymentstatus, paymentmethod, tags, ending, addfuturedate, this.nextdue, this.lastdue,tocurrency);
		db.close();
	}
	/**
	 * Deletes, by the id in column 0, each bill row that getFutureUnPaidRecurrentBills returns for
	 * this record and date. updateRecurrent passes mainfromdate as the date argument. db must
	 * already be open.
	 */
	public void deleteUnPaidRecurrentBillsByDate(String recid ,String currentdate){
		Cursor cur=db.getFutureUnPaidRecurrentBills(recid,currentdate);
		if(cur.getCount()>0){
			if(cur.moveToFirst()){
				do{
					db.deleteBill(cur.getString(0).toString());
				}while(cur.moveToNext());
			}
		}
		// Closes the cursor after the loop so it is released whether or not any rows were deleted.
		if (cur != null) {
			cur.close();
		}
	}
	/**
	 * Deletes, by the id in column 0, each transfer row that getFutureRecurrentTransfers returns
	 * for this record from the given date; updateRecurrent passes mainfromdate.
	 */
	public void deleteRecurrentTransferByDate(String recid,String currentdate){
		Cursor cur=db.getFutureRecurrentTransfers(recid,currentdate);
		if(cur.getCount()>0){
			if(cur.moveToFirst()){
				do{
					db.deleteTransfer(cur.getString(0).toString());
				}while(cur.moveToNext());
			}
		}
		if (cur != null) {
			cur.close();
		}
	}
	/**
	 * Deletes, by the id in column 0, each expense row that getFutureRecurrentExpense returns for
	 * this record from the given date; updateRecurrent passes mainfromdate.
	 */
	public void deleteRecurrentExpenseByDate(String recid,String currentdate){
		Cursor cur=db.getFutureRecurrentExpense(recid,currentdate);
		if(cur.getCount()>0){
			if(cur.moveToFirst()){
				do{
					db.deleteExpense(cur.getString(0).toString());
				}while(cur.moveToNext());
			}
		}
		if (cur != null) {
			cur.close();
		}
	}
	/**
	 * Deletes, by the id in column 0, each income row that getFutureRecurrentIncomes returns for
	 * this record from the given date; updateRecurrent passes mainfromdate.
	 */
	public void deleteRecurrentIncomeByDate(String recid,String currentdate){
		Cursor cur=db.getFutureRecurrentIncomes(recid,currentdate);
		if(cur.getCount()>0){
			if(cur.moveToFirst()){
				do{
					db.deleteIncome(cur.getString(0).toString());
				}while(cur.moveToNext());
			}
		}
		if (cur != null) {
			cur.close();
		}
				
	}
	/**
	 * Returns true only when compare gives 1, that is, when the end date falls after today. Any
	 * other result returns false, so the caller keeps the stored end date. It also replaces cmp
	 * with a new Compare, which the loops then use.
	 */
	private boolean checkdates() {
		boolean date=true;
		int res;
		cmp=new Compare();
		Compare.budgetdatecheck=true;
		res=cmp.compare(currentdate, maintodate);
		if(res!=1){
			date=false;
		}else if(res==1){
			date=true;
		}
		return date;
	}
	/**
	 * Picks one loop by cycle. A cycle that matches none of the nine resource strings generates
	 * nothing and leaves every due date as passed.
	 */
	private void addingAllRecurrents() {
		// A range that ends before it starts, such as a start date after today when entries are
		// added on their due dates, has nothing due yet.
		if(cmp.compare(maintodate, mainfromdate)==1){
			return;
		}
		if(cycle.equals(cxt.getResources().getString(R.string.daily))){
			addAllDailyRecurrents();
		}else{
			if(cycle.equals(cxt.getResources().getString(R.string.weekly))){
				addAllWeeklyRecurrents();
			}else{
				if(cycle.equals(cxt.getResources().getString(R.string.every_2weeks))){
					addAll2WeeksRecurrents();
				}else{
					if(cycle.equals(cxt.getResources().getString(R.string.every_4weeks))){
						addAll4WeeksRecurrents();
					}else{
						if(cycle.equals(cxt.getResources().getString(R.string.monthly))){
							addAllMonthlyRecurrents();
						}else{
							if(cycle.equals(cxt.getResources().getString(R.string.every_2months))){
								addAll2MonthsRecurrents();
							}else{
								if(cycle.equals(cxt.getResources().getString(R.string.every_3months))){
									addAll3MonthsRecurrents();
								}else{
									if(cycle.equals(cxt.getResources().getString(R.string.every_6months))){
										addAll6MonthsRecurrents();
									}else{
										if(cycle.equals(cxt.getResources().getString(R.string.yearly))){
											addAllYealyRecurrents();
										}
									}
								}
							}
						}
					}
				}
			}
		}
	
	}

	/**
	 * Seven-day steps. Each loop here follows one pattern: format the current date, write a row
	 * for the record's type, advance cal1 one step, then classify the date against today. So when
	 * the loop ends, cal1 already holds the step after the last date.
	 */
	private void addAllWeeklyRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,k,actualday,tempmonth,count,res;
		// A new GregorianCalendar starts at the current time, and set(year, month, day) changes
		// only the date fields. Both calendars therefore share a time of day, and their difference
		// is whole days apart from a daylight-saving hour, which Math.round absorbs.
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		// Calendar months are zero-based, so the parsed month is reduced by one.
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		// Whole days between from and to, rounded. The loop runs count+1 times, so both ends are
		// included. For example, from 2024-01-01 to 2024-01-29 gives k=28 and count=4, producing
		// 01-01, 01-08, 01-15, 01-22 and 01-29.
		k=(int)Math.round((cal2.getTime().getTime()-cal1.getTime().getTime())/(1000.0*60*60*24));
		count=k/7;
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			// Month and day are zero-padded, so the string matches the hyphenated year-month-day
			// form that compare and the stored dates use.
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		actualday=actualday+7;
    		// GregorianCalendar is lenient by default, so a day past the month's end rolls
    		// forward: Jan 29 plus 7 is day 36 of January, read back as Feb 5.
    		cal1.set(actualYear,tempmonth,actualday);
    		// Every date not after today overwrites lastdue, which ends as the latest such date.
    		// Only the first date after today becomes nextdue and the new mainfromdate; later ones
    		// only add rows. If no date is on or before today, lastdue keeps its passed value.
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		// Reached only when no generated date fell after today. cal1 then holds the step after the
		// last date, which getNextDue turns into the candidate next due date.
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}
			
	}
	/**
	 * Three-month steps, kept on the start day of the month and capped at each month's length.
	 */
	protected void addAll3MonthsRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,actualday,tempmonth,count,res;
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		// Steps are counted in whole calendar months. 2024-01-15 to 2024-10-15 is 9 months,
		// giving count=3 and four dates: Jan, Apr, Jul, Oct.
		count=monthsBetween(cal1,cal2)/3;
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		// actualMonth is one-based, so adding 2 gives the zero-based index three months ahead.
    		// from[2] was parsed before the loop, so setting mainfromdate inside it doesn't move
    		// the day. A start of Jan 31 gives Apr 30 and then Jul 31.
    		actualMonth=actualMonth+2;
    		setClamped(cal1,actualYear,actualMonth,Integer.parseInt(from[2]));
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}
			
	}
	/**
	 * One-year steps on the start month and day; a Feb 29 start gives Feb 28 in the years that
	 * lack it.
	 */
	protected void addAllYealyRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,actualday,tempmonth,count,res;
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		// Years are counted in whole calendar months. 2023-03-01 to 2025-03-01 is 24 months,
		// giving count=2 and three dates.
		count=monthsBetween(cal1,cal2)/12;
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		// Month and start day stay fixed, the day capped at the month's length, and only the
    		// year advances.
    		actualYear=actualYear+1;
    		setClamped(cal1,actualYear,tempmonth,Integer.parseInt(from[2]));
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		// As in the other loops, cal1 already holds the following year's date, which getNextDue
		// checks.
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}		
	}
	/**
	 * One-month steps on the start day, capped at each month's length.
	 */
	protected void addAllMonthlyRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,actualday,tempmonth,count,res;
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		// Months are counted as calendar months. 2024-01-15 to 2024-04-15 is 3 months, giving
		// count=3 and four dates, Jan 15 through Apr 15.
		count=monthsBetween(cal1,cal2);
		// With from[2] reused each step, 2024-01-31 gives Feb 29 and then Mar 31, not a drift to
		// the 29th. December's one-based 12 used as a zero-based month rolls into January of the
		// next year.
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		// actualMonth is already one past the zero-based month, so this moves to the next month
    		setClamped(cal1,actualYear,actualMonth,Integer.parseInt(from[2]));
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}		
	}
	/**
	 * Two-month steps on the start day, capped at each month's length.
	 */
	protected void addAll2MonthsRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,actualday,tempmonth,count,res;
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		// Two-month steps are counted in calendar months.
		count=monthsBetween(cal1,cal2)/2;
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		// Turns the one-based month into the zero-based index two months on. November (11)
    		// becomes 12, which leniency reads as January of the next year.
    		actualMonth++;
    		setClamped(cal1,actualYear,actualMonth,Integer.parseInt(from[2]));
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}
	}
	/**
	 * Six-month steps on the start day, capped at each month's length.
	 */
	protected void addAll6MonthsRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,actualday,tempmonth,count,res;
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		// Six-month steps are counted in calendar months.
		count=monthsBetween(cal1,cal2)/6;
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		// Adding 5 to the one-based month gives the zero-based index six months on. August (8)
    		// becomes 13, read as February of the next year.
    		actualMonth=actualMonth+5;
    		setClamped(cal1,actualYear,actualMonth,Integer.parseInt(from[2]));
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}
		
	}
	/**
	 * One-day steps, with both ends of the range included.
	 */
	protected void addAllDailyRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,k,actualday,tempmonth,count,res;
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		// Example: 2024-02-27 to 2024-03-01 gives k=3 because 2024 has Feb 29, so four rows are
		// made: 02-27, 02-28, 02-29 and 03-01.
		k=(int)Math.round((cal2.getTime().getTime()-cal1.getTime().getTime())/(1000.0*60*60*24));
		count=k;
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		// The day number may pass the month's length, and leniency rolls it into the next
    		// month.
    		actualday++;
    		cal1.set(actualYear,tempmonth,actualday);
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}	
		
	}
	/**
	 * Fourteen-day steps, with both ends included when they fall on a step.
	 */
	protected void addAll2WeeksRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,k,actualday,tempmonth,count,res;
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		k=(int)Math.round((cal2.getTime().getTime()-cal1.getTime().getTime())/(1000.0*60*60*24));
		// Example: 2024-03-01 to 2024-03-31 gives k=30 and count=2, so rows for 03-01, 03-15 and
		// 03-29; the range end is not itself a step.
		count=k/14;
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		actualday=actualday+14;
    		cal1.set(actualYear,tempmonth,actualday);
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}
		
	}	
	/**
	 * Twenty-eight-day steps, which drift against calendar months.
	 */
	protected void addAll4WeeksRecurrents() {
		boolean nextpaid=true;
		String[] from,to;
		int actualMonth,frmmonth,tomonth,actualYear,k,actualday,tempmonth,count,res;
		Calendar cal1 =new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();
		String month,date;
		String duedates;
		from = mainfromdate.split("[-]");
		to= maintodate.split("[-]");
		frmmonth=Integer.parseInt(from[1])-1;
		tomonth =Integer.parseInt(to[1])-1;
		cal1.set(Integer.parseInt(from[0]), frmmonth,Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]),tomonth, Integer.parseInt(to[2]));
		k=(int)Math.round((cal2.getTime().getTime()-cal1.getTime().getTime())/(1000.0*60*60*24));
		// Example: 2024-01-01 to 2024-03-01 gives k=60 and count=2, so rows for 01-01, 01-29 and
		// 02-26.
		count=k/28;
		for(int i=0;i<count+1;i++){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			if(actualMonth<10){
				month="0"+actualMonth;
			}else{
				month=actualMonth+"";
			}
			if(actualday<10){
				date="0"+actualday;
			}else{
				date=actualday+"";
			}
			duedates=cal1.get(Calendar.YEAR)+ "-" + month + "-" +date;
			if(!updateOnlyRecurrentDates){
			if(recurrenttype.equals(cxt.getResources().getString(R.string.income))){
				addIncome(duedates);
			}else{
				if(recurrenttype.equals(cxt.getResources().getString(R.string.expense))){
					addExpense(duedates);
				}else{
					if(recurrenttype.equals(cxt.getResources().getString(R.string.transfer))){
						addTransfer(duedates);
						}else{
							if(recurrenttype.equals(cxt.getResources().getString(R.string.bill))){
								addBill(duedates);
							}
					}
				}
			}
			}
    		actualday=actualday+28;
    		cal1.set(actualYear,tempmonth,actualday);
    		res=cmp.compare(currentdate, duedates);
    		if(res!=1){
    			lastdue=duedates;
    		}else{
    			if(res==1){
    				if(nextpaid){
    					nextpaid=false;
    					nextdue=duedates;
    					mainfromdate=duedates;
    				}
    			}
    		}
		}
		if(nextpaid){
			actualYear=cal1.get(Calendar.YEAR);
			tempmonth=cal1.get(Calendar.MONTH);
			actualMonth=tempmonth+1;
			actualday=cal1.get(Calendar.DATE);
			getNextDue(actualYear,actualMonth,actualday);
			}
		
	}
	/**
	 * Formats the step after the last generated date. With an end date set, it keeps that date as
	 * nextdue and mainfromdate only when it is not after the original end in maintodatetemp and
	 * its compare with currentdate isn't -1. Otherwise nextdue becomes the completed string and
	 * mainfromdate stays as it was. An ending value that is neither yes nor no changes nothing.
	 */
	private void getNextDue(int actualYear, int actualMonth, int actualday) {
		String nextdate;
		String month, date;
		if (actualMonth < 10) {
			month = "0" + actualMonth;
		} else {
			month = actualMonth + "";
		}
		if (actualday < 10) {
			date = "0" + actualday;
		} else {
			date = actualday + "";
		}
		nextdate = actualYear + "-" + month + "-" + date;
		if (ending.equals(cxt.getResources().getString(R.string.yes))) {
			int res = cmp.compare(maintodatetemp, nextdate);
			int res1 = cmp.compare(currentdate, nextdate);
			if (res != 1 && res1 != -1) {
				nextdue = nextdate;
				mainfromdate = nextdate;
			} else {
				nextdue = cxt.getResources().getString(R.string.completed);
			}

		} else if (ending.equals(cxt.getResources().getString(R.string.no))) {
			nextdue = nextdate;
			mainfromdate = nextdate;
		}
	}
	/**
	 * Counts whole calendar months. A to-day smaller than the from-day drops one month unless the
	 * to-day is the last day of its month, which matches the capping in setClamped. 2024-01-31 to
	 * 2024-02-29 counts 1; Jan 15 to Feb 14 counts 0.
	 */
	private int monthsBetween(Calendar from, Calendar to) {
		int months=(to.get(Calendar.YEAR)-from.get(Calendar.YEAR))*12+to.get(Calendar.MONTH)-from.get(Calendar.MONTH);
		if(to.get(Calendar.DATE)<from.get(Calendar.DATE)&&to.get(Calendar.DATE)<to.getActualMaximum(Calendar.DATE)){
			months--;
		}
		return months;
	}
	/**
	 * Setting day 1 first means the month can't overflow before the cap is applied; for example,
	 * asking for the 31st in a 30-day month would otherwise roll into the next month. A month
	 * index above 11 is carried into the next year by leniency.
	 */
	private void setClamped(Calendar cal, int year, int month, int day) {
		cal.set(year,month,1);
		cal.set(Calendar.DATE,Math.min(day,cal.getActualMaximum(Calendar.DATE)));
	}
	/**
	 * Each add helper passes recid, the link the delete helpers later query by.
	 */
	private void addIncome(String duedate) {
		db.addIncome(category, subcategory, categoryimage, "stub", duedate, mainamount, entryCurrency, account, payee, paymentmethod, paymentstatus, tags, notes,recid);
		}
	private void addExpense(String duedates) {
		db.addExpense(category, subcategory, categoryimage, "stub", duedates, mainamount, entryCurrency, account, payee, paymentmethod, paymentstatus, tags, notes,recid);
		
	}
	private void addTransfer(String duedates) {
		db.addAccountTransfer(duedates, "stub", account, payee, mainamount, toacctamount, entryCurrency, tocurrency, paymentstatus, paymentmethod, notes, recid);
	}
	/**
	 * Bill rows take toacctamount and tocurrency rather than mainamount and entryCurrency, and are
	 * written with the unpaid resource string as their status.
	 */
	private void addBill(String duedates) {
		db.addBill(tags, payee, category, subcategory, categoryimage, toacctamount, duedates, cxt.getResources().getString(R.string.unpaid), "0", tocurrency, notes, recid);
	}
	}
