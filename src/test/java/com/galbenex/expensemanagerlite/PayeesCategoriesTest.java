/*
 * Robolectric tests for bill reminders, payees and payers, categories and the tags picker. The
 * tests seed entries, bills and budget rows through DBAdapt (opened by db() and closed before any
 * tap), then drive the screens. They check device.read() text, toasts and table rows. The alarm
 * helpers read the shadow AlarmManager and fire its next PendingIntent, so reminder behaviour can
 * be counted as posted notifications.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** C9 bill reminders, C10 payees and payers, C11 categories, C13 tags picker. */
@RunWith(RobolectricTestRunner.class)
public class PayeesCategoriesTest {
	private final Device device = new Device(new File("target/screens"), false);
	/**
	 * The date comes from the app's own helper, so seeded entries match the app's format.
	 * substring(0, 8) + "01" turns a value such as 2024-03-15 into 2024-03-01, the first of the
	 * same month.
	 */
	private final String today = MenuScreen.rs.getCurrentDate();

	/** Entries, bills and payees the other jobs make, written as they store them. */
	private DBAdapt db() {
		// The caller owns the open database and must close it before driving the UI, as every test
		// here does.
		DBAdapt db = new DBAdapt(device.app());
		db.openDataBase();
		return db;
	}

	private void expense(DBAdapt db, String cat, String sub, String date, String amount, String payee) {
		// Only category, subcategory, date, amount and payee vary. Every seeded expense uses image
		// cate9, USD, account Wallet, method Cash and status Cleared.
		db.addExpense(cat, sub, "cate9", "stub", date, amount, "USD", "Wallet", payee, "Cash", "Cleared", "NILL", "NILL", "0");
	}

	private ScheduledAlarm alarm() {
		// Returns null when no alarm is scheduled, which is how the reminder test checks that
		// disabling removed it.
		return shadowOf((AlarmManager) device.app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
	}

	private int notificationsAfterAlarm() throws Exception {
		// Sending the PendingIntent and idling the main looper lets the app handle the alarm
		// before the notifications are counted.
		alarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) device.app().getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void reminderAlarmNotifiesOfUnpaidBillsDueWithinTheChosenDaysAndIsSetAgainOnStart() throws Exception {
		device.hub("1234");
		Calendar in2days = Calendar.getInstance();
		in2days.add(Calendar.DATE, 2);
		DBAdapt db = db();
		// The unpaid bill is due two days from now. Whether it is notified then depends only on
		// the reminder-days spinner position.
		db.addBill("Expense", "Landlord", "Home", "Rent", "cate10", "500",
				new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in2days.getTime()), "Unpaid", "NILL", "USD", "NILL", "0");
		db.close();
		device.tap("Bills").tap("bills_reminder").pick("reminderdaysspinner", 1);
		TimePicker time = device.view("AlarmTimePicker");
		time.setHour(19);
		time.setMinute(5);
		device.tap("EnabledCheckBox");
		// 19:05 on the picker is echoed in the toast as 7:05 PM, and the alarm repeats daily at
		// that time of day.
		assertTrue(device.read().startsWith("[toast] Enabled:7:05 PM"));
		assertEquals("Bills", device.top().getClass().getSimpleName());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm().interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm().triggerAtTime);
		assertEquals(19 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		// At spinner position 1 the bill two days away gives no notification. At position 3 below,
		// stored as "3" in SavedCurrency row 6, it gives one.
		assertEquals(0, notificationsAfterAlarm());

		// Reopening the reminder screen and tapping the checkbox again turns the reminder off and
		// cancels the alarm.
		device.tap("bills_reminder").tap("EnabledCheckBox");
		assertTrue(device.read().startsWith("[toast] Disabled"));
		assertNull(alarm());
		device.pick("reminderdaysspinner", 3).tap("EnabledCheckBox");
		assertEquals(Arrays.asList("3"), device.rows("select savedcurrency from SavedCurrency where rowid = 6"));
		assertEquals(1, notificationsAfterAlarm());

		// A restart of the device drops the alarm; the next start of the app sets it again.
		((AlarmManager) device.app().getSystemService(Context.ALARM_SERVICE)).cancel(alarm().operation);
		// After the alarm is cancelled by hand, the app must schedule it again on start, once the
		// PIN unlocks the hub.
		device.restart().tap("1").tap("2").tap("3").tap("4").tap("OK");
		assertEquals("MenuScreen", device.top().getClass().getSimpleName());
		assertNotNull(alarm());
	}

