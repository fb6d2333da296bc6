/*
 * Gives the app one SQLite connection to budget.db and defines string constants for its table and
 * column names. createDataBase copies a prebuilt database out of the APK assets the first time,
 * and openDataBase then opens that file read-write into the shared myDataBase field. After those
 * two calls, the add methods insert ContentValues rows and the update and delete methods match
 * rows by row id or by stored names such as account, payee, category and currency. The get and
 * search methods return Cursors for the caller to read and close. Amounts and dates are stored as
 * text, so date filters compare text and sum() results rely on SQLite's numeric conversion.
 * Settings live in fixed rows of the SavedCurrency table, and several filters compare stored
 * values with localized strings from the app resources.
 */
package com.galbenex.expensemanagerlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uses SQLiteOpenHelper for its file handling and close(), not for building the schema. The data
 * methods work on the separate connection that openDataBase stores.
 */
public class DBAdapt extends SQLiteOpenHelper {
	/**
	 * Read-write connection set by openDataBase and used by every data method below. It stays null
	 * until openDataBase runs, so any query or write made before that throws NullPointerException.
	 */
	private SQLiteDatabase myDataBase;
	/**
	 * Column names. Constants in different groups often share one string, such as "rowId" for most
	 * id columns and "temp1" in several lookup tables, so a constant identifies its column only
	 * together with the table it is used on.
	 */
	public static final String KEY_EXPENSEID = "rowId";
	public static final String KEY_TAGID = "rowId";
	public static final String KEY_TAGNAME = "name";
	public static final String KEY_TAGTEMP1 = "temp1";
	/**
	 * Columns of the TransactionStatus lookup table. addTransactionStatus writes only statusname,
	 * and getStatusNames reads only statusname.
	 */
	public static final String KEY_TRANSSTATUSROWID = "rowId";
	public static final String KEY_TRANSSTATUSNAME = "statusname";
	public static final String KEY_TRANSSTATUSTEMP = "temp1";
	/**
	 * Columns of the PaymentMethod lookup table, filled by addPaymentMethod and listed by
	 * getPaymentMethodNames.
	 */
	public static final String KEY_PAYMENTMETHODROWID = "rowId";
	public static final String KEY_PAYMENTMETHODNAME = "paymentname";
	public static final String KEY_PAYMENTMETHODTEMP = "temp1";
	/**
	 * Columns of the Receipts table. Only imageName is written or filtered, by addReceiptName,
	 * deleteReceipt and getReceipts.
	 */
	public static final String KEY_RECEIPTROWID = "rowId";
	public static final String KEY_RECEIPTIMAGENAME = "imageName";
	public static final String KEY_RECEIPTTEMP1 = "temp1";
	public static final String KEY_RECEIPTTEMP2 = "temp2";
	/**
	 * Columns of the categories table. catImage is the value that getMainCategoryColor returns for
	 * a category name.
	 */
	public static final String KEY_CATID = "rowId";
	public static final String KEY_CATNAME = "catName";
	public static final String KEY_CATIMAGE = "catImage";
	/**
	 * Columns of the subCategories table. Sub-categories point to their parent through the catName
	 * column defined by KEY_CAT below.
	 */
	public static final String KEY_SUBCATID = "rowId";
	public static final String KEY_SUBCATNAME = "subcatName";
	public static final String KEY_SUBCATIMAGE = "subcatImage";
	/**
	 * Parent-category column inside subCategories. It is the same string as KEY_CATNAME, and the
	 * link is by name, so renaming a category needs updateCategoryNameInSub to keep its
	 * sub-categories attached.
	 */
	public static final String KEY_CAT = "catName";
	/**
	 * SavedCurrency columns. The table doubles as a settings store: each fixed row keeps its value
	 * in the savedcurrency column. Row 1 is the saved currency with name and position, and rows 2
	 * to 7 are read by getPassword, getAmountFormat, getDateFormat, getHomeSummary,
	 * getReminderDays and getExpiredDate, in that order.
	 */
	public static final String KEY_SAVEDCURRENCYROWID = "rowid";
	public static final String KEY_SAVEDCURRENCYCODE = "savedcurrency";
	public static final String KEY_SAVEDCURRENCYPOSITION = "Position";
	public static final String KEY_SAVEDCURRENCYNAME = "SavedcurrencyName";
	/**
	 * Columns of the Currency table. Of these, only CurrencyCode is read here, by
	 * getCurrencyNames.
	 */
	public static final String KEY_CURRENCYROWID = "currencyrowId";
	public static final String KEY_CURRENCYNAME = "CurrencyName";
	public static final String KEY_CURRENCYSYMBOL = "CurrencySymbol";
	public static final String KEY_CURRENCYCODE = "CurrencyCode";
	/**
	 * Expense columns. Each string equals its income counterpart (category, subCategory, date,
	 * amount, payee, account, notes, imageName, receipt, currency, tags, paymentstatus,
	 * paymentmethod, recid, rowId). That is why the methods taking a table name can use either set
	 * of constants against Expense or Income.
	 */
	public static final String KEY_EXPENSECATEGORY = "category";
	public static final String KEY_EXPENSESUBCATEGORY = "subCategory";
	public static final String KEY_EXPENSEDATE = "date";
	public static final String KEY_EXPENSEAMOUNT = "amount";
	public static final String KEY_EXPENSEPAYEE = "payee";
	/**
	 * The paying account is stored by name, not by id, so renaming an account has to be pushed
	 * into this column with updateAccountNameInExpense.
	 */
	public static final String KEY_EXPENSEPAYFROM = "account";
	public static final String KEY_EXPENSENOTES = "notes";
	public static final String KEY_EXPENSECATIMAGE = "imageName";
	public static final String KEY_EXPENSERECEIPT = "receipt";
	public static final String KEY_EXPENSECURRENCY = "currency";
	public static final String KEY_EXPENSETAGS = "tags";
	public static final String KEY_EXPENSESTATUS = "paymentstatus";
	public static final String KEY_EXPENSEMETHOD = "paymentmethod";
	/**
	 * Queried together with a date by getFutureRecurrentExpense, and copied unchanged by
	 * addExpense and updateExpense.
	 */
	public static final String KEY_EXPENSERECID = "recid";
	/**
	 * Income columns. They mirror the expense ones exactly: the payer goes in "payee" and the
	 * receiving account in "account".
	 */
	public static final String KEY_INCOMEID = "rowId";
	public static final String KEY_INCOMECATEGORY = "category";
	public static final String KEY_INCOMESUBCATEGORY = "subCategory";
	public static final String KEY_INCOMEDATE = "date";
	public static final String KEY_INCOMEAMOUNT = "amount";
	public static final String KEY_INCOMEPAYER = "payee";
	public static final String KEY_INCOMEADDINCOMETO = "account";
	public static final String KEY_INCOMENOTES = "notes";
	public static final String KEY_INCOMECATIMAGE = "imageName";
	public static final String KEY_INCOMERECEIPT = "receipt";
	public static final String KEY_INCOMECURRENCY = "currency";
	public static final String KEY_INCOMETAGS = "tags";
	public static final String KEY_INCOMESTATUS = "paymentstatus";
	public static final String KEY_INCOMEMETHOD = "paymentmethod";
	public static final String KEY_INCOMERECID = "recid";
	/**
	 * Accounts columns. The addinbudget and addincomeinbudget flags are compared with the
	 * R.string.yes resource text by the budget account queries, so they hold that localized text
	 * rather than a boolean.
	 */
	public static final String KEY_ACCOUNTID = "rowId";
	public static final String KEY_ACCOUNTNAME = "accountName";
	public static final String KEY_ACCOUNTTYPE = "accountType";
	public static final String KEY_ACCOUNTBALANCE = "accountBalance";
	public static final String KEY_ACCOUNTCURRENCY = "currency";
	public static final String KEY_ACCOUNTDEFAULTSTATUS = "defaultstatus";
	public static final String KEY_ACCOUNTDEFAULTPAYMENT = "defaultpayment";
	public static final String KEY_ACCOUNTNOTES = "notes";
	public static final String KEY_ACCOUNTADDINTOTAL = "addintotal";
	public static final String KEY_ACCOUNTADDINBUDGET = "addinbudget";
	public static final String KEY_ACCOUNTADDINCOMEINBUDGET = "addincomeinbudget";
	public static final String KEY_ACCOUNTDATE = "accountDate";
	public static final String KEY_ACCOUNTICON = "icon";
	public static final String KEY_ACCOUNTRECEIPT = "receipt";
	public static final String KEY_ACCOUNTADDFUTURETRANSACTION = "addfuturetransactions";
	/**
	 * Bills columns. payee, category, subCategory and notes use the same strings as the entry
	 * tables, but the amount, due date and status have their own names.
	 */
	public static final String KEY_BILLID = "rowId";
	public static final String KEY_BILLTYPE = "billType";
	public static final String KEY_BILLPAYEE = "payee";
	public static final String KEY_BILLCATEGORY = "category";
	public static final String KEY_BILLSUBCATEGORY = "subCategory";
	public static final String KEY_BILLCATIMAGE = "catImage";
	public static final String KEY_BILLAMOUNT = "billAmount";
	public static final String KEY_BILLDUEDATE = "billDueOn";
	/**
	 * The bill status is kept in a column named PaidMethod. Filters compare it either with a
	 * caller-supplied status or with the R.string.unpaid text.
	 */
	public static final String KEY_BILLSTATUS = "PaidMethod";
	/**
	 * Written only by updateBillStatus. addBill and updateBill leave it untouched, and
	 * deleteBillByAccount and updatePaidFromAccountNameInBills match on it by name.
	 */
	public static final String KEY_BILLACCOUNTPAIDFROM = "accountPaidFrom";

	/**
	 * Currency column of a bill, set by addBill and updateBill and also by
	 * updateAccountNameInBills when a transfer bill's account is renamed.
	 */
	public static final String KEY_BILLACCOUNTCURRENCY = "accountcurrency";
	public static final String KEY_BILLNOTES = "notes";
	/**
	 * Link column holding an entry's id. updateBillStatus and updateRefIdInBills write it, and
	 * getBillByTypeandExpid and checkIncomeidInBillsRef look bills up by it together with the bill
	 * type.
	 */
	public static final String KEY_BILLREFROWID = "expbillrowid";
	public static final String KEY_BILLRECID = "recid";
	/**
	 * Expense budget columns. updateBudget, the rollover and date updates and deleteBudget all
	 * locate a budget by category, subcategory and currency, not by rowId.
	 */
	public static final String KEY_BUDGETID = "rowId";
	public static final String KEY_BUDGETCAT = "category";
	public static final String KEY_BUDGETSUBCAT = "subcategory";
	public static final String KEY_BUDGETSUBCATIMAGE = "subCatImage";
	public static final String KEY_BUDGETTYPE = "ExpenseType";
	public static final String KEY_BUDGETAMOUNT = "amount";
	public static final String KEY_BUDGETCYCLE = "Cycle";
	/**
	 * The period start is in a column named Date and the end in ToDate. Queries that filter on
	 * ToDate != '' skip rows whose ToDate is empty or NULL, because NULL never satisfies !=.
	 */
	public static final String KEY_BUDGETFROMDATE = "Date";
	public static final String KEY_BUDGETTODATE = "ToDate";
	/**
	 * Rollover lookups match this column against the R.string.on resource text, so it must hold
	 * exactly that string for a budget to count as rolling over.
	 */
	public static final String KEY_BUDGETROLLOVER = "rollover";
	public static final String KEY_BUDGETROLLOVERAMOUNT = "rolloveramount";
	public static final String KEY_BUDGETPERDAYAMOUNT = "perdayAmount";
	public static final String KEY_BUDGETCURRENCY = "currency";
	/**
	 * BudgetHistory columns. Rows are appended by addBudgetHistory, and the lookups find a period
	 * covering a date with FromDate <= date and ToDate >= date.
	 */
	public static final String KEY_BUDGETHISTORYID = "rowId";
	public static final String KEY_BUDGETHISTORYCAT = "Category";
	public static final String KEY_BUDGETHISTORYSUBCAT = "SubCategory";
	public static final String KEY_BUDGETHISTORYSUBCATIMAGE = "subCatImage";
	public static final String KEY_BUDGETHISTORYTYPE = "ExpType";
	public static final String KEY_BUDGETHISTORYAMOUNT = "Amount";
	public static final String KEY_BUDGETHISTORYCYCLE = "Cycle";
	public static final String KEY_BUDGETHISTORYFROMDATE = "FromDate";
	public static final String KEY_BUDGETHISTORYTODATE = "ToDate";
	public static final String KEY_BUDGETHISTORYROLLOVER = "rollover";
	public static final String KEY_BUDGETHISTORYROLLOVERAMOUNT = "rolloveramount";
	public static final String KEY_BUDGETHISTORYPERDAYAMOUNT = "perdayAmount";
	public static final String KEY_BUDGETHISTORYCURRENCY = "currency";
	/**
	 * Income budget columns. Except for IncomeType versus ExpenseType, the strings equal the
	 * expense budget ones, which lets deleteBudgetIncome use the KEY_BUDGET constants on this
	 * table.
	 */
	public static final String KEY_BUDGETINCOMEID = "rowId";
	public static final String KEY_BUDGETINCOMECAT = "category";
	public static final String KEY_BUDGETINCOMESUBCAT = "subcategory";
	public static final String KEY_BUDGETINCOMESUBCATIMAGE = "subCatImage";
	public static final String KEY_BUDGETINCOMETYPE = "IncomeType";
	public static final String KEY_BUDGETINCOMEAMOUNT = "amount";
	public static final String KEY_BUDGETINCOMECYCLE = "Cycle";
	public static final String KEY_BUDGETINCOMEFROMDATE = "Date";
	public static final String KEY_BUDGETINCOMETODATE = "ToDate";
	public static final String KEY_BUDGETINCOMEROLLOVER = "rollover";
	public static final String KEY_BUDGETINCOMEROLLOVERAMOUNT = "rolloveramount";
	public static final String KEY_BUDGETINCOMEPERDAYAMOUNT = "perdayAmount";
	public static final String KEY_BUDGETINCOMECURRENCY = "currency";
	/**
	 * BudgetHistoryIncome columns. They match the BudgetHistory strings except IncType versus
	 * ExpType.
	 */
	public static final String KEY_BUDGETHISTORYINCOMEID = "rowId";
	public static final String KEY_BUDGETHISTORYINCOMECAT = "Category";
	public static final String KEY_BUDGETHISTORYINCOMESUBCAT = "SubCategory";
	public static final String KEY_BUDGETHISTORYINCOMESUBCATIMAGE = "subCatImage";
	public static final String KEY_BUDGETHISTORYINCOMETYPE = "IncType";
	public static final String KEY_BUDGETHISTORYINCOMEAMOUNT = "Amount";
	public static final String KEY_BUDGETHISTORYINCOMECYCLE = "Cycle";
	public static final String KEY_BUDGETHISTORYINCOMEFROMDATE = "FromDate";
	public static final String KEY_BUDGETHISTORYINCOMETODATE = "ToDate";
	public static final String KEY_BUDGETHISTORYINCOMEROLLOVER = "rollover";
	public static final String KEY_BUDGETHISTORYINCOMEROLLOVERAMOUNT = "rolloveramount";
	public static final String KEY_BUDGETHISTORYINCOMEPERDAYAMOUNT = "perdayAmount";
	public static final String KEY_BUDGETHISTORYINCOMECURRENCY = "currency";

	/**
	 * Recurrents columns. getUnCompletedRecurrents treats a nextdue value equal to the
	 * R.string.completed text as finished and leaves such rows out.
	 */
	public static final String KEY_RECURRENTID = "rowId";
	public static final String KEY_RECURRENTTYPE = "type";
	public static final String KEY_RECURRENTCYCLE = "cycle";
	public static final String KEY_RECURRENTSTARTDATE = "startdate";
	public static final String KEY_RECURRENTENDDATE = "enddate";
	public static final String KEY_RECURRENTLASTDUE = "lastdue";
	public static final String KEY_RECURRENTNEXTDUE = "nextdue";
	public static final String KEY_RECURRENTAMOUNT = "amount";
	/**
	 * Second amount and currency kept alongside amount and currency. They are written and read
	 * only as whole-row fields.
	 */
	public static final String KEY_RECURRENTTOACCOUNTAMOUNT = "toaccountamount";
	public static final String KEY_RECURRENTPAYEE = "payee";
	public static final String KEY_RECURRENTACCOUNT = "account";
	public static final String KEY_RECURRENTCAT = "category";
	public static final String KEY_RECURRENTSUBCAT = "subcategory";
	public static final String KEY_RECURRENTNOTES = "notes";
	public static final String KEY_RECURRENTCATIMAGE = "catimage";
	public static final String KEY_RECURRENTENDING = "ending";
	public static final String KEY_RECURRENTFUTUREENTRIES = "futureentries";
	public static final String KEY_RECURRENTPAYMENTSTATUS = "paymentstatus";
	public static final String KEY_RECURRENTPAYMENTMETHOD = "paymentmethod";
	public static final String KEY_RECURRENTCURRENCY = "currency";
	public static final String KEY_RECURRENTTOCURRENCY = "tocurrency";
	public static final String KEY_RECURRENTTAGS = "tags";
	/**
	 * AccountTransfer columns. Each row records both sides: the source account with its amount and
	 * currency, and the target account with its own amount and currency. Balance sums therefore
	 * use FromAmount for the source account and ToAmount for the target.
	 */
	public static final String KEY_TRANSFERID = "rowId";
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
	/**
	 * Payees columns. getPayee and getPayeeIdByName filter on payeetype, and updatePayee never
	 * changes it.
	 */
	public static final String KEY_PAYEEID = "rowId";
	public static final String KEY_PAYEENAME = "payeeName";
	public static final String KEY_PAYEEPHONENUMBER = "phoneNumber";
	public static final String KEY_PAYEEACCOUNTNUMBER = "accountNumber";
	public static final String KEY_PAYEEWEBSITE = "website";
	public static final String KEY_PAYEETYPE = "payeetype";
	public static final String KEY_PAYEENOTES = "notes";
	/**
	 * Instance created only so its class can supply the package name below. Login is used without
	 * an import, so it belongs to this same package.
	 */
	static Login loginHolder = new Login();
	/**
	 * Package name read from Login's class when this class loads; it builds DB_PATH.
	 */
	public static String packageName = loginHolder.getClass().getPackage()
			.getName();
	/**
	 * Fixed app data directory. checkDataBase, copyDataBase and openDataBase all build DB_PATH +
	 * DB_NAME, so this path must match where the helper creates its own file in createDataBase.
	 */
	private static String DB_PATH = "/data/data/" + packageName + "/databases/";
	/**
	 * File name used for the asset that gets copied, for the file on disk, and for the helper in
	 * the constructor.
	 */
	private static String DB_NAME = "budget.db";
	/**
	 * Table names. Every query in this class names its table through one of these constants, or
	 * through a table name passed in by the caller.
	 */
	public static final String EXPENSE_TABLE = "Expense";
	public static final String INCOME_TABLE = "Income";
	public static final String ACCOUNTS_TABLE = "Accounts";
	public static final String CATEGORIES_TABLE = "categories";
	public static final String SUBCATEGORIES_TABLE = "subCategories";
	public static final String BILLS_TABLE = "Bills";
	public static final String BUDGET_TABLE = "budget";
	public static final String BUDGETHISTORY_TABLE = "BudgetHistory";
	public static final String BUDGETINCOME_TABLE = "budgetincome";
	public static final String BUDGETHISTORYINCOME_TABLE = "BudgetHistoryIncome";
	public static final String CURRENCY_TABLE = "Currency";
	public static final String RECURRENTS_TABLE = "Recurrents";
	public static final String SAVEDCURRENCY_TABLE = "SavedCurrency";
	public static final String TRANSACTIONSTATUS_TABLE = "TransactionStatus";
	public static final String PAYMENTMETHOD_TABLE = "PaymentMethod";
	public static final String TAGS_TABLE = "Tags";
	public static final String ACCOUNTSTRANSFER_TABLE = "AccountTransfer";
	public static final String PAYEES_TABLE = "Payees";
	public static final String RECEIPTS_TABLE = "Receipts";
	public static final String SETTINGS_TABLE = "Settings";
	/**
	 * Version passed to SQLiteOpenHelper. onUpgrade is empty, so raising this number changes
	 * nothing in an existing file, and createDataBase does not copy the asset again over a file
	 * that already exists.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Context used to open the asset in copyDataBase and to read the localized yes, on, unpaid,
	 * completed and transfer strings used in filters.
	 */
	private final Context myContext;

	/**
	 * Registers budget.db with the helper and keeps the context. It opens nothing, so
	 * createDataBase and then openDataBase must run before any data method.
	 */
	public DBAdapt(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		myContext = context;
	}

	/**
	 * Copies the bundled budget.db from assets only when no file exists at DB_PATH + DB_NAME, so
	 * an existing database on the device is left as it is.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Lets the helper create its database file, and with it the databases directory. The
			// FileOutputStream in copyDataBase then has a directory to write into and overwrites
			// that file with the asset.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// An IOException is rethrown as an Error, which passes through catch (Exception)
				// handlers in callers.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Decides by File.exists() alone; it neither opens nor validates the file, so any file at that
	 * path counts as an existing database.
	 */
	private boolean checkDataBase() {
		boolean checkdb = false;
		String myPath = DB_PATH + DB_NAME;
		try {
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}

	/**
	 * Streams the asset to DB_PATH + DB_NAME in 1024-byte chunks. FileOutputStream truncates
	 * whatever file is already there before the first write.
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the asset, which ends the loop. Each pass writes only the
		// length bytes actually read, so the last short chunk is copied exactly.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Opens the copied file directly rather than through the helper and stores the connection in
	 * myDataBase. It returns this so calls can be chained. If the file is missing it throws an
	 * SQLException subclass, so createDataBase should run first.
	 */
	public DBAdapt openDataBase() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		return this;
	}

