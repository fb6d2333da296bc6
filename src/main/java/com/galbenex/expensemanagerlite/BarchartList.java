/*
 * Shows a bar chart of one value per month, from January through the current month of the current
 * year, where the value is total expense, total income, or income minus expense, chosen by the
 * "entrytype" intent extra. onCreate reads the intent extras, sets up the account/currency filter
 * spinner and sizes the chart, then calls showChart. showChart hands off to one of three
 * get*Details methods, which fill xaxis_array, amounts, highest and currcode and then call
 * updateSizeInfo. updateSizeInfo turns each amount into a bar height from screenheight and sets a
 * new bsAdapter on the HorizontalListView, which reads those same fields when drawing each row. A
 * rotation only recomputes screenheight and rescales the amounts already loaded.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class BarchartList extends Activity
{	
	/**
	 * Currency code passed to getAmountInFormat for every bar label; set by whichever get*Details
	 * method ran last.
	 */
	String currcode;
	RotateAnimation rotate;
	/**
	 * Largest monthly magnitude, used to scale bars so the biggest one gets the full height; 0
	 * makes every bar height 0.
	 */
	private double highest;
	Context cxt;
	TextView accountnum_yaxis,barchart_title;
	/**
	 * screenheight is 70% (portrait) or 30% (landscape) of the display height; highestamount is
	 * 80% of screenheight and is the height of each bar's background track.
	 */
	int screenheight,highestamount;
	Spinner barchart_accountfilter;
	String[] mths,filterarray;
	/**
	 * One total per month, index 0 being January, parallel to xaxis_array and expheight.
	 */
	private Double[] amounts;
	String[] xaxis_array;
	HorizontalListView listview;
	/**
	 * Bar height in pixels per month, reallocated by each get*Details call and filled by
	 * updateSizeInfo.
	 */
	private int[] expheight;
	RelativeLayout bargraphlayout;
	public final static int SELECTACCOUNTS=3;
	String reportType;
	String fromdate,todate,filter;
	
    @Override
	public void onCreate(Bundle savedInstance)
	{
		// Theme and window flags are applied before super.onCreate and setContentView, so the
		// inflated layout picks them up.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstance);
		setContentView(R.layout.barchart);
		cxt=this;
		LinearLayout linearlay=(LinearLayout) findViewById(R.id.linearlay); 
		linearlay.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		FrameLayout barchart_titleframe=(FrameLayout) findViewById(R.id.barchart_titleframe);
		barchart_titleframe.setBackgroundColor(Color.parseColor("#505666"));
		
		Button barchart_back=(Button) findViewById(R.id.barchart_back);
		barchart_back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				finish();
			}
		});
		
		mths = getResources().getStringArray(R.array.monthnames_array);
		
		barchart_accountfilter=(Spinner) findViewById(R.id.barchart_accountfilter);
		
		// screenheight has to be set here, before showChart at the end of onCreate, because
		// updateSizeInfo scales every bar from it.
		int orien=getRotation(cxt);
		if(orien==0)
		{
			setPortraitMenuScreen();
		}
		else
		{
			setLandscapeMenuScreen();
		}
		
		listview=(HorizontalListView)findViewById(R.id.listview);
		accountnum_yaxis=(TextView) findViewById(R.id.accountnum_yaxis);
		barchart_title=(TextView) findViewById(R.id.barchart_title);
		// The same array backs the spinner and is indexed by the selection listener to set filter.
		filterarray=MenuScreen.rs.getEntriesAccountsFilter(cxt);
		
		reportType=getIntent().getStringExtra("entrytype");
		
		fromdate=getIntent().getStringExtra("fromdate");
		todate=getIntent().getStringExtra("todate");
		// The filter extra drives the first chart; later spinner selections overwrite it.
		filter=getIntent().getStringExtra("filter");
		
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,R.layout.spinnerlist_right,filterarray){
			
			@Override
			public View getView(int position, View convertView,
					android.view.ViewGroup parent) {
				// The closed spinner shows no text, because the label is blanked below; only the
				// dropdown rows show the entry names.
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
				((TextView) v).setText("");
				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					android.view.ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);
				return v;
			}
		};
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		barchart_accountfilter.setAdapter(adapter4);
		

		barchart_accountfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) 
				{
					// the first selection is fired by the spinner setup itself
					if(checkoncreate)
						{
							checkoncreate=false;
						}	
						else
						{
							// Maps the chosen position to its filter entry and redraws the whole
							// chart for it.
							filter=filterarray[pos];
							showChart();
						}
				}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
					
			}
		});

		TextView amount_x=(TextView)findViewById(R.id.amount_xaxis);
		
		bargraphlayout=(RelativeLayout)findViewById(R.id.graphlayout);
		
		// The same animation object is attached to the x-axis label here and to every row's amount
		// text in bsAdapter.
		rotate = (RotateAnimation)AnimationUtils.loadAnimation(this, R.anim.rotation);
		amount_x.setAnimation(rotate);
		
		showChart();
}
   
	/**
	 * Starts true so the first onItemSelected callback only clears it instead of redrawing.
	 */
	boolean checkoncreate=true;
	
	/**
	 * Rescales the amounts already loaded to the new height, without querying totals again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{	
	  super.onConfigurationChanged(newConfig);
	  if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			setLandscapeMenuScreen();
		  	updateSizeInfo();
		}
	  else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
	    {
		  	setPortraitMenuScreen();
		  	updateSizeInfo();
	    }	
	}
	
	/**
	 * Example: a display height of 1080 gives screenheight 324, so bars can be at most 259 pixels
	 * tall.
	 */
	private void setLandscapeMenuScreen()
	{
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenheight=size.y;
		screenheight=(int) (screenheight*0.3);
	}
	
	/**
	 * Example: a display height of 1920 gives screenheight 1344, so bars can be at most 1075
	 * pixels tall.
	 */
	private void setPortraitMenuScreen()
	{
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenheight=size.y;
		screenheight=(int) (screenheight*0.7);
	}
	
	// 1 for landscape, 0 for portrait
	public int getRotation(Context context)
	{
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// A square display falls through to 0 and is treated as portrait.
		if (width > height)
		{
			return 1;
		} 
		else
		{
			return 0;
		}
	}

