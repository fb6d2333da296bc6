/*
 * Gives the app read-write access to a SQLite budget file at a fixed path on external storage, and
 * names that file's tables and columns as string constants. createDataBase copies the bundled
 * budget.db asset to that path when no file is there yet. openDataBase then opens the file and
 * stores the handle in myDataBase, which every query method reads, so openDataBase must run before
 * any query. Each query method returns a cursor over all rows of one table with a fixed column
 * list. The SQLiteOpenHelper callbacks are empty, so no schema is created or migrated here; the
 * tables come from the copied file.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Extends SQLiteOpenHelper, but the query methods go through myDataBase, opened from DB_PATH, and
 * not through the helper's getReadableDatabase or getWritableDatabase.
 */
public class DBAdaptTemp extends SQLiteOpenHelper{

	// Database Info
	private static final int DATABASE_VERSION = 1;		
	/**
	 * An Accounts instance is built when this class loads; the next line reads its class's package
	 * name.
	 */
	static Accounts accounts = new Accounts();	
	/**
	 * Package-visible and static, so other classes in this package can read it without creating a
	 * DBAdaptTemp.
	 */
	static String packageName = accounts.getClass().getPackage().getName();
	/**
	 * Resolved once at class load from the external storage root plus a fixed subfolder ending in
	 * a slash, so DB_PATH + DB_NAME gives the full file path used by checkDataBase, copyDataBase
	 * and openDataBase.
	 */
	private static String DB_PATH = Environment.getExternalStorageDirectory()+"/siri/dropbox/sync/";
	/**
	 * Used three ways: as the file name under DB_PATH, as the asset name copied from, and as the
	 * helper's own database name passed to super.
	 */
	private static String DB_NAME = "budget.db";
	/**
	 * Null until openDataBase succeeds; every query method dereferences it, so calling one earlier
	 * throws NullPointerException.
	 */
	private SQLiteDatabase myDataBase;
	/**
	 * Kept so copyDataBase can reach the app's assets.
	 */
	private final Context myContext;
	
	//Database table
	public static final String ACCOUNTS_TABLE = "Accounts";
	public static final String RECEIPTS_TABLE = "Receipts";
	public static final String SETTINGS_TABLE = "Settings";
	public static final String CATEGORIES_TABLE = "categories";
	public static final String SUBCATEGORIES_TABLE = "subCategories";
	public static final String EXPENSE_TABLE = "Expense";
	public static final String INCOME_TABLE = "Income";
	public static final String PAYEES_TABLE = "Payees";
	public static final String PAYMENTMETHOD_TABLE = "PaymentMethod";
	public static final String ACCOUNTSTRANSFER_TABLE = "AccountTransfer";	
	public static final String BILLS_TABLE = "Bills";
	public static final String RECURRENTS_TABLE = "Recurrents";
	public static final String TAGS_TABLE = "Tags";
	public static final String BUDGET_TABLE = "budget";
	public static final String BUDGETINCOME_TABLE = "budgetincome";
	public static final String BUDGETHISTORY_TABLE = "BudgetHistory";
	public static final String BUDGETHISTORYINCOME_TABLE = "BudgetHistoryIncome";	
	public static final String CURRENCY_TABLE = "Currency";
	public static final String SAVEDCURRENCY_TABLE = "SavedCurrency";
	public static final String TRANSACTIONSTATUS_TABLE = "TransactionStatus";
	
	//Accounts Database keys
	public static final String KEY_ACCOUNTID = "rowId";
	public static final String KEY_ACCOUNTICON = "icon";
	public static final String KEY_ACCOUNTRECEIPT = "receipt";	
	public static final String KEY_ACCOUNTNAME = "accountName";
	public static final String KEY_ACCOUNTTYPE = "accountType";
	public static final String KEY_ACCOUNTBALANCE = "accountBalance";
	public static final String KEY_ACCOUNTDATE = "accountDate";
	public static final String KEY_ACCOUNTCURRENCY = "currency";
	public static final String KEY_ACCOUNTDEFAULTSTATUS = "defaultstatus";
	public static final String KEY_ACCOUNTDEFAULTPAYMENT = "defaultpayment";
	public static final String KEY_ACCOUNTADDINTOTAL = "addintotal";
	public static final String KEY_ACCOUNTADDINBUDGET = "addinbudget";
	public static final String KEY_ACCOUNTADDINCOMEINBUDGET = "addincomeinbudget";
	public static final String KEY_ACCOUNTADDFUTURETRANSACTION = "addfuturetransactions";
	public static final String KEY_ACCOUNTNOTES = "notes";	
	
