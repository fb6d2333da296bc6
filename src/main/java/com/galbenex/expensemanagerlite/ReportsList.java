/*
 * Offers six reports and starts the matching chart screen with a date range and an account filter.
 * onCreate fills reports_array with six titles whose order matches imagesarray and the cases in
 * onItemClick, sets the range from the first day of the current month to today, and takes the
 * first account filter entry as the default. The two date fields open DatePickerDialogs through
 * showDialog and onCreateDialog; their listeners store the picked parts and rebuild mainfromdate
 * or maintodate. A row tap sends entrytype, fromdate, todate and filter to SearchStat_Pie,
 * Barchart or BarchartList.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * ===MAIN iMAGE INDEX===
 * 0 - incomes
 * 1 - expense
 * 2 - incomevsexpense
 * 3 - monthwiseincome
 * 4 - monthwiseexpense
 * 5 - cashflow
 */
public class ReportsList extends Activity implements OnItemClickListener{
	
	Context cxt;
	
	Button reports_accountfilter;
	
	String[] reports_array;
	String[] filterarray;
	
	/**
	 * Kept in yyyy-MM-dd form with zero padding; these are what the report screens receive, while
	 * the text fields show the rs.getDateInFormat version.
	 */
	String mainfromdate;
	String maintodate;
	TextView reports_fromdateedit;
	TextView reports_todateedit;
	/**
	 * Month fields hold Calendar's zero-based month, as DatePickerDialog also uses; the display
	 * code adds 1.
	 */
	private int fromYear;
	private int fromMonth;
	private int fromDay;
	private int toYear;
	private int toMonth;
	private int toDay;
	
	/**
	 * Ids for showDialog; onCreateDialog maps each one to its own date picker.
	 */
	private final int FROM_DATE_DIALOG = 1;
	private final int TO_DATE_DIALOG = 2;
	
	String filter;
	
	public static final int SELECTACCOUNTS = 3;
	
	public ImageLoader imageLoader;
	
	/**
	 * A local ReturnSettings instance serves filters and date formatting here, whereas the payee
	 * screens go through MenuScreen.rs.
	 */
	ReturnSettings rs = new ReturnSettings();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {   
    	setTheme(MenuScreen.MENUTHEME);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.reportslist);
        
        cxt = this;
        
        imageLoader = new ImageLoader(cxt.getApplicationContext());
        
        RelativeLayout reportlist_layout = (RelativeLayout) findViewById(R.id.reportslist_layout);
        reportlist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
        
        FrameLayout reportlist_titleframe = (FrameLayout) findViewById(R.id.reportlist_titleframe);
        reportlist_titleframe.setBackgroundColor(cxt.getColor(R.color.reports_color));
        
        reports_fromdateedit = (TextView) findViewById(R.id.reports_fromdateedit);
        reports_todateedit = (TextView) findViewById(R.id.reports_todateedit);
        
        reports_accountfilter = (Button) findViewById(R.id.reports_accountfilter);
        
        Button reports_back = (Button) findViewById(R.id.reports_back);
        
        ListView reports_listview = (ListView) findViewById(R.id.reports_listview);
        reports_listview.setOnItemClickListener(this);
        
        // The order of these titles must stay in step with imagesarray and the switch in
        // onItemClick, which both go by position only.
        List<String> reportlist = new ArrayList<String>();
        reportlist.add(getResources().getString(R.string.incomes));
        reportlist.add(getResources().getString(R.string.expenses));
        reportlist.add(getResources().getString(R.string.income_vs_expense));
        reportlist.add(getResources().getString(R.string.monthwise_income));
        reportlist.add(getResources().getString(R.string.monthwise_expense));
        reportlist.add(getResources().getString(R.string.monthwise_cashflow));
        
        reports_array = reportlist.toArray(new String[reportlist.size()]);
        reports_listview.setAdapter(new Demo(this));
        
        // filterarray needs at least one entry, since index 0 becomes the default filter shown on
        // the button.
        filterarray = rs.getEntriesAccountsFilter(cxt);
        filter = filterarray[0];
        reports_accountfilter.setText(filter);
        
