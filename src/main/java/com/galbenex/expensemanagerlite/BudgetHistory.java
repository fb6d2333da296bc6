/*
 * Lists the budget periods of one category, subcategory and currency, and shows for each how much
 * was spent against the budget. getBudegtHistory runs on each resume. It reads the current budget
 * rows and then all history rows into colon-joined strings in budgethistoryarray, and installs a
 * Demo adapter. For each row, Demo.getView asks getExpensebysubcat for the amount spent in that
 * period, scales a bar with getColorWidth against screenwidth, and fills the spent, budget,
 * balance and percentage texts. Tapping a row opens BudgetExpenseList with that period's dates and
 * a filter that selects all accounts in the currency.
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
import android.view.WindowManager.LayoutParams;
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

public class BudgetHistory extends Activity implements AdapterView.OnItemClickListener
{
ListView budgethistory_listview;
Context cxt;

ReturnSettings cr;
Currency curr;
/**
 * exptag, budtag and baltag are the short labels put in front of the spent, budget and balance
 * amounts; currysmbol is the symbol of the currency returned by ReturnSettings.
 */
String subcat,maincat,currcode,exptag,budtag,baltag,currysmbol;
/**
 * Full bar width in pixels, the display width less 40, measured once in onCreate.
 */
int screenwidth;
String[] budgethistoryarray;

@Override
public void onCreate(Bundle savedInstanceState)
{
	
	setTheme(MenuScreen.MENUTHEME);
	getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.budgethistory);
	cxt=this;
	
	LinearLayout budgethistory_layout=(LinearLayout)findViewById(R.id.budgethistory_layout);
	budgethistory_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
	FrameLayout budgethistory_titleframe=(FrameLayout)findViewById(R.id.budgethistory_titleframe);
	budgethistory_titleframe.setBackgroundColor(cxt.getColor(R.color.budgetexpense_color));
	cr = new ReturnSettings();
	curr=Currency.getInstance(cr.returnCurrency(cxt));
	currysmbol=curr.getSymbol();
	exptag=getResources().getString(R.string.expense);
	budtag=getResources().getString(R.string.budget);
	baltag=getResources().getString(R.string.balance);
	// shorten long labels to three characters
	if(exptag.length()>4)
	{
		exptag=exptag.substring(0, 3);
	}
	if(budtag.length()>4)
	{
		budtag=budtag.substring(0, 3);
	}
	if(baltag.length()>4)
	{
		baltag=baltag.substring(0, 3);
	}
	
	Display display=getWindowManager().getDefaultDisplay();
	Point size=new Point();
	display.getSize(size);
	screenwidth=size.x-40;
	subcat=getIntent().getStringExtra("Subcat");
	maincat=getIntent().getStringExtra("Maincat");
	currcode=getIntent().getStringExtra("Currency");
	budgethistory_listview=(ListView)findViewById(R.id.budgethistory_listview);
	
	Button budgethistory_back = (Button) findViewById(R.id.budgethistory_back);
	budgethistory_back.setOnClickListener(new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			finish();
		}
	});
	budgethistory_listview.setOnItemClickListener(this);
	
	
}

/**
 * Scales the spent bar to the share of the budget used: with screenwidth 1040, 250 spent of 1000
 * gives 1040 * 250 / 1000 = 260 pixels, truncated to an int.
 */
public int getColorWidth(double amt,double budgetamt)
{
	int w=(int) (screenwidth * amt/budgetamt);
	return w;
	
}

/**
 * Pads values below 10 with a leading zero, so 5 becomes "05" and 12 stays "12".
 */
public String checkNumber(int num)
{
	String number;
	if(num<10)
	{
		number="0"+num;
	}
	else
	{
		number=""+num;
	}
	return number;
}
/**
 * Adds up column 0 of every row returned for each account listed by
 * getAccountNamesByCurrencyByAdddinBudgetYes for the currency, within from and to. It opens and
 * closes its own database connection on every call and returns 0.0 when there are no accounts or
 * no rows.
 */
