package com.galbenex.expensemanagerlite;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BudgetsReportsTest {
	static String day(int monthsBack, int d) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -monthsBack);
		return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, d);
	}

	static void entries(Device d) {
		DBAdapt db = new DBAdapt(d.app());
		db.openDataBase();
		db.addAccount("cate5", "stub", "Wallet", "Cash", "100", day(2, 1), "USD", "Void", "Cash", "Yes", "Yes", "Yes", "Yes", "NILL");
		db.addAccount("cate6", "stub", "Euro", "Bank", "50", day(2, 1), "EUR", "Void", "Cash", "Yes", "Yes", "Yes", "Yes", "NILL");
		db.addExpense("Home", "Groceries", "cate39", "stub", day(0, 3), "20.50", "USD", "Wallet", "P", "Cash", "Void", "", "NILL", "0");
		db.addExpense("Home", "Groceries", "cate39", "stub", day(0, 10), "9.50", "USD", "Wallet", "P", "Cash", "Void", "", "NILL", "0");
		db.addExpense("Entertainment", "Dining Out", "cate7", "stub", day(0, 5), "40", "USD", "Wallet", "P", "Cash", "Void", "Tag1", "NILL", "0");
		db.addExpense("Transport", "Fuel", "cate8", "stub", day(1, 12), "60", "USD", "Wallet", "P", "Cash", "Void", "", "NILL", "0");
		db.addExpense("Home", "Groceries", "cate39", "stub", day(1, 20), "15", "USD", "Wallet", "P", "Cash", "Void", "", "NILL", "0");
		db.addExpense("Home", "Groceries", "cate39", "stub", day(0, 4), "7", "EUR", "Euro", "P", "Cash", "Void", "", "NILL", "0");
		db.addIncome("Personal", "Salary", "cate9", "stub", day(0, 1), "1000", "USD", "Wallet", "P", "Cash", "Void", "", "NILL", "0");
		db.addIncome("Finance", "Investment", "cate14", "stub", day(1, 1), "200", "USD", "Wallet", "P", "Cash", "Void", "", "NILL", "0");
		db.addIncome("Personal", "Salary", "cate9", "stub", day(0, 2), "300", "EUR", "Euro", "P", "Cash", "Void", "", "NILL", "0");
		db.close();
	}

	static void show(Device d) {
		System.out.print(d.read());
		System.out.println("(shot " + d.shot(d.top().getClass().getSimpleName()) + ")");
	}

	@Test
	public void explore() {
		Device d = new Device(new File("target/screens"), true);
		d.hub("1234");
		System.out.println(d.rows("select * from budget"));
		System.out.println(d.rows("select * from budgetincome"));
		entries(d);
		show(d.tap("(Expenses)"));
		show(d.tap("budgetcatlist_add"));
	}
}
