/*
 * Writes one fixed set of accounts and entries straight through DBAdapt. Through the screens and
 * SQL it then checks the sums that budgets, statistics, reports, overview and search derive from
 * that set. All later figures come from hub(): USD spends 70 and earns 1,000 this month, 75 and
 * 200 last month, while EUR adds 7 and 300, which every USD total leaves out. Budget tests seed
 * periods that have ended and restart the app so the start-up roll-forward runs. Dates are built
 * by day and monthEnd relative to today, so the data stays current whenever the suite runs.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Budgets, statistics, reports, overview and search (D1..D8) and the budget roll-forward at the start (A2), run from
 * the hub on entries in several categories, this month and last month, in USD and EUR.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetsReportsTest {
	/** yyyy-MM-dd of day d (at most the month's last day, this month at most today), monthsBack months before this month. */
	static String day(int monthsBack, int d) {
		Calendar c = Calendar.getInstance();
		// This month's day may not pass today, so no entry lands in the future. Other months allow
		// up to 31, cut to the month's length below.
		int last = monthsBack == 0 ? c.get(Calendar.DAY_OF_MONTH) : 31;
		// The month is stepped from day 1, and the wanted day is set only afterwards, against the
		// target month's length.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -monthsBack);
		// E.g. monthsBack 1 and d 31 when last month is February give February 28, or 29 in a leap
		// year. monthsBack 0 and d 10 on the 4th give the 4th.
		c.set(Calendar.DAY_OF_MONTH, Math.min(Math.min(d, last), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return String.format("%tF", c);
	}

	/**
	 * The hub with two accounts and these entries. USD this month: Groceries 20.50 + 9.50, Dining Out 40, Salary
	 * 1000; USD last month: Fuel 60, Groceries 15, Investment 200; EUR this month: Groceries 7, Salary 300.
	 */
	static Device hub() {
		// The system property screens can change the screens folder.
		Device d = new Device(new File(System.getProperty("screens", "target/screens")), false).hub("1234");
		DBAdapt db = new DBAdapt(d.app());
		db.openDataBase();
		// The accounts Wallet (USD) and Euro (EUR), which the entries below name, are dated two
		// months back so they precede every entry.
		db.addAccount("cate5", "stub", "Wallet", "Cash", "100", day(2, 1), "USD", "Void", "Cash", "Yes", "Yes", "Yes", "Yes", "NILL");
		db.addAccount("cate6", "stub", "Euro", "Bank", "50", day(2, 1), "EUR", "Void", "Cash", "Yes", "Yes", "Yes", "Yes", "NILL");
		// Home/Groceries in USD this month: 20.50 + 9.50 = 30, the figure the budget, statistics
		// and search tests expect.
		expense(db, "Home", "Groceries", day(0, 3), "20.50", "USD", "");
		expense(db, "Home", "Groceries", day(0, 10), "9.50", "USD", "");
		expense(db, "Entertainment", "Dining Out", day(0, 5), "40", "USD", "Tag1");
		// Last month in USD: Fuel 60 + Groceries 15 = 75 spent.
		expense(db, "Transport", "Fuel", day(1, 12), "60", "USD", "");
		expense(db, "Home", "Groceries", day(1, 20), "15", "USD", "");
		// The EUR entries stay out of every USD sum asserted below.
		expense(db, "Home", "Groceries", day(0, 4), "7", "EUR", "");
		db.addIncome("Personal", "Salary", "cate9", "stub", day(0, 1), "1000", "USD", "Wallet", "P", "Cash", "Void", "", "NILL", "0");
		db.addIncome("Finance", "Investment", "cate14", "stub", day(1, 1), "200", "USD", "Wallet", "P", "Cash", "Void", "", "NILL", "0");
		db.addIncome("Personal", "Salary", "cate9", "stub", day(0, 2), "300", "EUR", "Euro", "P", "Cash", "Void", "", "NILL", "0");
		db.close();
		return d;
	}

	static String money(double amount) {
		// Uses the default locale's number format, so expected amounts are grouped as the app
		// shows them, e.g. 1000 as 1,000 under an English locale.
		return java.text.NumberFormat.getNumberInstance().format(amount);
	}

	static String monthEnd() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return String.format("%tF", c);
	}

	static void expense(DBAdapt db, String cat, String subcat, String date, String amount, String curr, String tags) {
		// The entry's account follows the currency: Wallet for USD, Euro for any other.
		db.addExpense(cat, subcat, "cate39", "stub", date, amount, curr, "USD".equals(curr) ? "Wallet" : "Euro", "P", "Cash", "Void", tags, "NILL", "0");
	}

	static Device amount(Device d, String field, String amount) {
		return d.tap(field).type("txtInput", amount).tap("calculator_save");
	}

	static Device date(Device d, String field, Calendar c) {
		// The picker's month is zero-based like Calendar.MONTH, so c's fields pass through
		// unchanged.
		d.tap(field);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		return d.tap("OK");
	}

	@Test
	public void expenseBudgetShowsSpentPerMonthAndCurrencyAndIsSetAndDeleted() {
		Device d = hub().tap("(Expenses)").tap("budgetcatlist_add").tap("Home").tap("Groceries");
		// With no budget set: 0 budgeted against 30 spent, so the balance of -30 is shown in
		// brackets.
		assertTrue(d.read(), d.shows("Groceries\n- Budget not set\n- Bud: $ 0\n- Exp: $ 30\n- Bal: $ (30)\n"));
		amount(d.tap("Groceries"), "budgetalloc_amountedit", "100").pick("budgetalloc_cycleedit", 3);
		Calendar start = Calendar.getInstance();
		start.add(Calendar.MONTH, -1);
		date(d, "budgetalloc_cycledateedit", start).tap("budgetalloc_save");
		// A start date in last month is refused with a toast.
		assertTrue(d.read().startsWith("[toast] Please select the cycle and start date"));
		// Last month plus two, set to day 1, is the first of next month, which is accepted.
		start.add(Calendar.MONTH, 2);
		start.set(Calendar.DAY_OF_MONTH, 1);
		date(d, "budgetalloc_cycledateedit", start).tap("budgetalloc_save");
		String first = String.format("%tF", start);
		start.set(Calendar.DAY_OF_MONTH, start.getActualMaximum(Calendar.DAY_OF_MONTH));
		// A fixed budget of 100, stored as Monthly, runs from that day 1 to the same month's last
		// day with rollover off.
		assertEquals(Arrays.asList("Fixed|100|Monthly|" + first + "|" + String.format("%tF", start) + "|Off"),
				d.rows("select ExpenseType, amount, Cycle, Date, ToDate, rollover from budget where subcategory = 'Groceries'"));
		d.tap("Next");
		// Next shows next month, where no entry touches the 100: 0% used.
		assertTrue(d.read(), d.shows("Groceries\n- 0%\n- Bud: $ 100\n- Exp: $ 0\n- Bal: $ 100\n"));
		d.tap("Groceries").tap("budgetalloc_delete").tap("Yes");
		assertEquals(0, d.rows("select * from budget where subcategory = 'Groceries'").size());
		assertEquals("BudgetSubCatList", d.top().getClass().getSimpleName());
	}

	@Test
	public void endedPeriodsMoveIntoTheHistoryAtTheStartAndOpenTheirEntries() {
		Device d = hub();
		DBAdapt db = new DBAdapt(d.app());
		db.openDataBase();
		// Each budget gets a period that has already ended. The restart below must step it
		// forward, one period of the same length at a time, into BudgetHistory up to the current
		// one.
		db.updateBudget("Transport", "Fuel", "cate8", "Fixed", "100", "Monthly", "2025-12-01", "2025-12-31", "On", "0", "USD");
		db.updateBudget("Health", "Insurance", "cate11", "Fixed", "100", "Every 2 months", "2025-11-01", "2025-12-31", "Off", "0", "USD");
		db.updateBudget("Entertainment", "Dining Out", "cate7", "Fixed", "100", "Every 6 months", "2025-02-01", "2025-07-31", "Off", "0", "USD");
		Calendar from = Calendar.getInstance();
		from.add(Calendar.MONTH, -6);
		from.add(Calendar.DAY_OF_MONTH, 1);
		// Taxes runs six months from six months back plus a day, ending today. It has not ended,
		// so no history row is written for it.
		db.updateBudget("Finance", "Taxes", "cate61", "Fixed", "100", "Every 6 months", String.format("%tF", from), String.format("%tF", Calendar.getInstance()), "Off", "0", "USD");
		db.addSubCategoryInBudget("Home", "Water", "cate12", "USD", "Yearly", "Off", "0");
		db.updateBudget("Home", "Water", "cate12", "Fixed", "100", "Yearly", "2023-01-01", "2023-12-31", "Off", "0", "USD");
		db.close();
		// Restart runs the roll-forward. The taps enter the passcode 1234 that hub used, then OK
		// and Cancel.
		d.restart().tap("1").tap("2").tap("3").tap("4").tap("OK").tap("Cancel");
		String h = "select FromDate || '..' || ToDate from BudgetHistory where SubCategory = ? order by rowId";
		// Each ended period is followed by the next of equal length: a month for Fuel, two for
		// Insurance, six for Dining Out, a year for Water. Only the first rows are compared.
		assertEquals(Arrays.asList("2025-12-01..2025-12-31", "2026-01-01..2026-01-31", "2026-02-01..2026-02-28",
				"2026-03-01..2026-03-31", "2026-04-01..2026-04-30"), d.rows(h, "Fuel").subList(0, 5));
		assertEquals(Arrays.asList("2025-11-01..2025-12-31", "2026-01-01..2026-02-28"), d.rows(h, "Insurance").subList(0, 2));
		assertEquals(Arrays.asList("2025-02-01..2025-07-31", "2025-08-01..2026-01-31"), d.rows(h, "Dining Out").subList(0, 2));
		assertEquals(Arrays.asList("2023-01-01..2023-12-31", "2024-01-01..2024-12-31", "2025-01-01..2025-12-31"), d.rows(h, "Water").subList(0, 3));
		assertEquals(0, d.rows(h, "Taxes").size());
		// Fuel's live budget now covers this month, from day 1 to monthEnd.
		assertEquals(Arrays.asList(day(0, 1) + "|" + monthEnd()), d.rows("select Date, ToDate from budget where subcategory = 'Fuel'"));
		assertTrue(d.rows("select Date from budget where subcategory = 'Water'").get(0).matches("\\d{4}-01-01"));
		// Rollover on: last month's period carried its start amount + 100 budget - 60 spent.
		List<String> fuel = d.rows("select rolloveramount from BudgetHistory where SubCategory = 'Fuel' order by rowId desc");
		// fuel is newest first, so get(0) is last month's period; 0.001 allows for floating-point
		// sums.
		assertEquals(Double.parseDouble(fuel.get(0)) + 40,
				Double.parseDouble(d.rows("select rolloveramount from budget where subcategory = 'Fuel'").get(0)), 0.001);
		d.tap("(Expenses)").tap("Fuel").tap("budgetalloc_history");
		double carried = Double.parseDouble(fuel.get(0));
		// That period's history shows carried + 100 budgeted, 60 spent and carried + 40 left.
		assertTrue(d.read(), d.shows("- Bud: $ " + money(carried + 100) + "\n- Exp: $ 60\n- Bal: $ " + money(carried + 40) + "\n"));
		// Drills from the history's spent figure to the Fuel entry, which opens for editing.
		d.tap("Exp: $ 60").tap("Fuel");
		assertEquals("UpdateExpense", d.top().getClass().getSimpleName());
		assertTrue(d.read(), d.shows("$ 60"));
	}

	@Test
	public void incomeBudgetsRollForwardAndShowTheirHistoryAndMonths() {
		Device d = hub();
		DBAdapt db = new DBAdapt(d.app());
		db.openDataBase();
		db.addSubCategoryInBudgetIncome("Personal", "Salary", "cate9", "USD", "Monthly", "On", "0");
		// Salary is monthly at 900 with rollover on. Rent is yearly with all periods ended.
		// Investment is a yearly 365 in a year still to come, so it has nothing to roll.
		db.updateBudgetIncome("Personal", "Salary", "cate9", "Fixed", "900", "Monthly", "2025-12-01", "2025-12-31", "On", "0", "USD");
		db.addSubCategoryInBudgetIncome("Personal", "Rent", "cate10", "USD", "Yearly", "Off", "0");
		db.updateBudgetIncome("Personal", "Rent", "cate10", "Fixed", "100", "Yearly", "2023-01-01", "2023-12-31", "Off", "0", "USD");
		db.addSubCategoryInBudgetIncome("Finance", "Investment", "cate14", "USD", "Yearly", "Off", "0");
		db.updateBudgetIncome("Finance", "Investment", "cate14", "Fixed", "365", "Yearly", "2028-01-01", "2028-12-31", "Off", "0", "USD");
		db.close();
		d.restart().tap("1").tap("2").tap("3").tap("4").tap("OK").tap("Cancel");
		String h = "select FromDate || '..' || ToDate from BudgetHistoryIncome where SubCategory = ? order by rowId";
		assertEquals(Arrays.asList("2025-12-01..2025-12-31", "2026-01-01..2026-01-31", "2026-02-01..2026-02-28"), d.rows(h, "Salary").subList(0, 3));
		assertEquals(Arrays.asList("2023-01-01..2023-12-31", "2024-01-01..2024-12-31", "2025-01-01..2025-12-31"), d.rows(h, "Rent").subList(0, 3));
		assertEquals(Arrays.asList(day(0, 1) + "|" + monthEnd()),
				d.rows("select Date, ToDate from budgetincome where subcategory = 'Salary'"));
		d.tap("(Incomes)");
		double carried = Double.parseDouble(d.rows("select rolloveramount from budgetincome where subcategory = 'Salary'").get(0));
		// Salary's live budget shows the carried amount + 900 against the 1,000 earned this month.
		assertTrue(d.read(), d.shows("- Bud: $ " + money(carried + 900) + "\n- Inc: $ 1,000\n"));
		// Same drill as Fuel: history, then the income figure, then the Salary entry opens in
		// UpdateIncome.
		d.tap("Salary").tap("budgetalloc_history").tap("Inc: $ 1,000").tap("Salary");
		assertEquals("UpdateIncome", d.top().getClass().getSimpleName());
		d.back().back().back().back();
		// Steps month by month until the month list reaches the February of Investment's year. It
		// taps Next while that year is ahead, else Prev, at most 200 times.
		for (int i = 0; i < 200 && !d.shows("Feb-2028"); i++) {
			d.tap(Calendar.getInstance().get(Calendar.YEAR) < 2028 ? "Next" : "Prev");
		}
		// With no income there, Investment shows 0% of its budget for that month.
		assertTrue(d.read(), d.shows("Investment\n- 0%\n- Bud: $ 29\n"));
	}

	@Test
	public void overviewSumsTodayMonthAndYearInTheHomeCurrency() {
		Device d = hub();
		// Adds a USD expense of 5 today on Wallet, on top of hub's entries.
		d.tapIn("menu_add", "Expenses").tap("entry_editcat").tap("Home").tap("Water");
		amount(d, "entry_editamount", "5").tap("entry_editaccount").tap("Wallet").tap("entry_save");
		d.tap("Overview");
		// Reads today's expected total from the table, since which of hub's entries fall on today
		// depends on the date. day(0, 31) is always today.
		String today = d.rows("select total(amount) from Expense where date = ? and currency = 'USD'", day(0, 31)).get(0);
		// The pattern 0.## drops trailing zeros, e.g. 5.0 becomes 5 and 25.5 stays 25.5.
		assertEquals("$ " + new java.text.DecimalFormat("0.##").format(Double.parseDouble(today)), text(d, "todaysummary_expenseamount"));
		// This month in USD: income 1,000, expense 70 + 5 = 75, balance 1,000 - 75 = 925; EUR is
		// left out.
		assertEquals("$ 1,000|$ 75|$ 925", text(d, "monthsummary_incomeamount") + "|" + text(d, "monthsummary_expenseamount") + "|" + text(d, "monthsummary_balanceamount"));
		boolean january = Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY;
		// The year adds last month: income 1,000 + 200 = 1,200 and expense 75 + 75 = 150. In
		// January last month lies in the previous year, so the year equals the month.
		assertEquals(january ? "$ 1,000|$ 75" : "$ 1,200|$ 150", text(d, "yearsummary_incomeamount") + "|" + text(d, "yearsummary_expenseamount"));
	}

	static String text(Device d, String id) {
		return d.<android.widget.TextView>view(id).getText().toString();
	}

	@Test
	public void monthStatisticsDrillDownFromCategoryToEntries() {
		Device d = hub().tap("Expenses").tap("entries_statistics");
		// This month by category: Entertainment 40 + Home 30 = 70. Prev gives last month's
		// Transport 60 + Home 15 = 75.
		assertTrue(d.read(), d.shows("$ 70\n- Entertainment\n- $ 40\n- Home\n- $ 30\n"));
		assertTrue(d.read(), d.tap("Prev").shows("$ 75\n- Transport\n- $ 60\n- Home\n- $ 15\n"));
		d.tap("Next").tap("Home");
		// Home's subcategories this month: Groceries alone, 20.50 + 9.50 = 30.
		assertTrue(d.read(), d.shows("$ 30\n- Groceries\n- $ 30\n"));
		d.tap("Bar");
		assertEquals("MonthlySubStat_Bar", d.top().getClass().getSimpleName());
		assertTrue(d.read(), d.shows("- Groceries\n- $ 30\n"));
		d.tap("Groceries");
		assertEquals("BudgetExpenseList", d.top().getClass().getSimpleName());
		// Only this month's two Groceries entries are listed, not last month's 15.
		assertTrue(d.read(), d.shows("$ 9.5") && d.shows("$ 20.5") && !d.shows("$ 15"));
	}

	@Test
	public void barsColourEveryRowPastTheEndOfThePalette() {
		Device d = hub();
		DBAdapt db = new DBAdapt(d.app());
		db.openDataBase();
		// 45 Home subcategories and 45 categories with amounts 1 to 45, all dated day 1 this
		// month. The last row, 45, must still be shown in each bar list.
		for (int i = 1; i <= 45; i++) {
			expense(db, "Home", "Sub" + i, day(0, 1), "" + i, "USD", "");
			expense(db, "Cat" + i, "Any", day(0, 1), "" + i, "USD", "");
		}
		db.close();
		d.tap("Expenses").tap("entries_statistics").tap("Bar");
		assertTrue(d.read(), d.shows("- Cat45\n- $ 45\n"));
		d.tap("Home");
		assertEquals("MonthlySubStat_Bar", d.top().getClass().getSimpleName());
		assertTrue(d.read(), d.shows("- Sub45\n- $ 45\n"));
		// Backs out screen by screen to the menu, whose Statistics leads to the reports list.
		while (!(d.top() instanceof MenuScreen)) {
			d.back();
		}
		// Report index 1, then its Bar view and Home, opens the search variant of the subcategory
		// bars.
		d.tap("Statistics").pick("reports_listview", 1).tap("Bar").tap("Home");
		assertEquals("SearchSubStat_Bar", d.top().getClass().getSimpleName());
		assertTrue(d.read(), d.shows("- Sub45\n- $ 45\n"));
	}

	@Test
	public void reportsShowPiesBarsAndMonthWiseTotals() {
		Device d = hub().tap("Statistics").pick("reports_listview", 0);
		// Report 0 shows this month's USD income by category, Personal 1,000; the EUR 300 is left
		// out.
		assertTrue(d.read(), d.shows("$ 1,000\n- Personal\n- $ 1,000\n"));
		d.back().pick("reports_listview", 2);
		// Report 2 sets this month's USD income of 1,000 against the 70 spent.
		assertTrue(d.read(), d.shows("Income vs Expense\n$ 1,000\n$ 70\n"));
		d.back().pick("reports_listview", 4);
		Calendar month = Calendar.getInstance();
		// Report 4 lists totals by month under labels in the %tb'%<ty form: short month name,
		// apostrophe, two-digit year.
		assertTrue(d.read(), d.shows("$ 70\n" + String.format("%tb'%<ty", month)));
		month.add(Calendar.MONTH, -1);
		// Last month's 75 is checked unless last month is December, when it lies in the previous
		// year.
		assertTrue(d.read(), month.get(Calendar.MONTH) == Calendar.DECEMBER || d.shows("$ 75\n" + String.format("%tb'%<ty", month)));
	}

	@Test
	public void searchFindsBySubcategoryAndTagAndOpensTheEntry() {
		Device d = hub().tap("Search").type("search_edittext", "Groc");
		// Groc matches four Groceries entries: 20.50, 9.50, last month's 15 and the EUR 7.
		assertEquals(4, count(d.read(), "- Groceries\n"));
		assertTrue(d.read(), d.shows("- € 7\n"));
		d.type("search_edittext", "");
		assertEquals(0, count(d.read(), "- Groceries\n"));
		d.tap("search_byTag").type("search_edittext", "Tag");
		// The tag Tag1 is only on the Dining Out entry; tapping it opens that entry for editing.
		d.tap("Tag1");
		assertEquals("UpdateExpense", d.top().getClass().getSimpleName());
		assertTrue(d.read(), d.shows("Dining Out"));
	}

	static int count(String s, String part) {
		// The -1 limit keeps trailing empty strings, so a match at the very end still counts. E.g.
		// "a-b-" split on "-" gives three parts, count 2, where the default limit would give 1.
		return s.split(part, -1).length - 1;
	}
}
