/*
 * Shows one month of income or expense totals per category as horizontal bars, with a spinner to
 * change the account filter and buttons to step between months. onCreate reads the entry type,
 * start date and filter from the Intent and wires up the controls. The report itself is built in
 * onResume and after each month step or filter change, through updateReport and getReportDetails.
 * getReportDetails rebuilds the date range from the shared month and year fields and fills the
 * parallel arrays acname, actualamount and amount through one of two loaders. It then hands them
 * to the Demo adapter, which draws each bar scaled against highestamount, while row taps and the
 * pie button open other screens with the current range and filter.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MonthlyStat_Bar extends Activity implements AdapterView.OnItemClickListener{

	 /**
	  * The spinner fires onItemSelected once when its adapter is set; this flag lets that first
	  * call pass without reloading the report.
	  */
	 boolean checkoncreate=true;
	 Context cxt;
	 String reportType;
	 String fromdate;
	 String todate;
	 String filter;
	 float pietotalamount=0f;
	 double thismonthtotalamount;
	 String selectedaccounts[];
	 /**
	  * Pixel width of a full-length bar, 95% of the screen width, set in onCreate.
	  */
	 int size;
	 Drawable fontBack_Color;
	 final Calendar cal=Calendar.getInstance();
	 
	 /**
	  * month is zero-based so it can index monthsName directly and wrap between 0 and 11; year and
	  * day are first taken from fromdate.
	  */
	 int month,day,year;
	//spinner
	String accounts[],accountstemp[],filterarray[];
    /**
     * Parallel arrays refilled in sorted order by the loaders; index i of each describes the same
     * category row, and acname's length is the adapter's row count.
     */
    String acname[],actualamount[];
    Integer amount[];
    Integer items[];
    String currcode;
	Spinner monthlystat_bar_accountfilter;
	ListView monthlystat_bar_listview;
	/**
	 * Integer part of the largest category amount of the current month; every bar is scaled
	 * against it.
	 */
	int highestamount;

	TextView monthlystat_barMonthName,thisMonthTotalReports;
	Float thismonthmonthlystat_bar;
	String monthsName[];
	
	//insert class details
	  Insert ins;
	  /**
	   * Holds Insert records only for sorting; each loader clears it first so rows from an earlier
	   * month do not carry over.
	   */
	  List<Object> objectslist=new ArrayList<Object>();

	  //pre-defined colors for the category bars
	  String colorsarray_temp[]={"#5d8aa8", "#B55EC9", "#ffbf00", "#a4c639", "#915c83", "#6e7f80", "#007fff", "#89cff0",
			  "#21abcd", "#98777b", "#a2a2d0", "#0d98ba", "#8a2be2", "#e03c31", "#536872", "#00bfff", "#00cc99",
			  "#ffa6c9", "#36454f", "#e4d00a", "#008b8b", "#a9a9a9", "#03c03c", "#a2add0", "#40826d", "#3cd070",
			  "#536895", "#0abab5", "#3488e1", "#43bb1e", "#b3bb09", "#bb1e8c", "#841ebb", "#1eb3bb", "#bb1e1e",
			  "#bd446a", "#56446a", "#f67474", "#288ba4"};
     
	  public static final int SELECTACCOUNTS=3;
	  
	  
	  /**
	   * Sets up the screen and its controls only; no report data is loaded here, because onResume,
	   * which always follows onCreate, calls updateReport.
	   */
	  @Override
	  public void onCreate(Bundle savedInstanceState){
				//select theme and remove title
				setTheme(MenuScreen.MENUTHEME);
				// The theme and fullscreen flag are applied before super.onCreate and
				// setContentView so the window is built with them.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
				super.onCreate(savedInstanceState);
				//display custom screen
				setContentView(R.layout.monthlystat_bar);
				cxt=this;

				//get intent details to get report type-(expense,income,..) and dates
				Intent in=getIntent();
				reportType=in.getStringExtra("entrytype");

				fromdate=in.getStringExtra("fromdate");
				todate=in.getStringExtra("todate");
				filter=in.getStringExtra("filter");

				//initiate title color
				int bckcolor=cxt.getColor(R.color.incomes_color);
				
			
				//check report type(from daterange) and initiate specific color
				if(reportType.equals(getResources().getString(R.string.income))){
					// Type matching compares against localized string resources, so the entrytype
					// extra must carry the same localized text; if neither matches, fontBack_Color
					// stays null.
					bckcolor=cxt.getColor(R.color.incomes_color);
					//set Font Back Color
					fontBack_Color=cxt.getDrawable(R.drawable.fontback_green);
				}else if(reportType.equals(getResources().getString(R.string.expense))){
					bckcolor=cxt.getColor(R.color.expenses_color);
					//set Font Back Color
					fontBack_Color=cxt.getDrawable(R.drawable.fontback_red);

				}

				// set heading color
				View monthlystat_bat_titleframe=(View)findViewById(R.id.monthlystat_bat_titleframe);
				monthlystat_bat_titleframe.setBackgroundColor(bckcolor);

				RelativeLayout monthlystat_bat_layout=(RelativeLayout)this.findViewById(R.id.monthlystat_bat_layout);

				monthlystat_bat_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
				
				Button monthlystat_bar_back=(Button)findViewById(R.id.monthlystat_bar_back);
				Button monthlystat_bar_pie=(Button)findViewById(R.id.monthlystat_bar_pie);
				
				
				monthlystat_bar_pie.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						pieButtonClicked();
					}
				});

				monthlystat_bar_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			
				monthsName=getResources().getStringArray(R.array.monthnames_array);
				
		        // find the width of the display screen for the bars
		        Display display = getWindowManager().getDefaultDisplay();
		        // This local Point shadows the size field, hence the explicit this.size; a
		        // 1080-pixel-wide screen gives 1026.
		        Point size = new Point();
		        display.getSize(size);
		        this.size=(int)(0.95*size.x);
				
	        
				//find all views
				
				Button nextMonthReports=(Button)findViewById(R.id.nextMonthReports);
				Button prevMonthReports=(Button)findViewById(R.id.prevMonthReports);
				monthlystat_bar_accountfilter=(Spinner)findViewById(R.id.monthlystat_bar_accountfilter);
				monthlystat_barMonthName=(TextView)findViewById(R.id.monthlystat_barMonthName);
				thisMonthTotalReports=(TextView)findViewById(R.id.thisMonthTotalReports);
				monthlystat_bar_listview=(ListView)findViewById(R.id.monthlystat_bar_listview);
				
		        //to get all accounts details
		        filterarray=MenuScreen.rs.getEntriesAccountsFilter(cxt);
		        	    
			    // The closed spinner shows an empty label because getView blanks its text, while
			    // the drop-down shows each filter entry; both load the font asset on every call.
			    ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt, R.layout.spinnerlist_right, filterarray) {

				        @Override
				        public View getView(int position, View convertView, ViewGroup parent) {
				        	View v = super.getView(position, convertView, parent);
				        	((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				        	((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
							((TextView) v).setText("");
				            return v;
				        }

				        @Override
				        public View getDropDownView(int position, View convertView, ViewGroup parent) {
				                View v = super.getDropDownView(position, convertView, parent);
				                ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				                ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(),"monofonto.ttf"));
				                ((TextView) v).setText(filterarray[position]);
				                return v;
				        }
				        
				};
				adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				monthlystat_bar_accountfilter.setAdapter(adapter4);
			    
				monthlystat_bar_accountfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> a, View v, int pos,
								long arg3) {
								//skip the selection made while the screen is created
								if(checkoncreate)
									checkoncreate=false;
								else
								{
									 
									// The chosen entry replaces filter, and getReportDetails
									// decides from its text whether it names an account or a
									// currency group.
									filter=filterarray[pos];
									
									updateReport();
								}						
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}

					});
			        
				// fromdate must be year-month-day joined by hyphens; the month becomes zero-based,
				// so a month part of 03 gives month 2.
				String temp[]=fromdate.split("[-]");
				year=Integer.parseInt(temp[0]);
				month=Integer.parseInt(temp[1])-1;
				day=Integer.parseInt(temp[2]);

				monthlystat_bar_listview.setOnItemClickListener(MonthlyStat_Bar.this);
				
				//to show month reports
				nextMonthReports.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stepping past the last month wraps to the first month of the next year;
						// updateReport then rebuilds the range from month and year.
						if(month==11){
							month=0;
							year++;
						}else{
							month++;
						}
					updateReport();
					}
				});
				
				
				prevMonthReports.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stepping back from the first month wraps to the last month of the
						// previous year.
						if(month==0){
							month=11;
							year--;
						}else{
							month--;
						}
					updateReport();
					}
				});
	}
	private void pieButtonClicked() {
		// Passes the range currently on screen, since getReportDetails rewrites fromdate and
		// todate, and finishes this screen so the pie view replaces it instead of stacking on it.
		Intent i=new Intent(MonthlyStat_Bar.this, MonthlyStat_Pie.class);
		i.putExtra("entrytype",reportType);
		i.putExtra("fromdate",fromdate);
		i.putExtra("todate",todate);
		i.putExtra("filter",filter);
		startActivity(i);
		finish();
	}
	/**
	 * Rebuilds fromdate and todate from month and year, padding the month to two digits: month 2
	 * becomes "03", and the range runs from day 01 to day 31 of that month whatever its length.
	 */
	public void getReportDetails(){
	
		//convert month into it's actual calendar
		String y="",m="",d="";
		int actualmonth=month+1;
		
		y=""+year;
		d=""+day;
		if(actualmonth<10){
			m="0"+actualmonth;
		}
		else{
			m=""+actualmonth;
		}
		
		fromdate=y+"-"+m+"-01";
		todate=y+"-"+m+"-31";
		
		// monthsName is indexed by the zero-based month, so it needs twelve names in calendar
		// order.
		monthlystat_barMonthName.setText(monthsName[month]+","+y);

		String filtertemp=filter;
		
		// A filter containing the accounts label stands for all accounts of one currency: the
		// label and every space are removed, and the rest serves both as display currency code and
		// as query key. Otherwise the filter is an account name and its currency is looked up.
		if(filtertemp.contains(getResources().getString(R.string.accounts))){
			filtertemp=filtertemp.replace(getResources().getString(R.string.accounts),"");
			//remove blank space before and after
			filtertemp=filtertemp.replace(" ", "");
			currcode=filtertemp;
			
			
			getMultipleAccountsDetails(filtertemp,fromdate,todate);

		}else{
			currcode=MenuScreen.rs.getCurrencyCodeByAccountName(cxt, filtertemp);
			getSingleAccountDetails(filtertemp,fromdate,todate);
		}
		
		// thismonthtotalamount is set by whichever loader ran above, so this line must follow
		// them.
		thisMonthTotalReports.setText(MenuScreen.rs.getAmountInFormat(cxt, thismonthtotalamount, currcode));

		//adapter to show 
		MonthlyStat_Bar.Demo ic=new MonthlyStat_Bar.Demo(MonthlyStat_Bar.this);
		// A new adapter is set each time so the list reads the arrays the loaders just replaced.
		monthlystat_bar_listview.setAdapter(ic);
		
	
	}
	/**
	 * Adapter over the outer activity's parallel arrays; row i shows acname[i], its formatted
	 * amount and a colored bar.
	 */
	public class Demo extends BaseAdapter 
	{
	

		 private Context mContext;

	        public Demo(Context c) 
	        {
	            mContext = c;
	        }

	        @Override
	        public int getCount() 
	        {
	            return acname.length;
	        }

	        @Override
	        public Object getItem(int position) 
	        {
	            // Rows carry no item objects or ids; onItemClick works from the position and
	            // acname instead.
	            return null;
	        }

	        @Override
	        public long getItemId(int position) 
	        {
	            return 0;
	        }

	        @Override
	        public View getView(int pos, View convertView, ViewGroup parent) 
	        {
	        	String catcolor;
	        	//initiate view from inflater
	        	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 	        // Each row is inflated anew, without reusing convertView.
	 	        View v=inflater.inflate(R.layout.monthlystat_bar_listview_layout, null);
				
	 	        //find all views from the layout
	        	TextView  listview_monthlystat_bar_name=(TextView)v.findViewById(R.id.listview_monthlystat_bar_name);
	        	TextView  listview_monthlystat_bar_amount=(TextView)v.findViewById(R.id.listview_monthlystat_bar_amount);
	        	TextView  listview_monthlystat_bar_color=(TextView)v.findViewById(R.id.listview_monthlystat_bar_color);
	        	TextView  listview_monthlystat_bar_tempcolor=(TextView)v.findViewById(R.id.listview_monthlystat_bar_tempcolor);
	        	
	        	//set font background for amount
	        	listview_monthlystat_bar_amount.setBackground(fontBack_Color);
	        	//set amount color
	        	listview_monthlystat_bar_amount.setTextColor(Color.WHITE);
	        	
	        	//set the color for temporary color label-- just for the width setting
	    		listview_monthlystat_bar_tempcolor.setVisibility(View.VISIBLE);
	        	// The helper label gets the full bar width, unlike the colored bar below, which is
	        	// scaled.
	        	listview_monthlystat_bar_tempcolor.setWidth(size);
	        	
	        	//get pre-defined color
	        	catcolor=colorsarray_temp[pos % colorsarray_temp.length];
	        	
	        	//set the color for category label
	        	listview_monthlystat_bar_color.setBackgroundColor(Color.parseColor(catcolor));
	        	
	        	// Amount strings may use a comma as decimal separator, which is turned into a dot
	        	// before parsing.
	        	double amount=Double.parseDouble(actualamount[pos].replace(",","."));
	        	listview_monthlystat_bar_name.setText(acname[pos]);
	        	listview_monthlystat_bar_amount.setText(MenuScreen.rs.getAmountInFormat(cxt, amount, currcode));
	        
	        	//bar width relative to the highest amount
	        	int barsize=(int)(size*(amount/Math.max(highestamount,1)));
	        	listview_monthlystat_bar_color.setWidth(barsize);
	        	
	        	return v;
	        }

	     
	   }
	   
	/**
	 * Loads one account's category totals for the range. Each element is split on ':' into name
	 * and amount; "Food:12,50" gives temp "12.50" and amt 12. The records are then sorted with
	 * SortByAmount and copied back into the parallel arrays in that order.
	 */
	private void getSingleAccountDetails(String acctname, String from,
			String to) {
		objectslist.clear();

		highestamount=0;
		thismonthtotalamount=MenuScreen.rs.getEntriesTotalAmountByAccountBetweenDates(cxt,reportType,acctname,from,to);

		
		//initiate array to store
		String arrGroupelements[]=MenuScreen.rs.getEntriesParentDetailsByTypeByAccountByOrderBetweenDates(cxt,reportType,acctname,getResources().getString(R.string.category),from,to);
		
		acname=new String[arrGroupelements.length];
		actualamount=new String[arrGroupelements.length];
		amount=new Integer[arrGroupelements.length];

		
		for(int i=0;i<arrGroupelements.length;i++){

			String details[]=arrGroupelements[i].split("[:]");
			String temp=details[1].replace(",",".");
			// Only the integer part is kept for scaling, while the string amount keeps its
			// decimals for display.
			int amt=Integer.parseInt(((temp).split("[.]"))[0]);
			
			if(amt>highestamount)
				highestamount=amt;
			
			//initiate new class
			ins=new Insert();
			ins.setStatCatName(details[0]);
			ins.setStatAmount(temp);
			ins.setStatIntAmount(amt);
			objectslist.add(ins);
		}

		
		Object[] objarray;
		objarray=objectslist.toArray(new Object[objectslist.size()]);
		// Row order on screen follows the order SortByAmount gives.
		Arrays.sort(objarray, new SortByAmount());		

		for(int i=0;i<objarray.length;i++){
			Insert ins=(Insert) objarray[i];
			acname[i]=ins.getStatCatName();
			actualamount[i]=ins.getStatCatAmount();
			amount[i]=ins.getStatIntAmount();
			}

	}
	/**
	 * Same steps as getSingleAccountDetails, but the total and the category rows are queried
	 * across all accounts of the given currency code.
	 */
	private void getMultipleAccountsDetails(String currency,String from,String to){
			objectslist.clear();

			highestamount=0;
			thismonthtotalamount=MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt,reportType,currency,from,to);

			
			//initiate array to store
			String arrGroupelements[]=MenuScreen.rs.getEntriesParentDetailsByTypeByCurrencyByOrderBetweenDates(cxt,reportType,currency,getResources().getString(R.string.category),from,to);
					
			acname=new String[arrGroupelements.length];
			actualamount=new String[arrGroupelements.length];
			amount=new Integer[arrGroupelements.length];
		
		
			for(int i=0;i<arrGroupelements.length;i++){

				String details[]=arrGroupelements[i].split("[:]");
				String temp=details[1].replace(",",".");
				int amt=Integer.parseInt(((temp).split("[.]"))[0]);
				
				if(amt>highestamount)
					highestamount=amt;
				
				//initiate new class
				ins=new Insert();
				ins.setStatCatName(details[0]);
				ins.setStatAmount(temp);
				ins.setStatIntAmount(amt);
				objectslist.add(ins);
			}

		
			Object[] objarray;
			objarray=objectslist.toArray(new Object[objectslist.size()]);
			Arrays.sort(objarray, new SortByAmount());		

			for(int i=0;i<objarray.length;i++){
				Insert ins=(Insert) objarray[i];
				acname[i]=ins.getStatCatName();
				actualamount[i]=ins.getStatCatAmount();
				amount[i]=ins.getStatIntAmount();
				}

		}
	/**
	 * Single refresh entry point used by onResume, the month buttons and the spinner.
	 */
	private void updateReport(){
		getReportDetails();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos,long arg3) {
    	// Opens the sub-category view for the tapped row's category with the current range and
    	// filter; this screen stays open, and onResume reloads it on return.
    	Intent i=new Intent(MonthlyStat_Bar.this, MonthlySubStat_Bar.class);
		//store details in intent
		i.putExtra("entrytype",reportType);
		i.putExtra("fromdate",fromdate);
		i.putExtra("todate",todate);
		i.putExtra("filter",filter);
		i.putExtra("category",acname[pos]);
		startActivity(i);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen becomes visible, including right after onCreate, so data
		// changed on other screens shows up on return.
		updateReport();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}

}
