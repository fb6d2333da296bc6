package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Expenses and incomes by month, adding, editing and deleting them, paying a bill, the calculator. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
	private final Device d = new Device(new File("target/screens"), false);
	/** The first run, then one account "Cash" holding 500, back on the hub. */
	private void hubWithCash() {
		d.hub("1234").tapIn("menu_add", "Accounts").type("account_editname", "Cash");
		d.amount("account_editbalance", "500").tap("account_save");
	}

	/** On an entry screen: category, amount and the account Cash, then OK. */
	private Device entry(String cat, String subcat, String keys) {
		d.tap("entry_editcat").tap(cat).tap(subcat);
		return d.amount("entry_editamount", keys).tap("entry_editaccount").tap("Cash").tap("entry_save");
	}

	@Test
	public void expensesByMonth() {
		hubWithCash();
		d.tapIn("menu_add", "Expenses");
		entry("Home", "Groceries", "12.5×4=");
		// The second expense is dated a month back with the date picker.
		d.tap("Expenses").tap("entries_add").tap("entry_editdate");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		d.tap("OK");
		entry("Transport", "Fuel", "30");
		assertTrue(d.shows("Groceries"));
		assertFalse(d.shows("Fuel"));
		assertEquals("$ 50", d.text("entries_totalamount"));
		d.tap("Prev");
		assertTrue(d.shows("Fuel"));
		assertEquals("$ 30", d.text("entries_totalamount"));
		assertEquals(Arrays.asList("Groceries|50|Cash", "Fuel|30|Cash"), d.rows("select subCategory, amount, account from Expense"));
		d.back().tap("Accounts");
		assertTrue(d.shows("$ 420"));
	}

	@Test
	public void incomesByMonth() {
		hubWithCash();
		d.tap("Incomes").tap("entries_add");
		entry("Personal", "Salary", "1000");
		assertTrue(d.shows("Salary"));
		assertEquals("$ 1,000", d.text("entries_totalamount"));
		assertEquals(Arrays.asList("Salary|1000|Cash|USD"), d.rows("select subCategory, amount, account, currency from Income"));
		d.back().tap("Accounts");
		assertTrue(d.shows("$ 1,500"));
	}

	@Test
	public void editAndDeleteExpense() {
		hubWithCash();
		// Notes may hold the colon that separates the fields the edit screen reads.
		d.tapIn("menu_add", "Expenses").type("entry_editnotes", "taxi at 10:30");
		entry("Transport", "Fuel", "30");
		d.tapIn("menu_add", "Expenses");
		entry("Home", "Groceries", "50");
		d.tap("Expenses").tap("Fuel");
		d.amount("entry_editamount", "40").tap("entry_save");
		d.tap("Groceries").tap("entry_delete").tap("Yes");
		assertEquals("$ 40", d.text("entries_totalamount"));
		assertEquals(Arrays.asList("Fuel|40|taxi at 10:30|0"), d.rows("select subCategory, amount, notes, recid from Expense"));
		d.back().tap("Accounts");
		assertTrue(d.shows("$ 460"));
		d.back().tap("(Expenses)");
		assertTrue(d.shows("Exp: $ 40"));
	}

	@Test
	public void payBillThenViewAndDeletePayment() {
		hubWithCash();
		d.tap("Bills").tap("bills_add").tap("addbills_editcat").tap("Home").tap("Electricity");
		d.amount("addbills_editamount", "75").tap("addbills_editaddpayee").tap("payeeslist_add");
		d.type("addpayee_editpayeename", "PowerCo").tap("addpayee_save").tap("PowerCo");
		d.type("addbills_editnotes", "december").tap("addbill_save");
		// Make payment: the bill's category, amount, payee and notes fill the expense form.
		d.tap("PowerCo").tap("updatebills_paynow").tap("entry_editaccount").tap("Cash").tap("entry_save");
		String expense = d.rows("select rowId from Expense where subCategory='Electricity' and amount='75'"
				+ " and payee='PowerCo' and notes='december'").get(0);
		assertEquals(Arrays.asList("Paid|" + expense + "|Cash"), d.rows("select PaidMethod, expbillrowid, accountPaidFrom from Bills"));
		// View payment opens the expense.
		d.tap("PowerCo").tap("updatebills_paynow");
		assertEquals("$ 75", d.text("entry_editamount"));
		// Saving the paid bill keeps it paid by that expense.
		d.tap("entry_back").tap("PowerCo").tap("updatebill_save");
		assertEquals(Arrays.asList("Paid|" + expense), d.rows("select PaidMethod, expbillrowid from Bills"));
		// After a bill was opened, the hub's "+" still opens an empty expense form.
		d.back().tapIn("menu_add", "Expenses");
		assertEquals("", d.text("entry_editcat"));
		assertEquals("$ 0", d.text("entry_editamount"));
		// Deleting the payment from the expense list leaves the bill unpaid.
		d.tap("entry_back").tap("Expenses").tap("Electricity").tap("entry_delete").tap("Yes");
		assertEquals(Arrays.asList("Unpaid|0"), d.rows("select PaidMethod, expbillrowid from Bills"));
		assertEquals(0, d.rows("select * from Expense").size());
	}

	@Test
	public void missingAccountOrCategoryIsRefused() {
		d.hub("1234").tapIn("menu_add", "Expenses").tap("entry_save");
		assertTrue(d.read().startsWith("[toast] Please fill all fields"));
		d.tap("entry_editcat").tap("Home").tap("Water");
		d.amount("entry_editamount", "9").tap("entry_save");
		assertTrue(d.read().startsWith("[toast] Please fill all fields"));
		assertEquals(0, d.rows("select * from Expense").size());
		assertEquals("AddExpense", d.top().getClass().getSimpleName());
	}

	@Test
	public void calculator() {
		d.hub("1234").tap("Calculator");
		for (String key : new String[] {"1", "2", ".", "5", "×", "4", "="})
			d.tap(key);
		assertEquals("50", d.text("inputview"));
		d.tap("MS").tap("C");
		assertEquals("M = 50", d.text("txtMemory"));
		assertEquals("0", d.text("inputview"));
		d.tap("MR").tap("%").tap("±");
		assertEquals("-0.5", d.text("inputview"));
		d.tap("M+");
		assertEquals("M = 49.5", d.text("txtMemory"));
		d.tap("7").tap("-").tap("2").tap("÷");
		assertEquals("5", d.text("inputview"));
		d.tap("MC");
		assertEquals("", d.text("txtMemory"));
		// An operator after C, and ← on a one-digit negative number, leave 0.
		d.tap("5").tap("+").tap("C").tap("+").tap("5").tap("±").tap("←");
		assertEquals("0", d.text("inputview"));
	}

	/** Adding, editing and deleting an expense in a rolled-over budget period moves the rollover by the change. */
	@Test
	public void budgetRolloverFollowsEntries() {
		hubWithCash();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		d.write("insert into BudgetHistory (Category, SubCategory, Amount, FromDate, ToDate, rollover, rolloveramount, currency)"
				+ " values ('Transport', 'Fuel', '100', ?, ?, 'On', '100', 'USD')",
				String.format("%tY-%<tm-01", c), String.format("%tY-%<tm-28", c));
		d.write("update budget set rollover = 'On', rolloveramount = '100' where subcategory = 'Fuel'");
		d.tapIn("menu_add", "Expenses").tap("entry_editdate");
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 10);
		d.tap("OK");
		entry("Transport", "Fuel", "30");
		String rollovers = "select h.rolloveramount, b.rolloveramount from BudgetHistory h, budget b where b.subcategory = 'Fuel'";
		assertEquals(Arrays.asList("70.0|70.0"), d.rows(rollovers));
		d.tap("Expenses").tap("Prev").tap("Fuel");
		d.amount("entry_editamount", "40").tap("entry_save");
		assertEquals(Arrays.asList("60.0|60.0"), d.rows(rollovers));
		d.tap("Fuel").tap("entry_delete").tap("Yes");
		assertEquals(Arrays.asList("100.0|100.0"), d.rows(rollovers));
	}
}
