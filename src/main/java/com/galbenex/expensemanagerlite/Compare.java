/*
 * Orders date strings, or Insert records by getDate, parsed as yyyy-MM-dd with later dates first.
 * The static budgetdatecheck flag, shared by every instance, picks which element type is cast.
 */
package com.galbenex.expensemanagerlite;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Sorts dates newest first
 */
class Compare implements Comparator {

	static boolean budgetdatecheck = true;

	public int compare(Object d1, Object d2) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String date1;
		String date2;
		if (budgetdatecheck) {
			date1 = (String) d1;
			date2 = (String) d2;
		} else {

			date1 = ((Insert) d1).getDate();
			date2 = ((Insert) d2).getDate();

		}
		// parsing all the values

		Date done = null;
		Date dtwo = null;
		try {
			done = sdf.parse(date1);
			dtwo = sdf.parse(date2);
		} catch (Exception ex) {
		}

		// An earlier first date gives 1, placing it after the second.
		int value1 = done.compareTo(dtwo);
		if (value1 < 0) {
			value1 = 1;
		} else if (value1 > 0) {
			value1 = -1;
		}
		return value1;
	}

}
