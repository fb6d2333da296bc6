/*
 * Checks database sync over Bluetooth in both directions. sync() brings the app to the sync screen
 * with one account, the paid flag set and the adapter on. For sending, the test waits until the
 * app's server socket accepts, connects the peer and collects every byte the app writes. For
 * receiving, it plays a discovery that finds the peer, feeds XML into the socket the app reads and
 * checks the merged rows. The transfer runs off the test thread, so toastAfter polls for its final
 * toast.
 */
package com.galbenex.expensemanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.android.billing.BillingService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

/** E7: Bluetooth sync from Settings; Robolectric's Bluetooth shadows play the radio and the other device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothTest.Listening.class)
public class BluetoothTest {
	/** The radio's server socket, kept where the test (the other device) can connect to it. */
	@Implements(BluetoothServerSocket.class)
	public static class Listening extends ShadowBluetoothServerSocket {
		/**
		 * volatile because accept is called on the app's sync thread while the test thread polls
		 * this field until it is set.
		 */
		static volatile Listening now;

		@Implementation
		protected BluetoothSocket accept(int timeout) throws IOException {
			// Stored before the inherited accept is called, so the test can reach this socket
			// while that call waits for a connection.
			now = this;
			return super.accept(timeout);
		}
	}

	private final Device d = new Device(new File("target/screens"), false);
	private final BluetoothDevice peer = ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB");

	@After
	public void unpaid() {
		// Both fields are static, so they are cleared after each test to keep one test's purchase
		// and socket out of the next.
		BillingService.paid = false;
		Listening.now = null;
	}

	/** First run, an account "Cash", the full version bought, Bluetooth on; opens the sync screen from Settings. */
	private Device sync() {
		d.hub("1234").tap("+").type("account_editname", "Cash").tap("account_save");
		BillingService.paid = true;
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		return d.tap("Upgrade").tap("purchase_buy").tap("Settings").tap("Bluetooth sync");
	}

	/** Waits for the sync thread's next toast, running what it posts to the screen and taking what it sends. */
	private String toastAfter(int shown, InputStream sink, ByteArrayOutputStream got) throws Exception {
		// At most 400 rounds of 50 ms, about 20 seconds. On timeout the latest toast is still
		// returned, so the caller's assert fails showing that text.
		for (int i = 0; i < 400; i++) {
			// Drains the bytes that have arrived each round, so got holds the whole stream by the
			// time the final toast appears.
			while (sink != null && sink.available() > 0) {
				got.write(sink.read());
			}
			// shown is the count taken before the action, so only a toast posted after it ends the
			// wait.
			if (ShadowToast.shownToastCount() > shown) {
				break;
			}
			Thread.sleep(50);
			d.settle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sendServesTheSixTablesAsXmlAndKeepsTheSentCopy() throws Exception {
		sync().tap("send_database");
		// Up to about 20 seconds for the app to start accepting, which is when Listening.now is
		// set.
		for (int i = 0; i < 400 && Listening.now == null; i++) {
			Thread.sleep(50);
		}
		// Counted before connecting, so toastAfter waits for the toast that ends this transfer.
		int shown = ShadowToast.shownToastCount();
		// deviceConnected plays the peer connecting to the server socket. The sink of the returned
		// socket's output stream yields what the app writes to it.
		InputStream in = ((ShadowBluetoothSocket) Shadow.extract(Listening.now.deviceConnected(peer))).getOutputStreamSink();
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		assertEquals("Successfully completed", toastAfter(shown, in, xml));
		// The tables must come in this order. With no entries made, Expense, Income and
		// AccountTransfer arrive as empty self-closing elements, and Cash is row 1 of Accounts.
		assertTrue(xml.toString("UTF-8").matches(".*<SyncDB><Table name=\"Accounts\"><Row rowId=\"1\" accountName=\"Cash\" .*"
				+ "<Table name=\"categories\">.*<Table name=\"subCategories\">.*<Table name=\"Expense\" />"
				+ "<Table name=\"Income\" /><Table name=\"AccountTransfer\" /></SyncDB>"));
		// Sending also leaves a copy of budget.db under external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Expense Manager/Database/budget.db").exists());
	}

	@Test
	public void receiveMergesTheChosenDevicesRowsWithoutDoubles() throws Exception {
		sync();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Device.DATA, "budget.db").getPath(), null, 0);
		// Same values as the first incoming Expense row, so the merge can be checked for not
		// adding it twice.
		db.execSQL("insert into Expense (category,subCategory,date,amount,account,currency) values ('Home','Rent','2024-03-05','12.5','Cash','USD')");
		db.close();
		// The device list shows the name, then '|' and the address; that text is what is tapped
		// below.
		shadowOf(peer).setName("Phone");
		d.tap("recv_database").tap("btnSearchDevice");
		// The two broadcasts play out a discovery that finds the peer and then ends.
		d.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peer));
		d.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		d.settle();
		int shown = ShadowToast.shownToastCount();
		d.tap("Phone|00:11:22:33:AA:BB");
		// Fetches the peer's socket for this UUID; its input feeder supplies the bytes the app
		// reads.
		OutputStream out = ((ShadowBluetoothSocket) Shadow.extract(peer.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))).getInputStreamFeeder();
		out.write(("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><SyncDB><Table name=\"Expense\">"
				+ "<Row rowId=\"1\" category=\"Home\" subCategory=\"Rent\" date=\"2024-03-05\" amount=\"12.5\" account=\"Cash\" currency=\"USD\" />"
				+ "<Row rowId=\"2\" category=\"Pets\" subCategory=\"Food\" date=\"2024-03-06\" amount=\"8\" account=\"Cash\" currency=\"USD\" /></Table>"
				+ "<Table name=\"categories\"><Row rowId=\"1\" catName=\"Personal\" catImage=\"cate9\" /><Row rowId=\"9\" catName=\"Pets\" catImage=\"cate5\" /></Table>"
				// An account added with no type: the sender writes the empty value, the parser leaves it out.
				+ "<Table name=\"Accounts\"><Row rowId=\"4\" accountName=\"Savings\" accountType=\"\" accountBalance=\"40\" currency=\"USD\" defaultstatus=\"Cleared\""
				+ " defaultpayment=\"Cash\" notes=\"\" addintotal=\"Yes\" addinbudget=\"Yes\" addincomeinbudget=\"Yes\" accountDate=\"2024-03-01\" icon=\"cate5\" receipt=\"stub\" addfuturetransactions=\"Yes\" /></Table>"
				+ "</SyncDB>").getBytes("UTF-8"));
		// Closing the feeder ends the stream, so the app's read of the document can finish.
		out.close();
		assertEquals("Successfully completed", toastAfter(shown, null, null));
		// Only two expense rows: the incoming row equal to the seeded one is not added again.
		assertEquals(Arrays.asList("Home|Rent|2024-03-05|12.5", "Pets|Food|2024-03-06|8"), d.rows("select category,subCategory,date,amount from Expense"));
		// Grouped by name with a count of 1 each, so Personal and Pets each appear once after the
		// merge.
		assertEquals(Arrays.asList("1", "1"), d.rows("select count(*) from categories where catName in ('Personal','Pets') group by catName"));
		d.back().back().tap("Accounts");
		// The received account is listed with its balance even though its type came empty.
		assertTrue(d.read(), d.shows("  - Savings\n  - $ 40\n"));
	}

	@Test
	public void searchNeedsBluetoothOnAndADeviceWithBluetooth() throws Exception {
		sync();
		// With the adapter off, search shows the turn-on prompt and does not start searching.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		d.tap("recv_database").tap("btnSearchDevice");
		assertTrue(d.shows("Bluetooth is off. Tap to turn it on."));
		assertFalse(d.shows("Searching for devices"));
		d.back();
		// With no Bluetooth support, opening receive shows a message and stays on the sync screen.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		d.tap("recv_database");
		assertTrue(d.shows("No devices supporting Bluetooth!"));
		assertEquals("SyncingClass", d.top().getClass().getSimpleName());
	}
}