	//category Database keys
	public static final String KEY_CATID = "rowId";	
	public static final String KEY_CATNAME = "catName";
	public static final String KEY_CATIMAGE = "catImage";		

	//sub-category Database keys
	public static final String KEY_SUBCATID = "rowId";
	public static final String KEY_SUBCATNAME = "subcatName";
	public static final String KEY_SUBCATIMAGE = "subcatImage";
	/**
	 * Holds the same column name as KEY_CATNAME, so the subCategories table has a catName column
	 * named like the categories table's name column.
	 */
	public static final String KEY_CAT = "catName";
	
	//Expense Database Keys
	public static final String KEY_EXPENSEID = "rowId";
	public static final String KEY_EXPENSECATEGORY = "category";	
	public static final String KEY_EXPENSESUBCATEGORY = "subCategory";	
	public static final String KEY_EXPENSECATIMAGE = "imageName";	
	public static final String KEY_EXPENSERECEIPT = "receipt";	
	public static final String KEY_EXPENSEDATE = "date";	
	public static final String KEY_EXPENSEAMOUNT = "amount";
	public static final String KEY_EXPENSECURRENCY = "currency";
	public static final String KEY_EXPENSEPAYFROM = "account";
	public static final String KEY_EXPENSEPAYEE = "payee";
	public static final String KEY_EXPENSEMETHOD = "paymentmethod";
	public static final String KEY_EXPENSESTATUS = "paymentstatus";
	public static final String KEY_EXPENSETAGS = "tags";
	public static final String KEY_EXPENSENOTES = "notes";
	public static final String KEY_EXPENSERECID = "recid";
	
	
	//Income Database Keys
	public static final String KEY_INCOMEID = "rowId";
	public static final String KEY_INCOMECATEGORY = "category";	
	public static final String KEY_INCOMESUBCATEGORY = "subCategory";	
	public static final String KEY_INCOMECATIMAGE = "imageName";	
	public static final String KEY_INCOMERECEIPT = "receipt";	
	public static final String KEY_INCOMEDATE = "date";	
	public static final String KEY_INCOMEAMOUNT = "amount";
	public static final String KEY_INCOMECURRENCY = "currency";
	public static final String KEY_INCOMEADDINCOMETO = "account";
	public static final String KEY_INCOMEPAYER = "payee";
	public static final String KEY_INCOMEMETHOD = "paymentmethod";
	public static final String KEY_INCOMESTATUS = "paymentstatus";
	public static final String KEY_INCOMETAGS = "tags";
	public static final String KEY_INCOMENOTES = "notes";
	public static final String KEY_INCOMERECID = "recid";
	
	//Payees Database Keys
	public static final String KEY_PAYEEID = "rowId";
	public static final String KEY_PAYEENAME = "payeeName";	
	public static final String KEY_PAYEEACCOUNTNUMBER = "accountNumber";	
	public static final String KEY_PAYEEPHONENUMBER = "phoneNumber";	
	public static final String KEY_PAYEEWEBSITE = "website";
	public static final String KEY_PAYEETYPE = "payeetype";
	public static final String KEY_PAYEENOTES = "notes";

	//Payment Method Database Keys
	public static final String KEY_PAYMENTMETHODROWID = "rowId";
	public static final String KEY_PAYMENTMETHODNAME = "paymentname";	
	public static final String KEY_PAYMENTMETHODTEMP = "temp1";	

	//Account Transfer Database Keys
	public static final String KEY_TRANSFERID = "rowId";
	/**
	 * Capitalized as Date here, while getAllTransfersDetails sorts by date; SQLite column names
	 * are not case-sensitive, so both refer to the same column.
	 */
	public static final String KEY_TRANSFERDATE = "Date";
	public static final String KEY_TRANSFERRECEIPT = "receipt";
	public static final String KEY_TRANSFERFROMACCOUNT = "FromAccount";
	public static final String KEY_TRANSFERTOACCOUNT = "ToAccount";
	public static final String KEY_TRANSFERFROMAMOUNT = "FromAmount";
	public static final String KEY_TRANSFERTOAMOUNT = "ToAmount";
	public static final String KEY_TRANSFERFROMCURRENCY = "FromCurrency";
	public static final String KEY_TRANSFERTOCURRENCY = "ToCurrency";
	public static final String KEY_TRANSFERSTATUS = "paymentstatus";
	public static final String KEY_TRANSFERMETHOD = "paymentmethod";	
	public static final String KEY_TRANSFERNOTES = "notes";
	public static final String KEY_TRANSFERRECID = "recid";
	
