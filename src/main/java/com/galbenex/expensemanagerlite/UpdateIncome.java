package com.galbenex.expensemanagerlite;

/** Screen for editing or deleting one income: the UpdateExpense form on the updateincome layout. */
public class UpdateIncome extends UpdateExpense {

	/** Set by UpdateBill before "view payment" opens this screen; the lists clear it. */
	public static boolean UpdateIncomefromBill = false;
}
