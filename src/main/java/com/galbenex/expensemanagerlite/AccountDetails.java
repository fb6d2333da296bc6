/*
 * Shows one account's ledger for a single calendar month: opening and closing balance, funds in
 * and out, and a list of entries, with previous/next month buttons and a two-tab sort toggle. The
 * account name, currency and row id come from the launching intent. The month lives in the year
 * and month fields. setDates turns it into yyyy-MM-dd strings, and getAccounts uses those strings
 * to query MenuScreen.rs and rebuild the list adapter, so setDates must run before each reload.
 * onResume runs both, so the figures refresh every time the screen comes back to the front, for
 * example after an entry is edited. Each list row is a colon-separated string that the adapter and
 * the click handler both read by field index.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;

/**
 * Acts as its own list click listener, so tapping a row opens the matching editor; the adapter and
 * onItemClick read the same acccountdetails array, which each getAccounts call replaces.
 */
public class AccountDetails extends Activity implements OnItemClickListener {
	/**
	 * fromDate, toDate and toDateTemp are written only by setDates; accountId holds the "rowid"
	 * extra and is handed on to the account editor.
	 */
	String toDate,fromDate,toDateTemp,accountId;
	public ImageLoader imageLoader;
	/**
	 * Colon-separated records: field 0 is "id,type", 1 name, 2 date, 3 a suffix or "Nill", 4
	 * amount, 5 running balance, 6 status, 7 category image, 8 recurrence, 9 receipt file name.
	 */
	String[] acccountdetails;
	ListView accountdetails_listview;
	/**
	 * month is 0-based like Calendar.MONTH, so it ranges over 0..11; the tab_* fields hold
	 * drawable or color ids chosen once from the theme.
	 */
	int year, month, day,attachment_icon,tab_selected_textcolor,tab_unselected_textcolor,tab_left_selected,tab_left_unselected,tab_right_selected,tab_right_unselected;
	boolean checkoncreate = true;
	final Calendar cal = Calendar.getInstance();
	TextView  accountdetails_monthname, accountdetails_startbalance ,accountdetails_FundsIn,accountdetails_FundsOut,accountdetails_closeBal,accountdetails_byAscending,accountdetails_byDescending;
	Button accountdetails_edit;
	/**
	 * sortby is passed straight to getAccountDetailsBetweenDates; its starting value matches the
	 * tab that onCreate draws as selected.
	 */
	String sortby="asc",acctName,currcode,addinbudget,addinbudgetincome;
	Context cxt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme and the fullscreen flag are applied before setContentView, so the inflated
		// layout picks them up.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountdetails);
		cxt=this;
		// Shared with the adapter, which uses it to load each row's category image.
		imageLoader = new ImageLoader(cxt.getApplicationContext());
		RelativeLayout accountdetails_layout=(RelativeLayout)findViewById(R.id.accountdetails_layout);
		accountdetails_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		RelativeLayout funds_layout=(RelativeLayout)findViewById(R.id.funds_layout);
		funds_layout.setBackgroundColor(MenuScreen.BOTTOMCOLOR);
		LinearLayout accountdetails_tablayout=(LinearLayout)findViewById(R.id.accountdetails_tablayout);
		accountdetails_tablayout.setBackgroundColor(MenuScreen.BOTTOMCOLOR);
		// The darker drawables are used only when the theme is Theme_Sherlock_NoActionBar, and the
		// light ones for any other theme.
		attachment_icon=(MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? (R.drawable.attachment_holo) :(R.drawable.attachment_light);
		// The screen starts on the current month; no data is loaded in onCreate, because onResume
		// runs next and calls setDates and getAccounts.
		year = cal.get(Calendar.YEAR);
	    month = cal.get(Calendar.MONTH);
	    day=cal.get(Calendar.DAY_OF_MONTH);
	    accountdetails_listview=(ListView) findViewById(R.id.accountdetails_listview);
	    accountdetails_monthname=(TextView) findViewById(R.id.accountdetails_monthname);
	    accountdetails_startbalance=(TextView) findViewById(R.id.accountdetails_startbalance);
	    accountdetails_FundsIn=(TextView) findViewById(R.id.accountdetails_FundsIn);
	    accountdetails_FundsOut=(TextView) findViewById(R.id.accountdetails_FundsOut);
	    accountdetails_closeBal=(TextView) findViewById(R.id.accountdetails_closeBal);
	    Button accountdetails_prevmonth=(Button)findViewById(R.id.accountdetails_prevmonth);
	    Button accountdetails_nextmonth=(Button)findViewById(R.id.accountdetails_nextmonth);
	    Button accountdetails_back=(Button) findViewById(R.id.accountdetails_back);
	    Button accountdetails_stat=(Button) findViewById(R.id.accountdetails_stat);
	    accountdetails_stat.setVisibility(View.VISIBLE);
	    // Hands the current month range to the statistics screen, with the currency sent under the
	    // "filter" key.
	    accountdetails_stat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i= new Intent(AccountDetails.this, MonthlyStat_AccountDetails.class);
				i.putExtra("fromdate", fromDate);
				i.putExtra("todate", toDate);
				i.putExtra("actname", acctName);
				i.putExtra("filter", currcode);
				startActivity(i);
			}
		});
	    accountdetails_byAscending=(TextView) findViewById(R.id.accountdetails_byAscending);
		accountdetails_byDescending=(TextView) findViewById(R.id.accountdetails_byDescending);
		tab_unselected_textcolor=getColor(R.color.accounts_color);
		tab_selected_textcolor=getColor(R.color.white);
		tab_left_selected=(MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? (R.drawable.tab_accounts_left_selected_black) :(R.drawable.tab_accounts_left_selected);
		tab_left_unselected=(MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? (R.drawable.tab_accounts_left_unselected_black):(R.drawable.tab_accounts_left_unselected);
		tab_right_selected=(MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? (R.drawable.tab_accounts_right_selected_black):(R.drawable.tab_accounts_right_selected);
		tab_right_unselected=(MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? (R.drawable.tab_accounts_right_unselected_black):(R.drawable.tab_accounts_right_unselected);
		// Initial tab look, matching the starting sortby value.
		accountdetails_byDescending.setBackgroundResource(tab_left_selected);
		accountdetails_byAscending.setBackgroundResource(tab_right_unselected);
		accountdetails_byDescending.setTextColor(tab_selected_textcolor);
		accountdetails_byAscending.setTextColor(tab_unselected_textcolor);
	    accountdetails_edit=(Button) findViewById(R.id.accountdetails_edit);
	    accountId=getIntent().getStringExtra("rowid");
	    acctName=getIntent().getStringExtra("acctname");
	    currcode=getIntent().getStringExtra("currency");
	    addinbudget=getIntent().getStringExtra("addinbudget");
	    addinbudgetincome=getIntent().getStringExtra("addinbudgetincome");
	    // Swaps which tab looks selected, stores the new sort key and reloads the whole month
	    // through getAccounts.
	    accountdetails_byAscending.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				accountdetails_byDescending.setBackgroundResource(tab_left_unselected);
				accountdetails_byAscending.setBackgroundResource(tab_right_selected);
				accountdetails_byDescending.setTextColor(tab_unselected_textcolor);
				accountdetails_byAscending.setTextColor(tab_selected_textcolor);
				sortby="desc";
				getAccounts();
			}
		});
	    accountdetails_byDescending.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				accountdetails_byDescending.setBackgroundResource(tab_left_selected);
				accountdetails_byAscending.setBackgroundResource(tab_right_unselected);
				accountdetails_byDescending.setTextColor(tab_selected_textcolor);
				accountdetails_byAscending.setTextColor(tab_unselected_textcolor);
				sortby="asc";
				getAccounts();
			}
		});
	    
	    accountdetails_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    // Finishes this screen after starting UpdateAccount, so leaving the editor does not return
	    // here.
	    accountdetails_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i= new Intent(AccountDetails.this, UpdateAccount.class);
				i.putExtra("rowid", accountId);
				startActivity(i);
				finish();
			}
		});
	    accountdetails_listview.setOnItemClickListener(this);
	    // Month 11 wraps to 0 and the year advances, so month 11 of year Y becomes month 0 of Y+1;
	    // setDates must run before getAccounts, which reads the date strings.
	    accountdetails_nextmonth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(month==11)
				{
					month=0;
					year++;
				}
				else
				{
					month++;
				}
				setDates();
				getAccounts();
			}
		});
	    // Mirror of next month: month 0 of year Y becomes month 11 of Y-1.
	    accountdetails_prevmonth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(month==0)
				{
					month=11;
					year--;
				}
				else
				{
					month--;
				}
				setDates();
				getAccounts();
			}
		});
	}
	
	/**
	 * Builds a two-digit, 1-based month; for example month 2 becomes "03", giving fromDate
	 * "Y-03-01" and toDate "Y-03-31" for year Y.
	 */
	protected void setDates() {
		int actualmonth=month+1;
		String y=""+year;
		String d = (day<10)?("0"+day):(""+day);
		String m = (actualmonth<10)?("0"+actualmonth):(""+actualmonth);
		fromDate=y+"-"+m+"-"+"01";
		toDate=y+"-"+m+"-"+"31";
		// day 32 sorts after every day of the month, so the balance before it is the closing balance
		toDateTemp=y+"-"+m+"-"+"32";
	}
	
	/**
	 * Makes two balance queries: one as of fromDate for the opening balance and one as of
	 * toDateTemp for the closing balance. It also sums four totals for the month. Funds in is
	 * income plus transfers in and funds out is expense plus transfers out; for example, income
	 * 100 and transfers in 50 show as 150.
	 */
	public void getAccounts() {
		
		double opening_balance = MenuScreen.rs.getAccountPreviousBalance(cxt, acctName, currcode, fromDate);
		double closing_balance = MenuScreen.rs.getAccountPreviousBalance(cxt, acctName, currcode, toDateTemp);
		double totalincome = MenuScreen.rs.getEntriesTotalAmountByAccountBetweenDates(cxt, "Income", acctName, fromDate, toDate);
		double totalexpense = MenuScreen.rs.getEntriesTotalAmountByAccountBetweenDates(cxt, "Expense", acctName, fromDate, toDate);
		double totaltransferin = MenuScreen.rs.getTotalTransferInAmountByAccountBetweenDates(cxt, acctName, currcode, fromDate, toDate);
		double totaltransferout = MenuScreen.rs.getTotalTransferOutAmountByAccountBetweenDates(cxt, acctName, currcode, fromDate, toDate);
		double fundsin=totalincome+totaltransferin;
		double fundsout=totalexpense+totaltransferout;
		accountdetails_startbalance.setTextColor(Color.WHITE);
		accountdetails_closeBal.setTextColor(Color.WHITE);
		accountdetails_FundsIn.setTextColor(Color.WHITE);
		accountdetails_FundsOut.setTextColor(Color.WHITE);
		// A balance of exactly zero counts as not positive and gets the red background, the same
		// as a negative one.
		if(opening_balance>0)
			accountdetails_startbalance.setBackground(cxt.getDrawable(R.drawable.fontback_green));
		else
			accountdetails_startbalance.setBackground(cxt.getDrawable(R.drawable.fontback_red));
		
		if(closing_balance>0)
			accountdetails_closeBal.setBackground(cxt.getDrawable(R.drawable.fontback_green));
		else
			accountdetails_closeBal.setBackground(cxt.getDrawable(R.drawable.fontback_red));
		
		// This replaces the white set above for the two fund totals, so only the balance labels
		// stay white.
		accountdetails_FundsIn.setTextColor(cxt.getColor(R.color.incomes_color));
		accountdetails_FundsOut.setTextColor(cxt.getColor(R.color.expenses_color));
			
		accountdetails_startbalance.setText(MenuScreen.rs.getAmountInFormat(cxt, opening_balance,currcode));
		accountdetails_closeBal.setText(MenuScreen.rs.getAmountInFormat(cxt, closing_balance,currcode));
		accountdetails_FundsIn.setText(MenuScreen.rs.getAmountInFormat(cxt, fundsin,currcode));
		accountdetails_FundsOut.setText(MenuScreen.rs.getAmountInFormat(cxt, fundsout,currcode));
		
		// The row list is fetched again on every call, and a new adapter is attached at the end of
		// this method.
		acccountdetails=MenuScreen.rs.getAccountDetailsBetweenDates(cxt, acctName, currcode, fromDate, toDate, sortby);
		String[] monthsName=this.getResources().getStringArray(R.array.monthnames_array);
		// The array is indexed by the 0-based month, so it needs twelve names in calendar order.
		accountdetails_monthname.setText(monthsName[month]+", "+year);
		accountdetails_listview.setAdapter(new Demo(this));
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long arg3) {
		String[] detailsarray=acccountdetails[position].split("[:]");
		if(!detailsarray[0].equals(getResources().getString(R.string.opening_balance)) && !detailsarray[0].equals(getResources().getString(R.string.closing_balance)))
		{
			String[] rowArray=detailsarray[0].split("[,]");
			
			 if(rowArray[1].equals(getResources().getString(R.string.expense)))
			 {
				 Intent i= new Intent(AccountDetails.this, UpdateExpense.class);
				 i.putExtra("rowid", rowArray[0]);
				 startActivity(i);
			 }
			 else if(rowArray[1].equals(getResources().getString(R.string.income)))
			 {
				 Intent ii= new Intent(AccountDetails.this, UpdateIncome.class);
				 ii.putExtra("rowid", rowArray[0]);
				 startActivity(ii);
			 }
			 else if(rowArray[1].equals(getResources().getString(R.string.transfer)+getResources().getString(R.string.from_account)) || rowArray[1].equals(getResources().getString(R.string.transfer)+getResources().getString(R.string.to_account)))
			 {
				 Intent ii= new Intent(AccountDetails.this, UpdateTransfer.class);
				 ii.putExtra("rowid", rowArray[0]);
				 startActivity(ii);
			 }
		}
	}
	/**
	 * Inflates a fresh row view for every position without reusing convertView, and reads the
	 * outer fields acccountdetails, cxt, currcode and imageLoader.
	 */
	public class Demo extends BaseAdapter {

		private Context mContext;
		public Demo(Context context) {
			mContext = context;

		}
		@Override
		public int getCount() {
			// The row count follows the array set by the latest getAccounts call.
			return acccountdetails.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = l.inflate(R.layout.accountdetails_listview_layout, null);
			TextView listview_accountExpenseName=(TextView)v.findViewById(R.id.listview_accountExpenseName);
			TextView listview_accountExpenseAmount=(TextView)v.findViewById(R.id.listview_accountExpenseAmount);
			TextView listview_accountbalances=(TextView)v.findViewById(R.id.listview_accountbalances);
			TextView listview_accountExpenseDate=(TextView)v.findViewById(R.id.listview_accountExpenseDate);
			View listview_accountstatus=(View)v.findViewById(R.id.listview_accountstatus);
			View listview_accountrecurr=(View)v.findViewById(R.id.listview_accountrecurr);
			View listview_accountattachment=(View)v.findViewById(R.id.listview_accountattachment);
			ImageView listview_accountcatimage=(ImageView)v.findViewById(R.id.listview_accountscatimage);
			String[] detailsarray=acccountdetails[pos].split("[:]");
			String name="";
			// A suffix of "Nill" means the name is shown alone; otherwise the name and suffix are
			// joined with a space.
			if(detailsarray[3].equals("Nill"))
				name=detailsarray[1];
			else
				name=detailsarray[1]+" "+detailsarray[3];
			String rw=detailsarray[0];
			String[] rowArray=rw.split("[,]");
			// Expenses and outgoing transfers take the expense color, and income and incoming
			// transfers take the income color; any other type keeps the layout's default color.
			if(rowArray[1].equals(getResources().getString(R.string.expense)) || rowArray[1].equals(getResources().getString(R.string.transfer)+getResources().getString(R.string.from_account)))
			 {
				 listview_accountExpenseAmount.setTextColor(cxt.getColor(R.color.expenses_color));
			 }
			 else if(rowArray[1].equals(getResources().getString(R.string.income)) || rowArray[1].equals(getResources().getString(R.string.transfer)+getResources().getString(R.string.to_account)))
			 {
				 listview_accountExpenseAmount.setTextColor(cxt.getColor(R.color.incomes_color));
			 }
			// Commas are turned into dots before Double.parseDouble, which accepts only a dot as
			// the decimal mark; "12,50" parses as 12.5.
			String baltemp=detailsarray[5];
			baltemp=baltemp.replace(",",".");
			String amt = detailsarray[4];
			amt=amt.replace(",",".");
			double balAmt = Double.parseDouble(baltemp);
			if(balAmt>0)
			{
			listview_accountbalances.setBackground(cxt.getDrawable(R.drawable.fontback_green));
			listview_accountbalances.setTextColor(Color.WHITE);
			}
			else
			{
				listview_accountbalances.setBackground(cxt.getDrawable(R.drawable.fontback_red));
				listview_accountbalances.setTextColor(Color.WHITE);
			}
			listview_accountbalances.setText(MenuScreen.rs.getAmountInFormat(cxt, balAmt,currcode));
			listview_accountExpenseName.setText(name);
			listview_accountExpenseAmount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(amt),currcode));
			listview_accountExpenseDate.setText(MenuScreen.rs.getSubDateInFormat(cxt, detailsarray[2]));
			// The recurrence marker is hidden when field 8 is "0" or "NILL", and shown for any
			// other value.
			if(detailsarray[8].equals("0") || detailsarray[8].equals("NILL"))
				listview_accountrecurr.setVisibility(View.GONE);
			else
				listview_accountrecurr.setVisibility(View.VISIBLE);
			// The attachment icon appears only if the receipt file named in field 9 exists on
			// external storage.
			if(checkAttachment(detailsarray[9]))
			{
				listview_accountattachment.setVisibility(View.VISIBLE);
				listview_accountattachment.setBackgroundResource(attachment_icon);
			}
			else
				listview_accountattachment.setVisibility(View.GONE);
			// The status view is hidden for void entries, but its background is still set on the
			// next step.
			if(detailsarray[6].equals(getResources().getString(R.string.status_void)))
				listview_accountstatus.setVisibility(View.GONE);
			else
				listview_accountstatus.setVisibility(View.VISIBLE);
			listview_accountstatus.setBackgroundResource(MenuScreen.rs.getStatusImage(cxt,detailsarray[6]));
			// Loads the category image named in field 7 into this row's image view.
			imageLoader.DisplayImage(detailsarray[7], listview_accountcatimage);
			listview_accountbalances.setVisibility(View.VISIBLE);
			listview_accountExpenseDate.setVisibility(View.VISIBLE);
			listview_accountcatimage.setVisibility(View.VISIBLE);
			return v;
		}
	}
	/**
	 * Builds the path as external storage root, app_name, photo folder, then the receipt name, all
	 * from string resources, and checks only whether that file exists. It runs once for each row
	 * view that getView builds.
	 */
	public boolean checkAttachment(String receipt) {
	    String appname=getResources().getString(R.string.app_name);
		String photofolder=getResources().getString(R.string.photo);
		String sdcard1=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+appname+"/"+photofolder+"/"+receipt;
		File f = new File(sdcard1);
		if(f.exists())
			return true;
		else
			return false;
	}
	
	@Override
	protected void onResume() {
		// setDates rebuilds the dates from the stored year and month, so the month the user moved
		// to is kept when the screen returns from an editor, and the reload shows any edits.
		setDates();
		getAccounts();
		super.onResume();
	}
	
	@Override 
	protected void onDestroy(){
		
		super.onDestroy();
	} 
	
}
