/*
 * Shows the income or expense subcategory totals of one category between two dates as a pie chart
 * with a matching list, filtered either by a single account or by a currency group. onCreate reads
 * the intent extras, colors the screen and wires up the buttons, the spinner and the list.
 * onResume first sets the chart size from the screen shape and then runs getReportDetails, which
 * loads and sorts rows through MenuScreen.rs before updateView draws the chart bitmap and the list
 * adapter. The arrays acname, actualamount, amount, catimage and colorarray are parallel, indexed
 * by sorted position, and are read by the adapter and by onItemClick.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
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

public class SearchSubStat_Pie extends Activity implements AdapterView.OnItemClickListener{
	Context cxt;
	Spinner monthlystat_pie_accountfilter;
	TextView monthlystat_pieMonthName;
	LinearLayout finalLayout;
	View_PieChart piechart;
	ImageView mImageView;
	TextView piegraph_temp;
	ListView monthlystat_pie_listview;
	String filter,reportType,category;
	/**
	 * acname, actualamount, amount and catimage are rebuilt on every refresh in sorted order, and
	 * colorarray is built later with the same index, so entry i of each array describes the same
	 * subcategory.
	 */
	String[] actualamount,acname,colorarray,filterarray,selectedaccounts,catimage;
	/**
	 * Side in pixels of the square chart bitmap; Bitmap.createBitmap rejects zero, so one of the
	 * sizing methods must run before updateView.
	 */
	int size;
	public static final int SELECTACCOUNTS = 3;
	public ImageLoader imageLoader; 
	String accounts[],accountstemp[],fromdate,todate,currcode;
	Float thismonthmonthlystat_pie;
	double thismonthtotalamount;
	Integer[] amount;
	Integer items[];
	Insert ins;
	PieDetailsItem item;
	List<PieDetailsItem> piedata = new ArrayList<PieDetailsItem>(0);
	/**
	 * True until the spinner delivers the selection it fires on its own when its adapter is set,
	 * so that first callback does not trigger a refresh.
	 */
	boolean checkoncreate = true;
	float pietotalamount=0;
	
	/**
	 * Slice palette with 44 entries; updateView gives slice i entry i and wraps past the end.
	 */
	String colorsarray_temp[] = {
			"#C83CA5", "#00E1ED", "#03CC2E", "#CC03C5", 
			"#FF793F", "#3126CA", "#00BDDA", "#029578", 
			"#ED5701", "#EDB601", "#606DFE", "#5188E1", 
			"#C460FE", "#51D0E1", "#FE60C1", "#51E19B",
			"#FE6060", "#51E15F", "#D8AE44", "#71A246",
			"#A9D844", "#46A280", "#4E46A2", "#4E46A2", 
			"#46A262", "#4490D8", "#9746A2", "#7A44D8",
			"#FE6060", "#E15170", "#FED160", "#E151A5",
			"#A4FE60", "#CD51E1", "#60FEC1", "#A551E1", 
			"#60CCFE", "#5851E1", "#606DFE", "#5188E1", 
			"#C460FE", "#51D0E1", "#FE60C1", "#51E19B"}; 
	List<Object> objectslist = new ArrayList<Object>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate and setContentView so that the inflated views
		// pick it up.
		setTheme(MenuScreen.MENUTHEME);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  // sets the Flag (Full Screen)
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monthlystat_pie);
		
		cxt = this;
		imageLoader = new ImageLoader(cxt.getApplicationContext());
		// reportType decides the colors and the list screen opened on click, and any value other
		// than the income string is colored as expense.
		reportType = getIntent().getStringExtra("entrytype");
		fromdate = getIntent().getStringExtra("fromdate");
		todate = getIntent().getStringExtra("todate");
		filter = getIntent().getStringExtra("filter");
		category = getIntent().getStringExtra("category");
		//---------------------------get TOP LAYOUT COLOR----------------------------------
		int MENUBACKCOLOR = cxt.getColor(R.color.incomes_color);
		if(reportType.equals(getResources().getString(R.string.income)))
			MENUBACKCOLOR = cxt.getColor(R.color.incomes_color);
		else
			MENUBACKCOLOR = cxt.getColor(R.color.expenses_color);
		//---------------------------set layout BACKGROUNG COLOR----------------------------------
		RelativeLayout monthlystat_pie_layout = (RelativeLayout)findViewById(R.id.monthlystat_pie_layout);
		monthlystat_pie_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		View monthlystat_pie_titleframe = (View)findViewById(R.id.monthlystat_pie_titleframe);
		monthlystat_pie_titleframe.setBackgroundColor(MENUBACKCOLOR);
		//-----------------------Fill View Data and initialize Variables---------------------------'
		Button monthlystat_pie_back = (Button)findViewById(R.id.monthlystat_pie_back);
		Button monthlystat_pie_bar = (Button)findViewById(R.id.monthlystat_pie_bar);
		monthlystat_pie_bar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				barchartButtonClicked();
			}
		});
		monthlystat_pie_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		finalLayout = (LinearLayout)findViewById(R.id.pie_container);
		mImageView = new ImageView(this);
		piegraph_temp = (TextView)findViewById(R.id.piegraph_temp);
		if(MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar){
			piegraph_temp.setBackgroundResource(R.drawable.piechartbackground_temp_black);
		}else{
			piegraph_temp.setBackgroundResource(R.drawable.piechartbackground_temp);
		}
		
		Button nextMonthReports = (Button)findViewById(R.id.nextMonthReports);
		Button prevMonthReports = (Button)findViewById(R.id.prevMonthReports);
		monthlystat_pie_accountfilter = (Spinner)findViewById(R.id.monthlystat_pie_accountfilter);
		monthlystat_pieMonthName = (TextView)findViewById(R.id.monthlystat_pieMonthName);
		monthlystat_pie_listview = (ListView)findViewById(R.id.monthlystat_pie_listview);
		
		nextMonthReports.setVisibility(View.GONE);
		prevMonthReports.setVisibility(View.GONE);
		// The spinner entries come from the shared record store, and the chosen entry later
		// replaces filter.
		filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);
		//Creating the Adapter
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,R.layout.spinnerlist_right, filterarray) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText("");
				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(filterarray[position]);
				return v;
			}
		};
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//Adding adapter to spinner
		monthlystat_pie_accountfilter.setAdapter(adapter4);
		monthlystat_pie_accountfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent,
                    View view, int pos,long id) 
            {
                // the first selection is fired by the spinner setup itself
                if(checkoncreate){
                	checkoncreate = false;
                }else{
	            	// The new filter is stored before refreshing, because getReportDetails reads
	            	// the field rather than a parameter.
	            	filter = filterarray[pos];
					updateReport();
                }
            }
     
            @Override
            public void onNothingSelected(AdapterView<?> arg0) 
            { 
            }
         
        });
		monthlystat_pie_listview.setOnItemClickListener(this);
	}
	
	/**
	 * Hands the same extras to the bar chart screen and finishes this one, so switching chart
	 * types replaces this screen instead of stacking it.
	 */
	private void barchartButtonClicked()
	{
		Intent stat = new Intent(this,SearchSubStat_Bar.class);
		stat.putExtra("entrytype", reportType);
		stat.putExtra("fromdate", fromdate);
		stat.putExtra("todate", todate);
		stat.putExtra("filter", filter);
		stat.putExtra("category", category);
		startActivity(stat);
		finish();
	}
	
	/**
	 * A filter containing the accounts label is treated as a currency group: removing the label
	 * and every space leaves the currency code, which also serves as currcode. Any other filter is
	 * taken as an account name, and its currency code is looked up.
	 */
	public void getReportDetails(){
		monthlystat_pieMonthName.setText(MenuScreen.rs.getBudgetHistoryDateInFormat(cxt, fromdate, todate));
		String filtertemp = filter;
		if(filtertemp.contains(getResources().getString(R.string.accounts))){
			filtertemp = filtertemp.replace(getResources().getString(R.string.accounts), "");
			filtertemp = filtertemp.replace(" ", "");
			currcode = filtertemp;
			getMultipleAccountsDetails(filtertemp,fromdate,todate);
		}else{
			currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt, filtertemp);
			getSingleAccountDetails(filtertemp,fromdate,todate);
		}
		// The total label is set before updateView runs, and updateView resets the amount array to
		// absolute values.
		piegraph_temp.setText(MenuScreen.rs.getAmountInFormat(cxt, thismonthtotalamount, currcode));
		updateView();
		// The chart and the centre label appear only when there is at least one slice and the
		// total exceeds 1, so a total such as 0.80 hides them.
		if(items.length>0&&thismonthtotalamount>1){
			piegraph_temp.setVisibility(View.VISIBLE);
			finalLayout.setVisibility(View.VISIBLE);
		}else{
			piegraph_temp.setVisibility(View.GONE);
			finalLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Loads the total and the subcategory rows for one account, then fills the parallel arrays in
	 * sorted order.
	 */
	private void getSingleAccountDetails(String acctname,String from,String to) {
		objectslist.clear();
		// Commas become dots so that a decimal comma parses, for example "12,50" becomes 12.5.
		thismonthtotalamount = Double.parseDouble(MenuScreen.rs.getEntriesTotalAmountByCategoryByAccountBetweenDates(cxt, reportType, category, acctname, from, to).replace(",", "."));
		String[] arrGroupelements = MenuScreen.rs.getEntriesDetailsByTypeByCategoryByAccountBetweenDates(cxt, reportType, acctname, category, from, to);
		acname = new String[arrGroupelements.length];
		actualamount = new String[arrGroupelements.length];
		amount = new Integer[arrGroupelements.length];
		catimage = new String[arrGroupelements.length];
		for(int i=0; i < arrGroupelements.length; i++){
			// Each row is split on colons: field 0 is the subcategory name, field 1 the image and
			// field 2 the amount. The integer part is taken before the dot, so "12,75" becomes
			// "12.75" and then 12, and "-3.5" gives -3.
			String[] details = arrGroupelements[i].split("[:]");
			String temp = details[2].replace(",", ".");
			String[] details1 = temp.split("[.]");
			ins = new Insert();
			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(Integer.parseInt(details1[0]));
			ins.setCatImage(details[1]);
			objectslist.add(ins);
		}
		// Sorting uses SortByAmount on the Insert objects, and the arrays are filled afterwards so
		// that every index follows the sorted order.
		Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
		Arrays.sort(objarray, new SortByAmount());
		for(int i=0;i<objarray.length;i++){
			Insert ins = (Insert) objarray[i];
			acname[i] = ins.getStatCatName();
			actualamount[i] = ins.getStatCatAmount();
			amount[i] = ins.getStatIntAmount();
			catimage[i] = ins.getCatImage();
		}
	}
	
	/**
	 * Works the same way as getSingleAccountDetails, but selects entries by currency code rather
	 * than by account name.
	 */
	private void getMultipleAccountsDetails(String currency,String from,String to) {
		objectslist.clear();
		thismonthtotalamount = Double.parseDouble(MenuScreen.rs.getEntriesTotalAmountByCategoryByCurrencyBetweenDates(cxt, reportType,category,currency, from, to).replace(",", "."));
		String[] arrGroupelements = MenuScreen.rs.getEntriesDetailsByTypeByCategoryByCurrencyBetweenDates(cxt, reportType, currency, category, from, to);
		acname = new String[arrGroupelements.length];
		actualamount = new String[arrGroupelements.length];
		amount = new Integer[arrGroupelements.length];
		catimage = new String[arrGroupelements.length];
		for(int i=0; i < arrGroupelements.length; i++){
			String[] details = arrGroupelements[i].split("[:]");
			String temp = details[2].replace(",", ".");
			String[] details1 = temp.split("[.]");
			ins = new Insert();
			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(Integer.parseInt(details1[0]));
			ins.setCatImage(details[1]);
			objectslist.add(ins);
		}
		Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
		Arrays.sort(objarray, new SortByAmount());
		for(int i=0;i<objarray.length;i++){
			Insert ins = (Insert) objarray[i];
			acname[i] = ins.getStatCatName();
			actualamount[i] = ins.getStatCatAmount();
			amount[i] = ins.getStatIntAmount();
			catimage[i] = ins.getCatImage();
		}
	}
	
	private void updateView(){
			// Totals, slices and the previous image are cleared because this method runs on every
			// refresh.
			pietotalamount=0;
			piedata.clear();
			finalLayout.removeAllViewsInLayout();
			int maxCount = 0;
			
			List<Integer> amountlist = new ArrayList<Integer>();
			for(int i=0;i<amount.length;i++){
				// Negative integer amounts are flipped to positive in place, so slice counts are
				// never negative; the list still shows the signed actualamount.
				if(amount[i]<0){
					amount[i] = amount[i]*(-1);
				}
				pietotalamount = pietotalamount + amount[i];
				amountlist.add(amount[i]);
			}
			items = amountlist.toArray(new Integer[amountlist.size()]);
			List<String> colorlist = new ArrayList<String>();
			for (int i = 0; i < items.length; i++) {
				int itemCount = items[i];
				item = new PieDetailsItem();
				item.count = itemCount;
				item.label = acname[i];
				// Slices 0 to 43 use palette entry i. Later slices use (i-44)%43+1, which cycles
				// through entries 1 to 43 and never reuses entry 0: i=44 gives 1, i=86 gives 43
				// and i=87 gives 1 again.
				if(i<colorsarray_temp.length){
					colorlist.add(colorsarray_temp[i]);
					item.color = Color.parseColor(colorsarray_temp[i]);	
				}else{
					colorlist.add(colorsarray_temp[(i-colorsarray_temp.length)%(colorsarray_temp.length-1)+1]);
					item.color = Color.parseColor(colorsarray_temp[(i-colorsarray_temp.length)%(colorsarray_temp.length-1)+1]);
				}
				piedata.add(item);
				// maxCount is the sum of the integer slice counts and is passed to the chart as
				// its whole.
				maxCount = maxCount + itemCount;
			}
			colorarray = colorlist.toArray(new String[colorlist.size()]);
			
			// draw the pie chart into a bitmap and show it in the image view
			Bitmap mBaggroundImage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			piechart = new View_PieChart(this);
			piechart.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			piechart.setGeometry(size, size, 2, 2, 2, 6, R.drawable.abs__ab_bottom_solid_dark_holo);
			piechart.setData(piedata, maxCount);
			piechart.invalidate();
			piechart.draw(new Canvas(mBaggroundImage));
			piechart = null;
			mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mImageView.setImageBitmap(mBaggroundImage);
			finalLayout.addView(mImageView);
			// A new adapter is made on each refresh, so the list reads the arrays just rebuilt.
			monthlystat_pie_listview.setAdapter(new Demo(this));
	}
	
	/**
	 * List adapter over the parallel arrays with one row per subcategory; getItem and getItemId
	 * carry no data, and clicks are resolved by position in onItemClick.
	 */
	public class Demo extends BaseAdapter {
		private Context mContext;
		public Demo(Context c) {
			mContext = c;
		}
		public int getCount() {
			return acname.length;
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		
		public View getView(final int pos, View inView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			// Each row is inflated anew instead of reusing inView.
			View v = inflater.inflate(R.layout.monthlystat_pie_listview_layout, null);
			TextView listview_monthlystat_pie_name = (TextView)v.findViewById(R.id.listview_monthlystat_pie_name);
			TextView listview_monthlystat_pie_amount = (TextView)v.findViewById(R.id.listview_monthlystat_pie_amount);
			ImageView listview_monthlystat_pie_color = (ImageView)v.findViewById(R.id.listview_monthlystat_pie_color);
			
			// The color swatch image is looked up by subcategory name and loaded asynchronously by
			// the ImageLoader.
			imageLoader.DisplayImage(MenuScreen.rs.getSubCategoryColorForSearch(cxt, acname[pos]), listview_monthlystat_pie_color);
			
			//Currency formatting
			String amt = actualamount[pos].replace(",", ".");
			
			listview_monthlystat_pie_name.setText(acname[pos]);
			// The signed decimal amount is formatted with currcode, and the row background uses
			// the slice's palette color so that the list matches the chart.
			listview_monthlystat_pie_amount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(amt), currcode));
			listview_monthlystat_pie_amount.setTextColor(Color.WHITE);
			listview_monthlystat_pie_amount.setBackgroundColor(Color.parseColor(colorarray[pos]));
			
			return v;
		}
	}
	private void updateReport() {
		getReportDetails();
	}
	
	/**
	 * Returns 1 when the display is wider than it is tall and 0 otherwise, so a square screen
	 * counts as portrait.
	 */
	public int getRotation(Context context){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        if(width>height){
        	return 1;	// landscape
        }
        else{
        	return 0; // portrait
        }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig ) {
		super.onConfigurationChanged(newConfig);
		
		// Only size and label layout are recomputed here.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLandscapeMenuScreen();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setPortraitMenuScreen();
		}
	}
	
	private void setLandscapeMenuScreen(){
		// find the dimensions of the screen, width and height 
		Display display = getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		// The chart takes two thirds of the screen height: a height of 1080 gives size 720. The
		// label is then 504 pixels square with a 108-pixel top margin, so it sits centred in the
		// 720-pixel square.
		size = screenSize.y-(screenSize.y/3);
		RelativeLayout pie_layout = (RelativeLayout)findViewById(R.id.pie_layout);
		pie_layout.getLayoutParams().width = size;
		// The pie container gets the chart's width and the full height minus the title bar.
		pie_layout.getLayoutParams().height = screenSize.y - (int)getResources().getDimension(R.dimen.titlebar_height);
			
		android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams)piegraph_temp.getLayoutParams();
		int margin = (int) ((double)size*0.15);
		params2.setMargins(0, margin, 0, 0);
		piegraph_temp.setLayoutParams(params2);
		piegraph_temp.getLayoutParams().width = (int) ((double)size*0.7);
		piegraph_temp.getLayoutParams().height = (int) ((double)size*0.7);
	}
	
	private void setPortraitMenuScreen(){
		
		// find the dimensions of the screen, width and height 
		Display display = getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		// Same sizing as landscape, but based on two thirds of the screen width; the pie
		// container's layout is left unchanged.
		size = screenSize.x-(screenSize.x/3);
		
		android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams)piegraph_temp.getLayoutParams();
		int margin = (int) ((double)size*0.15);
		params2.setMargins(0, margin, 0, 0);
		piegraph_temp.setLayoutParams(params2);
		piegraph_temp.getLayoutParams().width = (int) ((double)size*0.7);
		piegraph_temp.getLayoutParams().height = (int) ((double)size*0.7);
	}

	@Override
	protected void onResume(){
        super.onResume();
        // Sizing runs before updateReport so that size is set when updateView creates the bitmap.
        int orien = getRotation(cxt);
		if(orien == 0){
			setPortraitMenuScreen();
		}else{
			setLandscapeMenuScreen();
		}
        updateReport();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// A click opens the income or expense entry list for the clicked subcategory, passing the
		// current filter, dates and currency; other report types do nothing.
		if (reportType.equals(getResources().getString(R.string.income))) {
			Intent ii = new Intent(this, BudgetIncomeList.class);
			ii.putExtra("category" , category);
			ii.putExtra("subcategory" , acname[pos]);
			ii.putExtra("currency", currcode);
			ii.putExtra("catimage", catimage[pos]);
			ii.putExtra("fromdate" , fromdate);
			ii.putExtra("filter" , filter);
			ii.putExtra("todate" , todate);
			startActivity(ii);
		} else if (reportType.equals(getResources().getString(R.string.expense))) {
			Intent ii = new Intent(this, BudgetExpenseList.class);
			ii.putExtra("category" , category);
			ii.putExtra("subcategory" , acname[pos]);
			ii.putExtra("currency", currcode);
			ii.putExtra("catimage", catimage[pos]);
			ii.putExtra("fromdate" , fromdate);
			ii.putExtra("filter" , filter);
			ii.putExtra("todate" , todate);
			startActivity(ii);
		}
	}
	
}
