/*
 * Robolectric tests for start-up and the hub. They cover the Login permission request leading to
 * StartupLanguage, first-run setup via device.hub(pin), the PIN lock shown on restart, and every
 * hub tile and button. Device records the activity stack, so screens() gives the chain of started
 * screens and top() gives the current one. The navigation test finishes each opened screen and
 * settles before the next tap, so every tap is made on the hub.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A1 start-up gate, A3 first-run setup, A4 unlock, A5 the hub's tiles and buttons. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
	private final Device device = new Device(new File("target/screens"), false);

	@Test
	public void freshInstallAsksForStorageThenGoesToLanguageSetup() {
		device.start();
		// The permission dialog is requested by the first screen, Login, which then moves on to
		// StartupLanguage.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				shadowOf(device.screen(0)).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(Arrays.asList("Login", "StartupLanguage"), device.screens());
		assertTrue(device.shows("English"));
	}

	@Test
	public void storageRefusedForGoodAfterARotationStillGoesToLanguageSetup() {
		// recreate() rebuilds Login as a rotation would, before the permission answer arrives with
		// request code 2 and a denial.
		Login login = Robolectric.buildActivity(Login.class).setup().recreate().get();
		login.onRequestPermissionsResult(2, shadowOf(login).getLastRequestedPermission().requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(StartupLanguage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstRunStoresEachChoiceAndSeedsTheDatabase() {
		// hub("1234") walks through first-run setup with PIN 1234. The assertions below find "USD"
		// in SavedCurrency row 1 and the PIN in row 2.
		device.hub("1234");
		assertEquals("MenuScreen", device.top().getClass().getSimpleName());
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app());
		assertEquals("en", prefs.getString("DefaultLanguage", null));
		assertEquals("Light", prefs.getString("AppTheme", null));
		// true is passed as the default, so a missing firstTimeCheck key would fail the check as
		// surely as a wrong value.
		assertFalse(prefs.getBoolean("firstTimeCheck", true));
		assertEquals(Arrays.asList("USD", "1234"),
				device.rows("select savedcurrency from SavedCurrency where rowid in (1, 2) order by rowid"));
		// First run seeds 8 categories and 4 budget rows, and non-empty status, payment-method and
		// tag tables.
		assertEquals("8", device.rows("select count(*) from categories").get(0));
		assertEquals("4", device.rows("select count(*) from budget").get(0));
		assertFalse(device.rows("select * from TransactionStatus").isEmpty());
		assertFalse(device.rows("select * from PaymentMethod").isEmpty());
		assertFalse(device.rows("select * from Tags").isEmpty());
	}

	@Test
	public void aStoredPinLocksTheAppUntilItIsTyped() {
		device.hub("1234").restart();
		assertEquals("Password", device.top().getClass().getSimpleName());
		// A wrong PIN (99) gives a toast and clears the input field, so the right PIN is typed
		// from empty.
		device.tap("9").tap("9").tap("OK");
		assertTrue(device.read().startsWith("[toast] Incorrect"));
		assertEquals("", device.<android.widget.TextView>view("psswdInput").getText().toString());
		device.tap("1").tap("2").tap("3").tap("4").tap("OK");
		assertEquals("MenuScreen", device.top().getClass().getSimpleName());
	}

	@Test
	public void withoutPinTheStartGoesStraightToTheHub() {
		device.hub("1234");
		// "NILL" stored as the password means no PIN, so the restart goes from Login straight to
		// MenuScreen.
		new ReturnSettings().setPassword(device.app(), "NILL");
		device.restart();
		assertEquals(Arrays.asList("Login", "MenuScreen"), device.screens());
	}

	@Test
	public void everyTileAndButtonOpensItsScreen() {
		device.hub("1234");
		// Each pair is a tile label and the simple name of the activity it should open. The label
		// doubles as the assertion message, so a failure names the tile; "(Expenses)" and
		// "(Incomes)" are the budget tiles.
		String[][] tiles = {{"Accounts", "Accounts"}, {"Expenses", "Expense"}, {"Incomes", "Income"}, {"Bills", "Bills"},
				{"(Expenses)", "BudgetSubCatList"}, {"(Incomes)", "BudgetSubCatIncomeList"},
				{"Payees", "Payees"}, {"Payers", "Payers"}, {"Categories", "CategoryList"}, {"Calculator", "Calculator"},
				{"Statistics", "ReportsList"}, {"Search", "Search"}};
		for (String[] tile : tiles) {
			device.tapIn("menu_logo", tile[0]);
			assertEquals(tile[0], tile[1], device.top().getClass().getSimpleName());
			// Finishing the opened screen and settling brings the hub back to the top before the
			// next tap.
			device.top().finish();
			device.settle();
		}
		String[][] adds = {{"Accounts", "AddAccount"}, {"Expenses", "AddExpense"}, {"Incomes", "AddIncome"},
				{"Bills", "AddBills"}, {"Payees", "AddPayee"}, {"Payers", "AddPayee"}};
		for (String[] add : adds) {
			device.tapIn("menu_add", add[0]);
			assertEquals(add[0], add[1], device.top().getClass().getSimpleName());
			device.top().finish();
			device.settle();
		}
		String[][] buttons = {{"Overview", "Summary"}, {"Settings", "SettingsActivity"}, {"Upgrade", "InAppPurchase"}};
		for (String[] button : buttons) {
			device.tap(button[0]);
			assertEquals(button[0], button[1], device.top().getClass().getSimpleName());
			device.top().finish();
			device.settle();
		}
	}
}
