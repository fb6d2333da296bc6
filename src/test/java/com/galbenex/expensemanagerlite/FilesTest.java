package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.android.billing.BillingService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E1-E4: CSV and XLS export, CSV import, backup and restore, unlocked by buying the full version. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	private final Device d = new Device(new File("target/screens"), true);

	@After
	public void unpaid() {
		BillingService.paid = false;
	}

	/** First run, an account "Cash" added from the hub, the full version bought; leaves the hub. */
	private Device paidHub() {
		d.hub("1234").tap("+").type("account_editname", "Cash").tap("account_save");
		BillingService.paid = true;
		return d.tap("Settings").tap("Full version").tap("purchase_buy");
	}

	private void sql(String sql, Object... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Device.DATA, "budget.db").getPath(), null, 0);
		db.execSQL(sql, args);
		db.close();
	}

	private void pickDate(String field, int y, int m, int day) {
		d.tap(field);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(y, m, day);
		d.tap("OK");
	}

	private File ext(String path) {
		return new File(Environment.getExternalStorageDirectory(), "Expense Manager/" + path);
	}

	@Test
	public void csvExport() throws Exception {
		paidHub();
		String e = "insert into Expense (category,subCategory,date,amount,payee,account,notes,currency,tags,paymentstatus,paymentmethod) values (?,?,?,?,?,?,?,?,?,?,?)";
		sql(e, "Home", "Rent", "2024-03-05", "12.5", "Landlord", "Cash", "march", "USD", "NILL", "Cleared", "Cash");
		sql(e, "Home", "Rent", "2025-01-05", "99", "Landlord", "Cash", "later", "USD", "NILL", "Cleared", "Cash");
		sql(e.replace("Expense", "Income"), "Personal", "Salary", "2024-03-10", "100", "Boss", "Cash", "pay", "USD", "NILL", "Cleared", "Cash");
		sql("insert into AccountTransfer (Date,FromAccount,ToAccount,FromAmount,ToAmount,FromCurrency,ToCurrency,paymentstatus,paymentmethod,notes) values (?,?,?,?,?,?,?,?,?,?)",
				"2024-03-07", "Cash", "Bank", "20", "20", "USD", "USD", "Cleared", "Cash", "move");
		d.tap("Settings").tap("CSV export");
		pickDate("csvexport_fromdateedit", 2024, 0, 1);
		pickDate("csvexport_todateedit", 2024, 11, 31);
		d.tap("Cash");
		List<String> lines = Files.readAllLines(ext("CSV/Cash.csv").toPath());
		System.out.println(lines);
	}

	@Test
	public void xlsExport() throws Exception {
		paidHub();
		String e = "insert into Expense (category,subCategory,date,amount,payee,account,notes,currency,tags,paymentstatus,paymentmethod) values (?,?,?,?,?,?,?,?,?,?,?)";
		sql(e, "Home", "Rent", "2024-03-05", "12.5", "Landlord", "Cash", "march", "USD", "NILL", "Cleared", "Cash");
		sql(e.replace("Expense", "Income"), "Personal", "Salary", "2024-03-10", "100", "Boss", "Cash", "pay", "USD", "NILL", "Cleared", "Cash");
		d.tap("Settings").tap("XLS export");
		System.out.println(d.read());
		pickDate("csvexport_fromdateedit", 2024, 0, 1);
		pickDate("csvexport_todateedit", 2024, 11, 31);
		d.tap("Cash");
		jxl.Sheet s = jxl.Workbook.getWorkbook(ext("XLS/Cash.xls")).getSheet(0);
		for (int r = 0; r < s.getRows(); r++) {
			StringBuilder b = new StringBuilder();
			for (jxl.Cell c : s.getRow(r)) b.append(c.getContents()).append("|");
			System.out.println(b);
		}
	}

	@Test
	public void csvImport() throws Exception {
		paidHub();
		d.tap("Settings").tap("CSV import");
		System.out.println(d.read());
		System.out.println(Files.readAllLines(ext("CSV/import_sample.csv").toPath()));
		d.tap("Cash");
		System.out.println(d.read());
		Files.write(ext("CSV/import.csv").toPath(), ("Category,Subcategory,Type,Date,Amount\nFood,Lunch,Expense,2024-04-02,15.25\n"
				+ "Personal,Salary,Income,2024-04-01,500\nPersonal,Salary,Income,2024-04-01,500\nFood,Lunch,Expense,2024-04-03,-7.5\n").getBytes());
		d.tap("Cash");
		System.out.println(d.screens());
		System.out.println(d.rows("select category,subCategory,date,amount,account,currency,paymentstatus,paymentmethod,imageName from Expense"));
		System.out.println(d.rows("select category,subCategory,date,amount,account,currency,paymentstatus,paymentmethod,imageName from Income"));
		System.out.println(d.rows("select * from categories"));
		System.out.println(d.rows("select * from subCategories where category='Food'"));
	}

	@Test
	public void backupRestore() throws Exception {
		paidHub();
		d.tap("Settings").tap("Restore backup");
		System.out.println(d.read());
		d.tap("Create backup");
		System.out.println(d.read());
		sql("insert into Expense (category,subCategory,date,amount,account,currency) values ('Home','Rent','2024-03-05','12.5','Cash','USD')");
		System.out.println(d.rows("select count(*) from Expense"));
		d.tap("Restore backup");
		System.out.println(d.read());
		d.tap("Yes");
		System.out.println(d.read());
		System.out.println(d.rows("select count(*) from Expense"));
		System.out.println(d.rows("select accountName from Accounts"));
	}
}
