/*
 * Draws a line chart of one account's balance on each day of a calendar month, with buttons that
 * step to the previous or next month. onCreate reads the start date, account name and currency
 * filter from the launching intent and splits the date into year, a zero-based month and day
 * fields. The month buttons change those fields and call updateReport, which rebuilds the chart.
 * onResume must measure the display before building the chart, because getReportDetails sizes the
 * chart from screenwidth and screenheight.
 */
package com.galbenex.expensemanagerlite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthlyStat_AccountDetails extends Activity
{	
	String todate,fromdate,actname,currcode;
	String[] filterarray,actualamount;
	HorizontalScrollView line_layout;
	LineView lineView;
	TextView amount_x,accountnum_yaxis;
	String[] monthsName;
	RotateAnimation rotate;
	Context cxt;
	int day,month,year,screenheight,screenwidth;
	boolean checkoncreate=true;
	String[] colorarray,colorsarray_temp={"#5d8aa8","#B55EC9","#ffbf00","#a4c639","#915c83","#6e7f80","#007fff","#89cff0","#21abcd","#98777b","#a2a2d0","#0d98ba","#8a2be2","#e03c31","#536872","#00bfff","#00cc99","#ffa6c9","#36454f","#e4d00a","#008b8b","#a9a9a9","#03c03c","#a2add0","#40826d","#3cd070","#536895","#0abab5","#3488e1","#43bb1e","#b3bb09","#bb1e8c","#841ebb","#1eb3bb","#bb1e1e","#bd446a","#56446a","#f67474","#288ba4"};
	 final Calendar cal = Calendar.getInstance();
	 TextView monthlystat_accountdetails__monthname;
	 String[] acccountdetails;
	 
	 @Override
	  public void onCreate(Bundle savedInstanceState)
	  {
		// The theme is set before super.onCreate and setContentView so that the inflated layout
		// uses it.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  	super.onCreate(savedInstanceState); 
	  	setContentView(R.layout.monthlystat_accountdetails); 	  		  	
	   cxt=this;
	   
	   //Intent Variables
	   fromdate=getIntent().getStringExtra("fromdate");
	   todate=getIntent().getStringExtra("todate");
	   actname=getIntent().getStringExtra("actname");
	   currcode=getIntent().getStringExtra("filter");
	   
	   line_layout=(HorizontalScrollView)findViewById(R.id.line_layout);
	    lineView = (LineView) findViewById(R.id.line_view);
	    amount_x=(TextView)findViewById(R.id.amount_xaxis);
	    
	    rotate = (RotateAnimation) AnimationUtils.loadAnimation(MonthlyStat_AccountDetails.this,R.anim.rotation);
	    // The label is stacked one character per line so it reads vertically beside the chart.
	    amount_x.setText(getAmountTextForYAxis(getResources().getString(R.string.amount)));
	    
	    // The label text is white under the Sherlock no-action-bar theme and black under any other
	    // theme, so it contrasts with the background.
	    amount_x.setTextColor(MenuScreen.MENUTHEME==R.style.Theme_Sherlock_NoActionBar?Color.WHITE:Color.BLACK);
	      
	    RelativeLayout linearlay=(RelativeLayout)findViewById(R.id.linearlay);
	     linearlay.setBackgroundColor(MenuScreen.BACKCOLOR);
	         	
			//TitleBar
			View monthlystat_accountdetails__titlebar=(View)findViewById(R.id.monthlystat_accountdetails__titlebar);
			monthlystat_accountdetails__titlebar.setBackgroundColor(Color.parseColor("#137dc1"));
			Button monthlystat_accountdetails__back=(Button)findViewById(R.id.monthlystat_accountdetails__back);
			
			//Back 
			monthlystat_accountdetails__back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
	    
			monthsName=getResources().getStringArray(R.array.monthnames_array);
			Button monthlystat_accountdetails__nextmonth=(Button)findViewById(R.id.monthlystat_accountdetails__nextmonth);
			Button monthlystat_accountdetails__prevmonth=(Button)findViewById(R.id.monthlystat_accountdetails__prevmonth);
			monthlystat_accountdetails__monthname=(TextView)findViewById(R.id.monthlystat_accountdetails__monthname);
			
			//Getting Year/Month/Day from the given from date
			String[] temp = fromdate.split("[-]");
			// fromdate must be non-null and hold at least three hyphen-separated numbers, or split
			// or parseInt throws here. The month is stored zero-based so it can index monthsName
			// and be passed to GregorianCalendar.
			year=Integer.parseInt(temp[0]);
			month=Integer.parseInt(temp[1])-1;
			day=Integer.parseInt(temp[2]);
			
			//Next Month Click
			monthlystat_accountdetails__nextmonth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// December (11) wraps to January (0) of the next year.
					if(month==11)
					{
						month=0;
						year=year+1;
					}
					else
					{
						month=month+1;
					}
					updateReport();
				}
			});
			
			//Previous Month Click
			monthlystat_accountdetails__prevmonth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// January (0) wraps to December (11) of the previous year.
					if(month==0)
					{
						month=11;
						year=year-1;
					}
					else
					{
						month=month-1;
					}
						
					updateReport();
				}
			});
	  }
	 
	 /*------------------ To get text in Y Axis ------------------*/
	 private String getAmountTextForYAxis(String text)
		{
			// Builds the string by appending each character and a newline, so "Amt" becomes
			// "A\nm\nt\n". An empty input returns an empty string.
			String res="";
			
			for(int i=0;i<text.length();i++)
			{
				res=res+text.charAt(i)+"\n";
			}
			return res;
		}
	 
	 /*------------------ To get Details of Report -------------*/
		public void getReportDetails()
		{
			// Rebuilds the month title, the date range and one chart point per day for the current
			// year and month fields.
			String yearvalue=""+year;
			String datev,mon;
			
			if(day<10)
			{
				datev="0"+day;
			}
			else
			{
				datev=""+day;
			}
			
			// The month is converted back to one-based and zero-padded, so month 2 becomes "03".
			if((month+1)<10)
			{
				mon="0"+(month+1);
			}
			else
			{
				mon=""+(month+1);
			}
			
			fromdate=yearvalue+"-"+mon+"-01";
			todate=yearvalue+"-"+mon+"-31";
			
			monthlystat_accountdetails__monthname.setText(monthsName[month]+","+yearvalue);
			//Getting from RS the account balance on each day of the month
			int daysInMonth = new GregorianCalendar(year,month,1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
			 ArrayList<Integer> valList=new ArrayList<Integer>();
			 ArrayList<String> xaxis_list=new ArrayList<String>();
			
			 for(int i=1;i<=daysInMonth;i++)
			 {
				String dayvalue=MenuScreen.rs.checkNumber(i);
				//Adding Value List
				valList.add((int) MenuScreen.rs.getAccountCurrentBalance(cxt,actname,currcode,year + "-" + mon + "-" +dayvalue));
				xaxis_list.add(dayvalue+"-"+monthsName[month]);
				
			 }
			
			 // The chart takes a list of series, and only one series is drawn here.
			 ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
			 dataLists.add(valList);
	         
	         // The chart width is screenwidth and its height is 70 percent of screenheight. Both
	         // values are set by the orientation methods.
	         lineView.getLayoutParams().width = screenwidth;
	    	 lineView.getLayoutParams().height = (int) (screenheight*.70);
	    	 lineView.setDrawDotLine(false);
	         lineView.setShowPopup(1);
	         lineView.setBottomTextList(xaxis_list);
	         lineView.setDataList(dataLists);
		}
		
		@SuppressLint("NewApi")
		public int getRotation(Context context)
		{
			// Returns 1 when the display is wider than it is tall, and 0 otherwise, so a square
			// display counts as portrait.
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width= size.x;
			int height= size.y;
			if (width>height)
			{
				return 1;
			}
			else 
			{
				return 0;
			}
		}
		
		private void updateReport()
		{
			// This is the single redraw path used by both month buttons and by onResume.
			getReportDetails();
		}
		
		
		protected void onResume() 
		{
			super.onResume();
			// The dimensions are computed before updateReport because the chart is sized from
			// them.
			int orien=getRotation(cxt);
			if(orien==0)
			{
				setPortraitMenuScreen();
			}
			else
			{
				setLandscapeMenuScreen();
			}
			updateReport();
		}
		
		//Landscape Dimension Settings
		private void setLandscapeMenuScreen() {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width= size.x;
			int height= size.y;
			
			// For an 800-pixel-high display the chart area is 800 - 100 - 20 = 680. Landscape
			// subtracts 60 from the width.
			screenheight=height-(height/8)-20;
			screenwidth=width-60;
			
		}
		
		//Portrait Dimension Settings
		private void setPortraitMenuScreen() {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width= size.x;
			int height= size.y;

			// The height uses the same formula as landscape, but portrait subtracts only 40 from
			// the width.
			screenheight=height-(height/8)-20;
			screenwidth=width-40;
		}
		
		/**
		 * Android calls this only when the activity handles the configuration change itself. It
		 * recomputes the dimensions without redrawing, so the new sizes take effect on the next
		 * month change or resume.
		 */
		public void onConfigurationChanged(Configuration newConfig) {
		    super.onConfigurationChanged(newConfig);
		    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		        //do Landscape mode
		    	setLandscapeMenuScreen();
		    } 
		    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		        // Do portrait mode
		    	setPortraitMenuScreen();
		    }
		}
		
		protected void onDestroy() 
		{	
			// Adds nothing beyond the default teardown.
			super.onDestroy();
		}
	}
