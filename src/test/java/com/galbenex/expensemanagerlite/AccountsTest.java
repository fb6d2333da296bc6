/*
 * Walks the account screens as a user would, through the one Device field: it taps, types and
 * picks, then checks the screen text and the rows left in the app's SQLite tables. Most tests
 * start with twoAccounts, so Cash begins at USD 150 and Euro Bank at EUR 200. Every later figure
 * is those amounts moved by the transfers and entries the test adds. account, transfer and
 * transferBill return the Device, so further taps carry on from whatever screen saving leaves.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private final Device d = new Device(new File("target/screens"), false);
	/** Sets the date picker the field opens to day 1 of the month monthsBack before this one. */
	private Device date(String field, int monthsBack) {
		d.tap(field);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based like the picker's month argument, so it passes through
		// unchanged. Day 1 exists in every month, so stepping back never asks for a day the target
		// month lacks.
		c.add(Calendar.MONTH, -monthsBack);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		return d.tap("OK");
	}

	/** The first run, then on Accounts: Cash (USD 150) and Euro Bank (EUR 200). */
	private void twoAccounts() {
		d.hub("1234").tap("Accounts");
		account("Cash", "USD", "150");
		account("Euro Bank", "EUR", "200");
	}

	/** On Accounts: Add, name, currency and opening balance, then OK. */
	private Device account(String name, String currency, String balance) {
		d.tap("Add").type("account_editname", name).tap(currency);
		return d.amount("account_editbalance", balance).tap("account_save");
	}

	/** On Accounts: Transfer, both accounts and amounts, dated day 1 of a month monthsBack before this one, then OK. */
	private Device transfer(String from, String to, String fromKeys, String toKeys, int monthsBack) {
		d.tap("Transfer").tap("transfer_editfromacct").tap(from).tap("transfer_edittoacct").tap(to);
		d.amount("transfer_editfromamount", fromKeys);
		// Both amounts are entered separately because the app checks them against each other. As
		// transferRules and transferPaysTransferBill show, they must be equal for one currency and
		// differ for two.
		d.amount("transfer_edittoamount", toKeys);
		return date("transfer_editdate", monthsBack).tap("transfer_save");
	}

	/** On Bills: a transfer bill of 30 to the account, then OK. */
	private Device transferBill(String to) {
		d.tap("Bills").tap("Add").tap("addbills_Transfer").tap("addbills_editaddpayee").tap(to);
		return d.amount("addbills_editamount", "30").tap("addbill_save");
	}

	/** Asserts that what the user sees now (the last toast included) holds each part. */
	private void shows(String... parts) {
		String seen = d.read();
		for (String part : parts)
			assertTrue(part + " not in\n" + seen, seen.contains(part));
	}

	@Test
	public void accountsListGroupsByCurrencyWithTotals() {
		twoAccounts();
		// Card is added by hand rather than through account because it also unticks
		// account_addintotal before saving.
		d.tap("Add").type("account_editname", "Card").check("account_addintotal", false);
		d.amount("account_editbalance", "50").tap("account_save");
		// 50 leaves Cash and 45 reaches Euro Bank: 150 - 50 = 100 and 200 + 45 = 245.
		transfer("Cash", "Euro Bank", "50", "45", 0);
		// Card is listed with its balance but left out of the USD total.
		shows("USD Accounts\n# $ 100\n  - Cash\n  - $ 100\n  - Card\n  - $ 50\n", "EUR Accounts\n# € 245\n  - Euro Bank\n  - € 245\n");
	}

	@Test
	public void statementByMonthWithRunningBalance() {
		twoAccounts();
		// One month back: Cash ends that month at 150 - 50 = 100, so this month's statement opens
		// at $ 100.
		transfer("Cash", "Euro Bank", "50", "45", 1);
		// This month 25 comes in from Euro Bank and the Electricity expense takes 30 out: 100 + 25
		// - 30 = 95 closing.
		transfer("Euro Bank", "Cash", "20", "25", 0);
		d.back().tapIn("menu_add", "Expenses").tap("entry_editcat").tap("Home").tap("Electricity");
		d.amount("entry_editamount", "30").tap("entry_editaccount").tap("Cash").tap("entry_save");
		d.tap("Accounts").tap("Cash");
		assertEquals(Arrays.asList("$ 100", "$ 25", "$ 30", "$ 95"), Arrays.asList(d.text("accountdetails_startbalance"),
				d.text("accountdetails_FundsIn"), d.text("accountdetails_FundsOut"), d.text("accountdetails_closeBal")));
		// Each statement row is followed by its amount and the running balance after it.
		// Electricity's $ 30 leaves $ 95, and an incoming transfer reads '<-' before the other
		// account.
		shows("- Electricity\n- Today, ", "- $ 30\n- $ 95\n- Transfer<- Euro Bank\n");
		d.tap("Electricity");
		assertEquals("UpdateExpense", d.top().getClass().getSimpleName());
		// Last month's statement opened at the $ 150 starting balance and closed at $ 100 after
		// the 50 sent.
		d.back().tap("Prev");
		assertEquals(Arrays.asList("$ 150", "$ 100"), Arrays.asList(d.text("accountdetails_startbalance"), d.text("accountdetails_closeBal")));
		d.tap("Transfer-> Euro Bank");
		shows("Update Transfer", "€ 45");
		d.back().tap("Edit");
		assertEquals("Cash", d.text("account_editname"));
	}

	@Test
	public void addAccountWithAllFields() {
		d.hub("1234").tapIn("menu_add", "Accounts").type("account_editname", "Cash").type("account_edittype", "Wallet");
		d.amount("account_editbalance", "150.5").tap("EUR").pick("account_editstatus", 2);
		date("account_editdate", 2).check("account_addinbudget", false).type("account_editnotes", "daily");
		d.tap("account_editicon").pick("catimg_gridview", 5).tap("catimg_save").tap("account_save");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -2);
		// Expects one row, with the selected fields joined by '|'. accountDate is day 1 of the
		// month two back, as set through date. Of the three budget/total flags only addinbudget
		// reads No, since only it was unticked.
		assertEquals(Arrays.asList(String.format("Cash|Wallet|150.5|EUR|Cleared|Cash|daily|Yes|No|Yes|%tY-%<tm-01|cate6|Yes", c)),
				d.rows("select accountName, accountType, accountBalance, currency, defaultstatus, defaultpayment, notes, addintotal,"
						+ " addinbudget, addincomeinbudget, accountDate, icon, addfuturetransactions from Accounts"));
		d.tap("Accounts");
		shows("EUR Accounts\n# € 150.5\n  - Cash\n  - Wallet\n");
		// A colon in a name or type is only text: the list shows it and Edit loads it.
		d.tap("Add").type("account_editname", "Home: Cash").type("account_edittype", "a:b").tap("account_save");
		shows("  - Home: Cash\n  - a:b\n");
		d.tap("Home: Cash").tap("Edit");
		assertEquals(Arrays.asList("Home: Cash", "a:b"), Arrays.asList(d.text("account_editname"), d.text("account_edittype")));
	}

	@Test
	public void renameReachesEntriesBillsTransfersAndDeleteTakesThem() {
		twoAccounts();
		transfer("Cash", "Euro Bank", "50", "45", 0).back().tapIn("menu_add", "Expenses").tap("entry_editcat").tap("Home").tap("Electricity");
		d.amount("entry_editamount", "30").tap("entry_editaccount").tap("Cash").tap("entry_save");
		transferBill("Cash").back().tap("Accounts").tap("Cash").tap("Edit").type("account_editname", "Purse").tap("account_save");
		// Each subselect reads the single row of its table. The joined row shows the new name
		// reached the transfer's FromAccount, the expense's account and the bill's payee, while
		// ToAccount keeps Euro Bank.
		assertEquals(Arrays.asList("Purse|Euro Bank|Purse|Purse"), d.rows("select FromAccount, ToAccount, (select account from Expense),"
				+ " (select payee from Bills) from AccountTransfer"));
		// Deleting the account also deletes its transfers and expenses, so only Euro Bank remains
		// and both counts are 0.
		d.tap("Purse").tap("Edit").tap("Delete").tap("Yes");
		assertEquals(Arrays.asList("Euro Bank|0|0"), d.rows("select group_concat(accountName), (select count(*) from AccountTransfer),"
				+ " (select count(*) from Expense) from Accounts"));
		shows("EUR Accounts\n# € 200\n");
	}

	@Test
	public void transferPaysTransferBill() {
		twoAccounts();
		d.back();
		transferBill("Euro Bank").tap("Euro Bank").tap("updatebills_paynow").tap("transfer_editfromacct").tap("Cash").tap("transfer_save");
		// USD 30 to EUR 30 is refused: two currencies cannot have the same amount.
		shows("different currencies cannot have the same amount");
		d.amount("transfer_edittoamount", "27").tap("transfer_save");
		assertEquals(Arrays.asList("1|Cash|Euro Bank|30|27|USD|EUR"), d.rows("select rowId, FromAccount, ToAccount, FromAmount, ToAmount,"
				+ " FromCurrency, ToCurrency from AccountTransfer"));
		// Paying marks the bill Paid and links it through expbillrowid to transfer row 1, with
		// Cash as the paying account.
		assertEquals(Arrays.asList("Paid|1|Cash"), d.rows("select PaidMethod, expbillrowid, accountPaidFrom from Bills"));
	}

	@Test
	public void editAndDeleteTransfer() {
		twoAccounts();
		transfer("Cash", "Euro Bank", "50", "45", 0).tap("Euro Bank").tap("Transfer<- Cash");
		d.amount("transfer_edittoamount", "40").type("transfer_editnotes", "rent").tap("transfer_save");
		assertEquals(Arrays.asList("50|40|rent"), d.rows("select FromAmount, ToAmount, notes from AccountTransfer"));
		// Euro Bank is now 200 + 40 = 240, since the received amount dropped from 45 to 40 while
		// the sent 50 stayed.
		assertEquals("€ 240", d.text("accountdetails_closeBal"));
		d.tap("Transfer<- Cash").tap("transfer_delete").tap("Yes");
		assertEquals("€ 200", d.text("accountdetails_closeBal"));
		assertEquals(0, d.rows("select * from AccountTransfer").size());
	}

	@Test
	public void balanceChart() {
		twoAccounts();
		transfer("Cash", "Euro Bank", "50", "45", 0).tap("Cash").tap("Chart");
		LineView line = d.view("line_view");
		String month = d.text("monthlystat_accountdetails__monthname");
		assertTrue(month + " " + line.getWidth(), line.getWidth() > 0 && line.getHeight() > 0);
		d.tap("Prev");
		assertTrue(!month.equals(d.text("monthlystat_accountdetails__monthname")));
	}

	@Test
	public void transferRules() {
		twoAccounts();
		account("Card", "USD", "50");
		d.tap("Transfer").tap("transfer_editfromacct").tap("Cash").tap("transfer_edittoacct").tap("Cash").tap("transfer_save");
		shows("From and To accounts cannot be the same");
		d.tap("transfer_edittoacct").tap("Card");
		// Only the from amount is set, so the two USD amounts differ. Saving is refused and no
		// transfer row is written.
		d.amount("transfer_editfromamount", "50").tap("transfer_save");
		shows("same currency must have the same amount");
		assertEquals(0, d.rows("select * from AccountTransfer").size());
		d.amount("transfer_edittoamount", "50").tap("transfer_save");
		// With 50 on both sides, Cash is 150 - 50 = 100 and Card 50 + 50 = 100. Both count in the
		// USD total of 200.
		shows("USD Accounts\n# $ 200\n  - Cash\n  - $ 100\n  - Card\n  - $ 100\n");
	}
}