public double getExpensebysubcat(String subcatname,String currency,String from,String to)
{
	String [] accountname=MenuScreen.rs.getAccountNamesByCurrencyByAdddinBudgetYes(cxt, currency);
	DBAdapt db=new DBAdapt(this);
	try
	{
		// createDataBase runs before openDataBase on every use; an IOException is only printed,
		// and opening still goes ahead.
		db.createDataBase();
	}
	catch(IOException ioe)
	{
		ioe.printStackTrace();
	}
	db.openDataBase();
	Cursor cur=null;
	
	double f=0.0,expsubcattotal=0.0;
	double temp=0.0;
	for(int i=0;i<accountname.length;i++)
	{
		cur=db.getExpenseAmountBySubCatByAccount(accountname[i],subcatname, from, to);
		if(cur.getCount()>0)
		{
			
    	    cur.moveToFirst();
    	     do
    	    {
    	    	f=cur.getDouble(0);
    	    	expsubcattotal=expsubcattotal+f;
    	    	temp=temp+f;
    	    }
    	    while(cur.moveToNext()); 
    	    
		}
		
		// Each account's cursor is closed before the next query reuses the variable.
		if(cur!=null)
		{
			cur.close();
		}
	}
	
	db.close();
	return temp;
}

/**
 * Current budget rows are listed first, followed by all history rows, each in the order its query
 * returns them.
 */
public void getBudegtHistory()
{
	
	DBAdapt db=new DBAdapt(this);
	try
	{
		db.createDataBase();
	}
	catch(IOException ioe)
	{
		ioe.printStackTrace();
	}
	db.openDataBase();
	
	String date,budgetamt;
	List<String> historylist=new ArrayList<String>();
	Cursor cursor = db.getCurrentBudgetHistoryBySubCat(maincat, subcat,currcode);
	if(cursor.getCount()>0)
	{
		if(cursor.moveToFirst())
		{
			do 
			{
				 date=cursor.getString(0).toString();
				 budgetamt=cursor.getString(1).toString();
				 String fromyear=cursor.getString(2).toString();
				 String tomonth=cursor.getString(3).toString();
				 String toyear=cursor.getString(4).toString();
				 String img=cursor.getString(5).toString();
				 // Each record is six fields joined by colons. getView and onItemClick read fields
				 // 0 and 1 as the period start and end, 2 and 4 as amounts and 5 as the image, so
				 // no field may contain a colon or the positions shift.
				 historylist.add(date+":"+budgetamt+":"+fromyear+":"+tomonth+":"+toyear+":"+img);
				
			}
			while(cursor.moveToNext());
		}
	}
	
    // Close the cursor
	cursor.close();
     // The second query reuses the cursor variable only after the first cursor has been closed.
     cursor = db.getAllBudgetHistoryBySubCat(maincat, subcat,currcode);
	if(cursor.getCount()>0)
	{
		if(cursor.moveToFirst())
		{
			do 
			{
				 date=cursor.getString(0).toString();
				 budgetamt=cursor.getString(1).toString();
				 String fromyear=cursor.getString(2).toString();
				 String tomonth=cursor.getString(3).toString();
				 String toyear=cursor.getString(4).toString();
				 String img=cursor.getString(5).toString();
				 historylist.add(date+":"+budgetamt+":"+fromyear+":"+tomonth+":"+toyear+":"+img);
				
			}
			while(cursor.moveToNext());
		}
	}
	if(cursor!=null)
	{
		cursor.close();
	}
	db.close();
	// The adapter is set only after the array is filled, because Demo.getCount reads its length.
	budgethistoryarray=historylist.toArray(new String[historylist.size()]);
	budgethistory_listview.setAdapter(new Demo(this));
	




	
}

public class Demo extends BaseAdapter
{
	private Context mContext;
	
	public Demo(Context c) 
    {
       mContext=c;
    }
	
