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

	void date(String field, int daysFromToday) {
		d.tap(field);
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DATE, daysFromToday);
		((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).updateDate(c.get(1), c.get(2), c.get(5));
		d.tap("OK");
	}
	@Test
	public void b7b() {
		d = new Device(new File("target/screens"), false).hub("1234");
		account("Cash", null);
		account("Bank", "EUR");
		d.tap("Accounts");
		d.tap("accounts_transferrecurent");
		d.tap("recurrlist_add");
		d.tap("addtransferrecurrent_editfromacct"); d.tap("Cash");
		d.tap("addtransferrecurrent_edittoacct"); d.tap("Bank");
		amount("addtransferrecurrent_editfromamount", "100");
		amount("addtransferrecurrent_edittoamount", "90");
		d.tap("addtransferrecurrent_save");
		// second: weekly, future dates, ending in 3 weeks
		d.tap("recurrlist_add");
		d.tap("addtransferrecurrent_editfromacct"); d.tap("Bank");
		d.tap("addtransferrecurrent_edittoacct"); d.tap("Cash");
		amount("addtransferrecurrent_editfromamount", "20");
		amount("addtransferrecurrent_edittoamount", "25");
		d.pick("addtransferrecurrent_editcycle", 1);
		d.tap("addtransferrecurrent_editdate"); p("dates");
		date("selectrecurrentdates_editendate", 21);
		d.tap("selectrecurrentdates_addnow"); p("dates2");
		d.tap("selectrecurrentdate_save"); p("form2");
		d.tap("addtransferrecurrent_save"); p("list2");
		db("select * from Recurrents");
		db("select * from AccountTransfer");
		// past start date
		d.tap("recurrlist_add");
		d.tap("addtransferrecurrent_editfromacct"); d.tap("Bank");
		d.tap("addtransferrecurrent_edittoacct"); d.tap("Cash");
		d.tap("addtransferrecurrent_editdate");
		date("selectrecurrentdates_editstartdate", -3);
		d.tap("selectrecurrentdate_save");
		d.tap("addtransferrecurrent_save"); p("past");
		d.tap("addtransferrecurrent_back");
		// update first
		d.tap("Cash -> Bank");
		amount("updatetransferrecurrent_edittoamount", "95");
		d.pick("updatetransferrecurrent_editcycle", 1);
		d.tap("updatetransferrecurrent_save"); p("upd");
		db("select * from Recurrents");
		db("select * from AccountTransfer");
		d.tap("Bank -> Cash"); d.tap("updatetransferrecurrent_delete"); p("del dialog");
		d.tap("Yes"); p("deleted");
		db("select * from Recurrents");
		db("select * from AccountTransfer");
		d.tap("recurrlist_back"); d.tap("accounts_back"); d.tap("Accounts"); p("accounts");
	}
	static String day(int offset) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DATE, offset);
		return String.format("%tF", c);
	}
	void write(String sql, String... args) {
		android.database.sqlite.SQLiteDatabase w = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(Device.DATA, "budget.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
		w.execSQL(sql, args);
		w.close();
	}
	void payee(String field, String name) {
		d.tap(field); d.tap("payeeslist_add"); d.type("addpayee_editpayeename", name); d.tap("addpayee_save"); d.tap(name);
	}
	String icons() {
		StringBuilder b = new StringBuilder();
		android.widget.ListView l = d.view("recurrent_listview");
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			android.widget.ImageView v = l.getAdapter().getView(i, null, l).findViewById(R.id.recurrentlist_catimage);
			b.append(d.app().getResources().getResourceEntryName(org.robolectric.Shadows.shadowOf(v.getDrawable()).getCreatedFromResId())).append(' ');
		}
		return b.toString();
	}
	@Test
	public void c8() {
		d = new Device(new File("target/screens"), false).hub("1234");
		account("Cash", null);
		account("Bank", "EUR");
		d.tap("Bills"); d.tap("bills_recurrent"); p("list0");
		d.tap("recurrlist_add"); p("add");
		d.tap("addbillrecurr_save"); p("empty");
		d.tap("addbillrecurrents_editcat"); d.tap("Home"); d.tap("Water");
		amount("addbillrecurrents_editamount", "42");
		payee("addbillrecurrents_editaddpayee", "WaterCo");
		d.tap("addbillrecurrents_editdate");
		date("selectrecurrentdates_editstartdate", -1);
		d.tap("selectrecurrentdate_save");
		d.tap("addbillrecurr_save"); p("past");
		d.tap("addbillrecurrents_editdate");
		date("selectrecurrentdates_editstartdate", 2);
		date("selectrecurrentdates_editendate", 70);
		d.tap("selectrecurrentdates_addnow");
		d.tap("selectrecurrentdate_save");
		p("form"); d.tap("addbillrecurr_save"); p("list1");
		d.tap("recurrlist_add"); d.tap("addbillrecurrents_Transfer");
		amount("addbillrecurrents_editamount", "30");
		d.tap("addbillrecurrents_editaddpayee"); d.tap("Bank");
		d.pick("addbillrecurrents_editcycle", 1);
		d.tap("addbillrecurr_save"); p("list2");
		System.out.println("ICONS " + icons());
		db("select * from Recurrents");
		db("select * from Bills");
		d.tap("WaterCo"); p("upd form");
		amount("updatebillrecurrents_editamount", "48");
		d.tap("updatebillrecurr_save"); p("after upd");
		db("select * from Recurrents");
		db("select * from Bills");
		d.tap("Bank"); d.tap("updatebillrecurr_delete"); p("dlg"); d.tap("Yes"); p("after del");
		db("select * from Recurrents");
		db("select * from Bills");
		d.tap("recurrlist_back"); p("bills");
	}
	@Test
	public void c5() {
		d = new Device(new File("target/screens"), false).hub("1234");
		account("Cash", null);
		account("Bank", "EUR");
		d.tap("Bills"); d.tap("bills_add");
		d.tap("addbill_save"); p("empty");
		d.tap("addbills_editcat"); d.tap("Home"); d.tap("Electricity");
		amount("addbills_editamount", "75");
		payee("addbills_editaddpayee", "PowerCo");
		date("addbills_editdate", 5);
		d.type("addbills_editnotes", "dec");
		p("exp bill"); d.tap("addbill_save"); p("list1");
		d.tap("bills_add"); d.tap("addbiills_Income");
		d.tap("addbills_editcat"); d.tap("Personal"); d.tap("Salary");
		amount("addbills_editamount", "500");
		d.tap("addbills_editaddpayee"); d.tap("payeeslist_add"); p("addpayer"); d.type("addpayee_editpayeename", "Boss"); d.tap("addpayee_save"); d.tap("Boss");
		d.tap("addbill_save");
		d.tap("bills_add"); d.tap("addbills_Transfer");
		amount("addbills_editamount", "30");
		d.tap("addbills_editaddpayee"); d.tap("Bank");
		date("addbills_editdate", 40);
		p("transfer bill"); d.tap("addbill_save"); p("list2");
		db("select * from Bills");
		d.tap("bytype"); p("bytype");
		d.tap("bills_nextmonth"); p("next");
		d.tap("bills_nextmonth"); p("next2");
		d.tap("bills_previousmonth"); d.tap("bills_previousmonth"); d.tap("bylist");
		d.tap("Boss"); p("update bill");
		amount("updatebills_editamount", "550");
		d.tap("updatebill_save"); p("after upd");
		d.tap("PowerCo"); d.tap("updatebill_delete"); p("dlg"); d.tap("Yes"); p("after del");
		db("select * from Bills");
		d.tap("bills_back"); d.tap("Bills"); d.tap("Boss"); d.back(); d.back();
		d.tapIn("menu_add", "Incomes"); p("addincome");
	}
	@Test
	public void b9() {
		d = new Device(new File("target/screens"), false).hub("1234");
		account("Cash", null);
		d.tap("Expenses"); d.tap("entries_recurrent"); d.tap("recurrlist_add");
		d.tap("addentryrecurrent_editcat"); d.tap("Home"); d.tap("Internet");
		d.tap("addentryrecurrent_editaccount"); d.tap("Cash");
		amount("addentryrecurrent_editbal", "5");
		d.pick("addentryrecurrent_editrecurrentcycle", 0); p("daily");
		d.tap("addentryrecurrent_save");
		// monthly starting in 5 days
		d.tap("recurrlist_add");
		d.tap("addentryrecurrent_editcat"); d.tap("Home"); d.tap("Water");
		d.tap("addentryrecurrent_editaccount"); d.tap("Cash");
		amount("addentryrecurrent_editbal", "7");
		d.tap("addentryrecurrent_editcycledates");
		date("selectrecurrentdates_editstartdate", 5);
		d.tap("selectrecurrentdate_save");
		d.tap("addentryrecurrent_save"); p("list");
		db("select * from Recurrents");
		db("select * from Expense");
		// as if made three days ago and the app not opened since
		write("update Recurrents set startdate=?, nextdue=?, lastdue=? where rowId=1", day(-2), day(-2), day(-3));
		write("update Expense set date=? where recid='1'", day(-3));
		write("update Recurrents set startdate=?, nextdue=? where rowId=2", day(3), day(3));
		d.start(); p("restart");
		db("select * from Recurrents");
		db("select * from Expense");
	}
	@Test
	public void b9b() {
		d = new Device(new File("target/screens"), false).hub("1234");
		account("Cash", null);
		account("Bank", null);
		d.tap("Expenses"); d.tap("entries_recurrent"); d.tap("recurrlist_add");
		d.tap("addentryrecurrent_editcat"); d.tap("Home"); d.tap("Internet");
		d.tap("addentryrecurrent_editaccount"); d.tap("Cash");
		amount("addentryrecurrent_editbal", "5");
		d.pick("addentryrecurrent_editrecurrentcycle", 0);
		d.tap("addentryrecurrent_editcycledates");
		date("selectrecurrentdates_editendate", 1);
		d.tap("selectrecurrentdate_save");
		d.tap("addentryrecurrent_save");
		d.tap("recurrlist_back"); d.tap("entries_back");
		d.tap("Accounts"); d.tap("accounts_transferrecurent"); d.tap("recurrlist_add");
		d.tap("addtransferrecurrent_editfromacct"); d.tap("Cash");
		d.tap("addtransferrecurrent_edittoacct"); d.tap("Bank");
		amount("addtransferrecurrent_editfromamount", "20");
		amount("addtransferrecurrent_edittoamount", "20");
		d.pick("addtransferrecurrent_editcycle", 1);
		d.tap("addtransferrecurrent_editdate");
		date("selectrecurrentdates_editendate", 21);
		d.tap("selectrecurrentdates_addnow");
		d.tap("selectrecurrentdate_save");
		d.tap("addtransferrecurrent_save");
		db("select * from Recurrents");
		db("select * from Expense");
		db("select * from AccountTransfer");
		write("update Recurrents set startdate=?, nextdue=?, lastdue=?, enddate=? where rowId=1", day(-4), day(-4), day(-5), day(-4));
		write("update Expense set date=? where recid='1'", day(-5));
		write("update Recurrents set startdate=?, nextdue=?, lastdue=?, enddate=? where rowId=2", day(-1), day(-1), day(-8), day(13));
		write("update AccountTransfer set date=date(date, '-8 days')");
		d.start();
		db("select * from Recurrents");
		db("select * from Expense");
		db("select * from AccountTransfer");
	}
	@Test
	public void b8() {
		d = new Device(new File("target/screens"), false).hub("1234");
		account("Cash", null);
		d.tap("Expenses"); p("expense");
		d.tap("entries_recurrent"); p("list");
		d.tap("recurrlist_add"); p("add");
		d.tap("addentryrecurrent_editcat"); d.tap("Home"); p("subcats"); d.tap("Internet"); p("picked");
		d.tap("addentryrecurrent_save"); p("save empty");
		d.tap("addentryrecurrent_editaccount"); d.tap("Cash");
		amount("addentryrecurrent_editbal", "45");
		d.tap("addentryrecurrent_editpayer"); d.tap("payeeslist_add"); d.type("addpayee_editpayeename", "Telco"); d.tap("addpayee_save"); p("payees"); d.tap("Telco");
		d.tap("addentryrecurrent_moreoptions"); p("more");
		d.tap("addentryrecurrent_edittags"); p("tags");
		d.check("checktags_listview", true); d.tap("tags_save"); p("tagged");
		d.tap("addentryrecurrent_save"); p("saved");
		db("select * from Recurrents");
		db("select * from Expense");
		d.tap("recurrlist_back"); p("expense list");
		d.tap("entries_back");
		d.tap("Incomes"); d.tap("entries_recurrent"); d.tap("recurrlist_add"); p("inc add");
		d.tap("addentryrecurrent_editcat"); d.tap("Personal"); d.tap("Salary");
		d.tap("addentryrecurrent_editaccount"); d.tap("Cash");
		amount("addentryrecurrent_editbal", "1000");
		d.tap("addentryrecurrent_editcycledates");
		date("selectrecurrentdates_editstartdate", 10);
		d.tap("selectrecurrentdates_endingoff");
		d.tap("selectrecurrentdate_save"); p("inc form");
		d.tap("addentryrecurrent_save"); p("inc saved");
		db("select * from Recurrents");
		db("select * from Income");
		d.tap("recurrlist_back"); p("income list");
		d.tap("entries_nextmonth"); p("income next month");
		d.tap("entries_back"); d.tap("Accounts"); p("accounts"); d.tap("accounts_back");
		d.tap("Expenses"); d.tap("entries_recurrent"); d.tap("Internet"); p("upd form");
		amount("updateentryrecurrent_editbal", "50");
		d.tap("updateentryrecurrent_save"); p("upd saved");
		db("select * from Recurrents");
		db("select * from Expense");
		d.tap("Internet"); d.tap("updateentryrecurrent_delete"); d.tap("Yes"); p("deleted");
		db("select * from Recurrents");
		db("select * from Expense");
	}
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
