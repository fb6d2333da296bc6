/*
 * Shows the bills of one calendar month in an expandable list, grouped one of two ways chosen by
 * two tabs. The month shown is held in yy and mm; the month buttons move it and call
 * getBillsByType, which refreshes the total and the title. getBillsByType also reloads the group
 * rows, child counts and child rows from MenuScreen.rs and installs a fresh ExpAdapter that reads
 * those arrays. Every row is a colon-delimited string that is split on ":" when shown or clicked.
 * onResume rebuilds everything, so the list first fills there and again after returning from the
 * add, update or other screens.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class Bills extends Activity {
	Context cxt;
	ExpandableListView bills_expandlist;
	Button bills_nextmonth, bills_previousmonth;
	TextView bills_thismonthname,thismonth_billamount;
	/**
	 * False when the left tab (bylist) is chosen and true for the right tab (bytype); it is passed
	 * to every MenuScreen.rs query to pick the grouping.
	 */
	boolean typecheck=false;
	String monthText,dayText,yearText;
	TextView bylist,bytype;
	/**
	 * Child rows per group, indexed [group][child]; the inner lengths are expected to match
	 * childviewlengtharray, since the adapter reports those counts.
	 */
	String[][] arrChildelements;
	String[] arrGroupelements;
	Integer[] childviewlengtharray;
	DisplayMetrics metrics;
	int width,cellheight;
	double thismonthtotalamount;
	final Calendar calendar = Calendar.getInstance();
	/**
	 * Shown year and month, with mm zero-based as in Calendar (0 to 11); dd is today's day of
	 * month and is never moved by month navigation.
	 */
	int yy;
	int mm;
	int dd;
	String selectedDate;
	public ImageLoader imageLoader;
	Context context;
	int tab_selected_textcolor,tab_unselected_textcolor,tab_left_selected,tab_left_unselected,tab_right_selected,
	tab_right_unselected,grouparrow_2,grounparrow_1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {


		// The theme must be set before super.onCreate and setContentView so the inflated views
		// pick it up.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bills);
		cxt = this;
		imageLoader=new ImageLoader(cxt.getApplicationContext());




		RelativeLayout bills_layout = (RelativeLayout) findViewById(R.id.bills_layout);
		bills_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		View bills_titleframe = (View) findViewById(R.id.bills_titleframe);
		bills_titleframe.setBackgroundColor(Color.parseColor("#ffb634")); 

		bylist = (TextView) findViewById(R.id.bylist);
		bytype = (TextView) findViewById(R.id.bytype);
		
		tab_unselected_textcolor = cxt.getColor(R.color.bills_color);
		tab_selected_textcolor = cxt.getColor(R.color.white);
		
		// Each tab and arrow drawable has a black variant that is used only when the menu theme is
		// Theme_Sherlock_NoActionBar.
		tab_left_selected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_billsbottom_left_selected_black
				: R.drawable.tab_billsbottom_left_selected;
		tab_left_unselected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_billsbottom_left_unselected_black
				: R.drawable.tab_billsbottom_left_unselected;
		tab_right_selected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_billsbottom_right_selected_black
				: R.drawable.tab_billsbottom_right_selected;
		tab_right_unselected = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.tab_billsbottom_right_unselected_black
				: R.drawable.tab_billsbottom_right_unselected;
		
		grounparrow_1=(MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable. grouparrow_one_black
				: R.drawable.grouparrow_one;
		grouparrow_2 = (MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? R.drawable.grouparrow_two_black
				: R.drawable.grouparrow_two;

		View bills_bottomview = (View) findViewById(R.id.bills_bottomview);
		bills_bottomview.setBackgroundColor(MenuScreen.BOTTOMCOLOR);


		

		bylist.setBackgroundResource(tab_left_selected);
		bytype.setBackgroundResource(tab_right_unselected);
		
		bylist.setTextColor(tab_selected_textcolor);
		bytype.setTextColor(tab_unselected_textcolor);

		bills_expandlist = (ExpandableListView) findViewById(R.id.bills_expandlist);
		bills_nextmonth = (Button) findViewById(R.id.bills_nextmonth);
		bills_previousmonth = (Button) findViewById(R.id.bills_previousmonth);
		bills_thismonthname= (TextView) findViewById(R.id.bills_thismonthname);
		thismonth_billamount= (TextView) findViewById(R.id.thismonth_billamount);

		Button bills_back = (Button) findViewById(R.id.bills_back);
		Button bills_add = (Button) findViewById(R.id.bills_add);
		Button bills_recurrent = (Button) findViewById(R.id.bills_recurrent);
		Button bills_reminder = (Button) findViewById(R.id.bills_reminder);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		cellheight=size.x/9;

		// The list is not filled here; onResume, which always follows onCreate, calls
		// getBillsByType for this month.
		yy = calendar.get(Calendar.YEAR);
		mm = calendar.get(Calendar.MONTH);
		dd = calendar.get(Calendar.DAY_OF_MONTH);
		
		setMonthName();
		
		bylist.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				typecheck=false;
				bylist.setBackgroundResource(tab_left_selected);
				bytype.setBackgroundResource(tab_right_unselected);
				
				bylist.setTextColor(tab_selected_textcolor);
				bytype.setTextColor(tab_unselected_textcolor);
				getBillsByType();
			}
		});



		bills_recurrent.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				Intent ii = new Intent(Bills.this, BillsRecurrentList.class);
				startActivity(ii);

			}
		});

		bills_reminder.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				Intent ii = new Intent(Bills.this, DonnsAlarm.class);
				startActivity(ii);

			}
		});



		bills_back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				finish();
			}
		});

		bills_add.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// Day 1 is set so getActualMaximum gives the length of the shown month; dd is then
				// clamped to it, e.g. dd=31 in a 30-day month gives day 30, and day 5 is padded to
				// "05".
				Calendar shown = Calendar.getInstance();
				shown.set(yy, mm, 1);
				int day = Math.min(dd, shown.getActualMaximum(Calendar.DAY_OF_MONTH));
				// yearText and monthText were last set by getthismonthamount for the current yy
				// and mm, so the date matches the shown month.
				setSelectedDate(yearText+"-"+monthText+"-"+(day<10 ? "0"+day : ""+day));
				Intent ii = new Intent(Bills.this, AddBills.class);
				ii.putExtra("selectedDate", selectedDate);
				startActivity(ii);
			}
		});



		bytype.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				typecheck=true;
				bylist.setBackgroundResource(tab_left_unselected);
				bytype.setBackgroundResource(tab_right_selected);
				
				bylist.setTextColor(tab_unselected_textcolor);
				bytype.setTextColor(tab_selected_textcolor);
				getBillsByType();

			}
		});




		bills_nextmonth.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				
				// Wraps December (11) to January (0) of the next year; the previous-month button
				// does the reverse.
				if(mm==11)
				{
					mm=0;
					yy=yy+1;
				}
				else
					mm=mm+1;
				
				getBillsByType();

			}
		});


		bills_previousmonth.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				
				if(mm==0)
				{
					mm=11;
					yy=yy-1;
				}
				else
					mm=mm-1;
				
				getBillsByType();
			}
		});


	}

	/**
	 * monthnames_array is indexed by the zero-based mm, so it needs at least 12 entries; the title
	 * reads like "Name,yyyy".
	 */
	private void setMonthName() {
			String[] monthsName = getResources().getStringArray(R.array.monthnames_array);
			bills_thismonthname.setText(monthsName[mm] +","+yy);
	}

	
	/**
	 * Sets yearText, monthText and dayText as two-digit strings, e.g. mm=8 gives actmnth 9 and
	 * monthText "09". It then shows the bill total for the month as formatted by MenuScreen.rs.
	 */
	public void getthismonthamount()
	{
		yearText=""+yy;
		int actmnth=mm+1;

		if(actmnth<10)
			monthText="0"+actmnth;
		else
			monthText=""+actmnth;


		if(dd<10)
			dayText="0"+dd;
		else
			dayText=""+dd;
		// The range is always from day 01 to day 31 of the shown month, whatever the month's
		// length.
		thismonthtotalamount=MenuScreen.rs.getThisMonthBillsAmount(cxt, yearText+"-"+monthText+"-01", yearText+"-"+monthText+"-31");
		thismonth_billamount.setText(MenuScreen.rs.getAmountInFormat(cxt, thismonthtotalamount,getResources().getString(R.string.bill)));
	}




	/**
	 * Reloads the list for the shown month and chosen tab, and refreshes the total and the title
	 * first.
	 */
	public void getBillsByType()
	{
		int actualmonth=mm+1;
		String yearString=""+yy;
		String dayString,monthString;
		
		if(dd<10)
			dayString="0"+dd;
		else
			dayString=""+dd;

		if(actualmonth<10)
			monthString="0"+actualmonth;
		else
			monthString=""+actualmonth;

		
		getthismonthamount();
		setMonthName();
		// Groups are fetched first because the child-count and child-detail queries both take the
		// group array; counts come before details, which also take them.
		arrGroupelements=MenuScreen.rs.getBillsParentDetails(cxt,typecheck,yearString+"-"+monthString+"-01", yearString+"-"+monthString+"-31");
		childviewlengtharray=MenuScreen.rs.getBillsChildLengthArray(cxt, typecheck,arrGroupelements,yearString+"-"+monthString+"-01", yearString+"-"+monthString+"-31");
		arrChildelements=MenuScreen.rs.getBillsChildDetails(cxt,typecheck,arrGroupelements,childviewlengtharray, yearString+"-"+monthString+"-01", yearString+"-"+monthString+"-31");
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;

		// The group indicator is placed 50 to 10 density units in from the right edge of the
		// screen width in pixels.
		bills_expandlist.setIndicatorBounds(width - GetDipsFromPixel(50), width - GetDipsFromPixel(10));

		bills_expandlist.setAdapter(new Bills.ExpAdapter(cxt));

		bills_expandlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {

			}
		});

		bills_expandlist.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});
		// The first colon field of a child row is the bill id handed to UpdateBill; returning
		// false leaves the click unconsumed.
		bills_expandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

				String[] ImageName = arrChildelements[groupPosition][childPosition].split("[:]");
				Intent i =new Intent(Bills.this, UpdateBill.class);
				i.putExtra("billid", ImageName[0]);
				startActivity(i);

				return false;
			}
		});


	}	



	/**
	 * Multiplies by screen density and rounds half up, e.g. density 2.0 turns 50 into (int)(100.5)
	 * = 100.
	 */
	public int GetDipsFromPixel(float pixels)
	{
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}


	/**
	 * Turns every comma into a dot so Double.parseDouble accepts a decimal comma, e.g. "12,50"
	 * becomes "12.50".
	 */
	public String removeComma(String number)
	{
		String num=number.replace(",", ".");
		return num;
	}



	/**
	 * Reads the outer class's arrays directly, so a new adapter is built after each reload rather
	 * than notified; items are returned as null with id 0.
	 */
	public class ExpAdapter extends BaseExpandableListAdapter {
		private Context myContext;
		public ExpAdapter(Context context) {
			myContext = context;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public int getGroupCount() {
			// Group and child counts come from arrays that getBillsByType fills before setting
			// this adapter.
			return arrGroupelements.length;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(R.layout.expandable_row, null);
			}
			ImageView groupindicator=(ImageView) convertView.findViewById(R.id.group_indicator);

			groupindicator.setImageResource(isExpanded ?  grouparrow_2:grounparrow_1);

			TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
			TextView tvGroupAmount = (TextView) convertView.findViewById(R.id.tvGroupAmount);
			
			// A group row is "label:amount". The label picks the amount background: green for paid
			// or income, red for unpaid or expense, blue otherwise.
			String[] ImageName = arrGroupelements[groupPosition].split("[:]");
			tvGroupName.setText(ImageName[0]);
			
			if(ImageName[0].equals(getResources().getString(R.string.paid))||ImageName[0].equals(getResources().getString(R.string.income)))
			{
				tvGroupAmount.setBackground(cxt.getDrawable(R.drawable.fontback_green));
				tvGroupAmount.setTextColor(Color.WHITE);
			}
			else if(ImageName[0].equals(getResources().getString(R.string.unpaid))||ImageName[0].equals(getResources().getString(R.string.expense)))
			{
				tvGroupAmount.setBackground(cxt.getDrawable(R.drawable.fontback_red));
				tvGroupAmount.setTextColor(Color.WHITE);
			}
			else
			{
				tvGroupAmount.setBackground(cxt.getDrawable(R.drawable.fontback_blue));
				tvGroupAmount.setTextColor(Color.WHITE);
			}
			
			// A decimal comma is turned into a dot before parsing, as in removeComma.
			String groupamt=ImageName[1].replace(",", ".");
			tvGroupAmount.setText(MenuScreen.rs.getAmountInFormat(cxt,Double.parseDouble(groupamt),getResources().getString(R.string.bill)));
			
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childviewlengtharray[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		/**
		 * A child row uses field 1 as the type label, 2 as the amount, 3 as the name and 4 as the
		 * category key for the image. Income rows show field 6 as the subtitle, and other rows
		 * show field 5 formatted as a date, so income rows need seven fields and the rest six.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(R.layout.expandablechild_row, null);
			}

			ImageView tvCatimg = (ImageView)convertView.findViewById(R.id.tvCatimg);
			
			TextView tvCatName = (TextView) convertView.findViewById(R.id.tvCatName);
			TextView tvCatSub = (TextView) convertView.findViewById(R.id.tvCatSub);
			TextView tvCatStatusSub = (TextView) convertView.findViewById(R.id.tvCatStatusSub);
			TextView tvCatAmount = (TextView)convertView.findViewById(R.id.tvCatAmount);
			// Recycled rows are reused, so visibility is set again on every bind.
			tvCatStatusSub.setVisibility(View.VISIBLE);
			
			
			
			String[] ImageName = arrChildelements[groupPosition][childPosition].split("[:]");

			tvCatName.setText(ImageName[3]);

			String stts,amt;

			tvCatStatusSub.setText(ImageName[1]);

			
			amt=removeComma(ImageName[2]);
			
			if(ImageName[1].equals(getResources().getString(R.string.income)))
			{
				stts=ImageName[6];
				tvCatAmount.setTextColor(cxt.getColor(R.color.incomes_color));
			}
			else if(ImageName[1].equals(getResources().getString(R.string.expense)))
			{	
				stts=MenuScreen.rs.getSubDateInFormat(cxt,ImageName[5]);
				tvCatAmount.setTextColor(cxt.getColor(R.color.expenses_color));
			}
			
			else
			{
				stts=MenuScreen.rs.getSubDateInFormat(cxt,ImageName[5]);
				tvCatAmount.setTextColor(cxt.getColor(R.color.accounts_color));
			}
			
			
			tvCatSub.setText(stts);
			double totamt=Double.parseDouble(amt);
			tvCatAmount.setText(" "+MenuScreen.rs.getAmountInFormat(cxt, totamt,getResources().getString(R.string.bill)));

			
			// Field 4 is mapped through getSubCategoryColorForSearch and the result is what
			// imageLoader draws into the row's icon.
			imageLoader.DisplayImage(MenuScreen.rs.getSubCategoryColorForSearch(cxt,ImageName[4]), tvCatimg);
			return convertView;
		}
	}




	private void setSelectedDate(String date) {
		selectedDate= date;

	}


	@Override
	public void onResume() {
		super.onResume();
		// Called before setSelectedDate so yearText, monthText and dayText hold the shown month
		// and today's day; getBillsByType then reloads the list.
		getthismonthamount();
		setSelectedDate(yearText+"-"+monthText+"-"+dayText);
		getBillsByType();
		
	}

}