	@Override
	public int getCount()
	{
		return budgethistoryarray.length;
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent)
	{
		
		View v;
		// A new row view is inflated on each call instead of reusing convertView.
		LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v=inflater.inflate(R.layout.budgetcategory_listview_layout, null);
		
		TextView budgetsubcat_name=(TextView)v.findViewById(R.id.budgetcat_name);
		TextView budgetsubcat_balamount=(TextView)v.findViewById(R.id.budgetcat_balamount);
		TextView budgetsubcat_setamount=(TextView)v.findViewById(R.id.budgetcat_setamount);
		TextView budgetcat_greencolor=(TextView)v.findViewById(R.id.budgetcat_greencolor);
		TextView budgetcat_redcolor=(TextView)v.findViewById(R.id.budgetcat_redcolor);
		TextView budgetsubcat_spendamount=(TextView)v.findViewById(R.id.budgetcat_spendamount);
		TextView budgetcat_percentage=(TextView)v.findViewById(R.id.budgetcat_percentage);

		
		budgetsubcat_setamount.setTextColor(cxt.getColor(R.color.budgetexpense_color));
		
		String[] details = budgethistoryarray[pos].toString().split("[:]");
		GradientDrawable.Orientation[] or = new GradientDrawable.Orientation[2];

		or[0]= GradientDrawable.Orientation.TOP_BOTTOM;
			int[] color = new int[3];
			color[0]=Color.parseColor("#A6A4A4");
			color[1]=Color.parseColor("#A6A4A4");
			color[2]=Color.parseColor("#A6A4A4");
			GradientDrawable gradientDrawable = new GradientDrawable(or[0], color );
			gradientDrawable.setCornerRadius(10);
			budgetcat_greencolor.setBackgroundDrawable(gradientDrawable);
		
		or[0]= GradientDrawable.Orientation.TOP_BOTTOM;
		int[] color1 = new int[3];
		color1[0]=Color.parseColor("#e54545");
		color1[1]=Color.parseColor("#e54545");
		color1[2]=Color.parseColor("#e54545");
		GradientDrawable gradientDrawable1 = new GradientDrawable(or[0], color1 );
		gradientDrawable1.setCornerRadius(10);
		budgetcat_redcolor.setBackgroundDrawable(gradientDrawable1);
		
		String from=details[0];
		String to=details[1];
		double expwidth=0.0,per=0.0,budgetamt=0.0,amt=0.0;
		// A database query runs for every row that is drawn, using this row's period as the date
		// range.
		amt=getExpensebysubcat(subcat, currcode, from, to);
		// budget is the set amount plus the rolled-over amount
		String actualbudget=details[2].replace(",", ".");
		String rollbudget=details[4].replace(",", ".");
		budgetamt=Double.parseDouble(actualbudget)+Double.parseDouble(rollbudget);
		
		// The balance goes negative when spending exceeds the budget, e.g. 1000 - 1200 = -200.
		double balamt=budgetamt-amt;
		// Spending above the budget fills the whole width: 1500 spent of 1000 draws screenwidth
		// rather than 1.5 times it.
		if(amt>budgetamt)
		{
			expwidth=screenwidth;
		}
		else
		{
			expwidth=getColorWidth(amt,budgetamt);
		}
		// When nothing was budgeted and nothing was spent, both bars are hidden.
		if(amt==0.0 && budgetamt==0)
		{
			budgetcat_greencolor.setVisibility(View.INVISIBLE);
			budgetcat_redcolor.setVisibility(View.INVISIBLE);
		}
		else
		{
			budgetcat_greencolor.setVisibility(View.VISIBLE);
			budgetcat_redcolor.setVisibility(View.VISIBLE);
			// The bar named green stays at full width behind the red bar, whose width shows the
			// spent share.
			budgetcat_redcolor.setWidth((int)expwidth);
			budgetcat_greencolor.setWidth((int)screenwidth);
		}
		// The percentage is only computed for a positive budget; DecimalFormat "#.##" keeps at
		// most two decimals, so 250 of 1000 shows "25%" and 1 of 3 shows "33.33%".
		if(budgetamt>0)
		{
			DecimalFormat df = new DecimalFormat("#.##");
			per=(amt/budgetamt)*100;
			String p = df.format(per);
		    budgetcat_percentage.setText(p+"%");
		}
		else
		{
			budgetcat_percentage.setText(getResources().getString(R.string.budget_notset));
		}
		
			budgetsubcat_spendamount.setText(exptag+": "+MenuScreen.rs.getAmountInFormat(cxt, amt, currcode));
		
		budgetsubcat_setamount.setText(budtag+": "+MenuScreen.rs.getAmountInFormat(cxt, budgetamt, currcode));
			budgetsubcat_balamount.setText(baltag+": "+MenuScreen.rs.getAmountInFormat(cxt, balamt, currcode));
		
		
		budgetsubcat_name.setText(MenuScreen.rs.getBudgetHistoryDateInFormat(cxt, from, to));
		
		
		
		
		return v;
	}
	
	
}
@Override
public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
{
	String[] details = budgethistoryarray[position].toString().split("[:]");
	// Builds " <currency> <accounts label>", the form that BudgetExpenseList recognizes as a
	// request for all accounts in this currency.
	String filter=" "+currcode+" "+getResources().getString(R.string.accounts);
	Intent ii = new Intent(this,BudgetExpenseList.class);
	ii.putExtra("category",maincat);
	ii.putExtra("subcategory",subcat);
	ii.putExtra("currency",currcode);
	ii.putExtra("catimage",details[5]);
	ii.putExtra("fromdate",details[0]);
	ii.putExtra("todate",details[1]);
	ii.putExtra("filter",filter);
	startActivity(ii);
}

@Override
protected void onResume() 
{
	super.onResume();
	// Reloading on every resume refreshes the spent amounts after expenses were changed in screens
	// opened from here.
	getBudegtHistory();
}

@Override
protected void onDestroy() 
{
	super.onDestroy();
	
}
}
