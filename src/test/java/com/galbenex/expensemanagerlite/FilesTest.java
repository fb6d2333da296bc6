/*
 * Robolectric tests for the paid file features, driven through the shared Device helper. Each test
 * calls settings(), which runs first-run setup with PIN 1234, adds a Cash account, sets the static
 * BillingService.paid flag, buys the upgrade and opens Settings. entries() writes rows straight
 * into the database with SQL, and export() fills a 2024 range through the date pickers. The tests
 * then read the files the app writes under the external storage "Expense Manager" folder, or query
 * the tables. Because paid is static and outlives a single test, the @After method clears it.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.os.Environment;

import com.android.billing.BillingService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E1-E4: CSV and XLS export, CSV import, backup and restore, unlocked by buying the full version. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	/**
	 * JUnit makes a new FilesTest for each test method, so each test drives its own Device.
	 */
	private final Device d = new Device(new File("target/screens"), false);

	@After
	public void unpaid() {
		// Without this reset, test order would decide whether a later test starts with the full
		// version already bought.
		BillingService.paid = false;
	}

	/** First run, an account "Cash" added from the hub, the full version bought; opens Settings. */
	private Device settings() {
		d.hub("1234").tap("+").type("account_editname", "Cash").tap("account_save");
		// The flag is set before purchase_buy is tapped, so the purchase screen already sees it as
		// paid when it handles the buy.
		BillingService.paid = true;
		return d.tap("Upgrade").tap("purchase_buy").tap("Settings");
	}

	/** Cash in March 2024: an expense, an income, a transfer out; and an expense in 2025. */
	private void entries() {
		// The statement has eleven placeholders for eleven columns. It is reused for Income by
		// swapping the table name, which is the only place "Expense" occurs in the text.
		String e = "insert into Expense (category,subCategory,date,amount,payee,account,notes,currency,tags,paymentstatus,paymentmethod) values (?,?,?,?,?,?,?,?,?,?,?)";
		d.write(e, "Home", "Rent", "2024-03-05", "12.5", "Landlord", "Cash", "march", "USD", "NILL", "Cleared", "Cash");
		// The 2025 row falls outside the 2024 range set by export(), so the CSV expectation below
		// has only three data rows.
		d.write(e, "Home", "Rent", "2025-01-05", "99", "Landlord", "Cash", "later", "USD", "NILL", "Cleared", "Cash");
		d.write(e.replace("Expense", "Income"), "Personal", "Salary", "2024-03-10", "100", "Boss", "Cash", "pay", "USD", "NILL", "Cleared", "Cash");
		// The transfer goes to "Bank", an account these tests never create. It still appears in
		// the Cash export as a Transfer row with -20 and Bank as payee.
		d.write("insert into AccountTransfer (Date,FromAccount,ToAccount,FromAmount,ToAmount,FromCurrency,ToCurrency,paymentstatus,paymentmethod,notes) values (?,?,?,?,?,?,?,?,?,?)",
				"2024-03-07", "Cash", "Bank", "20", "20", "USD", "USD", "Cleared", "Cash", "move");
	}

	/** Opens the export item, sets the range to 2024 with the date pickers and picks Cash. */
	private void export(String item) {
		d.tap(item);
		// The from field gets 1 January and the to field 31 December, since the DatePickerDialog
		// month is zero-based (0 is January, 11 is December).
		for (String field : new String[] {"csvexport_fromdateedit", "csvexport_todateedit"}) {
			d.tap(field);
			((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, field.contains("from") ? 0 : 11, field.contains("from") ? 1 : 31);
			d.tap("OK");
		}
		// Picking the account is the last step. The callers read the file right after it, so this
		// tap is expected to write the export.
		d.tap("Cash");
	}

	private File ext(String path) {
		// Exports and imports live in the CSV and XLS subfolders of this folder, named after the
		// account, for example CSV/Cash.csv.
		return new File(Environment.getExternalStorageDirectory(), "Expense Manager/" + path);
	}

	@Test
	public void csvExportWritesTheRangeNewestFirstWithMoneyOutNegative() throws Exception {
		settings();
		entries();
		export("CSV export");
		// Rows are newest first (10, 7, 5 March), and money out (the transfer and the rent) is
		// negative. Rowid is 1 on each row because each entry is the first row of its own table.
		assertEquals(Arrays.asList("S.No,Rowid,Category,Subcategory,Account,Date,Amount,Payee,Payment Method,Transaction Status,Tags,Notes",
				"1,1,Personal,Salary,Cash,2024-03-10,100,Boss,Cash,Cleared,NILL,pay",
				"2,1,Transfer,Expense,Cash,2024-03-07,-20,Bank,Cash,Cleared,NILL,move",
				"3,1,Home,Rent,Cash,2024-03-05,-12.5,Landlord,Cash,Cleared,NILL,march"), Files.readAllLines(ext("CSV/Cash.csv").toPath()));
	}

	@Test
	public void xlsExportWritesTheSameRowsAsCells() throws Exception {
		settings();
		entries();
		export("XLS export");
		jxl.Sheet sheet = jxl.Workbook.getWorkbook(ext("XLS/Cash.xls")).getSheet(0);
		// Four rows: the header plus the three 2024 entries. Row index 3 is therefore the 5 March
		// rent, with a formatted date and the outgoing amount shown as " (12.5)".
		assertEquals(4, sheet.getRows());
		StringBuilder row = new StringBuilder();
		for (jxl.Cell cell : sheet.getRow(3)) {
			row.append(cell.getContents()).append('|');
		}
		assertEquals("3|1|Home|Rent|Cash|05 Mar, 2024| (12.5)|Landlord|Cash|Cleared|NILL|march|", row.toString());
		// Cell (column 2, row 2) is the Category column of the transfer row.
		assertEquals("Transfer", sheet.getCell(2, 2).getContents());
	}

	@Test
	public void csvImportAddsNewRowsOnceWithTheirCategoriesAndReportsAMissingFile() throws Exception {
		settings().tap("CSV import").tap("Cash");
		// Before any import.csv exists, choosing Cash reports the missing file. The same visit
		// leaves a sample file whose header is checked next.
		assertTrue(d.shows("No file found at location"));
		assertEquals("Category,Subcategory,Type,Date,Amount", Files.readAllLines(ext("CSV/import_sample.csv").toPath()).get(0));
		// The data has a duplicated salary line and a negative expense. The expected rows show the
		// duplicate added once and -7.5 stored as 7.5.
		Files.write(ext("CSV/import.csv").toPath(), ("Category,Subcategory,Type,Date,Amount\nFood,Lunch,Expense,2024-04-02,15.25\n"
				+ "Personal,Salary,Income,2024-04-01,500\nPersonal,Salary,Income,2024-04-01,500\nFood,Lunch,Expense,2024-04-03,-7.5\n").getBytes());
		d.tap("Cash");
		// After a successful import the app stays on Settings rather than opening another screen.
		assertEquals("SettingsActivity", d.top().getClass().getSimpleName());
		assertEquals(Arrays.asList("Food|Lunch|2024-04-02|15.25|Cash|USD", "Food|Lunch|2024-04-03|7.5|Cash|USD"),
				d.rows("select category,subCategory,date,amount,account,currency from Expense"));
		assertEquals(Arrays.asList("Personal|Salary|2024-04-01|500|Cash|USD"),
				d.rows("select category,subCategory,date,amount,account,currency from Income"));
		// Food did not exist before, so the import must have created both the category and its
		// Lunch subcategory.
		assertEquals(Arrays.asList("Food|Lunch"), d.rows("select catName,subcatName from subCategories where catName in (select catName from categories where catName='Food')"));
	}

	@Test
	public void restoreBringsBackTheBackupAndDoesNothingWithoutOne() {
		settings().tap("Restore backup");
		// With no backup made yet, Restore shows no confirmation dialog.
		assertFalse(d.shows("Are you sure?"));
		d.tap("Create backup");
		// This row is written after the backup, so it can only vanish if Restore replaces the
		// database with the backup's contents.
		d.write("insert into Expense (category,subCategory,date,amount,account,currency) values ('Home','Rent','2024-03-05','12.5','Cash','USD')");
		d.tap("Restore backup").tap("Yes");
		assertEquals(Arrays.asList("0"), d.rows("select count(*) from Expense"));
		// The Cash account existed when the backup was taken, so it survives the restore.
		assertEquals(Arrays.asList("Cash"), d.rows("select accountName from Accounts"));
	}
}
