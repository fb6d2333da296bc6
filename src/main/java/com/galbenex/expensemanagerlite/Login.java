/*
 * Runs at app launch: once storage access has been asked for, permissionGranted rolls every stored
 * budget forward to today and then opens the language, menu or password screen, chosen by a
 * first-start preference and the saved password. checkBudget opens the database, copies each
 * budget row into the activity's fields and picks one of eight update methods by the row's cycle
 * text. Those methods read the shared fields and the open database, archive a period with
 * addBudgetHistory, write the next period's dates and carry-over with updateBudgetDates, and
 * advance fromdate and todate for the next pass. Today's date must be stored in year, month and
 * day before checkBudget runs, and the database stays open until every row is handled. addEntries
 * and checkDatabase seed sample records and reference data.
 */
package com.galbenex.expensemanagerlite;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Startup activity: requests storage permissions, rolls the stored budgets
 * forward to the current date and then opens the next screen.
 */
public class Login extends Activity 
{
	/**
	 * The fields from amount to catimage hold the budget row that checkBudget is currently
	 * handling. The update methods read them, and also advance fromdate and todate in place as
	 * each period is rolled forward.
	 */
	String amount;
	double historybudgetamount;
	String cycle;
	String category;
	String subcategory;
	String exptype;
	String fromdate;
	String todate;
	String rollover;
	double rolloveramount;
	/**
	 * Result of rs.getPassword; permissionGranted compares it against "NILL" to pick the next
	 * screen.
	 */
	String savedData;
	String currency;
	String catimage;
	Context cxt;
	/**
	 * Helper used for the password lookup and for the reference-data checks in checkDatabase.
	 */
	ReturnSettingsOne rs = new ReturnSettingsOne();
	/**
	 * Today's date, set by updateBudgetValues before checkBudget runs. month is 1-based (January
	 * is 1), unlike Calendar.MONTH.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Scratch calendars reused by every update method: first for the day difference between
	 * fromdate and today, then for the start and end of the next period.
	 */
	Calendar cal1;
	Calendar cal2;
	/**
	 * Opened by checkBudget and kept open while the update methods run inside its row loop; it is
	 * closed only once all rows are done.
	 */
	DBAdapt db;
	/**
	 * Created fresh in updateBudgetValues; its compare result decides whether a period is archived
	 * and moved on.
	 */
	Compare cmp;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Kept as the Context passed to the preference, password and budget helpers.
		cxt = this;
        // Everything else, including the budget roll-forward and leaving this screen, waits until
        // checkPermission reaches permissionGranted, either at once or later from
        // onRequestPermissionsResult.
        checkPermission();
	}


	/**
	 * Asks for one permission at a time, write first. While write is missing, read is not checked;
	 * when both are held it goes on directly. The request codes 2 (write) and 1 (read) are what
	 * onRequestPermissionsResult switches on.
	 */
	private void checkPermission(){
		// These are the platform's runtime permission calls. The answer to a request arrives later
		// in onRequestPermissionsResult, and onCreate returns in the meantime.
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
		}else if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
		}else {
			permissionGranted();
		}
	}
	/**
	 * Runs the budget roll-forward and then opens the next screen. Each branch calls
	 * updateBudgetValues before startActivity, so the next screen sees budgets already moved to
	 * today's period.
	 */
	private void permissionGranted(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
		// Defaults to true when the key has never been written; nothing in this class writes it.
		boolean firstStart = prefs.getBoolean("firstTimeCheck", true);
		savedData = rs.getPassword(cxt);
		// The language screen is shown only when the first-start flag is set and the saved value
		// is "NILL". Any other saved value leads to the Password screen, whatever the flag says.
		if (firstStart && savedData.equals("NILL")) 
		{
			updateBudgetValues();
			Intent ii = new Intent(this, StartupLanguage.class);
			startActivity(ii);
		}
		else 
		{
			// Reached only when the first-start flag is false; with "NILL" as the saved value, the
			// menu opens directly.
			if (savedData.equals("NILL")) 
			{
				updateBudgetValues();
				Intent i = new Intent(this, MenuScreen.class);
				startActivity(i);	
			}
			else 
			{
				
				// Any other saved value sends the user to the Password screen, after the budgets
				// have been updated.
				updateBudgetValues();
				Intent ii = new Intent(this, Password.class);
				startActivity(ii);
			}
		}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Empty arrays mean the request was interrupted, as when the screen is rebuilt on a rotation
		// while the dialog is open; the dialog's answer comes later.
		if (grantResults.length == 0) {
			return;
		}
		switch (requestCode) {
			case 1:
				// A grant goes straight on to permissionGranted without checking the other
				// permission again. A denial calls checkPermission, which asks again; once the
				// platform will not ask again (don't ask again, or always refused), the screen
				// moves on without the permission.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					permissionGranted();
				}else if (shouldShowRequestPermissionRationale(permissions[0])) {
					checkPermission();
				}else{
					permissionGranted();
				}
				break;
			// Request code 2 comes from the write request and is handled the same way. After a
			// write grant the read permission is not requested, and a denial that may still be
			// asked restarts checkPermission from the write check.
			case 2:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					permissionGranted();
				}else if (shouldShowRequestPermissionRationale(permissions[0])) {
					checkPermission();
				}else{
					permissionGranted();
				}
				break;
			default: break;
		}
	}

	/**
	 * Left empty, so pressing back does not close this screen.
	 */
	@Override
	public void onBackPressed() {

	}
	/**
	 * Function to add entries.
	 * For accounts,bills,expense and income entries are added based on string entries to arrays
	 * 
	 */
	private void addEntries() 
	{
		// Seeds sample data: four accounts, four bills, six expenses and one income entry, all
		// with fixed amounts and dates. If createDataBase throws, the trace is printed and the
		// method still goes on to open the database.
		DBAdapt db = new DBAdapt(this);
		try 
		{
			db.createDataBase();
		}
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		
		db.openDataBase();
		// Three accounts use the localized currency_code string and the fourth is fixed to USD.
		// Each account name is the localized account label with a suffix _1 to _4; the expenses
		// and the income below all refer to the _1 account.
		db.addAccount("cate5", "stub", getResources().getString(R.string.account) + "_1",getResources().getString(R.string.type) + "_1", "123.23", "2014-07-23",getResources().getString(R.string.currency_code), getResources().getString(R.string.status_void), getResources().getString(R.string.cash),getResources().getString(R.string.yes), getResources().getString(R.string.yes),getResources().getString(R.string.yes), getResources().getString(R.string.yes), "NILL");
		db.addAccount("cate6", "stub", getResources().getString(R.string.account) + "_2",getResources().getString(R.string.type) + "_2", "152.74", "2014-07-23",getResources().getString(R.string.currency_code), getResources().getString(R.string.status_void), getResources().getString(R.string.cash),getResources().getString(R.string.yes), getResources().getString(R.string.yes),getResources().getString(R.string.yes), getResources().getString(R.string.yes), "NILL");
		db.addAccount("cate9", "stub", getResources().getString(R.string.account) + "_3",getResources().getString(R.string.type) + "_3", "234.52", "2014-07-23",getResources().getString(R.string.currency_code), getResources().getString(R.string.status_void), getResources().getString(R.string.cash),getResources().getString(R.string.yes), getResources().getString(R.string.yes),getResources().getString(R.string.yes), getResources().getString(R.string.yes), "NILL");
		db.addAccount("cate4", "stub", getResources().getString(R.string.account) + "_4",getResources().getString(R.string.type) + "_4", "164.12", "2014-07-23","USD", getResources().getString(R.string.status_void), getResources().getString(R.string.cash),getResources().getString(R.string.yes), getResources().getString(R.string.yes),getResources().getString(R.string.yes), getResources().getString(R.string.yes), "NILL");

		// The bill and expense rows index these arrays up to position 6 of the categories and 28
		// of the subcategories. The resource arrays must therefore have at least 7 and 29 entries,
		// or an ArrayIndexOutOfBoundsException is thrown.
		String[] catarray = getResources().getStringArray(R.array.maincategories_array);
		String[] subcatarray = getResources().getStringArray(R.array.subcategories_array);
		
		// Each bill gets the expense type, the unpaid status and a category and subcategory taken
		// by index from the arrays.
		db.addBill(getResources().getString(R.string.expense),getResources().getString(R.string.payee),catarray[0],subcatarray[0], "cate9","282.32", "2014-07-12", getResources().getString(R.string.unpaid), "0",getResources().getString(R.string.currency_code),"NILL","0");
		db.addBill(getResources().getString(R.string.expense),getResources().getString(R.string.payee),catarray[1],subcatarray[9], "cate22","123.23", "2014-07-02", getResources().getString(R.string.unpaid), "0",getResources().getString(R.string.currency_code),"NILL","0");
		db.addBill(getResources().getString(R.string.expense),getResources().getString(R.string.payee),catarray[2],subcatarray[13], "cate8","235.12", "2014-07-14", getResources().getString(R.string.unpaid), "0",getResources().getString(R.string.currency_code),"NILL","0");
		db.addBill(getResources().getString(R.string.expense),getResources().getString(R.string.payee),catarray[3],subcatarray[16], "cate24","312.23", "2014-07-22", getResources().getString(R.string.unpaid), "0",getResources().getString(R.string.currency_code),"NILL","0");

		
		
		// All six expenses are booked to the first sample account with the same payee, cash method
		// and void status; they differ only in category, subcategory, date and amount.
		db.addExpense(catarray[0],subcatarray[4], "cate18", "stub","2014-07-03","78.54", getResources().getString(R.string.currency_code), getResources().getString(R.string.account) + "_1",getResources().getString(R.string.payee), getResources().getString(R.string.cash), getResources().getString(R.string.status_void), "","NILL","0");
		db.addExpense(catarray[1],subcatarray[8], "cate13", "stub","2014-07-13","123.43", getResources().getString(R.string.currency_code), getResources().getString(R.string.account) + "_1",getResources().getString(R.string.payee), getResources().getString(R.string.cash), getResources().getString(R.string.status_void), "","NILL","0");
		db.addExpense(catarray[2],subcatarray[13], "cate8", "stub","2014-07-15","121.32", getResources().getString(R.string.currency_code), getResources().getString(R.string.account) + "_1",getResources().getString(R.string.payee), getResources().getString(R.string.cash), getResources().getString(R.string.status_void), "","NILL","0");
		db.addExpense(catarray[3],subcatarray[16], "cate11", "stub","2014-07-19","236.43", getResources().getString(R.string.currency_code), getResources().getString(R.string.account) + "_1",getResources().getString(R.string.payee), getResources().getString(R.string.cash), getResources().getString(R.string.status_void), "","NILL","0");
		db.addExpense(catarray[5],subcatarray[23], "cate10", "stub","2014-07-22","285.21", getResources().getString(R.string.currency_code), getResources().getString(R.string.account) + "_1",getResources().getString(R.string.payee), getResources().getString(R.string.cash), getResources().getString(R.string.status_void), "","NILL","0");
		db.addExpense(catarray[6],subcatarray[28], "cate14", "stub","2014-07-25","222.12", getResources().getString(R.string.currency_code), getResources().getString(R.string.account) + "_1",getResources().getString(R.string.payee), getResources().getString(R.string.cash), getResources().getString(R.string.status_void), "","NILL","0");
		
		// A single income row, also on the first sample account. The close below releases the
		// database once all rows are in.
		db.addIncome(catarray[0],subcatarray[2], "cate16", "stub","2014-07-03","1800.12", getResources().getString(R.string.currency_code), getResources().getString(R.string.account) + "_1",getResources().getString(R.string.payee), getResources().getString(R.string.cash), getResources().getString(R.string.status_void), "","NILL","0");
		db.close();
	}
	/**
	 * checks if the database contains categories,sub categories and currencies and adds them if missing;
	 * also adds payment status, payment methods and tags
	 */
	private void checkDatabase()
	{
		// Categories and subcategories are added together, and only when checkCategoriesinDatabase
		// returns false; currencies follow the same check. Payment statuses, methods and tags are
		// added on every call, so whether repeats are skipped depends on those helpers.
		boolean catstatus = rs.checkCategoriesinDatabase(cxt);
		if (catstatus == false) 
		{
			rs.addCategoryInDatabase(cxt);
			rs.addSubCategoryInDatabase(cxt);
		}
		boolean currstatus = rs.checkCurrencyinDatabase(cxt);
		if (currstatus == false) 
		{
			rs.addCurrencyInDatabase(cxt);
		}
		rs.addPaymentStatusInDb(cxt);
		rs.addPaymentMethodInDb(cxt);
    	rs.addTagsInDbIfEnglish(cxt);
	}
	/**
	 * method to decide which budget cycle to be used for updating budget for the remaining date which has been left out
	 */
	private void updateBudgetValues() 
	{
		// Order matters: the compare helper and today's date must be ready before checkBudget,
		// because its update methods use cmp, year, month and day. Income budgets and recurrents
		// are handled only after the budget set list.
		cmp = new Compare();
		// The static flag on Compare is set before any compare call made by the update methods.
		Compare.budgetdatecheck = true;
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added. The update methods subtract it again when
		// setting cal2, and pad it with checkNumber for comparisons; for example, March gives 3
		// and "03".
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		checkBudget();
		// Income budgets are handled by a separate helper that receives only the context.
		UpdateBudgetIncomeValues ubi = new UpdateBudgetIncomeValues();
		ubi.checkBudgetIncome(cxt);
		// Recurrents that fell due since the last start are posted too.
		new RecurrentUpdating().checkRecurrents(cxt);
	}
	/**
	 * inserts budget values from database into variables
	 */
	private void checkBudget() 
	{
		// The new DBAdapt is stored in the db field rather than in a local, because the update
		// methods called from the loop below use the same open connection. A failing
		// createDataBase only prints its trace; openDataBase runs anyway.
		db = new DBAdapt(this);
		try 
		{
			db.createDataBase();
		}
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
		db.openDataBase();
		// Each row is copied into the fields by column position: 1 category, 2 subcategory, 3
		// type, 4 amount, 5 cycle, 6 from date, 7 to date, 8 rollover flag, 9 rolled amount, 10
		// currency, 11 image. An empty list skips the loop, and the method only closes the cursor
		// and the database.
		Cursor cur = db.getBudgetSetList();
		if (cur.getCount() > 0) 
		{
			cur.moveToFirst();
			do 
			{
				// cur.getString returns null for a NULL column, and calling toString on that
				// throws, so each of these columns must hold a value.
				todate = cur.getString(7).toString();
				fromdate = cur.getString(6).toString();
				cycle = cur.getString(5).toString();
				category = cur.getString(1).toString();
				subcategory = cur.getString(2).toString();
				rollover = cur.getString(8).toString();
				String rollamt = cur.getString(9).toString().replace(",", ".");
				exptype = cur.getString(3).toString();
				currency = cur.getString(10).toString();
				catimage = cur.getString(11).toString();
				// Commas are turned into dots so that Double.parseDouble accepts amounts written
				// with a decimal comma; for example, "12,50" becomes "12.50".
				amount = cur.getString(4).toString().replace(",", ".");
				// The cycle is matched against the localized resource strings, so a stored cycle
				// must match the text in the current resources. A cycle that matches none of the
				// eight leaves that budget unchanged.
				if (cycle.equals(getResources().getString(R.string.weekly))) 
				{
					updateweeklyBudget();
				}
				else if (cycle.equals(getResources().getString(R.string.every_2weeks))) 
				{
					update2weeksBudget();	
				}
				else if (cycle.equals(getResources().getString(R.string.every_4weeks))) 
				{
					update4weeksBudget();
				}
				else if (cycle.equals(getResources().getString(R.string.monthly))) 
				{
					updatemonthlyBudget();
				}
				else if (cycle.equals(getResources().getString(R.string.every_2months))) 
				{
					update2monthsBudget();
				}
				else if (cycle.equals(getResources().getString(R.string.every_4months))) 
				{
					update4monthsBudget();
				}
				else if (cycle.equals(getResources().getString(R.string.every_6months))) 
				{
					update6monthsBudget();
				}
				else if (cycle.equals(getResources().getString(R.string.yearly))) 
				{
					updateYearlyBudget();
				}
			}
			while (cur.moveToNext());
		}
		if (cur != null) 
		{
			cur.close();
		}
		// Closed only after the update method for every row has finished, since they all use this
		// connection.
		db.close();
	}
	
	/**
	 * creates a year budget ranges for the remaining dates (future dates) which are not added and may push
	 * the entry values to be added in budgethistory list
	 */
	private void updateYearlyBudget() 
	{
		// get date difference
		cal1 = new GregorianCalendar();
		// Both calendars keep their construction time of day when only the date is set. The
		// difference below is therefore close to a whole number of days, and the integer division
		// truncates it.
		cal2 = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		// fromdate must be in yyyy-MM-dd form; the month part is made 0-based for Calendar.set.
		String[] from = fromdate.split("[-]");
		cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		cal2.set(year, month - 1, day);
		long msDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
		int k = (int) (msDiff / (1000 * 60 * 60 * 24));
		// count is the number of 365-day spans between fromdate and today, truncated. For fromdate
		// 2022-01-01 and today 2024-03-10 the gap is 799 days, which gives 2 passes. A fromdate in
		// the future makes the difference negative and count at most zero, so nothing changes.
		int count = k / 365;
		for (int i = 0; i < count; i++) 
		{
			// Each pass starts from zero, so a missing present-budget row contributes nothing.
			// Column 6 of that row is parsed after its commas become dots.
			historybudgetamount = 0.0;
			double expamt = 0.0;
			Cursor cur = db.getPresentBudgetbySubCat(category, subcategory,currency, fromdate, todate);
			if (cur.getCount() > 0) 
			{
				if (cur.moveToFirst()) 
				{
					String rollamt = cur.getString(6).toString().replace(",", ".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			cur.close();
			// With rollover on, the period's expense totals are summed over every account returned
			// for this currency. The carry-over is the previous carry plus the budget minus the
			// spending; for example, 50 carried, 100 budgeted and 120 spent give 30. With rollover
			// off, the carry-over is 0.0.
			if (rollover.equals(getResources().getString(R.string.on))) 
			{
				// Accounts are looked up once per pass for the budget's currency. The loop keeps
				// adding into expamt, which was reset at the top of the pass.
				Cursor c = db.getAccountNamesByCurrencyByBudgetYes(currency);
				if (c.getCount() > 0) 
				{
					if (c.moveToFirst()) 
					{
						do 
						{
							String acctname = c.getString(0).toString();
							// Only the first row of each total cursor is added; an account with no
							// matching row adds nothing.
							Cursor cursor = db.getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(category,subcategory, acctname, currency, fromdate,todate);
							if (cursor.getCount() > 0) 
							{
								if (cursor.moveToFirst()) 
								{
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null) 
							{
								cursor.close();
							}
						} 
						while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt+ Double.parseDouble(amount);
			}
			else 
			{
				rolloveramount = 0.0;
			}
			// Today is formatted as zero-padded yyyy-MM-dd to match todate. Only a result of -1
			// archives the period and moves on to the next. Otherwise the pass writes nothing, and
			// the remaining passes repeat the same check with the same dates.
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) 
			{
				// The finished period goes to history with the amount carried into it, before the
				// dates on the budget row are replaced.
				db.addBudgetHistory(category, subcategory, catimage, exptype,amount, historybudgetamount + "", cycle, fromdate, todate, currency,rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]) + 1;
				// Day + 1 relies on the calendar being lenient: a todate at the end of a month
				// rolls into the next month, and the end of December rolls into the next year.
				cal1.set(frmyear, frmmonth, frmday);
				// A yearly period ends the day before the same date a year after its start. For
				// example, todate 2023-12-31 gives 2024-01-01 to 2024-12-31.
				cal2.set(cal1.get(Calendar.YEAR) + 1, cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH) - 1);
				// The budget row is moved to the new period and given the carry-over computed
				// above. The fields are then set to the same dates, so the next pass queries the
				// new period.
				db.updateBudgetDates(category, subcategory, currency, cal1.get(Calendar.YEAR) + "-"+ checkNumber(cal1.get(Calendar.MONTH) + 1) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH)), cal2.get(Calendar.YEAR) + "-"+ checkNumber((cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH)), rolloveramount + "");
				fromdate = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				todate = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
			}
		}
	}

	/**
	 * updates histories for future dates for every six months
	 */
	private void update6monthsBudget() 
	{
		cal1 = new GregorianCalendar();
		cal2 = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		String[] from = fromdate.split("[-]");
		cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		cal2.set(year, month - 1, day);
		long msDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
		int k = (int) (msDiff / (1000 * 60 * 60 * 24));
		// Spans of 180 days are counted, so a gap of 400 days gives 2 passes.
		int count = k / 180;
		for (int i = 0; i < count; i++) 
		{
			historybudgetamount = 0.0;
			double expamt = 0.0;
			Cursor cur = db.getPresentBudgetbySubCat(category, subcategory,currency, fromdate, todate);
			if (cur.getCount() > 0) 
			{
				if (cur.moveToFirst()) 
				{
					String rollamt = cur.getString(6).toString().replace(",",".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			cur.close();
			if (rollover.equals(getResources().getString(R.string.on))) 
			{
				Cursor c = db.getAccountNamesByCurrencyByBudgetYes(currency);
				if (c.getCount() > 0) 
				{
					if (c.moveToFirst()) 
					{
						do 
						{
							String acctname = c.getString(0).toString();
							Cursor cursor = db.getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(category,subcategory, acctname, currency, fromdate, todate);
							if (cursor.getCount() > 0) 
							{
								if (cursor.moveToFirst()) 
								{
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null) 
							{
								cursor.close();
							}
						} 
						while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt+ Double.parseDouble(amount);
			}
			else 
			{
				rolloveramount = 0.0;
			}
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) 
			{
				// A month part of "00" is written to history as "12"; other dates go in unchanged.
				String[] fm1 = fromdate.split("[-]");
				String[] tt1 = todate.split("[-]");
				if(fm1[1].equals("00"))
					fm1[1]="12";
				if(tt1[1].equals("00"))
					tt1[1]="12";
				db.addBudgetHistory(category, subcategory, catimage, exptype,amount, historybudgetamount + "", cycle, fm1[0]+ "-"+fm1[1]+ "-"+fm1[2], tt1[0]+ "-"+tt1[1]+ "-"+tt1[2],currency, rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]);
				cal1.set(frmyear, frmmonth, frmday+1);
				// Day 0 of a month is the last day of the month before, so the period ends one day
				// short of six months after its start. For example, todate 2024-06-30 gives a
				// start of 2024-07-01, and month 6 + 6 = 12 with day 0 normalizes to 2024-12-31.
				cal2.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH) + 6, cal1.get(Calendar.DAY_OF_MONTH) - 1);
				String fm2;
				String tt2;
				// For January, Calendar.MONTH is 0, so checkNumber gives "00" and "01" is written.
				// That is the same text MONTH + 1 would give, so both strings use 1-based months.
				if (checkNumber(cal1.get(Calendar.MONTH)).equals("00")) 
				{
					fm2 = cal1.get(Calendar.YEAR) + "-" + "01"+ "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				}
				else 
				{
					fm2 = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				}
				if (checkNumber(cal2.get(Calendar.MONTH)).equals("00")) 
				{
					tt2 = cal2.get(Calendar.YEAR) + "-" + "01"+ "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
				}
				else 
				{
					tt2 = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
				}
				db.updateBudgetDates(category, subcategory, currency, fm2,tt2, rolloveramount + "");
				// The fields always use MONTH + 1 and so hold the same text as fm2 and tt2.
				fromdate = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				todate = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
			}
		}
	}

	/**
	 * updates histories for future dates for every four months
	 */
	private void update4monthsBudget() 
	{
		cal1 = new GregorianCalendar();
		cal2 = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		String[] from = fromdate.split("[-]");
		cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		cal2.set(year, month - 1, day);
		long msDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
		int k = (int) (msDiff / (1000 * 60 * 60 * 24));
		// Spans of 120 days are counted, so a gap of 250 days gives 2 passes.
		int count = k / 120;
		for (int i = 0; i < count; i++) 
		{
			historybudgetamount = 0.0;
			double expamt = 0.0;
			Cursor cur = db.getPresentBudgetbySubCat(category, subcategory,currency, fromdate, todate);
			if (cur.getCount() > 0) 
			{
				if (cur.moveToFirst()) 
				{
					String rollamt = cur.getString(6).toString().replace(",",".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			cur.close();
			if (rollover.equals(getResources().getString(R.string.on))) 
			{
				Cursor c = db.getAccountNamesByCurrencyByBudgetYes(currency);
				if (c.getCount() > 0) 
				{
					if (c.moveToFirst()) 
					{
						do 
						{
							String acctname = c.getString(0).toString();
							Cursor cursor = db.getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(category,subcategory, acctname, currency, fromdate, todate);
							if (cursor.getCount() > 0) 
							{
								if (cursor.moveToFirst()) 
								{
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null) 
							{
								cursor.close();
							}
						} 
						while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt+ Double.parseDouble(amount);
			}
			else 
			{
				rolloveramount = 0.0;
			}
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) 
			{
				String[] fm1 = fromdate.split("[-]");
				String[] tt1 = todate.split("[-]");
				if(fm1[1].equals("00"))
					fm1[1]="12";
				if(tt1[1].equals("00"))
					tt1[1]="12";

				db.addBudgetHistory(category, subcategory, catimage, exptype,amount, historybudgetamount + "", cycle, fm1[0]+ "-"+fm1[1]+ "-"+fm1[2], tt1[0]+ "-"+tt1[1]+ "-"+tt1[2],currency, rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]);
				cal1.set(frmyear, frmmonth, frmday+1);
				// The period ends one day short of four months after its start. For example,
				// todate 2024-04-30 gives a start of 2024-05-01, and month 4 + 4 = 8 with day 0
				// normalizes to 2024-08-31.
				cal2.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH) + 4, cal1.get(Calendar.DAY_OF_MONTH) - 1);
				String fm2;
				String tt2;
				if (checkNumber(cal1.get(Calendar.MONTH)).equals("00")) 
				{
					fm2 = cal1.get(Calendar.YEAR) + "-" + "01"+ "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				}
				else 
				{
					fm2 = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				}
				if (checkNumber(cal2.get(Calendar.MONTH)).equals("00")) 
				{
					tt2 = cal2.get(Calendar.YEAR) + "-" + "01"+ "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
				}
				else 
				{
					tt2 = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
				}
				db.updateBudgetDates(category, subcategory, currency, fm2,tt2, rolloveramount + "");
				fromdate = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				todate = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
			}
		}
	}

	/**
	 * updates histories for future dates for every two months
	 */
	private void update2monthsBudget() 
	{
		cal1 = new GregorianCalendar();
		cal2 = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		String[] from = fromdate.split("[-]");
		cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		cal2.set(year, month - 1, day);
		long msDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
		int k = (int) (msDiff / (1000 * 60 * 60 * 24));
		// Spans of 60 days are counted, so a gap of 130 days gives 2 passes.
		int count = k / 60;
		for (int i = 0; i < count; i++) 
		{
			historybudgetamount = 0.0;
			double expamt = 0.0;
			Cursor cur = db.getPresentBudgetbySubCat(category, subcategory,currency, fromdate, todate);
			if (cur.getCount() > 0) 
			{
				if (cur.moveToFirst()) 
				{
					String rollamt = cur.getString(6).toString().replace(",",".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			cur.close();
			if (rollover.equals(getResources().getString(R.string.on))) 
			{
				Cursor c = db.getAccountNamesByCurrencyByBudgetYes(currency);
				if (c.getCount() > 0) 
				{
					if (c.moveToFirst()) 
					{
						do 
						{
							String acctname = c.getString(0).toString();
							Cursor cursor = db.getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(category,subcategory, acctname, currency, fromdate, todate);
							if (cursor.getCount() > 0) 
							{
								if (cursor.moveToFirst()) 
								{
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null) 
							{
								cursor.close();
							}
						} 
						while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt+ Double.parseDouble(amount);
			}
			else 
			{
				rolloveramount = 0.0;
			}
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) 
			{
				String[] fm1 = fromdate.split("[-]");
				String[] tt1 = todate.split("[-]");
				if(fm1[1].equals("00"))
					fm1[1]="12";
				if(tt1[1].equals("00"))
					tt1[1]="12";

				db.addBudgetHistory(category, subcategory, catimage, exptype,amount, historybudgetamount + "", cycle, fm1[0]+ "-"+fm1[1]+ "-"+fm1[2], tt1[0]+ "-"+tt1[1]+ "-"+tt1[2],currency, rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]);
				cal1.set(frmyear, frmmonth, frmday+1);
				// For example, todate 2024-02-29 gives a start of 2024-03-01 (month 2), and month
				// 2 + 2 = 4 with day 0 normalizes to 2024-04-30.
				cal2.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH) + 2, cal1.get(Calendar.DAY_OF_MONTH) - 1);
				String fm2;
				String tt2;
				if (checkNumber(cal1.get(Calendar.MONTH)).equals("00")) 
				{
					fm2 = cal1.get(Calendar.YEAR) + "-" + "01"+ "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				}
				else 
				{
					fm2 = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				}
				if (checkNumber(cal2.get(Calendar.MONTH)).equals("00")) 
				{
					tt2 = cal2.get(Calendar.YEAR) + "-" + "01"+ "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
				}
				else 
				{
					tt2 = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
				}
				db.updateBudgetDates(category, subcategory, currency, fm2,tt2, rolloveramount + "");
				fromdate = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				todate = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
			}
		}
	}

	/**
	 * updates histories for future dates for every month
	 */
	private void updatemonthlyBudget() 
	{
		cal1 = new GregorianCalendar();
		cal2 = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		String[] from = fromdate.split("[-]");
		cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		cal2.set(year, month - 1, day);
		long msDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
		int k = (int) (msDiff / (1000 * 60 * 60 * 24));
		// Months are counted as 30-day spans, so a gap of 95 days gives 3 passes, while the period
		// dates below follow calendar months.
		int count = k / 30;
		for (int i = 0; i < count; i++) 
		{
			historybudgetamount = 0.0;
			double expamt = 0.0;
			Cursor cur = db.getPresentBudgetbySubCat(category, subcategory,currency, fromdate, todate);
			if (cur.getCount() > 0) 
			{
				if (cur.moveToFirst()) 
				{
					String rollamt = cur.getString(6).toString().replace(",",".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			cur.close();
			if (rollover.equals(getResources().getString(R.string.on))) 
			{
				Cursor c = db.getAccountNamesByCurrencyByBudgetYes(currency);
				if (c.getCount() > 0) 
				{
					if (c.moveToFirst()) 
					{
						do 
						{
							String acctname = c.getString(0).toString();
							Cursor cursor = db.getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(category,subcategory, acctname, currency, fromdate, todate);
							if (cursor.getCount() > 0) 
							{
								if (cursor.moveToFirst()) 
								{
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null) 
							{
								cursor.close();
							}
						} 
						while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt+ Double.parseDouble(amount);
			}
			else 
			{
				rolloveramount = 0.0;
			}
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) 
			{
				String[] fm1 = fromdate.split("[-]");
				String[] tt1 = todate.split("[-]");
				if(fm1[1].equals("00"))
					fm1[1]="12";
				if(tt1[1].equals("00"))
					tt1[1]="12";

				db.addBudgetHistory(category, subcategory, catimage, exptype,amount, historybudgetamount + "", cycle, fm1[0]+ "-"+fm1[1]+ "-"+fm1[2], tt1[0]+ "-"+tt1[1]+ "-"+tt1[2],currency, rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]);
				cal1.set(frmyear, frmmonth, frmday+1);
				// The next period starts the day after todate and ends the day before the same day
				// one month after its start. For example, todate 2024-01-31 gives 2024-02-01 to 2024-02-29.
				cal2.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH) + 1, cal1.get(Calendar.DAY_OF_MONTH) - 1);
				String fm2;
				String tt2;
				if (checkNumber(cal1.get(Calendar.MONTH)).equals("00")) 
				{
					fm2 = cal1.get(Calendar.YEAR) + "-" + "01"+ "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				}
				else {
					fm2 = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				}
				if (checkNumber(cal2.get(Calendar.MONTH)).equals("00")) 
				{
					tt2 = cal2.get(Calendar.YEAR) + "-" + "01"+ "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
				}
				else 
				{
					tt2 = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
				}
				db.updateBudgetDates(category, subcategory, currency, fm2,tt2, rolloveramount + "");
				fromdate = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				todate = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(cal2.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal2.get(Calendar.DAY_OF_MONTH));
			}
		}
	}

	/**
	 * updates histories for future dates for every four weeks
	 */
	private void update4weeksBudget() 
	{
		cal1 = new GregorianCalendar();
		cal2 = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		String[] from = fromdate.split("[-]");
		cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		cal2.set(year, month - 1, day);
		long msDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
		int k = (int) (msDiff / (1000 * 60 * 60 * 24));
		// Spans of 28 days are counted, so a gap of 60 days gives 2 passes.
		int count = k / 28;
		for (int i = 0; i < count; i++) 
		{
			historybudgetamount = 0.0;
			double expamt = 0.0;
			Cursor cur = db.getPresentBudgetbySubCat(category, subcategory,currency, fromdate, todate);
			if (cur.getCount() > 0) 
			{
				if (cur.moveToFirst()) 
				{
					String rollamt = cur.getString(6).toString().replace(",",".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			cur.close();
			if (rollover.equals(getResources().getString(R.string.on))) 
			{
				Cursor c = db.getAccountNamesByCurrencyByBudgetYes(currency);
				if (c.getCount() > 0) 
				{
					if (c.moveToFirst()) 
					{
						do 
						{
							String acctname = c.getString(0).toString();
							Cursor cursor = db.getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(category,subcategory, acctname, currency, fromdate, todate);
							if (cursor.getCount() > 0) 
							{
								if (cursor.moveToFirst()) 
								{
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null) 
							{
								cursor.close();
							}
						} 
						while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt+ Double.parseDouble(amount);
			}
			else 
			{
				rolloveramount = 0.0;
			}
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) 
			{
				// History gets the dates exactly as stored, with no "00" month handling.
				db.addBudgetHistory(category, subcategory, catimage, exptype,amount, historybudgetamount + "", cycle, fromdate, todate,currency, rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]) + 1;
				cal1.set(frmyear, frmmonth, frmday);
				// The end is 27 days after the new start, 28 days in all, computed from todate's
				// fields. For example, todate 2024-01-28 gives 2024-01-29 to 2024-02-25, since day
				// 56 of January normalizes into February.
				cal2.set(frmyear, frmmonth, frmday + 27);
				int monthtemp,daytemp;
				if (cal2.get(Calendar.DAY_OF_MONTH) <= 0) 
				{
					monthtemp=((cal2.get(Calendar.MONTH) + 1) - 1);
					daytemp=cal1.getActualMaximum(Calendar.DATE);
				}
				else 
				{
					// monthtemp is the 1-based end month and daytemp the end day, both read from
					// cal2 after normalization; the end year also comes from cal2.
					monthtemp=(cal2.get(Calendar.MONTH) + 1);
					daytemp=cal2.get(Calendar.DAY_OF_MONTH);
				}
				db.updateBudgetDates(category, subcategory, currency, cal1.get(Calendar.YEAR) + "-"+ checkNumber(cal1.get(Calendar.MONTH) + 1) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH)),cal2.get(Calendar.YEAR) + "-"+ checkNumber(monthtemp) + "-"+ checkNumber(daytemp),rolloveramount + "");
				fromdate = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				todate = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(monthtemp)) + "-"+ checkNumber(daytemp);
			}
		}
	}

	/**
	 * updates histories for every two weeks
	 */
	private void update2weeksBudget() 
	{

		cal1 = new GregorianCalendar();
		cal2 = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		String[] from = fromdate.split("[-]");
		cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		cal2.set(year, month - 1, day);
		long msDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
		int k = (int) (msDiff / (1000 * 60 * 60 * 24));
		// Spans of 14 days are counted, so a gap of 30 days gives 2 passes.
		int count = k / 14;
		for (int i = 0; i < count; i++) 
		{
			historybudgetamount = 0.0;
			double expamt = 0.0;
			Cursor cur = db.getPresentBudgetbySubCat(category, subcategory,currency, fromdate, todate);
			if (cur.getCount() > 0) 
			{
				if (cur.moveToFirst()) 
				{
					String rollamt = cur.getString(6).toString().replace(",",".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			cur.close();
			if (rollover.equals(getResources().getString(R.string.on))) 
			{
				Cursor c = db.getAccountNamesByCurrencyByBudgetYes(currency);
				if (c.getCount() > 0) 
				{
					if (c.moveToFirst()) 
					{
						do 
						{
							String acctname = c.getString(0).toString();
							Cursor cursor = db.getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(category,subcategory, acctname, currency, fromdate, todate);
							if (cursor.getCount() > 0) 
							{
								if (cursor.moveToFirst()) 
								{
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null) 
							{
								cursor.close();
							}
						} 
						while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt+ Double.parseDouble(amount);
			}
			else 
			{
				rolloveramount = 0.0;
			}
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) 
			{
				db.addBudgetHistory(category, subcategory, catimage, exptype,amount, historybudgetamount + "", cycle, fromdate, todate,currency, rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]) + 1;
				cal1.set(frmyear, frmmonth, frmday);
				// The end is the start plus 13 days, 14 days in all. For example, todate
				// 2024-02-25 gives 2024-02-26 to 2024-03-10, as day 39 of February 2024 (29 days)
				// becomes day 10 of March.
				cal2.set(frmyear, frmmonth, frmday + 13);
				int monthtemp,daytemp;
				if (cal2.get(Calendar.DAY_OF_MONTH) <= 0) 
				{
					monthtemp=((cal2.get(Calendar.MONTH) + 1) - 1);
					daytemp=cal1.getActualMaximum(Calendar.DATE);
				}
				else 
				{
					monthtemp=(cal2.get(Calendar.MONTH) + 1);
					daytemp=cal2.get(Calendar.DAY_OF_MONTH);
				}
				db.updateBudgetDates(category, subcategory, currency, cal1.get(Calendar.YEAR) + "-"+ checkNumber(cal1.get(Calendar.MONTH) + 1) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH)),cal2.get(Calendar.YEAR) + "-"+ checkNumber(monthtemp) + "-"+ checkNumber(daytemp),rolloveramount + "");
				fromdate = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				todate = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(monthtemp)) + "-"+ (checkNumber(daytemp));
			}
		}
	}

	/**
	 * updates histories for every week
	 */
	private void updateweeklyBudget() 
	{
		cal1 = new GregorianCalendar();
		cal2 = new GregorianCalendar();
		String actualyear = "" + year;
		String actualmonth = checkNumber(month);
		String actualday = checkNumber(day);
		String[] from = fromdate.split("[-]");
		cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1,Integer.parseInt(from[2]));
		cal2.set(year, month - 1, day);
		long msDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
		int k = (int) (msDiff / (1000 * 60 * 60 * 24));
		// Spans of 7 days are counted, so a gap of 20 days gives 2 passes.
		int count = k / 7;

		for (int i = 0; i < count; i++) 
		{
			historybudgetamount = 0.0;
			double expamt = 0.0;
			Cursor cur = db.getPresentBudgetbySubCat(category, subcategory,currency, fromdate, todate);
			if (cur.getCount() > 0) 
			{
				if (cur.moveToFirst()) 
				{
					String rollamt = cur.getString(6).toString().replace(",",".");
					historybudgetamount = Double.parseDouble(rollamt);
				}
			}
			cur.close();
			if (rollover.equals(getResources().getString(R.string.on))) 
			{
				Cursor c = db.getAccountNamesByCurrencyByBudgetYes(currency);
				if (c.getCount() > 0) 
				{
					if (c.moveToFirst()) 
					{
						do 
						{
							String acctname = c.getString(0).toString();
							Cursor cursor = db.getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(category,subcategory, acctname, currency, fromdate, todate);
							if (cursor.getCount() > 0) 
							{
								if (cursor.moveToFirst()) 
								{
									expamt = expamt + cursor.getDouble(0);
								}
							}
							if (cursor != null) 
							{
								cursor.close();
							}
						} 
						while (c.moveToNext());
					}
				}
				c.close();
				rolloveramount = historybudgetamount - expamt+ Double.parseDouble(amount);
			}
			else 
			{
				rolloveramount = 0.0;
			}
			int res = cmp.compare(actualyear + "-" + actualmonth + "-"+ actualday, todate);
			if (res == -1) {
				db.addBudgetHistory(category, subcategory, catimage, exptype,"" + amount, historybudgetamount + "", cycle, fromdate, todate,currency, rollover);
				String[] from1 = todate.split("[-]");
				int frmmonth = Integer.parseInt(from1[1]) - 1;
				int frmyear = Integer.parseInt(from1[0]);
				int frmday = Integer.parseInt(from1[2]) + 1;
				cal1.set(frmyear, frmmonth, frmday);
				// The end is the start plus 6 days. For example, todate 2023-12-28 gives
				// 2023-12-29 to 2024-01-04; the end year is taken from cal2, so a period can cross
				// into a new year.
				cal2.set(frmyear, frmmonth, frmday + 6);
				int monthtemp,daytemp;
				if (cal2.get(Calendar.DAY_OF_MONTH) <= 0) 
				{
					monthtemp=((cal2.get(Calendar.MONTH) + 1) - 1);
					daytemp=cal1.getActualMaximum(Calendar.DATE);
				}
				else 
				{
					monthtemp=(cal2.get(Calendar.MONTH) + 1);
					daytemp=cal2.get(Calendar.DAY_OF_MONTH);
				}

				db.updateBudgetDates(category, subcategory, currency, cal1.get(Calendar.YEAR) + "-"+ checkNumber(cal1.get(Calendar.MONTH) + 1) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH)),cal2.get(Calendar.YEAR) + "-"+ checkNumber(monthtemp) + "-"+ checkNumber(daytemp),rolloveramount + "");
				fromdate = cal1.get(Calendar.YEAR) + "-"+ (checkNumber(cal1.get(Calendar.MONTH) + 1)) + "-"+ checkNumber(cal1.get(Calendar.DAY_OF_MONTH));
				todate = cal2.get(Calendar.YEAR) + "-"+ (checkNumber(monthtemp)) + "-"+ (checkNumber(daytemp));
			}
		}
	}
	
	/**
	 * Pads a number below 10 with a leading zero.
	 * @return the number as a string of at least two digits
	 */
	public String checkNumber(int num) 
	{
		String number;
		// Used for every month and day that is written to or compared with stored dates, so they
		// stay zero-padded: 7 gives "07", and 12 stays "12".
		if (num < 10) 
		{
			number = "0" + num;
		}
		else 
		{
			number = num + "";
		}
		return number;
	}
}
