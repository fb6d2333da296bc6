package com.galbenex.expensemanagerlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayeesCategoriesTest {
	private final Device device = new Device(new File("target/screens"), true);

	private void telephony() {
		FeatureInfo f = new FeatureInfo();
		f.name = PackageManager.FEATURE_TELEPHONY;
		shadowOf(device.app().getPackageManager()).addSystemAvailableFeature(f);
	}

	private void show() {
		System.out.println(device.screens());
		System.out.print(device.read());
	}

	@Test
	public void explore() {
		telephony();
		device.hub("1234");
		DBAdapt db = new DBAdapt(device.app());
		db.openDataBase();
		db.addAccount("cate1", "NILL", "Wallet", "Cash", "100", "2026-01-01", "USD", "Cleared", "Cash", "Yes", "Yes", "Yes", "Yes", "NILL");
		String m = MenuScreen.rs.getCurrentDate().substring(0, 8);
		db.addExpense("Food", "Groceries", "cate9", "stub", m + "05", "12.5", "USD", "Wallet", "Grocer Joe", "Cash", "Cleared", "NILL", "NILL", "0");
		db.addExpense("Food", "Groceries", "cate9", "stub", m + "09", "7.25", "USD", "Wallet", "Grocer Joe", "Cash", "Cleared", "NILL", "NILL", "0");
		db.addIncome("Salary", "Pay", "cate9", "stub", m + "01", "900", "USD", "Wallet", "Employer", "Cash", "Cleared", "NILL", "NILL", "0");
		db.close();
		device.tapIn("menu_add", "Payees").type("addpayee_editpayeename", "Grocer Joe").tap("addpayee_save");
		device.tap("Payees"); show();
		device.tap("payees_add").tap("addpayee_save"); show();
		device.type("addpayee_editpayeename", "Landlord").tap("addpayee_save"); show();
		device.tap("Grocer Joe"); show();
		device.tap("payeedetails_byAscending"); show();
		device.tap("payeedetails_prevmonth"); show();
		device.tap("payeedetails_edit"); show();
		device.tap("updatepayee_delete"); show();
		device.type("updatepayee_editpayeename", "Joe's Market").tap("updatepayee_save"); show();
		System.out.println(device.rows("select payeename, payeetype from payees"));
		System.out.println(device.rows("select * from expense"));
		device.back(); show();
		device.back(); show();
		device.tap("Payers"); show();
		device.tap("payees_add").type("addpayee_editpayeename", "Employer").tap("addpayee_save");
		device.tap("payees_add").type("addpayee_editpayeename", "Aunt May").tap("addpayee_save"); show();
		device.tap("Employer"); show();
		device.tap("payeedetails_edit").tap("updatepayee_delete"); show();
		device.back().back();
		device.tap("Aunt May").tap("payeedetails_edit").tap("updatepayee_delete"); show();
		device.tap("Yes"); show();
		System.out.println(device.rows("select payeename, payeetype from payees"));
	}
}
