/*
 * Copies records from the ReturnSettingsTemp store into the ReturnSettings store, adding only
 * those the matching check method does not find. syncData goes through accounts, incomes,
 * expenses, transfers, payees, categories and subcategories in that order. Each record is read as
 * a ';'-separated string and split into fields. At the end it calls deleteSyncFile, which removes
 * the sync copy and shows a success toast.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class SyncDatabases 
{



	 /**
	  * Each record must split into enough fields for the highest index read: 14 for accounts and
	  * incomes, 13 for expenses, 11 for transfers, 6 for payees, 2 for categories and 3 for
	  * subcategories. A shorter one throws before the file is deleted.
	  */
	 public void syncData(Context cxt){
		 
		 com.galbenex.expensemanagerlite.ReturnSettingsTemp rstemp=new com.galbenex.expensemanagerlite.ReturnSettingsTemp();
		 com.galbenex.expensemanagerlite.ReturnSettings rs=new com.galbenex.expensemanagerlite.ReturnSettings();
		 
		 // Accounts
		 boolean act_check;
		 // Accounts go first, so an account added here is already in the store when the income and
		 // expense loops look up its add-in-budget flag.
		 String[] acts=rstemp.getAllAccounts(cxt);
		 for(int i=0;i<acts.length;i++){
			 String[] temp=acts[i].split("[;]");
			 act_check=rs.checkAccountExist(cxt,temp[2],temp[3],temp[4],temp[6]);
			 if(!act_check){
				 rs.addAccount(cxt,temp[0],temp[1],temp[2],temp[3],temp[4],temp[5],temp[6], temp[7],temp[8],temp[9], temp[10],temp[11],temp[12],temp[13]);
			 }
		 }
		 
		 // Incomes
		 boolean inc_check;
		 String filename="";
		 String[] incms=rstemp.getAllIncomes(cxt);
		 for(int i=0;i<incms.length;i++){
			 String[] temp=incms[i].split("[;]");
			 // An income counts as present when fields 0 to 5 match; addIncome then receives the
			 // fields reordered as 0, 1, 13, 6, 2, 3, 4, 5 and so on.
			 inc_check=rs.checkIncome(cxt,temp[0],temp[1],temp[2],temp[3],temp[4], temp[5]);
			 if(!inc_check){
				 
				 if(temp.length>5){
					 filename=temp[5];
				 }
				 
					rs.addIncome(cxt,temp[0],temp[1],temp[13],temp[6],temp[2],temp[3],temp[4], temp[5],temp[7],temp[9],temp[8], temp[10],temp[11],"0");
					// update budget
					String addIncomeInBudget=rs.getAccountAddInBudgetByNameByCurrency(cxt, temp[5],temp[4]);
					// The rollover budget is updated only when the account's add-in-budget setting
					// equals the localized R.string.yes text, and only after the income was added.
					if(addIncomeInBudget.equals(cxt.getResources().getString(R.string.yes))){
					MenuScreen.rs.updateRollOverBudgetIncomeAmount(cxt,temp[0],temp[1], "0",temp[3],temp[2],temp[4]);
					}
			 }
		 }
		 
		 // Expenses
		 boolean exp_check;
		 String[] exps=rstemp.getAllExpenses(cxt);
		 for(int i=0;i<exps.length;i++){
			 String[] temp=exps[i].split("[;]");
			 // Expenses match on fields 0, 1 and 4 to 7, and their budget lookup uses fields 7 and
			 // 6 where incomes use 5 and 4.
			 exp_check=rs.checkExpense(cxt,temp[0],temp[1],temp[4],temp[5], temp[6], temp[7]);
			 if(!exp_check){
				 
				 if(temp.length>6){
					 filename=temp[6];
				 }
				 
				 		rs.addExpense(cxt,temp[0],temp[1],temp[2],temp[3],temp[4],temp[5], temp[6],temp[7],temp[8],temp[9],temp[10], temp[11],temp[12],"0");
				 		// update budget
				 		String addExpenseInBudget=rs.getAccountAddInBudgetByNameByCurrency(cxt, temp[7],temp[6]);
				 		if(addExpenseInBudget.equals(cxt.getResources().getString(R.string.yes))){
				 			MenuScreen.rs.updateRollOverBudgetAmount(cxt,temp[0],temp[1], "0",temp[5],temp[4],temp[6]);
				 		}
			 }
		 }
		 
		 // Transfers
		 boolean trans_check;
		 String[] trans=rstemp.getAllTransfers(cxt);
		 for(int i=0;i<trans.length;i++){
			 String[] temp=trans[i].split("[;]");
			 trans_check=rs.checkTransfer(cxt,temp[0],temp[2],temp[3],temp[4]);
			 if(!trans_check){
				 if(temp.length>5){
					 filename=temp[5];
				 }
				 rs.addTransfer(cxt,temp[0],temp[1],temp[2],temp[3],temp[4],temp[5], temp[6],temp[7],temp[8],temp[9],temp[10],"0");
			 }
		 }
		 
		 // Payees
		 boolean pay_check;
		 String[] pay=rstemp.getAllPayees(cxt);
		 for(int i=0;i<pay.length;i++){
			 String[] temp=pay[i].split("[;]");
			 // Payees match on fields 0 and 4, subcategories on 0 and 1, and categories on field 0
			 // alone.
			 pay_check=rs.checkPayee(cxt,temp[0],temp[4]);
			 if(!pay_check){
				 rs.addPayee(cxt,temp[0],temp[1],temp[2],temp[3],temp[4],temp[5]);
			 }
		 }
		 
		 // Categories
		 boolean cat_check;
		 String[] cat=rstemp.getAllCategories(cxt);
		 for(int i=0;i<cat.length;i++){
			 String[] temp=cat[i].split("[;]");
			 cat_check=rs.checkCategory(cxt,temp[0]);
			 if(!cat_check){
				 rs.addCategory(cxt,temp[0],temp[1]);
			 }
		 }
		 
		 // SubCategories
		 boolean subcat_check;
		 String[] subcat=rstemp.getAllSubCategories(cxt);
		 for(int i=0;i<subcat.length;i++){
			 String[] temp=subcat[i].split("[;]");
			 subcat_check=rs.checkSubCategory(cxt,temp[0],temp[1]);
			 if(!subcat_check){
				 
				 rs.addSubCategory(cxt,temp[0],temp[1],temp[2]);
			 }
		 }
		 
		 deleteSyncFile(cxt);
	 }

	private void deleteSyncFile(Context cxt) {
		
		// The copy FileDownloaderSync made: <external storage>/siri/dropbox/sync/budget.db.
		String syncpath =Environment.getExternalStorageDirectory()+ "/siri/dropbox/sync/budget.db";
		File fFile = new File(syncpath);
		// The toast below is shown whatever delete returns, even when no file was there.
		fFile.delete();
		
		Toast.makeText(cxt,cxt.getResources().getString(R.string.successfully_completed), Toast.LENGTH_SHORT).show();
		
	}
	 
}