	//Bills Database Keys
	public static final String KEY_BILLID = "rowId";
	public static final String KEY_BILLTYPE = "billType";
	public static final String KEY_BILLRECID = "recid";
	public static final String KEY_BILLCATEGORY = "category";	
	public static final String KEY_BILLSUBCATEGORY = "subCategory";	
	public static final String KEY_BILLCATIMAGE = "catImage";	
	public static final String KEY_BILLDUEDATE = "billDueOn";
	public static final String KEY_BILLAMOUNT = "billAmount";
	public static final String KEY_BILLPAYEE = "payee";
	public static final String KEY_BILLACCOUNTCURRENCY = "accountcurrency";
	public static final String KEY_BILLACCOUNTPAIDFROM = "accountPaidFrom";	
	/**
	 * The column names differ from the key names here: KEY_BILLSTATUS maps to PaidMethod and
	 * KEY_BILLDUEDATE to billDueOn, so use the constants rather than guessing a column from a key.
	 */
	public static final String KEY_BILLSTATUS = "PaidMethod";	
	public static final String KEY_BILLNOTES = "notes";
	public static final String KEY_BILLREFROWID = "expbillrowid";
	
	//Recurrent Database Keys
	public static final String KEY_RECURRENTID = "rowId";
	public static final String KEY_RECURRENTTYPE = "type";
	public static final String KEY_RECURRENTCYCLE = "cycle";
	public static final String KEY_RECURRENTCAT = "category";	
	public static final String KEY_RECURRENTSUBCAT = "subcategory";	
	public static final String KEY_RECURRENTCATIMAGE = "catimage";	
	public static final String KEY_RECURRENTSTARTDATE = "startdate";
	public static final String KEY_RECURRENTNEXTDUE = "nextdue";
	public static final String KEY_RECURRENTAMOUNT = "amount";
	public static final String KEY_RECURRENTCURRENCY = "currency";
	public static final String KEY_RECURRENTACCOUNT = "account";	
	public static final String KEY_RECURRENTPAYEE = "payee";	
	public static final String KEY_RECURRENTENDING = "ending";
	public static final String KEY_RECURRENTLASTDUE = "lastdue";
	public static final String KEY_RECURRENTENDDATE = "enddate";
	public static final String KEY_RECURRENTPAYMENTMETHOD = "paymentmethod";
	public static final String KEY_RECURRENTPAYMENTSTATUS = "paymentstatus";
	public static final String KEY_RECURRENTNOTES = "notes";
	public static final String KEY_RECURRENTFUTUREENTRIES = "futureentries";
	public static final String KEY_RECURRENTTAGS = "tags";
	public static final String KEY_RECURRENTTOCURRENCY = "tocurrency";
	public static final String KEY_RECURRENTTOACCOUNTAMOUNT = "toaccountamount";

	//Budget Table keys
	public static final String KEY_BUDGETID = "rowId";
	public static final String KEY_BUDGETTYPE = "ExpenseType";
	public static final String KEY_BUDGETCAT = "category";
	public static final String KEY_BUDGETSUBCAT = "subcategory";
	public static final String KEY_BUDGETSUBCATIMAGE = "subCatImage";
	public static final String KEY_BUDGETAMOUNT = "amount";
	public static final String KEY_BUDGETFROMDATE = "Date";
	public static final String KEY_BUDGETTODATE = "ToDate";
	public static final String KEY_BUDGETCYCLE = "Cycle";
	public static final String KEY_BUDGETCURRENCY = "currency";
	public static final String KEY_BUDGETPERDAYAMOUNT = "perdayAmount";
	public static final String KEY_BUDGETROLLOVER = "rollover";
	public static final String KEY_BUDGETROLLOVERAMOUNT = "rolloveramount";
	
