/*
 * Drives the app through Device to test Dropbox backup and restore and the send-and-receive merge
 * between two installs, with the server's files kept under a temporary folder named by the
 * dropboxstub.dir system property. Each test starts from a fresh install, buys the full version
 * with BillingService.paid set, and signs in by setting AuthActivity.result before leaving the
 * sign-in screen; results are checked in the database with Device.rows. After each test, the
 * static Dropbox client, the paid flag, the sign-in result and the property are cleared so that
 * nothing carries into the next test.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.android.billing.BillingService;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.galbenex.expensemanagerlite.db.dropbox.support.DropboxClientFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Dropbox backup and restore, and sending the database to another device, against the local Dropbox stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DropboxTest {
	@Rule
	public TemporaryFolder server = new TemporaryFolder();
	/**
	 * JUnit builds a new instance for each test, so this constructor deletes budget.db before
	 * every test.
	 */
	private Device d = new Device(new File("target/screens"), false);

	@Before
	public void localDropbox() {
		// TemporaryFolder gives each test a new root, so the property is set again here, after the
		// rule has created it.
		System.setProperty("dropboxstub.dir", server.getRoot().getPath());
	}

	@After
	public void reset() throws Exception {
		// refuseToken plants a client that always answers 401; clearing the static field keeps it
		// from reaching the next test.
		client(null);
		BillingService.paid = false;
		AuthActivity.result = null;
		System.clearProperty("dropboxstub.dir");
	}

	/** A new user: the first run, then the full version bought in the store. */
	private void paidHub() {
		d.hub("1234");
		// Set before the buy tap, so the purchase that the tap starts already finds the version
		// paid.
		BillingService.paid = true;
		d.tap("Upgrade").tap("purchase_buy");
	}

	private void account(String name) {
		d.tapIn("menu_add", "Accounts").type("account_editname", name).tap("account_save");
	}

	/** Settings, Dropbox; on the sign-in screen the user signs in, which leaves the token where the SDK's Auth reads it. */
	private void dropbox() {
		d.tap("Settings").tap("Dropbox");
		// The sign-in screen may not open, as on a later visit once a token is stored. The result
		// must be set before back() so the screen hands it over as it closes.
		if (d.top() instanceof AuthActivity) {
			AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", "token").putExtra("UID", "1");
			d.back();
		}
	}

	@Test
	public void backupAndRestore() {
		paidHub();
		account("Wallet");
		dropbox();
		d.tap("Upload backup");
		assertTrue(d.shows("Backup successfully uploaded"));
		// Back from the Dropbox screen, a second account is added after the backup; the restore
		// must replace it, leaving only Wallet.
		d.back();
		account("Purse");
		dropbox();
		d.tap("Restore backup");
		assertEquals(Arrays.asList("Wallet"), d.rows("select accountName from Accounts"));
	}

	/** The server no longer takes the stored token: it answers each request 401, and fails the test when the app keeps asking. */
	private void refuseToken() throws Exception {
		HttpRequestor refusing = new HttpRequestor() {
			private int requests;
			public Response doGet(String url, Iterable<Header> headers) throws IOException {
				return startPost(url, headers).finish();
			}
			public Uploader startPost(String url, Iterable<Header> headers) {
				// A client that keeps retrying the refused token fails the test on its tenth
				// request instead of looping forever.
				assertTrue("still asking after the token was refused", ++requests < 10);
				return new Uploader() {
					public OutputStream getBody() {
						return new ByteArrayOutputStream();
					}
					public void close() {
					}
					public void abort() {
					}
					public Response finish() {
						// A 401 with this body is what the SDK reports as an invalid access token.
						return new Response(401, new ByteArrayInputStream("{\"error_summary\": \"invalid_access_token/\", \"error\": {\".tag\": \"invalid_access_token\"}}".getBytes()), new HashMap<String, List<String>>());
					}
				};
			}
			public Uploader startPut(String url, Iterable<Header> headers) {
				return startPost(url, headers);
			}
		};
		client(new DbxClientV2(DbxRequestConfig.newBuilder("test").withHttpRequestor(refusing).build(), "expired"));
	}

	private static void client(DbxClientV2 client) throws Exception {
		// Writing the private static field replaces the client that DropboxClientFactory hands to
		// the app.
		Field field = DropboxClientFactory.class.getDeclaredField("sDbxClient");
		field.setAccessible(true);
		field.set(null, client);
	}

	@Test
	public void aRefusedTokenAsksToSignInAgain() throws Exception {
		paidHub();
		dropbox();
		for (String button : new String[] {"Restore backup", "Receive from another device", "Send to another device"}) {
			// Each round reopens the Dropbox screen and only then plants the refusing client,
			// because the previous round's sign-in stored a new token.
			d.back().tap("Dropbox");
			refuseToken();
			d.tap(button);
			assertTrue(button, d.top() instanceof AuthActivity);
			// The progress dialog must be closed once the app has sent the user to sign in again.
			assertFalse(button, ShadowDialog.getLatestDialog().isShowing());
			// Each button's secret differs, so the stored token proves this round's sign-in was
			// saved: after "Restore backup" it reads "Restore backup".
			AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", button).putExtra("UID", "1");
			d.back();
			assertEquals(button, PreferenceManager.getDefaultSharedPreferences(d.app()).getString("DropboxToken", null));
		}
	}

	/** Earlier days left the Fuel budget on rollover: a past period in the history, 100 carried into this month. */
	private void rolloverFuel() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Device.DATA, "budget.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// If today is 15 March: history covers 1 to 28 or 29 February, and the budget runs from 1
		// to 31 March.
		LocalDate month = LocalDate.now().withDayOfMonth(1);
		db.execSQL("insert into BudgetHistory (Category, SubCategory, FromDate, ToDate, rollover, rolloveramount, currency) "
				+ "values ('Transport', 'Fuel', ?, ?, 'On', '0', 'USD')", new Object[] {month.minusMonths(1), month.minusDays(1)});
		db.execSQL("update budget set Date = ?, ToDate = ?, rollover = 'On', rolloveramount = '100' where subcategory = 'Fuel'",
				new Object[] {month, month.plusMonths(1).minusDays(1)});
		db.close();
	}

	@Test
	public void sendToAnotherDeviceMergesWithoutDuplicates() {
		paidHub();
		account("Wallet");
		rolloverFuel();
		d.tapIn("menu_add", "Expenses").tap("entry_editcat").tap("Transport").tap("Fuel");
		d.tap("entry_editamount").tap("3").tap("0").tap("calculator_save").tap("entry_editaccount").tap("Wallet").tap("entry_save");
		dropbox();
		d.tap("Send to another device");
		assertTrue(new File(server.getRoot(), "siri/dropbox/sync/budget.db").exists());
		// The other device: a fresh install of the same user, linked to Dropbox on an earlier visit, with a Wallet too and a Purse.
		d = new Device(new File("target/screens"), false);
		// The second install starts with empty preferences, so it holds no token from the sending
		// device.
		PreferenceManager.getDefaultSharedPreferences(d.app()).edit().clear().commit();
		paidHub();
		dropbox();
		d.back().back();
		account("Wallet");
		account("Purse");
		rolloverFuel();
		// Counted before receiving, so the check further down proves the merge added no duplicate
		// subcategories.
		int categories = d.rows("select * from subCategories").size();
		dropbox();
		d.tap("Receive from another device");
		assertEquals(Arrays.asList("Wallet", "Purse"), d.rows("select accountName from Accounts"));
		assertEquals(Arrays.asList("Transport|Fuel|30|Wallet"), d.rows("select category, subCategory, amount, account from Expense"));
		assertEquals(categories, d.rows("select * from subCategories").size());
		// Counted in the rolled-over budget as on the sending device: 100 carried, 30 spent.
		assertEquals(Arrays.asList("70.0"), d.rows("select rolloveramount from budget where subcategory = 'Fuel'"));
		// The received file must not be left behind in external storage after the merge.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "siri/dropbox/sync/budget.db").exists());
	}
}
