/*
 * Shows the budget history of one income subcategory as a list of periods, each with a progress
 * bar, income, budget, balance and percentage. onCreate reads the category, subcategory and
 * currency code from the launching Intent and sets up the views. onResume rebuilds the list from
 * the database. getBudegtHistory loads the period records into colon-joined strings. The inner
 * adapter splits each string and calls getIncomebysubcat to total that period's income across
 * accounts. Tapping a row opens BudgetIncomeList for that period's dates.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class BudgetHistoryIncome extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Column labels for each row; the three tags are shortened in onCreate so they fit beside the
	 * amounts.
	 */
	String maincat,subcat,inctag,budtag,baltag,currysmbol;
	String budgethistoryarray[];
	ListView budgethistory_listview;
	/**
	 * Full length in pixels of a row's progress bar, set once in onCreate and shared by every row.
	 */
	int screenwidth;
	ReturnSettings returnSettings;
	String currcode;
	Context cxt;
	Currency curr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
         // The theme and the fullscreen flag are applied before super.onCreate and setContentView
         // so the inflated layout already uses them.
         setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budgethistory);
		cxt=this;
		LinearLayout budgethistory_layout=(LinearLayout)findViewById(R.id.budgethistory_layout);
		budgethistory_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		FrameLayout budgethistory_titleframe=(FrameLayout)findViewById(R.id.budgethistory_titleframe);
		budgethistory_titleframe.setBackgroundColor(cxt.getColor(R.color.budgetincome_color));
		returnSettings=new ReturnSettings();
		// Currency.getInstance throws IllegalArgumentException if the stored code is not a known
		// ISO 4217 code.
		curr=Currency.getInstance(returnSettings.returnCurrency(cxt));
		currysmbol=curr.getSymbol();

		inctag=getResources().getString(R.string.income);
		budtag=getResources().getString(R.string.budget);
		baltag=getResources().getString(R.string.balance);
		// A label longer than four characters keeps only its first three, so "Income" becomes
		// "Inc", while a four-character label is left whole.
		if(inctag.length()>4){
			inctag=inctag.substring(0,3);
		}
		if(budtag.length()>4){
			budtag=budtag.substring(0,3);
		}
		if(baltag.length()>4){
			baltag=baltag.substring(0,3);
		}
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The display width less 40 px, for example 1080 - 40 = 1040, is used as the length of a
		// full bar.
		screenwidth=size.x-40;
		// These extras must be set by the caller; maincat, subcat and currcode feed every database
		// query and every row's amount formatting.
		subcat=getIntent().getStringExtra("Subcat");
		maincat=getIntent().getStringExtra("Maincat");
		currcode=getIntent().getStringExtra("Currency");
		budgethistory_listview=(ListView)findViewById(R.id.budgethistory_listview);
		Button budgethistory_back=(Button)findViewById(R.id.budgethistory_back);
		budgethistory_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		budgethistory_listview.setOnItemClickListener(this);
	}
	
	/**
	 * Scales the bar in proportion to income over budget, for example 1040 * 250 / 1000 = 260 px;
	 * the caller caps over-budget rows at screenwidth before this would exceed it.
	 */
	public int getColorWidth(double amt,double budgetamt)
	{
		int w=(int)((screenwidth * amt)/budgetamt);
		return w;
	}
	/**
	 * Pads a single digit to two characters, so 7 gives "07" and 12 gives "12".
	 */
	public String checkNumber(int num)
	{
		String number;
		if(num<10)
		{
			number="0"+num+"";
		}
		else
		{
			number=num+"";
		}
		return number;
	}
	
	/**
	 * Sums column 0 of every income row for the subcategory between the two dates, across each
	 * account the settings helper returns for the currency; with no such accounts the result is 0.
	 */
	public double getIncomebysubcat(String subcatname,String currency, String from,String to)
	{
		String[] accountname=MenuScreen.rs.getAccountNamesByCurrencyByAdddinBudgetIncomeYes(cxt, currency);
		
		double f,incsubcattotal=0,temp=0;
		Cursor cur;
		DBAdapt db=new DBAdapt(this);
		// Exceptions from createDataBase are only printed, and openDataBase runs afterwards either
		// way.
		try {db.createDataBase();} catch (IOException e) {e.printStackTrace();}
		db.openDataBase();
		for(int i=0;i<accountname.length;i++)
		{
		 cur=db.getIncomeAmountBySubCatByAccount(accountname[i],subcatname, from, to);
		
		 // A cursor with no rows adds nothing, but it is still closed below.
		 if(cur.getCount()>0)
		 {
			 cur.moveToFirst();
			 do 
			 {
				
				f = cur.getDouble(0);
				incsubcattotal=incsubcattotal+f;
				temp=temp+f;
			 }while (cur.moveToNext());
		  }
		if(cur!=null)
		 {
			cur.close();
		 }
		}
		db.close();
		return temp;
	}
	
	/**
	 * Builds the row data as "from:to:budget:?:rollover:image" strings, with field 3 unused here,
	 * then attaches a new adapter, so each call fully replaces the list.
	 */
	public void getBudegtHistory()
	{
		DBAdapt db=new DBAdapt(this);
		try {db.createDataBase();} catch (IOException e) {e.printStackTrace();}
		db.openDataBase();
		List<String> historylist=new ArrayList<String>();
		Cursor cursor;
		 // The current budget period is queried first, so it takes the top of the list above the
		 // older history records.
		 cursor=db.getCurrentBudgetHistoryIncomeBySubCat(maincat,subcat,currcode);
		 if(cursor.getCount()>0)
		 {
			 if(cursor.moveToFirst()){
			 do {
				 // Fields are joined with ":", so a column value containing a colon would shift
				 // every later field when the adapter splits it.
				 historylist.add(cursor.getString(0).toString()+":"+cursor.getString(1).toString()+":"+cursor.getString(2).toString()+":"+cursor.getString(3).toString()+":"+cursor.getString(4).toString()+":"+cursor.getString(5).toString());
			 }while(cursor.moveToNext());
			 }
		 }
		 cursor.close();
		
		 cursor=db.getAllBudgetHistoryIncomeBySubCat(maincat, subcat,currcode);
		 if(cursor.getCount()>0)
		 {
			 if(cursor.moveToFirst()){
			 do {
				 historylist.add(cursor.getString(0).toString()+":"+cursor.getString(1).toString()+":"+cursor.getString(2).toString()+":"+cursor.getString(3).toString()+":"+cursor.getString(4).toString()+":"+cursor.getString(5).toString());
			 }while(cursor.moveToNext());
			 }
		 }
	if (cursor != null) {
			cursor.close();
		}
		db.close();
		// The array is filled before the adapter is created, because getCount and getView read
		// budgethistoryarray directly.
		budgethistoryarray=historylist.toArray(new String[historylist.size()]);
		budgethistory_listview.setAdapter(new Demo(this));
	}
	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {

			return budgethistoryarray.length;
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
			// A new row view is inflated on every call, and convertView is not reused.
			LayoutInflater li=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(R.layout.budgetcategory_listview_layout, null);
			TextView budgetsubcat_name=(TextView)v.findViewById(R.id.budgetcat_name);
			TextView budgetsubcat_balamount=(TextView)v.findViewById(R.id.budgetcat_balamount);
			TextView budgetsubcat_setamount=(TextView)v.findViewById(R.id.budgetcat_setamount);
			TextView budgetcat_greencolor=(TextView)v.findViewById(R.id.budgetcat_greencolor);
			TextView budgetcat_redcolor=(TextView)v.findViewById(R.id.budgetcat_redcolor);
			TextView budgetsubcat_spendamount=(TextView)v.findViewById(R.id.budgetcat_spendamount);
			TextView budgetcat_percentage=(TextView)v.findViewById(R.id.budgetcat_percentage);
			budgetsubcat_setamount.setTextColor(Color.parseColor("#ff43a4"));
			
			String[] details=budgethistoryarray[pos].toString().split("[:]");
			// The view named greencolor gets the grey full-width track, and the view named
			// redcolor gets the green fill drawn over it.
			int[] greenarray = {Color.parseColor("#A6A4A4"), Color.parseColor("#A6A4A4"),Color.parseColor("#A6A4A4")};
			GradientDrawable greenGradient = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM,greenarray);
			greenGradient.setCornerRadius(15f);
			budgetcat_greencolor.setBackgroundDrawable(greenGradient);
			int[] redarray = {Color.parseColor("#038929"), Color.parseColor("#038929"),Color.parseColor("#038929")};
			GradientDrawable redGradient = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM,redarray);
			redGradient.setCornerRadius(15f);
			budgetcat_redcolor.setBackgroundDrawable(redGradient);
			
			String from=details[0].toString();
			String to=details[1].toString();
			
			double incwidth,balamt=0,budgetamt=0,amt;
			// Each row opens the database and queries every account, so this runs again whenever
			// the list redraws a row.
			amt=getIncomebysubcat(subcat, currcode, from, to);
			// Stored amounts may use a comma as the decimal separator; it becomes a dot so that
			// "12,50" parses as 12.5.
			String actualbudget=details[2].toString().replace(",", ".");
			String rollbudget=details[4].toString().replace(",", ".");
			// The effective budget is the set amount plus the rolled-over amount, for example 800
			// + 200 = 1000.
			budgetamt=Double.parseDouble(actualbudget)+Double.parseDouble(rollbudget);
			balamt=amt-budgetamt;
			// If income exceeds the budget, including any income against a zero budget, the fill
			// spans the whole track instead of going through the division.
			if(amt>budgetamt)
			{
				incwidth=screenwidth;
			}
			else
			{
				incwidth=getColorWidth(amt, budgetamt); 
			}
			// With no income and no budget, both bars are hidden instead of showing an empty
			// track.
			if(amt==0 && budgetamt==0)
			{
				budgetcat_greencolor.setVisibility(View.INVISIBLE);
				budgetcat_redcolor.setVisibility(View.INVISIBLE);
			}
			else
			{
				budgetcat_greencolor.setVisibility(View.VISIBLE);
				budgetcat_redcolor.setVisibility(View.VISIBLE);
				budgetcat_redcolor.setWidth((int) incwidth);
				budgetcat_greencolor.setWidth((int)screenwidth);
			}		
			// A percentage is shown only for a positive budget, and it can exceed 100, for example
			// 1200 / 1000 gives "120%"; otherwise the "not set" text appears.
			if(budgetamt>0)
			{
				DecimalFormat df = new DecimalFormat("#.##");
				double per=(amt/budgetamt)*100;
				String percentage=String.valueOf(df.format(per));
				budgetcat_percentage.setText(percentage+"%");
			}
			else
			{
				budgetcat_percentage.setText(getResources().getString(R.string.budget_notset));
			}
			
			budgetsubcat_spendamount.setTextColor(cxt.getColor(R.color.budgetincome_color));
			budgetsubcat_spendamount.setText(inctag+": "+MenuScreen.rs.getAmountInFormat(cxt,amt,currcode));
			budgetsubcat_setamount.setText(budtag+": "+MenuScreen.rs.getAmountInFormat(cxt,budgetamt,currcode));
			budgetsubcat_balamount.setText(baltag +": " + MenuScreen.rs.getAmountInFormat(cxt,balamt,currcode));
			
			// The fill slides in from the right each time a row is built.
			Animation anim_rev=AnimationUtils.loadAnimation(cxt, R.anim.infromright_animation);
			budgetcat_redcolor.startAnimation(anim_rev);

			budgetsubcat_name.setText(MenuScreen.rs.getBudgetHistoryIncomeDateInFormat(cxt,from,to));
			return v;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		String details[];
		details=budgethistoryarray[position].toString().split("[:]");
		String filter=" "+currcode+" "+getResources().getString(R.string.accounts);
		Intent i=new Intent(this,BudgetIncomeList.class);
		i.putExtra("category",maincat);
		i.putExtra("subcategory",subcat);
		i.putExtra("currency",currcode);
		i.putExtra("catimage",details[5]);
		i.putExtra("fromdate",details[0]);
		i.putExtra("todate",details[1]);
		i.putExtra("filter",filter);
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes edits made in the screens opened from here show up on
		// return.
		getBudegtHistory();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
