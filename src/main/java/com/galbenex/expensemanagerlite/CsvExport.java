/*
 * Lets the user pick a date range and an account, then writes that account's entries in the range
 * to a CSV file on external storage. The start and end dates are stored as year, month and day
 * fields. Date picker dialogs update those fields, and two display methods turn them into the
 * csv_startmaindate and csv_endmaindate strings that the query uses. onResume loads the account
 * list into the ListView. Tapping an account runs createCSV, which prepares the folder and path,
 * and then generateCsvFile, which queries the entries and writes a header row plus one escaped row
 * per entry.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class CsvExport extends Activity implements AdapterView.OnItemClickListener{
	
	ListView csvexport_listview;
	Context cxt;
	/**
	 * Each element is a colon-separated account record; field 0 is the name shown in the list and
	 * field 3 is passed on as the currency. The array is reloaded on every onResume.
	 */
	String[] acctarray;
	TextView csvexport_fromdateedit,csvexport_todateedit;
	/**
	 * Month fields are zero-based like Calendar.MONTH, so the display methods add one when
	 * formatting.
	 */
	private int fromYear,fromMonth,fromDay;
	private int toYear,toMonth,toDay;
	private final int FROM_DATE_DIALOG=1;
	private final int TO_DATE_DIALOG=2;
	/**
	 * Range bounds as yyyy-MM-dd strings, rebuilt whenever a picker sets a date and read by
	 * getAccountDetails when a file is written.
	 */
	String csv_startmaindate,csv_endmaindate;
	/**
	 * Filled by getAccountDetails just before rows are written; each element is a colon-separated
	 * entry that must split into at least 11 fields.
	 */
	String[] detailsarray;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Theme and fullscreen flag are applied before super.onCreate and setContentView so the
		// window is created with them.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.csvexport);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	    cxt=this;
	    
		RelativeLayout export_layout=(RelativeLayout)findViewById(R.id.export_layout);
		export_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		FrameLayout export_titleframe=(FrameLayout)findViewById(R.id.export_titleframe);
		export_titleframe.setBackgroundColor(Color.parseColor("#505666"));
		TextView export_title=(TextView)findViewById(R.id.export_title);
		TextView export_back=(TextView)findViewById(R.id.export_back);
		
		export_title.setText(getResources().getString(R.string.export)+" (.csv)");
		
		
		export_back.setOnClickListener(new View.OnClickListener()
		{

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		csvexport_listview=(ListView)findViewById(R.id.csvexport_listview);
		csvexport_fromdateedit=(TextView)findViewById(R.id.csvexport_fromdateedit);
		csvexport_todateedit=(TextView)findViewById(R.id.csvexport_todateedit);
		
		csvexport_fromdateedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Managed dialog: the activity calls onCreateDialog for this id the first time and
                // reuses that dialog afterwards.
                showDialog(FROM_DATE_DIALOG);
            }
        });
        
		csvexport_todateedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(TO_DATE_DIALOG);
            }
        });
        
        // The default range runs from the first day of the current month up to today.
        final Calendar c = Calendar.getInstance();
	    toYear=fromYear = c.get(Calendar.YEAR);
	    toMonth=fromMonth=c.get(Calendar.MONTH);
	    toDay=c.get(Calendar.DAY_OF_MONTH);
	    fromDay=1;
	    
	    // Both range strings must be built here, because an export can start before either picker
	    // is used.
	    updateFromDateDisplay();
	     
	    updateToDateDisplay();
	    
	    csvexport_listview.setOnItemClickListener(this);
		
	}

	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        // Each picker opens on the stored date for its end of the range; an unknown id returns
        // null.
        switch (id) {
        case FROM_DATE_DIALOG:
            dialog = new DatePickerDialog(this, fromDateSetListener, fromYear, fromMonth, fromDay);
            break;
        case TO_DATE_DIALOG:
            dialog = new DatePickerDialog(this, toDateSetListener, toYear, toMonth, toDay);
            break;
        }
        return dialog;
    }
 
	/**
	 * Stores the picked start date, then refreshes its label and csv_startmaindate.
	 */
	private DatePickerDialog.OnDateSetListener fromDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {
	            public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
	            	fromYear = mYear;
	            	fromMonth = mMonth;
	                fromDay = mDay;
	            
	                updateFromDateDisplay();
	            }
	        };
	        
	private DatePickerDialog.OnDateSetListener toDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {
	            public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
	            	toYear = mYear;
	            	toMonth = mMonth;
	            	toDay = mDay;
	            
	                updateToDateDisplay();
	            }
	        };	        
	                
    /**
     * Zero-pads month and day into csv_endmaindate and shows it through the app's date format; for
     * example, month index 8 and day 7 in year Y give Y-09-07.
     */
    private void updateToDateDisplay() {
    	
    	int actualmonth=toMonth+1;
    	String y= ""+toYear;
    	String d,m;
    	
    	if (toDay<10)
    		d="0"+toDay;
    	else
    		d=""+toDay;
    	
    	if (actualmonth<10)
    		m="0"+actualmonth;
    	else
    		m=""+actualmonth;

    	csv_endmaindate=y+"-"+m+"-"+d;
		csvexport_todateedit.setText(MenuScreen.rs.getDateInFormat(cxt, csv_endmaindate));
		
    }
        
    /**
     * Uses the same formatting as updateToDateDisplay, but for the start of the range and
     * csv_startmaindate.
     */
    private void updateFromDateDisplay() {
    	
    	int actualmonth=fromMonth+1;
    	String y= ""+fromYear;
    	String d,m;
    	
    	if (fromDay<10)
    		d="0"+fromDay;
    	else
    		d=""+fromDay;
    	
    	if (actualmonth<10)
    		m="0"+actualmonth;
    	else
    		m=""+actualmonth;
    	
    	csv_startmaindate=y+"-"+m+"-"+d;
		csvexport_fromdateedit.setText(MenuScreen.rs.getDateInFormat(cxt, csv_startmaindate));

    }    
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Position indexes acctarray directly, because the adapter shows one row per element in
		// the same order.
		String[] det=acctarray[position].split("[:]");
		
		createCSV(det[0],det[3]);

	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Reloaded on each resume so that accounts changed elsewhere appear when the user returns.
		acctarray=MenuScreen.rs.getAccountsList(cxt);
		csvexport_listview.setAdapter(new Demo(this));
	}
	
	/**
	 * Adapter over acctarray that shows only each account's name; getItem and getItemId return
	 * placeholders because clicks are handled by position.
	 */
	public class Demo extends BaseAdapter 
    {
        private Context mContext;
        
        public Demo(Context c) 
        {
            mContext = c;
        }

        public int getCount() 
        {
            return acctarray.length;
        }

        public Object getItem(int position) 
        {
            return null;
        }

        public long getItemId(int position) 
        {
            return 0;
        }

        public View getView(int pos, View convertView, ViewGroup parent) 
        {           
        	LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call; convertView is not reused.
			View v = inflater2.inflate(R.layout.category_listview_layout, null);
			TextView categoryname_listview=(TextView)v.findViewById(R.id.categoryname_listview);
			ImageView categoryimage_listview=(ImageView)v.findViewById(R.id.categoryimage_listview);
			
			categoryimage_listview.setVisibility(View.GONE);
			
			categoryname_listview.setText(acctarray[pos].split("[:]")[0]);
			
			return v;
        
        }
    }

	
	public boolean deleteFile(String file) 
	{
	    File f = new File(file);      
	    f.delete();       
	    return true;
	}
	
	public boolean checkFile(String filename) 
	{
	    File f = new File(filename);      
	    return f.exists();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	
	// code for CSV creation
	@SuppressWarnings("deprecation")
	protected void createCSV(String acctname,String currency)
	{

		String appname=getResources().getString(R.string.app_name);
		
		// The export folder sits under external storage and is named after the app, and the file
		// inside is named after the account, so exporting the same account again replaces its
		// earlier file.
		String folder=Environment.getExternalStorageDirectory()+"/"+appname+"/CSV/";
		
		String rescsv=folder+acctname+".csv";
		
		File Directory = new File(folder);
		
		// mkdirs also creates any missing parent folders; its result is not checked, so a failure
		// surfaces later as an IOException from FileWriter.
		if (!Directory.exists()) 
		{
			Directory.mkdirs();
		}
		
		boolean check=checkFile(rescsv);
		
		if (check)
		{
			deleteFile(rescsv);
		}
		
		// The path is shown before writing, so it appears even if writing then fails.
		Toast.makeText(getBaseContext(), rescsv, Toast.LENGTH_LONG).show();
		
		    generateCsvFile(rescsv,acctname,currency);

	}

	private void generateCsvFile(String sFileName,String acctname,String currency)
	{
		FileWriter writer = null;
		try
		{
			
			// Because the writer is opened first, the account query only runs once the file can be
			// created.
			writer = new FileWriter(sFileName);
			
			// setting the budget date check to be false
			Compare c=new Compare();
			c.budgetdatecheck=false;
			
			// Queries the entries for the current date range into detailsarray, which the row loop
			// below reads.
			getAccountDetails(acctname,currency);
			
			// title
			
			writer.append("S.No");writer.append(',');
			writer.append("Rowid");writer.append(',');
			// Header labels after the first two come from string resources, so column titles
			// follow the device language.
			writer.append(getResources().getString(R.string.category));writer.append(',');
			writer.append(getResources().getString(R.string.subcategory));writer.append(',');
			writer.append(getResources().getString(R.string.account));writer.append(',');
			writer.append(getResources().getString(R.string.date));writer.append(',');
			writer.append(getResources().getString(R.string.amount));writer.append(',');
			writer.append(getResources().getString(R.string.payee));writer.append(',');
			writer.append(getResources().getString(R.string.payment_method));writer.append(',');
			writer.append(getResources().getString(R.string.transaction_status));writer.append(',');
			writer.append(getResources().getString(R.string.tags));writer.append(',');
			writer.append(getResources().getString(R.string.notes));
			
			writer.append('\n');

			// Columns are reordered from the record's fields: Rowid takes field 0, category field
			// 5, subcategory field 1, account field 4, date field 3, amount field 2, and the last
			// five columns take fields 6 through 10.
			for (int i=0;i<detailsarray.length;i++)
			{
				String[] det=detailsarray[i].split("[:]");
				
				// Serial numbers start at 1 and follow the order of detailsarray.
				int sno=i+1;
				
				writer.append(""+sno);writer.append(',');
				writer.append(csvField(det[0]));writer.append(',');
				writer.append(csvField(det[5]));writer.append(',');
				writer.append(csvField(det[1]));writer.append(',');
				writer.append(csvField(det[4]));writer.append(',');
				writer.append(csvField(det[3]));writer.append(',');
				writer.append(csvField(det[2]));writer.append(',');
				writer.append(csvField(det[6]));writer.append(',');
				writer.append(csvField(det[7]));writer.append(',');
				writer.append(csvField(det[8]));writer.append(',');
				writer.append(csvField(det[9]));writer.append(',');
				writer.append(csvField(det[10]));
				
				writer.append('\n');
			}
			
			writer.flush();
			writer.close();
		}
		catch(IOException e)
		{
			// On failure the exception text is shown as a toast.
			e.printStackTrace();
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		} 
		finally
		{
			// Closes the writer on every path; closing an already closed FileWriter has no effect,
			// so the success path is unaffected.
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Quotes a value only when it holds a comma, double quote, CR or LF, and doubles any inner
	 * quotes as CSV requires; for example, a,"b" becomes "a,""b""", while plain text passes
	 * through unchanged.
	 */
	private String csvField(String value)
	{
		if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0)
			return value;
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}
	
	public void getAccountDetails(String acctName,String currency)
	{
		// Uses whichever range strings the pickers last set, with the currency narrowing the query
		// alongside the account name.
		detailsarray=MenuScreen.rs.getAccountDetailsBetweenDatesForCSV(cxt,acctName,currency,csv_startmaindate,csv_endmaindate);
	}
}
