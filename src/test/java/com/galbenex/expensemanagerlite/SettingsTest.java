package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.android.billing.BillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, password, full version, trial, ads, rate prompt and help, run from the hub. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Device device = new Device(new File("target/screens"), false);
	private int adsAsked;

	@After
	public void unpaid() {
		BillingService.paid = false;
	}

	/** Writes what earlier days of use left in the app's database. */
	private void write(String sql, Object... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Device.DATA, "budget.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql, args);
		db.close();
	}

	/** Opens the app again from the launcher and unlocks it with the PIN, up to a fresh hub. */
	private void reopen(String pin) {
		device.start();
		for (char digit : pin.toCharArray()) {
			device.tap(String.valueOf(digit));
		}
		device.tap("OK");
		MenuScreen.interstitialAd = new InterstitialAd(device.app()) {
			@Override
			public void loadAd(AdRequest request) {
				adsAsked++;
			}
		};
	}

	private boolean pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(device.app()).getBoolean(key, false);
	}

	private void addAccount(String name) {
		device.tap("+").type("account_editname", name).tap("account_save");
	}

	@Test
	public void trialOfSevenDaysThenAds() {
		device.hub("1234");
		String today = MenuScreen.rs.getCurrentDate();
		assertEquals(Arrays.asList(today), device.rows("select savedcurrency from SavedCurrency where rowid = 7"));
		write("update SavedCurrency set savedcurrency = date('now', '-6 days') where rowid = 7");
		reopen("1234");
		addAccount("Wallet");
		assertEquals(0, adsAsked);
		write("update SavedCurrency set savedcurrency = date('now', '-7 days') where rowid = 7");
		reopen("1234");
		addAccount("Purse");
		assertEquals(1, adsAsked);
		assertTrue(pref("TrialCompleted"));
	}
}
