/*
 * Drives the app from the hub through Device and checks what it stores in the SavedCurrency table,
 * read by rowid, and in the default shared preferences. Row 2 holds the PIN or NILL and row 7 the
 * trial start date; rows 1, 3 and 4 take the chosen currency, amount format and date format. The
 * ad stub answers each loadAd with a failure at once, so the listener set in reopen counts ad
 * requests. BillingService.paid is static, so the @After method clears it for the next test.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.android.billing.BillingService;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, password, full version, trial, ads, rate prompt and help, run from the hub. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Device device = new Device(new File("target/screens"), false);
	/**
	 * Raised only by the listener that reopen installs and never reset within a test, so it is a
	 * running total: 0 after the six-day launch, 1 after the seven-day one.
	 */
	private int adsAsked;

	@After
	public void unpaid() {
		BillingService.paid = false;
	}
	/** Expenses the user entered earlier, in subcategory Fuel. */
	private void expenses(int n, String date) {
		for (int i = 0; i < n; i++) {
			device.write("insert into Expense (category, subCategory, date, amount, payee, account, notes, imageName, receipt, currency, tags, "
					+ "paymentstatus, paymentmethod, recid) values ('Automobile', 'Fuel', ?, '1234.56', 'NILL', 'Cash', 'NILL', 'cate1', "
					+ "'stub', 'USD', 'NILL', 'Paid', 'Cash', '0')", date);
		}
	}

	/**
	 * Taps the digits one by one, then OK, and returns the Device so callers can chain further
	 * taps.
	 */
	private Device pin(String pin) {
		for (char digit : pin.toCharArray()) {
			device.tap(String.valueOf(digit));
		}
		return device.tap("OK");
	}

	/** Opens the app again from the launcher and unlocks it with the PIN, up to a fresh hub whose ad requests are counted. */
	private void reopen(String pin) {
		device.start();
		pin(pin);
		MenuScreen.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adsAsked++;
			}
		});
	}

	private boolean pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(device.app()).getBoolean(key, false);
	}

	private String row(int rowid) {
		return device.rows("select savedcurrency from SavedCurrency where rowid = ?", "" + rowid).get(0);
	}

	private void addAccount(String name) {
		device.tap("+").type("account_editname", name).tap("account_save");
	}

	@Test
	public void trialOfSevenDaysThenAds() {
		device.hub("1234");
		assertEquals(MenuScreen.rs.getCurrentDate(), row(7));
		// Six days back the trial still runs and adding an account asks for no ad; at seven days
		// it has ended, the next account asks for one and TrialCompleted is stored.
		device.write("update SavedCurrency set savedcurrency = ? where rowid = 7", LocalDate.now().minusDays(6).toString());
		reopen("1234");
		addAccount("Wallet");
		assertEquals(0, adsAsked);
		device.write("update SavedCurrency set savedcurrency = ? where rowid = 7", LocalDate.now().minusDays(7).toString());
		reopen("1234");
		addAccount("Purse");
		assertEquals(1, adsAsked);
		assertTrue(pref("TrialCompleted"));
	}

	/**
	 * The prompt comes once entries exceed RateEntries, which reads as 5 when unset: five entries
	 * show nothing and the sixth shows it; Cancel raises the limit to 8, so six stay quiet and
	 * nine bring it back; Yes stores RateApplication and the next launch shows no prompt.
	 */
	@Test
	public void ratePromptOnceEntriesExceedTheThreshold() {
		String rateus = device.app().getString(R.string.rateus);
		device.hub("1234");
		expenses(5, "2020-02-29");
		reopen("1234");
		assertFalse(device.shows(rateus));
		expenses(1, "2020-02-29");
		reopen("1234");
		device.tap("Cancel");
		assertEquals(8, PreferenceManager.getDefaultSharedPreferences(device.app()).getInt("RateEntries", 5));
		reopen("1234");
		assertFalse(device.shows(rateus));
		expenses(3, "2020-02-29");
		reopen("1234");
		device.tap("Yes");
		assertTrue(pref("RateApplication"));
		reopen("1234");
		assertFalse(device.shows(rateus));
	}

	@Test
	public void fullVersionOnlyWhenPaid() {
		device.hub("1234");
		device.tap("Upgrade").tap("purchase_buy");
		assertTrue(device.shows("The purchase was not completed"));
		assertFalse(pref("InAppPurchased"));
		device.tap("purchase_back").tap("Settings").tap("CSV export");
		assertTrue(device.shows("This feature is available in the full version"));
		device.tap("No");
		BillingService.paid = true;
		device.tap("Full version").tap("purchase_buy");
		assertTrue(pref("InAppPurchased"));
		assertFalse(device.shows("Upgrade"));
		device.tap("Settings");
		assertFalse(device.shows("Full version"));
		device.tap("CSV export");
		assertEquals("CsvExport", device.top().getClass().getSimpleName());
	}

	@Test
	public void enableAndDisablePassword() {
		device.hub("1234");
		device.tap("Settings").tap("Enable password");
		pin("56");
		pin("57");
		assertTrue(device.shows("PINs do not match"));
		// The mismatched pair leaves PIN 1234 in row 2; after C, a single entry of 56 is stored.
		assertEquals("1234", row(2));
		device.tap("C");
		pin("56");
		assertEquals("56", row(2));
		device.tap("Disable password");
		assertEquals("NILL", row(2));
		// With the password disabled, a fresh launch reaches MenuScreen without asking for a PIN.
		device.start();
		assertEquals("MenuScreen", device.top().getClass().getSimpleName());
	}

	@Test
	public void formatsCurrencyThemeAndRating() {
		device.hub("1234");
		expenses(1, "2020-02-29");
		device.tap("Settings").tap("Amount format").tap("(1,234.56) $").tap("Date format").tap("31/12/2000");
		// The row index comes from EUR's position in the app's currency code array, not from a
		// fixed number.
		device.pick("settings_currency", Arrays.asList(MenuScreen.rs.getCurrencyCodesArray(device.app())).indexOf("EUR"));
		device.tap("Rate application");
		assertTrue(pref("RateApplication"));
		assertEquals(Arrays.asList("EUR", "4", "8"), Arrays.asList(row(1), row(3), row(4)));
		device.tap("Theme").tap("Holo");
		assertEquals(R.style.Theme_Sherlock_NoActionBar, MenuScreen.MENUTHEME);
		device.tap("Search").type("search_edittext", "Fuel");
		String shown = device.read();
		// 2020-02-29 is a Saturday, so the text checks both the day/month/year order and the
		// weekday name; the message argument prints the whole screen when the check fails.
		assertTrue(shown, shown.contains("29/02/2020, Saturday") && shown.contains("1,234.56 $"));
	}

	@Test
	public void helpTopics() {
		device.hub("1234");
		device.tap("Settings").tap("Help").tap("Backup and restore");
		assertTrue(device.shows("Settings lets you back up the database"));
		device.tap("help_back").tap("Search");
		assertEquals("HelpText", device.top().getClass().getSimpleName());
		assertTrue(device.shows("Search finds entries by subcategory or by tag"));
	}
}