/**
 * If reportType matches none of the three report strings, nothing is queried and the list keeps
 * its current adapter.
 */
public void showChart()
	{
		setTitleDates();
        
		if(reportType.equals(getResources().getString(R.string.monthwise_expense)))
	    {
	    		getExpenseDetails();
	    }
		else if(reportType.equals(getResources().getString(R.string.monthwise_income)))
		{
			getIncomeDetails();
		}
		else if(reportType.equals(getResources().getString(R.string.monthwise_cashflow)))
		{
			getCashflowDetails();
		}
		
	}
	
//-----------------Dates Title-----------------
	private void setTitleDates() 
	{
		Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * Builds one value per month as income minus expense, so values can be negative, and scales
	 * bars by the largest magnitude.
	 */
	private void getCashflowDetails() 
	{
		String filtertemp = filter;
		boolean multipleaccounts=false;
		// An entry containing the accounts label is a per-currency entry: removing the label and
		// all spaces leaves the currency code, which is used both as currcode and as the query
		// key. Any other entry is treated as a single account name.
		if(filtertemp.contains(getResources().getString(R.string.accounts)))
		{
			filtertemp=filtertemp.replace(getResources().getString(R.string.accounts), "");
			filtertemp=filtertemp.replace(" ","");
			currcode=filtertemp;
			multipleaccounts=true;
		}
		else
		{
			currcode=MenuScreen.rs.getCurrencyCodeByAccountName(cxt, filtertemp);
			multipleaccounts=false;
		}
		ArrayList<Double> id_exp = new ArrayList<Double>();
		ArrayList<String> id_cat = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding 1 gives the number of months so far including
		// the current one; in April the loop adds four labels, January to April.
		int Month=c.get(Calendar.MONTH)+1;
		int Year = c.get(Calendar.YEAR);	
		for(int i=0;i<Month;i++)
		{
			// Year % 100 is not zero-padded, so a year ending in 05 gives a label suffix of '5.
			int yeartemp=Year % 100;
			id_cat.add(mths[i]+"'"+yeartemp);
		}
		xaxis_array=id_cat.toArray(new String[id_cat.size()]);
				
		double in,ex;
		for(int i=0;i<xaxis_array.length;i++)
		{
			String month = null;
			int mth=i+1;
			// Pads the month to two digits, so month 3 gives ranges like Year-03-01 to Year-03-31;
			// the end day is always 31 whatever the month's length.
			if(mth<10)
			{
				month="0"+mth;
			}
			else
			{
				month=""+mth;
			}
			if(multipleaccounts)
			{
				in=getMultipleAccountsDetails(getResources().getString(R.string.income),filtertemp,Year+"-"+month+"-"+"01",Year+"-"+month+"-"+"31");
				ex=getMultipleAccountsDetails(getResources().getString(R.string.expense),filtertemp,Year+"-"+month+"-"+"01",Year+"-"+month+"-"+"31");
			}
			else
			{
				in=getSingleAccountDetails(getResources().getString(R.string.income),filtertemp,Year+"-"+month+"-"+"01",Year+"-"+month+"-"+"31");
				ex=getSingleAccountDetails(getResources().getString(R.string.expense),filtertemp,Year+"-"+month+"-"+"01",Year+"-"+month+"-"+"31");
			}
			// Cashflow for the month; a month with more expense than income is stored as a
			// negative number.
			id_exp.add(in-ex);
		}
    	amounts=id_exp.toArray(new Double[id_exp.size()]);
		Arrays.asList(amounts);
		double maxValue=0;
		// Compares absolute values so that a large negative month also sets the scale; maxValue
		// starts at 0, so all-zero months leave highest at 0.
		for(int i=0;i<amounts.length;i++)
		{
			double temp1=amounts[i];
			if(temp1<0)
			{
				temp1=temp1*-1;
			}
			if (temp1>maxValue)
			{
				maxValue=temp1;
			}
		}
		if(maxValue<0)
		{
			maxValue=maxValue*-1;
		}
		highest=maxValue;
		// Heights are left at 0 here and computed by updateSizeInfo from screenheight.
		expheight=new int[amounts.length];
	    updateSizeInfo();
	}

	/**
	 * Same month loop as the cashflow version, but with income totals only; highest is the largest
	 * raw value, starting from 0.
	 */
	private void getIncomeDetails() 
	{
		String filtertemp = filter;
		boolean multipleaccounts=false;
		if(filtertemp.contains(getResources().getString(R.string.accounts)))
		{
			filtertemp=filtertemp.replace(getResources().getString(R.string.accounts), "");
			filtertemp=filtertemp.replace(" ","");
			currcode=filtertemp;
			multipleaccounts=true;
		}
		else
		{
			currcode=MenuScreen.rs.getCurrencyCodeByAccountName(cxt, filtertemp);
			multipleaccounts=false;
		}
		ArrayList<Double> id_exp = new ArrayList<Double>();
		ArrayList<String> id_cat = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		int Month=c.get(Calendar.MONTH)+1;
		int Year = c.get(Calendar.YEAR);	
		for(int i=0;i<Month;i++)
		{
			int yeartemp=Year % 100;
			id_cat.add(mths[i]+"'"+yeartemp);
		}
		xaxis_array=id_cat.toArray(new String[id_cat.size()]);
				
		double in;
		for(int i=0;i<xaxis_array.length;i++)
		{
			String month = null;
			int mth=i+1;
			if(mth<10)
			{
				month="0"+mth;
			}
			else
			{
				month=""+mth;
			}
			if(multipleaccounts)
			{
				in=getMultipleAccountsDetails(getResources().getString(R.string.income),filtertemp,Year+"-"+month+"-"+"01",Year+"-"+month+"-"+"31");
			}
			else
			{
				in=getSingleAccountDetails(getResources().getString(R.string.income),filtertemp,Year+"-"+month+"-"+"01",Year+"-"+month+"-"+"31");
			}
			id_exp.add(in);
		}
    	amounts=id_exp.toArray(new Double[id_exp.size()]);
		Arrays.asList(amounts);
		double maxValue=0;
		for(int i=0;i<amounts.length;i++)
		{
			if (amounts[i]>maxValue)
			{
				maxValue=amounts[i];
			}
		}
		highest=maxValue;
		expheight=new int[amounts.length];
	    updateSizeInfo();
		
	}

/**
 * Total of entries of the given type for every account in one currency, between the from and to
 * date strings.
 */
private double getMultipleAccountsDetails(String type,String currency, String from, String to) 
{
	double totalincome=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt, type,currency,from,to);
	return totalincome;
}