	@Test
	public void payeeShowsItsMonthHistoryAndARenameReachesEveryTable() {
		device.hub("1234");
		DBAdapt db = db();
		expense(db, "Home", "Groceries", today, "12.5", "Grocer Joe");
		// Two expenses this month, 12.5 and 7.25, give the $ 19.75 total the history must end
		// with. A bill for the same payee is added so the rename check covers Bills too.
		expense(db, "Home", "Groceries", today.substring(0, 8) + "01", "7.25", "Grocer Joe");
		db.addBill("Expense", "Grocer Joe", "Home", "Groceries", "cate39", "30", today, "Unpaid", "NILL", "USD", "NILL", "0");
		db.close();
		device.tapIn("menu_add", "Payees").tap("addpayee_save");
		// An empty name is refused with a toast before anything is saved.
		assertTrue(device.read().startsWith("[toast] Please fill all fields"));
		device.type("addpayee_editpayeename", "Grocer Joe").tap("addpayee_save");
		device.tap("Payees").tap("payees_add").type("addpayee_editpayeename", "Landlord").tap("addpayee_save");
		assertTrue(device.read().contains("- Grocer Joe\n- Landlord\n"));

		device.tap("Grocer Joe");
		String history = device.read();
		assertTrue(history, history.contains("$ 12.5") && history.contains("$ 7.25") && history.endsWith("$ 19.75\n"));
		device.tap("payeedetails_prevmonth");
		// The previous month holds none of these entries, so its total is $ 0.
		assertTrue(device.read().endsWith("\nNext\nDescending\nAscending\n$ 0\n"));
		device.tap("payeedetails_edit").type("updatepayee_editpayeename", "Joe's Market").tap("updatepayee_save").back();
		assertTrue(device.read().contains("- Joe's Market\n- Landlord\n"));
		// union removes duplicates, so a single row means Expense, Bills and Payees row 1 all hold
		// the new name.
		assertEquals(Arrays.asList("Joe's Market"), device.rows(
				"select payee from Expense union select payee from Bills union select payeeName from Payees where rowId = 1"));
	}

	@Test
	public void aPayeeInUseStaysAndADeletedPayerLeavesThePayersList() {
		device.hub("1234");
		DBAdapt db = db();
		expense(db, "Home", "Rent", today, "500", "Landlord");
		db.close();
		device.tapIn("menu_add", "Payees").type("addpayee_editpayeename", "Landlord").tap("addpayee_save");
		// Landlord is used by a seeded expense, so deleting the payee is refused.
		device.tap("Payees").tap("Landlord").tap("payeedetails_edit").tap("updatepayee_delete");
		assertTrue(device.read().startsWith("[toast] Cannot delete"));
		// Three backs return from edit, details and the Payees list to the hub.
		device.back().back().back();

		device.tap("Payers").tap("payees_add").type("addpayee_editpayeename", "Aunt May").tap("addpayee_save");
		device.tap("Aunt May").tap("payeedetails_edit").tap("updatepayee_delete").tap("Yes");
		assertEquals("Payers", device.top().getClass().getSimpleName());
		assertFalse(device.shows("Aunt May"));
		// Only Landlord remains in Payees, so the deleted payer is gone from the table as well as
		// from the list.
		assertEquals(Arrays.asList("Landlord"), device.rows("select payeeName from Payees"));
	}

