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
	public void explore2() {
		device.hub("1234");
		DBAdapt db = new DBAdapt(device.app());
		db.openDataBase();
		db.addExpense("Home", "Groceries", "cate39", "stub", "2026-12-05", "12.5", "USD", "Wallet", "NILL", "Cash", "Cleared", "NILL", "NILL", "0");
		db.close();
		device.tap("Categories"); show();
		device.tap("category_add"); show();
		device.tap("editcatsave"); show();
		System.out.println(device.rows("select * from categories"));
		device.tap("Categories");
		device.tap("category_add").type("editcateditbox", "Pets").pick("catimages_gridview", 4).tap("editcatsave"); show();
		device.tap("Pets"); show();
		device.tap("category_add").type("editcateditbox", "Vet").tap("editcatsave"); show();
		device.tap("category_add").type("editcateditbox", "Food").pick("catimages_gridview", 7).tap("editcatsave"); show();
		device.tapIn("categorymore_listview", "Vet"); show();
		device.tap("Update"); show();
		device.type("editcateditbox", "Veterinary").tap("editcatsave"); show();
		device.tapIn("categorymore_listview", "Food").tap("Delete"); show();
		device.tap("Yes"); show();
		device.tap("category_back"); show();
		device.tap("Categories");
		device.tapIn("categorymore_listview", "Pets").tap("Delete").tap("Yes"); show();
		device.tapIn("categorymore_listview", "Home").tap("Update"); show();
		device.type("editcateditbox", "House").tap("editcatsave"); show();
		device.tap("House");
		device.tapIn("categorymore_listview", "Groceries").tap("Delete").tap("Yes"); show();
		System.out.println(device.rows("select * from categories"));
		System.out.println(device.rows("select * from subcategories where cat in ('House','Pets','Home')"));
		System.out.println(device.rows("select * from expense"));
		System.out.println(device.rows("select * from budget"));
		device.tap("category_back");
		device.tapIn("menu_add", "Expenses"); show();
		device.tap("entry_editcat").tap("Pets").tap("Veterinary"); show();
		device.tap("entry_edittags"); show();
		device.tap("addtag"); show();
		device.type("addtag_edit", "Dogs").tap("addtag"); show();
		device.tapIn("checktags_listview", "Dogs").tapIn("checktags_listview", "Client").tap("tags_save"); show();
		device.tap("entry_edittags"); show();
		device.tapIn("checktags_listview", "Client").tap("tags_save"); show();
		device.tap("entry_edittags").tapIn("checktags_listview", "Dogs").tap("tags_save"); show();
	}
}
