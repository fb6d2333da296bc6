package com.galbenex.expensemanagerlite;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H7aScratch {
	Device d;
	void p(String s) { System.out.println("#### " + s + "\n" + d.read()); }
	void amount(String field, String digits) {
		d.tap(field);
		for (char c : digits.toCharArray()) d.tap(String.valueOf(c));
		d.tap("Done");
	}
	void account(String name, String currency) {
		d.tap("+");
		d.type("account_editname", name);
		if (currency != null) d.tap(currency);
		d.tap("account_save");
	}
	void db(String sql) { System.out.println("#### " + sql); for (String r : d.rows(sql)) System.out.println("  " + r); }

	@Test
	public void b7() {
		d = new Device(new File("target/screens"), false).hub("1234");
		account("Cash", null);
		account("Bank", "EUR");
		db("select * from Accounts");
		d.tap("Accounts"); p("accounts");
		d.tap("accounts_transferrecurent"); p("trlist");
		d.tap("recurrlist_add"); p("add");
		d.tap("addtransferrecurrent_editfromacct"); p("acctlist");
		d.tap("Cash");
		d.tap("addtransferrecurrent_edittoacct"); d.tap("Bank");
		amount("addtransferrecurrent_editfromamount", "100");
		amount("addtransferrecurrent_edittoamount", "90");
		p("filled");
		d.tap("addtransferrecurrent_save"); p("saved");
		db("select * from Recurrents");
		db("select * from AccountTransfer");
		d.tap("Cash"); p("update form");
		d.tap("updatetransferrecurrent_save"); p("after update save");
		db("select * from Recurrents");
		db("select * from AccountTransfer");
	}
}