	@Test
	public void categoriesAreAddedRenamedWithTheirEntriesAndPickedForAnExpense() {
		device.hub("1234");
		DBAdapt db = db();
		expense(db, "Home", "Groceries", today, "12.5", "NILL");
		// Budget rows for Home and for the not-yet-created Pets/Vet are seeded so the renames can
		// be checked against budgetincome.
		db.addSubCategoryInBudgetIncome("Home", "Groceries", "cate9", "USD", "Monthly", "Off", "0");
		db.addSubCategoryInBudgetIncome("Pets", "Vet", "cate9", "USD", "Monthly", "Off", "0");
		db.close();
		// Grid position 4 is stored as image "cate5", as the first assertion below checks.
		device.tap("Categories").tap("category_add").type("editcateditbox", "Pets").pick("catimages_gridview", 4).tap("editcatsave");
		device.tap("Pets").tap("category_add").type("editcateditbox", "Vet").tap("editcatsave");
		device.tapIn("categorymore_listview", "Vet").tap("Update").type("editcateditbox", "Veterinary").tap("editcatsave");
		// Renaming Home to House must carry its subcategories (8 of them), the seeded expense and
		// its budget row along.
		device.tap("category_back").tap("Categories").tapIn("categorymore_listview", "Home").tap("Update");
		device.type("editcateditbox", "House").tap("editcatsave");
		assertEquals(Arrays.asList("Pets|cate5"), device.rows("select catName, catImage from Categories where catName = 'Pets'"));
		assertEquals(Arrays.asList("Veterinary"), device.rows("select subcatName from subCategories where catName = 'Pets'"));
		assertEquals("8", device.rows("select count(*) from subCategories where catName = 'House'").get(0));
		assertEquals(Arrays.asList("House|Groceries"), device.rows("select category, subCategory from Expense"));
		assertEquals(Arrays.asList("House|Groceries", "Pets|Veterinary"), device.rows("select category, subcategory from budgetincome order by rowId"));

		// Picking category then subcategory on AddExpense returns to the form, which shows "Pets
		// Veterinary".
		device.tap("category_back").tapIn("menu_add", "Expenses").tap("entry_editcat").tap("Pets").tap("Veterinary");
		assertEquals("AddExpense", device.top().getClass().getSimpleName());
		assertTrue(device.read().contains("\nPets Veterinary\n"));
	}

	@Test
	public void aCategoryWithSubcategoriesOrASubcategoryInUseIsKept() {
		device.hub("1234");
		DBAdapt db = db();
		expense(db, "Home", "Groceries", today, "12.5", "NILL");
		db.close();
		// Home still has subcategories, so deleting it is refused.
		device.tap("Categories").tapIn("categorymore_listview", "Home").tap("Delete").tap("Yes");
		assertTrue(device.read().startsWith("[toast] Delete the subcategories first"));
		// Groceries is used by the seeded expense and is kept; the unused Water is deleted.
		device.tap("Home").tapIn("categorymore_listview", "Groceries").tap("Delete").tap("Yes");
		assertTrue(device.read().startsWith("[toast] Cannot delete"));
		device.tapIn("categorymore_listview", "Water").tap("Delete").tap("Yes");
		assertFalse(device.shows("Water"));
		assertTrue(device.shows("Groceries"));
		assertEquals(Arrays.asList("Groceries"), device.rows("select subcatName from subCategories where subcatName in ('Groceries', 'Water')"));
	}

	@Test
	public void tagsAreAddedTickedAndReturnedToTheExpense() {
		device.hub("1234");
		device.tapIn("menu_add", "Expenses").tap("entry_edittags").tap("addtag");
		// An empty tag name is refused with a toast.
		assertTrue(device.read().startsWith("[toast] Enter name"));
		device.type("addtag_edit", "Dogs").tap("addtag");
		// The new tag is appended after the seeded tags, ending with Project.
		assertTrue(device.read().endsWith("- Project\n- Dogs\n"));
		device.tapIn("checktags_listview", "Dogs").tapIn("checktags_listview", "Client").tap("tags_save");
		// Dogs was ticked before Client, yet the field reads "Client,Dogs", so the saved order
		// does not follow the order of ticking.
		assertTrue(device.read().contains("\nClient,Dogs\n"));
		device.tap("entry_edittags").tapIn("checktags_listview", "Client").tap("tags_save");
		assertTrue(device.read().contains("\nDogs\n"));
	}
}
