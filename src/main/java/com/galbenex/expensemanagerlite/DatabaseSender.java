/*
 * Exports a SQLite database as XML. Before reading, setupTestDatabase copies the app's private
 * database file to the external path from getDbPath; getSendTableNames and sendDatabase then open
 * only that copy. An existing copy is reused as is, so later changes to the private database are
 * not seen until the copy is removed. sendDatabase writes one SyncDB root element holding a Table
 * element per table and a Row element per record, with each column's value stored as an attribute.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Base64;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class DatabaseSender {
	/**
	 * The working copy lives on external storage as budget.db, where SyncingClass moves it to the
	 * backup folder after sending.
	 */
	private static String getDbPath(Context c) {
		return Environment.getExternalStorageDirectory() + "/budget.db";
	}

	// Copies the app's private database to external storage if no copy exists there yet
	private static void setupTestDatabase(Context c) {
		// A copy is made only when none exists yet; SyncingClass removes it after each send.
		String DB_PATH = getDbPath(c);
		File f = new File(DB_PATH);
		boolean dbExist = f.exists();
		try {
			// The copy streams the private file in 1024-byte chunks until read reports end of
			// file.
			if (!dbExist) {
				String inFileName = "/data/data/" + DBAdapt.packageName
						+ "/databases/budget.db";
				File dbFile = new File(inFileName);
				FileInputStream is = new FileInputStream(dbFile);
				try {
					FileOutputStream fos = new FileOutputStream(DB_PATH);
					try {
						byte[] b = new byte[1024];
						int len;
						while ((len = is.read(b)) > 0) {
							fos.write(b, 0, len);
						}
					} finally {
						fos.close();
					}
				} finally {
					is.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String[] getSendTableNames(Context c) {
		setupTestDatabase(c);
		ArrayList<String> alTables = new ArrayList<String>();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbPath(c), null);
		// Every sqlite_master entry of type table is returned, sorted by name, so the result
		// follows alphabetical order and not creation order.
		Cursor cursor = db
				.rawQuery(
						"select name from sqlite_master where type='table' order by name",
						null);
		// An empty database gives a zero-length array rather than null.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				alTables.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		String[] aTableNames = new String[alTables.size()];
		for (int ii = 0; ii < alTables.size(); ii++) {
			aTableNames[ii] = alTables.get(ii);
		}
		return aTableNames;
	}

	/**
	 * Null aTables exports every table in name order; otherwise only the listed tables are
	 * exported, in the given order. The caller's stream is closed at the end, so it cannot be
	 * reused afterwards.
	 */
	public void sendDatabase(Context c, OutputStream os, String[] aTables)
			throws Exception {
		setupTestDatabase(c);
		Cursor cursor;
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbPath(c), null);
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(os, null);

		// The XML declaration says UTF-8 and standalone; setOutput was given a null encoding, so
		// the serializer picks the output encoding.
		xml.startDocument("UTF-8", true);
		xml.startTag("", "SyncDB");

		if (aTables != null) {
			for (String sTableName : aTables) {
				serializeTable(db, sTableName, xml);
			}
		} else {
			cursor = db
					.rawQuery(
							"select name from sqlite_master where type='table' order by name",
							null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String sTableName = cursor.getString(0);
					serializeTable(db, sTableName, xml);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		xml.endTag("", "SyncDB");
		xml.endDocument();
		os.close();
		db.close();
	}

	private void serializeTable(SQLiteDatabase db, String sTable,
			XmlSerializer xml) throws IOException {
		// The table name is quoted as an identifier by doubling any embedded double quotes, e.g.
		// my"t becomes "my""t", so names with spaces or quotes still form a valid query.
		Cursor c = db.rawQuery("select * from \"" + sTable.replace("\"", "\"\"") + "\"", null);
		try {
		xml.startTag("", "Table");
		xml.attribute("", "name", sTable);
		int nTotalRecords = c.getCount();
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				xml.startTag("", "Row");
				// Each column name becomes an attribute name directly, and the type is checked per
				// row, because SQLite lets a column hold different types in different rows.
				for (int ii = 0; ii < c.getColumnCount(); ii++) {
					switch (c.getType(ii)) {
					case Cursor.FIELD_TYPE_NULL:
						// NULL is written as an empty attribute, so in the output it cannot be
						// told apart from an empty string.
						xml.attribute("", c.getColumnName(ii), "");
						break;
					case Cursor.FIELD_TYPE_INTEGER:
						xml.attribute("", c.getColumnName(ii),
								Long.toString(c.getLong(ii)));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						xml.attribute("", c.getColumnName(ii),
								Double.toString(c.getDouble(ii)));
						break;
					case Cursor.FIELD_TYPE_STRING:
						xml.attribute("", c.getColumnName(ii), c.getString(ii));
						break;
					case Cursor.FIELD_TYPE_BLOB:
						// Flag 0 is Base64.DEFAULT, which wraps the encoded text with newlines.
						xml.attribute("", c.getColumnName(ii),
								Base64.encodeToString(c.getBlob(ii), 0));
						break;
					}
				}
				xml.endTag("", "Row");
			} while (c.moveToNext());
		}
		xml.endTag("", "Table");
		} finally {
			c.close();
		}
	}

}
