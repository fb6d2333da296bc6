/*
 * Reads the app's settings, accounts, entries, transfers, bills, budgets and categories through
 * DBAdapt and turns them into display strings, arrays and totals; it also holds a few helpers for
 * SharedPreferences and for receipt files on external storage. Nearly every method follows one
 * sequence: build a DBAdapt, call createDataBase (an IOException is only printed), call
 * openDataBase, run one or more queries, copy the rows out, close each cursor, then close the
 * connection before returning. Most results are colon-joined fields, so callers split on ':' and
 * rely on the field order. State shared between calls lives only in the database, in the default
 * SharedPreferences and in the static budgetdatecheck flags on Compare and CompareDesc, which the
 * sorting methods set just before each sort.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Declares no fields, so an instance carries no state. Each method takes the caller's Context for
 * resources, preferences and the database. Methods call one another freely; for example, date
 * formatting goes through getCurrentDate and getDateFormat, and each such call opens its own
 * connection.
 */
public class ReturnSettings{
	
	/**
	 * Decodes the drawable resource and scales it to exactly 120 by 120 pixels with filtering,
	 * whatever the source aspect ratio. The result is wrapped in a BitmapDrawable built without a
	 * Resources object, so no density scaling is applied to it.
	 */
	public Drawable getCompressedImage(Context cxt, int drawresource) {
		Bitmap bitmap = BitmapFactory.decodeResource(cxt.getResources(), drawresource);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,120, 120, true);
		BitmapDrawable bmd1 = new  BitmapDrawable (resizedBitmap);
		return bmd1;
	}
	
	/**
	 * Stores the chosen date-format index as its decimal string, so 4 becomes "4". getDateFormat
	 * reads it back later, and getFormattedDate parses it as its switch key, so the index should
	 * be one of the cases 0 to 11 there.
	 */
	public void updateDateFormat(Context cxt, int listid) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			// A createDataBase failure is only printed and the method still calls openDataBase, so
			// any error shows up at that point instead. Every database method in this class
			// repeats this opening sequence and closes the connection before it returns.
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.updateDateFormat(listid+"");
		db.close();
	}
	
	/**
	 * Saves the amount-format index as text. getFormattedAmount parses it later, and only the
	 * values 0 to 6 select a layout there.
	 */
	public void updateAmountFormat(Context cxt, int listid) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.updateAmountFormat(listid+"");
		db.close();
	}

	/**
	 * Disabling stores the literal "NILL" as the password, the same marker this class treats as an
	 * empty field elsewhere, so getPassword returns "NILL" afterwards.
	 */
	public void disablepassword(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.updatePassword("NILL");
		db.close();
	}
	
	/**
	 * Passes the given text unchanged to DBAdapt.updatePassword; this method does not check or
	 * transform it.
	 */
	public void setPassword(Context cxt, String psswd) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.updatePassword(psswd);
		db.close();
	}
	
	/**
	 * Returns column 0 of the first row of the home summary query as text.
	 */
	public String getHomeSummary(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cur = db.getHomeSummary();
		// The result of moveToFirst is not checked, so the query must return at least one row for
		// getString(0) to succeed.
		cur.moveToFirst();
		String summary=cur.getString(0).toString();
		
		if (cur != null) {
			cur.close();
		}
		db.close();
		return summary;
	}
	
	
	/**
	 * Reads the stored reminder setting as text and parses it to an int. A stored value that is
	 * not numeric makes Integer.parseInt throw NumberFormatException.
	 */
	public int getReminderDays(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cur = db.getReminderDays();
		cur.moveToFirst();
		int summary=Integer.parseInt(cur.getString(0).toString());

		if (cur != null) {
			cur.close();
		}
		db.close();
		return summary;
	}
	
	/**
	 * Stores the position as a decimal string; getReminderDays parses it back to an int.
	 */
	public void updateReminderDays(Context cxt, int reminderPos) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.updateReminderDays(reminderPos+"");
		db.close();

	}

	/**
	 * Returns column 0 of the saved-currency query. When several rows come back the last one wins,
	 * and when none do the result is null. getHomeCurrency does the same read but falls back to
	 * "USD".
	 */
	public String returnCurrency(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String homecurrency = null;
		db.openDataBase();
		Cursor cursor = db.getSavedCurrency();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					homecurrency = cursor.getString(0).toString();
				} while (cursor.moveToNext());
			}
		}
		cursor.close();

		db.close();
		return homecurrency;
	}

	/**
	 * The "USD" default gives callers a usable code even with no saved row.
	 * getEntriesAccountsFilter and getDistinctAccountsCurrency compare account currencies against
	 * this value.
	 */
	public String getHomeCurrency(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String homecurrency = "USD";
		db.openDataBase();
		Cursor cursor = db.getSavedCurrency();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					homecurrency = cursor.getString(0).toString();
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return homecurrency;
	}

	/**
	 * Both dates are yyyy-MM-dd strings split on '-'. The result reads "fromDay fromMonth - toDay
	 * toMonth, toYear", with the year taken only from todate. For example, from parts (Y1, 12, 28)
	 * and to parts (Y2, 01, 03) give "28 <twelfth month name> - 03 <first month name>, Y2", so Y1
	 * never appears.
	 */
	public String getBudgetHistoryDateInFormat(Context cxt, String fromdate, String todate) {

		String[] dd = fromdate.split("[-]");
		String[] dd1 = todate.split("[-]");
		String month1, month2;
		String[] monthsName = cxt.getResources().getStringArray(R.array.monthnames_array);
		// Months are 1-based in the string, so 1 is subtracted to index monthnames_array. A month
		// outside 01 to 12 falls outside the array.
		int m = Integer.parseInt(dd[1]) - 1;
		month1 = monthsName[m];
		m = Integer.parseInt(dd1[1]) - 1;
		month2 = monthsName[m];
		String actualdate = dd[2] + " " + month1 + " - " + dd1[2] + " " + month2 + ", " + dd1[0];
		return actualdate;
	}

	/**
	 * Uses the same parsing and produces the same output as getBudgetHistoryDateInFormat.
	 */
	public String getBudgetHistoryIncomeDateInFormat(Context cxt, String fromdate, String todate) {

		String[] dd = fromdate.split("[-]");
		String[] dd1 = todate.split("[-]");
		String month1, month2;
		String[] monthsName = cxt.getResources().getStringArray(R.array.monthnames_array);
		int m = Integer.parseInt(dd[1]) - 1;
		month1 = monthsName[m];
		m = Integer.parseInt(dd1[1]) - 1;
		month2 = monthsName[m];
		String actualdate = dd[2] + " " + month1 + " - " + dd1[2] + " " + month2 + ", " + dd1[0];
		return actualdate;
	}

	/**
	 * Picks a label for a yyyy-MM-dd date in three steps. If the date equals getCurrentDate it
	 * returns the today resource. If getYesterdayDate reports it as one day after today it returns
	 * the tommorow resource. Otherwise it lays the date out with the stored format index.
	 */
	public String getDateInFormat(Context cxt, String todate) {
		String actualdate;
		if (todate.equals(getCurrentDate())) {
			actualdate = cxt.getResources().getString(R.string.today);
		} else if (getYesterdayDate(todate)) {
			actualdate = cxt.getResources().getString(R.string.tommorow);
		} else {
			String datetype = getDateFormat(cxt);
			// getDateFormat opens its own database connection, so formatting many rows costs one
			// settings query per row.
			actualdate = getFormattedDate(cxt, datetype, todate);
		}
		return actualdate;
	}

	/**
	 * The date must be yyyy-MM-dd: dd[0] is the year, dd[1] the month and dd[2] the day. Cases 0
	 * to 3 spell the month out from monthnames_array; cases 4 to 11 keep the numbers and only
	 * change the order and separator.
	 */
	public String getFormattedDate(Context cxt, String datetype, String date) {
		String[] dd = date.split("[-]");
		int m = Integer.parseInt(dd[1]) - 1;
		String month;
		String[] monthsName = cxt.getResources().getStringArray(R.array.monthnames_array);
		month = monthsName[m];
		String actualdate = null;
		// Worked example with parts (Y, 03, 05): case 0 gives "05 <third month name>, Y", case 1
		// gives "<third month name> 05, Y", case 5 gives "03-05-Y" and case 10 gives "Y/03/05". An
		// index outside 0 to 11 matches no case, so the method returns null.
		switch (Integer.parseInt(datetype)) {

		case 0:
			actualdate = dd[2] + " " + month + ", " + dd[0];
			break;
		case 1:
			actualdate = month + " " + dd[2] + ", " + dd[0];
			break;
		case 2:
			actualdate = dd[0] + ", " + month + " " + dd[2];
			break;
		case 3:
			actualdate = dd[0] + ", " + dd[2] + " " + month;
			break;
		case 4:
			actualdate = dd[2] + "-" + dd[1] + "-" + dd[0];
			break;
		case 5:
			actualdate = dd[1] + "-" + dd[2] + "-" + dd[0];
			break;
		case 6:
			actualdate = dd[0] + "-" + dd[1] + "-" + dd[2];
			break;
		case 7:
			actualdate = dd[0] + "-" + dd[2] + "-" + dd[1];
			break;
		case 8:
			actualdate = dd[2] + "/" + dd[1] + "/" + dd[0];
			break;
		case 9:
			actualdate = dd[1] + "/" + dd[2] + "/" + dd[0];
			break;
		case 10:
			actualdate = dd[0] + "/" + dd[1] + "/" + dd[2];
			break;
		case 11:
			actualdate = dd[0] + "/" + dd[2] + "/" + dd[1];
			break;

		}
		return actualdate;
	}

	/**
	 * Returns the stored date-format index as text from the first row; getFormattedDate parses it.
	 * Like the other single-row reads here, it needs that row to exist.
	 */
	public String getDateFormat(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cur = db.getDateFormat();
		cur.moveToFirst();
		String dateformat = cur.getString(0).toString();

		if (cur != null) {
			cur.close();
		}

		db.close();
		return dateformat;

	}

	/**
	 * Appends the weekday name to getDateInFormat's label, giving for example "<today label>,
	 * <weekday name>". The date string is parsed twice, once here and once inside getDateInFormat.
	 */
	public String getSubDateInFormat(Context cxt, String date) {

		Calendar cal3 = new GregorianCalendar();
		int frmmonth;
		String[] from = date.split("[-]");
		frmmonth = Integer.parseInt(from[1]) - 1;
		// A new GregorianCalendar starts at the current instant, and this call overwrites only
		// year, month and day. The carried-over time of day does not change DAY_OF_WEEK.
		cal3.set(Integer.parseInt(from[0]), frmmonth, Integer.parseInt(from[2]));

		String tg = getDateInFormat(cxt, date) + ", " + getWeekDay(cxt, cal3.get(Calendar.DAY_OF_WEEK));
		return tg;
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so i - 1 indexes weekdays_array.
	 * That array therefore has to hold seven names starting with Sunday.
	 */
	private String getWeekDay(Context cxt, int i) {
		String day = null;
		String[] weekdays = cxt.getResources().getStringArray(R.array.weekdays_array);
		day = weekdays[i - 1];
		return day;
	}

	/**
	 * Turns a raw amount into display text from three parts: the currency symbol (none for the
	 * bill code), the locale-style number and the stored sign layout. The sign is split off first
	 * so the layout alone decides how a negative looks; for example, -12.5 in format 0 with symbol
	 * S becomes "S (12.5)".
	 */
	public String getAmountInFormat(Context cxt, double amt, String code) {
		String actualamount, currency;
		// When the code is the bill label, no currency lookup happens, so Currency.getInstance
		// never sees that label.
		if (code.equals(cxt.getResources().getString(R.string.bill))) {
			currency = "";
		} else {
			currency = getCurrencySymbol(code);
		}
		String amoutformat = getAmountFormat(cxt);
		boolean negative = false;
		if (amt < 0) {
			negative = true;
			amt = amt * -1;
		}
		// String.valueOf(double) always writes a dot decimal separator, and that form is what
		// Double.parseDouble accepts in getAmountInLocaleStyle.
		actualamount = String.valueOf(amt).replace(",", ".");
		if (actualamount != null) {
			// A NumberFormatException is swallowed here, for example when the stored format index
			// is not numeric. The method then returns whatever actualamount held at that moment,
			// which may be the locale-formatted number without a currency.
			try {
				// By default it just rounds off
				actualamount = getAmountInLocaleStyle(actualamount);
				actualamount = getFormattedAmount(amoutformat, actualamount, currency, negative);
			} catch (NumberFormatException e) {

			}
		} else {
			actualamount = "0.00";
		}
		return actualamount;
	}

	/**
	 * Reformats a dot-decimal string with the default-locale number format. Grouping separators
	 * are added and at most three fraction digits are kept, rounded half-even. For example,
	 * "1234.5678" becomes "1,234.568" in an English locale and "1.234,568" in a German one.
	 */
	public String getAmountInLocaleStyle(String actualamount) {
		NumberFormat.getInstance(Locale.getDefault());
		NumberFormat formatter2 = NumberFormat.getNumberInstance();
		actualamount = formatter2.format(Double.parseDouble(actualamount));
		return actualamount;
	}

	/**
	 * Expects an unsigned amount; the negative flag says whether to show it as negative. With
	 * currency S and amount 10, formats 0 to 3 put S first and 4 to 6 put it last. Negatives come
	 * out, in order, as "S (10)", "S (-10)", "S -10", "-S 10", "(10) S", "(-10)  S" (two spaces)
	 * and "-10 S". Any other index returns null.
	 */
	public String getFormattedAmount(String format, String amount, String currency, boolean negative) {
		String amounttemp = null;
		switch (Integer.parseInt(format)) {

		case 0:
			if (negative) {
				amounttemp = currency + " (" + amount + ")";
			} else {
				amounttemp = currency + " " + amount;
			}
			break;
		case 1:
			if (negative) {
				amounttemp = currency + " (-" + amount + ")";
			} else {
				amounttemp = currency + " " + amount;
			}
			break;
		case 2:
			if (negative) {
				amounttemp = currency + " -" + amount;
			} else {
				amounttemp = currency + " " + amount;
			}
			break;
		case 3:
			if (negative) {
				amounttemp = "-" + currency + " " + amount;
			} else {
				amounttemp = currency + " " + amount;
			}
			break;
		case 4:
			if (negative) {
				amounttemp = "(" + amount + ") " + currency;
			} else {
				amounttemp = amount + " " + currency;
			}
			break;
		case 5:
			if (negative) {
				amounttemp = "(-" + amount + ")  " + currency;
			} else {
				amounttemp = amount + " " + currency;
			}
			break;
		case 6:
			if (negative) {
				amounttemp = "-" + amount + " " + currency;
			} else {
				amounttemp = amount + " " + currency;
			}
			break;

		}
		return amounttemp;
	}

	/**
	 * Returns the stored amount-format index as text from the first row. getAmountInFormat calls
	 * this on every amount, so each formatted amount costs one query.
	 */
	public String getAmountFormat(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cur = db.getAmountFormat();
		cur.moveToFirst();
		String amtformat = cur.getString(0).toString();

		if (cur != null) {
			cur.close();
		}

		db.close();
		return amtformat;

	}

	/**
	 * Collects column 0 of every currency row in query order. An empty table gives an empty array,
	 * not null.
	 */
	public String[] getCurrencyCodesArray(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getCurrencyNames();
		List<String> currcodelist = new ArrayList<String>();

		String code;
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					code = cursor.getString(0).toString();
					currcodelist.add(code);

				} while (cursor.moveToNext());
			}

		}

		String[] codearray = currcodelist.toArray(new String[currcodelist.size()]);

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return codearray;
	}

	/**
	 * Returns column 0 of the account found by name. If several accounts share the name the last
	 * row's value is used, and if none matches the result is null.
	 */
	public String getCurrencyCodeByAccountName(Context cxt, String acctname) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String curr = null;
		Cursor cursor = db.getAccountDetailsByAccountName(acctname);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					curr = cursor.getString(0).toString();

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return curr;
	}

	/**
	 * Returns the status names in query order; getStatusImage maps these same localized names to
	 * icons.
	 */
	public String[] getStatusArray(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getStatusNames();
		List<String> statuslist = new ArrayList<String>();

		String code;
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					code = cursor.getString(0).toString();
					statuslist.add(code);

				} while (cursor.moveToNext());
			}

		}

		String[] statusarray = statuslist.toArray(new String[statuslist.size()]);

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return statusarray;
	}

	/**
	 * Maps a localized status name to its drawable id. Both the void status and any unrecognised
	 * text give 0, so callers must read 0 as "no icon".
	 */
	public int getStatusImage(Context cxt, String status) {

		int statusimage = 0;
		if (status.equals(cxt.getResources().getString(R.string.status_void))) {
			statusimage = 0;
		} else if (status.equals(cxt.getResources().getString(R.string.status_cleared))) {
			statusimage = R.drawable.cleared;
		} else if (status.equals(cxt.getResources().getString(R.string.status_uncleared))) {
			statusimage = R.drawable.uncleared;
		} else if (status.equals(cxt.getResources().getString(R.string.status_recoincled))) {
			statusimage = R.drawable.recoincled;
		}
		return statusimage;
	}

	/**
	 * Returns the tag names in query order, or an empty array when there are none.
	 */
	public String[] getTagsArray(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getTagsNames();
		List<String> tagslist = new ArrayList<String>();

		String code;
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					code = cursor.getString(0).toString();
					tagslist.add(code);

				} while (cursor.moveToNext());
			}

		}

		String[] tagsarray = tagslist.toArray(new String[tagslist.size()]);

		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return tagsarray;
	}

	/**
	 * Returns the payment-method names in query order, or an empty array when there are none.
	 */
	public String[] getPaymentMethodArray(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getPaymentMethodNames();
		List<String> paymentlist = new ArrayList<String>();

		String code;
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					code = cursor.getString(0).toString();
					paymentlist.add(code);

				} while (cursor.moveToNext());
			}

		}

		String[] paymentarray = paymentlist.toArray(new String[paymentlist.size()]);

		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return paymentarray;
	}

	/**
	 * Returns the currency codes from getDistinctAccountsCurrency in query order.
	 * getEntriesAccountsFilter and getDistinctAccountsCurrency build their labels from this list.
	 */
	public String[] getDistictCurrencyFromAccounts(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cursor = db.getDistinctAccountsCurrency();
		List<String> currencylist = new ArrayList<String>();

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					currencylist.add(cursor.getString(0).toString());
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		String[] currencyArray = currencylist.toArray(new String[currencylist.size()]);
		return currencyArray;

	}

	/**
	 * Returns the account names from getDistinctAccounts in query order; getEntriesAccountsFilter
	 * appends them after the currency labels.
	 */
	public String[] getDistictAccountNames(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cursor = db.getDistinctAccounts();
		List<String> acctslist = new ArrayList<String>();

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					acctslist.add(cursor.getString(0).toString());
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		String[] acctsArray = acctslist.toArray(new String[acctslist.size()]);
		return acctsArray;

	}

	/**
	 * Returns column 0 of the account row as a double, or 0.0 when the id matches nothing. With
	 * several rows the last one wins.
	 */
	public double getAccountStartingBalance(Context cxt, String accountid) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		double balance = 0.0;
		Cursor cursor = db.getAccountDetailsById(accountid);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					balance = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return balance;

	}

	/**
	 * Builds today's date as yyyy-MM-dd from the default-zone Calendar. Code in this class
	 * compares dates as plain strings against this value, for example in getDateInFormat, so the
	 * exact zero-padded form matters.
	 */
	public String getCurrentDate() {

		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// Calendar.MONTH is 0-based, so January arrives as 0 and is written as 01.
		month = month + 1;
		String y = "" + year;
		String d = checkNumber(day);
		String m = checkNumber(month);
		String currentdate = y + "-" + m + "-" + d;
		return currentdate;
	}

	/**
	 * Returns true only when todate is exactly one day after today. An equal date, an earlier date
	 * or any later date gives false.
	 */
	public Boolean getYesterdayDate(String todate) {

		String currentdate;
		currentdate = getCurrentDate();

		Calendar cal1 = new GregorianCalendar();
		Calendar cal2 = new GregorianCalendar();

		int frmmonth;
		int tomonth;
		String[] from = currentdate.split("[-]");
		String[] to = todate.split("[-]");

		frmmonth = Integer.parseInt(from[1]) - 1;
		tomonth = Integer.parseInt(to[1]) - 1;

		cal1.set(Integer.parseInt(from[0]), frmmonth, Integer.parseInt(from[2]));
		cal2.set(Integer.parseInt(to[0]), tomonth, Integer.parseInt(to[2]));
		int k;
		// k gives the days between the current date and the given date
		k = (int) ((cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000 * 60 * 60 * 24));
		// Both calendars keep the current time of day and differ only in date, so the millisecond
		// difference divided by one day gives whole days. For example, if today is D, todate D+1
		// gives k = 1 and returns true, while D-1 gives k = -1 and returns false.
		if (k > 1) {
			return false;
		} else if (k == 1) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Looks up the ISO 4217 code with java.util.Currency and returns its symbol as rendered for
	 * Locale.ENGLISH. An unknown code makes Currency.getInstance throw IllegalArgumentException.
	 */
	public String getCurrencySymbol(String code) {

		Locale loc = Locale.ENGLISH;
		Currency curr = Currency.getInstance(code);
		String currysmbol = curr.getSymbol(loc);
		return currysmbol;

	}

	/**
	 * Zero-pads numbers below 10 to two digits, so 7 becomes "07" and 12 stays "12".
	 * getCurrentDate relies on this for its yyyy-MM-dd layout.
	 */
	public String checkNumber(int num) {
		String number;
		if (num < 10) {
			number = "0" + num;
		} else {
			number = "" + num;
		}
		return number;
	}

	/**
	 * Computes the total money into an account: income amounts plus transfer ToAmount values where
	 * the account is the ToAccount. The account row supplies the name used to match entries
	 * (column 1) and a flag (column 2). When the flag equals the yes label all entries count;
	 * otherwise only entries up to the current date count.
	 */
	public double getTotalFundsInByAccount(Context cxt, String accountid) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String actname = null;
		Cursor cursor = db.getAccountDetailsById(accountid);
		String ftrans = null;
		// If several rows match the id, the name and flag from the last row are used.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					actname = cursor.getString(1).toString();
					ftrans = cursor.getString(2).toString();
				} while (cursor.moveToNext());
			}

		}

		double tincome = 0.0;

		cursor.close();
		if (ftrans != null && ftrans.equals(cxt.getResources().getString(R.string.yes))) {
			cursor = db.getTotalAmountfromTable("Income", actname, "amount", "account");
		} else {
			String currentdate = getCurrentDate();
			cursor = db.getCurrentTotalAmountfromTable("Income", actname, "amount", "account", currentdate, "Date");
		}
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					// Rows are added up rather than overwritten, unlike the single-value totals
					// further down. For example, income of 200 followed by transfers in of 50
					// returns 250.0.
					tincome = tincome + cursor.getDouble(0);

				} while (cursor.moveToNext());
			}

		}

		cursor.close();
		// For account Transferwhen transferred in
		if (ftrans.equals(cxt.getResources().getString(R.string.yes))) {
			// Incoming transfers are matched by ToAccount and summed from ToAmount. The same flag
			// chooses between the all-time total and the total up to today.
			cursor = db.getTotalAmountfromTable("AccountTransfer", actname, "ToAmount", "ToAccount");
		} else {
			String currentdate = getCurrentDate();
			cursor = db.getCurrentTotalAmountfromTable("AccountTransfer", actname, "ToAmount", "ToAccount", currentdate, "date");
		}

		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					tincome = tincome + cursor.getDouble(0);

				} while (cursor.moveToNext());
			}

		}

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return tincome;
	}

	/**
	 * Computes the total money out of an account: expense amounts plus transfer FromAmount values
	 * where the account is the FromAccount. The account's flag makes the same choice between
	 * all-time and up-to-today totals. For example, expenses of 120 and transfers out of 30 give
	 * 150.0.
	 */
	public double getTotalFundsOutByAccount(Context cxt, String accountid) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String actname = null;
		Cursor cursor = db.getAccountDetailsById(accountid);
		String ftrans = null;
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					actname = cursor.getString(1).toString();
					ftrans = cursor.getString(2).toString();
				} while (cursor.moveToNext());
			}

		}

		cursor.close();
		double texpense = 0.0;
		// The flag is compared here without a null test, so the id has to match an account row.
		if (ftrans.equals(cxt.getResources().getString(R.string.yes))) {
			cursor = db.getTotalAmountfromTable("Expense", actname, "amount", "account");
		} else {
			String currentdate = getCurrentDate();
			cursor = db.getCurrentTotalAmountfromTable("Expense", actname, "amount", "account", currentdate, "date");
		}
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					texpense = texpense + cursor.getDouble(0);

				} while (cursor.moveToNext());
			}

		}

		cursor.close();
		// For account Transferwhen transferred out

		if (ftrans.equals(cxt.getResources().getString(R.string.yes))) {
			cursor = db.getTotalAmountfromTable("AccountTransfer", actname, "FromAmount", "FromAccount");
		} else {
			String currentdate = getCurrentDate();
			cursor = db.getCurrentTotalAmountfromTable("AccountTransfer", actname, "FromAmount", "FromAccount", currentdate, "Date");
		}

		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					texpense = texpense + cursor.getDouble(0);

				} while (cursor.moveToNext());
			}

		}

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return texpense;
	}

	/**
	 * Returns today's income for one account. The account's name is looked up from the id, then
	 * the by-date total is read as column 0 of the last row, with 0.0 when nothing comes back.
	 */
	public double getTodayIncomeByAccount(Context cxt, String accountid) {
		String currentdate = getCurrentDate();
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String actname = null;
		Cursor cursor = db.getAccountDetailsById(accountid);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					actname = cursor.getString(1).toString();
				} while (cursor.moveToNext());
			}

		}

		double tincome = 0.0;
		cursor.close();
		cursor = db.getTotalIncomeByAccountByDate(actname, currentdate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					tincome = cursor.getDouble(0);

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return tincome;
	}

	/**
	 * Returns today's expense for one account, using the same name lookup and last-row read as
	 * getTodayIncomeByAccount.
	 */
	public double getTodayExpenseByAccount(Context cxt, String accountid) {
		String currentdate = getCurrentDate();
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String actname = null;
		Cursor cursor = db.getAccountDetailsById(accountid);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					actname = cursor.getString(1).toString();
				} while (cursor.moveToNext());
			}

		}

		double texpense = 0.0;
		cursor.close();
		cursor = db.getTotalExpenseByAccountByDate(actname, currentdate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					texpense = cursor.getDouble(0);

				} while (cursor.moveToNext());
			}

		}

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return texpense;
	}

	/**
	 * Returns the income for the named account between the given date strings, which are passed to
	 * DBAdapt unchanged. The name comes from the id first; an id that matches nothing leaves the
	 * name null in the query.
	 */
	public double getTotalIncomeByAccountBetweenDates(Context cxt, String accountid, String Fromdate, String Todate) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String actname = null;
		Cursor cursor = db.getAccountDetailsById(accountid);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					actname = cursor.getString(1).toString();
				} while (cursor.moveToNext());
			}

		}

		double wincome = 0.0;
		cursor.close();
		cursor = db.getTotalIncomeByAccountBetweenDates(actname, Fromdate, Todate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					wincome = cursor.getDouble(0);

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return wincome;
	}

	/**
	 * Returns the expense total for the account over the date range, using the same id-to-name
	 * step and last-row read as the income version.
	 */
	public double getTotalExpenseByAccountBetweenDates(Context cxt, String accountid, String Fromdate, String Todate) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String actname = null;
		Cursor cursor = db.getAccountDetailsById(accountid);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					actname = cursor.getString(1).toString();
				} while (cursor.moveToNext());
			}

		}

		double wexpense = 0.0;
		cursor.close();
		cursor = db.getTotalExpenseByAccountBetweenDates(actname, Fromdate, Todate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					wexpense = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}

		}

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return wexpense;
	}

	/**
	 * Serialises one account row into a single colon-joined string. Callers split it back by
	 * position, so the field order built below is what they depend on.
	 */
	public String getAccountDetailsByAccountId(Context cxt, String accountid) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String details = null;
		Cursor cursor = db.getAccountDetailsById(accountid);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				// The amount's decimal comma becomes a dot. The output order is columns 3, 4, 1,
				// 5, 6, amount, 2, then 7 to 13. Name and type are Uri-encoded, so a colon in them
				// stays in its own field. It is null when the id matches nothing.
				String amt = cursor.getString(0).toString().replace(",", ".");
				details = cursor.getString(3).toString() + ":" + cursor.getString(4).toString() + ":" + Uri.encode(cursor.getString(1).toString()) + ":"
						+ Uri.encode(cursor.getString(5).toString()) + ":" + cursor.getString(6).toString() + ":" + amt + ":" + cursor.getString(2).toString()
						+ ":" + cursor.getString(7).toString() + ":" + cursor.getString(8).toString() + ":" + cursor.getString(9).toString() + ":"
						+ cursor.getString(10).toString() + ":" + cursor.getString(11).toString() + ":" + cursor.getString(12).toString() + ":"
						+ cursor.getString(13).toString();
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return details;
	}

	/**
	 * Loads one expense or income row by id. The Expense table is used when entry equals the
	 * localized expense label, and the Income table for any other value.
	 */
	public String getEntryDetailsById(Context cxt, String entry, String incomeid) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String details = null;
		Cursor cursor;
		if (entry.equals(cxt.getResources().getString(R.string.expense))) {
			cursor = db.getEntryDetailsById("Expense", incomeid);
		} else {
			cursor = db.getEntryDetailsById("Income", incomeid);
		}
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				String amt = cursor.getString(5).toString().replace(",", ".");

				// Fields come out as columns 1, 2, 3, 8, 4, the amount (column 5 with commas
				// turned into dots), 6, 7 and 9 to 14. No field is encoded, so a colon inside any
				// of them moves every later field for a caller that splits on ':'. The result is
				// null when the id matches nothing.
				details = cursor.getString(1).toString() + ":" + cursor.getString(2).toString() + ":" + cursor.getString(3).toString() + ":"
						+ cursor.getString(8).toString() + ":" + cursor.getString(4).toString() + ":" + amt + ":" + cursor.getString(6).toString()
						+ ":" + cursor.getString(7).toString() + ":" + cursor.getString(9).toString() + ":" + cursor.getString(10).toString() + ":"
						+ cursor.getString(11).toString() + ":" + cursor.getString(12).toString() + ":" + cursor.getString(13).toString() + ":"
						+ cursor.getString(14).toString();
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return details;
	}

	/**
	 * Loads one transfer by id as twelve colon-joined fields: columns 1 to 4, the from amount (5)
	 * and the to amount (6) with commas turned into dots, then columns 7 to 12. The result is null
	 * if the id matches nothing.
	 */
	public String getAccountTransferDetailsById(Context cxt, String transid) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String details = null;
		Cursor cursor = db.getAccountTransferDetailsById(transid);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				String famt = cursor.getString(5).toString().replace(",", ".");
				String tamt = cursor.getString(6).toString().replace(",", ".");

				details = cursor.getString(1).toString() + ":" + cursor.getString(2).toString() + ":" + cursor.getString(3).toString() + ":"
						+ cursor.getString(4).toString() + ":" + famt + ":" + tamt + ":" + cursor.getString(7).toString() + ":"
						+ cursor.getString(8).toString() + ":" + cursor.getString(9).toString() + ":" + cursor.getString(10).toString() + ":"
						+ cursor.getString(11).toString() + ":" + cursor.getString(12).toString();
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return details;
	}

	/**
	 * Lists receipt file names, keeping only names whose file still exists under <external
	 * storage>/<app_name>/<photo>/. A database row whose file is gone is skipped but not removed.
	 */
	public String[] getReceiptsNames(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cursor = db.getReceipts();
		List<String> detailslist = new ArrayList<String>();

		String appname = cxt.getResources().getString(R.string.app_name);
		String photo = cxt.getResources().getString(R.string.photo);
		String sd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appname + "/" + photo + "/";
		// The literal "add_newreceipt" is always the first entry, so the array is never empty and
		// real receipts start at index 1.
		detailslist.add("add_newreceipt");
		String file, path;
		File f;
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					file = cursor.getString(0).toString();
					path = sd + file;
					f = new File(path);
					if (f.exists()) {
						detailslist.add(cursor.getString(0).toString());
					}
				} while (cursor.moveToNext());
			}

		}
		String names[] = detailslist.toArray(new String[detailslist.size()]);
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return names;

	}

	/**
	 * Deletes the image file if it exists, then removes the receipt row by name. The row is
	 * removed even when no file was there.
	 */
	public void deleteReceipt(Context cxt, String imgname) {

		String appname = cxt.getResources().getString(R.string.app_name);
		String photo = cxt.getResources().getString(R.string.photo);
		String sd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appname + "/" + photo + "/" + imgname;
		File f = new File(sd);
		if (f.exists()) {
			f.delete();
		}
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		db.deleteReceipt(imgname);
		db.close();

	}

	/**
	 * Computes an account's balance as it stood before startDate. It takes the starting balances
	 * of every account matching name and currency, adds income, subtracts expenses, subtracts
	 * transfers out and adds transfers in, each dated before startDate. For example, a starting
	 * balance of 100 with income 40, expense 25, out 10 and in 5 gives 110.
	 */
	public double getAccountPreviousBalance(Context cxt, String account, String currency, String startDate) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor5 = db.getAccountDetailsByAccountNameByCurrency(account, currency);
		double balance = 0.0;
		if (cursor5.getCount() > 0) {

			if (cursor5.moveToFirst()) {
				do {
					// All rows are summed, so two accounts with the same name and currency both
					// contribute their starting balances.
					balance = balance + cursor5.getDouble(0);
				} while (cursor5.moveToNext());
			}

		}
		if (cursor5 != null) {
			cursor5.close();
		}

		Cursor cursor4 = db.getIncomeByAccountBeforeDate(account, currency, startDate);
		if (cursor4.getCount() > 0) {

			if (cursor4.moveToFirst()) {
				do {
					balance = balance + cursor4.getDouble(0);
				} while (cursor4.moveToNext());
			}

		}
		if (cursor4 != null) {
			cursor4.close();
		}

		Cursor cursor3 = db.getExpenseByAccountBeforeDate(account, currency, startDate);
		if (cursor3.getCount() > 0) {

			if (cursor3.moveToFirst()) {
				do {
					balance = balance - cursor3.getDouble(0);
				} while (cursor3.moveToNext());
			}

		}
		if (cursor3 != null) {
			cursor3.close();
		}

		Cursor cursor2 = db.getTransferFromByAccountBeforeDate(account, currency, startDate);
		if (cursor2.getCount() > 0) {

			if (cursor2.moveToFirst()) {
				do {
					balance = balance - cursor2.getDouble(0);
				} while (cursor2.moveToNext());
			}

		}
		if (cursor2 != null) {
			cursor2.close();
		}

		Cursor cursor1 = db.getTransferToByAccountBeforeDate(account, currency, startDate);
		if (cursor1.getCount() > 0) {

			if (cursor1.moveToFirst()) {
				do {
					balance = balance + cursor1.getDouble(0);
				} while (cursor1.moveToNext());
			}

		}
		if (cursor1 != null) {
			cursor1.close();
		}

		db.close();
		return balance;

	}

	/**
	 * Uses the same arithmetic as getAccountPreviousBalance, but with the TillDate queries, so
	 * startDate acts as the end of the counted period here.
	 */
	public double getAccountCurrentBalance(Context cxt, String account, String currency, String startDate) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor5 = db.getAccountDetailsByAccountNameByCurrency(account, currency);
		double balance = 0.0;
		if (cursor5.getCount() > 0) {

			if (cursor5.moveToFirst()) {
				do {
					balance = balance + cursor5.getDouble(0);
				} while (cursor5.moveToNext());
			}

		}
		if (cursor5 != null) {
			cursor5.close();
		}

		Cursor cursor4 = db.getIncomeByAccountTillDate(account, currency, startDate);
		if (cursor4.getCount() > 0) {

			if (cursor4.moveToFirst()) {
				do {
					balance = balance + cursor4.getDouble(0);
				} while (cursor4.moveToNext());
			}

		}
		if (cursor4 != null) {
			cursor4.close();
		}

		Cursor cursor3 = db.getExpenseByAccountTillDate(account, currency, startDate);
		if (cursor3.getCount() > 0) {

			if (cursor3.moveToFirst()) {
				do {
					balance = balance - cursor3.getDouble(0);
				} while (cursor3.moveToNext());
			}

		}
		if (cursor3 != null) {
			cursor3.close();
		}

		Cursor cursor2 = db.getTransferFromByAccountTillDate(account, currency, startDate);
		if (cursor2.getCount() > 0) {

			if (cursor2.moveToFirst()) {
				do {
					balance = balance - cursor2.getDouble(0);
				} while (cursor2.moveToNext());
			}

		}
		if (cursor2 != null) {
			cursor2.close();
		}

		Cursor cursor1 = db.getTransferToByAccountTillDate(account, currency, startDate);
		if (cursor1.getCount() > 0) {

			if (cursor1.moveToFirst()) {
				do {
					balance = balance + cursor1.getDouble(0);
				} while (cursor1.moveToNext());
			}

		}
		if (cursor1 != null) {
			cursor1.close();
		}

		db.close();
		return balance;

	}

	/**
	 * Builds the ledger rows for one account and currency between two dates. Expenses, income,
	 * transfers out and transfers in are each wrapped in an Insert. They are sorted with Compare
	 * when sortby is "asc" and with CompareDesc for any other value. Each row is then joined with
	 * a balance that starts from getAccountPreviousBalance(fromDate).
	 */
	public String[] getAccountDetailsBetweenDates(Context cxt, String acctName, String currency, String fromDate, String toDate, String sortby) {

		double balance_tillenddate = 0.0;

		// This is computed before the method opens its own connection; getAccountPreviousBalance
		// opens and closes a separate one.
		double balance_tillstartdate = getAccountPreviousBalance(cxt, acctName, currency, fromDate);
		balance_tillenddate = balance_tillstartdate;

		Object[] objarray;
		List<Object> ballist = new ArrayList<Object>();
		List<Object> objlist = new ArrayList<Object>();
		List<String> detailslist = new ArrayList<String>();
		Cursor cursor;
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		cursor = db.getExpenseByAccountBetweenDates(acctName, currency, fromDate, toDate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					Insert ins = new Insert();
					// The row id carries its kind after a comma, for example "17,<expense label>".
					// The balance loop finds the kind again with contains() on these suffixes, so
					// the label strings have to stay distinguishable.
					ins.setRowid(cursor.getString(0).toString() + "," + cxt.getResources().getString(R.string.expense));
					ins.setName(cursor.getString(1).toString());
					ins.setAmount(cursor.getString(2).toString());
					ins.setDate(cursor.getString(3).toString());
					ins.setPaymentStatus(cursor.getString(8).toString());
					ins.setCatImage(cursor.getString(10).toString());
					ins.setRecurrid(cursor.getString(12).toString());
					ins.setReceipt(cursor.getString(13).toString());
					// Expense and income rows get the literal "Nill" as description; transfer rows
					// use their column 3.
					ins.setDesc("Nill");
					objlist.add(ins);
				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		cursor = db.getIncomeByAccountBetweenDates(acctName, currency, fromDate, toDate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					Insert ins = new Insert();
					ins.setRowid(cursor.getString(0).toString() + "," + cxt.getResources().getString(R.string.income));
					ins.setName(cursor.getString(1).toString());
					ins.setAmount(cursor.getString(2).toString());
					ins.setDate(cursor.getString(3).toString());
					ins.setPaymentStatus(cursor.getString(8).toString());
					ins.setCatImage(cursor.getString(10).toString());
					ins.setDesc("Nill");
					ins.setRecurrid(cursor.getString(12).toString());
					ins.setReceipt(cursor.getString(13).toString());
					objlist.add(ins);
				} while (cursor.moveToNext());
			}

		}

		cursor.close();
		cursor = db.getTransferFromAccountBetweenDates(acctName, currency, fromDate, toDate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					Insert ins = new Insert();
					ins.setRowid(cursor.getString(0).toString() + "," + cxt.getResources().getString(R.string.transfer)
							+ cxt.getResources().getString(R.string.from_account));
					// Transfer rows have no category, so the name shows the transfer label with an
					// arrow (-> for out, <- for in) and the image is the fixed name cate_transfer.
					ins.setName(cxt.getResources().getString(R.string.transfer) + "->");
					ins.setAmount(cursor.getString(1).toString());
					ins.setDate(cursor.getString(2).toString());
					ins.setDesc(cursor.getString(3).toString());
					ins.setPaymentStatus(cursor.getString(7).toString());
					ins.setRecurrid(cursor.getString(9).toString());
					ins.setReceipt(cursor.getString(10).toString());
					ins.setCatImage("cate_transfer");
					objlist.add(ins);
				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		cursor = db.getTransferToAccountBetweenDates(acctName, currency, fromDate, toDate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					Insert ins = new Insert();
					ins.setRowid(cursor.getString(0).toString() + "," + cxt.getResources().getString(R.string.transfer)
							+ cxt.getResources().getString(R.string.to_account));
					ins.setName(cxt.getResources().getString(R.string.transfer) + "<-");
					ins.setAmount(cursor.getString(1).toString());
					ins.setDate(cursor.getString(2).toString());
					ins.setDesc(cursor.getString(3).toString());
					ins.setPaymentStatus(cursor.getString(7).toString());
					ins.setCatImage("cate_transfer");
					ins.setRecurrid(cursor.getString(9).toString());
					ins.setReceipt(cursor.getString(10).toString());
					objlist.add(ins);
				} while (cursor.moveToNext());
			}

		}

		// to sort data based on the dates we use sort method

		objarray = objlist.toArray(new Object[objlist.size()]);

		// budgetdatecheck is static on each comparator class, so it is set to false right before
		// sorting. A true value left behind by checkStartDate would otherwise still apply.
		if (sortby.equals("asc")) {
			Compare cmp = new Compare();
			Compare.budgetdatecheck = false;
			Arrays.sort(objarray, cmp);
		} else {
			CompareDesc cmp = new CompareDesc();
			CompareDesc.budgetdatecheck = false;
			Arrays.sort(objarray, cmp);
		}

		Insert ins1;

		List<String> rowidlist = new ArrayList<String>();
		List<String> namelist = new ArrayList<String>();
		List<String> datelist = new ArrayList<String>();
		List<String> desclist = new ArrayList<String>();
		List<String> statuslist = new ArrayList<String>();
		List<String> catimagelist = new ArrayList<String>();
		List<String> amountlist = new ArrayList<String>();
		List<String> recidlist = new ArrayList<String>();
		List<String> receiptlist = new ArrayList<String>();

		for (int i = 0; i < objarray.length; i++) {

			ins1 = (Insert) objarray[i];
			rowidlist.add(ins1.getRowid());
			namelist.add(ins1.getName());
			datelist.add(ins1.getDate());
			desclist.add(ins1.getDesc());
			amountlist.add(ins1.getAmount());
			statuslist.add(ins1.getPaymentStatus());
			catimagelist.add(ins1.getCatImage());
			recidlist.add(ins1.getRecurrid());
			receiptlist.add(ins1.getReceipt());
		}

		String[] rowIdarray = rowidlist.toArray(new String[rowidlist.size()]);
		String[] namearray = namelist.toArray(new String[namelist.size()]);
		String[] datearray = datelist.toArray(new String[datelist.size()]);
		String[] descarray = desclist.toArray(new String[desclist.size()]);
		String[] statusarray = statuslist.toArray(new String[statuslist.size()]);
		String[] catimagearray = catimagelist.toArray(new String[catimagelist.size()]);
		String[] amountarray = amountlist.toArray(new String[amountlist.size()]);
		String[] recid = recidlist.toArray(new String[recidlist.size()]);
		String[] receipt = receiptlist.toArray(new String[receiptlist.size()]);
		// Walks the sorted rows in a fixed direction, subtracting expenses and transfers out and
		// adding income and transfers in, and records the balance after each row. For "asc" the
		// walk starts at the last position; for any other sortby it starts at the first.
		double baltemp = 0;
		for (int i = 0; i < amountarray.length; i++) {

			int pos;
			if (sortby.equals("asc")) {
				pos = (amountarray.length - i - 1);
			} else {
				pos = i;
			}

			// A row whose id carries none of the four suffixes leaves the balance unchanged but
			// still records it, so ballist stays the same length as the rows.
			if (rowIdarray[pos].contains(cxt.getResources().getString(R.string.expense))
					|| rowIdarray[pos].contains(cxt.getResources().getString(R.string.transfer)
							+ cxt.getResources().getString(R.string.from_account))) {
				// Stored amounts may use a decimal comma, which Double.parseDouble does not
				// accept, so commas are turned into dots first.
				baltemp = Double.parseDouble(amountarray[pos].replace(",", "."));
				balance_tillenddate = balance_tillenddate - baltemp;
			} else if (rowIdarray[pos].contains(cxt.getResources().getString(R.string.income))
					|| rowIdarray[pos].contains(cxt.getResources().getString(R.string.transfer) + cxt.getResources().getString(R.string.to_account))) {
				baltemp = Double.parseDouble(amountarray[pos].replace(",", "."));
				balance_tillenddate = balance_tillenddate + baltemp;
			}
			ballist.add(balance_tillenddate);
		}

		// Arrays.asList is backed by balarray, so the reverse below reorders balarray itself.
		// Traced with a prior balance of 100 and asc rows [expense 10, income 50]: the loop
		// records 150 then 140, and the final reverse gives [140, 150]. Each asc row therefore
		// shows the prior balance plus the net of itself and every later row. For desc the two
		// reverses cancel, so row i shows the prior balance plus the net of rows 0 to i.
		if (sortby.equals("desc")) {
			Collections.reverse(ballist);
		}
		Double[] balarray = ballist.toArray(new Double[ballist.size()]);
		List<Double> list = Arrays.asList(balarray);
		Collections.reverse(list);
		objlist.clear();
		rowidlist.clear();
		amountlist.clear();
		ballist.clear();
		if (cursor != null) {
			cursor.close();
		}

		db.close();

		// Each output row has ten colon-joined fields: id with kind, name, date, description,
		// amount, balance, status, category image, recurrence id and receipt. The balance is the
		// Double's text, such as "140.0". Descriptions are not encoded, so a colon inside one
		// moves the later fields.
		for (int i = 0; i < rowIdarray.length; i++) {
			detailslist.add(rowIdarray[i] + ":" + namearray[i] + ":" + datearray[i] + ":" + descarray[i] + ":" + amountarray[i] + ":" + balarray[i] + ":"
					+ statusarray[i] + ":" + catimagearray[i] + ":" + recid[i] + ":" + receipt[i]);
		}

		String details[] = detailslist.toArray(new String[detailslist.size()]);

		return details;
	}

	/**
	 * Builds rows for CSV output from the same four queries, without balances and always sorted
	 * with Compare. Outgoing amounts (expenses and transfers out) get a leading '-'. Each row has
	 * eleven colon-joined fields: id, subcategory, amount, date, account, category, payee, payment
	 * method, status, tags and notes.
	 */
	public String[] getAccountDetailsBetweenDatesForCSV(Context cxt, String acctName, String currency, String fromDate, String toDate) {
		Object[] objarray;
		List<Object> objlist = new ArrayList<Object>();
		List<String> detailslist = new ArrayList<String>();
		Cursor cursor;
		Compare cmp = new Compare();
		// Set before any sort because the flag is static and shared with every other use of
		// Compare.
		Compare.budgetdatecheck = false;
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		cursor = db.getExpenseByAccountBetweenDates(acctName, currency, fromDate, toDate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					Insert ins = new Insert();
					ins.setRowid(cursor.getString(0).toString());
					ins.setsubCategory(cursor.getString(1).toString());
					// Expenses are negated as text by prefixing '-', so a stored "12,50" becomes
					// "-12,50"; any decimal comma is kept as stored.
					ins.setAmount("-" + cursor.getString(2).toString());
					ins.setDate(cursor.getString(3).toString());
					ins.setAccount(cursor.getString(4).toString());
					ins.setcategory(cursor.getString(5).toString());
					ins.setPayee(cursor.getString(6).toString());
					ins.setPaymetMethod(cursor.getString(7).toString());
					ins.setPaymentStatus(cursor.getString(8).toString());
					ins.setTags(cursor.getString(9).toString());
					ins.setNotes(cursor.getString(11).toString());
					objlist.add(ins);
				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		cursor = db.getIncomeByAccountBetweenDates(acctName, currency, fromDate, toDate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					Insert ins = new Insert();
					ins.setRowid(cursor.getString(0).toString());
					ins.setsubCategory(cursor.getString(1).toString());
					ins.setAmount(cursor.getString(2).toString());
					ins.setDate(cursor.getString(3).toString());
					ins.setAccount(cursor.getString(4).toString());
					ins.setcategory(cursor.getString(5).toString());
					ins.setPayee(cursor.getString(6).toString());
					ins.setPaymetMethod(cursor.getString(7).toString());
					ins.setPaymentStatus(cursor.getString(8).toString());
					ins.setTags(cursor.getString(9).toString());
					ins.setNotes(cursor.getString(11).toString());
					objlist.add(ins);
				} while (cursor.moveToNext());
			}

		}

		cursor.close();
		cursor = db.getTransferFromAccountBetweenDates(acctName, currency, fromDate, toDate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					Insert ins = new Insert();
					ins.setRowid(cursor.getString(0).toString());
					// Transfers are mapped onto the entry fields: the subcategory holds the
					// expense or income label, the category holds the transfer label, the payee
					// comes from column 3, the account from column 5, and the tags get the "NILL"
					// marker.
					ins.setsubCategory(cxt.getResources().getString(R.string.expense));
					ins.setAmount("-" + cursor.getString(1).toString());
					ins.setDate(cursor.getString(2).toString());
					ins.setAccount(cursor.getString(5).toString());
					ins.setcategory(cxt.getResources().getString(R.string.transfer));
					ins.setPayee(cursor.getString(3).toString());
					ins.setPaymetMethod(cursor.getString(6).toString());
					ins.setPaymentStatus(cursor.getString(7).toString());
					ins.setTags("NILL");
					ins.setNotes(cursor.getString(8).toString());
					objlist.add(ins);
				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		cursor = db.getTransferToAccountBetweenDates(acctName, currency, fromDate, toDate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					Insert ins = new Insert();
					ins.setRowid(cursor.getString(0).toString());
					ins.setsubCategory(cxt.getResources().getString(R.string.income));
					ins.setAmount(cursor.getString(1).toString());
					ins.setDate(cursor.getString(2).toString());
					ins.setAccount(cursor.getString(5).toString());
					ins.setcategory(cxt.getResources().getString(R.string.transfer));
					ins.setPayee(cursor.getString(3).toString());
					ins.setPaymetMethod(cursor.getString(6).toString());
					ins.setPaymentStatus(cursor.getString(7).toString());
					ins.setTags("NILL");
					ins.setNotes(cursor.getString(8).toString());
					objlist.add(ins);
				} while (cursor.moveToNext());
			}

		}

		// to sort data based on the dates we use sort method

		objarray = objlist.toArray(new Object[objlist.size()]);

		// The sort runs after all four queries, so the final order comes only from Compare, not
		// from the query order.
		Arrays.sort(objarray, cmp);

		Insert ins1;
		String details;

		for (int i = 0; i < objarray.length; i++) {

			ins1 = (Insert) objarray[i];

			details = ins1.getRowid() + ":" + ins1.getsubCategory() + ":" + ins1.getAmount() + ":" + ins1.getDate() + ":" + ins1.getAccount() + ":"
					+ ins1.getcategory() + ":" + ins1.getPayee() + ":" + ins1.getPaymetMethod() + ":" + ins1.getPaymentStatus() + ":" + ins1.getTags()
					+ ":" + ins1.getNotes();
			detailslist.add(details);

		}

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		String names[] = detailslist.toArray(new String[detailslist.size()]);
		return names;

	}

	/**
	 * For each category name, queries that category's rows and adds "c0:c1:c2" for every row. The
	 * outer cursor stays open while each inner cursor is opened and closed, so this costs one
	 * extra query per category.
	 */
	public String[] getMainCategoryList(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		List<String> maincatlist = new ArrayList<String>();

		Cursor c = db.getCategoriesNames();
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					Cursor cur = db.getCategoriesByName(c.getString(0).toString());
					if (cur.getCount() > 0) {
						if (cur.moveToFirst()) {
							do {
								maincatlist.add(cur.getString(0).toString() + ":" + cur.getString(1).toString() + ":" + cur.getString(2).toString());
							} while (cur.moveToNext());
						}
					}
					if (cur != null) {
						cur.close();
					}
				} while (c.moveToNext());
			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		String maincatarray[] = maincatlist.toArray(new String[maincatlist.size()]);
		return maincatarray;

	}

	/**
	 * Walks the subcategories of maincat the same nested way and appends maincat as a fourth
	 * field, so each entry carries its parent.
	 */
	public String[] getSubCategoryList(Context cxt, String maincat) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		List<String> subcatlist = new ArrayList<String>();

		Cursor c = db.getSubCategoriesNames(maincat);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					Cursor cur = db.getSubCategoriesByName(maincat, c.getString(0).toString());
					if (cur.getCount() > 0) {
						if (cur.moveToFirst()) {
							do {
								subcatlist.add(cur.getString(0).toString() + ":" + cur.getString(1).toString() + ":" + cur.getString(2).toString() + ":"
										+ maincat);
							} while (cur.moveToNext());
						}
					}
					if (cur != null) {
						cur.close();
					}
				} while (c.moveToNext());
			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		String subcatarray[] = subcatlist.toArray(new String[subcatlist.size()]);
		return subcatarray;

	}

	/**
	 * Returns every account as columns 1 to 7 joined with colons; column 0 is not included.
	 */
	public String[] getAccountsList(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		List<String> acctslist = new ArrayList<String>();

		Cursor c = db.getAccounts();
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					acctslist.add(c.getString(1).toString() + ":" + c.getString(2).toString() + ":" + c.getString(3).toString() + ":"
							+ c.getString(4).toString() + ":" + c.getString(5).toString() + ":" + c.getString(6).toString() + ":"
							+ c.getString(7).toString());

				} while (c.moveToNext());
			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		String subcatarray[] = acctslist.toArray(new String[acctslist.size()]);
		return subcatarray;

	}

	/**
	 * Returns the payees of the given type as "c0:c1" pairs in query order.
	 */
	public String[] getPayeesListByType(Context cxt, String type) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getPayee(type);
		List<String> payeelist = new ArrayList<String>();
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					payeelist.add(cursor.getString(0).toString() + ":" + cursor.getString(1).toString());

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		String payeearray[] = payeelist.toArray(new String[payeelist.size()]);
		return payeearray;
	}

	/**
	 * Builds filter labels in three groups: the home currency with the accounts label, then one
	 * label for each other account currency, then every account name. For example, home USD with
	 * account currencies [EUR, USD] and accounts [Cash, Card] gives ["USD <accounts>", "EUR
	 * <accounts>", "Cash", "Card"]. The home label comes first even when no account uses that
	 * currency.
	 */
	public String[] getEntriesAccountsFilter(Context cxt) {

		String homecurr = getHomeCurrency(cxt);

		String[] currtypes;
		String[] acctstypes;
		currtypes = getDistictCurrencyFromAccounts(cxt);
		acctstypes = getDistictAccountNames(cxt);
		List<String> acctsfilterlist = new ArrayList<String>();
		acctsfilterlist.add(homecurr + " " + cxt.getResources().getString(R.string.accounts));
		for (int i = 0; i < currtypes.length; i++) {
			if (!homecurr.equals(currtypes[i])) {
				acctsfilterlist.add(currtypes[i] + " " + cxt.getResources().getString(R.string.accounts));
			}
		}
		for (int i = 0; i < acctstypes.length; i++) {
			acctsfilterlist.add(acctstypes[i]);
		}
		String acctfilterarray[] = acctsfilterlist.toArray(new String[acctsfilterlist.size()]);
		return acctfilterarray;

	}

	/**
	 * Builds the same currency labels as getEntriesAccountsFilter, without the account names.
	 */
	public String[] getDistinctAccountsCurrency(Context cxt) {

		String homecurr = getHomeCurrency(cxt);

		String[] currtypes;
		currtypes = getDistictCurrencyFromAccounts(cxt);
		List<String> acctsfilterlist = new ArrayList<String>();
		acctsfilterlist.add(homecurr + " " + cxt.getResources().getString(R.string.accounts));
		for (int i = 0; i < currtypes.length; i++) {
			if (!homecurr.equals(currtypes[i])) {
				acctsfilterlist.add(currtypes[i] + " " + cxt.getResources().getString(R.string.accounts));
			}
		}

		String acctfilterarray[] = acctsfilterlist.toArray(new String[acctsfilterlist.size()]);
		return acctfilterarray;

	}

	/**
	 * Builds the group headers for an account report. It takes the distinct dates or distinct
	 * categories of one entry type within the range and pairs each with its total as "key:total".
	 * The localized type is first turned into a table name. A sortby equal to the date label
	 * selects date keys; any other value selects category keys.
	 */
	public String[] getEntriesParentDetailsByTypeByAccountByOrderBetweenDates(Context cxt, String entrytype, String acctName, String sortby, String fromDate,
			String toDate) {

		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		// Types-->Expense,Income, Date,Category,Payee
		if (entrytype.equals(cxt.getResources().getString(R.string.expense))) {
			entrytype = "Expense";
		} else if (entrytype.equals(cxt.getResources().getString(R.string.income))) {
			entrytype = "Income";
		}

		if (sortby.equals(cxt.getResources().getString(R.string.date))) {
			cursor = db.getDistinctEntriesDatesByAccount(entrytype, acctName, fromDate, toDate);
		} else {
			cursor = db.getDistinctEntriesCategoriesByAccount(entrytype, acctName, fromDate, toDate);
		}

		List<String> datelist = new ArrayList<String>();

		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					String dt = cursor.getString(0).toString();

					datelist.add(dt);

				} while (cursor.moveToNext());
			}

		}

		String dates[] = datelist.toArray(new String[datelist.size()]);
		if (cursor != null) {
			cursor.close();
		}

		// The connection is closed before the totals loop because each total helper opens its own,
		// one per key.
		db.close();

		List<String> detailslist = new ArrayList<String>();

		for (int i = 0; i < dates.length;) {

			String resamt;
			if (sortby.equals(cxt.getResources().getString(R.string.date))) {
				// The date total is not limited by fromDate and toDate, since its key is already a
				// single date.
				resamt = getEntriesTotalAmountByDateByAccount(cxt, entrytype, dates[i], acctName);
				detailslist.add(dates[i] + ":" + resamt);
				i++;
			} else {
				resamt = getEntriesTotalAmountByCategoryByAccountBetweenDates(cxt, entrytype, dates[i], acctName, fromDate, toDate);
				detailslist.add(dates[i] + ":" + resamt);
				i++;
			}

		}

		String[] detailsarray = detailslist.toArray(new String[detailslist.size()]);

		return detailsarray;
	}

	/**
	 * Lists the subcategories under one category for an account as "name:image", then appends each
	 * one's total, giving "name:image:total".
	 */
	public String[] getEntriesDetailsByTypeByCategoryByAccountBetweenDates(Context cxt, String entrytype, String acctName, String category, String fromDate,
			String toDate) {

		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		if (entrytype.equals(cxt.getResources().getString(R.string.expense))) {
			entrytype = "Expense";
		} else if (entrytype.equals(cxt.getResources().getString(R.string.income))) {
			entrytype = "Income";
		}
		cursor = db.getDistinctEntriesSubCategoriesByCategoryByAccount(entrytype, category, acctName, fromDate, toDate);

		List<String> subcatlist = new ArrayList<String>();

		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					String dt = cursor.getString(0).toString();
					String img = cursor.getString(1).toString();
					subcatlist.add(dt + ":" + img);

				} while (cursor.moveToNext());
			}

		}

		String subcat[] = subcatlist.toArray(new String[subcatlist.size()]);
		if (cursor != null) {
			cursor.close();
		}

		db.close();

		List<String> detailslist = new ArrayList<String>();

		for (int i = 0; i < subcat.length;) {

			// The helper splits subcat[i] on ':' and keeps only the name, so the image part never
			// reaches the query.
			String resamt = getEntriesTotalAmountBySubCategoryByAccountBetweenDates(cxt, entrytype, category, subcat[i], acctName, fromDate, toDate);
			detailslist.add(subcat[i] + ":" + resamt);
			i++;

		}

		String[] detailsarray = detailslist.toArray(new String[detailslist.size()]);

		return detailsarray;
	}

	/**
	 * Returns one day's income or expense total for an account as text. entrytype may be the
	 * localized label or the table name; any other value leaves cursor null, so only these four
	 * values work. Column 0 of the last row is used.
	 */
	public String getEntriesTotalAmountByDateByAccount(Context cxt, String entrytype, String date, String acctname) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;

		// Types-->Expense,Income, Date,Category,Payee
		if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			cursor = db.getTotalIncomeByAccountByDate(acctname, date);
		} else if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			cursor = db.getTotalExpenseByAccountByDate(acctname, date);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		// String.valueOf(double) writes a dot decimal, so 12.5 gives "12.5" and 0 gives "0.0".
		// Values of ten million or more come out in exponent form, such as "1.0E7".
		String amt = String.valueOf(tamt);
		return amt;

	}

	/**
	 * Returns the category total for an account over the range. Type matching and the null-cursor
	 * rule are the same as in the date variant, and cat, acct, from and to are passed through
	 * unchanged.
	 */
	public String getEntriesTotalAmountByCategoryByAccountBetweenDates(Context cxt, String entrytype, String cat, String acct, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;

		if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			cursor = db.getTotalIncomeByCatagoryByAccountBetweenDates(cat, acct, from, to);
		} else if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			cursor = db.getTotalExpenseByCatagoryByAccountBetweenDates(cat, acct, from, to);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		String amt = String.valueOf(tamt);
		return amt;

	}

	public String getEntriesTotalAmountBySubCategoryByAccountBetweenDates(Context cxt, String entrytype, String category, String subcattemp, String acct,
			String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;
		// subcattemp is the "name:image" string from
		// getEntriesDetailsByTypeByCategoryByAccountBetweenDates; only the part before the first
		// colon is used as the subcategory.
		String[] subcat = subcattemp.split("[:]");
		if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			cursor = db.getTotalIncomeBySubCatagoryByAccountBetweenDates(category, subcat[0], acct, from, to);
		} else if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {

			cursor = db.getTotalExpenseBySubCatagoryByAccountBetweenDates(category, subcat[0], acct, from, to);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		String amt = String.valueOf(tamt);
		return amt;

	}

	/**
	 * Returns the income or expense total in one currency over the range as a double. The
	 * localized label or the table name selects the table; any other value leaves cursor null.
	 */
	public double getEntriesTotalAmountByCurrencyBetweenDates(Context cxt, String entrytype, String curr, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;

		if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			cursor = db.getEntriesTotalByCurrencyBetweenDates("Income", curr, from, to);
		} else if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			cursor = db.getEntriesTotalByCurrencyBetweenDates("Expense", curr, from, to);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return tamt;

	}

	/**
	 * The payee label selects the Expense table and the payer label selects the Income table; both
	 * go through the same DBAdapt call with the table name as its first argument. Any other
	 * payeetype leaves cursor null.
	 */
	public double getPayeesTotalAmountByCurrencyBetweenDates(Context cxt, String payeetype, String payeeName, String curr, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;

		if (payeetype.equals(cxt.getResources().getString(R.string.payee))) {
			cursor = db.getPayeesEntriesTotalFromExpenseByCurrencyBetweenDates("Expense", payeeName, curr, from, to);
		} else if (payeetype.equals(cxt.getResources().getString(R.string.payer))) {
			cursor = db.getPayeesEntriesTotalFromExpenseByCurrencyBetweenDates("Income", payeeName, curr, from, to);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return tamt;

	}

	/**
	 * Works like the currency variant above but filters by account name; column 0 of the last row
	 * is the result, 0 when none.
	 */
	public double getPayeesTotalAmountByAccountBetweenDates(Context cxt, String payeetype, String payeeName, String acctName, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;

		if (payeetype.equals(cxt.getResources().getString(R.string.payee))) {
			cursor = db.getPayeesEntriesTotalFromExpenseByAccountBetweenDates("Expense", payeeName, acctName, from, to);
		} else if (payeetype.equals(cxt.getResources().getString(R.string.payer))) {
			cursor = db.getPayeesEntriesTotalFromExpenseByAccountBetweenDates("Income", payeeName, acctName, from, to);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return tamt;

	}

	/**
	 * Returns the total of one entry type for one account over the range, accepting the localized
	 * label or the table name.
	 */
	public double getEntriesTotalAmountByAccountBetweenDates(Context cxt, String entrytype, String acctname, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;

		if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			cursor = db.getEntriesTotalByAccountBetweenDates("Expense", acctname, from, to);
		} else if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			cursor = db.getEntriesTotalByAccountBetweenDates("Income", acctname, from, to);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return tamt;

	}

	/**
	 * Returns the sum of transfers out of an account in a currency over the range, read as column
	 * 0 of the last row, or 0 when there are none.
	 */
	public double getTotalTransferOutAmountByAccountBetweenDates(Context cxt, String acctname, String curr, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		double tamt = 0;
		Cursor cursor = db.getTotalTransferOutByAccountBetweenDates(acctname, curr, from, to);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();

		return tamt;

	}

	/**
	 * Returns the matching sum of transfers into the account, read the same way.
	 */
	public double getTotalTransferInAmountByAccountBetweenDates(Context cxt, String acctname, String curr, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		double tamt = 0;
		Cursor cursor = db.getTotalTransferInByAccountBetweenDates(acctname, curr, from, to);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();

		return tamt;

	}

	/**
	 * Builds the currency version of the report headers: distinct dates or categories for one type
	 * and currency, each paired with its total as "key:total".
	 */
	public String[] getEntriesParentDetailsByTypeByCurrencyByOrderBetweenDates(Context cxt, String entrytype, String currency, String sortby, String fromDate,
			String toDate) {

		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		// Types-->Expense,Income, Date,Category,Payee
		if (entrytype.equals(cxt.getResources().getString(R.string.expense))) {
			entrytype = "Expense";
		} else if (entrytype.equals(cxt.getResources().getString(R.string.income))) {
			entrytype = "Income";
		}

		if (sortby.equals(cxt.getResources().getString(R.string.date))) {
			cursor = db.getDistinctEntriesDatesByCurrency(entrytype, currency, fromDate, toDate);
		} else {
			cursor = db.getDistinctEntriesCategoriesByCurrency(entrytype, currency, fromDate, toDate);
		}

		List<String> datelist = new ArrayList<String>();

		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					String dt = cursor.getString(0).toString();
					datelist.add(dt);
				} while (cursor.moveToNext());
			}

		}
		String dates[] = datelist.toArray(new String[datelist.size()]);
		if (cursor != null) {
			cursor.close();
		}
		db.close();

		List<String> detailslist = new ArrayList<String>();

		for (int i = 0; i < dates.length;) {

			String resamt;
			if (sortby.equals(cxt.getResources().getString(R.string.date))) {
				resamt = getEntriesTotalAmountByDateByCurrency(cxt, entrytype, dates[i], currency);
				detailslist.add(dates[i] + ":" + resamt);
				i++;
			} else {
				resamt = getEntriesTotalAmountByCategoryByCurrencyBetweenDates(cxt, entrytype, dates[i], currency, fromDate, toDate);
				detailslist.add(dates[i] + ":" + resamt);
				i++;
			}

		}

		String[] detailsarray = detailslist.toArray(new String[detailslist.size()]);

		return detailsarray;
	}

	/**
	 * Builds the currency version of the subcategory listing, giving "name:image:total" for each
	 * subcategory.
	 */
	public String[] getEntriesDetailsByTypeByCategoryByCurrencyBetweenDates(Context cxt, String entrytype, String currency, String category, String fromDate,
			String toDate) {

		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		if (entrytype.equals(cxt.getResources().getString(R.string.expense))) {
			entrytype = "Expense";
		} else if (entrytype.equals(cxt.getResources().getString(R.string.income))) {
			entrytype = "Income";
		}
		cursor = db.getDistinctEntriesSubCategoriesByCurrency(entrytype, category, currency, fromDate, toDate);

		List<String> subcatlist = new ArrayList<String>();

		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					String dt = cursor.getString(0).toString();
					String img = cursor.getString(1).toString();
					subcatlist.add(dt + ":" + img);

				} while (cursor.moveToNext());
			}

		}

		String subcat[] = subcatlist.toArray(new String[subcatlist.size()]);
		if (cursor != null) {
			cursor.close();
		}

		db.close();

		List<String> detailslist = new ArrayList<String>();

		for (int i = 0; i < subcat.length;) {

			String resamt = getEntriesTotalAmountBySubCategoryByCurrencyBetweenDates(cxt, entrytype, category, subcat[i], currency, fromDate, toDate);
			detailslist.add(subcat[i] + ":" + resamt);
			i++;

		}

		String[] detailsarray = detailslist.toArray(new String[detailslist.size()]);

		return detailsarray;
	}

	/**
	 * Returns one day's total for one currency, with the same label handling and null-cursor rule
	 * as the account version.
	 */
	public String getEntriesTotalAmountByDateByCurrency(Context cxt, String entrytype, String date, String currency) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;

		// Types-->Expense,Income, Date,Category,Payee
		if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			cursor = db.getTotalIncomeByCurrencyByDate(currency, date);
		} else if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			cursor = db.getTotalExpenseByCurrencyByDate(currency, date);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		String amt = String.valueOf(tamt);
		return amt;

	}

	/**
	 * Returns the category total in one currency over the range, as text in String.valueOf form.
	 */
	public String getEntriesTotalAmountByCategoryByCurrencyBetweenDates(Context cxt, String entrytype, String cat, String curr, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;

		if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			cursor = db.getTotalIncomeByCatagoryByCurrencyBetweenDates(cat, curr, from, to);
		} else if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			cursor = db.getTotalExpenseByCatagoryByCurrencyBetweenDates(cat, curr, from, to);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		String amt = String.valueOf(tamt);
		return amt;

	}

	/**
	 * Returns the subcategory total in one currency. As in the account version, only the name
	 * before the first ':' of subcattemp is used.
	 */
	public String getEntriesTotalAmountBySubCategoryByCurrencyBetweenDates(Context cxt, String entrytype, String category, String subcattemp, String curr,
			String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;
		String[] subcat = subcattemp.split("[:]");
		if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			cursor = db.getTotalIncomeBySubCatagoryByCurrencyBetweenDates(category, subcat[0], curr, from, to);
		} else if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {

			cursor = db.getTotalExpenseBySubCatagoryByCurrencyBetweenDates(category, subcat[0], curr, from, to);
		}

		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tamt = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		String amt = String.valueOf(tamt);
		return amt;

	}

	/**
	 * Counts the child rows for each header in parentdetails. The part before the first ':' is the
	 * key, either a date or a category name depending on sortby.
	 */
	public Integer[] getEntriesChildLengthByTypeByAccountBetweenDates(Context cxt, String[] parentdetails, String entrytype, String acctName, String sortby,
			String fromDate, String toDate) {

		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		// Types-->Expense,Income ,
		if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			entrytype = "Expense";
		} else if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			entrytype = "Income";
		}
		String[] ImageName;
		List<Integer> childlengthlist = new ArrayList<Integer>();

		for (int i = 0; i < parentdetails.length; i++) {
			ImageName = parentdetails[i].split("[:]");
			if (sortby.equals(cxt.getResources().getString(R.string.date))) {
				cursor = db.getEntriesDetailsByDateByAccount(entrytype, ImageName[0], acctName);
			} else {
				cursor = db.getEntriesDetailsByCategoryByAccount(entrytype, ImageName[0], acctName, fromDate, toDate);
			}
			if (cursor.getCount() > 0) {

				// Only non-zero counts are added, so a header with no rows produces no entry and
				// each later count sits one index lower than its header.
				childlengthlist.add(cursor.getCount());
			}
			if (cursor != null) {
				cursor.close();
			}

		}
		db.close();
		Integer[] childlengtharray = childlengthlist.toArray(new Integer[childlengthlist.size()]);
		return childlengtharray;

	}

	/**
	 * Fills a table of parentdetails.length rows by max(childlength) columns with one string per
	 * child row; rows with fewer children keep trailing nulls.
	 */
	public String[][] getEntriesChildDetailsByTypeByAccountBetweenDates(Context cxt, String[] parentdetails, Integer[] childlength, String entrytype,
			String acctName, String sortby, String fromDate, String toDate) {

		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor1 = null;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String[] ImageName;
		int subcatlength = 0;
		// The width comes from childlength, so it must come from
		// getEntriesChildLengthByTypeByAccountBetweenDates with the same arguments, or a header
		// with more rows would not fit.
		for (int i = 0; i < childlength.length; i++) {
			subcatlength = Math.max(subcatlength, childlength[i]);
		}

		if (entrytype.equals("Income") || entrytype.equals(cxt.getResources().getString(R.string.income))) {
			entrytype = "Income";
		} else if (entrytype.equals("Expense") || entrytype.equals(cxt.getResources().getString(R.string.expense))) {
			entrytype = "Expense";
		}

		String childdetails[][] = new String[parentdetails.length][subcatlength];
		for (int i = 0; i < parentdetails.length; i++) {
			ImageName = parentdetails[i].split("[:]");
			int j = 0;

			// Closes the previous header's cursor before the variable is reassigned; the last
			// cursor is closed after the loop.
			if (cursor1 != null) {
				cursor1.close();
			}
			if (sortby.equals(cxt.getResources().getString(R.string.date))) {
				cursor1 = db.getEntriesDetailsByDateByAccount(entrytype, ImageName[0], acctName);
			} else {
				cursor1 = db.getEntriesDetailsByCategoryByAccount(entrytype, ImageName[0], acctName, fromDate, toDate);
			}
			if (cursor1.getCount() > 0) {
				if (cursor1.moveToFirst()) {
					do {
						// Builds a multi-line date block. Column 6 goes on its own line unless it
						// is "NILL", then comes the formatted date with weekday, then column 7 on
						// a new line unless it is "NILL".
						String date = "";
						if (!cursor1.getString(6).toString().equals("NILL")) {
							date = cursor1.getString(6).toString() + "\n";
						}
						date = date + getSubDateInFormat(cxt, cursor1.getString(2).toString());
						if (!cursor1.getString(7).toString().equals("NILL")) {
							date = date + "\n" + cursor1.getString(7).toString();
						}
						boolean imagecheck = checkReceipt(cxt, cursor1.getString(8).toString());

						// Each cell has eight colon-joined fields: columns 0 and 1, the date
						// block, columns 3 to 5, true or false for whether the receipt file named
						// in column 8 exists, and column 9. getSubDateInFormat opens another
						// connection per row to read the date format.
						childdetails[i][j] = cursor1.getString(0).toString() + ":" + cursor1.getString(1).toString() + ":" + date + ":"
								+ cursor1.getString(3).toString() + ":" + cursor1.getString(4).toString() + ":" + cursor1.getString(5).toString() + ":"
								+ imagecheck + ":" + cursor1.getString(9).toString();
						j++;
					} while (cursor1.moveToNext());
				}
			}

		}
		if (cursor1 != null) {
			cursor1.close();
		}
		db.close();
		return childdetails;

	}

	/**
	 * Currency counterpart of the child counts. It also adds only non-zero counts, keyed by the
	 * part before ':'.
	 */
	public Integer[] getChildDetailsLengthByTypeByCurrencyBetweenDates(Context cxt, String[] parent, String entrytype, String currency, String sortby,
			String fromDate, String toDate) {
		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor1;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		// Types-->Expense,Income ,
		if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			entrytype = "Expense";
		} else if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			entrytype = "Income";
		}
		String[] ImageName;
		List<Integer> childlengthlist = new ArrayList<Integer>();

		for (int i = 0; i < parent.length; i++) {
			ImageName = parent[i].split("[:]");
			if (sortby.equals(cxt.getResources().getString(R.string.date))) {
				cursor1 = db.getEntriesDetailsByDateByCurrency(entrytype, ImageName[0], currency);
			} else {
				cursor1 = db.getEntriesDetailsByCategoryByCurrency(entrytype, ImageName[0], currency, fromDate, toDate);
			}
			if (cursor1.getCount() > 0) {
				childlengthlist.add(cursor1.getCount());
			}
			if (cursor1 != null) {
				cursor1.close();
			}

		}
		db.close();
		Integer[] childlengtharray = childlengthlist.toArray(new Integer[childlengthlist.size()]);
		return childlengtharray;

	}

	/**
	 * Currency counterpart of the child table. It uses the same cell layout, date block and
	 * receipt check, and its width must come from
	 * getChildDetailsLengthByTypeByCurrencyBetweenDates.
	 */
	public String[][] getEntriesChildDetailsByTypeByCurrencyBetweenDates(Context cxt, String[] parentdetails, Integer[] childlength, String entrytype,
			String currency, String sortby, String fromDate, String toDate) {
		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor1 = null;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String[] ImageName;
		int subcatlength = 0;
		for (int i = 0; i < childlength.length; i++) {
			subcatlength = Math.max(subcatlength, childlength[i]);
		}

		if (entrytype.equals(cxt.getResources().getString(R.string.expense)) || entrytype.equals("Expense")) {
			entrytype = "Expense";
		} else if (entrytype.equals(cxt.getResources().getString(R.string.income)) || entrytype.equals("Income")) {
			entrytype = "Income";
		}

		String childdetails[][] = new String[parentdetails.length][subcatlength];
		for (int i = 0; i < parentdetails.length; i++) {
			ImageName = parentdetails[i].split("[:]");
			int j = 0;

			if (cursor1 != null) {
				cursor1.close();
			}
			if (sortby.equals(cxt.getResources().getString(R.string.date))) {
				cursor1 = db.getEntriesDetailsByDateByCurrency(entrytype, ImageName[0], currency);
			} else {
				cursor1 = db.getEntriesDetailsByCategoryByCurrency(entrytype, ImageName[0], currency, fromDate, toDate);
			}
			if (cursor1.getCount() > 0) {
				if (cursor1.moveToFirst()) {
					do {
						String date = "";
						if (!cursor1.getString(6).toString().equals("NILL")) {
							date = cursor1.getString(6).toString() + "\n";
						}
						date = date + getSubDateInFormat(cxt, cursor1.getString(2).toString());
						if (!cursor1.getString(7).toString().equals("NILL")) {
							date = date + "\n" + cursor1.getString(7).toString();
						}
						boolean imagecheck = checkReceipt(cxt, cursor1.getString(8).toString());

						childdetails[i][j] = cursor1.getString(0).toString() + ":" + cursor1.getString(1).toString() + ":" + date + ":"
								+ cursor1.getString(3).toString() + ":" + cursor1.getString(4).toString() + ":" + cursor1.getString(5).toString() + ":"
								+ imagecheck + ":" + cursor1.getString(9).toString();
						j++;
					} while (cursor1.moveToNext());
				}
			}

		}
		if (cursor1 != null) {
			cursor1.close();
		}
		db.close();
		return childdetails;

	}

	/**
	 * Returns true when the named receipt exists under <external storage>/<app_name>/<photo>/, the
	 * same folder getReceiptsNames and deleteReceipt use.
	 */
	public boolean checkReceipt(Context cxt, String receipt) {
		String appname = cxt.getResources().getString(R.string.app_name);
		String photofolder = cxt.getResources().getString(R.string.photo);
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appname + "/" + photofolder + "/" + receipt;
		File filecheck = new File(sdcard);
		boolean exist = filecheck.exists();
		return exist;
	}

	/**
	 * Lists the entries for one payee in a currency: the payee label selects Expense and the payer
	 * label selects Income, and sortby is passed to the query for ordering. Each row is columns 0
	 * and 1, the formatted date with weekday, then columns 3 to 5, 7 and 8; column 6 is skipped.
	 */
	public String[] getPayeeDetailsByTypeByCurrencyBetweenDates(Context cxt, String payeeType, String payeeName, String currency, String sortby,
			String fromDate, String toDate) {
		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor1 = null;
		String[] payeedetails;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String date;

		if (payeeType.equals(cxt.getResources().getString(R.string.payee))) {
			cursor1 = db.getPayeeDetailsByNameByCurrency("Expense", payeeName, currency, fromDate, toDate, sortby);
		} else if (payeeType.equals(cxt.getResources().getString(R.string.payer))) {
			cursor1 = db.getPayeeDetailsByNameByCurrency("Income", payeeName, currency, fromDate, toDate, sortby);
		}

		List<String> detailslist = new ArrayList<String>();

		if (cursor1.getCount() > 0) {

			if (cursor1.moveToFirst()) {
				do {
					date = getSubDateInFormat(cxt, cursor1.getString(2).toString());

					detailslist.add(cursor1.getString(0).toString() + ":" + cursor1.getString(1).toString() + ":" + date + ":" + cursor1.getString(3).toString()
							+ ":" + cursor1.getString(4).toString() + ":" + cursor1.getString(5).toString() + ":" + cursor1.getString(7).toString() + ":"
							+ cursor1.getString(8).toString());
				} while (cursor1.moveToNext());
			}

		}

		payeedetails = detailslist.toArray(new String[detailslist.size()]);

		if (cursor1 != null) {
			cursor1.close();
		}
		db.close();
		return payeedetails;

	}

	/**
	 * Returns columns 1 to 6 of one payee joined with colons, or null if the id matches nothing.
	 */
	public String getPayeeDetailsById(Context cxt, String payeeId) {

		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor1 = null;
		String payeedetails = null;

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		cursor1 = db.getPayeeDetailsById(payeeId);

		if (cursor1.getCount() > 0) {
			if (cursor1.moveToFirst()) {
				payeedetails = cursor1.getString(1).toString() + ":" + cursor1.getString(2).toString() + ":" + cursor1.getString(3).toString() + ":"
						+ cursor1.getString(4).toString() + ":" + cursor1.getString(5).toString() + ":" + cursor1.getString(6).toString();
			}

		}

		if (cursor1 != null) {
			cursor1.close();
		}

		db.close();
		return payeedetails;

	}

	/**
	 * Overload of the child-details name that returns a flat list for one payee in one account.
	 * Its rows have the same eight fields as the payee currency variant.
	 */
	public String[] getEntriesChildDetailsByTypeByAccountBetweenDates(Context cxt, String payeeType, String payeeName, String acctName, String sortby,
			String fromDate, String toDate) {
		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor1 = null;
		String[] payeedetails;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String date;

		if (payeeType.equals(cxt.getResources().getString(R.string.payee))) {
			cursor1 = db.getPayeeDetailsByNameByAccount("Expense", payeeName, acctName, fromDate, toDate, sortby);
		} else if (payeeType.equals(cxt.getResources().getString(R.string.payer))) {
			cursor1 = db.getPayeeDetailsByNameByAccount("Income", payeeName, acctName, fromDate, toDate, sortby);
		}

		List<String> detailslist = new ArrayList<String>();

		if (cursor1.getCount() > 0) {

			if (cursor1.moveToFirst()) {
				do {
					date = getSubDateInFormat(cxt, cursor1.getString(2).toString());

					detailslist.add(cursor1.getString(0).toString() + ":" + cursor1.getString(1).toString() + ":" + date + ":" + cursor1.getString(3).toString()
							+ ":" + cursor1.getString(4).toString() + ":" + cursor1.getString(5).toString() + ":" + cursor1.getString(7).toString() + ":"
							+ cursor1.getString(8).toString());
				} while (cursor1.moveToNext());
			}

		}

		payeedetails = detailslist.toArray(new String[detailslist.size()]);

		if (cursor1 != null) {
			cursor1.close();
		}
		db.close();
		return payeedetails;

	}

	/**
	 * Returns one bill by id: columns 1 and 2, the amount from column 3 with commas turned into
	 * dots, then columns 4 to 12. The result is null if no bill matches.
	 */
	public String getBillDetailsByBillId(Context cxt, String billid) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String details = null;
		Cursor cursor = db.getBillDetailsById(billid);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				String amt = cursor.getString(3).toString().replace(",", ".");
				details = cursor.getString(1).toString() + ":" + cursor.getString(2).toString() + ":" + amt + ":" + cursor.getString(4).toString()
						+ ":" + cursor.getString(5).toString() + ":" + cursor.getString(6).toString() + ":" + cursor.getString(7).toString() + ":"
						+ cursor.getString(8).toString() + ":" + cursor.getString(9).toString() + ":" + cursor.getString(10).toString() + ":"
						+ cursor.getString(11).toString() + ":" + cursor.getString(12).toString();
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return details;
	}

	/**
	 * Returns column 0 of each bill with the given status in the range, as an ArrayList in query
	 * order.
	 */
	public ArrayList<String> getBillsDatesByStatusBetweenDates(Context cxt, String status, String from, String to) {

		ArrayList<String> detailslist = new ArrayList<String>();
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cursor = db.getBillsDatesByStatusBetweenDates(status, from, to);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					detailslist.add(cursor.getString(0).toString());
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return detailslist;
	}

	/**
	 * Computes the net bill amount in the range. The total for the income type is added, and the
	 * totals for expense and transfer are subtracted. For example, income 500, expense 200 and
	 * transfer 50 give 250. Only the first row of each type's query is read.
	 */
	public double getThisMonthBillsAmount(Context cxt, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = null;
		double tamt = 0;
		String[] typearray = { cxt.getResources().getString(R.string.income), cxt.getResources().getString(R.string.expense),
				cxt.getResources().getString(R.string.transfer) };

		for (int i = 0; i < typearray.length; i++) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = db.getTotalBillAmountByTypeBetweenDates(from, to, typearray[i]);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					double amount = cursor.getDouble(0);
					if (i == 0) {
						tamt = tamt + amount;
					} else {
						tamt = tamt - amount;
					}
				}
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return tamt;
	}

	/**
	 * Returns the bills on one date, unpaid first and then paid because the statuses are queried
	 * in that order. Each is "id:name:amount:type:status:category" with a dot decimal.
	 */
	public String[] getBillsByDate(Context cxt, String date) {

		String[] status1 = { cxt.getResources().getString(R.string.unpaid), cxt.getResources().getString(R.string.paid) };

		ArrayList<String> detailslist = new ArrayList<String>();
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cursor = null;

		for (int i = 0; i < status1.length; i++) {
			cursor = db.getBillsbyDate(date, status1[i]);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String rowid = cursor.getString(0).toString();
						String name = cursor.getString(1).toString();
						String amount = cursor.getString(2).toString().replace(",", ".");
						String type = cursor.getString(3).toString();
						String status = cursor.getString(4).toString();
						String cat = cursor.getString(5).toString();
						detailslist.add(rowid + ":" + name + ":" + amount + ":" + type + ":" + status + ":" + cat);

					} while (cursor.moveToNext());
				}

			}
		}

		if (cursor != null) {
			cursor.close();
		}
		db.close();
		String[] detailsarray = detailslist.toArray(new String[detailslist.size()]);
		return detailsarray;

	}

	/**
	 * Returns the unpaid bills dated before the given date as "c0:c1:c2".
	 */
	public String[] getUnpaidBillsBeforDate(Context cxt, String date) {

		ArrayList<String> detailslist = new ArrayList<String>();
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getBillsBeforeDate(date, cxt.getResources().getString(R.string.unpaid));
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					detailslist.add(cursor.getString(0).toString() + ":" + cursor.getString(1).toString() + ":" + cursor.getString(2).toString());

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		String[] detailsarray = detailslist.toArray(new String[detailslist.size()]);
		return detailsarray;
	}

	/**
	 * Returns the number of unpaid bills dated before today as text, or "0" when there are none.
	 * The value is the cursor's row count, written once per row with the same value.
	 */
	public String getOverdueBillsCount(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String count = "0";

		String date = getCurrentDate();

		Cursor cursor = db.getBillsBeforeDate(date, cxt.getResources().getString(R.string.unpaid));
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					count = "" + cursor.getCount();
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return count;
	}

	/**
	 * Builds the group headers for the bills report. With typecheck the groups are the expense,
	 * transfer and income labels, summed by type; otherwise they are unpaid and paid, summed by
	 * status. For example, expense 80, transfer 0 and income 40 give ["<expense>:80.0",
	 * "<income>:40.0"].
	 */
	public String[] getBillsParentDetails(Context cxt, boolean typecheck, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		String arrGroupelements[], arrGroupelements1[];
		Cursor cur1 = null;
		double temp;

		List<String> expgrouplist = new ArrayList<String>();

		if (typecheck) {
			expgrouplist.add(cxt.getResources().getString(R.string.expense));
			expgrouplist.add(cxt.getResources().getString(R.string.transfer));
			expgrouplist.add(cxt.getResources().getString(R.string.income));
		} else {
			expgrouplist.add(cxt.getResources().getString(R.string.unpaid));
			expgrouplist.add(cxt.getResources().getString(R.string.paid));
		}

		arrGroupelements = expgrouplist.toArray(new String[expgrouplist.size()]);

		List<String> catamountlist = new ArrayList<String>();
		for (int i = 0; i < arrGroupelements.length;) {
			temp = 0;
			if (typecheck) {
				cur1 = db.getsTotalBillsByType(arrGroupelements[i], from, to);
			} else {
				cur1 = db.getsTotalBillsByStatus(arrGroupelements[i], from, to);
			}
			if (cur1.getCount() > 0) {
				// getCount() > 0 already guarantees a first row, so the result of moveToFirst is
				// not needed here.
				cur1.moveToFirst();
				do {
					temp = temp + cur1.getDouble(0);

				} while (cur1.moveToNext());
			}
			// A group is kept only when its total is above zero, so empty or net-negative groups
			// drop out of the headers.
			if (temp > 0) {
				catamountlist.add(arrGroupelements[i] + ":" + temp);
			}
			i++;
		}
		if (cur1 != null) {
			cur1.close();
		}

		db.close();
		arrGroupelements1 = catamountlist.toArray(new String[catamountlist.size()]);
		return arrGroupelements1;
	}

	/**
	 * Counts the rows for each header, keyed by the label before ':'. As in the entry versions,
	 * zero counts are skipped.
	 */
	public Integer[] getBillsChildLengthArray(Context cxt, boolean typecheck, String[] parent, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor1;
		List<Integer> childlengthlist = new ArrayList<Integer>();
		String split[];

		for (int i = 0; i < parent.length;) {
			split = parent[i].split("[:]");
			if (typecheck) {
				cursor1 = db.getsBillsByType(split[0], from, to);
			} else {
				cursor1 = db.getsBillsByStatus(split[0], from, to);
			}
			if (cursor1.getCount() > 0) {
				childlengthlist.add(cursor1.getCount());
			}
			i++;
			if (cursor1 != null) {
				cursor1.close();
			}
		}
		db.close();
		Integer childlengtharray[] = childlengthlist.toArray(new Integer[childlengthlist.size()]);
		return childlengtharray;

	}

	/**
	 * Fills a table of headers by max(childlength) with bill columns 0 to 6 joined by colons;
	 * unused cells stay null. childlength must come from getBillsChildLengthArray with the same
	 * typecheck and range.
	 */
	public String[][] getBillsChildDetails(Context cxt, boolean typecheck, String[] arrGroupelements, Integer[] childlength, String from, String to) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		int subcatlength = 0;
		for (int i = 0; i < childlength.length; i++) {
			subcatlength = Math.max(subcatlength, childlength[i]);
		}
		String arrChildelements[][] = new String[arrGroupelements.length][subcatlength];
		String split[], billdetails;
		Cursor cur = null;
		for (int i = 0; i < arrGroupelements.length;) {
			split = arrGroupelements[i].split("[:]");
			if (cur != null) {
				cur.close();
			}
			if (typecheck) {
				cur = db.getsBillsByType(split[0], from, to);
			} else {
				cur = db.getsBillsByStatus(split[0], from, to);
			}
			if (cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					int j = 0;
					do {
						billdetails = cur.getString(0).toString() + ":" + cur.getString(1).toString() + ":" + cur.getString(2).toString() + ":"
								+ cur.getString(3).toString() + ":" + cur.getString(4).toString() + ":" + cur.getString(5).toString() + ":"
								+ cur.getString(6).toString();
						arrChildelements[i][j] = billdetails;
						j++;
					} while (cur.moveToNext());
				}
			}
			i++;
		}

		if (cur != null) {
			cur.close();
		}
		db.close();
		return arrChildelements;
	}

	/**
	 * Spreads a change in a rolled-over budget amount. The difference prevamount - mainamount is
	 * added to the present rollover amount, but only if any history exists for the category and
	 * subcategory. It is then added to every history row from getBudgetHistoryRolloverAmount, to
	 * the rows with the same to-date, and, once per history row, to the rollover amount read
	 * without dates.
	 */
	public void updateRollOverBudgetAmount(Context cxt, String category, String subcategory, String prevamount, String mainamount, String maindate,
			String currency) {
		prevamount = prevamount.replace(",", ".");
		mainamount = mainamount.replace(",", ".");
		// Both inputs may use a decimal comma, so commas become dots before parsing. For example,
		// prevamount "120,50" and mainamount "100" give baltemp 20.5, so each updated amount grows
		// by 20.5; a smaller prevamount gives a negative shift.
		double baltemp = Double.parseDouble(prevamount) - Double.parseDouble(mainamount);
		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String todate, amt, id;
		double currentbal;
		boolean updatepresentrollover = false;
		Cursor cur6 = db.getBudgetHistoryBySubCatExistOrNot(category, subcategory);
		if (cur6.getCount() > 0) {
			updatepresentrollover = true;
		}
		if (cur6 != null) {
			cur6.close();
		}
		// The presence check runs first so that a category and subcategory with no history leaves
		// the present rollover amount untouched.
		if (updatepresentrollover) {
			Cursor cur = db.getPresentBudgetRolloverAmount(category, subcategory, maindate, currency);
			if (cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					currentbal = cur.getDouble(0) + baltemp;
					// Amounts are written back as Java double text, so 20.5 is stored as "20.5".
					db.updateBudgetRollOverAmount(category, subcategory, currency, "" + currentbal);
				}
			}
			if (cur != null) {
				cur.close();
			}
		}

		// Each history row found here has its own amount raised by baltemp, and then drives the
		// two further updates below.
		Cursor cur1 = db.getBudgetHistoryRolloverAmount(category, subcategory, maindate, currency);
		if (cur1.getCount() > 0) {
			if (cur1.moveToFirst()) {
				do {
					id = cur1.getString(0).toString();
					amt = cur1.getString(1).toString();
					todate = cur1.getString(2).toString();
					double bal = baltemp + Double.parseDouble(amt);
					db.updateBudgetHistoryAmount(id, "" + bal);

					// Rows sharing this history row's to-date are shifted by the same baltemp.
					cursor = db.getBudgetHistoryByDate(category, subcategory, todate, currency);
					double balance;
					String rowid;
					if (cursor.getCount() > 0) {
						if (cursor.moveToFirst()) {
							do {
								rowid = cursor.getString(0).toString();
								balance = baltemp + Double.parseDouble(cursor.getString(1).toString());
								db.updateBudgetHistoryAmount(rowid, "" + balance);

							} while (cursor.moveToNext());
						}
					}
					if (cursor != null) {
						cursor.close();
					}

					// This runs inside the history loop, so with n history rows the dateless
					// rollover amount moves by n times baltemp.
					Cursor cursor1 = db.getPresentBudgetRolloverAmountWithoutDates(category, subcategory, currency);
					if (cursor1.getCount() > 0) {
						if (cursor1.moveToFirst()) {
							double at = cursor1.getDouble(0) + baltemp;
							db.updateBudgetRollOverAmount(category, subcategory, currency, "" + at);
						}
					}
					if (cursor1 != null) {
						cursor1.close();
					}
				} while (cur1.moveToNext());
			}
		}
		if (cur1 != null) {
			cur1.close();
		}

		db.close();
	}

	/**
	 * Applies the same propagation as updateRollOverBudgetAmount to the income budget tables,
	 * using the same comma handling and the same order of updates.
	 */
	public void updateRollOverBudgetIncomeAmount(Context cxt, String category, String subcategory, String prevamount, String mainamount, String maindate,
			String currency) {
		prevamount = prevamount.replace(",", ".");
		mainamount = mainamount.replace(",", ".");
		double baltemp = Double.parseDouble(prevamount) - Double.parseDouble(mainamount);
		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor;
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String todate, amt, id;
		double currentbal;
		boolean updatepresentrollover = false;
		Cursor cur6 = db.getBudgetHistoryIncomeBySubCatExistOrNot(category, subcategory);
		if (cur6.getCount() > 0) {
			updatepresentrollover = true;
		}
		if (cur6 != null) {
			cur6.close();
		}
		if (updatepresentrollover) {
			Cursor cur = db.getPresentBudgetIncomeRolloverAmount(category, subcategory, maindate, currency);
			if (cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					currentbal = cur.getDouble(0) + baltemp;
					db.updateBudgetIncomeRollOverAmount(category, subcategory, currency, "" + currentbal);
				}
			}
			if (cur != null) {
				cur.close();
			}
		}

		Cursor cur1 = db.getBudgetHistoryIncomeRolloverAmount(category, subcategory, maindate, currency);
		if (cur1.getCount() > 0) {
			if (cur1.moveToFirst()) {
				do {
					id = cur1.getString(0).toString();
					amt = cur1.getString(1).toString();
					todate = cur1.getString(2).toString();
					double bal = baltemp + Double.parseDouble(amt);
					db.updateBudgetHistoryIncomeAmount(id, "" + bal);

					cursor = db.getBudgetHistoryIncomeByDate(category, subcategory, todate, currency);
					double balance;
					String rowid;
					if (cursor.getCount() > 0) {
						if (cursor.moveToFirst()) {
							do {
								rowid = cursor.getString(0).toString();
								balance = baltemp + Double.parseDouble(cursor.getString(1).toString());
								db.updateBudgetHistoryIncomeAmount(rowid, "" + balance);

							} while (cursor.moveToNext());
						}
					}
					if (cursor != null) {
						cursor.close();
					}

					Cursor cursor1 = db.getPresentBudgetIncomeRolloverAmountWithoutDates(category, subcategory, currency);
					if (cursor1.getCount() > 0) {
						if (cursor1.moveToFirst()) {
							double at = cursor1.getDouble(0) + baltemp;
							db.updateBudgetIncomeRollOverAmount(category, subcategory, currency, "" + at);
						}
					}
					if (cursor1 != null) {
						cursor1.close();
					}
				} while (cur1.moveToNext());
			}
		}
		if (cur1 != null) {
			cur1.close();
		}

		db.close();
	}

	/**
	 * Returns the names of accounts in the currency that getAccountNamesByCurrencyByBudgetYes
	 * selects, in query order.
	 */
	public String[] getAccountNamesByCurrencyByAdddinBudgetYes(Context cxt, String currency) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String[] accounts;
		List<String> namelist = new ArrayList<String>();
		Cursor cursor1 = db.getAccountNamesByCurrencyByBudgetYes(currency);
		if (cursor1.getCount() > 0) {
			if (cursor1.moveToFirst()) {
				do {
					namelist.add(cursor1.getString(0).toString());
				} while (cursor1.moveToNext());
			}
		}
		if (cursor1 != null) {
			cursor1.close();
		}

		db.close();
		accounts = namelist.toArray(new String[namelist.size()]);
		return accounts;
	}

	/**
	 * Income-budget counterpart of the method above; it returns names from
	 * getAccountNamesByCurrencyByBudgetIncomeYes in query order.
	 */
	public String[] getAccountNamesByCurrencyByAdddinBudgetIncomeYes(Context cxt, String currency) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String[] accounts;
		List<String> namelist = new ArrayList<String>();
		Cursor cursor1 = db.getAccountNamesByCurrencyByBudgetIncomeYes(currency);
		if (cursor1.getCount() > 0) {
			if (cursor1.moveToFirst()) {
				do {
					namelist.add(cursor1.getString(0).toString());
				} while (cursor1.moveToNext());
			}
		}
		if (cursor1 != null) {
			cursor1.close();
		}

		db.close();
		accounts = namelist.toArray(new String[namelist.size()]);
		return accounts;
	}

	/**
	 * Returns the account's add-in-budget value from column 0, with the last row winning. When no
	 * account matches the name and currency it returns the localized no label.
	 */
	public String getAccountAddInBudgetByNameByCurrency(Context cxt, String acctname, String entryCurrency) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String addinbudget = cxt.getResources().getString(R.string.no);
		Cursor cursor = db.getAccountAddinBudgetByNameAndCurrency(acctname, entryCurrency);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					addinbudget = cursor.getString(0).toString();

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return addinbudget;
	}

	/**
	 * Returns the add-income-in-budget value the same way, also defaulting to the localized no
	 * label.
	 */
	public String getAccountAddInBudgetIncomeByNameByCurrency(Context cxt, String acctname, String entryCurrency) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		String addincomeinbudget = cxt.getResources().getString(R.string.no);
		Cursor cursor = db.getAccountAddinBudgetIncomeByNameAndCurrency(acctname, entryCurrency);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					addincomeinbudget = cursor.getString(0).toString();

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return addincomeinbudget;
	}

	/**
	 * Each matching expense becomes columns 0 to 6 joined with colons, in query order. The three
	 * sibling methods below differ only in the table they query and whether they filter by
	 * currency or by account.
	 */
	public String[] getExpenseDetailsByCatBySubcatByCurrencyBetweenDates(Context cxt, String category, String subcategory, String currency, String fromdate,
			String todate) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getExpenseDetailsByCatBySubCatByCurrencyBetweenDates(category, subcategory, currency, fromdate, todate);
		List<String> datelist = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					datelist.add(cursor.getString(0).toString() + ":" + cursor.getString(1).toString() + ":" + cursor.getString(2).toString() + ":"
							+ cursor.getString(3).toString() + ":" + cursor.getString(4).toString() + ":" + cursor.getString(5).toString() + ":"
							+ cursor.getString(6).toString());

				} while (cursor.moveToNext());
			}

		}
		String expensearray[] = datelist.toArray(new String[datelist.size()]);

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return expensearray;
	}

	public String[] getExpenseDetailsByCatBySubcatByAccountBetweenDates(Context cxt, String category, String subcategory, String account, String fromdate,
			String todate) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getExpenseDetailsByCatBySubCatByAccountBetweenDates(category, subcategory, account, fromdate, todate);
		List<String> datelist = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					datelist.add(cursor.getString(0).toString() + ":" + cursor.getString(1).toString() + ":" + cursor.getString(2).toString() + ":"
							+ cursor.getString(3).toString() + ":" + cursor.getString(4).toString() + ":" + cursor.getString(5).toString() + ":"
							+ cursor.getString(6).toString());

				} while (cursor.moveToNext());
			}

		}
		String expensearray[] = datelist.toArray(new String[datelist.size()]);

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return expensearray;
	}

	public String[] getIncomeDetailsByCatBySubcatByAccountBetweenDates(Context cxt, String category, String subcategory, String account, String fromdate,
			String todate) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getIncomeDetailsByCatBySubCatByAccountBetweenDates(category, subcategory, account, fromdate, todate);
		List<String> datelist = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					datelist.add(cursor.getString(0).toString() + ":" + cursor.getString(1).toString() + ":" + cursor.getString(2).toString() + ":"
							+ cursor.getString(3).toString() + ":" + cursor.getString(4).toString() + ":" + cursor.getString(5).toString() + ":"
							+ cursor.getString(6).toString());

				} while (cursor.moveToNext());
			}

		}
		String incomearray[] = datelist.toArray(new String[datelist.size()]);

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return incomearray;
	}

	public String[] getIncomeDetailsByCatBySubcatByCurrencyBetweenDates(Context cxt, String category, String subcategory, String currency, String fromdate,
			String todate) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getIncomeDetailsByCatBySubCatByCurrencyBetweenDates(category, subcategory, currency, fromdate, todate);
		List<String> datelist = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					datelist.add(cursor.getString(0).toString() + ":" + cursor.getString(1).toString() + ":" + cursor.getString(2).toString() + ":"
							+ cursor.getString(3).toString() + ":" + cursor.getString(4).toString() + ":" + cursor.getString(5).toString() + ":"
							+ cursor.getString(6).toString());

				} while (cursor.moveToNext());
			}

		}
		String expensearray[] = datelist.toArray(new String[datelist.size()]);

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return expensearray;
	}

	/**
	 * Lists recurring items of one type, with a field layout per type. Income or expense gives
	 * columns 0, 1, 5, 6, 8, 12, 11; transfer gives 0, 9, 10, 5, 6, 8, 12, 11; bill gives 0, 9,
	 * 10, 5, 6, 8, 13, 14, 11. Any other type adds nothing, so the array is empty.
	 */
	public String[] getRecurrentsList(Context cxt, String recurrenttype) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cursor = db.getRecurrentsByType(recurrenttype);
		List<String> detailslist = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					if (recurrenttype.equals(cxt.getResources().getString(R.string.income))
							|| recurrenttype.equals(cxt.getResources().getString(R.string.expense))) {
						detailslist.add(cursor.getString(0).toString() + ":" + cursor.getString(1).toString() + ":" + cursor.getString(5).toString() + ":"
								+ cursor.getString(6).toString() + ":" + cursor.getString(8).toString() + ":" + cursor.getString(12).toString() + ":"
								+ cursor.getString(11).toString());

					} else if (recurrenttype.equals(cxt.getResources().getString(R.string.transfer))) {
						detailslist.add(cursor.getString(0).toString() + ":" + cursor.getString(9).toString() + ":" + cursor.getString(10).toString() + ":"
								+ cursor.getString(5).toString() + ":" + cursor.getString(6).toString() + ":" + cursor.getString(8).toString() + ":"
								+ cursor.getString(12).toString() + ":" + cursor.getString(11).toString());
					} else if (recurrenttype.equals(cxt.getResources().getString(R.string.bill))) {
						detailslist.add(cursor.getString(0).toString() + ":" + cursor.getString(9).toString() + ":" + cursor.getString(10).toString() + ":"
								+ cursor.getString(5).toString() + ":" + cursor.getString(6).toString() + ":" + cursor.getString(8).toString() + ":"
								+ cursor.getString(13).toString() + ":" + cursor.getString(14).toString() + ":" + cursor.getString(11).toString());
					}
				} while (cursor.moveToNext());
			}

		}
		String detailsarray[] = detailslist.toArray(new String[detailslist.size()]);

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return detailsarray;
	}

	public String getRecurrentDetailsById(Context cxt, String recid) {

		DBAdapt db = new DBAdapt(cxt);
		Cursor cursor1 = null;
		String recurrentdetails = null;

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		cursor1 = db.getRecurrentDetailsById(recid);

		if (cursor1.getCount() > 0) {
			if (cursor1.moveToFirst()) {
				// All 21 columns are joined in order, the notes (9) Uri-encoded so that a colon in them
				// stays in its field. It is null when the id matches nothing.
				recurrentdetails = cursor1.getString(0).toString() + ":" + cursor1.getString(1).toString() + ":" + cursor1.getString(2).toString() + ":"
						+ cursor1.getString(3).toString() + ":" + cursor1.getString(4).toString() + ":" + cursor1.getString(5).toString() + ":"
						+ cursor1.getString(6).toString() + ":" + cursor1.getString(7).toString() + ":" + cursor1.getString(8).toString() + ":"
						+ Uri.encode(cursor1.getString(9).toString()) + ":" + cursor1.getString(10).toString() + ":" + cursor1.getString(11).toString() + ":"
						+ cursor1.getString(12).toString() + ":" + cursor1.getString(13).toString() + ":" + cursor1.getString(14).toString() + ":"
						+ cursor1.getString(15).toString() + ":" + cursor1.getString(16).toString() + ":" + cursor1.getString(17).toString() + ":"
						+ cursor1.getString(18).toString() + ":" + cursor1.getString(19).toString() + ":" + cursor1.getString(20).toString();
			}

		}

		if (cursor1 != null) {
			cursor1.close();
		}

		db.close();
		return recurrentdetails;

	}

	/**
	 * Lists the accounts of one currency, each with a computed balance: starting balance plus
	 * income, minus expense, minus transfers out, plus transfers in. Each account's column 4 flag
	 * selects all-time totals (the yes label) or totals up to today. Output is
	 * "rowid:name:balance:icon:type:addinbudget:addinbudgetincome".
	 */
	public String[] getAccountsArrayByCurrency(Context cxt, String curcode) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();
		List<String> detailslist = new ArrayList<String>();
		String currentdate;
		currentdate = getCurrentDate();
		double childamount;
		String table_expense = "Expense";
		String table_Income = "Income";
		String table_transfer = "AccountTransfer";
		// Five parallel arrays describe the five totals per account: the table, the column matched
		// against the account name, the date column and the summed column. Index j in the loop
		// takes one entry from each, so the arrays must keep the same length and order.
		String[] tablenames = { "Accounts", table_Income, table_expense, table_transfer, table_transfer };
		String rowid;
		String[] conditionfield = { "accountName", "account", "account", "FromAccount", "ToAccount" };
		String[] datefield = { "accountDate", "date", "date", "Date", "Date" };
		String[] getfield = { "accountBalance", "amount", "amount", "FromAmount", "ToAmount" };
		Cursor cur;
		String ftrans;
		Cursor c = db.getAccountDetailsFromAccountByCurrency(curcode);
		if (c.getCount() > 0) {

			if (c.moveToFirst()) {
				do {
					childamount = 0;
					rowid = c.getString(0).toString();
					String name = c.getString(1).toString();
					String icon = c.getString(3).toString();
					ftrans = c.getString(4).toString();
					String type = c.getString(6).toString();
					String addinbudget = c.getString(7).toString();
					String addinbudgetincome = c.getString(8).toString();
					for (int j = 0; j < tablenames.length; j++) {
						if (ftrans.equals(cxt.getResources().getString(R.string.yes))) {
							cur = db.getTotalAmountfromTable(tablenames[j], name, getfield[j], conditionfield[j]);
						} else {
							cur = db.getCurrentTotalAmountfromTable(tablenames[j], name, getfield[j], conditionfield[j], currentdate, datefield[j]);
						}
						if (cur.getCount() > 0) {
							if (cur.moveToFirst()) {
								// Indexes 2 (Expense amount) and 3 (transfer FromAmount) reduce
								// the balance; the others add to it. For example, balance 1000,
								// income 300, expense 450, out 100 and in 50 give 800.0.
								if (j == 2 || j == 3) {
									childamount = childamount - cur.getDouble(0);
								} else {
									childamount = childamount + cur.getDouble(0);
								}
							}
						}
						cur.close();
					}

					String acttemp = rowid + ":" + name + ":" + childamount + ":" + icon + ":" + type + ":" + addinbudget + ":" + addinbudgetincome;

					detailslist.add(acttemp);

				} while (c.moveToNext());
			}
		}
		c.close();
		db.close();
		String detailsarray[] = detailslist.toArray(new String[detailslist.size()]);

		return detailsarray;
	}

	/**
	 * Returns the bills from getBillsBeforeCurrentDate as five colon-joined fields, with commas in
	 * the amount turned into dots.
	 */
	public String[] getUpcomingBills(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		db.openDataBase();
		Cursor cur = db.getBillsBeforeCurrentDate();
		List<String> detailslist = new ArrayList<String>();
		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				do {
					String amt = cur.getString(2).toString().replace(",", ".");
					String billdetails = cur.getString(0).toString() + ":" + cur.getString(1).toString() + ":" + amt + ":" + cur.getString(3).toString()
							+ ":" + cur.getString(4).toString();
					detailslist.add(billdetails);
				} while (cur.moveToNext());
			}
		}
		cur.close();
		db.close();
		String detailsarray[] = detailslist.toArray(new String[detailslist.size()]);
		return detailsarray;
	}

	/**
	 * Searches expenses and income, and bills too when searching by subcategory. A type equal to
	 * the subcategory label searches by subcategory; any other value searches by tag. Each result
	 * has seven colon-joined fields, the last naming its source (expense, income or bill label).
	 */
	public String[] getSearchArray(Context cxt, String search, String type) {
		Cursor cur, cur1;
		List<String> detailslist = new ArrayList<String>();
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String cat, amt, billdetails;

		db.openDataBase();
		if (type.equals(cxt.getResources().getString(R.string.subcategory))) {
			cur = db.searchExpenseBySubCategory(search);
		} else {
			cur = db.searchExpenseByTag(search);
		}
		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				do {
					// Rows whose column 1 holds the "NILL" marker are left out.
					if (!cur.getString(1).toString().equals("NILL")) {
						amt = cur.getString(2).toString().replace(",", ".");

						billdetails = cur.getString(0).toString() + ":" + cur.getString(1).toString() + ":" + amt + ":" + cur.getString(3).toString() + ":"
								+ cur.getString(4).toString() + ":" + cur.getString(5).toString() + ":" + cxt.getResources().getString(R.string.expense);
						detailslist.add(billdetails);
					}
				} while (cur.moveToNext());
			}
		}
		if (type.equals(cxt.getResources().getString(R.string.subcategory))) {
			cur1 = db.searchIncomeBySubCategory(search);
		} else {
			cur1 = db.searchIncomeByTag(search);
		}
		if (cur1.getCount() > 0) {
			if (cur1.moveToFirst()) {
				do {
					if (!cur1.getString(1).toString().equals("NILL")) {
						amt = cur1.getString(2).toString().replace(",", ".");

						billdetails = cur1.getString(0).toString() + ":" + cur1.getString(1).toString() + ":" + amt + ":" + cur1.getString(3).toString() + ":"
								+ cur1.getString(4).toString() + ":" + cur1.getString(5).toString() + ":" + cxt.getResources().getString(R.string.income);
						detailslist.add(billdetails);
					}
				} while (cur1.moveToNext());
			}
		}

		if (type.equals(cxt.getResources().getString(R.string.subcategory))) {
			Cursor cur2 = db.searchBillBySubCategory(search);
			if (cur2.getCount() > 0) {
				if (cur2.moveToFirst()) {
					do {
						amt = cur2.getString(2).toString().replace(",", ".");

						// For transfer bills the category shown comes from column 5; for other
						// bills it comes from column 1. The category fills fields 2 and 6, and the
						// bill label fills fields 5 and 7.
						if (cur2.getString(4).toString().equals(cxt.getResources().getString(R.string.transfer))) {
							cat = cur2.getString(5).toString();
						} else {
							cat = cur2.getString(1).toString();
						}

						billdetails = cur2.getString(0).toString() + ":" + cat + ":" + amt + ":" + cur2.getString(3).toString() + ":"
								+ cxt.getResources().getString(R.string.bill) + ":" + cat + ":" + cxt.getResources().getString(R.string.bill);
						detailslist.add(billdetails);
					} while (cur2.moveToNext());
				}
			}
			if (cur2 != null) {
				cur2.close();
			}
		}

		if (cur != null) {
			cur.close();
		}
		if (cur1 != null) {
			cur1.close();
		}
		db.close();
		String detailsarray[] = detailslist.toArray(new String[detailslist.size()]);
		return detailsarray;
	}

	/**
	 * Returns today's income in one currency, read as column 0 of the last row, or 0.0 when there
	 * is none.
	 */
	public double getTodayIncomeByCurrency(Context cxt, String currcode) {
		String currentdate = getCurrentDate();
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		double tincome = 0.0;

		Cursor cursor = db.getTotalIncomeByCurrencyByDate(currcode, currentdate);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					tincome = cursor.getDouble(0);
				} while (cursor.moveToNext());
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return tincome;
	}

	/**
	 * Returns today's expense in one currency, read the same way as the income version.
	 */
	public double getTodayExpenseByCurrency(Context cxt, String currcode) {
		String currentdate = getCurrentDate();
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		double texpense = 0.0;
		Cursor cursor = db.getTotalExpenseByCurrencyByDate(currcode, currentdate);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					texpense = cursor.getDouble(0);

				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return texpense;
	}

	/**
	 * Sets the static Compare.budgetdatecheck to true before comparing today with the given date,
	 * and leaves it set; the sorting methods in this class reset it to false. Any comparison
	 * result except -1 returns true.
	 */
	public boolean checkStartDate(Context cxt, String date) {

		Compare cmp = new Compare();
		Compare.budgetdatecheck = true;
		String currentdate = getCurrentDate();
		int value = cmp.compare(currentdate, date);
		if (value != -1) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns the row ids (column 0) of the recurring items that getUnCompletedRecurrents reports.
	 */
	public String[] getUnCompletedRecurrents(Context cxt) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		List<String> detailslist = new ArrayList<String>();

		Cursor cursor1 = db.getUnCompletedRecurrents();

		if (cursor1.getCount() > 0) {

			if (cursor1.moveToFirst()) {
				do {

					detailslist.add(cursor1.getString(0).toString());
				} while (cursor1.moveToNext());
			}

		}

		if (cursor1 != null) {
			cursor1.close();
		}

		db.close();

		String[] rowidarray = detailslist.toArray(new String[detailslist.size()]);

		return rowidarray;
	}

	/**
	 * Counts down the trial period. When the stored start date is "NILL", the first call records
	 * today and counts it as day 1. Later calls count days from the stored date, including the
	 * start day, and return 7 minus that count. For example, a start of today gives 6, three days
	 * ago gives 7 - 4 = 3, and seven days ago gives -1.
	 */
	public int getFreeVersionDaysLeft(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String startdate = null, currentdate;
		int days;
		db.openDataBase();
		Cursor c = db.getExpiredDate();
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				startdate = c.getString(0).toString();
			}
		}
		if (c != null) {
			c.close();
		}
		currentdate = getCurrentDate();

		// The expiry row must exist; without it startdate stays null.
		if (startdate.equals("NILL")) {
			days = 1;
			db.updateExpiredDate(currentdate);
		} else {
			GregorianCalendar cal1 = new GregorianCalendar();
			GregorianCalendar cal2 = new GregorianCalendar();
			String[] from = startdate.split("[-]");
			String[] to = currentdate.split("[-]");

			cal1.set(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1, Integer.parseInt(from[2]));
			cal2.set(Integer.parseInt(to[0]), Integer.parseInt(to[1]) - 1, Integer.parseInt(to[2]));
			// Both calendars keep the current time of day, so the difference divided by one day
			// gives whole days between the dates, and adding 1 counts the start day itself.
			days = (int) ((cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000 * 60 * 60 * 24)) + 1;
		}
		// A negative count only happens when the stored date lies two or more days after today. It
		// is replaced by 8, so the method returns -1, the same as seven days after the start.
		if (days < 0) {
			days = 8;
		}
		days = 7 - days;

		db.close();
		return days;

	}

	/**
	 * Reads the preference key "RateApplication", which stays false until setRateApplicationToTrue
	 * stores true.
	 */
	public boolean getRateApplication(Context cxt) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
		boolean status = prefs.getBoolean("RateApplication", false);
		return status;
	}

	public void setRateApplicationToTrue(Context cxt) {

		PreferenceManager.getDefaultSharedPreferences(cxt).edit().putBoolean("RateApplication", true).commit();
	}

	/**
	 * Returns the entry threshold for the rating prompt: 5 until something is stored, and
	 * updateRateEntries raises it by 3 on each call.
	 */
	public int getRateEntries(Context cxt) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
		int entries = prefs.getInt("RateEntries", 5);
		return entries;
	}

	/**
	 * Returns true only when rating has not been recorded and the combined count of bill, income
	 * and expense rows exceeds the stored threshold. For example, with a threshold of 5, three
	 * bills, two incomes and one expense give 6 > 5, so true; after one updateRateEntries the
	 * threshold is 8 and the same data gives false.
	 */
	public boolean showRateApplicationDialog(Context cxt) {
		boolean ratestatus = getRateApplication(cxt);
		if (!ratestatus) {
			// show the dialog once the total number of entries exceeds the stored threshold
			DBAdapt db = new DBAdapt(cxt);
			try {
				db.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			db.openDataBase();

			// The fixed, very wide date bounds make these range queries count every row whose date
			// lies inside them.
			Cursor cursor1 = db.getBillsDates("2000-01-01", "3000-01-01");

			Cursor cursor2 = db.getIncome("2000-01-01", "3000-01-01");

			Cursor cursor3 = db.getExpenseDates("2000-01-01", "3000-01-01");

			int total = cursor1.getCount() + cursor2.getCount() + cursor3.getCount();

			if (cursor1 != null) {
				cursor1.close();
			}

			if (cursor2 != null) {
				cursor2.close();
			}

			if (cursor3 != null) {
				cursor3.close();
			}

			db.close();
			if (total > getRateEntries(cxt)) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	protected void updateRateEntries(Context cxt) {
		int entries = getRateEntries(cxt) + 3;
		PreferenceManager.getDefaultSharedPreferences(cxt).edit().putInt("RateEntries", entries).commit();
	}

	/**
	 * Returns column 0 for the category, with the last row winning, or "cate_transfer" when the
	 * name matches nothing.
	 */
	public String getMainCategoryColor(Context cxt, String catname) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getMainCategoryColor(catname);
		String st = "cate_transfer";
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					st = cursor.getString(0).toString();
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return st;
	}

	/**
	 * Looks up the subcategory color the same way, falling back to the fixed hex color literal.
	 */
	public String getSubCategoryColor(Context cxt, String catname, String subcatname) {
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getSubCategoryColor(catname, subcatname);
		String st = "#D8AE44";
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					st = cursor.getString(0).toString();
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return st;
	}

	/**
	 * Looks up by subcategory name alone, falling back to "cate_transfer" like the main-category
	 * lookup.
	 */
	public String getSubCategoryColorForSearch(Context cxt, String subcatname) {

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getSubCategoryColorForSearch(subcatname);
		String st = "cate_transfer";
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					st = cursor.getString(0).toString();
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return st;

	}

	/**
	 * Resolves a drawable by name in this package, decodes it and scales it to 120 by 120.
	 * getIdentifier returns 0 for an unknown name, so name must be an existing drawable.
	 */
	public Drawable getCatImage(Context cxt, String name) {
		String uri = "drawable/" + name;
		int imageResource = cxt.getResources().getIdentifier(uri, null, cxt.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(cxt.getResources(), imageResource);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
		BitmapDrawable bmd1 = new BitmapDrawable(resizedBitmap);
		return bmd1;
	}

	/**
	 * Reads the preference key "InAppPurchased", which is false when never written.
	 */
	public boolean fullversionCheck(Context cxt) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
		boolean status = prefs.getBoolean("InAppPurchased", false);
		return status;
	}

	/**
	 * Returns true when the lookup by name, type, balance and currency finds at least one row; the
	 * loop only repeats the same assignment.
	 */
	public Boolean checkAccountExist(Context cxt, String actname, String acttype, String actbal, String actcurr) {
		Boolean exist = false;
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getAccountIdByNameByType(actname, acttype, actbal, actcurr);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					exist = true;

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return exist;
	}

	/**
	 * Returns true when any expense matches the category, subcategory, date, amount, currency and
	 * account.
	 */
	public Boolean checkExpense(Context cxt, String cat, String subcat, String date, String amount, String currency, String account) {
		Boolean exist = false;
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getExpenseIdByPayeeAndCatAndDateAndAmountAndAccount(cat, subcat, date, amount, currency, account);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					exist = true;
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return exist;
	}

	/**
	 * Returns true when any income matches all six given fields.
	 */
	public Boolean checkIncome(Context cxt, String cat, String subcat, String date, String amount, String curr, String account) {
		Boolean exist = false;

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cursor = db.getIncomeIdByCatAndDateAndAmountAndAccount(cat, subcat, date, amount, curr, account);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					exist = true;
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return exist;
	}

	/**
	 * Returns true when any transfer matches the date, both accounts and the amount.
	 */
	public Boolean checkTransfer(Context cxt, String date, String fromact, String toact, String amount) {

		Boolean exist = false;

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		Cursor cursor = db.getTransferIdByDateAndAmountAndAccounts(date, fromact, toact, amount);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					exist = true;

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return exist;
	}

	/**
	 * Returns true when a category with the given name exists.
	 */
	public Boolean checkCategory(Context cxt, String cat) {
		Boolean exist = false;
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getCategoryIdByName(cat);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {

					exist = true;

				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return exist;
	}

	/**
	 * Returns true when a payee with the given name and type exists.
	 */
	public Boolean checkPayee(Context cxt, String name, String type) {
		Boolean exist = false;
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getPayeeIdByName(name, type);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					exist = true;
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return exist;
	}

	/**
	 * Returns true when the subcategory exists under the given category.
	 */
	public Boolean checkSubCategory(Context cxt, String cat, String subcat) {
		Boolean exist = false;

		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cursor = db.getSubCategoryIdByName(cat, subcat);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					exist = true;
				} while (cursor.moveToNext());
			}

		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();
		return exist;
	}

	/**
	 * Thin write wrapper: it opens a connection, passes every argument unchanged to
	 * DBAdapt.addAccount and closes the connection. The add methods below follow the same pattern.
	 */
	public void addAccount(Context cxt, String Icon, String Receipt, String Name, String Type, String Bal, String Date, String Curr, String Status,
			String Payment, String Addtotal, String AddBudget, String AddIncomeBudget, String AddFuturetransactions, String Notes) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.addAccount(Icon, Receipt, Name, Type, Bal, Date, Curr, Status, Payment, Addtotal, AddBudget, AddIncomeBudget, AddFuturetransactions, Notes);
		db.close();
	}

	public void addIncome(Context cxt, String cat, String subcat, String catimg, String receipt, String date, String amount, String currency,
			String account, String payee, String paymentmethod, String paymentstatus, String tags, String Notes, String recid) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.addIncome(cat, subcat, catimg, receipt, date, amount, currency, account, payee, paymentmethod, paymentstatus, tags, Notes, recid);
		db.close();
	}

	public void addExpense(Context cxt, String cat, String subcat, String catimg, String receipt, String date, String amount, String currency,
			String account, String payee, String paymentmethod, String paymentstatus, String tags, String Notes, String recid) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.addExpense(cat, subcat, catimg, receipt, date, amount, currency, account, payee, paymentmethod, paymentstatus, tags, Notes, recid);
		db.close();
	}

	public void addTransfer(Context cxt, String date, String receipts, String fromAccount, String toAccount, String fromAmount, String toAmount,
			String fromcurr, String tocurr, String status, String method, String notes, String recid) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.addAccountTransfer(date, receipts, fromAccount, toAccount, fromAmount, toAmount, fromcurr, tocurr, status, method, notes, recid);
		db.close();
	}

	public void addPayee(Context cxt, String Name, String Accountno, String Phoneno, String Website, String type, String Notes) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.addPayee(Name, Accountno, Phoneno, Website, type, Notes);
		db.close();
	}

	public void addCategory(Context cxt, String cat, String img) {

		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.addCategory(cat, img);
		db.close();
	}

	public void addSubCategory(Context cxt, String cat, String subcat, String img) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		db.addSubCategory(cat, subcat, img);
		db.close();
	}

	/**
	 * Reads the "AppTheme" preference, which defaults to the holo label. The literal "Light" or
	 * the localized light label selects the light color; anything else selects the holo color.
	 * Context.getColor(int) needs API level 23.
	 */
	public int getBackColor(Context cxt) {

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
		String theme = pref.getString("AppTheme", cxt.getResources().getString(R.string.holo));
		int backColor;
		if (theme.equals("Light") || theme.equals(cxt.getResources().getString(R.string.light))) {
			backColor = cxt.getColor(R.color.lightbackground_color);
		} else {
			backColor = cxt.getColor(R.color.holobackground_color);
		}
		return backColor;
	}

	/**
	 * Returns the bottom-bar color, using the same theme test as getBackColor.
	 */
	public int getBottomColor(Context cxt) {

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
		String theme = pref.getString("AppTheme", cxt.getResources().getString(R.string.holo));
		int backColor;
		if (theme.equals("Light") || theme.equals(cxt.getResources().getString(R.string.light))) {
			backColor = cxt.getColor(R.color.lightbottom_color);
		} else {
			backColor = cxt.getColor(R.color.holobottom_color);
		}
		return backColor;
	}

	/**
	 * Maps the stored theme to a Sherlock style id, using the same light test as the color
	 * getters.
	 */
	public int getAppTheme(Context cxt) {

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
		String theme = pref.getString("AppTheme", cxt.getResources().getString(R.string.holo));
		return getThemeIntValue(theme, cxt);
	}

	private int getThemeIntValue(String theme, Context cxt) {
		int code;
		if (theme.equals("Light") || theme.equals(cxt.getResources().getString(R.string.light))) {
			code = R.style.Theme_Sherlock_Light_NoActionBar;
		} else {
			code = R.style.Theme_Sherlock_NoActionBar;
		}
		return code;
	}

	/**
	 * Stores the theme only when it is "Light", "Holo" or one of their localized labels. Any other
	 * value is ignored and the previous setting stays.
	 */
	public void setDefaultAppTheme(Context cxt, String theme) {
		if (theme.equals("Light") || theme.equals(cxt.getResources().getString(R.string.light))) {
			PreferenceManager.getDefaultSharedPreferences(cxt).edit().putString("AppTheme", theme).commit();
		} else if (theme.equals("Holo") || theme.equals(cxt.getResources().getString(R.string.holo))) {
			PreferenceManager.getDefaultSharedPreferences(cxt).edit().putString("AppTheme", theme).commit();
		}
	}

	/**
	 * Returns column 0 of the first password row, which is "NILL" after disablepassword; the row
	 * must exist.
	 */
	public String getPassword(Context cxt) {
		DBAdapt db = new DBAdapt(cxt);
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();
		Cursor cur = db.getPassword();
		cur.moveToFirst();
		String psswd = cur.getString(0).toString();

		if (cur != null) {
			cur.close();
		}

		db.close();
		return psswd;
	}

}
