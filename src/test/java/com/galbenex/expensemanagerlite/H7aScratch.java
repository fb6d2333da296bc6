package com.galbenex.expensemanagerlite;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H7aScratch {
	Device d;
	void p(String s) { System.out.println("#### " + s + "\n" + d.read()); }
	@Test
	public void x() {
		d = new Device(new File("target/screens"), false).hub("1234");
		d.tapIn("menu_add", "Accounts").type("account_editname", "Cash").tap("account_save");
		d.tapIn("menu_add", "Expenses").tap("entry_editcat").tap("Home").tap("Water");
		d.tap("entry_editamount").tap("4").tap("calculator_save").tap("entry_editaccount").tap("Cash");
		d.tap("entry_editpayee").tap("payeeslist_add").type("addpayee_editpayeename", "WaterCo").tap("addpayee_save").tap("WaterCo");
		d.tap("entry_save");
		d.tap("Bills").tap("bills_add").tap("addbills_editaddpayee"); p("pl"); d.tap("WaterCo"); p("ab"); d.tap("addbill_save"); p("bl"); d.tap("WaterCo");
		p("bill"); d.tap("updatebill_back").tap("bills_back");
		d.tap("Payees"); p("payees"); d.tap("WaterCo"); p("payeedetails");
		d.tap("Water"); p("upd"); d.tap("entry_save"); p("saved");
	}
}