/**
 * Total of entries of the given type for the single named account, between the from and to date
 * strings.
 */
private double getSingleAccountDetails(String type,String acctname, String from, String to) 
{
	double totalexpense=MenuScreen.rs.getEntriesTotalAmountByAccountBetweenDates(cxt, type,acctname,from,to);
	return totalexpense;
}

/**
 * Same month loop as the income version, but with expense totals only.
 */
private void getExpenseDetails()
	{
		String filtertemp = filter;
		boolean multipleaccounts=false;
		if(filtertemp.contains(getResources().getString(R.string.accounts)))
		{
			filtertemp=filtertemp.replace(getResources().getString(R.string.accounts), "");
			filtertemp=filtertemp.replace(" ","");
			currcode=filtertemp;
			multipleaccounts=true;
		}
		else
		{
			currcode=MenuScreen.rs.getCurrencyCodeByAccountName(cxt, filtertemp);
			multipleaccounts=false;
		}
		ArrayList<Double> id_exp = new ArrayList<Double>();
		ArrayList<String> id_cat = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		int Month=c.get(Calendar.MONTH)+1;
		int Year = c.get(Calendar.YEAR);	
		for(int i=0;i<Month;i++)
		{
			int yeartemp=Year % 100;
			id_cat.add(mths[i]+"'"+yeartemp);
		}
		xaxis_array=id_cat.toArray(new String[id_cat.size()]);
				
		double ex;
		for(int i=0;i<xaxis_array.length;i++)
		{
			String month = null;
			int mth=i+1;
			if(mth<10)
			{
				month="0"+mth;
			}
			else
			{
				month=""+mth;
			}
			if(multipleaccounts)
			{
				ex=getMultipleAccountsDetails(getResources().getString(R.string.expense),filtertemp,Year+"-"+month+"-"+"01",Year+"-"+month+"-"+"31");
			}
			else
			{
				ex=getSingleAccountDetails(getResources().getString(R.string.expense),filtertemp,Year+"-"+month+"-"+"01",Year+"-"+month+"-"+"31");
			}
			id_exp.add(ex);
		}
    	amounts=id_exp.toArray(new Double[id_exp.size()]);
		Arrays.asList(amounts);
		double maxValue=0;
		for(int i=0;i<amounts.length;i++)
		{
			if (amounts[i]>maxValue)
			{
				maxValue=amounts[i];
			}
		}
		highest=maxValue;
		expheight=new int[amounts.length];
	    updateSizeInfo();
	}
	
	
	/**
	 * Height is h * |amount| / highest, truncated. Example: screenheight 1344 gives h 1075; with
	 * amounts {200, -500, 1000} and highest 1000, the heights are 215, 537 and 1075.
	 */
	private void updateSizeInfo() 
	{
		int h=(int) (screenheight*0.8);
		highestamount=h;
		for(int i=0;i<amounts.length;i++)
		{
			double temp;
			if(amounts[i]<0)
			{
				temp=-1*amounts[i];
			}
			else
			{
				temp=amounts[i];
			}
			if(highest==0)
			{
				expheight[i]=0;
			}
			else
			{
				expheight[i]=(int)(h * temp / highest);
			}
		}
		// Setting a fresh adapter makes the list rebuild every row with the new heights.
		listview.setAdapter(new bsAdapter(this,xaxis_array));
	}
	
	/**
	 * Draws one bar per month. It reads the outer activity's arrays and reportType directly; the
	 * array passed to the constructor is kept but not read by these methods.
	 */
	public class bsAdapter extends BaseAdapter
	{
		Activity cntx;
		String[] array;
		public bsAdapter(Activity context,String[] arr)
		{
			cntx=context;
			array=arr;
		}
		@Override
		public int getCount() 
		{
			// The count comes from the outer xaxis_array, so it changes whenever a get*Details
			// call replaces that array.
			return xaxis_array.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return 0;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// Each call inflates a fresh row, so colors and backgrounds set for one position never
			// carry over to another.
			View row = cntx.getLayoutInflater().inflate(R.layout.barchartlistrow, null);
			TextView title=(TextView)row.findViewById(R.id.barchartlist_title);
			TextView tvcol1=(TextView)row.findViewById(R.id.barchartlist_colortext01);
			TextView barchartlist_colortext01_background=(TextView)row.findViewById(R.id.barchartlist_colortext01_background);
			barchartlist_colortext01_background.setVisibility(View.VISIBLE);
			TextView gt=(TextView)row.findViewById(R.id.barchartlist_text01);
			gt.setAnimation(rotate);
			if(reportType.equals(getResources().getString(R.string.monthwise_income)))
			{
				tvcol1.setBackgroundColor(cxt.getColor(R.color.incomes_color));
				gt.setTextColor(cxt.getColor(R.color.incomes_color));
			}
			else if(reportType.equals(getResources().getString(R.string.monthwise_expense)))
			{
				tvcol1.setBackgroundColor(cxt.getColor(R.color.expenses_color));
				gt.setTextColor(cxt.getColor(R.color.expenses_color));
			}
			else if(reportType.equals(getResources().getString(R.string.monthwise_cashflow)))
			{
				// Cashflow bars take their color from the sign; a month of exactly zero counts as
				// negative and gets the expense color.
				if(Double.parseDouble((amounts[position]+"").replace(",", "."))>0)
				{
					tvcol1.setBackgroundColor(cxt.getColor(R.color.incomes_color));
					gt.setBackground(cxt.getDrawable(R.drawable.fontback_green));
					gt.setTextColor(Color.WHITE);
				}
				else
				{
					tvcol1.setBackgroundColor(cxt.getColor(R.color.expenses_color));
					gt.setBackground(cxt.getDrawable(R.drawable.fontback_red));
					gt.setTextColor(Color.WHITE);
				}
			}

			// The background track is always the full highestamount tall, and the colored bar
			// inside it is the scaled height for this month.
			barchartlist_colortext01_background.setHeight(highestamount);
			tvcol1.setHeight(expheight[position]);
			// Formats the raw monthly amount with the current currency code.
			gt.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble((amounts[position]+"").replace(",", ".")),currcode));
			title.setText(xaxis_array[position]);
			// The y-axis label is set to the report type on every row that is drawn.
			accountnum_yaxis.setText(reportType);
			return row;
		}
	}
}
