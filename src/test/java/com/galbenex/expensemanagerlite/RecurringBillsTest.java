/*
 * Robolectric tests for recurring transfers, incomes and expenses, and for one-off and recurring
 * bills. Small helpers wrap Device. day() formats today plus n days the way the expected rows do,
 * date() sets the latest DatePickerDialog, account() adds an account from the hub, and payee()
 * adds and picks a payee. Most tests create items through the forms, then check Recurrents,
 * Expense, Bills and AccountTransfer rows. recurrencesFallenDueArePostedAtStart rewrites due dates
 * with SQL and calls d.start() so the start-up posting has to catch up.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Recurring transfers, incomes, expenses and bills, their posting at start, and the bills screens. */
@RunWith(RobolectricTestRunner.class)
public class RecurringBillsTest {
	private final Device d = new Device(new File("target/screens"), false);

	/** Today moved by days, as the app writes dates. */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		// %tF gives year-month-day with dashes, for example 2024-03-05, the form compared against
		// the date columns.
		return String.format("%tF", c);
	}
	/** Sets the date picker that field opens to today moved by days. */
	private Device date(String field, int days) {
		d.tap(field);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		return d.tap("OK");
	}

	/** On the hub: a new account, in the currency row that shows currency when one is given. */
	private Device account(String name, String currency) {
		d.tapIn("menu_add", "Accounts").type("account_editname", name);
		// With no currency tapped the account keeps the form's default, which the tests expect to
		// be USD.
		if (currency != null)
			d.tap(currency);
		return d.tap("account_save");
	}

	/** Adds a payee or payer through the list that field opens and picks it. */
	private Device payee(String field, String name) {
		d.tap(field).tap("payeeslist_add").type("addpayee_editpayeename", name).tap("addpayee_save");
		// The new payee is picked by tapping its name in the list. Device is returned so calls can
		// chain.
		return d.tap(name);
	}
	@Test
	public void recurringTransfer() {
		d.hub("1234");
		account("Cash", null);
		// Bank is in EUR, so the transfer goes from USD to EUR with different from and to amounts
		// (100 and 90).
		account("Bank", "EUR").tap("Accounts").tap("accounts_transferrecurent").tap("recurrlist_add");
		d.tap("addtransferrecurrent_editfromacct").tap("Cash").tap("addtransferrecurrent_edittoacct").tap("Bank");
		d.amount("addtransferrecurrent_editfromamount", "100");
		d.amount("addtransferrecurrent_edittoamount", "90").tap("addtransferrecurrent_moreoptions");
		d.type("addtransferrecurrent_editnotes", "rent: May").tap("addtransferrecurrent_save");
		// The list shows the direction and the from amount in the from currency; today's transfer is made.
		assertTrue(d.shows("Cash -> Bank\n- Monthly\n- $ 100\n"));
		assertEquals(Arrays.asList(day(0) + "|Cash|Bank|100|90|USD|EUR"), d.rows("select date, fromAccount, toAccount,"
				+ " fromAmount, toAmount, fromCurrency, toCurrency from AccountTransfer"));
		// Edit: the form shows each account on its side and the notes whole, and saving keeps them there.
		d.tap("Cash -> Bank");
		assertEquals("Cash", d.text("updatetransferrecurrent_editfromacct"));
		assertEquals("Bank", d.text("updatetransferrecurrent_edittoacct"));
		assertEquals("rent: May", d.text("updatetransferrecurrent_editnotes"));
		d.amount("updatetransferrecurrent_edittoamount", "95").tap("updatetransferrecurrent_save");
		// Recurrents stores the from account in account and the to account in payee, and the to
		// amount in toaccountamount.
		assertEquals(Arrays.asList("Cash|Bank|100|95|rent: May|USD|EUR"),
				d.rows("select account, payee, amount, toaccountamount, notes, currency, tocurrency from Recurrents"));
		// Delete takes the recurrence and its transfers from today on.
		d.tap("Cash -> Bank").tap("updatetransferrecurrent_delete").tap("Yes");
		// union all keeps every row, so any leftover recurrence or transfer makes the size
		// non-zero.
		assertEquals(0, d.rows("select rowId from Recurrents union all select rowId from AccountTransfer").size());
	}

	@Test
	public void recurringExpense() {
		d.hub("1234");
		account("Cash", null).tap("Expenses").tap("entries_recurrent").tap("recurrlist_add");
		d.tap("addentryrecurrent_editcat").tap("Home").tap("Internet").tap("addentryrecurrent_editaccount").tap("Cash");
		d.amount("addentryrecurrent_editbal", "45");
		payee("addentryrecurrent_editpayer", "Telco").tap("addentryrecurrent_moreoptions").tap("addentryrecurrent_edittags");
		d.check("checktags_listview", true).tap("tags_save").tap("addentryrecurrent_save");
		assertTrue(d.shows("Internet\n- Monthly\n- $ 45\n- Next due: "));
		// recid 1 ties the generated expense to recurrence row 1. Business is the tag that the
		// check call on the tags list leaves saved.
		assertEquals(Arrays.asList(day(0) + "|45|Telco|Cash|Business|1"),
				d.rows("select date, amount, payee, account, tags, recid from Expense where subCategory='Internet'"));
		// The generated expense is in the month list and the account's balance.
		d.tap("recurrlist_back");
		assertTrue(d.shows("Internet\n  - Telco Today"));
		d.tap("entries_back").tap("Accounts");
		// The account balance shows the outgoing 45 in parentheses.
		assertTrue(d.shows("Cash\n  - $ (45)"));
		// Edit the amount, then delete the recurrence with today's expense.
		d.tap("accounts_back").tap("Expenses").tap("entries_recurrent").tap("Internet");
		d.amount("updateentryrecurrent_editbal", "50").tap("updateentryrecurrent_save");
		assertEquals(Arrays.asList("50"), d.rows("select amount from Recurrents"));
		d.tap("Internet").tap("updateentryrecurrent_delete").tap("Yes");
		assertEquals(0, d.rows("select rowId from Recurrents union all select rowId from Expense").size());
	}

	@Test
	public void recurrencesFallenDueArePostedAtStart() {
		d.hub("1234");
		account("Cash", null).tap("Expenses").tap("entries_recurrent");
		for (String sub : new String[] {"Water", "Gas"}) {
			d.tap("recurrlist_add").tap("addentryrecurrent_editcat").tap("Home").tap(sub);
			// The expected rows below step one day at a time, so cycle position 0 is expected to
			// post daily.
			d.tap("addentryrecurrent_editaccount").tap("Cash").pick("addentryrecurrent_editrecurrentcycle", 0);
			d.amount("addentryrecurrent_editbal", "5").tap("addentryrecurrent_editcycledates");
			date("selectrecurrentdates_editendate", sub.equals("Gas") ? 1 : 30).tap("selectrecurrentdate_save").tap("addentryrecurrent_save");
		}
		// As if both were made days ago and the app not opened since; Gas ended three days ago.
		d.write("update Recurrents set startdate=?, nextdue=? where rowId=1", day(-2), day(-2));
		d.write("update Expense set date=? where recid='1'", day(-3));
		// Gas ends on its due date three days ago, so start posts only that day and marks the
		// recurrence Completed.
		d.write("update Recurrents set startdate=?, nextdue=?, enddate=? where rowId=2", day(-3), day(-3), day(-3));
		d.write("update Expense set date=? where recid='2'", day(-4));
		d.start();
		assertEquals(Arrays.asList("1|" + day(-3), "1|" + day(-2), "1|" + day(-1), "1|" + day(0), "2|" + day(-4), "2|" + day(-3)),
				d.rows("select recid, date from Expense order by recid, date"));
		assertEquals(Arrays.asList(day(1), "Completed"), d.rows("select nextdue from Recurrents order by rowId"));
		// A monthly recurrence from 31 January falls on each month's last day.
		d.write("delete from Expense");
		// Worked through for 2025, a non-leap year: 31 January gives 28 February, 31 March and 30
		// April, and the end date stops it there.
		d.write("update Recurrents set cycle='Monthly', startdate='2025-01-31', nextdue='2025-01-31', lastdue='2025-01-31', enddate='2025-04-30' where rowId=2");
		d.start();
		assertEquals(Arrays.asList("2025-01-31", "2025-02-28", "2025-03-31", "2025-04-30"), d.rows("select date from Expense where recid='2' order by date"));
	}

	@Test
	public void startDateChecksOfARecurrence() {
		d.hub("1234");
		account("Cash", null).tap("Incomes").tap("entries_recurrent").tap("recurrlist_add").tap("addentryrecurrent_save");
		assertTrue(d.read().startsWith("[toast] Please fill all fields"));
		d.tap("addentryrecurrent_editcat").tap("Personal").tap("Salary").tap("addentryrecurrent_editaccount").tap("Cash");
		d.amount("addentryrecurrent_editbal", "1000").tap("addentryrecurrent_editcycledates");
		// A start date of yesterday is refused with a toast.
		date("selectrecurrentdates_editstartdate", -1).tap("selectrecurrentdate_save").tap("addentryrecurrent_save");
		assertTrue(d.read().startsWith("[toast] Please select the cycle and start date"));
		// A start in ten days is saved, but nothing is due yet.
		d.tap("addentryrecurrent_editcycledates");
		// A future start is saved with nextdue equal to the start, and no income is posted yet.
		date("selectrecurrentdates_editstartdate", 10).tap("selectrecurrentdate_save").tap("addentryrecurrent_save");
		assertEquals(Arrays.asList(day(10)), d.rows("select nextdue from Recurrents"));
		assertEquals(0, d.rows("select * from Income").size());
	}

	@Test
	public void billsList() {
		d.hub("1234");
		account("Bank", "EUR").tap("Bills").tap("bills_add");
		d.tap("addbills_editcat").tap("Home").tap("Electricity");
		payee("addbills_editaddpayee", "PowerCo");
		d.amount("addbills_editamount", "75").tap("addbill_save").tap("bills_add").tap("addbiills_Income");
		payee("addbills_editaddpayee", "Boss");
		d.amount("addbills_editamount", "500").tap("addbill_save").tap("bills_add").tap("addbills_Transfer");
		d.tap("addbills_editaddpayee").tap("Bank");
		Calendar next = Calendar.getInstance();
		// 40 minus today's day of month lands on day 40 of this month, which is the 9th to 12th of
		// next month. The transfer bill therefore always falls next month.
		date("addbills_editdate", 40 - next.get(Calendar.DATE));
		d.amount("addbills_editamount", "30").tap("addbill_save");
		// By status, then by type, with the month's total (incomes less the rest).
		assertTrue(d.shows("# Unpaid\n#  575\n  - PowerCo\n"));
		assertTrue(d.shows("  - Boss\n"));
		assertEquals(" 425", d.text("thismonth_billamount"));
		d.tap("bytype");
		assertTrue(d.shows("# Expense\n#  75\n  - PowerCo\n"));
		assertTrue(d.shows("# Income\n#  500\n  - Boss\n"));
		d.tap("bills_nextmonth");
		assertTrue(d.shows("# Transfer\n#  30\n  - Bank\n"));
		assertEquals(" (30)", d.text("thismonth_billamount"));
		d.tap("bills_previousmonth").tap("PowerCo");
		assertEquals("UpdateBill", d.top().getClass().getSimpleName());
	}

	@Test
	public void addBill() {
		d.hub("1234").tapIn("menu_add", "Bills").tap("addbill_save");
		assertTrue(d.read().startsWith("[toast] Please fill all fields"));
		d.tap("addbills_editcat").tap("Home").tap("Electricity");
		payee("addbills_editaddpayee", "PowerCo");
		d.amount("addbills_editamount", "75");
		date("addbills_editdate", 5).type("addbills_editnotes", "meter").tap("addbill_save");
		// PaidMethod holds the payment status, and recid 0 marks a bill not made by a recurrence.
		assertEquals(Arrays.asList("Expense|PowerCo|Home|Electricity|75|" + day(5) + "|Unpaid|meter|0"), d.rows("select billType, payee,"
				+ " category, subCategory, billAmount, billDueOn, PaidMethod, notes, recid from Bills"));
	}

	@Test
	public void editAndDeleteBill() {
		d.hub("1234");
		account("Cash", null);
		account("Bank", "EUR").tap("Bills").tap("bills_add").tap("addbills_Transfer").tap("addbills_editaddpayee").tap("Bank");
		d.amount("addbills_editamount", "75").tap("addbill_save").tap("Bank");
		assertEquals("Make Payment", d.text("updatebills_paynow"));
		// Another account brings its currency along.
		d.tap("updatebills_editaddpayee").tap("Cash");
		d.amount("updatebills_editamount", "80").type("updatebills_editnotes", "late").tap("updatebill_save");
		assertEquals(Arrays.asList("Cash|80|late|Unpaid|USD"), d.rows("select payee, billAmount, notes, PaidMethod, accountcurrency from Bills"));
		// Answering No keeps the bill; only the second delete, confirmed with Yes, removes it.
		d.tap("Cash").tap("updatebill_delete").tap("No").tap("updatebill_delete").tap("Yes");
		assertEquals(Collections.emptyList(), d.rows("select * from Bills"));
		assertEquals("Bills", d.top().getClass().getSimpleName());
	}

	@Test
	public void recurringBills() {
		d.hub("1234").tap("Bills").tap("bills_recurrent").tap("recurrlist_add");
		d.tap("addbillrecurrents_editcat").tap("Home").tap("Water");
		d.amount("addbillrecurrents_editamount", "42");
		payee("addbillrecurrents_editaddpayee", "WaterCo").tap("addbillrecurrents_editdate");
		date("selectrecurrentdates_editstartdate", 2);
		// The start is two days ahead and the end 65 days ahead. Bills fall on days 2, about 32
		// and 61 to 64; a fourth would be past 90, so three are expected.
		date("selectrecurrentdates_editendate", 65).tap("selectrecurrentdates_addnow").tap("selectrecurrentdate_save");
		d.tap("addbillrecurr_save");
		// Added now: one unpaid bill a month up to the end date; the list shows the category's icon.
		assertEquals(3, d.rows("select * from Bills where payee='WaterCo' and billAmount='42' and recid='1'").size());
		ListView list = d.view("recurrent_listview");
		ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.recurrentlist_catimage);
		// Home/Water shows the cate12 icon in the recurrence list.
		assertEquals(R.drawable.cate12, shadowOf(icon.getDrawable()).getCreatedFromResId());
		d.tap("WaterCo");
		d.amount("updatebillrecurrents_editamount", "48").tap("updatebillrecurr_save");
		// Editing the recurrence changes the amount on all three of its bills.
		assertEquals(3, d.rows("select * from Bills where billAmount='48' and recid='1'").size());
		d.tap("WaterCo").tap("updatebillrecurr_delete").tap("Yes");
		assertEquals(0, d.rows("select rowId from Recurrents union all select rowId from Bills").size());
	}
}
