/*
 * Shows a pie chart and a colored legend list of per-category totals for entries of one type
 * between two dates, for either a single account or every account in one currency. The Intent
 * extras supply the type, dates and filter; onResume first sizes the chart area from the screen
 * orientation, then updateReport runs getReportDetails, which fills the parallel arrays acname,
 * actualamount and amount from the shared MenuScreen.rs helper and calls updateView to render the
 * chart and legend. The size field must be set before updateView runs, because the chart bitmap is
 * created with that side length. Choosing a spinner entry reloads the report, the bar button
 * switches to the bar view with the same extras, and tapping a legend row opens the sub-category
 * pie for that category.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchStat_Pie extends Activity implements AdapterView.OnItemClickListener{
	String reportType,fromdate,todate,filter,currcode;
	Context cxt;
	TextView monthlystat_pieMonthName;
	/**
	 * acname, actualamount and amount hold one entry per category in sorted order and are indexed
	 * together; colorarray is built in the same order by updateView so the legend row at a
	 * position matches its slice.
	 */
	String[] accountstemp,accounts,filterarray,acname,actualamount,selectedaccounts,colorarray;
	Integer[] amount,items;
	Spinner monthlystat_pie_accountfilter;
	TextView piegraph_temp;
	ListView monthlystat_pie_listview;
	List<PieDetailsItem> piedata=new ArrayList<PieDetailsItem>(0);
	/**
	 * True until the spinner's first onItemSelected call, which is swallowed so that attaching the
	 * adapter does not trigger an extra reload.
	 */
	boolean checkoncreate=true;
	public static final int SELECTACCOUNTS=3;
	ImageView mImageView;
	LinearLayout finalLayout;
	Float thismonthmonthlystat_pie;
	double thismonthtotalamount;
	float pietotalamount=0.0F;
	View_PieChart piechart;
	/**
	 * Palette of 39 slice colors; slices past the end reuse it as described in updateView.
	 */
	String[] colorsarray_temp={"#5d8aa8","#B55EC9","#ffbf00","#a4c639","#915c83","#6e7f80","#007fff","#89cff0","#21abcd","#98777b","#a2a2d0","#0d98ba","#8a2be2","#e03c31","#536872",
											"#00bfff","#00cc99","#ffa6c9","#36454f","#e4d00a","#008b8b","#a9a9a9","#03c03c","#a2add0","#40826d","#3cd070","#536895","#0abab5",
											"#3488e1","#43bb1e","#b3bb09","#bb1e8c","#841ebb","#1eb3bb","#bb1e1e","#bd446a","#56446a","#f67474","#288ba4"};
	/**
	 * Side length in pixels of the square chart bitmap, recomputed by setPortraitMenuScreen or
	 * setLandscapeMenuScreen.
	 */
	int size;
	PieDetailsItem item;
	 /**
	  * Reused between loads; each loader clears it first so categories from a previous filter do
	  * not carry over.
	  */
	 List<Object> objectslist = new ArrayList<Object>();
	 Insert ins;
	 public ImageLoader imageLoader;
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		// The theme is applied before super.onCreate and setContentView so the inflated layout
		// picks it up.
		setTheme(MenuScreen.MENUTHEME);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthlystat_pie);
        cxt=this;
        imageLoader=new ImageLoader(cxt.getApplicationContext());
		reportType=getIntent().getStringExtra("entrytype");
		fromdate=getIntent().getStringExtra("fromdate");
		todate=getIntent().getStringExtra("todate");
		filter=getIntent().getStringExtra("filter");
		int incomecolor=cxt.getColor(R.color.incomes_color);
		// The title frame uses the income color only when the entry type equals the income string;
		// any other type gets the expenses color.
		int colorcode=incomecolor;
		if(!(reportType.equals(getResources().getString(R.string.income)))) 
		{
			colorcode=cxt.getColor(R.color.expenses_color);
		}
		RelativeLayout monthlystat_pie_layout=(RelativeLayout)findViewById(R.id.monthlystat_pie_layout);
		monthlystat_pie_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		View monthlystat_pie_titleframe=(View)findViewById(R.id.monthlystat_pie_titleframe);
		monthlystat_pie_titleframe.setBackgroundColor(colorcode);
		Button monthlystat_pie_back=(Button)findViewById(R.id.monthlystat_pie_back);
		Button monthlystat_pie_bar=(Button)findViewById(R.id.monthlystat_pie_bar);
		monthlystat_pie_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				barchartButtonClicked();
			}
		});
		monthlystat_pie_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		finalLayout= (LinearLayout) findViewById(R.id.pie_container);
		mImageView = new ImageView(this);
		Button nextMonthReports=(Button)findViewById(R.id.nextMonthReports);
		Button prevMonthReports=(Button)findViewById(R.id.prevMonthReports);
		piegraph_temp=(TextView)findViewById(R.id.piegraph_temp);
		if(MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar)
			piegraph_temp.setBackgroundResource(R.drawable.piechartbackground_temp_black);
		else
			piegraph_temp.setBackgroundResource(R.drawable.piechartbackground_temp);
		// The month arrows are hidden because the range is fixed by the fromdate and todate
		// extras.
		nextMonthReports.setVisibility(View.GONE);
		prevMonthReports.setVisibility(View.GONE);

		monthlystat_pie_accountfilter=(Spinner)findViewById(R.id.monthlystat_pie_accountfilter);
		monthlystat_pieMonthName=(TextView)findViewById(R.id.monthlystat_pieMonthName);
		monthlystat_pie_listview=(ListView)findViewById(R.id.monthlystat_pie_listview);
		filterarray=MenuScreen.rs.getEntriesAccountsFilter(cxt);
		ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(cxt,R.layout.spinnerlist_right,filterarray){
			@Override		
		    public View getView(int position, View convertView,ViewGroup parent) {  
		        View v = super.getView(position, convertView, parent);  
		        ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
		        ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText("");
		        return v;  
		    }
			@Override
		    public View getDropDownView(int position, View convertView,ViewGroup parent) {
		        View v =super.getDropDownView(position, convertView,parent);
		        ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
		        ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
		        ((TextView) v).setText(filterarray[position]);		        
		        return v;
		    }
		};
		colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthlystat_pie_accountfilter.setAdapter(colorAdapter);
		monthlystat_pie_accountfilter.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View view,
					int pos, long id) {
				// the first selection is fired by the spinner's initial layout, not by the user
				if(checkoncreate){checkoncreate=false;}
				else{
					filter=filterarray[pos];
					updateReport();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		monthlystat_pie_listview.setOnItemClickListener(this);
	}
	/**
	 * finish() removes this screen so going back from the bar view does not return to the pie
	 * view.
	 */
	private void barchartButtonClicked()
	{
		Intent stat=new Intent(SearchStat_Pie.this,SearchStat_Bar.class);
    	stat.putExtra("entrytype", reportType);
		stat.putExtra("fromdate", fromdate);
		stat.putExtra("todate", todate);
		stat.putExtra("filter", filter);
		SearchStat_Pie.this.startActivity(stat);
		finish();
	}
	public void getReportDetails()
	{
		monthlystat_pieMonthName.setText(MenuScreen.rs.getBudgetHistoryDateInFormat(cxt, fromdate, todate));
        // A filter containing the accounts resource text means a currency group: that text and all
        // spaces are stripped and the rest is used as the currency code. For example, if the
        // resource text were "Accounts", "USD Accounts" becomes "USD".
        String filtertemp=filter;
        if(filtertemp.contains(getResources().getString(R.string.accounts)))
        {
        	filtertemp=filtertemp.replace(getResources().getString(R.string.accounts), "").replace(" ", "");
        	currcode=filtertemp;
        	getMultipleAccountsDetails(filtertemp,fromdate,todate);
        }
        else
        {
        	currcode=MenuScreen.rs.getCurrencyCodeByAccountName(cxt, filtertemp);
        	getSingleAccountDetails(filtertemp,fromdate,todate);
        }
        piegraph_temp.setText(MenuScreen.rs.getAmountInFormat(cxt, thismonthtotalamount, currcode));
        updateView();
        // The chart and its total label are shown only when there is at least one category and the
        // total exceeds 1; a total of 0.5 hides them.
        if(items.length>0 && thismonthtotalamount>1)
        {
        	piegraph_temp.setVisibility(View.VISIBLE);
        	finalLayout.setVisibility(View.VISIBLE);
        }
        else
        {
        	piegraph_temp.setVisibility(View.GONE);
        	finalLayout.setVisibility(View.GONE);
        }
	}
	/**
	 * Each record is "name:amount". The comma is turned into a dot and the part before the dot
	 * becomes the integer slice value, so "Food:12,50" gives the string "12.50" and the value 12.
	 * Records are sorted with SortByAmount and copied into the parallel arrays in that order.
	 */
	private void getSingleAccountDetails(String acctname,String from,String to)
	{
		objectslist.clear();
		thismonthtotalamount=MenuScreen.rs.getEntriesTotalAmountByAccountBetweenDates(cxt,reportType,acctname,from,to);
		String[] arrGroupelements=MenuScreen.rs.getEntriesParentDetailsByTypeByAccountByOrderBetweenDates(cxt,reportType,acctname,getResources().getString(R.string.category),from,to);
		acname=new String[arrGroupelements.length];
		actualamount=new String[arrGroupelements.length];
		amount=new Integer[arrGroupelements.length];
		for(int i=0;i<arrGroupelements.length;i++) 
		{
			String[] details=arrGroupelements[i].split("[:]");
			String temp=details[1].replace(",", ".");
			String[] details1=temp.split("[.]");
			ins=new Insert();
			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(Integer.parseInt(details1[0]));
			objectslist.add(ins);
		}
		Object[] objarray=objectslist.toArray(new Object[objectslist.size()]);
		Arrays.sort(objarray, new SortByAmount());
		for(int i=0;i<objarray.length;i++)
        {
			 Insert ins=(Insert) objarray[i];
			acname[i]=ins.getStatCatName();
			actualamount[i]=ins.getStatCatAmount();
			amount[i]=ins.getStatIntAmount();
        }
	}
	/**
	 * Same parsing and sorting as getSingleAccountDetails, but totals and categories are taken
	 * across all accounts in the given currency code.
	 */
	private void getMultipleAccountsDetails(String currency,String from,String to)
	{
		objectslist.clear();
		thismonthtotalamount=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt,reportType,currency,from,to);
		String[] arrGroupelements=MenuScreen.rs.getEntriesParentDetailsByTypeByCurrencyByOrderBetweenDates(cxt,reportType,currency,getResources().getString(R.string.category),from, to);
		acname=new String[arrGroupelements.length];
		actualamount=new String[arrGroupelements.length];
		amount=new Integer[arrGroupelements.length];
		for(int i=0;i<arrGroupelements.length;i++)
        {
        	String[] details=arrGroupelements[i].split("[:]");
        	String temp=details[1].replace(",", ".");
        	String[] details1=temp.split("[.]");
        	ins=new Insert();
        	ins.setStatCatName(details[0]);
        	ins.setStatAmount(temp);
        	ins.setStatIntAmount(Integer.parseInt(details1[0]));
			objectslist.add(ins);
        }
		Object[] objarray=objectslist.toArray(new Object[objectslist.size()]);
		Arrays.sort(objarray, new SortByAmount());
        for(int i=0;i<objarray.length;i++)
        {
			 Insert ins=(Insert) objarray[i];
			acname[i]=ins.getStatCatName();
			actualamount[i]=ins.getStatCatAmount();
			amount[i]=ins.getStatIntAmount();
        }
       
	}
	/**
	 * Negative amounts are flipped in place, so -40 becomes 40, and maxCount, the sum of all slice
	 * values, is passed to the chart as the whole.
	 */
	private void updateView() 
	{
		pietotalamount=0;
		// Removing the old children first lets the same mImageView be added again; Android rejects
		// adding a view that already has a parent.
		finalLayout.removeAllViewsInLayout();
		piedata.clear();
        int maxCount = 0;
		List<Integer> amountlist=new ArrayList<Integer>();
		for(int i=0;i<amount.length;i++)
		{
			if(amount[i]<0)
        	{
        		amount[i]=amount[i]*-1;
        	}
			pietotalamount+=amount[i];
			amountlist.add(amount[i]);
		}
		items=amountlist.toArray(new Integer[amountlist.size()]);
		List<String> colorlist=new ArrayList<String>();
        for (int i =0;i<items.length;i++) 
        {
        	int itemCount=items[i];
            item=new PieDetailsItem();
        	item.count = itemCount;
            item.label = acname[i];
            // The first 39 slices take the palette in order. Later ones cycle through entries 1 to
            // 38, skipping entry 0: index 39 maps to (0 % 38) + 1 = 1, index 76 to 38, and index
            // 77 back to 1.
            if(i<colorsarray_temp.length)
            {
            	colorlist.add(colorsarray_temp[i]);
	            item.color = Color.parseColor(colorsarray_temp[i]);
            }
            else
            {
            	colorlist.add(colorsarray_temp[(i-colorsarray_temp.length)%(colorsarray_temp.length-1)+1]);
            	item.color = Color.parseColor(colorsarray_temp[(i-colorsarray_temp.length)%(colorsarray_temp.length-1)+1]);
            }
            piedata.add(item);
            maxCount += itemCount;
        }
        colorarray=colorlist.toArray(new String[colorlist.size()]);
        // the chart is drawn once into a bitmap which is then shown in an ImageView
        Bitmap mBaggroundImage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        piechart=new View_PieChart(this);
        piechart.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    	piechart.setGeometry(size, size, 2, 2, 2, 6,
    			R.drawable.abs__ab_bottom_solid_dark_holo);
    	piechart.setData(piedata, maxCount);
    	piechart.invalidate();
        piechart.draw(new Canvas(mBaggroundImage));
        piechart=null;
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mImageView.setImageBitmap(mBaggroundImage);
        finalLayout.addView(mImageView);
        // A new legend adapter is set after every redraw so its rows read the freshly filled
        // arrays and colorarray.
        monthlystat_pie_listview.setAdapter(new Demo(this));
	}
	private void updateReport()
	{
		getReportDetails();
	}
	/**
	 * Returns 1 when the display is wider than tall, otherwise 0, including for a square display.
	 */
	public int getRotation(Context context)
	{
	    android.graphics.Point size = new android.graphics.Point();
	    getWindowManager().getDefaultDisplay().getSize(size);
	    int width = size.x;
	    int height = size.y;
	    if(width > height)
	    	return 1;
	    else
	    	return 0;
	}
	/**
	 * Only the layout sizes are recomputed here; the chart bitmap keeps its old size until the
	 * next updateReport.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{ 
	    super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{ 
			setLandscapeMenuScreen();
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
		{ 
			setPortraitMenuScreen();
		}
	}
	private void setLandscapeMenuScreen()
	{
		Display display = getWindowManager().getDefaultDisplay();
	    android.graphics.Point size = new android.graphics.Point();
	    display.getSize(size);
	    // In landscape the chart side is the screen height minus a third, e.g. 1080 gives 1080 -
	    // 360 = 720.
	    this.size=size.y;
	    this.size=this.size-this.size/3;
		
	    RelativeLayout pie_layout =(RelativeLayout)findViewById(R.id.pie_layout);
	    pie_layout.getLayoutParams().width=this.size;
	    // The container is as wide as the chart and as tall as the screen minus the title bar
	    // height.
	    pie_layout.getLayoutParams().height=size.y-(int) getResources().getDimension(R.dimen.titlebar_height);
	    
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)piegraph_temp.getLayoutParams();
		// The centered total label sits 15% of the chart size down and is a square 70% of its
		// size: for 720, a 108 px margin and a 504 px square.
		int margin=(int)(this.size*.15);
		params.setMargins(0, margin, 0, 0);
		piegraph_temp.setLayoutParams(params);
		piegraph_temp.getLayoutParams().width=(int) (this.size*.7);
        piegraph_temp.getLayoutParams().height=(int) (this.size*.7);
	}
	private void setPortraitMenuScreen()
	{
		Display display = getWindowManager().getDefaultDisplay();
	    android.graphics.Point size = new android.graphics.Point();
	    display.getSize(size);
	    // In portrait the width is used instead, so 720 gives a chart side of 480, a 72 px margin
	    // and a 336 px label.
	    this.size=size.x;
	    this.size=this.size-this.size/3;
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)piegraph_temp.getLayoutParams();
		int margin=(int)(this.size*.15);
		params.setMargins(0, margin, 0, 0);
		piegraph_temp.setLayoutParams(params);
		piegraph_temp.getLayoutParams().width=(int) (this.size*.7);
        piegraph_temp.getLayoutParams().height=(int) (this.size*.7);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Sizes are set before updateReport because updateView builds the bitmap from the size
		// field.
		int orien=getRotation(cxt);
		if(orien==0)
		{
			setPortraitMenuScreen();
		}
		else
		{
			setLandscapeMenuScreen();
		}
		// The report is reloaded on every resume, so returning from the sub-category or other
		// screens shows current data.
		updateReport();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	/**
	 * Legend adapter over the parallel arrays; rows are addressed only by position, which is also
	 * what onItemClick uses.
	 */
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
			// The row count follows acname, which has the same length as actualamount and
			// colorarray after a load.
			return acname.length;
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
		public View getView(int pos, View v, ViewGroup parent) 
		{
			LayoutInflater li=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a fresh row and ignores the recycled view passed in.
			v=li.inflate(R.layout.monthlystat_pie_listview_layout, null);
			TextView listview_monthlystat_pie_name=(TextView)v.findViewById(R.id.listview_monthlystat_pie_name);
			TextView listview_monthlystat_pie_amount=(TextView)v.findViewById(R.id.listview_monthlystat_pie_amount);
			ImageView listview_monthlystat_pie_color=(ImageView)v.findViewById(R.id.listview_monthlystat_pie_color);

			// The small swatch shows the category's own stored color, while the amount's
			// background uses the slice color, so both link the row to the chart.
			imageLoader.DisplayImage(MenuScreen.rs.getMainCategoryColor(cxt,acname[pos]),listview_monthlystat_pie_color);
			// Amounts are normalized from comma to dot again before parsing, matching the form
			// they were stored in.
			String amt=actualamount[pos].replace(",", ".");
			listview_monthlystat_pie_name.setText(acname[pos]);
			listview_monthlystat_pie_amount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(amt),currcode));
			listview_monthlystat_pie_amount.setTextColor(Color.WHITE);
			listview_monthlystat_pie_amount.setBackgroundColor(Color.parseColor(colorarray[pos]));
			return v;
		}
    }
	/**
	 * Opens the sub-category pie for the tapped row's category, passing the same type, dates and
	 * filter.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Intent stat=new Intent(SearchStat_Pie.this,SearchSubStat_Pie.class);
    	stat.putExtra("entrytype", reportType);
		stat.putExtra("fromdate", fromdate);
		stat.putExtra("todate", todate);
		stat.putExtra("filter",filter);
		stat.putExtra("category", acname[pos]);
		startActivity(stat);
	}
}