	//Budget Income Table keys
	public static final String KEY_BUDGETINCOMEID = "rowId";
	public static final String KEY_BUDGETINCOMETYPE = "IncomeType";
	public static final String KEY_BUDGETINCOMECAT = "category";
	public static final String KEY_BUDGETINCOMESUBCAT = "subcategory";
	public static final String KEY_BUDGETINCOMESUBCATIMAGE = "subCatImage";
	public static final String KEY_BUDGETINCOMEAMOUNT = "amount";
	public static final String KEY_BUDGETINCOMEFROMDATE = "Date";
	public static final String KEY_BUDGETINCOMETODATE = "ToDate";
	public static final String KEY_BUDGETINCOMECYCLE = "Cycle";
	public static final String KEY_BUDGETINCOMECURRENCY = "currency";
	public static final String KEY_BUDGETINCOMEPERDAYAMOUNT = "perdayAmount";
	public static final String KEY_BUDGETINCOMEROLLOVER = "rollover";
	public static final String KEY_BUDGETINCOMEROLLOVERAMOUNT = "rolloveramount";

	//BudgetHistory Table Keys
	public static final String KEY_BUDGETHISTORYID = "rowId";
	public static final String KEY_BUDGETHISTORYTYPE = "ExpType";
	public static final String KEY_BUDGETHISTORYCAT = "Category";
	public static final String KEY_BUDGETHISTORYSUBCAT = "SubCategory";
	public static final String KEY_BUDGETHISTORYSUBCATIMAGE = "subCatImage";
	public static final String KEY_BUDGETHISTORYAMOUNT = "Amount";
	public static final String KEY_BUDGETHISTORYFROMDATE = "FromDate";
	public static final String KEY_BUDGETHISTORYTODATE = "ToDate";
	public static final String KEY_BUDGETHISTORYCYCLE = "Cycle";
	public static final String KEY_BUDGETHISTORYCURRENCY = "currency";
	public static final String KEY_BUDGETHISTORYPERDAYAMOUNT = "perdayAmount";	
	public static final String KEY_BUDGETHISTORYROLLOVER = "rollover";
	public static final String KEY_BUDGETHISTORYROLLOVERAMOUNT = "rolloveramount";
	
	//Budget Income History keys
	public static final String KEY_BUDGETHISTORYINCOMEID = "rowId";
	public static final String KEY_BUDGETHISTORYINCOMETYPE = "IncType";
	public static final String KEY_BUDGETHISTORYINCOMECAT = "Category";
	public static final String KEY_BUDGETHISTORYINCOMESUBCAT = "SubCategory";
	public static final String KEY_BUDGETHISTORYINCOMESUBCATIMAGE = "subCatImage";
	public static final String KEY_BUDGETHISTORYINCOMEAMOUNT = "Amount";
	public static final String KEY_BUDGETHISTORYINCOMEFROMDATE = "FromDate";
	public static final String KEY_BUDGETHISTORYINCOMETODATE = "ToDate";
	public static final String KEY_BUDGETHISTORYINCOMECYCLE = "Cycle";
	public static final String KEY_BUDGETHISTORYINCOMECURRENCY = "currency";
	public static final String KEY_BUDGETHISTORYINCOMEPERDAYAMOUNT = "perdayAmount";	
	public static final String KEY_BUDGETHISTORYINCOMEROLLOVER = "rollover";
	public static final String KEY_BUDGETHISTORYINCOMEROLLOVERAMOUNT = "rolloveramount";


	//Currency table key
	public static final String KEY_CURRENCYROWID = "currencyrowId";
	public static final String KEY_CURRENCYNAME = "CurrencyName";
	public static final String KEY_CURRENCYCODE = "CurrencyCode";
	public static final String KEY_CURRENCYSYMBOL = "CurrencySymbol";
	
	//Saved Currency table keys
	public static final String KEY_SAVEDCURRENCYROWID = "rowid";
	public static final String KEY_SAVEDCURRENCYCODE = "savedcurrency";
	public static final String KEY_SAVEDCURRENCYNAME = "SavedcurrencyName";
	public static final String KEY_SAVEDCURRENCYPOSITION = "Position";

	//Tags Database Keys
	public static final String KEY_TAGID = "rowId";
	public static final String KEY_TAGNAME = "name";	
	public static final String KEY_TAGTEMP1 = "temp1";	

	//Transaction Status Database Keys
	public static final String KEY_TRANSSTATUSROWID = "rowId";
	public static final String KEY_TRANSSTATUSNAME = "statusname";	
	public static final String KEY_TRANSSTATUSTEMP = "temp1";	

