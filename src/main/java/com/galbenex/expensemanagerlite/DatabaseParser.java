/*
 * Loads rows from an XML export into a SQLite file at the external storage root. parseDatabase
 * first replaces that file with a copy of the app's private budget.db, opens it, and passes each
 * child of the XML root to parseTable. parseTable reads the node's name attribute as the table
 * name and each child element's attributes as one row's columns. A row is inserted only when no
 * existing row matches all of its kept values. The XML stream and the database are closed whether
 * parsing ends normally or fails.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DatabaseParser {
	private String DB_PATH = Environment.getExternalStorageDirectory()+"/budget.db";
	
	private void setupTestDatabase(Context ctx) {
		File  file = new File(DB_PATH);
		// Any earlier copy is deleted so the copy below starts from a fresh file.
		if( file.exists() ) {
			file.delete();
		}
		try {
		    if (file.exists()) {
		      file.delete();
		    }
		    // The source is the app's private database file, with the path built from
		    // DBAdapt.packageName.
		    String DB_FILEPATH = "/data/data/"+DBAdapt.packageName+"/databases/budget.db";
		    File dbFile = new File(DB_FILEPATH);
		    FileInputStream iStream = new FileInputStream(dbFile );
		    try {
		      FileOutputStream oStream = new FileOutputStream(DB_PATH);
		      try {
		        byte[] buffer = new byte[1024];
		        int len;
		        // Same 1024-byte chunk copy as elsewhere; the nested finally blocks close the
		        // output stream before the input stream even when a write fails.
		        while ((len = iStream.read(buffer))>0) {
		          oStream.write(buffer, 0, len);
		        }
		      } finally {
		        oStream.close();
		      }
		    } finally {
		      iStream.close();
		    }
		   
		} catch (Exception e) {
		    // A failed copy is only printed; parseDatabase then opens whatever is at DB_PATH, and
		    // creates an empty database there if nothing was copied.
		    e.printStackTrace();    
		}
	}
	
	public void parseDatabase( Context ctx, InputStream xml) throws Exception {
		setupTestDatabase( ctx );
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);
		try {
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuse DOCTYPE declarations so external entities can't be resolved
		try {
			// With the feature on, a document carrying a DOCTYPE makes builder.parse throw, so
			// nothing is imported; parsers without the feature keep their defaults.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		DocumentBuilder builder = dbf.newDocumentBuilder();
		Document dom = builder.parse( xml );
		Element aRootElement = dom.getDocumentElement();
		NodeList tableNodes = aRootElement.getChildNodes();
		// Child nodes are visited in document order, and all tables are written through the same
		// open database.
		for( int i=0; i<tableNodes.getLength(); i++ ) {
			parseTable( tableNodes.item(i), db);
		} //for
		
		} finally {
			//close the input stream and database connection
			try {
				// The nested finally closes the database even if closing the stream throws.
				xml.close();
			} finally {
				db.close();
			}
		}
	}
	
	private void parseTable( Node node, SQLiteDatabase db ) {
		// The node must carry a name attribute; without one, getNamedItem returns null and the
		// call on it throws.
		String tableName = node.getAttributes().getNamedItem("name").getNodeValue();
		Log.i("tfront", "Table name: "+tableName );
		NodeList rowNodes = node.getChildNodes();
		for( int i=0; i<rowNodes.getLength(); i++ ) {
			Node rowNode = rowNodes.item(i); //<row item/>
			NamedNodeMap attrs = rowNode.getAttributes();
			StringBuilder sql  = new StringBuilder(); 
			sql.append( "select * from "+quoteIdentifier(tableName)+" where ");
			StringBuilder colNames = new StringBuilder();
			StringBuilder colValues = new StringBuilder();
			List<String> args = new ArrayList<String>();
			boolean first = true;
			for( int j=0; j<attrs.getLength(); j++ ) {
				String name = attrs.item(j).getNodeName();
				String value = attrs.item(j).getNodeValue();
				// Any attribute whose name contains rowid in any case, such as rowId or
				// currencyrowId, is left out of both the match and the insert.
				if( name.toLowerCase().contains("rowid") ) continue;
				// DOM does not define attribute order in a NamedNodeMap, so which attribute counts
				// as the first one here depends on the parser.
				if( j == 0 && name.toLowerCase().contains("row")) {
					continue;
				}
				// Empty values neither narrow the duplicate check nor get inserted; those columns
				// receive the table's defaults.
				if( value.length() == 0 ) continue;
				
				
				if( !first ) {
					colNames.append( "," );
					colValues.append( "," );
					sql.append( " and ");
				}
				// Example: rowId="3" catName="Food" catImage="" gives select * from "categories"
				// where "catName"=? with args [Food], and if no row matches, insert into
				// "categories" ("catName") values(?).
				first = false;
				
				// values are bound as arguments instead of being concatenated into the SQL
				sql.append( quoteIdentifier(name)+"=?" );
				colNames.append( quoteIdentifier(name));
				colValues.append( "?");
				args.add( value );
			} //for
			sql.toString();
			String[] bindArgs = args.toArray(new String[args.size()]);
			Cursor cursor = db.rawQuery(sql.toString(), bindArgs);
			int count;
			try {
				count = cursor.getCount();
			} finally {
				cursor.close();
			}
			// Any matching row means this row is already present, so it is not inserted again.
			if( count > 0 ) continue;
			sql = new StringBuilder();
			sql.append( "insert into "+quoteIdentifier(tableName)+" (" + colNames.toString() + ") " + 
					" values(" + colValues.toString() + ")"  );
			Log.i("tfront", "SQL: "+sql.toString());
			// The select and the insert are built in the same loop, so bindArgs lines up with the
			// ? placeholders in colValues.
			db.execSQL(sql.toString(), bindArgs);
		} //for
	}
	
	private static String quoteIdentifier( String identifier ) {
		// Embedded quotes are doubled, so the identifier my"table becomes "my""table" and cannot
		// close the quoted name early.
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}
}