        reports_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ReportsList.this.finish();
			}
		});
        
        reports_accountfilter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
    			showListDialog();
			}
		});
        
        reports_fromdateedit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showDialog(FROM_DATE_DIALOG);
			}
		});
        
        reports_todateedit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showDialog(TO_DATE_DIALOG);
			}
		});
        
        // Default range runs from the first day of the current month to today; both update calls
        // run so the fields and date strings are set before any tap.
        Calendar c = Calendar.getInstance();
        fromYear = toYear = c.get(Calendar.YEAR);
        fromMonth = toMonth = c.get(Calendar.MONTH);
        toDay = c.get(Calendar.DAY_OF_MONTH);
        fromDay = 1;
        
        updateFromDateDisplay();
        updateToDateDisplay();
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	switch (id) {

    	case FROM_DATE_DIALOG:
    		// onCreateDialog runs only the first time each id is shown, so the picker starts from
    		// the values current then; later shows reuse that dialog with its last picked date.
    		return new DatePickerDialog(this, fromDateSetListener, fromYear, fromMonth, fromDay);
    		
    	case TO_DATE_DIALOG:
    		return new DatePickerDialog(this, toDateSetListener, toYear, toMonth, toDay);

    	default:
    		break;

    	}
    	// Ids other than the two date dialogs produce no dialog.
    	return null;
    }
    
    private DatePickerDialog.OnDateSetListener fromDateSetListener =
    		new DatePickerDialog.OnDateSetListener() {
    	public void onDateSet(DatePicker view, int pYear, int pMonth, int pDay) {
    		fromYear = pYear;
    		fromMonth = pMonth;
    		fromDay = pDay;
    		updateFromDateDisplay();
    	}
    };
    
    private DatePickerDialog.OnDateSetListener toDateSetListener =
    		new DatePickerDialog.OnDateSetListener() {
    	public void onDateSet(DatePicker view, int pYear, int pMonth, int pDay) {
    		toYear = pYear;
    		toMonth = pMonth;
    		toDay = pDay;
    		updateToDateDisplay();
    	}
    };
    
    private void updateToDateDisplay() {

		// Example: toMonth 2 and toDay 5 give m "03" and d "05"; values of 10 or more are used as
		// they are, so month and day always have two digits.
		int actualmonth = toMonth + 1;
		String y = "" + toYear;
		String d;
		if (toDay < 10)
			d = "0" + toDay;
		else
			d = "" + toDay;
		String m;
		if (actualmonth < 10)
			m = "0" + actualmonth;
		else
			m = "" + actualmonth;

		maintodate = y + "-" + m + "-" + d;
		reports_todateedit.setText(rs.getDateInFormat(cxt, maintodate));
	}
    
    private void updateFromDateDisplay() {

		// Same padding as updateToDateDisplay for the start of the range; the default fromDay 1
		// becomes "01".
		int actualmonth = fromMonth + 1;
		String y = "" + fromYear;
		String d;
		if (fromDay < 10)
			d = "0" + fromDay;
		else
			d = "" + fromDay;
		String m;
		if (actualmonth < 10)
			m = "0" + actualmonth;
		else
			m = "" + actualmonth;

		mainfromdate = y + "-" + m + "-" + d;
		reports_fromdateedit.setText(rs.getDateInFormat(cxt, mainfromdate));
	}
    
    // dialog box to select the account filter
  	public void showListDialog() {
  		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
  		builder.setTitle(getResources().getString(R.string.select_account));

  		// checkedItem -1 leaves no entry marked; a pick sets filter and the button text and closes
  		// the dialog at once, with no confirm step.
  		builder.setSingleChoiceItems(filterarray, -1 , new DialogInterface.OnClickListener() {
  			public void onClick(DialogInterface dialog, int pos) {
  				filter = filterarray[pos];
  				reports_accountfilter.setText(filter);
  				dialog.dismiss();
  			}
  		});

  		AlertDialog ad = builder.create();
  		ad.show();

  	}
  	
  	@Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    	// Every case passes the same date strings and filter; cases 0 and 1 go to SearchStat_Pie
    	// with the income or expense string, case 2 to Barchart, and cases 3 to 5 to BarchartList
    	// with the report title string as entrytype.
    	switch (pos) {
		case 0:
			Intent stat = new Intent(this, SearchStat_Pie.class);
			stat.putExtra("entrytype", getResources().getString(R.string.income));
			stat.putExtra("fromdate", mainfromdate);
			stat.putExtra("todate", maintodate);
			stat.putExtra("filter", filter);
			startActivity(stat);
			break;
		case 1:
			Intent stat1 = new Intent(this, SearchStat_Pie.class);
			stat1.putExtra("entrytype", getResources().getString(R.string.expense));
			stat1.putExtra("fromdate", mainfromdate);
			stat1.putExtra("todate", maintodate);
			stat1.putExtra("filter", filter);
			startActivity(stat1);
			break;
		case 2:
			Intent stat2 = new Intent(this, Barchart.class);
			stat2.putExtra("entrytype", getResources().getString(R.string.income_vs_expense));
			stat2.putExtra("fromdate", mainfromdate);
			stat2.putExtra("todate", maintodate);
			stat2.putExtra("filter", filter);
			startActivity(stat2);
			break;
		case 3:
			Intent stat3 = new Intent(this, BarchartList.class);
			stat3.putExtra("entrytype", getResources().getString(R.string.monthwise_income));
			stat3.putExtra("fromdate", mainfromdate);
			stat3.putExtra("todate", maintodate);
			stat3.putExtra("filter", filter);
			startActivity(stat3);
			break;
		case 4:
			Intent stat4 = new Intent(this, BarchartList.class);
			stat4.putExtra("entrytype", getResources().getString(R.string.monthwise_expense));
			stat4.putExtra("fromdate", mainfromdate);
			stat4.putExtra("todate", maintodate);
			stat4.putExtra("filter", filter);
			startActivity(stat4);
			break;
		case 5:
			Intent stat5 = new Intent(this, BarchartList.class);
			stat5.putExtra("entrytype", getResources().getString(R.string.monthwise_cashflow));
			stat5.putExtra("fromdate", mainfromdate);
			stat5.putExtra("todate", maintodate);
			stat5.putExtra("filter", filter);
			startActivity(stat5);
			break;

		default:
			break;
		}
    }
	
	public class Demo extends BaseAdapter {
        private Context mContext;
         
        public Demo(Context context) {
            mContext = context;
        }
 
        public int getCount() {
            return reports_array.length;
        }
 
        public Object getItem(int position) {
            return null;
        }
 
        public long getItemId(int position) {
            return 0;
        }
 
        /**
         * Rows borrow the category row layout: the delete icon is hidden, the more text is shown,
         * and the icon comes from imageLoader using the name at the same position in imagesarray.
         */
        public View getView(int pos, View convertView, ViewGroup parent) {
             LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             View v = vi.inflate(R.layout.category_listview_layout, null);

             TextView categoryname_listview = (TextView) v
                     .findViewById(R.id.categoryname_listview);
             ImageView categoryimage_listview = (ImageView) v
                     .findViewById(R.id.categoryimage_listview);
             ImageView delitem_listview = (ImageView) v
                     .findViewById(R.id.delitem_listview);
             
             
             TextView categorymore_listview = (TextView) v.findViewById(R.id.categorymore_listview);
             
             categorymore_listview.setVisibility(View.VISIBLE);
             delitem_listview.setVisibility(View.GONE);
             
             imageLoader.DisplayImage(imagesarray[pos], categoryimage_listview);
             categoryname_listview.setText(reports_array[pos]);

             return v;
        }
    }
	
	/**
	 * Image names in report order, matching the index in the header comment; getView reads this by
	 * row position, so it needs at least as many entries as reports_array.
	 */
	String[] imagesarray = {"stat_incomes", "stat_expense", "stat_incomevsexpense", "stat_monthwiseincome", "stat_monthwiseexpense", "stat_cashflow"};

}