	//Receipt Database Keys
	public static final String KEY_RECEIPTROWID = "rowId";
	public static final String KEY_RECEIPTIMAGENAME = "imageName";	
	public static final String KEY_RECEIPTTEMP1 = "temp1";	
	public static final String KEY_RECEIPTTEMP2 = "temp2";	
	
	// Database Creation
	
	public DBAdaptTemp(Context context)	
	{
		// Registers the helper's own database under DB_NAME at version 1 with the default cursor
		// factory; Android keeps that file in the app's private database directory, not under
		// DB_PATH.
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	/**
	 * Empty, so a database the helper creates for itself starts with no tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	/**
	 * Empty; DATABASE_VERSION is 1, and nothing here changes the schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
		
	/*
	 * Copies the database from assets if it doesn't exist yet
	 * */
	public void createDataBase() throws IOException 
	{
		// Existence is checked at DB_PATH, so a file already on external storage is left as it is
		// and is not overwritten from the asset.
		boolean dbExist = checkDataBase();	    
		if(!dbExist)
		{
			// Creates or opens the helper's private budget.db before the copy; the copy itself
			// writes to DB_PATH, not to that private file.
			this.getReadableDatabase();
			try 
			{
				// Only runs when checkDataBase found no file, so each install copies the asset at
				// most until a file exists at DB_PATH.
				copyDataBase();
			} 
			catch (IOException e) 
			{			
				// Any IOException from the copy, such as a missing asset or an unwritable path, is
				// rethrown as an Error, so a caller catching IOException does not catch it.
				throw new Error("Error copying database");
			}
		}
	}

	 /**
     * Check if the database already exists to avoid re-copying the file each time we open the application.
     * @return true if it exists, false if it doesn't
     */
	private boolean checkDataBase()
	{
		// Stays false if the catch block runs, so the method then reports the file as absent.
		boolean checkdb = false;
		// Built the same way as in copyDataBase and openDataBase, so all three refer to one file.
		String myPath =DB_PATH+DB_NAME;	
		try
		{
			File dbfile = new File(myPath);
			// Only existence is tested: an empty or non-SQLite file at this path still counts as
			// present and prevents the copy.
			checkdb = dbfile.exists();
		}			
			catch(SQLiteException e)
		{
			System.out.println("Database doesn't exist");		
		}	
		return checkdb;
	}

	/*
	 * Copies database from local assets
	 * */
	private void copyDataBase() throws IOException
	{
		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		//Open the database file as the output stream
		String outFileName = DB_PATH + DB_NAME;
		// FileOutputStream creates or truncates the file but does not create parent folders, so
		// the directory under DB_PATH must already exist or this throws FileNotFoundException.
		OutputStream myOutput = new FileOutputStream(outFileName);		

		//transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the asset, which ends the loop; each pass writes only the
		// length bytes actually read, so a last partial chunk of, say, 300 of 1024 bytes is copied
		// without stale buffer bytes.
		while ((length = myInput.read(buffer))>0)
		{
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myOutput.flush();
		// The output is flushed and closed before the input, and only after the whole asset has
		// been copied.
		myOutput.close();
		myInput.close();
	}
	
	public DBAdaptTemp openDataBase() throws SQLException
	{
		//Open the database
		String myPath = DB_PATH + DB_NAME;
		// Opens the external file read-write; if it is missing or not a database, SQLiteDatabase
		// throws before the assignment, so myDataBase keeps its previous value. Returning this
		// allows chaining, as in new DBAdaptTemp(ctx).openDataBase().getAccounts().
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);		
		return this;
	}
	
	@Override
	 public synchronized void close()
	 {
	    	// The null check makes close safe to call before openDataBase; the external file is
	    	// closed first, then super.close closes the helper's own database if it is open.
	    	if(myDataBase != null)
	    		myDataBase.close();
	    	super.close();
	 }
	//Retrieve all account details from database
	public Cursor getAccounts()
	{
		// Returns every account row with columns in this array's order, so index 0 is icon and
		// index 2 is accountName; there is no filter or ordering, so row order is whatever SQLite
		// returns, and the caller must close the cursor.
		return myDataBase.query(ACCOUNTS_TABLE, new String[]{KEY_ACCOUNTICON,KEY_ACCOUNTRECEIPT, KEY_ACCOUNTNAME, KEY_ACCOUNTTYPE, 
				KEY_ACCOUNTBALANCE, KEY_ACCOUNTDATE, KEY_ACCOUNTCURRENCY, KEY_ACCOUNTDEFAULTSTATUS, KEY_ACCOUNTDEFAULTPAYMENT,
				KEY_ACCOUNTADDINTOTAL, KEY_ACCOUNTADDINBUDGET, KEY_ACCOUNTADDINCOMEINBUDGET, KEY_ACCOUNTADDFUTURETRANSACTION,
				KEY_ACCOUNTNOTES}, null, null, null, null, null);
	}
	
	 public Cursor getAllIncomeDetails() 
	 {
     // Sorted newest first by the date column using SQLite's comparison of the stored values; if
     // dates are stored as text, they compare character by character.
     return myDataBase.query(INCOME_TABLE, new String[] {KEY_INCOMECATEGORY, KEY_INCOMESUBCATEGORY, 
     		KEY_INCOMEDATE, KEY_INCOMEAMOUNT, KEY_INCOMECURRENCY, KEY_INCOMEADDINCOMETO, KEY_INCOMERECEIPT,
     		KEY_INCOMEPAYER, KEY_INCOMESTATUS, KEY_INCOMEMETHOD, KEY_INCOMETAGS, KEY_INCOMENOTES, KEY_INCOMERECID,
     		KEY_INCOMECATIMAGE}, null, null, null, null, KEY_INCOMEDATE+" desc");
	 }
	 
	 public Cursor getAllExpenseDetails() 
	 {
     // Column positions differ from the income cursor: date is index 4 here but index 2 there, and
     // imageName is index 2 here but last there, so shared code should look columns up with
     // getColumnIndex.
     return myDataBase.query(EXPENSE_TABLE, new String[] {KEY_EXPENSECATEGORY, KEY_EXPENSESUBCATEGORY, 
    	KEY_EXPENSECATIMAGE, KEY_EXPENSERECEIPT, KEY_EXPENSEDATE,KEY_EXPENSEAMOUNT, KEY_EXPENSECURRENCY,
    	KEY_EXPENSEPAYFROM, KEY_EXPENSEPAYEE, KEY_EXPENSEMETHOD, KEY_EXPENSESTATUS, KEY_EXPENSETAGS, 
    	KEY_EXPENSENOTES, KEY_EXPENSERECID}, null, null, null, null, KEY_EXPENSEDATE+" desc");
     }
	 
	 public Cursor getAllTransfersDetails() 
	 {
     // Twelve columns, with the transfer date at index 0 and each side's account, amount and
     // currency in From/To pairs; rows come newest first.
     return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] {KEY_TRANSFERDATE, KEY_TRANSFERRECEIPT, 
    	KEY_TRANSFERFROMACCOUNT, KEY_TRANSFERTOACCOUNT, KEY_TRANSFERFROMAMOUNT, KEY_TRANSFERTOAMOUNT,
    	KEY_TRANSFERFROMCURRENCY, KEY_TRANSFERTOCURRENCY, KEY_TRANSFERSTATUS, KEY_TRANSFERMETHOD, 
    	KEY_TRANSFERNOTES, KEY_TRANSFERRECID}, null, null, null, null, "date desc");
     }
	 
	public Cursor getAllCategories()
	{
		// Only the name (index 0) and image (index 1) of each category are returned, in no set
		// order.
		return myDataBase.query(CATEGORIES_TABLE, new String[]{KEY_CATNAME,
				KEY_CATIMAGE}, null,null,null,null,null);
	}
	
	public Cursor getAllPayees() 
	{
     // Six payee columns starting with payeeName at index 0, in no set order.
     return myDataBase.query(PAYEES_TABLE, new String[] {KEY_PAYEENAME, KEY_PAYEEACCOUNTNUMBER, 
    	KEY_PAYEEPHONENUMBER, KEY_PAYEEWEBSITE, KEY_PAYEETYPE, KEY_PAYEENOTES}, 
    	null, null, null, null, null);
     }
	
	public Cursor getAllSubCategories()
	{
		// Index 0 is the parent category name; with no where clause, the subcategories of all
		// categories come back together.
		return myDataBase.query(SUBCATEGORIES_TABLE, new String[]{KEY_CAT,KEY_SUBCATNAME, KEY_SUBCATIMAGE}, 
				null,null,null,null,null);
	}
}
