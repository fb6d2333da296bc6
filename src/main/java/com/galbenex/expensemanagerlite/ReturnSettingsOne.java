/*
 * Seeds and reads first-run data in the app database. A preference flag records whether setup has
 * been checked. Each other method opens its own DBAdapt, calls createDataBase then openDataBase,
 * inserts or queries, and closes it before returning. Categories must be added before
 * subcategories, because addSubCategoryInDatabase links each subcategory to a category by name
 * from the same maincategories_array. The check methods let a caller decide whether seeding is
 * still needed.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.io.IOException;

public class ReturnSettingsOne {
	
	/**
	 * Stores false under "databasecheck". commit writes synchronously, so a getDatabaseCheck call
	 * right after this sees the new value.
	 */
	protected void setDatabaseCheckToFalse(Context cxt)
	{
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cxt);
        settings.edit().putBoolean("databasecheck", false).commit();     
	}
	
	/**
	 * Returns true until setDatabaseCheckToFalse has run, since true is the default when the key
	 * is absent, as on a fresh install.
	 */
	public boolean getDatabaseCheck(Context cxt)
	{
		boolean lock;
		SharedPreferences checkSettings = PreferenceManager.getDefaultSharedPreferences(cxt);
		lock = checkSettings.getBoolean("databasecheck", true);
		return lock;
	}
	
	public boolean checkCategoriesinDatabase(Context cxt)
	   {
	    	DBAdapt db = new DBAdapt(cxt);
	    	
	    	// An IOException from createDataBase is only printed; the method still goes on to open
	    	// the database, and the other methods here do the same.
	    	try {    		
	    		// Create The DataBase   
	    		db.createDataBase();    		
	    		}   
	    	catch (IOException e) 
	    		{    		
	    		e.printStackTrace();    		
	    		}   
	    	
	    	// Open The Database  
	    	db.openDataBase();  
	    	
	        boolean check = false;
	        
	        // Check whether any categories exist
	        Cursor cats = db.getCategories();
	        // Any category row at all counts as present. The cursor is closed before the database
	        // so nothing is left open.
	        if (cats.getCount() > 0)
	        {
	        	check = true;
	        }
	        cats.close();
	        
	        db.close();	        
	        
	        // return boolean
	        return check;
	   }
	
	public void addCategoryInDatabase(Context cxt)
	{
		DBAdapt db = new DBAdapt(cxt);
    	
    	try {    		
    		// Create The DataBase   
    		db.createDataBase();    		
    		}   
    	catch (IOException e) 
    		{    		
    		e.printStackTrace();    		
    		}   
    	
    	// Open The Database  
    	db.openDataBase();
    	
    	// Add items
    	String catarray[] = cxt.getResources().getStringArray(R.array.maincategories_array);
    	// Colors pair with categories by position, so maincategories_array may hold at most eight
    	// entries; a longer array makes catcolarray[i] throw ArrayIndexOutOfBoundsException.
    	String catcolarray[] = {"cate9","cate13","cate8","cate24","cate28","cate10","cate61","cate17"};
    	
    	for (int i=0; i < catarray.length; i++)
    	{
    		db.addCategory(catarray[i], catcolarray[i]);
    	}
    	
    	db.close();
	}
	
	public void addSubCategoryInDatabase(Context cxt)
	{
		DBAdapt db = new DBAdapt(cxt);
    	
    	try {    		
    		// Create The DataBase   
    		db.createDataBase();    		
    		}   
    	catch (IOException e) 
    		{    		
    		e.printStackTrace();    		
    		}   
    	
    	// Open The Database  
    	db.openDataBase();
    	
    	// Add items
    	String catarray[] = cxt.getResources().getStringArray(R.array.maincategories_array);
    	String subcatarray[] = cxt.getResources().getStringArray(R.array.subcategories_array);
    	// Colors pair with subcategories by index; the loop below reads only indexes 0 through 28.
    	String subcatcolarray[] = {"cate10", "cate34", "cate9", "cate18", "cate31", "cate39", "cate37", "cate12", "cate13", "cate22", "cate22", "cate49", "cate20", "cate8", "cate32", "cate24", "cate11", "cate55", "cate29", "cate28", "cate28", "cate44", "cate7", "cate10", "cate46", "cate10", "cate9", "cate14", "cate61", "#cate23"};
    	
    	// j is the index in catarray of the parent category for the current subcategory.
    	int j=0;
    	
    	// Add categories with subcategories
    	for (int i=0; i < 29; i++)
    	{
    		// Advancing j before the insert starts a new parent at these indexes. Subcategories
    		// 0–4 go under category 0, 5–12 under 1, 13–14 under 2, 15–18 under 3, 19–21 under 4,
    		// 22–24 under 5 and 25–28 under 6. So maincategories_array needs at least seven
    		// entries and subcategories_array at least 29.
    		if (i == 5 || i == 13 || i == 15 || i == 19 || i == 22 || i == 25) j++;    			
    		
    		// These four subcategories also get a budget row with the currency_code currency, the
    		// monthly period, the off setting and amount "0". For example, i=13 gives j=2, so
    		// subcategory 13 is budgeted under catarray[2].
    		if (i == 13 || i == 16 || i == 22 || i == 28)
    		{
    			// Add to budget
        		db.addSubCategoryInBudget(catarray[j], subcatarray[i], subcatcolarray[i], cxt.getResources().getString(R.string.currency_code), cxt.getResources().getString(R.string.monthly), cxt.getResources().getString(R.string.off), "0");
    		}
    		
    		db.addSubCategory(catarray[j], subcatarray[i], subcatcolarray[i]);	        	
    	}
    	
    	db.close();
	}
	
	public boolean checkCurrencyinDatabase(Context cxt)
	   {
		 boolean check = false;
		 ReturnSettings rs = new ReturnSettings();
	     
		 // "NILL" is the same marker addCurrencyInDatabase stores, so this reports true once the
		 // home currency from ReturnSettings is anything else.
		 if (!rs.getHomeCurrency(cxt).equals("NILL")) check = true;
		 
	     // return boolean
	     return check;
	   }

	public void addCurrencyInDatabase(Context cxt)
	{
		DBAdapt db = new DBAdapt(cxt);
    	
    	try {    		
    		// Create The DataBase   
    		db.createDataBase();    		
    		}   
    	catch (IOException e) 
    		{    		
    		e.printStackTrace();    		
    		}   
    	
    	// Open The Database  
    	db.openDataBase();
    	
    	String currencyname = cxt.getResources().getString(R.string.currency_code);
    	// Saves the currency_code resource with the "NILL" marker; "63" is passed through as it
    	// is.
    	db.addSavedCurrency("NILL", currencyname, "63");
    	
    	db.close();
	}

	public void addPaymentMethodInDb(Context cxt)
	{
		DBAdapt db = new DBAdapt(cxt);
    	
    	try {    		
    		// Create The DataBase   
    		db.createDataBase();    		
    		}   
    	catch (IOException e) 
    		{    		
    		e.printStackTrace();    		
    		}  
    	
    	// Open The Database  
    	db.openDataBase();
    	
    	// Labels come from string resources, so they are stored in whatever language is active
    	// when this runs.
    	db.addPaymentMethod(cxt.getResources().getString(R.string.cash));
    	db.addPaymentMethod(cxt.getResources().getString(R.string.electronic_transfer));
    	db.addPaymentMethod(cxt.getResources().getString(R.string.debit));
    	db.addPaymentMethod(cxt.getResources().getString(R.string.check));
    	db.addPaymentMethod(cxt.getResources().getString(R.string.credit_card));
    	
    	db.close();
	}
	
	public void addPaymentStatusInDb(Context cxt)
	{
		DBAdapt db = new DBAdapt(cxt);
    	
    	try {    		
    		// Create The DataBase   
    		db.createDataBase();    		
    		}   
    	catch (IOException e) 
    		{    		
    		e.printStackTrace();    		
    		}  
    	
    	// Open The Database  
    	db.openDataBase();
    	
    	db.addTransactionStatus(cxt.getResources().getString(R.string.status_void));
    	db.addTransactionStatus(cxt.getResources().getString(R.string.status_uncleared));
    	db.addTransactionStatus(cxt.getResources().getString(R.string.status_cleared));
    	db.addTransactionStatus(cxt.getResources().getString(R.string.status_recoincled));
    	
    	db.close();
	}

	public void addTagsInDbIfEnglish(Context cxt)
	{
		String s =  cxt.getResources().getString(R.string.paid);
		
		// Tags are seeded only when the paid resource resolves to exactly "Paid", that is, when
		// the English strings are in use; otherwise the database is never opened.
		if (s.equals("Paid"))
		{
			DBAdapt db = new DBAdapt(cxt);
	    	
	    	try {    		
	    		// Create The DataBase   
	    		db.createDataBase();    		
	    		}   
	    	catch (IOException e) 
	    		{    		
	    		e.printStackTrace();    		
	    		}   
	    	
	    	// Open The Database  
	    	db.openDataBase();	    	

	    	db.addTag("Business");
	    	db.addTag("Client");
	    	db.addTag("Vacation");
	    	db.addTag("Project");
	    	
	    	db.close();
		}

	}

	public String getPassword(Context cxt)
	{
		DBAdapt db = new DBAdapt(cxt);
    	
    	try {    		
    		// Create The DataBase   
    		db.createDataBase();    		
    		}   
    	catch (IOException e) 
    		{    		
    		e.printStackTrace();    		
    		}  
    	
    	// Open The Database  
    	db.openDataBase();
    	
        Cursor c = db.getPassword();
        // Only column 0 of the first row is read, so the password query must return at least one
        // row.
        c.moveToFirst();

        String psswd = c.getString(0).toString();
  
        if(null != c){
			c.close();
		}		    	
    	db.close();  
    	
    	return psswd;
	}

}
