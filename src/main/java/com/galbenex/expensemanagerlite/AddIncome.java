package com.galbenex.expensemanagerlite;

/** Screen for adding one income: the AddExpense form on the addincome layout and the Income table. */
public class AddIncome extends AddExpense {

	/** Set by UpdateBill before "make payment" opens this screen; the lists and the hub clear it. */
	public static boolean AddIncomeFromBills = false;
}
