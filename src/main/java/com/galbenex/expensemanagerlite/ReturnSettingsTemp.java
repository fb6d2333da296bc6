/*
 * Reads whole tables from the temporary database and flattens each row into one ';'-joined string.
 * Every public method follows the same sequence: create a DBAdaptTemp, call createDataBase, open
 * it, run one query, walk the cursor from first to last row, close the cursor and then the
 * database, and return the strings as an array in cursor order. No state is kept between calls, so
 * each call opens and closes its own connection. The number of columns joined differs per table:
 * fourteen for accounts, incomes and expenses, twelve for transfers, six for payees, three for
 * subcategories and two for categories.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReturnSettingsTemp {
	
	// Get all accounts from the temporary database
	public String[] getAllAccounts(Context cxt)
	{
		// A fresh adapter per call; it is closed before the method returns.
		DBAdaptTemp dblocal = new DBAdaptTemp (cxt);
			
		// A failing createDataBase is only printed, and the method carries on to openDataBase
		// regardless.
		try {    		
			// Create The DataBase   
			dblocal.createDataBase();    		
			}   
		catch (IOException e) 
			{    		
			e.printStackTrace();    		
			}   
		
		// Open The Database  
		dblocal.openDataBase();	
		
		List<String> account_list = new ArrayList<String>();
	    Cursor c_account = dblocal.getAccounts();
	    // With no rows both guards fail, and the method returns an empty array rather than null.
	    if (c_account.getCount() > 0) {
            if (c_account.moveToFirst()) {
                do {
                	String incdddetail = "";	
                	
                	// Columns 0 through 13 are joined in order with ';' and no trailing separator,
                	// so a row splits back into 14 fields. A value that itself contains ';' would
                	// give extra fields when split.
                	incdddetail = c_account.getString(0).toString() + ";" + c_account.getString(1).toString() + ";" + c_account.getString(2).toString() + ";" + c_account.getString(3).toString() + ";" + c_account.getString(4).toString() + ";" + c_account.getString(5).toString() + ";" + c_account.getString(6).toString() + ";" + c_account.getString(7).toString() + ";" + c_account.getString(8).toString() + ";" + c_account.getString(9).toString() + ";" + c_account.getString(10).toString() + ";" + c_account.getString(11).toString() + ";" + c_account.getString(12).toString() + ";" + c_account.getString(13).toString();
               		
                	account_list.add(incdddetail);
                } while (c_account.moveToNext());
            }			
	    }		    	
		
	    // toArray fills the supplied array, sized exactly to the list, keeping cursor order.
	    String accountarray[]=account_list.toArray(new String[account_list.size()]);
	    
	    if(null != c_account)
			{
	    	c_account.close();
			}		    	
		// The database is closed after the cursor, since that cursor reads from this connection.
		dblocal.close();
		
		return accountarray;
	}

	// Get all incomes from the temporary database
	public String[] getAllIncomes(Context cxt)
	{
		DBAdaptTemp dblocal = new DBAdaptTemp (cxt);
			
		try {    		
			// Create The DataBase   
			dblocal.createDataBase();    		
			}   
		catch (IOException e) 
			{    		
			e.printStackTrace();    		
			}   
		
		// Open The Database  
		dblocal.openDataBase();	
		
		List<String> incomes_list = new ArrayList<String>();
	    Cursor cursor_incomes = dblocal.getAllIncomeDetails();
	    if (cursor_incomes.getCount() > 0) {
	            if (cursor_incomes.moveToFirst()) {
	                do {
	                	String incdddetail = "";	
	                	
	                	// Same fourteen-field layout as getAllAccounts, in the column order
	                	// getAllIncomeDetails returns.
	                	incdddetail = cursor_incomes.getString(0).toString() + ";" + cursor_incomes.getString(1).toString() + ";" + cursor_incomes.getString(2).toString() + ";" + cursor_incomes.getString(3).toString() + ";" + cursor_incomes.getString(4).toString() + ";" + cursor_incomes.getString(5).toString() + ";" + cursor_incomes.getString(6).toString() + ";" + cursor_incomes.getString(7).toString() + ";" + cursor_incomes.getString(8).toString() + ";" + cursor_incomes.getString(9).toString() + ";" + cursor_incomes.getString(10).toString() + ";" + cursor_incomes.getString(11).toString() + ";" + cursor_incomes.getString(12).toString() + ";" + cursor_incomes.getString(13).toString();
                		
	                	incomes_list.add(incdddetail);
	                } while (cursor_incomes.moveToNext());
	            }			
	    }		    	
		
        String incomearray[]=incomes_list.toArray(new String[incomes_list.size()]);
        
        if(null != cursor_incomes)
    		{
        	cursor_incomes.close();
    		}
        dblocal.close();
        
		return incomearray;
	}
	
	// Get all expenses from the temporary database
	public String[] getAllExpenses(Context cxt)
	{       
		DBAdaptTemp dblocal = new DBAdaptTemp (cxt);
			
		try {    		
			// Create The DataBase   
			dblocal.createDataBase();    		
			}   
		catch (IOException e) 
			{    		
			e.printStackTrace();    		
			}   
		
		// Open The Database  
		dblocal.openDataBase();	
		
		List<String> expenses_list = new ArrayList<String>();
	    Cursor cursor_expenses = dblocal.getAllExpenseDetails();
	    if (cursor_expenses.getCount() > 0) {
	            if (cursor_expenses.moveToFirst()) {
	                do {
	                	String incdddetail = "";				                	
	                	// Each expense row also yields fourteen fields, joined the same way.
	                	incdddetail = cursor_expenses.getString(0).toString() + ";" + cursor_expenses.getString(1).toString() + ";" + cursor_expenses.getString(2).toString() + ";" + cursor_expenses.getString(3).toString() + ";" + cursor_expenses.getString(4).toString() + ";" + cursor_expenses.getString(5).toString() + ";" + cursor_expenses.getString(6).toString() + ";" + cursor_expenses.getString(7).toString() + ";" + cursor_expenses.getString(8).toString() + ";" + cursor_expenses.getString(9).toString() + ";" + cursor_expenses.getString(10).toString() + ";" + cursor_expenses.getString(11).toString() + ";" + cursor_expenses.getString(12).toString() + ";" + cursor_expenses.getString(13).toString();
	                	expenses_list.add(incdddetail);
	                	} while (cursor_expenses.moveToNext());
			}			
	    }
	    // Empty when the query returned no rows, as in the other methods.
	    String expensesarray[]=expenses_list.toArray(new String[expenses_list.size()]);
        if(null != cursor_expenses)
			{
			cursor_expenses.close();
			}
        dblocal.close();
		return expensesarray;
	}
	
	// Get all transfers from the temporary database
	public String[] getAllTransfers(Context cxt)
	{	
		DBAdaptTemp dblocal = new DBAdaptTemp (cxt);
			
		try {    		
			// Create The DataBase   
			dblocal.createDataBase();    		
			}   
		catch (IOException e) 
			{    		
			e.printStackTrace();    		
			}   
		
		// Open The Database  
		dblocal.openDataBase();	
		
		List<String> transfers_list = new ArrayList<String>();
		Cursor cursor_transfers = dblocal.getAllTransfersDetails();
		if (cursor_transfers.getCount() > 0) {
			if (cursor_transfers.moveToFirst()) {
				do {
					String trdetail = "";
					// Transfers yield twelve fields, indexes 0 to 11, two fewer than accounts,
					// incomes and expenses.
					trdetail = cursor_transfers.getString(0).toString() + ";" + cursor_transfers.getString(1).toString() + ";" + cursor_transfers.getString(2).toString() + ";" + cursor_transfers.getString(3).toString() + ";" + cursor_transfers.getString(4).toString() + ";" + cursor_transfers.getString(5).toString() + ";" + cursor_transfers.getString(6).toString() + ";" + cursor_transfers.getString(7).toString() + ";" + cursor_transfers.getString(8).toString() + ";" + cursor_transfers.getString(9).toString() + ";" + cursor_transfers.getString(10).toString() + ";" + cursor_transfers.getString(11).toString();
					transfers_list.add(trdetail);
					} while (cursor_transfers.moveToNext());
			}			
		}		
		String transfersarray[]= transfers_list.toArray(new String[transfers_list.size()]);
		if(null != cursor_transfers)
		{
			cursor_transfers.close();
		}
		dblocal.close();
		return transfersarray;

	}
	
	// Get all categories from the temporary database
	   public String[] getAllCategories(Context cxt)
	      {
		   DBAdaptTemp dblocal = new DBAdaptTemp (cxt);
			
			try {    		
				// Create The DataBase   
				dblocal.createDataBase();    		
				}   
			catch (IOException e) 
				{    		
				e.printStackTrace();    		
				}   
			
			// Open The Database  
			dblocal.openDataBase();	
			
			List<String> categories_list = new ArrayList<String>();
		    Cursor cursor_categories = dblocal.getAllCategories();
		    if (cursor_categories.getCount() > 0) {
		            if (cursor_categories.moveToFirst()) {
		                do {
		                	String catdetail = "";
		                	// Example: a row with values "Food" and "3" becomes "Food;3".
		                	catdetail = cursor_categories.getString(0).toString() + ";" + cursor_categories.getString(1).toString(); 
		                	categories_list.add(catdetail);
		                	} while (cursor_categories.moveToNext());
				}			
		    }
		    String categoriesarray[]=categories_list.toArray(new String[categories_list.size()]);
		    
	        if(null != cursor_categories)
				{
				cursor_categories.close();
				}
	        
	        dblocal.close();
	        
			return categoriesarray;
	      }

	// Get all payees from the temporary database
	   public String[] getAllPayees(Context cxt)
	      {
		   DBAdaptTemp dblocal = new DBAdaptTemp (cxt);
			
			try {    		
				// Create The DataBase   
				dblocal.createDataBase();    		
				}   
			catch (IOException e) 
				{    		
				e.printStackTrace();    		
				}   
			
			// Open The Database  
			dblocal.openDataBase();	
			
			// The categories_list and cursor_categories names are reused here, but they hold payee
			// rows.
			List<String> categories_list = new ArrayList<String>();
		    Cursor cursor_categories = dblocal.getAllPayees();
		    if (cursor_categories.getCount() > 0) {
		            if (cursor_categories.moveToFirst()) {
		                do {
		                	String catdetail = "";	
		                	// Six payee columns, 0 through 5, joined in order.
		                	catdetail = cursor_categories.getString(0).toString() + ";" +
		                				cursor_categories.getString(1).toString() + ";" +
		                				cursor_categories.getString(2).toString() + ";" +
		                				cursor_categories.getString(3).toString() + ";" +
		                				cursor_categories.getString(4).toString() + ";" +
		                				cursor_categories.getString(5).toString();		                	
		                	
		                	categories_list.add(catdetail);
		                	
		                	} while (cursor_categories.moveToNext());
				}			
		    }
		    String categoriesarray[]=categories_list.toArray(new String[categories_list.size()]);
		    
	        if(null != cursor_categories)
				{
				cursor_categories.close();
				}
	        
	        dblocal.close();
	        
			return categoriesarray;
	      }

	// Get all subcategories from the temporary database
	public String[] getAllSubCategories(Context cxt)
	{
		DBAdaptTemp dblocal = new DBAdaptTemp (cxt);
			
		try {    		
			// Create The DataBase   
			dblocal.createDataBase();    		
			}   
		catch (IOException e) 
			{    		
			e.printStackTrace();    		
			}   
		
		// Open The Database  
		dblocal.openDataBase();	
		
		List<String> categories_list = new ArrayList<String>();
		Cursor cursor_categories = dblocal.getAllSubCategories();
		if (cursor_categories.getCount() > 0) {
			if (cursor_categories.moveToFirst()) {
				do {
					String catdetail = "";	
					// Three subcategory columns, joined the same way as in the other methods.
					catdetail = cursor_categories.getString(0).toString() + ";" +
								cursor_categories.getString(1).toString() + ";" +
								cursor_categories.getString(2).toString();		                	
				
				categories_list.add(catdetail);
            	
				} while (cursor_categories.moveToNext());
			}			
			}
		String categoriesarray[]=categories_list.toArray(new String[categories_list.size()]);
		
		if(null != cursor_categories)
			{
			cursor_categories.close();
			}
		
		dblocal.close();
		return categoriesarray;
	}
   
}
