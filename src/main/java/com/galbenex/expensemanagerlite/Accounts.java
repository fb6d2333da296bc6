/*
 * Shows the user's accounts grouped by currency in an expandable list, with a total for each
 * currency and a computed balance for each account. On every resume, getAccounts reads the
 * currencies and queries each currency's accounts. It sums each account's balance across the
 * account, income, expense and transfer tables and stores the results as colon-joined strings in
 * arrGroupelements and arrChildelements. ExpAdapter reads those arrays and childviewlengtharray by
 * position, so they must be rebuilt before the adapter is set. Buttons open account creation,
 * one-off transfers and recurring transfers, and onActivityResult handles the results of two
 * dialogs.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Accounts extends Activity {

	ImageView accounts_noaccounts_arrow;
	TextView accounts_noaccounts;	
	ExpandableListView accounts_expandlist;
	/**
	 * First holds the bare currency names, then getAccounts replaces each entry with a
	 * currency:total string.
	 */
	String[] arrGroupelements;	
	/**
	 * One row of encoded account strings per currency. Every row is as wide as the largest
	 * currency's account count, so shorter rows end in nulls.
	 */
	String[][] arrChildelements;
	Context cxt;
	/**
	 * Request code for which onActivityResult opens the store page on RESULT_OK.
	 */
	private final int ALERTDIALOG_FRAGMENT=3;	
	public static final int FULLVERSIONDIALOG_FRAGMENT=6;
	/**
	 * Shares the value 6 with FULLVERSIONDIALOG_FRAGMENT, so case 6 in onActivityResult handles
	 * results of either request.
	 */
	public static final int RATEAPPLICATION_DIALOG=6;
	/**
	 * Indicator drawable for collapsed groups; grouparrow_2 is used for expanded ones, and both
	 * are picked in onCreate from the active theme.
	 */
	int grounparrow_1;
	int grouparrow_2;
	/**
	 * Per-group child counts read by getChildrenCount, with one entry for each currency that had
	 * at least one account.
	 */
	Integer[] childviewlengtharray;
	
	public ImageLoader imageLoader; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the inflated views use it.
		setTheme(MenuScreen.MENUTHEME);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accounts);
				
		// Resets the static flags held by the expense, income and transfer screens to false each
		// time this screen is created.
		AddExpense.AddExpenseFromBills=false;
		UpdateExpense.UpdateExpensefromBill = false;

		AddIncome.AddIncomeFromBills=false;
		UpdateIncome.UpdateIncomefromBill=false;
		
		AddTransferRecurrent.addtransferfrombill=false;
		UpdateTransfer.UpdateTransferfromBills=false;		

		
		cxt = this;
		imageLoader=new ImageLoader(cxt.getApplicationContext());
		RelativeLayout accounts_layout=(RelativeLayout)findViewById(R.id.accounts_layout);			
		accounts_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		AccountsTransfer.AddTransferFromBills=false;
		
		// The black arrow drawables go with the Sherlock no-action-bar theme; any other theme uses
		// the plain ones.
		grounparrow_1 = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.grouparrow_one_black:R.drawable.grouparrow_one;
		grouparrow_2 = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.grouparrow_two_black:R.drawable.grouparrow_two;
		
		
		accounts_noaccounts_arrow = (ImageView) findViewById(R.id.accounts_noaccounts_arrow);		
		accounts_noaccounts = (TextView) findViewById(R.id.accounts_noaccounts);		
		// The empty-state hint and its arrow start hidden.
		accounts_noaccounts.setVisibility(View.GONE);
		accounts_noaccounts_arrow.setVisibility(View.GONE);
		
		String addaccounttext=getResources().getString(R.string.add_account);
		 accounts_noaccounts.setText(addaccounttext);			
		

		accounts_expandlist = (ExpandableListView) findViewById(R.id.accounts_expandlist);
		Button accounts_transfer = (Button) findViewById(R.id.accounts_transfer);
		Button accounts_transferrecurent = (Button) findViewById(R.id.accounts_transferrecurent);
		Button accounts_addaccount = (Button) findViewById(R.id.accounts_addaccount);
		Button accounts_back = (Button) findViewById(R.id.accounts_back);

		View accounts_bottomview = (View)findViewById(R.id.accounts_bottomview);
		accounts_bottomview.setBackgroundColor(MenuScreen.BOTTOMCOLOR);
		
		accounts_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});

		accounts_addaccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent ii = new Intent(Accounts.this, AddAccount.class);
				startActivity(ii);

			}
		});

		accounts_transfer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent ii = new Intent(Accounts.this, AccountsTransfer.class);
				startActivity(ii);

			}
		});

		accounts_transferrecurent
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent ii = new Intent(Accounts.this,
								TransferRecurrentList.class);
						startActivity(ii);
					}
				});

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// For request 3, only RESULT_OK opens the store page and saves the rated flag. For request
		// 6, OK opens in-app purchase, and both OK and cancel close this screen.
		switch (requestCode) {
			case ALERTDIALOG_FRAGMENT:
				if (resultCode == Activity.RESULT_OK) {
					// Builds the Play Store details link from DBAdapt.packageName and opens it
					// with ACTION_VIEW.
					final String PLAY_URL = "https://play.google.com/store/apps/details?id="
							+ DBAdapt.packageName;
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(PLAY_URL)));
					// Records through the shared settings object that the app was rated.
					MenuScreen.rs.setRateApplicationToTrue(cxt);
				}
				break;

		
			case RATEAPPLICATION_DIALOG:
				if (resultCode == Activity.RESULT_OK) {
					Intent ii = new Intent(this, InAppPurchase.class);
					startActivity(ii);
					finish();
				}
				
				if(resultCode==Activity.RESULT_CANCELED)
				{
					finish();
				}
				break;

		}

	}


	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding on every resume picks up accounts and amounts changed in the screens started
		// from here.
		getAccounts();
	}

	/**
	 * Makes two passes over the currencies. The first sizes the arrays from account counts, and
	 * the second fills them with balances and totals; the adapter and listeners are attached
	 * afterwards.
	 */
	public void getAccounts() {
		arrGroupelements = MenuScreen.rs
				.getDistictCurrencyFromAccounts(cxt);

		DBAdapt db = new DBAdapt(this);
		try {
			// A createDataBase failure is only printed, and openDataBase still runs.
			db.createDataBase();
		} catch (IOException e) {

			e.printStackTrace();
		}
		db.openDataBase();


		int subcatlength = 0;
		List<Integer> childlengthlist=new ArrayList<Integer>();

		List<String> accountdetailslist=new ArrayList<String>();
		int l;
		
		// Counts accounts per currency, and subcatlength ends as the largest count: counts 2, 5
		// and 3 give 5. A currency with no accounts adds no entry to childlengthlist.
		for (int i = 0; i < arrGroupelements.length; i++) {
			l = 0;

			Cursor cur1 = db
					.getAccountDetailsFromAccountByCurrency(arrGroupelements[i]);
			if (cur1.getCount() > 0) {
				l += cur1.getCount();
				subcatlength = Math.max(subcatlength, l);
				
				childlengthlist.add(cur1.getCount());
			}
			if (cur1 != null) {
				cur1.close();
			}
		}

		childviewlengtharray=childlengthlist.toArray(new Integer[childlengthlist.size()]);

		arrChildelements = new String[arrGroupelements.length][subcatlength];

		// These four arrays line up by index as table, account column, date column and amount
		// column. AccountTransfer appears twice: once for money sent (FromAccount/FromAmount) and
		// once for money received (ToAccount/ToAmount).
		String tablenames[] = { "Accounts", "Income", "Expense","AccountTransfer","AccountTransfer" };

		String conditionfield[] = { "accountName", "account", "account","FromAccount","ToAccount" };
		
		String datefield[]={"accountDate","date","date","Date","Date"};
		String getfield[]={"accountBalance","amount","amount","FromAmount","ToAmount"};
		
		List<String> groupdetailslist = new ArrayList<String>();
		String currentdate = MenuScreen.rs.getCurrentDate();		
		
		for (int i = 0; i < arrGroupelements.length; i++) {
			int k = 0;
			double groupamount = 0;

			Cursor c = db
					.getAccountDetailsFromAccountByCurrency(arrGroupelements[i]);

			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						double childamount = 0;
						String rowid = c.getString(0).toString();
						String name = c.getString(1).toString();
						String icon = c.getString(3).toString();
						String ftrans = c.getString(4).toString();
						String addintotal = c.getString(5).toString();
						String type = c.getString(6).toString();
						String addinbudget=c.getString(7).toString();
						String addinbudgetincome=c.getString(8).toString();
						// Sums the five tables into childamount, subtracting expenses (j=2) and
						// outgoing transfers (j=3) and adding the rest. For example, balance 100,
						// income 50, expense 30, sent 20 and received 10 give 100+50-30-20+10 =
						// 110.
						for (int j = 0; j < tablenames.length; j++) {
							Cursor cur;
								// When column 4 equals the localized yes string, whole-table
								// totals are used. Otherwise the query also passes the current
								// date and the table's date column.
								if (ftrans
										.equals(getResources().getString(R.string.yes))) {
									cur = db.getTotalAmountfromTable(tablenames[j],
											name, getfield[j], conditionfield[j]);
								}

								else {
									cur = db.getCurrentTotalAmountfromTable(
											tablenames[j], name, getfield[j],
											conditionfield[j], currentdate, datefield[j]);
								}
							
							if (cur.getCount() > 0) {
								if (cur.moveToFirst()) {
									if(j==2||j==3)
									{
										childamount -= cur.getDouble(0);	
									}
									else
									{
										childamount += cur.getDouble(0);	
									}
									
								}
							}

							if (cur != null) {
								cur.close();
							}
						}

						// Only accounts whose column 5 equals yes count toward the currency's
						// total, but every account still gets a row with its own balance.
						if (addintotal
								.equals(getResources().getString(R.string.yes))) {
							groupamount += childamount;
						}

						// Column 9 goes to checkReceipt, and the boolean result becomes field 7,
						// which shows or hides the receipt icon.
						boolean photocheck = MenuScreen.rs
								.checkReceipt(cxt, c.getString(9).toString());
						// Stored as colon-joined text read back by index: 0 rowid, 1 name, 2
						// amount, 3 icon, 4 addinbudget, 5 type, 6 addinbudgetincome, 7
						// photocheck. Text values are Uri-encoded so a colon inside them stays in
						// its own field.
						String acttemp = rowid + ":" + Uri.encode(name) + ":"
								+ childamount + ":" + Uri.encode(icon) + ":"+Uri.encode(addinbudget)+":"+Uri.encode(type)+":"+Uri.encode(addinbudgetincome)+":"+photocheck;
						arrChildelements[i][k] = acttemp;
						accountdetailslist.add(acttemp);
						k++;

					} while (c.moveToNext());
				}
			}

			// Group entries look like USD:110.0, and the adapter and click handler read the
			// currency back as field 0.
			String currtemp = arrGroupelements[i] + ":" + groupamount;
			String currtemp1 = arrGroupelements[i] + ":" + groupamount;
			accountdetailslist.add(currtemp1);
			groupdetailslist.add(currtemp);

			if (c != null) {
				c.close();
			}

		}
		// From here on, arrGroupelements holds the encoded group strings instead of bare currency
		// names.
		arrGroupelements = groupdetailslist
				.toArray(new String[groupdetailslist.size()]);
		db.close();

		// A new adapter is set on each call, so the list reflects the arrays just built.
		accounts_expandlist.setAdapter(new ExpAdapter(cxt));

		// Opens the first currency group when at least one exists.
		if (arrGroupelements.length > 0) {
			accounts_expandlist.expandGroup(0);
		}

		accounts_expandlist
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Do nothing when group is expanded

					}
				});

		accounts_expandlist
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {
						// Do nothing when group is collapsed

					}
				});

		accounts_expandlist
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// Decodes the tapped row's fields and the group's currency and passes them
						// to AccountDetails. Returning false leaves the click unconsumed.
						String child = arrChildelements[groupPosition][childPosition];
						String parenttemp = arrGroupelements[groupPosition];		
						
						String[] ImageName = child.split("[:]");
						String[] parentsplit=parenttemp.split("[:]");
						Intent i = new Intent(Accounts.this,
								AccountDetails.class);
						i.putExtra("rowid", ImageName[0]);
						i.putExtra("acctname", Uri.decode(ImageName[1]));
						i.putExtra("currency", parentsplit[0]);
						i.putExtra("addinbudget", Uri.decode(ImageName[4]));
						i.putExtra("addinbudgetincome", Uri.decode(ImageName[6]));
						startActivity(i);
						return false;
					}
				});
	}
	
	/**
	 * Multiplies by the display density and adds 0.5 so the int cast rounds to the nearest value:
	 * 7 at density 1.5 gives 10.5 + 0.5 = 11.
	 */
	public int GetDipsFromPixel(float pixels)
	{
	    // Get the screen's density scale
	    final float scale = getResources().getDisplayMetrics().density;
	    // Convert the dps to pixels, based on density scale
	    return (int) (pixels * scale + 0.5f);
	}
	

	// Expandable Listview code start here
	public class ExpAdapter extends BaseExpandableListAdapter {
		private Context myContext;

		public ExpAdapter(Context context) {
			myContext = context;

		}

		/**
		 * getChild, getGroup and both id methods return placeholders, and the views read the outer
		 * arrays directly by position.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			// Inflates a new row only when no recycled view is given; otherwise the recycled
			// view's widgets are refilled.
			if (convertView == null) {

				LayoutInflater infalInflater = (LayoutInflater) myContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(
						R.layout.expandablechild_row, null);
			}

			ImageView tvCatimg = (ImageView)convertView
					.findViewById(R.id.tvCatimg);
			TextView tvCatName = (TextView) convertView
					.findViewById(R.id.tvCatName);
			TextView tvCatSub = (TextView) convertView
					.findViewById(R.id.tvCatSub);
			TextView tvCatAmount = (TextView) convertView
					.findViewById(R.id.tvCatAmount);
			ImageView tvCatReceipt=(ImageView)convertView
			.findViewById(R.id.tvCatReceipt);
			

			String[] ImageName = arrChildelements[groupPosition][childPosition]
					.split("[:]");
			// Commas become dots so that Double.parseDouble accepts the amount field.
			String at = ImageName[2].replaceAll(",", ".");

			tvCatName.setText(Uri.decode(ImageName[1]));
			String tempsplit[]=arrGroupelements[groupPosition].split("[:]");

			tvCatSub.setText(Uri.decode(ImageName[5]));
			
			double totAmount=Double.parseDouble(at);
			
			// Positive balances use the income color, and zero or negative ones use the expense
			// color.
			if(totAmount>0)
			{
				tvCatAmount.setTextColor(cxt.getColor(R.color.incomes_color));
			}
			else
			{
				tvCatAmount.setTextColor(cxt.getColor(R.color.expenses_color));	
			}
			
			// Formats the amount with the group's currency, taken from field 0 of the group
			// string.
			tvCatAmount.setText(MenuScreen.rs.getAmountInFormat(cxt,totAmount,tempsplit[0]));
			if(Boolean.parseBoolean(ImageName[7]))
			{
				tvCatReceipt.setVisibility(View.VISIBLE);
			}
			else
			{
				tvCatReceipt.setVisibility(View.GONE);
			}
			
			// Loads the account icon named by decoded field 3 into the row image.
			imageLoader.DisplayImage(Uri.decode(ImageName[3]), tvCatimg);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// Indexed by group position into the counts collected in the first pass of
			// getAccounts.
			return childviewlengtharray[groupPosition];
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {

			return arrGroupelements.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) myContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.expandable_row,
						null);
			}
			
			ImageView group_indicator=(ImageView)convertView
					.findViewById(R.id.group_indicator);
			
			// Shows grouparrow_2 when the group is expanded and grounparrow_1 when it is
			// collapsed.
			group_indicator.setImageResource(isExpanded?grouparrow_2:grounparrow_1);
			


			TextView tvGroupName = (TextView) convertView
					.findViewById(R.id.tvGroupName);

			TextView tvGroupAmount = (TextView) convertView
					.findViewById(R.id.tvGroupAmount);
			String tempsplit[] = arrGroupelements[groupPosition].split("[:]");
			tvGroupName.setText(" "+tempsplit[0]+" "+getResources().getString(R.string.accounts));
			
			double amt=Double.parseDouble(tempsplit[1]);
			
			// Totals above zero get a green badge and totals at or below zero a red one, with
			// white text either way.
			if(amt>0)
			{
				tvGroupAmount.setBackground(cxt.getDrawable(R.drawable.fontback_green));
				 tvGroupAmount.setTextColor(Color.WHITE);
			}
			else
			{
				tvGroupAmount.setBackground(cxt.getDrawable(R.drawable.fontback_red));
				tvGroupAmount.setTextColor(Color.WHITE);	
			}
			
			tvGroupAmount.setText(MenuScreen.rs.getAmountInFormat(cxt, amt, tempsplit[0]));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {

			// No stable ids, since every id is 0.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

	}
}