	/**
	 * Closes both connections: the one opened by openDataBase, and through super.close() whatever
	 * the helper opened, such as the one obtained inside createDataBase.
	 */
	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * Empty because the tables and their seed rows come from the copied asset, not from SQL run
	 * here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Empty, so a version change runs no migration.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Inserts one Accounts row from fourteen text values; balance, date and the yes/no flags are
	 * stored exactly as the strings given. Nothing is returned, so the caller does not receive the
	 * new row id.
	 */
	public void addAccount(String Icon, String Receipt, String Name,
			String Type, String Bal, String Date, String Curr, String Status,
			String Payment, String Addtotal, String AddBudget,
			String AddIncomeBudget, String AddFuturetransactions, String Notes) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ACCOUNTICON, Icon);
		contentValues.put(KEY_ACCOUNTRECEIPT, Receipt);
		contentValues.put(KEY_ACCOUNTNAME, Name);
		contentValues.put(KEY_ACCOUNTTYPE, Type);
		contentValues.put(KEY_ACCOUNTBALANCE, Bal);
		contentValues.put(KEY_ACCOUNTDATE, Date);
		contentValues.put(KEY_ACCOUNTCURRENCY, Curr);
		contentValues.put(KEY_ACCOUNTDEFAULTSTATUS, Status);
		contentValues.put(KEY_ACCOUNTDEFAULTPAYMENT, Payment);
		contentValues.put(KEY_ACCOUNTADDINTOTAL, Addtotal);
		contentValues.put(KEY_ACCOUNTADDINBUDGET, AddBudget);
		contentValues.put(KEY_ACCOUNTADDINCOMEINBUDGET, AddIncomeBudget);
		contentValues
				.put(KEY_ACCOUNTADDFUTURETRANSACTION, AddFuturetransactions);
		contentValues.put(KEY_ACCOUNTNOTES, Notes);
		myDataBase.insert(ACCOUNTS_TABLE, null, contentValues);
	}

	/**
	 * Stores one tag name. Nothing here checks whether the same name already exists, and
	 * getTagsNames returns every row.
	 */
	public void addTag(String name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_TAGNAME, name);
		myDataBase.insert(TAGS_TABLE, null, contentValues);
	}

	/**
	 * Records a receipt image file name. getReceipts lists the distinct non-empty names, and
	 * deleteReceipt removes all rows with a given name.
	 */
	public void addReceiptName(String imagename) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_RECEIPTIMAGENAME, imagename);
		myDataBase.insert(RECEIPTS_TABLE, null, contentValues);
	}

	/**
	 * Inserts a payee. The type value is what getPayee and getPayeeIdByName filter on later, so it
	 * must be the same text those callers pass.
	 */
	public void addPayee(String Name, String Accountno, String Phoneno,
			String Website, String type, String Notes) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_PAYEENAME, Name);
		contentValues.put(KEY_PAYEEACCOUNTNUMBER, Accountno);
		contentValues.put(KEY_PAYEEPHONENUMBER, Phoneno);
		contentValues.put(KEY_PAYEEWEBSITE, Website);
		contentValues.put(KEY_PAYEETYPE, type);
		contentValues.put(KEY_PAYEENOTES, Notes);
		myDataBase.insert(PAYEES_TABLE, null, contentValues);
	}

	/**
	 * Adds one payment method name for getPaymentMethodNames; no duplicate check is made.
	 */
	public void addPaymentMethod(String Name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_PAYMENTMETHODNAME, Name);
		myDataBase.insert(PAYMENTMETHOD_TABLE, null, contentValues);
	}

	/**
	 * Adds one status name for getStatusNames; no duplicate check is made.
	 */
	public void addTransactionStatus(String Name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_TRANSSTATUSNAME, Name);
		myDataBase.insert(TRANSACTIONSTATUS_TABLE, null, contentValues);
	}

	/**
	 * Inserts one income row and returns its row id, or -1 when SQLite rejects the insert, as
	 * SQLiteDatabase.insert reports. The payer goes into the shared "payee" column and the
	 * receiving account into "account".
	 */
	public long addIncome(String cat, String subcat, String catimg,
			String receipt, String date, String amount, String currency,
			String account, String payee, String paymentmethod,
			String paymentstatus, String tags, String Notes, String recid) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_INCOMECATEGORY, cat);
		contentValues.put(KEY_INCOMESUBCATEGORY, subcat);
		contentValues.put(KEY_INCOMECATIMAGE, catimg);
		contentValues.put(KEY_INCOMERECEIPT, receipt);
		contentValues.put(KEY_INCOMEDATE, date);
		contentValues.put(KEY_INCOMEAMOUNT, amount);
		contentValues.put(KEY_INCOMECURRENCY, currency);
		contentValues.put(KEY_INCOMEADDINCOMETO, account);
		contentValues.put(KEY_INCOMEPAYER, payee);
		contentValues.put(KEY_INCOMEMETHOD, paymentmethod);
		contentValues.put(KEY_INCOMESTATUS, paymentstatus);
		contentValues.put(KEY_INCOMETAGS, tags);
		contentValues.put(KEY_INCOMENOTES, Notes);
		contentValues.put(KEY_INCOMERECID, recid);
		long row = myDataBase.insert(INCOME_TABLE, null, contentValues);
		return row;
	}

	/**
	 * Same insert as addIncome, but into Expense, with the paying account in "account". Returns
	 * the new row id, or -1 on failure.
	 */
	public long addExpense(String cat, String subcat, String catimg,
			String receipt, String date, String amount, String currency,
			String account, String payee, String paymentmethod,
			String paymentstatus, String tags, String Notes, String recid) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_EXPENSECATEGORY, cat);
		contentValues.put(KEY_EXPENSESUBCATEGORY, subcat);
		contentValues.put(KEY_EXPENSECATIMAGE, catimg);
		contentValues.put(KEY_EXPENSERECEIPT, receipt);
		contentValues.put(KEY_EXPENSEDATE, date);
		contentValues.put(KEY_EXPENSEAMOUNT, amount);
		contentValues.put(KEY_EXPENSECURRENCY, currency);
		contentValues.put(KEY_EXPENSEPAYFROM, account);
		contentValues.put(KEY_EXPENSEPAYEE, payee);
		contentValues.put(KEY_EXPENSEMETHOD, paymentmethod);
		contentValues.put(KEY_EXPENSESTATUS, paymentstatus);
		contentValues.put(KEY_EXPENSETAGS, tags);
		contentValues.put(KEY_EXPENSENOTES, Notes);
		contentValues.put(KEY_EXPENSERECID, recid);
		return myDataBase.insert(EXPENSE_TABLE, null, contentValues);
	}

	/**
	 * Rewrites every data column of the Accounts row whose rowId equals id. Entries, transfers and
	 * bills refer to the account by name, so a rename also needs the updateAccountNameIn methods,
	 * which match on the old name.
	 */
	public void updateAccount(String id, String Icon, String Receipt,
			String Name, String Type, String Bal, String Date, String Curr,
			String Status, String Payment, String Addtotal, String AddBudget,
			String AddIncomeBudget, String AddFuturetransactions, String Notes) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ACCOUNTICON, Icon);
		contentValues.put(KEY_ACCOUNTRECEIPT, Receipt);
		contentValues.put(KEY_ACCOUNTNAME, Name);
		contentValues.put(KEY_ACCOUNTTYPE, Type);
		contentValues.put(KEY_ACCOUNTBALANCE, Bal);
		contentValues.put(KEY_ACCOUNTDATE, Date);
		contentValues.put(KEY_ACCOUNTCURRENCY, Curr);
		contentValues.put(KEY_ACCOUNTDEFAULTSTATUS, Status);
		contentValues.put(KEY_ACCOUNTDEFAULTPAYMENT, Payment);
		contentValues.put(KEY_ACCOUNTADDINTOTAL, Addtotal);
		contentValues.put(KEY_ACCOUNTADDINBUDGET, AddBudget);
		contentValues.put(KEY_ACCOUNTADDINCOMEINBUDGET, AddIncomeBudget);
		contentValues
				.put(KEY_ACCOUNTADDFUTURETRANSACTION, AddFuturetransactions);
		contentValues.put(KEY_ACCOUNTNOTES, Notes);
		// The number of changed rows is kept only in l. An id that matches no row changes nothing
		// and raises no error.
		long l = myDataBase.update(ACCOUNTS_TABLE, contentValues, KEY_ACCOUNTID
				+ " = ?", new String[] { id });
	}

	/**
	 * Inserts one recurrent definition, all twenty-one fields as text, and returns its row id or
	 * -1.
	 */
	public long addRecurrent(String category, String subcategory,
			String cycle, String startdate, String enddate, String amount,
			String toacctamount, String payee, String account, String notes,
			String catimage, String type, String currency,
			String paymentstatus, String paymentmethod, String tags,
			String ending, String futureentries, String nextdue,
			String lastdue, String tocurrency) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_RECURRENTCAT, category);
		contentValues.put(KEY_RECURRENTSUBCAT, subcategory);
		contentValues.put(KEY_RECURRENTCYCLE, cycle);
		contentValues.put(KEY_RECURRENTSTARTDATE, startdate);
		contentValues.put(KEY_RECURRENTENDDATE, enddate);
		contentValues.put(KEY_RECURRENTAMOUNT, amount);
		contentValues.put(KEY_RECURRENTTOACCOUNTAMOUNT, toacctamount);
		contentValues.put(KEY_RECURRENTPAYEE, payee);
		contentValues.put(KEY_RECURRENTACCOUNT, account);
		contentValues.put(KEY_RECURRENTNOTES, notes);
		contentValues.put(KEY_RECURRENTCATIMAGE, catimage);
		contentValues.put(KEY_RECURRENTTYPE, type);
		contentValues.put(KEY_RECURRENTCURRENCY, currency);
		contentValues.put(KEY_RECURRENTPAYMENTSTATUS, paymentstatus);
		contentValues.put(KEY_RECURRENTPAYMENTMETHOD, paymentmethod);
		contentValues.put(KEY_RECURRENTTAGS, tags);
		contentValues.put(KEY_RECURRENTENDING, ending);
		contentValues.put(KEY_RECURRENTFUTUREENTRIES, futureentries);
		contentValues.put(KEY_RECURRENTNEXTDUE, nextdue);
		contentValues.put(KEY_RECURRENTLASTDUE, lastdue);
		contentValues.put(KEY_RECURRENTTOCURRENCY, tocurrency);
		long row = myDataBase.insert(RECURRENTS_TABLE, null, contentValues);
		return row;
	}

	/**
	 * Overwrites all twenty-one fields of the recurrent whose rowId is id. Rows in Expense,
	 * Income, Bills or AccountTransfer that carry this recid are not touched.
	 */
	public void updateRecurrent(String id, String category,
			String subcategory, String cycle, String startdate, String enddate,
			String amount, String toacctamount, String payee, String account,
			String notes, String catimage, String type, String currency,
			String paymentstatus, String paymentmethod, String tags,
			String ending, String futureentries, String nextdue,
			String lastdue, String tocurrency) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_RECURRENTCAT, category);
		contentValues.put(KEY_RECURRENTSUBCAT, subcategory);
		contentValues.put(KEY_RECURRENTCYCLE, cycle);
		contentValues.put(KEY_RECURRENTSTARTDATE, startdate);
		contentValues.put(KEY_RECURRENTENDDATE, enddate);
		contentValues.put(KEY_RECURRENTAMOUNT, amount);
		contentValues.put(KEY_RECURRENTTOACCOUNTAMOUNT, toacctamount);
		contentValues.put(KEY_RECURRENTPAYEE, payee);
		contentValues.put(KEY_RECURRENTACCOUNT, account);
		contentValues.put(KEY_RECURRENTNOTES, notes);
		contentValues.put(KEY_RECURRENTCATIMAGE, catimage);
		contentValues.put(KEY_RECURRENTTYPE, type);
		contentValues.put(KEY_RECURRENTCURRENCY, currency);
		contentValues.put(KEY_RECURRENTPAYMENTSTATUS, paymentstatus);
		contentValues.put(KEY_RECURRENTPAYMENTMETHOD, paymentmethod);
		contentValues.put(KEY_RECURRENTTAGS, tags);
		contentValues.put(KEY_RECURRENTENDING, ending);
		contentValues.put(KEY_RECURRENTFUTUREENTRIES, futureentries);
		contentValues.put(KEY_RECURRENTNEXTDUE, nextdue);
		contentValues.put(KEY_RECURRENTLASTDUE, lastdue);
		contentValues.put(KEY_RECURRENTTOCURRENCY, tocurrency);
		long l = myDataBase.update(RECURRENTS_TABLE, contentValues,
				KEY_RECURRENTID + " = ?", new String[] { id });
	}

	/**
	 * Finds the expense budget by category, subcategory and currency, rewrites its whole
	 * definition, and returns the number of rows changed. A result of 0 means no row exists for
	 * that triple. The three match values are also written back unchanged.
	 */
	public long updateBudget(String Category, String subCategory,
			String catimage, String Type, String Amount, String Cycle,
			String fromDate, String toDate, String rollover,
			String rolloveramount, String currency) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETCAT, Category);
		contentValues.put(KEY_BUDGETSUBCAT, subCategory);
		contentValues.put(KEY_BUDGETSUBCATIMAGE, catimage);
		contentValues.put(KEY_BUDGETTYPE, Type);
		contentValues.put(KEY_BUDGETAMOUNT, Amount);
		contentValues.put(KEY_BUDGETCYCLE, Cycle);
		contentValues.put(KEY_BUDGETFROMDATE, fromDate);
		contentValues.put(KEY_BUDGETTODATE, toDate);
		contentValues.put(KEY_BUDGETROLLOVER, rollover);
		contentValues.put(KEY_BUDGETROLLOVERAMOUNT, rolloveramount);
		contentValues.put(KEY_BUDGETCURRENCY, currency);
		long rows = myDataBase.update(BUDGET_TABLE, contentValues,
				KEY_BUDGETCAT + " = ? and " + KEY_BUDGETSUBCAT + "=? and "
						+ KEY_BUDGETCURRENCY + "=?", new String[] { Category,
						subCategory, currency });
		return rows;
	}

	/**
	 * Income-budget counterpart of updateBudget. It matches category, subcategory and currency in
	 * budgetincome and returns the changed-row count, which is 0 when no row has that triple.
	 */
	public long updateBudgetIncome(String Category, String subCategory,
			String catimage, String Type, String Amount, String Cycle,
			String fromDate, String toDate, String rollover,
			String rolloveramount, String currency) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETINCOMECAT, Category);
		contentValues.put(KEY_BUDGETINCOMESUBCAT, subCategory);
		contentValues.put(KEY_BUDGETINCOMESUBCATIMAGE, catimage);
		contentValues.put(KEY_BUDGETINCOMETYPE, Type);
		contentValues.put(KEY_BUDGETINCOMEAMOUNT, Amount);
		contentValues.put(KEY_BUDGETINCOMECYCLE, Cycle);
		contentValues.put(KEY_BUDGETINCOMEFROMDATE, fromDate);
		contentValues.put(KEY_BUDGETINCOMETODATE, toDate);
		contentValues.put(KEY_BUDGETINCOMEROLLOVER, rollover);
		contentValues.put(KEY_BUDGETINCOMEROLLOVERAMOUNT, rolloveramount);
		contentValues.put(KEY_BUDGETINCOMECURRENCY, currency);
		long rows = myDataBase.update(BUDGETINCOME_TABLE, contentValues,
				KEY_BUDGETINCOMECAT + " = ? and " + KEY_BUDGETINCOMESUBCAT
						+ "=? and " + KEY_BUDGETINCOMECURRENCY + "=?",
				new String[] { Category, subCategory, currency });
		return rows;
	}

	/**
	 * Sets only rolloveramount on the matching expense budget and leaves its dates and amount
	 * alone. Returns the changed-row count.
	 */
	public long updateBudgetRollOverAmount(String Category,
			String subCategory, String currency, String RollAmount) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETROLLOVERAMOUNT, RollAmount);
		long rows = myDataBase.update(BUDGET_TABLE, contentValues,
				KEY_BUDGETCAT + " = ? and " + KEY_BUDGETSUBCAT + "=? and "
						+ KEY_BUDGETCURRENCY + "=?", new String[] { Category,
						subCategory, currency });
		return rows;
	}

	/**
	 * Sets only rolloveramount on the matching income budget. Returns the changed-row count, which
	 * is 0 when no row has that category, subcategory and currency.
	 */
	public long updateBudgetIncomeRollOverAmount(String Category,
			String subCategory, String currency, String RollAmount) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETINCOMEROLLOVERAMOUNT, RollAmount);
		long rows = myDataBase.update(BUDGETINCOME_TABLE, contentValues,
				KEY_BUDGETINCOMECAT + " = ? and " + KEY_BUDGETINCOMESUBCAT
						+ "=? and " + KEY_BUDGETINCOMECURRENCY + "=?",
				new String[] { Category, subCategory, currency });
		return rows;
	}

	/**
	 * Changes the rollover amount of one BudgetHistory row chosen by rowId, such as an id from
	 * getBudgetHistoryRolloverAmount or getBudgetHistoryByDate.
	 */
	public long updateBudgetHistoryAmount(String id, String RollAmount) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETHISTORYROLLOVERAMOUNT, RollAmount);
		long rows = myDataBase.update(BUDGETHISTORY_TABLE, contentValues,
				KEY_BUDGETHISTORYID + " = ?", new String[] { id });
		return rows;
	}

	/**
	 * Changes the rollover amount of one BudgetHistoryIncome row by rowId. Returns 1 when the id
	 * exists and 0 when it does not.
	 */
	public long updateBudgetHistoryIncomeAmount(String id, String RollAmount) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETHISTORYINCOMEROLLOVERAMOUNT, RollAmount);
		long rows = myDataBase.update(BUDGETHISTORYINCOME_TABLE, contentValues,
				KEY_BUDGETHISTORYINCOMEID + " = ?", new String[] { id });
		return rows;
	}

	/**
	 * Moves the expense budget to a new period and, in the same update, sets rolloveramount to
	 * amount. A non-empty toDate is also what makes the row visible to the queries that require
	 * ToDate != ''.
	 */
	public long updateBudgetDates(String Category, String subCategory,
			String currency, String fromDate, String toDate, String amount) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETFROMDATE, fromDate);
		contentValues.put(KEY_BUDGETTODATE, toDate);
		contentValues.put(KEY_BUDGETROLLOVERAMOUNT, amount);
		long rows = myDataBase.update(BUDGET_TABLE, contentValues,
				KEY_BUDGETCAT + " = ? and " + KEY_BUDGETSUBCAT
						+ "=? and "+ KEY_BUDGETCURRENCY + " = ?", new String[] { Category,
						subCategory,currency });
		return rows;
	}


	/**
	 * Income counterpart of updateBudgetDates. It writes the new period and the rollover amount in
	 * one update and returns the number of budgetincome rows changed.
	 */
	public long updateBudgetIncomeDates(String Category, String subCategory,
			String currency, String fromDate, String toDate, String amount) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETINCOMEFROMDATE, fromDate);
		contentValues.put(KEY_BUDGETINCOMETODATE, toDate);
		contentValues.put(KEY_BUDGETINCOMEROLLOVERAMOUNT, amount);
		long rows = myDataBase.update(BUDGETINCOME_TABLE, contentValues,
				KEY_BUDGETINCOMECAT + " = ? and " + KEY_BUDGETINCOMESUBCAT
						+ "=? and "+ KEY_BUDGETINCOMECURRENCY + " = ?", new String[] { Category,
						subCategory,currency });
		return rows;
	}

	/**
	 * Appends a period to BudgetHistory. The argument order differs from the column order:
	 * rollAmount comes before Cycle, and rollover comes last. perdayAmount is not written. Returns
	 * the new row id or -1.
	 */
	public long addBudgetHistory(String Category, String subCategory,
			String catimage, String Type, String Amount, String rollAmount,
			String Cycle, String fromDate, String toDate, String currency,
			String rollover) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETHISTORYCAT, Category);
		contentValues.put(KEY_BUDGETHISTORYSUBCAT, subCategory);
		contentValues.put(KEY_BUDGETHISTORYSUBCATIMAGE, catimage);
		contentValues.put(KEY_BUDGETHISTORYTYPE, Type);
		contentValues.put(KEY_BUDGETHISTORYAMOUNT, Amount);
		contentValues.put(KEY_BUDGETHISTORYROLLOVERAMOUNT, rollAmount);
		contentValues.put(KEY_BUDGETHISTORYCYCLE, Cycle);
		contentValues.put(KEY_BUDGETHISTORYFROMDATE, fromDate);
		contentValues.put(KEY_BUDGETHISTORYTODATE, toDate);
		contentValues.put(KEY_BUDGETHISTORYCURRENCY, currency);
		contentValues.put(KEY_BUDGETHISTORYROLLOVER, rollover);
		long row = myDataBase
				.insert(BUDGETHISTORY_TABLE, null, contentValues);
		return row;
	}

	/**
	 * Income counterpart of addBudgetHistory, with the same argument order (rollAmount before
	 * Cycle, rollover last). Returns the new row id or -1.
	 */
	public long addBudgetHistoryIncome(String Category, String subCategory,
			String catimage, String Type, String Amount, String rollAmount,
			String Cycle, String fromDate, String toDate, String currency,
			String rollover) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETHISTORYINCOMECAT, Category);
		contentValues.put(KEY_BUDGETHISTORYINCOMESUBCAT, subCategory);
		contentValues.put(KEY_BUDGETHISTORYINCOMESUBCATIMAGE, catimage);
		contentValues.put(KEY_BUDGETHISTORYINCOMETYPE, Type);
		contentValues.put(KEY_BUDGETHISTORYINCOMEAMOUNT, Amount);
		contentValues.put(KEY_BUDGETHISTORYINCOMEROLLOVERAMOUNT, rollAmount);
		contentValues.put(KEY_BUDGETHISTORYINCOMECYCLE, Cycle);
		contentValues.put(KEY_BUDGETHISTORYINCOMEFROMDATE, fromDate);
		contentValues.put(KEY_BUDGETHISTORYINCOMETODATE, toDate);
		contentValues.put(KEY_BUDGETHISTORYINCOMECURRENCY, currency);
		contentValues.put(KEY_BUDGETHISTORYINCOMEROLLOVER, rollover);
		long row = myDataBase.insert(BUDGETHISTORYINCOME_TABLE, null,
				contentValues);
		return row;
	}

	/**
	 * Inserts a bill without accountPaidFrom, which only updateBillStatus sets. refId fills the
	 * expbillrowid link column, and the insert result is discarded.
	 */
	public void addBill(String billtype, String payee, String category,
			String subcategory, String catimage, String billamount,
			String billduedate, String paidstatus, String refId,
			String acctCurrency, String notes, String recid) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BILLTYPE, billtype);
		contentValues.put(KEY_BILLPAYEE, payee);
		contentValues.put(KEY_BILLCATEGORY, category);
		contentValues.put(KEY_BILLSUBCATEGORY, subcategory);
		contentValues.put(KEY_BILLCATIMAGE, catimage);
		contentValues.put(KEY_BILLAMOUNT, billamount);
		contentValues.put(KEY_BILLDUEDATE, billduedate);
		contentValues.put(KEY_BILLSTATUS, paidstatus);
		contentValues.put(KEY_BILLREFROWID, refId);
		contentValues.put(KEY_BILLACCOUNTCURRENCY, acctCurrency);
		contentValues.put(KEY_BILLNOTES, notes);
		contentValues.put(KEY_BILLRECID, recid);
		myDataBase.insert(BILLS_TABLE, null, contentValues);
	}

	/**
	 * Inserts a transfer and returns its row id or -1. The two sides keep separate amounts and
	 * currencies, so a row can hold, for example, FromAmount 100 in one currency and ToAmount 90
	 * in another.
	 */
	public long addAccountTransfer(String date, String receipts,
			String fromAccount, String toAccount, String fromAmount,
			String toAmount, String fromcurr, String tocurr, String status,
			String method, String notes, String recid) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_TRANSFERDATE, date);
		contentValues.put(KEY_TRANSFERRECEIPT, receipts);
		contentValues.put(KEY_TRANSFERFROMACCOUNT, fromAccount);
		contentValues.put(KEY_TRANSFERTOACCOUNT, toAccount);
		contentValues.put(KEY_TRANSFERFROMAMOUNT, fromAmount);
		contentValues.put(KEY_TRANSFERTOAMOUNT, toAmount);
		contentValues.put(KEY_TRANSFERFROMCURRENCY, fromcurr);
		contentValues.put(KEY_TRANSFERTOCURRENCY, tocurr);
		contentValues.put(KEY_TRANSFERSTATUS, status);
		contentValues.put(KEY_TRANSFERMETHOD, method);
		contentValues.put(KEY_TRANSFERNOTES, notes);
		contentValues.put(KEY_TRANSFERRECID, recid);
		return myDataBase.insert(ACCOUNTSTRANSFER_TABLE, null, contentValues);
	}

	// Adding new category
	public void addCategory(String CategoryName, String ImageName) {
		// Inserts a category row without checking for an existing one of the same name. If
		// duplicates exist, getCategoryIdByName returns one id per copy.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_CATNAME, CategoryName);
		contentValues.put(KEY_CATIMAGE, ImageName);
		myDataBase.insert(CATEGORIES_TABLE, null, contentValues);
	}

	// Adding new sub-category
	public void addSubCategory(String CategoryName, String subCategoryName,
			String imagename) {
		// Attaches the sub-category to its parent by the parent's name in catName, not by id.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_CAT, CategoryName);
		contentValues.put(KEY_SUBCATNAME, subCategoryName);
		contentValues.put(KEY_SUBCATIMAGE, imagename);
		myDataBase.insert(SUBCATEGORIES_TABLE, null, contentValues);
	}

	// Delete Income
	public void deleteIncome(String incomeId) {
		// Removes one income row by rowId. Bills whose expbillrowid points at it keep that value.
		long l = myDataBase.delete(INCOME_TABLE, KEY_INCOMEID + " = ?",
				new String[] { incomeId });
	}

	// Delete Income by account
	public void deleteIncomeByAccount(String accountName) {
		// Removes every income row whose account equals accountName, in any currency. SQLite's
		// default = comparison is case-sensitive, so the name has to match exactly.
		long l = myDataBase.delete(INCOME_TABLE, KEY_INCOMEADDINCOMETO + " = ?",
				new String[] { accountName });
	}

	// Delete Expense
	public void deleteExpense(String expenseId) {
		// Removes one expense row by rowId. Bills that link to it through expbillrowid keep that
		// value.
		long l = myDataBase.delete(EXPENSE_TABLE, KEY_EXPENSEID + " = ?",
				new String[] { expenseId });
	}

	// Delete Expense by account
	public void deleteExpenseByAccount(String accountName) {
		// Removes all expenses paid from accountName, whatever their currency. The match is exact
		// and case-sensitive, as with the other name-based deletes.
		long l = myDataBase.delete(EXPENSE_TABLE, KEY_EXPENSEPAYFROM + " = ?",
				new String[] { accountName });
	}

	// Delete Payee
	public void deletePayee(String payeeId) {
		// Removes a payee row by rowId. Entries and recurrents still hold the payee's name as text
		// and are not changed.
		long l = myDataBase.delete(PAYEES_TABLE, KEY_PAYEEID + " = ?",
				new String[] { payeeId });
	}

	// Delete Budget category
	public void deleteBudget(String cat, String subcat, String curr) {
		// Deletes the current expense budget for that category, subcategory and currency.
		// BudgetHistory rows for the same triple are removed separately by deleteBudgetHistory.
		long l = myDataBase.delete(BUDGET_TABLE, KEY_BUDGETCAT + " = ? and "
				+ KEY_BUDGETSUBCAT + " = ? and " + KEY_BUDGETCURRENCY + " = ?",
				new String[] { cat, subcat, curr });
	}

	// Delete Budget Income category
	public void deleteBudgetIncome(String cat, String subcat, String curr) {
		// Uses the expense-budget constants on the budgetincome table. This works because
		// category, subcategory and currency are the same column strings in both tables.
		long l = myDataBase.delete(BUDGETINCOME_TABLE, KEY_BUDGETCAT
				+ " = ? and " + KEY_BUDGETSUBCAT + " = ? and "
				+ KEY_BUDGETCURRENCY + " = ?",
				new String[] { cat, subcat, curr });
	}

	// Delete BudgetHistory category
	public void deleteBudgetHistory(String cat, String subcat, String curr) {
		// Deletes every history period of the expense budget for that category, subcategory and
		// currency.
		long l = myDataBase.delete(BUDGETHISTORY_TABLE, KEY_BUDGETHISTORYCAT
				+ " = ? and " + KEY_BUDGETHISTORYSUBCAT + " = ? and "
				+ KEY_BUDGETHISTORYCURRENCY + " = ?",
				new String[] { cat, subcat, curr });
	}

	// Delete BudgetHistoryIncome category
	public void deleteBudgetHistoryIncome(String cat, String subcat,
			String curr) {
		// Deletes every income-budget history period for that category, subcategory and currency.
		long l = myDataBase.delete(BUDGETHISTORYINCOME_TABLE,
				KEY_BUDGETHISTORYINCOMECAT + " = ? and "
						+ KEY_BUDGETHISTORYINCOMESUBCAT + " = ? and "
						+ KEY_BUDGETHISTORYINCOMECURRENCY + " = ?",
				new String[] { cat, subcat, curr });
	}

	// Delete Bill
	public void deleteBill(String billId) {
		// Removes one bill by rowId. The entry it links to through expbillrowid is not removed.
		long l = myDataBase.delete(BILLS_TABLE, KEY_BILLID + " = ?",
				new String[] { billId });
	}

	// Delete Bills by paid-from account
	public void deleteBillByAccount(String accountName) {
		// Matches only bills whose accountPaidFrom was set by updateBillStatus. Bills that never
		// received a paying account stay.
		long l = myDataBase.delete(BILLS_TABLE, KEY_BILLACCOUNTPAIDFROM
				+ " = ?", new String[] { accountName });
	}

	// Delete Recurrent
	public void deleteRecurrent(String rowid) {
		// Removes only the recurrent definition. Entries, transfers and bills that carry its id in
		// recid stay in their tables.
		long l = myDataBase.delete(RECURRENTS_TABLE, KEY_RECURRENTID + " = ?",
				new String[] { rowid });
	}

	// Delete Account Transfer
	public void deleteTransfer(String transferId) {
		// Removes one transfer by rowId, which removes both of its sides at once, since they share
		// a single row.
		long l = myDataBase.delete(ACCOUNTSTRANSFER_TABLE, KEY_TRANSFERID
				+ " = ?", new String[] { transferId });
	}

	// Delete Account Transfer by account
	public void deleteTransferByAccount(String acctName) {
		// Removes transfers where the account is on either side. The name is bound twice, once for
		// each placeholder.
		long l = myDataBase.delete(ACCOUNTSTRANSFER_TABLE,
				KEY_TRANSFERFROMACCOUNT + " = ? or "
						+ KEY_TRANSFERTOACCOUNT + " = ?", new String[] {
						acctName, acctName });
	}

	// Delete taken receipt image name
	public void deleteReceipt(String imgname) {
		// Removes every Receipts row with that image name, so duplicates recorded by
		// addReceiptName all go.
		long l = myDataBase.delete(RECEIPTS_TABLE, KEY_RECEIPTIMAGENAME
				+ " = ?", new String[] { imgname });
	}

	// Delete Account
	public void deleteAccount(String accountId) {
		// Deletes only the Accounts row. Entries, transfers and bills that reference the account
		// by name are removed through the ByAccount delete methods.
		long l = myDataBase.delete(ACCOUNTS_TABLE, KEY_ACCOUNTID + " = ?",
				new String[] { accountId });
	}

	// Delete Main Category
	public void deleteCategory(String categoryId) {
		// Deletes only the category row. Sub-categories that name it in catName, and entries using
		// it, are left unchanged.
		long l = myDataBase.delete(CATEGORIES_TABLE, KEY_CATID + " = ?",
				new String[] { categoryId });
	}

	// Delete Sub Category
	public void deleteSubCategory(String subcategoryId) {
		// Deletes one sub-category row by rowId. Entries and budgets that use its name keep it.
		long l = myDataBase.delete(SUBCATEGORIES_TABLE, KEY_SUBCATID + " = ?",
				new String[] { subcategoryId });
	}

	// UPDATE INCOME
	public void updateIncome(String entryid, String category,
			String subcategory, String catimage, String incomereceipt,
			String maindate, String mainamount, String entryCurrency,
			String account, String payee, String method, String status,
			String tags, String notes, String recid) {
		// Overwrites all fourteen data columns of the income row whose rowId is entryid; the id
		// itself is matched, not changed. The affected-row count is not returned.
		ContentValues values = new ContentValues();
		values.put(KEY_INCOMECATEGORY, category);
		values.put(KEY_INCOMESUBCATEGORY, subcategory);
		values.put(KEY_INCOMECATIMAGE, catimage);
		values.put(KEY_INCOMERECEIPT, incomereceipt);
		values.put(KEY_INCOMEDATE, maindate);
		values.put(KEY_INCOMEAMOUNT, mainamount);
		values.put(KEY_INCOMECURRENCY, entryCurrency);
		values.put(KEY_INCOMEADDINCOMETO, account);
		values.put(KEY_INCOMEPAYER, payee);
		values.put(KEY_INCOMESTATUS, status);
		values.put(KEY_INCOMEMETHOD, method);
		values.put(KEY_INCOMETAGS, tags);
		values.put(KEY_INCOMENOTES, notes);
		values.put(KEY_INCOMERECID, recid);
		long l = myDataBase.update(INCOME_TABLE, values, KEY_INCOMEID
				+ " = ?", new String[] { entryid });
	}

	// UPDATE bill
	public void updateBill(String id, String billtype, String payee,
			String category, String subcategory, String catimage,
			String billamount, String billduedate, String paidstatus,
			String refId, String acctCurrency, String notes, String recid) {
		// Rewrites a bill's type, payee, category, amount, due date, status, link id, currency,
		// notes and recid. accountPaidFrom is not part of this update.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BILLTYPE, billtype);
		contentValues.put(KEY_BILLPAYEE, payee);
		contentValues.put(KEY_BILLCATEGORY, category);
		contentValues.put(KEY_BILLSUBCATEGORY, subcategory);
		contentValues.put(KEY_BILLCATIMAGE, catimage);
		contentValues.put(KEY_BILLAMOUNT, billamount);
		contentValues.put(KEY_BILLDUEDATE, billduedate);
		contentValues.put(KEY_BILLSTATUS, paidstatus);
		contentValues.put(KEY_BILLREFROWID, refId);
		contentValues.put(KEY_BILLACCOUNTCURRENCY, acctCurrency);
		contentValues.put(KEY_BILLNOTES, notes);
		contentValues.put(KEY_BILLRECID, recid);
		long l = myDataBase.update(BILLS_TABLE, contentValues, KEY_BILLID
				+ " = ?", new String[] { id });
	}

	// UPDATE bill STATUS
	public void updateBillStatus(String billid, String status, String expid,
			String accountPaidFrom) {
		// Sets the status text, the linked entry id and the paying account together. After that,
		// deleteBillByAccount and updatePaidFromAccountNameInBills can find the bill through that
		// account.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BILLSTATUS, status);
		contentValues.put(KEY_BILLREFROWID, expid);
		contentValues.put(KEY_BILLACCOUNTPAIDFROM, accountPaidFrom);
		long l = myDataBase.update(BILLS_TABLE, contentValues, KEY_BILLID
				+ " = ?", new String[] { billid });
	}

	// UPDATE ExpenseRefrenceId IN bill
	public void updateRefIdInBills(String billId, String expenseId,
			String status) {
		// Sets the linked entry id and the status but leaves accountPaidFrom as it was, unlike
		// updateBillStatus.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BILLREFROWID, expenseId);
		contentValues.put(KEY_BILLSTATUS, status);
		long l = myDataBase.update(BILLS_TABLE, contentValues, KEY_BILLID
				+ " = ?", new String[] { billId });
	}

	// Fetching income Details By Account and Date
	public Cursor getIncomeByAccountBeforeDate(String accountname,
			String currency, String startDate) {
		// Returns one row with sum(amount) of income into the account in that currency dated
		// strictly before startDate. Dates compare as text, so < only orders correctly when the
		// stored format sorts as text, year first and zero-padded. With no matching rows the sum
		// is NULL, not 0.
		return myDataBase.query(INCOME_TABLE, new String[] { "sum("
				+ KEY_INCOMEAMOUNT + ")" }, KEY_INCOMEADDINCOMETO
				+ " = ? and " + KEY_INCOMECURRENCY + " = ? and "
				+ KEY_INCOMEDATE + " < ?", new String[] { accountname,
				currency, startDate }, null, null, KEY_INCOMEDATE + " desc");
	}

	// Fetching income Details By Account and Date
	public Cursor getIncomeByAccountTillDate(String accountname,
			String currency, String startDate) {
		// Same sum with <=, so income dated on startDate itself is included. Subtracting the
		// before-date result from this one leaves the income of that single day.
		return myDataBase.query(INCOME_TABLE, new String[] { "sum("
				+ KEY_INCOMEAMOUNT + ")" }, KEY_INCOMEADDINCOMETO
				+ " = ? and " + KEY_INCOMECURRENCY + " = ? and "
				+ KEY_INCOMEDATE + " <= ?", new String[] { accountname,
				currency, startDate }, null, null, KEY_INCOMEDATE + " desc");
	}

	// Fetching expense Details By Account and Date
	public Cursor getExpenseByAccountBeforeDate(String accountname,
			String currency, String startDate) {
		// Expense counterpart of the before-date income sum: expenses paid from the account in
		// that currency, dated strictly before startDate. The value is NULL when nothing matches.
		return myDataBase.query(EXPENSE_TABLE, new String[] { "sum("
				+ KEY_EXPENSEAMOUNT + ")" }, KEY_EXPENSEPAYFROM
				+ " = ? and " + KEY_EXPENSECURRENCY + " = ? and "
				+ KEY_EXPENSEDATE + " < ?", new String[] { accountname,
				currency, startDate }, null, null, KEY_EXPENSEDATE + " desc");
	}

	// Fetching expense Details By Account and Date
	public Cursor getExpenseByAccountTillDate(String accountname,
			String currency, String startDate) {
		// Expense sum up to and including startDate. Text amounts that look numeric are added as
		// numbers, so rows "10.5" and "4" give 14.5.
		return myDataBase.query(EXPENSE_TABLE, new String[] { "sum("
				+ KEY_EXPENSEAMOUNT + ")" }, KEY_EXPENSEPAYFROM
				+ " = ? and " + KEY_EXPENSECURRENCY + " = ? and "
				+ KEY_EXPENSEDATE + " <= ?", new String[] { accountname,
				currency, startDate }, null, null, KEY_EXPENSEDATE + " desc");
	}

	// Fetching Transfer Details By FROM Account and Date
	public Cursor getTransferFromByAccountBeforeDate(String accountname,
			String currency, String startDate) {
		// Sums FromAmount of transfers leaving the account in its currency before startDate.
		// Adding income and incoming transfers and subtracting expenses and outgoing transfers
		// over the same cut-off gives a net movement, for example 500 + 50 - 200 - 100 = 250.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] { "sum("
				+ KEY_TRANSFERFROMAMOUNT + ")" }, KEY_TRANSFERFROMACCOUNT
				+ " = ? and " + KEY_TRANSFERFROMCURRENCY + " = ? and "
				+ KEY_TRANSFERDATE + " < ?",
				new String[] { accountname, currency, startDate }, null, null,
				null);
	}

	// Fetching Transfer Details By FROM Account and Date
	public Cursor getTransferFromByAccountTillDate(String accountname,
			String currency, String startDate) {
		// Outgoing-transfer sum including transfers dated on startDate. The cursor holds one row
		// whose value is NULL when nothing matches.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] { "sum("
				+ KEY_TRANSFERFROMAMOUNT + ")" }, KEY_TRANSFERFROMACCOUNT
				+ " = ? and " + KEY_TRANSFERFROMCURRENCY + " = ? and "
				+ KEY_TRANSFERDATE + " <= ?",
				new String[] { accountname, currency, startDate }, null, null,
				null);
	}

	// Fetching Transfer Details By To Account and Date
	public Cursor getTransferToByAccountBeforeDate(String accountname,
			String currency, String startDate) {
		// Sums ToAmount of transfers arriving in the account before startDate, filtered by
		// ToCurrency, so only the amount received in the target currency is counted.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] { "sum("
				+ KEY_TRANSFERTOAMOUNT + ")" }, KEY_TRANSFERTOACCOUNT
				+ " = ? and " + KEY_TRANSFERTOCURRENCY + " = ? and "
				+ KEY_TRANSFERDATE + " < ?", new String[] { accountname,
				currency, startDate }, null, null, null);
	}

	// Fetching Transfer Details By To Account and Date
	public Cursor getTransferToByAccountTillDate(String accountname,
			String currency, String startDate) {
		// Incoming-transfer sum through startDate inclusive, using the target side's amount and
		// currency.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] { "sum("
				+ KEY_TRANSFERTOAMOUNT + ")" }, KEY_TRANSFERTOACCOUNT 
				+ " = ? and " + KEY_TRANSFERTOCURRENCY + " = ? and "
				+ KEY_TRANSFERDATE + " <= ?", new String[] { accountname,
				currency, startDate }, null, null, null);
	}

	// UPDATE ACCOUNT TRANSFER
	public long updateAccountTransfer(String id, String date,
			String receipts, String fromAccount, String toAccount,
			String fromAmount, String toAmount, String fromcurr,
			String tocurr, String status, String method, String notes,
			String recid) {
		// Rewrites all twelve data columns of one transfer and returns the changed-row count,
		// which is 0 for an unknown id.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_TRANSFERDATE, date);
		contentValues.put(KEY_TRANSFERRECEIPT, receipts);
		contentValues.put(KEY_TRANSFERFROMACCOUNT, fromAccount);
		contentValues.put(KEY_TRANSFERTOACCOUNT, toAccount);
		contentValues.put(KEY_TRANSFERFROMAMOUNT, fromAmount);
		contentValues.put(KEY_TRANSFERTOAMOUNT, toAmount);
		contentValues.put(KEY_TRANSFERFROMCURRENCY, fromcurr);
		contentValues.put(KEY_TRANSFERTOCURRENCY, tocurr);
		contentValues.put(KEY_TRANSFERSTATUS, status);
		contentValues.put(KEY_TRANSFERMETHOD, method);
		contentValues.put(KEY_TRANSFERNOTES, notes);
		contentValues.put(KEY_TRANSFERRECID, recid);
		long rows = myDataBase.update(ACCOUNTSTRANSFER_TABLE, contentValues,
				KEY_TRANSFERID + " = ?", new String[] { id });
		return rows;
	}

	// UPDATE account
	public void updateAccountNameInExpense(String oldacctName,
			String newacctName, String currency) {
		// Renames the paying account on every matching expense and also sets their currency, so
		// changing an account's currency moves all its expenses with it.
		ContentValues values = new ContentValues();
		values.put(KEY_EXPENSEPAYFROM, newacctName);
		values.put(KEY_EXPENSECURRENCY, currency);
		long l = myDataBase.update(EXPENSE_TABLE, values, KEY_EXPENSEPAYFROM
				+ " = ?", new String[] { oldacctName });
	}

	// UPDATE account
	public void updateAccountNameInIncome(String oldacctName,
			String newacctName, String currency) {
		// Income counterpart: renames the receiving account on all matching income rows and sets
		// their currency in the same update.
		ContentValues values = new ContentValues();
		values.put(KEY_INCOMEADDINCOMETO, newacctName);
		values.put(KEY_INCOMECURRENCY, currency);
		long l = myDataBase.update(INCOME_TABLE, values,
				KEY_INCOMEADDINCOMETO + " = ?", new String[] { oldacctName });
	}

	// UPDATE account
	public void updateFromAccountNameInTransfer(String oldacctName,
			String newacctName, String currency) {
		// Renames the source side of transfers and sets FromCurrency. The target side is handled
		// by updateToAccountNameInTransfer.
		ContentValues values = new ContentValues();
		values.put(KEY_TRANSFERFROMACCOUNT, newacctName);
		values.put(KEY_TRANSFERFROMCURRENCY, currency);
		long l = myDataBase.update(ACCOUNTSTRANSFER_TABLE, values,
				KEY_TRANSFERFROMACCOUNT + " = ?", new String[] { oldacctName });
	}

	// UPDATE account
	public void updateToAccountNameInTransfer(String oldacctName,
			String newacctName, String currency) {
		// Renames the target side of transfers and sets ToCurrency. A transfer between an account
		// and itself needs both methods to rename both columns.
		ContentValues values = new ContentValues();
		values.put(KEY_TRANSFERTOACCOUNT, newacctName);
		values.put(KEY_TRANSFERTOCURRENCY, currency);
		long l = myDataBase.update(ACCOUNTSTRANSFER_TABLE, values,
				KEY_TRANSFERTOACCOUNT + " = ?", new String[] { oldacctName });
	}

	// UPDATE account
	public void updatePaidFromAccountNameInBills(String oldacctName,
			String newacctName) {
		// Renames the paying account on bills that already have one recorded by updateBillStatus.
		// Currency is not changed here.
		ContentValues values = new ContentValues();
		values.put(KEY_BILLACCOUNTPAIDFROM, newacctName);
		long l = myDataBase.update(BILLS_TABLE, values,
				KEY_BILLACCOUNTPAIDFROM + " = ?", new String[] { oldacctName });
	}

	// UPDATE account
	public void updateAccountNameInBills(String oldacctName,
			String newacctName, String currency) {
		// Transfer-type bills keep the account name in the payee column. Only bills whose type
		// equals the R.string.transfer text and whose payee is the old name are renamed and given
		// the new currency.
		ContentValues values = new ContentValues();
		values.put(KEY_BILLPAYEE, newacctName);
		values.put(KEY_BILLACCOUNTCURRENCY, currency);
		// Localized resource text; bills stored with a different wording of the type do not match.
		String transfer = myContext.getResources().getString(R.string.transfer);
		long l = myDataBase.update(BILLS_TABLE, values, KEY_BILLTYPE
				+ " = ? and " + KEY_BILLPAYEE + " = ?", new String[] {
				transfer, oldacctName });
	}

	// UPDATE EXPENSE
	public void updateExpense(String entryid, String category,
			String subcategory, String catimage, String incomereceipt,
			String maindate, String mainamount, String entryCurrency,
			String account, String payee, String method, String status,
			String tags, String notes, String recid) {
		// Overwrites all fourteen data columns of the expense whose rowId is entryid. The
		// incomereceipt argument fills this table's receipt column.
		ContentValues values = new ContentValues();
		values.put(KEY_EXPENSECATEGORY, category);
		values.put(KEY_EXPENSESUBCATEGORY, subcategory);
		values.put(KEY_EXPENSECATIMAGE, catimage);
		values.put(KEY_EXPENSERECEIPT, incomereceipt);
		values.put(KEY_EXPENSEDATE, maindate);
		values.put(KEY_EXPENSEAMOUNT, mainamount);
		values.put(KEY_EXPENSECURRENCY, entryCurrency);
		values.put(KEY_EXPENSEPAYFROM, account);
		values.put(KEY_EXPENSEPAYEE, payee);
		values.put(KEY_EXPENSESTATUS, status);
		values.put(KEY_EXPENSEMETHOD, method);
		values.put(KEY_EXPENSETAGS, tags);
		values.put(KEY_EXPENSENOTES, notes);
		values.put(KEY_EXPENSERECID, recid);
		long l = myDataBase.update(EXPENSE_TABLE, values,
				KEY_EXPENSEID + " = ?", new String[] { entryid });
	}

	// UPDATE PAYEE
	public void updatePayee(String id, String Name, String Accountno,
			String Phoneno, String Website, String Notes) {
		// Writes the id back with the other fields, so the row keeps its rowId. payeetype is not
		// included and keeps its value. The entries keep the old name until the updatePayeeNameIn
		// methods rename it by matching that name.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_PAYEEID, id);
		contentValues.put(KEY_PAYEENAME, Name);
		contentValues.put(KEY_PAYEEACCOUNTNUMBER, Accountno);
		contentValues.put(KEY_PAYEEPHONENUMBER, Phoneno);
		contentValues.put(KEY_PAYEEWEBSITE, Website);
		contentValues.put(KEY_PAYEENOTES, Notes);
		long l = myDataBase.update(PAYEES_TABLE, contentValues, KEY_PAYEEID
				+ " = ?", new String[] { id });
	}

	// UPDATE EXPENSE payee
	public void updatePayeeNameInExpense(String oldpayeeName,
			String newpayeeName) {
		// Renames the payee on every expense that used the old name, in all accounts and
		// currencies.
		ContentValues values = new ContentValues();
		values.put(KEY_EXPENSEPAYEE, newpayeeName);
		long l = myDataBase.update(EXPENSE_TABLE, values, KEY_EXPENSEPAYEE
				+ " = ?", new String[] { oldpayeeName });
	}

	// UPDATE REcurrents payee
	public void updatePayeeNameInRecurrents(String oldpayeeName,
			String newpayeeName) {
		// Renames the payee on every recurrent definition with the old name; entries already
		// stored are renamed by the other methods.
		ContentValues values = new ContentValues();
		values.put(KEY_RECURRENTPAYEE, newpayeeName);
		long l = myDataBase.update(RECURRENTS_TABLE, values, KEY_RECURRENTPAYEE
				+ " = ?", new String[] { oldpayeeName });
	}

	// UPDATE INCOME payee
	public void updatePayeeNameInIncome(String oldpayeeName,
			String newpayeeName) {
		// Renames the payer on every income row that used the old name.
		ContentValues values = new ContentValues();
		values.put(KEY_INCOMEPAYER, newpayeeName);
		long l = myDataBase.update(INCOME_TABLE, values, KEY_INCOMEPAYER
				+ " = ?", new String[] { oldpayeeName });
	}

	// UPDATE BILLS payee
	public void updatePayeeNameInBills(String oldpayeeName, String newpayeeName) {
		// Puts the new name under KEY_INCOMEPAYER, whose string "payee" is also the Bills payee
		// column, so it is the bill's payee that changes.
		ContentValues values = new ContentValues();
		values.put(KEY_INCOMEPAYER, newpayeeName);
		long l = myDataBase.update(BILLS_TABLE, values, KEY_BILLPAYEE + " = ?",
				new String[] { oldpayeeName });
	}

	// UPDATE MAIN CATEGORY
	public void updateCategory(String id, String CategoryName, String Imagename) {
		// Writes the id back unchanged with the new name and image. Sub-categories, entries,
		// bills, recurrents and budgets still hold the old name until the updateCategoryNameIn
		// methods rename them.
		ContentValues values = new ContentValues();
		values.put(KEY_CATID, id);
		values.put(KEY_CATNAME, CategoryName);
		values.put(KEY_CATIMAGE, Imagename);
		long l = myDataBase.update(CATEGORIES_TABLE, values, KEY_CATID
				+ " = ?", new String[] { id });
	}

	// UPDATE SUB CATEGORY
	public void updateSubCategory(String id, String SubCategoryName,
			String imageName) {
		// Changes only the sub-category row. Entries, bills, recurrents and budgets keep the old
		// name until the updateSubCategoryIn methods rename them.
		ContentValues values = new ContentValues();
		values.put(KEY_SUBCATID, id);
		values.put(KEY_SUBCATNAME, SubCategoryName);
		values.put(KEY_SUBCATIMAGE, imageName);
		long l = myDataBase.update(SUBCATEGORIES_TABLE, values, KEY_SUBCATID
				+ " = ?", new String[] { id });
	}

	// UPDATE category in sub category
	public void updateCategoryNameInSub(String oldCategoryName,
			String newCategoryName) {
		// Moves every sub-category of the old category to the new name, keeping the name-based
		// parent link intact after a rename.
		ContentValues values = new ContentValues();
		values.put(KEY_CAT, newCategoryName);
		long l = myDataBase.update(SUBCATEGORIES_TABLE, values, KEY_CAT
				+ " = ?", new String[] { oldCategoryName });
	}

	// UPDATE category in income
	public void updateCategoryNameInIncome(String oldCategoryName,
			String newCategoryName) {
		// Renames the category on all income rows; sub-category names are unaffected.
		ContentValues values = new ContentValues();
		values.put(KEY_INCOMECATEGORY, newCategoryName);
		long l = myDataBase.update(INCOME_TABLE, values, KEY_INCOMECATEGORY
				+ " = ?", new String[] { oldCategoryName });
	}

	// UPDATE category in Expense
	public void updateCategoryNameInExpense(String oldCategoryName,
			String newCategoryName) {
		// Renames the category on all expense rows, in every account and currency.
		ContentValues values = new ContentValues();
		values.put(KEY_EXPENSECATEGORY, newCategoryName);
		long l = myDataBase.update(EXPENSE_TABLE, values, KEY_EXPENSECATEGORY
				+ " = ?", new String[] { oldCategoryName });
	}

	// UPDATE category in BILLS
	public void updateCategoryNameInBills(String oldCategoryName,
			String newCategoryName) {
		// Renames the category on all bills.
		ContentValues values = new ContentValues();
		values.put(KEY_BILLCATEGORY, newCategoryName);
		long l = myDataBase.update(BILLS_TABLE, values, KEY_BILLCATEGORY
				+ " = ?", new String[] { oldCategoryName });
	}

	// UPDATE category in RECURRENTS
	public void updateCategoryNameInRecurrent(String oldCategoryName,
			String newCategoryName) {
		// Renames the category on all recurrent definitions.
		ContentValues values = new ContentValues();
		values.put(KEY_RECURRENTCAT, newCategoryName);
		long l = myDataBase.update(RECURRENTS_TABLE, values,
				KEY_RECURRENTCAT + " = ?", new String[] { oldCategoryName });
	}

	// Getting all Main Categories
	public Cursor getCategories() {
		// Returns every category with id, name and image, in no set order since no ORDER BY is
		// given.
		Cursor categories = myDataBase.query(CATEGORIES_TABLE, new String[] {
				KEY_CATID, KEY_CATNAME, KEY_CATIMAGE }, null, null, null, null,
				null);
		return categories;
	}

	// Getting all Sub Categories for a main category
	public Cursor getSubCategories(String MainCat) {
		// Sub-categories whose catName equals MainCat. Because the match is on text, a renamed
		// parent finds its children only after updateCategoryNameInSub.
		Cursor categories = myDataBase.query(SUBCATEGORIES_TABLE, new String[] {
				KEY_SUBCATID, KEY_SUBCATNAME, KEY_SUBCATIMAGE, KEY_CAT }, KEY_CAT
				+ "=?", new String[] { MainCat }, null, null, null);
		return categories;
	}

	// Getting budget sub categories for a currency
	public Cursor getSubCategoriesFromBudget(String currencyType) {
		// Budget rows of one currency, sorted by sub-category name. Rows inserted by
		// addCategoryInBudget have no currency and so never appear here.
		Cursor categories = myDataBase.query(BUDGET_TABLE, new String[] {
				KEY_BUDGETCAT, KEY_BUDGETSUBCAT, KEY_BUDGETSUBCATIMAGE,
				KEY_BUDGETCYCLE, KEY_BUDGETCURRENCY }, KEY_BUDGETCURRENCY
				+ " = ?", new String[] { currencyType }, null, null,
				KEY_BUDGETSUBCAT + " asc");
		return categories;
	}

	// Getting budget income sub categories for a currency
	public Cursor getSubCategoriesFromBudgetIncome(String currencyType) {
		// Income-budget rows of one currency, sorted by sub-category name.
		Cursor categories = myDataBase.query(BUDGETINCOME_TABLE, new String[] {
				KEY_BUDGETINCOMECAT, KEY_BUDGETINCOMESUBCAT,
				KEY_BUDGETINCOMESUBCATIMAGE, KEY_BUDGETINCOMECYCLE,
				KEY_BUDGETINCOMECURRENCY }, KEY_BUDGETINCOMECURRENCY
				+ " = ?", new String[] { currencyType }, null, null,
				KEY_BUDGETINCOMESUBCAT + " asc");
		return categories;
	}

	// Getting all accounts
	public Cursor getAccounts() {
		// Returns id, name, default status and payment, currency, both budget flags and icon for
		// every account, sorted by name. Under the default collation, uppercase letters sort
		// before lowercase.
		return myDataBase.query(ACCOUNTS_TABLE, new String[] { KEY_ACCOUNTID,
				KEY_ACCOUNTNAME, KEY_ACCOUNTDEFAULTSTATUS,
				KEY_ACCOUNTDEFAULTPAYMENT, KEY_ACCOUNTCURRENCY,
				KEY_ACCOUNTADDINBUDGET, KEY_ACCOUNTADDINCOMEINBUDGET,
				KEY_ACCOUNTICON }, null, null, null, null, KEY_ACCOUNTNAME
				+ " asc");
	}

	// Fetching income amounts By Date
	public Cursor getIncomeByDate(String currentDate) {
		// Returns the raw amount strings for one exact date, across all accounts and currencies;
		// any summing is left to the caller.
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEAMOUNT },
				KEY_INCOMEDATE + " =?", new String[] { currentDate }, null,
				null, null);
	}

	// Fetching Income Details By from date to to date
	public Cursor getIncome(String fromDate, String toDate) {
		// Income rows with dates between both bounds inclusive, newest first. The projection's
		// column order sets the cursor's column indexes, so adding or moving a name shifts
		// positional reads.
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID,
				KEY_INCOMESUBCATEGORY, KEY_INCOMEDATE, KEY_INCOMEAMOUNT,
				KEY_INCOMEADDINCOMETO, KEY_INCOMENOTES }, KEY_INCOMEDATE
				+ " between ? and ?", new String[] { fromDate, toDate }, null,
				null, KEY_INCOMEDATE + " desc");
	}

	// Fetching Income Details By Id
	public Cursor getIncomeById(String id) {
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID,
				"description", KEY_INCOMEDATE, KEY_INCOMEAMOUNT,
				KEY_INCOMEADDINCOMETO, "notes" }, " " + KEY_INCOMEID + " = ?",
				new String[] { id }, null, null, null);
	}

	// Fetching Income Details By Account
	public Cursor getIncomeByAccount(String accountname) {
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID,
				"description", KEY_INCOMEAMOUNT, KEY_INCOMEDATE },
				" " + KEY_INCOMEADDINCOMETO + " = ?",
				new String[] { accountname }, null, null, KEY_INCOMEDATE
						+ " desc");
	}

	// Fetching Income Details By Account between dates
	public Cursor getIncomeByAccountBetweenDates(String accountname,
			String currency, String fromDate, String toDate) {
		// Full income rows for one account and currency within both dates inclusive, newest first,
		// including recid and receipt.
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID,
				KEY_INCOMESUBCATEGORY, KEY_INCOMEAMOUNT, KEY_INCOMEDATE,
				KEY_INCOMEADDINCOMETO, KEY_INCOMECATEGORY, KEY_INCOMEPAYER,
				KEY_INCOMEMETHOD, KEY_INCOMESTATUS, KEY_INCOMETAGS,
				KEY_INCOMECATIMAGE, KEY_INCOMENOTES, KEY_INCOMERECID,
				KEY_INCOMERECEIPT }, " " + KEY_INCOMEADDINCOMETO
				+ " = ? and " + KEY_INCOMECURRENCY + " = ? and "
				+ KEY_INCOMEDATE + " between ? and ?", new String[] {
				accountname, currency, fromDate, toDate }, null, null,
				KEY_INCOMEDATE + " desc");
	}

	// Fetching payees By type (INCOME or Expense)
	public Cursor getPayee(String type) {
		// Payees of the given type. The where clause begins with a space, which SQLite ignores.
		return myDataBase.query(PAYEES_TABLE, new String[] { KEY_PAYEEID,
				KEY_PAYEENAME, KEY_PAYEEACCOUNTNUMBER, KEY_PAYEEPHONENUMBER,
				KEY_PAYEEWEBSITE, KEY_PAYEENOTES },
				" " + KEY_PAYEETYPE + " = ?", new String[] { type }, null,
				null, null);
	}

	// Fetching payee By Id
	public Cursor getPayeeById(String id) {
		// Any exception from the query is caught and null is returned, so callers must check for
		// null as well as for an empty cursor.
		Cursor c = null;
		try {
			c = myDataBase.query(PAYEES_TABLE, new String[] { KEY_PAYEENAME,
					KEY_PAYEEACCOUNTNUMBER, KEY_PAYEEPHONENUMBER,
					KEY_PAYEEWEBSITE, KEY_PAYEENOTES }, " " + KEY_PAYEEID
					+ " = ?", new String[] { id }, null, null, null);
		} catch (Exception e) {

		}
		return c;
	}

	// Fetching expense amounts of a payee
	public Cursor getPayeeAmount(String payeeName) {
		// Returns every expense amount recorded for the payee name, or null if the query throws,
		// since the exception is caught.
		Cursor c = null;
		try {
			c = myDataBase.query(EXPENSE_TABLE,
					new String[] { KEY_EXPENSEAMOUNT }, " " + KEY_EXPENSEPAYEE
							+ " = ?", new String[] { payeeName }, null, null,
					null);
		} catch (Exception e) {

		}
		return c;
	}

	// Fetching payee details By expenses
	public Cursor getPayeeDetailsFromExpense(String payeeName) {
		// Expenses of a payee with id, sub-category and amount, across all accounts and
		// currencies.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEAMOUNT }, " "
				+ KEY_EXPENSEPAYEE + " = ?", new String[] { payeeName }, null,
				null, null);
	}

	// Fetching payee details By Income
	public Cursor getPayerDetailsFromIncome(String payeeName) {
		// Income rows of a payer with id, sub-category and amount.
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID,
				KEY_INCOMESUBCATEGORY, KEY_INCOMEAMOUNT }, " "
				+ KEY_INCOMEPAYER + " = ?", new String[] { payeeName }, null,
				null, null);
	}

	// Fetching Transfer Details By Account
	public Cursor getTransferFromAccount(String accountname) {
		// Outgoing transfers of an account in any currency, newest first.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] {
				KEY_TRANSFERID, KEY_TRANSFERFROMAMOUNT, KEY_TRANSFERDATE,
				KEY_TRANSFERFROMACCOUNT }, " " + KEY_TRANSFERFROMACCOUNT
				+ " = ?", new String[] { accountname }, null, null, KEY_TRANSFERDATE
				+ " desc");
	}

	// Fetching Transfer Details By Account between dates
	public Cursor getTransferFromAccountBetweenDates(String accountname,
			String currency, String fromDate, String toDate) {
		// Outgoing transfers of one account and currency within the dates, newest first; column 1
		// is FromAmount.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] {
				KEY_TRANSFERID, KEY_TRANSFERFROMAMOUNT, KEY_TRANSFERDATE,
				KEY_TRANSFERTOACCOUNT, KEY_TRANSFERTOAMOUNT,
				KEY_TRANSFERFROMACCOUNT, KEY_TRANSFERMETHOD,
				KEY_TRANSFERSTATUS, KEY_TRANSFERNOTES, KEY_TRANSFERRECID,
				KEY_TRANSFERRECEIPT }, " " + KEY_TRANSFERFROMACCOUNT
				+ " = ? and " + KEY_TRANSFERFROMCURRENCY + " = ?  and "
				+ KEY_TRANSFERDATE + " between ? and ?", new String[] {
				accountname, currency, fromDate, toDate }, null, null,
				KEY_TRANSFERDATE + " desc");
	}

	// Fetching transfers into an account between dates
	public Cursor getTransferToAccountBetweenDates(String accountname,
			String currency, String fromDate, String toDate) {
		// Mirror of the outgoing query. Column 1 here is ToAmount, so position 1 holds this
		// account's amount in both cursors.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] {
				KEY_TRANSFERID, KEY_TRANSFERTOAMOUNT, KEY_TRANSFERDATE,
				KEY_TRANSFERFROMACCOUNT, KEY_TRANSFERFROMAMOUNT,
				KEY_TRANSFERTOACCOUNT, KEY_TRANSFERMETHOD,
				KEY_TRANSFERSTATUS, KEY_TRANSFERNOTES, KEY_TRANSFERRECID,
				KEY_TRANSFERRECEIPT }, " " + KEY_TRANSFERTOACCOUNT
				+ " = ? and " + KEY_TRANSFERTOCURRENCY + " = ?  and "
				+ KEY_TRANSFERDATE + " between ? and ?", new String[] {
				accountname, currency, fromDate, toDate }, null, null,
				KEY_TRANSFERDATE + " desc");
	}

	// Fetching Account Transfer Details By Id
	public Cursor getAccountTransferById(String id) {
		// One transfer by rowId, with the received amount but not the sent amount.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] {
				KEY_TRANSFERID, KEY_TRANSFERDATE, KEY_TRANSFERFROMACCOUNT,
				KEY_TRANSFERTOACCOUNT, KEY_TRANSFERTOAMOUNT, KEY_TRANSFERNOTES },
				" " + KEY_TRANSFERID + " = ?", new String[] { id }, null,
				null, null);
	}

	// Fetching All expenses Details By to group details
	public Cursor getExpenseSubCat(String fromDate, String toDate) {
		// Every expense's sub-category and amount in the range, ungrouped; totals per sub-category
		// are left to the caller.
		return myDataBase.query(EXPENSE_TABLE, new String[] {
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEAMOUNT }, KEY_EXPENSEDATE
				+ " between ? and ?", new String[] { fromDate, toDate }, null,
				null, null);
	}

	// Fetching All expenses Details By to group details
	public Cursor getExpenseCat(String fromDate, String toDate) {
		// Every expense's category and amount in the range, one row per expense.
		return myDataBase.query(EXPENSE_TABLE, new String[] {
				KEY_EXPENSECATEGORY, KEY_EXPENSEAMOUNT }, KEY_EXPENSEDATE
				+ " between ? and ?", new String[] { fromDate, toDate }, null,
				null, null);
	}

	// Fetching expense Details By From date and to date
	public Cursor getExpenseDates(String fromDate, String toDate) {
		// Date and amount of every expense in the range, for per-day totals computed by the
		// caller.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEDATE,
				KEY_EXPENSEAMOUNT }, KEY_EXPENSEDATE + " between ? and ?",
				new String[] { fromDate, toDate }, null, null, null);
	}

	// Fetching All expenses Details By Category
	public Cursor getExpenseSubCat(String Category, String fromDate,
			String toDate) {
		// Overload adding a category filter; it returns id, sub-category, amount and image for
		// each expense in the range.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEAMOUNT,KEY_EXPENSECATIMAGE},
				" " + KEY_EXPENSECATEGORY + " = ? and " + KEY_EXPENSEDATE
						+ " between ? and ?", new String[] { Category,
						fromDate, toDate }, null, null, null);
	}


	// Fetching expenses By Sub Category
	public Cursor getSubCatInExpense(String subCategory) {
		// The row count tells how many expenses use that sub-category name, under any category.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY},
				" " + KEY_EXPENSESUBCATEGORY + " = ?", new String[] { subCategory }, null, null, null);
	}


	// Fetching income By Sub Category
	public Cursor getSubCatInIncome(String subCategory) {
		// Income rows using that sub-category name under any category; the row count is the usage
		// count.
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID,
				KEY_INCOMESUBCATEGORY},
				" " + KEY_INCOMESUBCATEGORY + " = ?", new String[] { subCategory }, null, null, null);
	}

	// Fetching expense Details By Date
	public Cursor getExpenseSubCatByDate(String date) {
		// Expenses on one exact date with id, sub-category, amount and image, across all accounts.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEAMOUNT,KEY_EXPENSECATIMAGE },
				" " + KEY_EXPENSEDATE + " = ?", new String[] { date }, null,
				null, null);
	}

	// Getting expenses Details By Date
	public Cursor getExpenseByDate(String date) {
		// Expenses on one exact date. Ordering by that same date leaves them in no defined order
		// among themselves.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEAMOUNT, KEY_EXPENSEDATE },
				" " + KEY_EXPENSEDATE + " = ?", new String[] { date }, null,
				null, KEY_EXPENSEDATE + " desc");
	}

	// Getting expenses Details By Account
	public Cursor getExpenseByAccount(String accountname) {
		// Expenses paid from an account in any currency, newest first.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEAMOUNT, KEY_EXPENSEDATE },
				" " + KEY_EXPENSEPAYFROM + " = ?",
				new String[] { accountname }, null, null, KEY_EXPENSEDATE
						+ " desc");
	}

	// Getting expenses Details By Account between dates
	public Cursor getExpenseByAccountBetweenDates(String accountname,
			String currency, String fromDate, String toDate) {
		// Full expense rows for one account and currency within both dates inclusive, newest
		// first.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEAMOUNT, KEY_EXPENSEDATE,
				KEY_EXPENSEPAYFROM, KEY_EXPENSECATEGORY, KEY_EXPENSEPAYEE,
				KEY_EXPENSEMETHOD, KEY_EXPENSESTATUS, KEY_EXPENSETAGS,
				KEY_EXPENSECATIMAGE, KEY_EXPENSENOTES, KEY_EXPENSERECID,
				KEY_EXPENSERECEIPT }, " " + KEY_EXPENSEPAYFROM
				+ " = ? and " + KEY_EXPENSECURRENCY + " = ? and "
				+ KEY_EXPENSEDATE + " between ? and ?", new String[] {
				accountname, currency, fromDate, toDate }, null, null,
				KEY_EXPENSEDATE + " desc");
	}

	// Getting expenses Details By Id
	public Cursor getExpenseById(String id) {
		// One expense by rowId, with its main display fields but without currency, receipt, tags
		// or recid.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID,
				KEY_EXPENSECATEGORY, KEY_EXPENSESUBCATEGORY, KEY_EXPENSEAMOUNT,
				KEY_EXPENSEDATE, KEY_EXPENSEPAYEE, KEY_EXPENSEPAYFROM,
				KEY_EXPENSENOTES, KEY_EXPENSECATIMAGE }, " " + KEY_EXPENSEID
				+ " = ?", new String[] { id }, null, null, null);
	}

	// Getting expenses Details By Id
	public Cursor getExpenseDetailsById(String id) {
		// Every stored field of one expense except its id, for filling an edit screen.
		return myDataBase.query(EXPENSE_TABLE, new String[] {
				KEY_EXPENSECATEGORY, KEY_EXPENSESUBCATEGORY, KEY_EXPENSECATIMAGE,
				KEY_EXPENSERECEIPT, KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT,
				KEY_EXPENSECURRENCY, KEY_EXPENSEPAYFROM, KEY_EXPENSEPAYEE,
				KEY_EXPENSEMETHOD, KEY_EXPENSESTATUS, KEY_EXPENSETAGS,
				KEY_EXPENSENOTES, KEY_EXPENSERECID }, " " + KEY_EXPENSEID
				+ " = ?", new String[] { id }, null, null, null);
	}

	// Getting billDetails By Id
	public Cursor getBillDetailById(String id) {
		// Every stored field of one bill except its id and accountPaidFrom.
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLTYPE,
				KEY_BILLPAYEE, KEY_BILLCATEGORY, KEY_BILLSUBCATEGORY,
				KEY_BILLCATIMAGE, KEY_BILLAMOUNT, KEY_BILLDUEDATE,
				KEY_BILLSTATUS, KEY_BILLREFROWID, KEY_BILLACCOUNTCURRENCY,
				KEY_BILLNOTES, KEY_BILLRECID }, " " + KEY_BILLID + " = ?",
				new String[] { id }, null, null, null);
	}

	// Getting income Details By Id
	public Cursor getIncomeDetailsById(String id) {
		// Every stored field of one income row except its id.
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMECATEGORY,
				KEY_INCOMESUBCATEGORY, KEY_INCOMECATIMAGE, KEY_INCOMERECEIPT,
				KEY_INCOMEDATE, KEY_INCOMEAMOUNT, KEY_INCOMECURRENCY,
				KEY_INCOMEADDINCOMETO, KEY_INCOMEPAYER, KEY_INCOMEMETHOD,
				KEY_INCOMESTATUS, KEY_INCOMETAGS, KEY_INCOMENOTES,
				KEY_INCOMERECID }, " " + KEY_INCOMEID + " = ?",
				new String[] { id }, null, null, null);
	}

	// Getting Transfer Details By Id
	public Cursor getTransferDetailsById(String id) {
		// Both sides of one transfer with status, method, notes and recid, but without its id.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] {
				KEY_TRANSFERDATE, KEY_TRANSFERRECEIPT, KEY_TRANSFERFROMACCOUNT,
				KEY_TRANSFERTOACCOUNT, KEY_TRANSFERFROMAMOUNT,
				KEY_TRANSFERTOAMOUNT, KEY_TRANSFERFROMCURRENCY,
				KEY_TRANSFERTOCURRENCY, KEY_TRANSFERSTATUS,
				KEY_TRANSFERMETHOD, KEY_TRANSFERNOTES, KEY_TRANSFERRECID },
				" " + KEY_TRANSFERID + " = ?", new String[] { id }, null, null,
				null);
	}

	// Getting expenses Amount By category
	public Cursor getExpenseAmountByCat(String cat, String from, String to) {
		// Raw expense amounts for one category within the dates, all accounts and currencies
		// together.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { KEY_EXPENSEAMOUNT }, " " + KEY_EXPENSECATEGORY
						+ " = ? and " + KEY_EXPENSEDATE + " between ? and ?",
				new String[] { cat, from, to }, null, null, null);
	}

	// Getting expenses Amount By SubCategory
	public Cursor getExpenseAmountBySubCat(String subcat, String from, String to) {
		// Raw expense amounts for one sub-category name within the dates, under any category.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { KEY_EXPENSEAMOUNT }, " "
						+ KEY_EXPENSESUBCATEGORY + " = ? and "
						+ KEY_EXPENSEDATE + " between ? and ?", new String[] {
						subcat, from, to }, null, null, null);
	}

	/**
	 * Returns one row with the summed expenses of an account and sub-category within the dates,
	 * NULL when none match. No currency filter is applied.
	 */
	public Cursor getExpenseAmountBySubCatByAccount(String acctname,
			String subcat, String from, String to) {
		return myDataBase.query(EXPENSE_TABLE, new String[] { "sum("
				+ KEY_EXPENSEAMOUNT + ")" }, KEY_EXPENSEPAYFROM
				+ "=? and "+ KEY_EXPENSESUBCATEGORY + " = ? and " + KEY_EXPENSEDATE
				+ " between ? and ?", new String[] { acctname, subcat, from,
				to }, null, null, null);
	}

	/**
	 * Income counterpart: sum of income into an account for one sub-category within the dates,
	 * NULL when nothing matches.
	 */
	public Cursor getIncomeAmountBySubCatByAccount(String acctname,
			String subcat, String from, String to) {
		return myDataBase.query(INCOME_TABLE, new String[] { "sum("
				+ KEY_INCOMEAMOUNT + ")" }, KEY_INCOMEADDINCOMETO
				+ "=? and  "+ KEY_INCOMESUBCATEGORY + " = ? and " + KEY_INCOMEDATE
				+ " between ? and ?", new String[] { acctname, subcat, from,
				to }, null, null, null);
	}

	// Getting expenses Amount By date
	public Cursor getExpenseAmountByDate(String date) {
		// Raw expense amounts on one exact date.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { KEY_EXPENSEAMOUNT }, KEY_EXPENSEDATE + " = ?",
				new String[] { date }, null, null, null);
	}

	// Getting bills By due date
	public Cursor getBillsbyDate(String Date) {
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLID,
				KEY_BILLTYPE, KEY_BILLPAYEE, KEY_BILLAMOUNT, KEY_BILLDUEDATE,
				KEY_BILLSTATUS, KEY_BILLREFROWID, "BillTransferaccount" },
				KEY_BILLDUEDATE + " = ?", new String[] { Date }, null, null,
				null);
	}

	// Getting this month bills amount
	public Cursor getThisMonthBillAmount(String fromDate, String toDate) {
		// Raw bill amounts with due dates in the range, whatever their status or type.
		return myDataBase.query(BILLS_TABLE,
				new String[] { KEY_BILLAMOUNT }, " " + KEY_BILLDUEDATE
						+ " between ? and ?", new String[] { fromDate, toDate },
				null, null, null);
	}

	// Fetching Bill details for summary table
	public Cursor getsBillsByStatus(String status, String fromDate,
			String toDate) {
		// Bills with a given status due within the dates, earliest due first.
		return myDataBase.query(BILLS_TABLE, new String[] {
				KEY_BILLID, KEY_BILLTYPE, KEY_BILLAMOUNT,
				KEY_BILLPAYEE, KEY_BILLSUBCATEGORY, KEY_BILLDUEDATE,
				KEY_BILLSTATUS }, KEY_BILLSTATUS + "=? and "
				+ KEY_BILLDUEDATE + " between ? and ?", new String[] { status,
				fromDate, toDate }, null, null, KEY_BILLDUEDATE + " asc");
	}

	// Getting Summary setting Details
	public Cursor getHomeSummary() {
		// Settings row 5 holds the home summary choice in the savedcurrency column;
		// updateDefaultSummary writes the same row.
		String rowId = "5";
		return myDataBase.query(SAVEDCURRENCY_TABLE,
				new String[] { KEY_SAVEDCURRENCYCODE }, KEY_SAVEDCURRENCYROWID
						+ " = ?", new String[] { rowId }, null, null, null);
	}

	// Getting PIN
	public Cursor getPassword() {
		// Settings row 2, read as a one-column cursor; updatePassword writes the same row.
		String rowId = "2";
		return myDataBase.query(SAVEDCURRENCY_TABLE,
				new String[] { KEY_SAVEDCURRENCYCODE }, KEY_SAVEDCURRENCYROWID
						+ " = ?", new String[] { rowId }, null, null, null);
	}

	// Getting Reminder days
	public Cursor getReminderDays() {
		// Settings row 6 holds the reminder-days value; updateReminderDays writes it.
		String rowId = "6";
		return myDataBase.query(SAVEDCURRENCY_TABLE,
				new String[] { KEY_SAVEDCURRENCYCODE }, KEY_SAVEDCURRENCYROWID
						+ " = ?", new String[] { rowId }, null, null, null);
	}

	// Getting Amount format Details
	public Cursor getAmountFormat() {
		// Settings row 3 holds the amount format; updateAmountFormat writes it.
		String rowId = "3";
		return myDataBase.query(SAVEDCURRENCY_TABLE,
				new String[] { KEY_SAVEDCURRENCYCODE }, KEY_SAVEDCURRENCYROWID
						+ " = ?", new String[] { rowId }, null, null, null);
	}

	// Getting Date format Details
	public Cursor getDateFormat() {
		// Settings row 4 holds the date format; updateDateFormat writes it.
		String rowId = "4";
		return myDataBase.query(SAVEDCURRENCY_TABLE,
				new String[] { KEY_SAVEDCURRENCYCODE }, KEY_SAVEDCURRENCYROWID
						+ " = ?", new String[] { rowId }, null, null, null);
	}

	// UPDATE Amount format
	public void updateAmountFormat(String amountformat) {
		// Writes settings row 3. If that row is absent the update changes nothing, since these
		// rows are never inserted here.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_SAVEDCURRENCYCODE, amountformat);
		long l = myDataBase.update(SAVEDCURRENCY_TABLE, contentValues,
				KEY_SAVEDCURRENCYROWID + " = ?", new String[] { "3" });
	}

	// UPDATE Default summary
	public void updateDefaultSummary(String summary) {
		// Writes the home summary choice to settings row 5, which getHomeSummary reads.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_SAVEDCURRENCYCODE, summary);
		long l = myDataBase.update(SAVEDCURRENCY_TABLE, contentValues,
				KEY_SAVEDCURRENCYROWID + " = ?", new String[] { "5" });
	}

	// UPDATE date format
	public void updateDateFormat(String dateformat) {
		// Writes the date format to settings row 4, which getDateFormat reads.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_SAVEDCURRENCYCODE, dateformat);
		long l = myDataBase.update(SAVEDCURRENCY_TABLE, contentValues,
				KEY_SAVEDCURRENCYROWID + " = ?", new String[] { "4" });
	}

	// UPDATE PIN
	public void updatePassword(String psswd) {
		// Writes the value to settings row 2, which getPassword reads.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_SAVEDCURRENCYCODE, psswd);
		long l = myDataBase.update(SAVEDCURRENCY_TABLE, contentValues,
				KEY_SAVEDCURRENCYROWID + " = ?", new String[] { "2" });
	}

	// UPDATE Reminder days
	public void updateReminderDays(String pos) {
		// Writes the reminder-days value to settings row 6, which getReminderDays reads.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_SAVEDCURRENCYCODE, pos);
		long l = myDataBase.update(SAVEDCURRENCY_TABLE, contentValues,
				KEY_SAVEDCURRENCYROWID + " = ?", new String[] { "6" });
	}

	// Fetching Bill details for summary table
	public Cursor getsTotalBillsByStatus(String status, String fromDate,
			String toDate) {
		// One-row sum of bill amounts with a status due within the dates, NULL when none match.
		return myDataBase.query(BILLS_TABLE,
				new String[] { "sum(" + KEY_BILLAMOUNT + ")" },
				KEY_BILLSTATUS + "=? and " + KEY_BILLDUEDATE
						+ " between ? and ?", new String[] { status, fromDate,
						toDate }, null, null, null);
	}

	// Getting budget
	public Cursor getBudgetByCat(String cat) {

		// Matches on category alone, so it returns every sub-category and currency row of that
		// category, including rows never given dates.
		return myDataBase
				.query(BUDGET_TABLE, new String[] { KEY_BUDGETID,
						KEY_BUDGETTYPE, KEY_BUDGETAMOUNT, KEY_BUDGETCYCLE,
						KEY_BUDGETFROMDATE, KEY_BUDGETTODATE,
						KEY_BUDGETPERDAYAMOUNT }, KEY_BUDGETCAT + "=? ",
						new String[] { cat }, null, null, null);
	}

	// Getting budget Income
	public Cursor getBudgetIncomeByCat(String cat) {

		// Income-budget rows of one category in any currency, dated or not.
		return myDataBase.query(BUDGETINCOME_TABLE, new String[] {
				KEY_BUDGETINCOMEID, KEY_BUDGETINCOMETYPE,
				KEY_BUDGETINCOMEAMOUNT, KEY_BUDGETINCOMECYCLE,
				KEY_BUDGETINCOMEFROMDATE, KEY_BUDGETINCOMETODATE,
				KEY_BUDGETINCOMEPERDAYAMOUNT }, KEY_BUDGETINCOMECAT + "=? ",
				new String[] { cat }, null, null, null);
	}

	// Getting budget
	public Cursor getPresentBudgetRolloverAmount(String cat, String subcat,
			String date, String currency) {
		// Rollover amount of the current expense budget whose period contains date (FromDate <=
		// date <= ToDate). The row must have rollover equal to the R.string.on text and a matching
		// currency. date is bound twice, once for each bound.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGET_TABLE, new String[] {
				 KEY_BUDGETROLLOVERAMOUNT},
				KEY_BUDGETCAT + "=? and " + KEY_BUDGETSUBCAT + "=? and "
						+ KEY_BUDGETFROMDATE + " <= ? and "
						+ KEY_BUDGETTODATE + " >= ? and " + KEY_BUDGETROLLOVER
						+ " = ? and "+KEY_BUDGETCURRENCY+" = ?", new String[] { cat, subcat,
						date, date, on, currency }, null, null, null);
	}

	// Getting budget Income
	public Cursor getPresentBudgetIncomeRolloverAmount(String cat,
			String subcat, String date, String currency) {
		// Income counterpart of the present rollover lookup, with the same date containment and
		// R.string.on test.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGETINCOME_TABLE, new String[] {
				 KEY_BUDGETINCOMEROLLOVERAMOUNT},
				KEY_BUDGETINCOMECAT + "=? and " + KEY_BUDGETINCOMESUBCAT
						+ "=? and " + KEY_BUDGETINCOMEFROMDATE + " <= ? and "
						+ KEY_BUDGETINCOMETODATE + " >= ? and "
						+ KEY_BUDGETINCOMEROLLOVER + " = ? and "+KEY_BUDGETINCOMECURRENCY+" = ?",
				new String[] { cat, subcat, date, date, on, currency }, null,
				null, null);
	}

	// Getting budget
	public Cursor getPresentBudgetRolloverAmountWithoutDates(String cat,
			String subcat, String currency) {
		// Same lookup without a period condition, so it matches whatever FromDate and ToDate hold.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGET_TABLE, new String[] {KEY_BUDGETROLLOVERAMOUNT},
				KEY_BUDGETCAT + "=? and " + KEY_BUDGETSUBCAT + "=?  and "
						+ KEY_BUDGETROLLOVER + " = ? and "+KEY_BUDGETCURRENCY+" = ?", new String[] {
						cat, subcat, on, currency }, null, null, null);
	}

	// Getting budget Income
	public Cursor getPresentBudgetIncomeRolloverAmountWithoutDates(String cat,
			String subcat, String currency) {
		// Income counterpart without a period condition, matching any dates.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGETINCOME_TABLE, new String[] {KEY_BUDGETINCOMEROLLOVERAMOUNT},
				KEY_BUDGETINCOMECAT + "=? and " + KEY_BUDGETINCOMESUBCAT
						+ "=?  and " + KEY_BUDGETINCOMEROLLOVER + " = ? and "+KEY_BUDGETINCOMECURRENCY+" = ?",
				new String[] { cat, subcat, on, currency }, null, null, null);
	}

	// Getting budget
	public Cursor getBudgetHistoryRolloverAmount(String cat, String subcat,
			String date, String currency) {
		// Searches the history rows instead of the current budget. It returns the row id, which
		// updateBudgetHistoryAmount takes, the rollover amount and the period end.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGETHISTORY_TABLE, new String[] { KEY_BUDGETHISTORYID,
				KEY_BUDGETHISTORYROLLOVERAMOUNT, KEY_BUDGETHISTORYTODATE },
				KEY_BUDGETHISTORYCAT + "=? and " + KEY_BUDGETHISTORYSUBCAT
						+ "=? and  " + KEY_BUDGETHISTORYFROMDATE + " <= ? and "
						+ KEY_BUDGETHISTORYTODATE + " >= ? and "
						+ KEY_BUDGETHISTORYROLLOVER + " = ? and "+KEY_BUDGETHISTORYCURRENCY+" = ?",
				new String[] { cat, subcat, date, date, on, currency }, null,
				null, null);
	}

	// Getting budget Income
	public Cursor getBudgetHistoryIncomeRolloverAmount(String cat,
			String subcat, String date, String currency) {
		// Income-history counterpart returning id, rollover amount and period end for the period
		// that contains date.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGETHISTORYINCOME_TABLE, new String[] { KEY_BUDGETHISTORYINCOMEID,
				KEY_BUDGETHISTORYINCOMEROLLOVERAMOUNT,
				KEY_BUDGETHISTORYINCOMETODATE }, KEY_BUDGETHISTORYINCOMECAT
				+ "=? and " + KEY_BUDGETHISTORYINCOMESUBCAT + "=? and  "
				+ KEY_BUDGETHISTORYINCOMEFROMDATE + " <= ? and "
				+ KEY_BUDGETHISTORYINCOMETODATE + " >= ? and "
				+ KEY_BUDGETHISTORYINCOMEROLLOVER + " = ? and "
				+ KEY_BUDGETHISTORYINCOMECURRENCY + " = ?", new String[] { cat,
				subcat, date, date, on, currency }, null, null, null);
	}

	// Getting budget history details by cat and selected date and currency
	public Cursor getBudgetHistoryByDate(String cat, String subcat,
			String date, String currency) {
		// Rollover-enabled history periods that end strictly after date, returning id and rollover
		// amount.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGETHISTORY_TABLE, new String[] { KEY_BUDGETHISTORYID,
				KEY_BUDGETHISTORYROLLOVERAMOUNT },
				KEY_BUDGETHISTORYCAT + "=? and " + KEY_BUDGETHISTORYSUBCAT
						+ "=? and  " + KEY_BUDGETHISTORYTODATE + " > ? and "
						+ KEY_BUDGETHISTORYROLLOVER + " = ? and "+KEY_BUDGETHISTORYCURRENCY+" = ?",
				new String[] { cat, subcat, date, on, currency }, null, null,
				null);
	}

	// Getting budget income
	public Cursor getBudgetHistoryIncomeByDate(String cat, String subcat,
			String date, String currency) {
		// Income-history periods ending strictly after date, with rollover equal to the
		// R.string.on text and the given currency.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGETHISTORYINCOME_TABLE, new String[] {KEY_BUDGETHISTORYINCOMEID,
				KEY_BUDGETHISTORYINCOMEROLLOVERAMOUNT },
				KEY_BUDGETHISTORYINCOMECAT + "=? and "
						+ KEY_BUDGETHISTORYINCOMESUBCAT + "=? and  "
						+ KEY_BUDGETHISTORYINCOMETODATE + " > ? and "
						+ KEY_BUDGETHISTORYINCOMEROLLOVER + " = ? and "+KEY_BUDGETHISTORYINCOMECURRENCY+" = ?",
				new String[] { cat, subcat, date, on, currency }, null, null,
				null);
	}

	// Getting budget history details by cat and from date and to date
	public Cursor getBudgetHistoryByCat(String cat, String from, String to) {
		// Overlap test: a period overlaps the range when ToDate > from and FromDate < to. Both
		// tests are strict, so a period ending exactly on from is left out.
		return myDataBase
				.query(BUDGETHISTORY_TABLE, new String[] { KEY_BUDGETHISTORYID,
						KEY_BUDGETHISTORYTYPE, KEY_BUDGETHISTORYAMOUNT,
						KEY_BUDGETHISTORYCYCLE, KEY_BUDGETHISTORYFROMDATE,
						KEY_BUDGETHISTORYTODATE, KEY_BUDGETHISTORYPERDAYAMOUNT },
						KEY_BUDGETHISTORYCAT + "=? and " + KEY_BUDGETHISTORYTODATE
								+ " > ? and " + KEY_BUDGETHISTORYFROMDATE + " < ?",
						new String[] { cat, from, to }, null, null, null);
	}

	// Getting budget History Income
	public Cursor getBudgetHistoryIncomeByCat(String cat, String from, String to) {
		// Income-history periods overlapping the range under the same strict ToDate > from and
		// FromDate < to test.
		return myDataBase.query(BUDGETHISTORYINCOME_TABLE, new String[] { KEY_BUDGETHISTORYINCOMEID,
				KEY_BUDGETHISTORYINCOMETYPE, KEY_BUDGETHISTORYINCOMEAMOUNT,
				KEY_BUDGETHISTORYINCOMECYCLE, KEY_BUDGETHISTORYINCOMEFROMDATE,
				KEY_BUDGETHISTORYINCOMETODATE,
				KEY_BUDGETHISTORYINCOMEPERDAYAMOUNT }, KEY_BUDGETHISTORYINCOMECAT
				+ "=? and " + KEY_BUDGETHISTORYINCOMETODATE + " > ? and "
				+ KEY_BUDGETHISTORYINCOMEFROMDATE + " < ?", new String[] { cat,
				from, to }, null, null, null);
	}

	// Getting Present month budget by its cat
	public Cursor getPresentBudgetbyCat(String cat, String from, String to) {
		// Current budgets of a category that start on or before to and have a ToDate set. Only to
		// is bound, so periods that ended before from still match.
		return myDataBase
				.query(BUDGET_TABLE, new String[] { KEY_BUDGETID,
						KEY_BUDGETTYPE, KEY_BUDGETAMOUNT, KEY_BUDGETCYCLE,
						KEY_BUDGETFROMDATE, KEY_BUDGETTODATE },
						KEY_BUDGETCAT + "=? and " + KEY_BUDGETFROMDATE
								+ " <= ? and " + KEY_BUDGETTODATE
								+ "!=?", new String[] { cat, to, "" }, null,
								null, null);
	}

	// Getting Present Month Budget Income
	public Cursor getPresentBudgetIncomebyCat(String cat, String from, String to) {
		// Dated income budgets of a category starting on or before to; only to is bound.
		return myDataBase.query(BUDGETINCOME_TABLE, new String[] { KEY_BUDGETINCOMEID,
				KEY_BUDGETINCOMETYPE, KEY_BUDGETINCOMEAMOUNT, KEY_BUDGETINCOMECYCLE,
				KEY_BUDGETINCOMEFROMDATE, KEY_BUDGETINCOMETODATE },
				KEY_BUDGETINCOMECAT + "=? and " + KEY_BUDGETINCOMEFROMDATE
						+ " <= ? and " + KEY_BUDGETINCOMETODATE
						+ "!=?", new String[] { cat, to, "" }, null,
						null, null);
	}

	// Getting budget history details By CAT and SUBCAT
	public Cursor getAllBudgetHistoryBySubCat(String cat, String subcat,String currency) {
		// Every history period of one budget, latest ToDate first. With text dates this ordering
		// relies on a year-first format.
		return myDataBase
				.query(BUDGETHISTORY_TABLE, new String[] { KEY_BUDGETHISTORYFROMDATE,
						KEY_BUDGETHISTORYTODATE, KEY_BUDGETHISTORYAMOUNT,
						KEY_BUDGETHISTORYCYCLE, KEY_BUDGETHISTORYROLLOVERAMOUNT,
						KEY_BUDGETHISTORYSUBCATIMAGE }, KEY_BUDGETHISTORYCAT
						+ "=? and " + KEY_BUDGETHISTORYSUBCAT + " = ? and "+KEY_BUDGETHISTORYCURRENCY+" = ? ",
						new String[] { cat, subcat,currency }, null, null,
						KEY_BUDGETHISTORYTODATE + " desc");
	}

	// Getting budget History Income Details By CAT and SUBCAt
	public Cursor getAllBudgetHistoryIncomeBySubCat(String cat, String subcat,String currency) {
		// Every income-history period of one budget, latest ToDate first.
		return myDataBase
				.query(BUDGETHISTORYINCOME_TABLE, new String[] { KEY_BUDGETHISTORYINCOMEFROMDATE,
						KEY_BUDGETHISTORYINCOMETODATE, KEY_BUDGETHISTORYINCOMEAMOUNT,
						KEY_BUDGETHISTORYINCOMECYCLE,
						KEY_BUDGETHISTORYINCOMEROLLOVERAMOUNT,
						KEY_BUDGETHISTORYINCOMESUBCATIMAGE },
						KEY_BUDGETHISTORYINCOMECAT + "=? and "
								+ KEY_BUDGETHISTORYINCOMESUBCAT + " = ? and "+KEY_BUDGETHISTORYINCOMECURRENCY+" = ? ",
								new String[] { cat, subcat,currency }, null, null,
								KEY_BUDGETHISTORYINCOMETODATE + " desc");
	}

	// Getting CurrentBudgetHistoryBySubCat
	public Cursor getCurrentBudgetHistoryBySubCat(String cat, String subcat,String currency) {
		// Reads the current budget table, not BudgetHistory, but returns the same six columns in
		// the same positions as getAllBudgetHistoryBySubCat, so both cursors can be read the same
		// way.
		return myDataBase.query(BUDGET_TABLE, new String[] { KEY_BUDGETFROMDATE,
				KEY_BUDGETTODATE, KEY_BUDGETAMOUNT, KEY_BUDGETCYCLE,
				KEY_BUDGETROLLOVERAMOUNT, KEY_BUDGETSUBCATIMAGE }, KEY_BUDGETCAT
				+ "=? and " + KEY_BUDGETSUBCAT + " = ? and "+KEY_BUDGETCURRENCY+" = ? and "
				+ KEY_BUDGETTODATE + " != ? ", new String[] { cat, subcat,currency, "" },
				null, null, KEY_BUDGETTODATE + " desc");
	}

	// Getting CurrentBudgetHistoryIncomeBySubCat
	public Cursor getCurrentBudgetHistoryIncomeBySubCat(String cat,
			String subcat,String currency) {
		// Current income budget in the same column positions as getAllBudgetHistoryIncomeBySubCat,
		// limited to dated rows.
		return myDataBase.query(BUDGETINCOME_TABLE, new String[] { KEY_BUDGETINCOMEFROMDATE,
				KEY_BUDGETINCOMETODATE, KEY_BUDGETINCOMEAMOUNT,
				KEY_BUDGETINCOMECYCLE, KEY_BUDGETINCOMEROLLOVERAMOUNT,
				KEY_BUDGETINCOMESUBCATIMAGE }, KEY_BUDGETINCOMECAT + "=? and "
				+ KEY_BUDGETINCOMESUBCAT + " = ? and "+KEY_BUDGETINCOMECURRENCY+" = ? and "
				+ KEY_BUDGETINCOMETODATE + " != ? ", new String[] { cat, subcat,currency, "" },
				null, null, KEY_BUDGETINCOMETODATE + " desc");
	}

	// Getting budget history details By CAT and SUBCAT
	public Cursor getBudgetHistoryBySubCat(String cat, String subcat,String currency, String from,
			String to) {
		// History periods of one budget overlapping the range, returned with their rollover flag
		// and amount.
		return myDataBase
				.query(BUDGETHISTORY_TABLE, new String[] { KEY_BUDGETHISTORYID,
						KEY_BUDGETHISTORYTYPE, KEY_BUDGETHISTORYAMOUNT,
						KEY_BUDGETHISTORYCYCLE, KEY_BUDGETHISTORYFROMDATE,
						KEY_BUDGETHISTORYTODATE, KEY_BUDGETHISTORYROLLOVERAMOUNT,
						KEY_BUDGETHISTORYROLLOVER }, KEY_BUDGETHISTORYCAT
						+ "=? and " + KEY_BUDGETHISTORYSUBCAT + " = ? and "+KEY_BUDGETHISTORYCURRENCY+" = ? and "
						+ KEY_BUDGETHISTORYTODATE + " > ? and "
						+ KEY_BUDGETHISTORYFROMDATE + " < ?", new String[] { cat,
						subcat,currency, from, to }, null, null, null);
	}

	// Getting budget History Income Details By CAT and SUBCAt
	public Cursor getBudgetHistoryIncomeBySubCat(String cat, String subcat,String currency,
			String from, String to) {
		// Income-history periods of one budget overlapping the range, with rollover flag and
		// amount.
		return myDataBase.query(BUDGETHISTORYINCOME_TABLE, new String[] { KEY_BUDGETHISTORYINCOMEID,
				KEY_BUDGETHISTORYINCOMETYPE, KEY_BUDGETHISTORYINCOMEAMOUNT,
				KEY_BUDGETHISTORYINCOMECYCLE, KEY_BUDGETHISTORYINCOMEFROMDATE,
				KEY_BUDGETHISTORYINCOMETODATE,
				KEY_BUDGETHISTORYINCOMEROLLOVERAMOUNT,
				KEY_BUDGETHISTORYINCOMEROLLOVER }, KEY_BUDGETHISTORYINCOMECAT
				+ "=? and " + KEY_BUDGETHISTORYINCOMESUBCAT + " = ? and "+KEY_BUDGETHISTORYINCOMECURRENCY+" = ? and "
				+ KEY_BUDGETHISTORYINCOMETODATE + " > ? and "
				+ KEY_BUDGETHISTORYINCOMEFROMDATE + " < ?", new String[] { cat,
				subcat,currency, from, to }, null, null, null);
	}

	// Getting budget History
	public Cursor getBudgetHistoryBySubCatExistOrNot(String cat, String subcat) {
		// Existence check: any row means a rollover-enabled history period exists for that
		// category and sub-category, in any currency.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGETHISTORY_TABLE, new String[] { KEY_BUDGETHISTORYID },
				KEY_BUDGETHISTORYCAT + "=? and " + KEY_BUDGETHISTORYSUBCAT
						+ " = ? and " + KEY_BUDGETHISTORYROLLOVER + " = ?",
						new String[] { cat, subcat, on }, null, null, null);
	}

	// Getting budget History Income Details By CAT and SUBCAt
	public Cursor getBudgetHistoryIncomeBySubCatExistOrNot(String cat,
			String subcat) {
		// Existence check for rollover-enabled income-history periods of a category and
		// sub-category, any currency.
		String on = myContext.getResources().getString(R.string.on);
		return myDataBase.query(BUDGETHISTORYINCOME_TABLE, new String[] { KEY_BUDGETHISTORYINCOMEID },
				KEY_BUDGETHISTORYINCOMECAT + "=? and "
						+ KEY_BUDGETHISTORYINCOMESUBCAT + " = ? and "
						+ KEY_BUDGETHISTORYINCOMEROLLOVER + " = ?", new String[] {
						cat, subcat, on }, null, null, null);
	}

	// Getting present budget By CAT and SUBCAT
	public Cursor getPresentBudgetbySubCat(String cat, String subcat,String currency,
			String from, String to) {
		// Dated current budget for the triple starting on or before to. Only to is bound among the
		// two dates.
		return myDataBase
				.query(BUDGET_TABLE, new String[] { KEY_BUDGETID,
						KEY_BUDGETTYPE, KEY_BUDGETAMOUNT, KEY_BUDGETCYCLE,
						KEY_BUDGETFROMDATE, KEY_BUDGETTODATE,
						KEY_BUDGETROLLOVERAMOUNT, KEY_BUDGETROLLOVER }, KEY_BUDGETCAT
						+ "=? and " + KEY_BUDGETSUBCAT + "=? and "+KEY_BUDGETCURRENCY+" = ? and " + KEY_BUDGETFROMDATE
						+ " <= ? and " + KEY_BUDGETTODATE + "!=?",
						new String[] { cat, subcat, currency, to, "" }, null,
						null, null);
	}

	// Getting Present Month Budget Income
	public Cursor getPresentBudgetIncomebySubCat(String cat, String subcat,String currency,
			String from, String to) {
		// Dated current income budget for the triple starting on or before to.
		return myDataBase.query(BUDGETINCOME_TABLE, new String[] { KEY_BUDGETINCOMEID,
				KEY_BUDGETINCOMETYPE, KEY_BUDGETINCOMEAMOUNT,
				KEY_BUDGETINCOMECYCLE, KEY_BUDGETINCOMEFROMDATE,
				KEY_BUDGETINCOMETODATE, KEY_BUDGETINCOMEROLLOVERAMOUNT,
				KEY_BUDGETINCOMEROLLOVER }, KEY_BUDGETINCOMECAT + "=? and "
				+ KEY_BUDGETINCOMESUBCAT + "=? and "+KEY_BUDGETINCOMECURRENCY+" = ? and " + KEY_BUDGETINCOMEFROMDATE
				+ " <= ? and " + KEY_BUDGETINCOMETODATE + "!=?",
				new String[] { cat, subcat, currency, to, "" }, null, null,
				null);
	}

	// Budget Set List
	public Cursor getBudgetSetList() {
		// Every current expense budget with a ToDate set, across categories and currencies;
		// placeholder rows without dates are skipped.
		return myDataBase.query(BUDGET_TABLE, new String[] {
				KEY_BUDGETID, KEY_BUDGETCAT, KEY_BUDGETSUBCAT,
				KEY_BUDGETTYPE, KEY_BUDGETAMOUNT, KEY_BUDGETCYCLE,
				KEY_BUDGETFROMDATE, KEY_BUDGETTODATE, KEY_BUDGETROLLOVER,
				KEY_BUDGETROLLOVERAMOUNT, KEY_BUDGETCURRENCY, KEY_BUDGETSUBCATIMAGE },
				KEY_BUDGETTODATE + "!=?", new String[] { "" }, null, null, null);
	}

	// Budget IncomeSet List
	public Cursor getBudgetIncomeSetList() {
		// Every dated current income budget, across categories and currencies.
		return myDataBase.query(BUDGETINCOME_TABLE, new String[] { KEY_BUDGETINCOMEID,
				KEY_BUDGETINCOMECAT, KEY_BUDGETINCOMESUBCAT,
				KEY_BUDGETINCOMETYPE, KEY_BUDGETINCOMEAMOUNT,
				KEY_BUDGETINCOMECYCLE, KEY_BUDGETINCOMEFROMDATE,
				KEY_BUDGETINCOMETODATE, KEY_BUDGETINCOMEROLLOVER,
				KEY_BUDGETINCOMEROLLOVERAMOUNT, KEY_BUDGETINCOMECURRENCY,
				KEY_BUDGETINCOMESUBCATIMAGE }, KEY_BUDGETINCOMETODATE + "!=?",
				new String[] { "" }, null, null, null);
	}

	// Single Budget
	public Cursor getAllocatedBudget(String maincat, String subcat,String currency) {
		// Settings of one dated budget for the triple. ToDate is used only as a filter and is not
		// among the returned columns.
		return myDataBase.query(BUDGET_TABLE, new String[] { KEY_BUDGETTYPE,
				KEY_BUDGETAMOUNT, KEY_BUDGETCYCLE, KEY_BUDGETFROMDATE,
				KEY_BUDGETROLLOVER, KEY_BUDGETROLLOVERAMOUNT, KEY_BUDGETCURRENCY },
				KEY_BUDGETCAT + "=? and " + KEY_BUDGETSUBCAT + "=? and "+ KEY_BUDGETCURRENCY +" = ?  and "
						+ KEY_BUDGETTODATE + "!=?", new String[] { maincat,
						subcat,currency, "" }, null, null, null);
	}

	// Single Budget
	public Cursor getAllocatedBudgetIncome(String maincat, String subcat,String currency) {
		// Settings of one dated income budget for the triple.
		return myDataBase.query(BUDGETINCOME_TABLE, new String[] {
				KEY_BUDGETINCOMETYPE, KEY_BUDGETINCOMEAMOUNT,
				KEY_BUDGETINCOMECYCLE, KEY_BUDGETINCOMEFROMDATE,
				KEY_BUDGETINCOMEROLLOVER, KEY_BUDGETINCOMEROLLOVERAMOUNT,
				KEY_BUDGETINCOMECURRENCY },
				KEY_BUDGETINCOMECAT + "=? and " + KEY_BUDGETINCOMESUBCAT
						+ "=? and " +KEY_BUDGETINCOMECURRENCY +" = ?  and " + KEY_BUDGETINCOMETODATE + "!=?",
				new String[] { maincat, subcat, currency,"" }, null, null, null);
	}

	// Getting all currency family names
	public Cursor getCurrencyNames() {
		// Every currency code, sorted ascending as text.
		return myDataBase.query(CURRENCY_TABLE, new String[] { KEY_CURRENCYCODE },
				null, null, null, null, KEY_CURRENCYCODE + " ASC");
	}

	// Getting all status names
	public Cursor getStatusNames() {
		// Every transaction status name, in no set order.
		return myDataBase.query(TRANSACTIONSTATUS_TABLE,
				new String[] { KEY_TRANSSTATUSNAME }, null, null, null, null,
				null);
	}

	// Getting all Tags names
	public Cursor getTagsNames() {
		// Every tag name, duplicates included, in no set order.
		return myDataBase.query(TAGS_TABLE, new String[] { KEY_TAGNAME }, null,
				null, null, null, null);
	}

	// Getting all PaymentMethod names
	public Cursor getPaymentMethodNames() {
		// Every payment method name, in no set order.
		return myDataBase.query(PAYMENTMETHOD_TABLE,
				new String[] { KEY_PAYMENTMETHODNAME }, null, null, null, null,
				null);
	}

	// UPDATE SAVED CURRENCY
	public void addSavedCurrency(String name, String Code, String pos) {
		// Updates settings row 1 rather than inserting. If that row is missing, the call changes
		// nothing.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_SAVEDCURRENCYNAME, name);
		contentValues.put(KEY_SAVEDCURRENCYCODE, Code);
		contentValues.put(KEY_SAVEDCURRENCYPOSITION, pos);
		long l = myDataBase.update(SAVEDCURRENCY_TABLE, contentValues,
				KEY_SAVEDCURRENCYROWID + " = ?", new String[] { "1" });
	}

	// Fetching saved currency
	public Cursor getSavedCurrency() {
		// Code and position of the saved currency from settings row 1.
		String rowid = "1";
		return myDataBase.query(SAVEDCURRENCY_TABLE, new String[] {
				KEY_SAVEDCURRENCYCODE, KEY_SAVEDCURRENCYPOSITION },
				KEY_SAVEDCURRENCYROWID + " = ?", new String[] { rowid }, null,
				null, null);
	}

	// Adding new category in budget
	public void addCategoryInBudget(String catname) {
		// Inserts a budget row holding only the category name. With no subcategory, currency or
		// ToDate, it is left out of the queries that filter on currency or on a non-empty ToDate.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETCAT, catname);
		myDataBase.insert(BUDGET_TABLE, null, contentValues);
	}

	// Adding new category in budget Income
	public void addCategoryInBudgetIncome(String catname) {
		// Inserts an income-budget row with only a category name, outside the currency and date
		// filters for the same reason.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETINCOMECAT, catname);
		myDataBase.insert(BUDGETINCOME_TABLE, null, contentValues);
	}

	// UPDATE category in budget
	public void updateCategoryNameInBudget(String oldCategoryName,
			String newCategoryName) {
		// Renames the category on all budget rows of that category in every currency.
		// BudgetHistory is not touched by this method.
		ContentValues values = new ContentValues();
		values.put(KEY_BUDGETCAT, newCategoryName);
		long l = myDataBase.update(BUDGET_TABLE, values, KEY_BUDGETCAT
				+ " = ?", new String[] { oldCategoryName });
	}

	// UPDATE category in budget Income
	public void updateCategoryNameInBudgetIncome(String oldCategoryName,
			String newCategoryName) {
		// Renames the category on all income-budget rows; BudgetHistoryIncome is not touched.
		ContentValues values = new ContentValues();
		values.put(KEY_BUDGETINCOMECAT, newCategoryName);
		long l = myDataBase.update(BUDGETINCOME_TABLE, values,
				KEY_BUDGETINCOMECAT + " = ?", new String[] { oldCategoryName });
	}

	// Adding new sub category in budget
	public void addSubCategoryInBudget(String CategoryName,
			String subCategoryName, String subcatimage, String currency,
			String cycle, String rollover, String rolloveramount) {
		// Creates a budget row for a category, sub-category and currency with cycle and rollover
		// settings but no amount or dates. It stays out of the dated queries until updateBudget or
		// updateBudgetDates sets ToDate. Two calls for the same triple create two rows, and the
		// triple-matched updates then change both.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETCAT, CategoryName);
		contentValues.put(KEY_BUDGETSUBCAT, subCategoryName);
		contentValues.put(KEY_BUDGETSUBCATIMAGE, subcatimage);
		contentValues.put(KEY_BUDGETCURRENCY, currency);
		contentValues.put(KEY_BUDGETCYCLE, cycle);
		contentValues.put(KEY_BUDGETROLLOVER, rollover);
		contentValues.put(KEY_BUDGETROLLOVERAMOUNT, rolloveramount);
		myDataBase.insert(BUDGET_TABLE, null, contentValues);
	}

	// Adding new sub category in budget Income
	public void addSubCategoryInBudgetIncome(String CategoryName,
			String subCategoryName, String subcatimage, String currency,
			String cycle, String rollover, String rolloveramount) {
		// Income counterpart. It creates an undated income-budget row, and duplicate triples yield
		// duplicate rows.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_BUDGETINCOMECAT, CategoryName);
		contentValues.put(KEY_BUDGETINCOMESUBCAT, subCategoryName);
		contentValues.put(KEY_BUDGETINCOMESUBCATIMAGE, subcatimage);
		contentValues.put(KEY_BUDGETINCOMECURRENCY, currency);
		contentValues.put(KEY_BUDGETINCOMECYCLE, cycle);
		contentValues.put(KEY_BUDGETINCOMEROLLOVER, rollover);
		contentValues.put(KEY_BUDGETINCOMEROLLOVERAMOUNT, rolloveramount);
		myDataBase.insert(BUDGETINCOME_TABLE, null, contentValues);
	}

	// UPDATE SubCategoryName in budget
	public void updateSubCategoryInBudget(String CategoryName,
			String oldsubCat, String newsubCat, String newsubCatimage) {
		// Matches the category and old sub-category in every currency, renaming and re-imaging all
		// those rows at once.
		ContentValues values = new ContentValues();
		values.put(KEY_BUDGETSUBCAT, newsubCat);
		values.put(KEY_BUDGETSUBCATIMAGE, newsubCatimage);
		long l = myDataBase.update(BUDGET_TABLE, values, KEY_BUDGETCAT
				+ " = ? and " + KEY_BUDGETSUBCAT + " = ?", new String[] {
				CategoryName, oldsubCat });
	}

	// UPDATE SubCategoryName in budget Income
	public void updateSubCategoryInBudgetIncome(String CategoryName,
			String oldsubCat, String newsubCat, String newsubCatimage) {
		// Renames the sub-category and sets its image on all income-budget rows of that category,
		// any currency.
		ContentValues values = new ContentValues();
		values.put(KEY_BUDGETINCOMESUBCAT, newsubCat);
		values.put(KEY_BUDGETINCOMESUBCATIMAGE, newsubCatimage);
		long l = myDataBase.update(BUDGETINCOME_TABLE, values,
				KEY_BUDGETINCOMECAT + " = ? and " + KEY_BUDGETINCOMESUBCAT
						+ " = ?", new String[] { CategoryName, oldsubCat });
	}

	// UPDATE SubCategoryName in Income
	public void updateSubCategoryInIncome(String CategoryName,
			String oldsubCat, String newsubCat, String newsubCatimage) {
		// Limited to the given category, so a sub-category with the same name under another
		// category is left alone. The entry's image column takes the new sub-category image.
		ContentValues values = new ContentValues();
		values.put(KEY_INCOMESUBCATEGORY, newsubCat);
		values.put(KEY_INCOMECATIMAGE, newsubCatimage);
		long l = myDataBase.update(INCOME_TABLE, values, KEY_INCOMECATEGORY
				+ " = ? and " + KEY_INCOMESUBCATEGORY + " = ?", new String[] {
				CategoryName, oldsubCat });
	}

	// UPDATE SubCategoryName in Expense
	public void updateSubCategoryInExpense(String CategoryName,
			String oldsubCat, String newsubCat, String newsubCatimage) {
		// Renames the sub-category and updates the image on expenses of that category only.
		ContentValues values = new ContentValues();
		values.put(KEY_EXPENSESUBCATEGORY, newsubCat);
		values.put(KEY_EXPENSECATIMAGE, newsubCatimage);
		long l = myDataBase.update(EXPENSE_TABLE, values, KEY_EXPENSECATEGORY
				+ " = ? and " + KEY_EXPENSESUBCATEGORY + " = ?",
				new String[] { CategoryName, oldsubCat });
	}

	// UPDATE SubCategoryName in Bills
	public void updateSubCategoryInBills(String CategoryName, String oldsubCat,
			String newsubCat, String newsubCatimage) {
		// Renames the sub-category and updates catImage on bills of that category only.
		ContentValues values = new ContentValues();
		values.put(KEY_BILLSUBCATEGORY, newsubCat);
		values.put(KEY_BILLCATIMAGE, newsubCatimage);
		long l = myDataBase.update(BILLS_TABLE, values, KEY_BILLCATEGORY
				+ " = ? and " + KEY_BILLSUBCATEGORY + " = ?", new String[] {
				CategoryName, oldsubCat });
	}

	// UPDATE SubCategoryName in Recurrent
	public void updateSubCategoryInRecurrent(String CategoryName,
			String oldsubCat, String newsubCat, String newsubCatimage) {
		// Renames the sub-category and updates catimage on recurrent definitions of that category
		// only.
		ContentValues values = new ContentValues();
		values.put(KEY_RECURRENTSUBCAT, newsubCat);
		values.put(KEY_RECURRENTCATIMAGE, newsubCatimage);
		long l = myDataBase.update(RECURRENTS_TABLE, values, KEY_RECURRENTCAT
				+ " = ? and " + KEY_RECURRENTSUBCAT + " = ?", new String[] {
				CategoryName, oldsubCat });
	}

	// Fetching distinct account currencies
	public Cursor getDistinctAccountsCurrency() {
		// One row per distinct currency text among accounts. DISTINCT groups NULLs together, so a
		// missing currency would show up as one row.
		return myDataBase.rawQuery("select  DISTINCT "
				+ KEY_ACCOUNTCURRENCY + " from " + ACCOUNTS_TABLE
				+ " ", null);
	}

	// Fetching distinct account names
	public Cursor getDistinctAccounts() {
		// One row per distinct account name, so two accounts with the same name in different
		// currencies give one row.
		return myDataBase.rawQuery("select  DISTINCT " + KEY_ACCOUNTNAME
				+ " from " + ACCOUNTS_TABLE + " ", null);
	}

	// Fetching total amount from any table
	public Cursor getTotalAmountfromTable(String table, String account,
			String amount, String accountfieldinTable) {
		// Generic sum. table, amount and accountfieldinTable are placed into the SQL text as
		// given, so they must be real table and column names; only the account value is bound.
		return myDataBase.query(table, new String[] { "sum(" + amount + ")" },
				accountfieldinTable + "= ?", new String[] { account }, null,
				null, null);
	}

	// Fetching total amount from any table
	public Cursor getCurrentTotalAmountfromTable(String table, String account,
			String amount, String accountfieldinTable, String currentdate,
			String datefieldinTable) {
		// Adds date <= currentdate to the generic sum, so entries dated later are left out. For
		// example, 10 dated today and 5 dated later give 10.
		return myDataBase.query(table, new String[] { "sum(" + amount + ")" },
				accountfieldinTable + "= ? and " + datefieldinTable
						+ "<= ?", new String[] { account, currentdate }, null,
				null, null);
	}

	// get Account details from ACcounts table
	public Cursor getAccountDetailsFromAccountByCurrency(String curr) {
		// Account fields for one currency, including balance, icon and all inclusion flags.
		return myDataBase.query(ACCOUNTS_TABLE, new String[] { KEY_ACCOUNTID,
				KEY_ACCOUNTNAME, KEY_ACCOUNTBALANCE, KEY_ACCOUNTICON,
				KEY_ACCOUNTADDFUTURETRANSACTION, KEY_ACCOUNTADDINTOTAL,
				KEY_ACCOUNTTYPE, KEY_ACCOUNTADDINBUDGET,
				KEY_ACCOUNTADDINCOMEINBUDGET, KEY_ACCOUNTRECEIPT }, KEY_ACCOUNTCURRENCY
				+ "= ?", new String[] { curr }, null, null, null);
	}

	// get Account names from ACcounts table
	public Cursor getAccountNamesByCurrencyByBudgetYes(String curr) {
		// Names of accounts in a currency whose addinbudget equals the localized R.string.yes
		// text.
		String yes = myContext.getResources().getString(R.string.yes);
		return myDataBase.query(ACCOUNTS_TABLE, new String[] { KEY_ACCOUNTNAME },
				KEY_ACCOUNTCURRENCY + "= ? and " + KEY_ACCOUNTADDINBUDGET
						+ " = ?", new String[] { curr, yes }, null, null, null);
	}

	// get Account names from ACcounts table
	public Cursor getAccountNamesByCurrencyByBudgetIncomeYes(String curr) {
		// Names of accounts in a currency whose addincomeinbudget equals the R.string.yes text.
		String yes = myContext.getResources().getString(R.string.yes);
		return myDataBase.query(ACCOUNTS_TABLE, new String[] { KEY_ACCOUNTNAME },
				KEY_ACCOUNTCURRENCY + "= ? and "
						+ KEY_ACCOUNTADDINCOMEINBUDGET + " = ?", new String[] {
						curr, yes }, null, null, null);
	}

	// get Account details from ACcounts table
	public Cursor getAccountDetailsByAccountName(String acctname) {
		// Currency of accounts with that name; two accounts sharing a name give two rows.
		return myDataBase.query(ACCOUNTS_TABLE,
				new String[] { KEY_ACCOUNTCURRENCY }, KEY_ACCOUNTNAME
						+ "= ?", new String[] { acctname }, null, null, null);
	}

	// get Today income amount from income table by account name
	public Cursor getTotalIncomeByAccountByDate(String account,
			String currentDate) {
		// Sum of income into an account on one exact date, in any currency, NULL if none.
		return myDataBase.query(INCOME_TABLE,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMEADDINCOMETO + " = ? and " + KEY_INCOMEDATE
						+ " =?", new String[] { account, currentDate }, null,
				null, null);
	}

	// get Today income amount from income table by Currency
	public Cursor getTotalIncomeByCurrencyByDate(String currency,
			String currentDate) {
		// Sum of income in a currency on one exact date, over all accounts.
		return myDataBase.query(INCOME_TABLE,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMECURRENCY + " = ? and " + KEY_INCOMEDATE
						+ " =?", new String[] { currency, currentDate }, null,
				null, null);
	}

	// get total income by category from income table by account name
	// between dates
	public Cursor getTotalIncomeByCatagoryByAccountBetweenDates(String cat,
			String account, String from, String to) {
		// Sum of income for a category into an account within the inclusive dates.
		return myDataBase.query(INCOME_TABLE,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMECATEGORY + " = ? and " + KEY_INCOMEADDINCOMETO
						+ " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { cat, account, from,
						to }, null, null, null);
	}

	// get total income by sub category from income table by account name
	// between dates
	public Cursor getTotalIncomeBySubCatagoryByAccountBetweenDates(
			String category, String subcat, String account, String from,
			String to) {
		// Sum of income for a category and sub-category into an account within the dates.
		return myDataBase.query(INCOME_TABLE,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMECATEGORY + " = ? and " + KEY_INCOMESUBCATEGORY
						+ " = ? and " + KEY_INCOMEADDINCOMETO + " = ? and "
						+ KEY_INCOMEDATE + " between ? and ?", new String[] {
						category, subcat, account, from, to }, null, null, null);
	}

	// get total amount of entries in the given table by currency between dates
	public Cursor getEntriesTotalByCurrencyBetweenDates(String entrytype,
			String currency, String from, String to) {
		// entrytype is a table name placed into the query. The income constants resolve to amount,
		// currency and date, which Expense has under the same names, so either table works.
		return myDataBase.query(entrytype,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMECURRENCY + " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { currency, from, to }, null,
				null, null);
	}

	// get entries total for a payee by currency between dates
	public Cursor getPayeesEntriesTotalFromExpenseByCurrencyBetweenDates(
			String tablename, String payeeName, String currency, String from,
			String to) {
		// Sums amount for a payee in a currency within the dates, on whichever entry table is
		// named, since both share the payee, currency and date columns.
		return myDataBase.query(tablename,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMEPAYER + " = ? and " + KEY_INCOMECURRENCY
						+ " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { payeeName,
						currency, from, to }, null, null, null);
	}
	// get entries total for a payee by account between dates
	public Cursor getPayeesEntriesTotalFromExpenseByAccountBetweenDates(
			String tablename, String payeeName, String acctName, String from,
			String to) {
		// Sums a payee's amounts paid from or into one account within the dates, on the named
		// entry table.
		return myDataBase.query(tablename,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMEPAYER + " = ? and " + KEY_INCOMEADDINCOMETO
						+ " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { payeeName,
						acctName, from, to }, null, null, null);
	}

	/**
	 * Sums amount in the named table for one account name over an inclusive date range, across
	 * every currency of that name. The result is NULL when nothing matches.
	 */
	public Cursor getEntriesTotalByAccountBetweenDates(String tablename,
			String acctname, String from, String to) {
		// get entries total for an account between dates
		return myDataBase.query(tablename,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMEADDINCOMETO + " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { acctname, from, to }, null,
				null, null);
	}

	// get total transferred out of an account by currency between dates
	public Cursor getTotalTransferOutByAccountBetweenDates(String accountname,
			String accountcurr, String from, String to) {
		// Sum of FromAmount for the account's outgoing transfers in its currency within the
		// inclusive dates.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] { "sum("
				+ KEY_TRANSFERFROMAMOUNT + ")" }, KEY_TRANSFERFROMACCOUNT
				+ " = ? and " + KEY_TRANSFERFROMCURRENCY + " = ? and "
				+ KEY_TRANSFERDATE + " between ? and ?", new String[] {
				accountname, accountcurr, from, to }, null, null, null);
	}

	// get total transferred into an account by currency between dates
	public Cursor getTotalTransferInByAccountBetweenDates(String accountname,
			String accountcurr, String from, String to) {
		// Sum of ToAmount for transfers into the account in its currency within the inclusive
		// dates.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] { "sum("
				+ KEY_TRANSFERTOAMOUNT + ")" }, KEY_TRANSFERTOACCOUNT
				+ " = ? and " + KEY_TRANSFERTOCURRENCY + " = ? and "
				+ KEY_TRANSFERDATE + " between ? and ?", new String[] {
				accountname, accountcurr, from, to }, null, null, null);
	}

	// get total income by category from income table by currency
	// between dates
	public Cursor getTotalIncomeByCatagoryByCurrencyBetweenDates(String cat,
			String currency, String from, String to) {
		// Sum of income for a category in a currency within the dates, all accounts together.
		return myDataBase.query(INCOME_TABLE,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMECATEGORY + " = ? and " + KEY_INCOMECURRENCY
						+ " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { cat, currency, from,
						to }, null, null, null);
	}

	// get total income by sub category from income table by currency
	// between dates
	public Cursor getTotalIncomeBySubCatagoryByCurrencyBetweenDates(
			String category, String subcat, String currency, String from,
			String to) {
		// Sum of income for a category and sub-category in a currency within the dates.
		return myDataBase.query(INCOME_TABLE,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMECATEGORY + "= ? and " + KEY_INCOMESUBCATEGORY
						+ " = ? and " + KEY_INCOMECURRENCY + " = ? and "
						+ KEY_INCOMEDATE + " between ? and ?", new String[] {
						category, subcat, currency, from, to }, null, null, null);
	}

	// get Today expense amount from Expense table by Account name
	public Cursor getTotalExpenseByAccountByDate(String account,
			String currentDate) {
		// Sum of expenses paid from an account on one exact date, NULL when none.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { "sum(" + KEY_EXPENSEAMOUNT + ")" },
				KEY_EXPENSEPAYFROM + " = ? and " + KEY_EXPENSEDATE
						+ " =?", new String[] { account, currentDate }, null,
				null, null);
	}

	// get Today expense amount from Expense table by Currency
	public Cursor getTotalExpenseByCurrencyByDate(String currency,
			String currentDate) {
		// Sum of expenses in a currency on one exact date, all accounts together.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { "sum(" + KEY_EXPENSEAMOUNT + ")" },
				KEY_EXPENSECURRENCY + " = ? and " + KEY_EXPENSEDATE
						+ " =?", new String[] { currency, currentDate }, null,
				null, null);
	}

	// get total expense by category from Expense table by date and Account
	// name
	public Cursor getTotalExpenseByCatagoryByAccountBetweenDates(String cat,
			String account, String from, String to) {
		// Sum of expenses for a category paid from an account within the dates.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { "sum(" + KEY_EXPENSEAMOUNT + ")" },
				KEY_EXPENSECATEGORY + " = ? and " + KEY_EXPENSEPAYFROM
						+ " = ? and " + KEY_EXPENSEDATE
						+ " between ? and ?", new String[] { cat, account, from,
						to }, null, null, null);
	}

	// get total expense by sub category from expense table by account name
	// between dates
	public Cursor getTotalExpenseBySubCatagoryByAccountBetweenDates(
			String category, String subcat, String account, String from,
			String to) {
		// Sum of expenses for a category and sub-category paid from an account within the dates.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { "sum(" + KEY_EXPENSEAMOUNT + ")" },
				KEY_EXPENSECATEGORY + " = ? and " + KEY_EXPENSESUBCATEGORY
						+ " = ? and " + KEY_EXPENSEPAYFROM + " = ? and "
						+ KEY_EXPENSEDATE + " between ? and ?", new String[] {
						category, subcat, account, from, to }, null, null, null);
	}

	// get total expense by category from expense table by date and currency
	public Cursor getTotalExpenseByCatagoryByCurrencyBetweenDates(String cat,
			String currency, String from, String to) {
		// Sum of expenses for a category in a currency within the dates.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { "sum(" + KEY_EXPENSEAMOUNT + ")" },
				KEY_EXPENSECATEGORY + " = ? and " + KEY_EXPENSECURRENCY
						+ " = ? and " + KEY_EXPENSEDATE
						+ " between ? and ?", new String[] { cat, currency, from,
						to }, null, null, null);
	}

	// get total expense by sub category from expense table by currency
	// between dates
	public Cursor getTotalExpenseBySubCatagoryByCurrencyBetweenDates(
			String category, String subcat, String currency, String from,
			String to) {
		// Sum of expenses for a category and sub-category in a currency within the dates.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { "sum(" + KEY_EXPENSEAMOUNT + ")" },
				KEY_EXPENSECATEGORY + "= ? and " + KEY_EXPENSESUBCATEGORY
						+ " = ? and " + KEY_EXPENSECURRENCY + " = ? and "
						+ KEY_EXPENSEDATE + " between ? and ?", new String[] {
						category, subcat, currency, from, to }, null, null,
				null);
	}

	// get total expense by category by subcategory by account within dates
	public Cursor getTotalExpenseByCatagoryBySubCategoryByCurrencyBetweenDates(
			String cat, String subcat, String acctname, String currency,
			String from, String to) {
		// Narrowest expense sum: category, sub-category, account and currency all have to match
		// within the dates.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { "sum(" + KEY_EXPENSEAMOUNT + ")" },
				KEY_EXPENSECATEGORY + " = ? and " + KEY_EXPENSESUBCATEGORY
						+ " = ? and " + KEY_EXPENSEPAYFROM + " = ? and "
						+ KEY_EXPENSECURRENCY + " = ? and " + KEY_EXPENSEDATE
						+ " between ? and ?", new String[] { cat, subcat,
						acctname, currency, from, to }, null, null, null);
	}

	// get total income by category by subcategory by account within dates
	public Cursor getTotalIncomeByCatagoryBySubCategoryByCurrencyBetweenDates(
			String cat, String subcat, String acctname, String currency,
			String from, String to) {
		// Income sum filtered on category, sub-category, account and currency within the dates.
		return myDataBase.query(INCOME_TABLE,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMECATEGORY + " = ? and " + KEY_INCOMESUBCATEGORY
						+ " = ? and " + KEY_INCOMEADDINCOMETO + " = ? and "
						+ KEY_INCOMECURRENCY + " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { cat, subcat,
						acctname, currency, from, to }, null, null, null);
	}

	// get total income by account name between dates
	public Cursor getTotalIncomeByAccountBetweenDates(String account,
			String from, String to) {
		// Sum of all income into an account within the dates, any currency.
		return myDataBase.query(INCOME_TABLE,
				new String[] { "sum(" + KEY_INCOMEAMOUNT + ")" },
				KEY_INCOMEADDINCOMETO + " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { account, from, to }, null,
				null, null);
	}

	// get total expense by account name between dates
	public Cursor getTotalExpenseByAccountBetweenDates(String account,
			String from, String to) {
		// Sum of all expenses from an account within the dates, any currency.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { "sum(" + KEY_EXPENSEAMOUNT + ")" },
				KEY_EXPENSEPAYFROM + " = ? and " + KEY_EXPENSEDATE
						+ " between ? and ?", new String[] { account, from, to }, null,
				null, null);
	}

	// GET ACCOUNT DETAILS By ROW ID
	public Cursor getAccountDetailsById(String rowId) {
		// Every stored field of one account except its id, starting with the balance.
		return myDataBase.query(ACCOUNTS_TABLE, new String[] {
				KEY_ACCOUNTBALANCE, KEY_ACCOUNTNAME,
				KEY_ACCOUNTADDFUTURETRANSACTION, KEY_ACCOUNTICON,
				KEY_ACCOUNTRECEIPT, KEY_ACCOUNTTYPE, KEY_ACCOUNTDATE,
				KEY_ACCOUNTCURRENCY, KEY_ACCOUNTDEFAULTSTATUS,
				KEY_ACCOUNTDEFAULTPAYMENT, KEY_ACCOUNTADDINTOTAL,
				KEY_ACCOUNTADDINBUDGET, KEY_ACCOUNTADDINCOMEINBUDGET,
				KEY_ACCOUNTNOTES }, " " + KEY_ACCOUNTID + " = ?",
				new String[] { rowId }, null, null, null);
	}

	// Fetching summed balance of an account by name and currency
	public Cursor getAccountDetailsByAccountNameByCurrency(String accountname,
			String currency) {
		// Sums accountBalance for accounts with this name and currency. With a single such account
		// the result is just its balance, so "250" reads back as 250.
		return myDataBase.query(ACCOUNTS_TABLE, new String[] { "sum("
				+ KEY_ACCOUNTBALANCE + ")" }, " " + KEY_ACCOUNTNAME + " = ? and "
				+ KEY_ACCOUNTCURRENCY + " = ?", new String[] { accountname,
				currency }, null, null, null);
	}

	// Fetching details of account to check that account is added in budget or
	// not
	public Cursor getAccountAddinBudgetByNameAndCurrency(String acctname,
			String currency) {
		// addinbudget value for the account with that name and currency, to compare with the
		// R.string.yes text.
		return myDataBase.query(ACCOUNTS_TABLE,
				new String[] { KEY_ACCOUNTADDINBUDGET }, " "
						+ KEY_ACCOUNTNAME + " = ? and " + KEY_ACCOUNTCURRENCY
						+ " = ?", new String[] { acctname, currency }, null,
				null, null);
	}

	// Fetching details of account to check that account is added in budget
	// income or not
	public Cursor getAccountAddinBudgetIncomeByNameAndCurrency(String acctname,
			String currency) {
		// addincomeinbudget value for the account with that name and currency.
		return myDataBase.query(ACCOUNTS_TABLE,
				new String[] { KEY_ACCOUNTADDINCOMEINBUDGET }, " "
						+ KEY_ACCOUNTNAME + " = ? and " + KEY_ACCOUNTCURRENCY
						+ " = ?", new String[] { acctname, currency }, null,
				null, null);
	}

	// Getting entry Details from the given table By Id
	public Cursor getEntryDetailsById(String entry, String rowId) {
		// entry is a table name. The expense constants work on Income as well, since the column
		// strings are identical.
		return myDataBase.query(entry, new String[] { KEY_EXPENSEID,
				KEY_EXPENSECATEGORY, KEY_EXPENSESUBCATEGORY, KEY_EXPENSECATIMAGE,
				KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT, KEY_EXPENSECURRENCY,
				KEY_EXPENSEPAYFROM, KEY_EXPENSERECEIPT, KEY_EXPENSEPAYEE,
				KEY_EXPENSESTATUS, KEY_EXPENSEMETHOD, KEY_EXPENSETAGS,
				KEY_EXPENSENOTES, KEY_EXPENSERECID }, " " + KEY_EXPENSEID + " = ?",
				new String[] { rowId }, null, null, null);
	}

	// Getting BILL Details By Id
	public Cursor getBillDetailsById(String rowId) {
		// Every field of one bill including its id, but without accountPaidFrom.
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLID,
				KEY_BILLTYPE, KEY_BILLPAYEE, KEY_BILLAMOUNT, KEY_BILLDUEDATE,
				KEY_BILLSTATUS, KEY_BILLREFROWID, KEY_BILLACCOUNTCURRENCY,
				KEY_BILLCATEGORY, KEY_BILLSUBCATEGORY, KEY_BILLCATIMAGE,
				KEY_BILLNOTES, KEY_BILLRECID }, " " + KEY_BILLID + " = ?",
				new String[] { rowId }, null, null, null);
	}

	// Getting BILL dates By status BETWEEN DATES
	public Cursor getBillsDatesByStatusBetweenDates(String Status,
			String from, String to) {
		// Due dates of bills with a status within the range, one row per bill, so repeated dates
		// appear more than once.
		return myDataBase.query(BILLS_TABLE,
				new String[] { KEY_BILLDUEDATE }, " "
				+ KEY_BILLSTATUS + " = ? and " + KEY_BILLDUEDATE
				+ " between ? and ? ", new String[] { Status, from, to },
				null, null, null);

	}

	// Getting BILL row id by type and refrence id
	public Cursor getBillByTypeandExpid(String type, String expid) {
		// Ids of bills of a type whose expbillrowid equals expid.
		return myDataBase.query(BILLS_TABLE,
				new String[] { KEY_BILLID }, " "
						+ KEY_BILLTYPE + " = ? and " + KEY_BILLREFROWID
						+ " = ?", new String[] { type, expid }, null,
				null, null);

	}

	// Getting account transferDetails By Id
	public Cursor getAccountTransferDetailsById(String rowId) {
		// Every field of one transfer, id included.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] {
				KEY_TRANSFERID, KEY_TRANSFERRECEIPT, KEY_TRANSFERDATE,
				KEY_TRANSFERFROMACCOUNT, KEY_TRANSFERTOACCOUNT,
				KEY_TRANSFERFROMAMOUNT, KEY_TRANSFERTOAMOUNT,
				KEY_TRANSFERFROMCURRENCY, KEY_TRANSFERTOCURRENCY,
				KEY_TRANSFERSTATUS, KEY_TRANSFERMETHOD, KEY_TRANSFERNOTES,
				KEY_TRANSFERRECID }, " " + KEY_TRANSFERID + " = ?",
				new String[] { rowId }, null, null, null);
	}

	/**
	 * Distinct non-empty receipt names. NULL names are also excluded, because NULL != '' is never
	 * true.
	 */
	public Cursor getReceipts() {
		Cursor c = null;
		c = myDataBase.rawQuery("select DISTINCT " + KEY_RECEIPTIMAGENAME
				+ "  from " + RECEIPTS_TABLE + " where " + KEY_RECEIPTIMAGENAME
				+ " !=?", new String[] { "" });
		return c;

	}

	// Getting distinct entries date
	public Cursor getDistinctEntriesDatesByAccount(String type, String acctname,
			String from, String to) {
		// Distinct dates on which the account has entries in table type, newest first. With the
		// date as the only column, DISTINCT gives one row per day.
		Cursor c = null;
		c = myDataBase.rawQuery("select DISTINCT " + KEY_EXPENSEDATE
				+ "  from " + type + " where " + KEY_EXPENSEPAYFROM
				+ " = ? and " + KEY_EXPENSEDATE + " between ? and ?"
				+ " ORDER BY " + KEY_EXPENSEDATE + " DESC", new String[] {
				acctname, from, to });
		return c;

	}

	// Getting distinct entries date
	public Cursor getDistinctEntriesDatesByCurrency(String type,
			String currency, String from, String to) {
		// Distinct entry dates in a currency within the dates, newest first, over all accounts.
		Cursor c = null;
		c = myDataBase.rawQuery("select DISTINCT " + KEY_EXPENSEDATE
				+ "  from " + type + " where " + KEY_EXPENSECURRENCY
				+ " = ? and " + KEY_EXPENSEDATE + " between ? and ?"
				+ " ORDER BY " + KEY_EXPENSEDATE + " DESC", new String[] {
				currency, from, to });
		return c;

	}

	// Getting distinct Categories By ACcount name between dates
	public Cursor getDistinctEntriesCategoriesByAccount(String type,
			String acctname, String from, String to) {
		// Distinct categories with entries from the account within the dates, one row per category
		// name.
		Cursor c = null;
		c = myDataBase.rawQuery("select DISTINCT " + KEY_EXPENSECATEGORY
				+ "  from " + type + " where " + KEY_EXPENSEPAYFROM
				+ " = ? and " + KEY_EXPENSEDATE + " between ? and ?"
				+ " ORDER BY " + KEY_EXPENSEDATE + " DESC", new String[] {
				acctname, from, to });
		return c;

	}

	// Getting distinct sub-categories By ACcount name between given dates and
	// category
	public Cursor getDistinctEntriesSubCategoriesByCategoryByAccount(
			String type, String category, String acctname, String from,
			String to) {
		// Pairs each sub-category with its image, so one sub-category stored with two different
		// images appears twice.
		Cursor c = null;
		c = myDataBase.rawQuery("select DISTINCT  " + KEY_EXPENSESUBCATEGORY
				+ " as " + KEY_EXPENSESUBCATEGORY + ", " + KEY_EXPENSECATIMAGE
				+ " from " + type + " where " + KEY_EXPENSECATEGORY
				+ " = ? and  " + KEY_EXPENSEPAYFROM + " = ? and "
				+ KEY_EXPENSEDATE + " between ? and ?" + " ORDER BY "
				+ KEY_EXPENSEDATE + " DESC", new String[] { category,
				acctname, from, to });
		return c;

	}

	// Getting distinct Categories By currency between dates
	public Cursor getDistinctEntriesCategoriesByCurrency(String type,
			String currency, String from, String to) {
		// Distinct categories with entries in the currency within the dates.
		Cursor c = null;
		c = myDataBase
				.rawQuery("select DISTINCT " + KEY_EXPENSECATEGORY + "  from "
						+ type + " where " + KEY_EXPENSECURRENCY
						+ " = ? and " + KEY_EXPENSEDATE
						+ " between ? and ?" + " ORDER BY " + KEY_EXPENSEDATE
						+ " ASC", new String[] { currency, from, to });
		return c;

	}

	// Getting distinct sub-categories By currency between given dates and
	// category
	public Cursor getDistinctEntriesSubCategoriesByCurrency(String type,
			String category, String currency, String from, String to) {
		// Distinct sub-category and image pairs for a category and currency within the dates.
		Cursor c = null;
		c = myDataBase.rawQuery("select DISTINCT " + KEY_EXPENSESUBCATEGORY
				+ " as " + KEY_EXPENSESUBCATEGORY + ", " + KEY_EXPENSECATIMAGE
				+ " from " + type + " where " + KEY_EXPENSECATEGORY
				+ " = ? and " + KEY_EXPENSECURRENCY + " = ?  and "
				+ KEY_EXPENSEDATE + " between ? and ?" + " ORDER BY "
				+ KEY_EXPENSEDATE + " ASC", new String[] { category, currency,
				from, to });
		return c;

	}

	// Getting entries Details By DATE By ACCOUNT
	public Cursor getEntriesDetailsByDateByAccount(String entry, String date,
			String account) {
		// Entries of an account on one exact date, sorted by sub-category name.
		return myDataBase.query(entry, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT,
				KEY_EXPENSECATIMAGE, KEY_EXPENSESTATUS, KEY_EXPENSEPAYEE,
				KEY_EXPENSENOTES, KEY_EXPENSERECEIPT, KEY_EXPENSERECID },
				KEY_EXPENSEPAYFROM + " = ? and " + KEY_EXPENSEDATE + " = ?",
				new String[] { account, date }, null, null, KEY_EXPENSESUBCATEGORY
						+ " asc");
	}

	// Getting entries Details By date By Currency
	public Cursor getEntriesDetailsByDateByCurrency(String entry, String date,
			String currency) {
		// Entries in a currency on one exact date, sorted by sub-category name.
		return myDataBase.query(entry, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT,
				KEY_EXPENSECATIMAGE, KEY_EXPENSESTATUS, KEY_EXPENSEPAYEE,
				KEY_EXPENSENOTES, KEY_EXPENSERECEIPT, KEY_EXPENSERECID },
				KEY_EXPENSECURRENCY + " = ? and " + KEY_EXPENSEDATE + " = ?",
				new String[] { currency, date }, null, null, KEY_EXPENSESUBCATEGORY
						+ " asc");
	}

	// GET EXPENSES DETAILS BY CATEGORY By SUBCATEGORY By CURRENCY on
	// given dates
	public Cursor getExpenseDetailsByCatBySubCatByCurrencyBetweenDates(
			String category, String subcategory, String currency,
			String fromdate, String todate) {
		// Expenses matching category, sub-category and currency within the dates, newest first.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { KEY_EXPENSEID, KEY_EXPENSESUBCATEGORY,
						KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT, KEY_EXPENSECATIMAGE,
						KEY_EXPENSESTATUS, KEY_EXPENSEPAYEE }, KEY_EXPENSECATEGORY
						+ " = ? and " + KEY_EXPENSESUBCATEGORY + " = ? and " + KEY_EXPENSECURRENCY + " = ? and "
						+ KEY_EXPENSEDATE + " between ? and ?", new String[] {
						category, subcategory, currency, fromdate, todate }, null,
						null, KEY_EXPENSEDATE + " desc");
	}

	// GET EXPENSES DETAILS BY CATEGORY By SUBCATEGORY By ACCOUNT on
	// given dates
	public Cursor getExpenseDetailsByCatBySubCatByAccountBetweenDates(
			String category, String subcategory, String account,
			String fromdate, String todate) {
		// Expenses matching category, sub-category and account within the dates, newest first.
		return myDataBase.query(EXPENSE_TABLE,
				new String[] { KEY_EXPENSEID, KEY_EXPENSESUBCATEGORY,
						KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT, KEY_EXPENSECATIMAGE,
						KEY_EXPENSESTATUS, KEY_EXPENSEPAYEE }, KEY_EXPENSECATEGORY
						+ " = ? and " + KEY_EXPENSESUBCATEGORY + " = ? and " + KEY_EXPENSEPAYFROM + " = ? and "
						+ KEY_EXPENSEDATE + " between ? and ?", new String[] {
						category, subcategory, account, fromdate, todate }, null,
						null, KEY_EXPENSEDATE + " desc");
	}

	// GET INCOME DETAILS BY CATEGORY By SUBCATEGORY By ACCOUNT on
	// given dates
	public Cursor getIncomeDetailsByCatBySubCatByAccountBetweenDates(
			String category, String subcategory, String account,
			String fromdate, String todate) {
		// Reads Income using expense constants for several columns; they name the same columns
		// because the strings are equal.
		return myDataBase.query(INCOME_TABLE,
				new String[] { KEY_EXPENSEID, KEY_EXPENSESUBCATEGORY,
						KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT, KEY_EXPENSECATIMAGE,
						KEY_EXPENSESTATUS, KEY_EXPENSEPAYEE }, KEY_INCOMECATEGORY
						+ " = ? and " + KEY_INCOMESUBCATEGORY + " = ? and " + KEY_INCOMEADDINCOMETO + " = ? and "
						+ KEY_EXPENSEDATE + " between ? and ?", new String[] {
						category, subcategory, account, fromdate, todate }, null,
						null, KEY_INCOMEDATE + " desc");
	}

	// GET INCOME DETAILS BY CATEGORY By SUBCATEGORY By CURRENCY on
	// given dates
	public Cursor getIncomeDetailsByCatBySubCatByCurrencyBetweenDates(
			String category, String subcategory, String currency,
			String fromdate, String todate) {
		// Income rows matching category, sub-category and currency within the dates, newest first.
		return myDataBase.query(INCOME_TABLE,
				new String[] { KEY_INCOMEID, KEY_INCOMESUBCATEGORY,
						KEY_INCOMEDATE, KEY_INCOMEAMOUNT, KEY_INCOMECATIMAGE,
						KEY_INCOMESTATUS, KEY_INCOMEPAYER }, KEY_EXPENSECATEGORY
						+ " = ? and " + KEY_INCOMESUBCATEGORY + " = ? and " + KEY_INCOMECURRENCY + " = ? and "
						+ KEY_INCOMEDATE + " between ? and ?", new String[] {
						category, subcategory, currency, fromdate, todate }, null,
						null, KEY_INCOMEDATE + " desc");
	}

	// Getting entry Details By category by account and between dates
	public Cursor getEntriesDetailsByCategoryByAccount(String entry,
			String cat, String account, String from, String to) {
		// Entries in the named table for a category and account within the dates, newest first.
		return myDataBase.query(entry, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT,
				KEY_EXPENSECATIMAGE, KEY_EXPENSESTATUS, KEY_EXPENSEPAYEE,
				KEY_EXPENSENOTES, KEY_EXPENSERECEIPT, KEY_EXPENSERECID },
				KEY_EXPENSECATEGORY + " = ? and " + KEY_EXPENSEPAYFROM
						+ " = ? and " + KEY_EXPENSEDATE
						+ " between ? and ?", new String[] { cat, account,
						from, to }, null, null, KEY_EXPENSEDATE + " desc");
	}

	// Getting entry Details By category by currency and between dates
	public Cursor getEntriesDetailsByCategoryByCurrency(String entry,
			String cat, String currency, String from, String to) {
		// Entries in the named table for a category and currency within the dates, newest first.
		return myDataBase.query(entry, new String[] { KEY_EXPENSEID,
				KEY_EXPENSESUBCATEGORY, KEY_EXPENSEDATE, KEY_EXPENSEAMOUNT,
				KEY_EXPENSECATIMAGE, KEY_EXPENSESTATUS, KEY_EXPENSEPAYEE,
				KEY_EXPENSENOTES, KEY_EXPENSERECEIPT, KEY_EXPENSERECID },
				KEY_EXPENSECATEGORY + " = ? and " + KEY_EXPENSECURRENCY
						+ " = ? and " + KEY_EXPENSEDATE
						+ " between ? and ?", new String[] { cat, currency,
						from, to }, null, null, KEY_EXPENSEDATE + " desc");
	}

	// Getting entry Details By payee by currency and between dates
	public Cursor getPayeeDetailsByNameByCurrency(String entryType,
			String payeeName, String currency, String from, String to,
			String sortby) {
		// sortby is appended after the date column in ORDER BY, so it is expected to be asc or
		// desc; "desc" gives newest first.
		return myDataBase.query(entryType, new String[] { KEY_INCOMEID,
				KEY_INCOMESUBCATEGORY, KEY_INCOMEDATE, KEY_INCOMEAMOUNT,
				KEY_INCOMECATIMAGE, KEY_INCOMESTATUS, KEY_INCOMEPAYER,
				KEY_INCOMERECID, KEY_INCOMERECEIPT },
				KEY_INCOMEPAYER + " = ? and " + KEY_INCOMECURRENCY
						+ " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { payeeName,
						currency, from, to }, null, null, KEY_INCOMEDATE + " "
						+ sortby);
	}

	// Getting PAYEE DETAILS By ROW ID
	public Cursor getPayeeDetailsById(String rowid) {
		// Every field of one payee, including its type.
		return myDataBase.query(PAYEES_TABLE, new String[] { KEY_PAYEEID,
				KEY_PAYEENAME, KEY_PAYEETYPE, KEY_PAYEEACCOUNTNUMBER,
				KEY_PAYEEPHONENUMBER, KEY_PAYEEWEBSITE, KEY_PAYEENOTES },
				KEY_PAYEEID + " = ?", new String[] { rowid }, null, null, null);
	}

	// Getting BILL dates on given range
	public Cursor getBillsDates(String from, String to) {
		// Due date and status of every bill in the range, earliest first.
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLDUEDATE,
				KEY_BILLSTATUS }, KEY_BILLDUEDATE + " between ? and ?",
				new String[] { from, to }, null, null, KEY_BILLDUEDATE + " asc");
	}

	// Getting total bill amount based on type and given dates
	public Cursor getTotalBillAmountByTypeBetweenDates(String fromDate,
			String toDate, String type) {
		// One-row sum of bill amounts of a type due within the dates.
		return myDataBase.query(BILLS_TABLE, new String[] { "sum("
				+ KEY_BILLAMOUNT + ")" }, KEY_BILLTYPE + " = ? and "
				+ KEY_BILLDUEDATE + " between ? and ?", new String[] {
				type, fromDate, toDate }, null, null, null);
	}

	// Getting bills on given date having status
	public Cursor getBillsbyDate(String Date, String Status) {
		// Bills due on one exact date with a given status; ordering by that date leaves ties in no
		// set order.
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLID,
				KEY_BILLPAYEE, KEY_BILLAMOUNT, KEY_BILLTYPE, KEY_BILLSTATUS,
				KEY_BILLDUEDATE },
				KEY_BILLDUEDATE + " = ? and " + KEY_BILLSTATUS + " =?",
				new String[] { Date, Status }, null, null, KEY_BILLDUEDATE
						+ " ASC");
	}

	// Getting bills due on or before given date having status
	public Cursor getBillsBeforeDate(String Date, String Status) {
		// Bills due on or before a date with a given status, earliest first, returning payee, type
		// and due date.
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLPAYEE,
				KEY_BILLTYPE, KEY_BILLDUEDATE }, KEY_BILLDUEDATE
				+ " <= ? and " + KEY_BILLSTATUS + " =?", new String[] { Date,
				Status }, null, null, KEY_BILLDUEDATE + " ASC");
	}

	// Fetching Bill details for summary table
	public Cursor getsBillsByType(String type, String fromDate, String toDate) {
		// Bills of a type due within the dates, earliest first.
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLID,
				KEY_BILLTYPE, KEY_BILLAMOUNT, KEY_BILLPAYEE,
				KEY_BILLSUBCATEGORY, KEY_BILLDUEDATE, KEY_BILLSTATUS },
				KEY_BILLTYPE + "=? and "
						+ KEY_BILLDUEDATE + " between ? and ?", new String[] {
						type, fromDate, toDate }, null, null, KEY_BILLDUEDATE
						+ " asc");
	}

	// Fetching Main category color
	public Cursor getMainCategoryColor(String catname) {
		// catImage of the category with that name; duplicate names give one row each.
		return myDataBase.query(CATEGORIES_TABLE,
				new String[] { KEY_CATIMAGE }, KEY_CATNAME
						+ "=?", new String[] { catname }, null, null, null);

	}

	// Fetching Sub category color
	public Cursor getSubCategoryColor(String catname, String subcat) {
		// Sub-category image looked up by parent and sub-category name.
		return myDataBase.query(SUBCATEGORIES_TABLE,
				new String[] { KEY_SUBCATIMAGE }, KEY_CAT + "=? and "+KEY_SUBCATNAME
						+ "=?", new String[] { catname, subcat }, null, null,
						null);

	}

	// Fetching Sub category color by sub category name only
	public Cursor getSubCategoryColorForSearch(String subcat) {
		// Looks up by sub-category name only, so when several categories share that name the
		// cursor has one row per match.
		return myDataBase.query(SUBCATEGORIES_TABLE,
				new String[] { KEY_SUBCATIMAGE }, KEY_SUBCATNAME+"=?", new String[] {subcat}, null, null,
				null);

	}

	// Fetching UnPaid _bills before current date
	public Cursor getUnPaidBillsBeforeDate(String date) {
		// Bills due on or before date whose status equals the localized R.string.unpaid text,
		// earliest first.
		String unpaid = myContext.getResources().getString(R.string.unpaid);
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLID,
				KEY_BILLTYPE, KEY_BILLAMOUNT, KEY_BILLPAYEE,
				KEY_BILLSUBCATEGORY, KEY_BILLDUEDATE, KEY_BILLSTATUS },
				KEY_BILLDUEDATE + " <= ? and " + KEY_BILLSTATUS + "= ?", new String[] {
						date, unpaid }, null, null, KEY_BILLDUEDATE + " ASC");
	}

	// Fetching Bill details for summary table
	public Cursor getsTotalBillsByType(String type, String fromDate,
			String toDate) {
		// One-row sum of bill amounts of a type within the dates.
		return myDataBase.query(BILLS_TABLE,
				new String[] { "sum(" + KEY_BILLAMOUNT + ")" },
				KEY_BILLTYPE + "=? and " + KEY_BILLDUEDATE
				+ " between ? and ?", new String[] { type, fromDate,
				toDate }, null, null, KEY_BILLDUEDATE + " ASC");
	}

	// Fetching entry status from bill
	public Cursor getexpstatus() {
		// Every distinct status text present in bills.
		String query = "SELECT DISTINCT " + KEY_BILLSTATUS + "  FROM " + BILLS_TABLE;
		Cursor c = myDataBase.rawQuery(query, null);
		return c;

	}

	// Fetching entry type from bill
	public Cursor getexptype() {
		// Every distinct bill type text present in bills.
		String query = "SELECT DISTINCT " + KEY_BILLTYPE + "  FROM " + BILLS_TABLE;
		Cursor c = myDataBase.rawQuery(query, null);
		return c;

	}

	// Getting entry Details By payee by account and between dates
	public Cursor getPayeeDetailsByNameByAccount(String entryType,
			String payeeName, String acctName, String from, String to,
			String sortby) {
		// Entries for a payee paid from or into one account within the dates, ordered by date in
		// the sortby direction.
		return myDataBase.query(entryType, new String[] { KEY_INCOMEID,
				KEY_INCOMESUBCATEGORY, KEY_INCOMEDATE, KEY_INCOMEAMOUNT,
				KEY_INCOMECATIMAGE, KEY_INCOMESTATUS, KEY_INCOMEPAYER,
				KEY_INCOMERECID, KEY_INCOMERECEIPT },
				KEY_INCOMEPAYER + " = ? and " + KEY_INCOMEADDINCOMETO
						+ " = ? and " + KEY_INCOMEDATE
						+ " between ? and ?", new String[] { payeeName,
						acctName, from, to }, null, null, KEY_INCOMEDATE + " "
						+ sortby);
	}

	// Fetching recurrents by type
	public Cursor getRecurrentsByType(String Type) {
		// Recurrent definitions of one type, with their schedule, amounts and links.
		return myDataBase.query(RECURRENTS_TABLE, new String[] { KEY_RECURRENTID,
				KEY_RECURRENTSUBCAT, KEY_RECURRENTCAT, KEY_RECURRENTSTARTDATE,
				KEY_RECURRENTENDDATE, KEY_RECURRENTCYCLE, KEY_RECURRENTAMOUNT,
				KEY_RECURRENTLASTDUE, KEY_RECURRENTNEXTDUE,
				KEY_RECURRENTPAYEE, KEY_RECURRENTACCOUNT,
				KEY_RECURRENTCATIMAGE, KEY_RECURRENTCURRENCY,
				KEY_RECURRENTTAGS, KEY_RECURRENTTOCURRENCY },
				KEY_RECURRENTTYPE + " = ?", new String[] { Type }, null, null,
				null);
	}

	// GET Recurrents Details By ROW ID
	public Cursor getRecurrentDetailsById(String rowid) {
		// Every stored field of one recurrent definition except its id.
		return myDataBase.query(RECURRENTS_TABLE, new String[] { KEY_RECURRENTCAT,
				KEY_RECURRENTSUBCAT, KEY_RECURRENTCYCLE, KEY_RECURRENTSTARTDATE,
				KEY_RECURRENTENDDATE, KEY_RECURRENTAMOUNT,
				KEY_RECURRENTTOACCOUNTAMOUNT, KEY_RECURRENTPAYEE,
				KEY_RECURRENTACCOUNT, KEY_RECURRENTNOTES,
				KEY_RECURRENTCATIMAGE, KEY_RECURRENTTYPE,
				KEY_RECURRENTCURRENCY, KEY_RECURRENTPAYMENTSTATUS,
				KEY_RECURRENTPAYMENTMETHOD, KEY_RECURRENTTAGS,
				KEY_RECURRENTENDING, KEY_RECURRENTFUTUREENTRIES,
				KEY_RECURRENTNEXTDUE, KEY_RECURRENTLASTDUE,
				KEY_RECURRENTTOCURRENCY }, KEY_RECURRENTID + " = ?",
				new String[] { rowid }, null, null, null);
	}

	// GET recurrent ids which are not completed
	public Cursor getUnCompletedRecurrents() {
		// Resource text for a finished series; rows whose nextdue is NULL also fail the != test
		// and are left out.
		String completed = myContext.getResources()
				.getString(R.string.completed);
		return myDataBase.query(RECURRENTS_TABLE, new String[] { KEY_RECURRENTID },
				KEY_RECURRENTNEXTDUE + " != ?", new String[] { completed }, null,
				null, null);
	}

	// GET FUTURE INCOME ENTRIES
	public Cursor getFutureRecurrentIncomes(String recid, String date) {
		// Income ids carrying a recid dated on or after date, so the entry on date itself is
		// included.
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID },
				KEY_INCOMERECID + " = ? and " + KEY_INCOMEDATE
						+ " >= ?", new String[] { recid, date }, null, null,
				null);
	}

	// GET FUTURE expense ENTRIES
	public Cursor getFutureRecurrentExpense(String recid, String date) {
		// Expense ids carrying a recid dated on or after date.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID },
				KEY_EXPENSERECID + " = ? and " + KEY_EXPENSEDATE
						+ " >= ?", new String[] { recid, date }, null, null,
				null);
	}

	// GET FUTURE Transfers
	public Cursor getFutureRecurrentTransfers(String recid, String date) {
		// Transfer ids carrying a recid dated on or after date.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] { KEY_TRANSFERID },
				KEY_TRANSFERRECID + " = ? and " + KEY_TRANSFERDATE
						+ " >= ?", new String[] { recid, date }, null, null,
				null);
	}

	// GET unpaid future recurrent bills
	public Cursor getFutureUnPaidRecurrentBills(String recid, String date) {
		// Ids of bills carrying a recid due on or after date whose status is the R.string.unpaid
		// text.
		String unpaid = myContext.getResources().getString(R.string.unpaid);
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLID },
				KEY_BILLRECID + " = ? and " + KEY_BILLDUEDATE
						+ " >= ? and " + KEY_BILLSTATUS + " = ?",
				new String[] { recid, date, unpaid }, null, null, null);
	}

	// Getting first 20 unpaid bills ordered by due date
	public Cursor getBillsBeforeCurrentDate() {
		// Filters on status only, with no date condition. The limit is carried in the ORDER BY
		// text, giving at most 20 unpaid bills, earliest due first.
		String unpaid = myContext.getResources().getString(R.string.unpaid);
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLID,
				KEY_BILLPAYEE, KEY_BILLAMOUNT, KEY_BILLDUEDATE, KEY_BILLTYPE
		}, KEY_BILLSTATUS + " =?", new String[] { unpaid }, null, null,
		KEY_BILLDUEDATE + " ASC limit 20");

	}

	//Search entries by sub category (comma separated terms)
	//for income
	public Cursor searchIncomeBySubCategory(String subcat) {
		// Cursor columns are id, matched column, amount, date, currency and subCategory. The
		// sub-category search lists subCategory twice, so its cursor has the same shape as the tag
		// search.
		String select = "SELECT "+KEY_INCOMEID+", " + KEY_INCOMESUBCATEGORY+", "
				+KEY_INCOMEAMOUNT+", " + KEY_INCOMEDATE+","+KEY_INCOMECURRENCY+","+KEY_INCOMESUBCATEGORY + " FROM " + INCOME_TABLE;
		return searchByLikeTerms(select, KEY_INCOMESUBCATEGORY, KEY_INCOMESUBCATEGORY, subcat);
	}

	//for expense
	public Cursor searchExpenseBySubCategory(String subcat) {
		// Expense version; the match column and the sixth column are both subCategory.
		String select = "SELECT "+KEY_EXPENSEID+", " + KEY_EXPENSESUBCATEGORY+", "
				+KEY_EXPENSEAMOUNT+", " + KEY_EXPENSEDATE+","+KEY_EXPENSECURRENCY+","+KEY_EXPENSESUBCATEGORY + " FROM " + EXPENSE_TABLE;
		return searchByLikeTerms(select, KEY_EXPENSESUBCATEGORY, KEY_EXPENSESUBCATEGORY, subcat);
	}

	//for bill
	public Cursor searchBillBySubCategory(String subcat) {
		// Bill rows have a different shape: id, subCategory, billAmount, billDueOn, billType and
		// payee.
		String select  = "SELECT "+KEY_BILLID+", " + KEY_BILLSUBCATEGORY+", "
				+KEY_BILLAMOUNT+", " + KEY_BILLDUEDATE+","+KEY_BILLTYPE+","+KEY_BILLPAYEE + " FROM " + BILLS_TABLE;
		return searchByLikeTerms(select, KEY_BILLSUBCATEGORY, KEY_BILLSUBCATEGORY, subcat);
	}

	//Search id by Tag in income
	//for income
	public Cursor searchIncomeByTag(String tag) {
		// The first term is matched against tags, and any later terms against subCategory.
		String select = "SELECT " +KEY_INCOMEID+", " + KEY_INCOMETAGS+", "
				+KEY_INCOMEAMOUNT+", " + KEY_INCOMEDATE+","+KEY_INCOMECURRENCY+","+KEY_INCOMESUBCATEGORY + " FROM " + INCOME_TABLE;
		return searchByLikeTerms(select, KEY_INCOMETAGS, KEY_INCOMESUBCATEGORY, tag);
	}

	//Search id by Tag in expense
	//for expense
	public Cursor searchExpenseByTag(String tag) {
		// Expense version: the first term is tested against tags, later terms against subCategory.
		String select = "SELECT " +KEY_EXPENSEID+", "+ KEY_EXPENSETAGS+", "
				+KEY_EXPENSEAMOUNT+", " + KEY_EXPENSEDATE+","+KEY_EXPENSECURRENCY+","+KEY_EXPENSESUBCATEGORY + " FROM " + EXPENSE_TABLE;
		return searchByLikeTerms(select, KEY_EXPENSETAGS, KEY_EXPENSESUBCATEGORY, tag);
	}

	// Runs the select with "firstColumn LIKE ? OR otherColumn LIKE ? ..." where
	// each comma separated term is bound as a "%term%" argument
	private Cursor searchByLikeTerms(String select, String firstColumn,
			String otherColumn, String terms) {
		// A limit of -1 keeps empty pieces, so "food," gives two terms. The trailing empty one
		// binds "%%", which matches any non-NULL value.
		String[] parts = terms.split(",", -1);
		// Only the first term is tested against firstColumn; each later term is ORed against
		// otherColumn. For searchExpenseByTag("a,b") the filter is tags LIKE '%a%' OR subCategory
		// LIKE '%b%'.
		StringBuilder where = new StringBuilder(firstColumn + " LIKE ?");
		String[] args = new String[parts.length];
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				where.append(" OR ").append(otherColumn).append(" LIKE ?");
			// Terms are neither trimmed nor escaped, so " rent" keeps its space, and % or _ inside
			// a term act as wildcards. SQLite's LIKE ignores ASCII case by default.
			args[i] = "%" + parts[i] + "%";
		}
		// The column list and table come from constants; only the term values are bound as
		// arguments.
		return myDataBase.rawQuery(select + " WHERE " + where, args);
	}


	// Getting Expired Date
	public Cursor getExpiredDate() {
		// Settings row 7 holds the expired date; updateExpiredDate writes it.
		String rowId = "7";
		return myDataBase.query(SAVEDCURRENCY_TABLE,
				new String[] { KEY_SAVEDCURRENCYCODE }, KEY_SAVEDCURRENCYROWID
						+ " = ?", new String[] { rowId }, null, null, null);
	}

	// UPDATE Expired Date
	public void updateExpiredDate(String date) {
		// Writes settings row 7; nothing changes if that row is absent.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_SAVEDCURRENCYCODE, date);
		long l = myDataBase.update(SAVEDCURRENCY_TABLE, contentValues,
				KEY_SAVEDCURRENCYROWID + " = ?", new String[] { "7" });
	}

	// Checking duplicate record in bill refrence id
	public Cursor checkIncomeidInBillsRef(String billtype, String entryid) {
		// Binds entryid first to expbillrowid and billtype second, the reverse of the parameter
		// order.
		return myDataBase.query(BILLS_TABLE, new String[] { KEY_BILLID },
				KEY_BILLREFROWID + " = ? and " + KEY_BILLTYPE + " = ?",
				new String[] { entryid, billtype }, null, null, null);
	}

	// Fetching distinct categories name
	public Cursor getCategoriesNames() {
		// One row per distinct category name.
		Cursor c = myDataBase.rawQuery("select DISTINCT " + KEY_CATNAME
				+ "  from " + CATEGORIES_TABLE, null);
		return c;
	}

	// Getting all Main Categories By Name
	public Cursor getCategoriesByName(String name) {
		// Categories with exactly that name; more than one row appears if names repeat.
		Cursor categories = myDataBase.query(CATEGORIES_TABLE, new String[] {
				KEY_CATID, KEY_CATNAME, KEY_CATIMAGE }, KEY_CATNAME + "=?",
				new String[] { name }, null, null, null);
		return categories;
	}

	// Getting all Sub Categories names for a main category
	public Cursor getSubCategoriesNames(String MainCat) {
		// Distinct sub-category names under MainCat.
		Cursor c = myDataBase.rawQuery("select DISTINCT " + KEY_SUBCATNAME
				+ "  from " + SUBCATEGORIES_TABLE + " where " + KEY_CAT
				+ "=?", new String[] { MainCat });
		return c;
	}

	// Getting all Sub Categories for a main category name
	public Cursor getSubCategoriesByName(String MainCat, String subcat) {
		// Full sub-category rows matching parent and name.
		Cursor categories = myDataBase.query(SUBCATEGORIES_TABLE, new String[] {
				KEY_SUBCATID, KEY_SUBCATNAME, KEY_SUBCATIMAGE, KEY_CAT }, KEY_CAT
				+ "=? and "+KEY_SUBCATNAME+"=?", new String[] { MainCat, subcat }, null, null, null);
		return categories;
	}

	// Getting Sub category image by category and sub category names
	public Cursor getSubCatImageByCatAndSubCat(String category, String subcat) {
		// Image of the sub-category with that parent and name.
		Cursor categories = myDataBase.query(SUBCATEGORIES_TABLE,
				new String[] { KEY_SUBCATIMAGE}, KEY_CAT
				+ "=? and "+KEY_SUBCATNAME+"=?", new String[] { category, subcat }, null, null, null);
		return categories;
	}

	// Checking record for CSV : income entries
	//check an entry by category, subcategory, date, amount, currency , account
	public Cursor checkIncomeEntryForCSV(String cat, String subcat, String date,
			String amount, String currency,String account) {
		// Import duplicate check: an existing row must equal all six values under =, so a
		// differing amount text or account name counts as a new entry.
		Cursor inc = myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID },
				KEY_INCOMECATEGORY + "=? and " + KEY_INCOMESUBCATEGORY + "=? and "
						+ KEY_INCOMEDATE + "=? and " + KEY_INCOMEAMOUNT
						+ "=? and "+KEY_INCOMECURRENCY+"= ?  and "+KEY_INCOMEADDINCOMETO+" = ? ",
						new String[] { cat, subcat, date, amount, currency,account }, null, null,
						null);
		return inc;
	}

	// Checking record for CSV : Expense entries
	//check an entry by category, subcategory, date, amount, currency , account
	public Cursor checkExpenseEntryForCSV(String cat, String subcat,
			String date, String amount, String currency,String account) {
		// Expense counterpart: matching category, sub-category, date, amount, currency and account
		// means the row already exists.
		Cursor inc = myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID },
				KEY_EXPENSECATEGORY + "=? and " + KEY_EXPENSESUBCATEGORY	+ "=? and "
						+ KEY_EXPENSEDATE + "=? and " + KEY_EXPENSEAMOUNT
						+ "=? and "+KEY_EXPENSECURRENCY+"= ?  and "+KEY_EXPENSEPAYFROM+" = ? ",
						new String[] { cat, subcat, date, amount, currency,account }, null, null,
						null);
		return inc;
	}

	//Get Account id by name, type, balance and currency
	public Cursor getAccountIdByNameByType(String acctname,String type,String bal,String curr) {
		// Account id by name, type, balance text and currency. All four must match, so a changed
		// balance gives no row.
		return myDataBase.query(ACCOUNTS_TABLE, new String[] { KEY_ACCOUNTID },
				" "+KEY_ACCOUNTNAME + " = ? and "+KEY_ACCOUNTTYPE+" = ? and " + KEY_ACCOUNTBALANCE
				+ " = ? and "+ KEY_ACCOUNTCURRENCY +" = ?", new String[] { acctname,type, bal, curr }, null, null, null);
	}

	//get account transfer id by date , from account, to account, amount
	public Cursor getTransferIdByDateAndAmountAndAccounts(String date,String fromact,String toact,String amount) {
		// Transfer id by date, both accounts and FromAmount; ToAmount and the currencies are not
		// compared.
		return myDataBase.query(ACCOUNTSTRANSFER_TABLE, new String[] { KEY_TRANSFERID },
				KEY_TRANSFERDATE + "= ? and " + KEY_TRANSFERFROMACCOUNT	+ " = ? and "
						+ KEY_TRANSFERTOACCOUNT + " = ? and " + KEY_TRANSFERFROMAMOUNT
						+ " = ?",
						new String[] { date,fromact,toact,amount }, null, null, null);
	}


	//get income by category, sub category, date, amount, currency, account
	public Cursor getIncomeIdByCatAndDateAndAmountAndAccount(String cat,String subcat,String date,String amount,String curr,String account) {
		// Income id matching category, sub-category, date, amount, currency and account.
		return myDataBase.query(INCOME_TABLE, new String[] { KEY_INCOMEID },
				" "+KEY_INCOMECATEGORY + "= ? and "+KEY_INCOMESUBCATEGORY+" = ? and " + KEY_INCOMEDATE
				+ " = ? and "+ KEY_INCOMEAMOUNT+" = ? and " + KEY_INCOMECURRENCY + " = ? and "+KEY_INCOMEADDINCOMETO+" = ?", new String[] {cat, subcat,date, amount,curr,account}, null, null, null);
	}


	//get expense by category, subcategory, date, amount, currency , account
	public Cursor getExpenseIdByPayeeAndCatAndDateAndAmountAndAccount(String cat,String subcat,String date,String amount,String currency,String account) {
		// Expense id matching category, sub-category, date, amount, currency and account; the
		// payee is not compared.
		return myDataBase.query(EXPENSE_TABLE, new String[] { KEY_EXPENSEID },
				KEY_EXPENSECATEGORY + "= ? and "+KEY_EXPENSESUBCATEGORY+" = ? and " + KEY_EXPENSEDATE
				+ " = ? and "+ KEY_EXPENSEAMOUNT+" = ? and " + KEY_EXPENSECURRENCY
				+ " =? and "+KEY_EXPENSEPAYFROM+" = ?", new String[] {cat, subcat,date, amount,currency,account}, null, null, null);
	}

	//get sub-category id by category and sub-category names
	public Cursor getSubCategoryIdByName(String cat,String subcat) {
		// Sub-category id by parent and name; empty when either differs.
		return myDataBase.query(SUBCATEGORIES_TABLE, new String[] { KEY_SUBCATID },
				KEY_CAT + "= ? and "+KEY_SUBCATNAME+" = ?", new String[] {cat, subcat}, null, null, null);
	}

	//get category id by category name
	public Cursor getCategoryIdByName(String cat) {
		// Category id by name; duplicate names give several rows.
		return myDataBase.query(CATEGORIES_TABLE, new String[] { KEY_CATID },
				KEY_CATNAME + "= ?", new String[] {cat}, null, null, null);
	}

	//get payee id by payee name and type
	public Cursor getPayeeIdByName(String payee, String type) {
		// Payee id by name and type, so the same name under a different type is not matched.
		return myDataBase.query(PAYEES_TABLE, new String[] { KEY_PAYEEID },
				KEY_PAYEENAME + "= ? and "+KEY_PAYEETYPE+" = ?", new String[] {payee,type}, null, null, null);
	}
}
