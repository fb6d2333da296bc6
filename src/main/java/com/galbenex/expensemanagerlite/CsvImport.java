/*
 * Imports income and expense entries from a fixed import.csv on external storage into an account
 * the user picks from a list. On creation it rewrites a sample file in the same folder, shows
 * instructions naming both paths, and loads the accounts. Tapping an account first checks that
 * import.csv exists. Then run reads the file line by line, creates any missing category and
 * subcategory, and adds each row as income or expense unless its lookup finds a match, after which
 * the activity finishes.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CsvImport extends Activity implements AdapterView.OnItemClickListener{
	
	ListView csvimport_listview;
	TextView csvimport_desc;
	Context cxt;
	/**
	 * Colon-separated account records; field 0 is the name shown, and fields 3, 2 and 1 are passed
	 * to run as the currency, payment method and status.
	 */
	String[] acctarray;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csv_import);
	    cxt=this;

		RelativeLayout export_layout=(RelativeLayout)findViewById(R.id.import_layout);
		export_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		FrameLayout export_titleframe=(FrameLayout)findViewById(R.id.import_titleframe);
		export_titleframe.setBackgroundColor(Color.parseColor("#505666"));
		Button import_back=(Button)findViewById(R.id.import_back);
		
		import_back.setOnClickListener(new View.OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		csvimport_listview=(ListView)findViewById(R.id.csvimport_listview);
		csvimport_desc=(TextView)findViewById(R.id.csvimport_desc);
		
		String desc="\n";
		
		// Deleting first and then regenerating means the sample file is written fresh each time
		// this screen opens.
		deleteSampleCsvFile();
		
		createSampleCsvFile();
		
		desc=desc+"Instructions:\n\n 1. Before importing please check sample file format named import_sample.csv in your sdcard at location:\n"+
				getSampleCsvLocation();

		desc=desc+"\n\n2. Location of your csv file for importing entries at:\n"+getCsvLocation();
		
		desc=desc+"\n\n3. Only use (.) as a decimal separator, Do not use any other kind of decimal separators";
		desc=desc+"\n\n4. Select account from list of accounts below to add entries to that account.";
		
		csvimport_desc.setText(desc);
		
		// make a call to Return Settings class to get Accounts listarray
		 ReturnSettings rs=new ReturnSettings();
		 // Loaded only in onCreate, so the list does not refresh when the activity resumes.
		 acctarray=rs.getAccountsList(cxt);
		csvimport_listview.setAdapter(new Demo(this));
		csvimport_listview.setOnItemClickListener(this);
	}

	private void deleteSampleCsvFile() 
	{
		String savedpath=getSampleCsvLocation();

		File f = new File(savedpath);    
		
		if (f.exists())
		{
			f.delete();
		}
	}

	private void createSampleCsvFile() {
		


		String appname=getResources().getString(R.string.app_name);
		
		// The same folder that getCsvLocation and getSampleCsvLocation point into; mkdirs creates
		// any missing parents.
		String folder=Environment.getExternalStorageDirectory()+"/"+appname+"/CSV/";
		
		String rescsv=folder+"import_sample.csv";
		
		File Directory = new File(folder);
		
		if (!Directory.exists()) 
		{
			Directory.mkdirs();
		}
		
		generateSampleCsvFile(rescsv);
		
	}

	@SuppressWarnings("deprecation")
	private void generateSampleCsvFile(String sFileName) 
	{
		try
		{
			
			// FileWriter creates or truncates the file, so the sample is rewritten from scratch.
			FileWriter writer = new FileWriter(sFileName);
			
			// title
			
			writer.append(cxt.getResources().getString(R.string.category));writer.append(',');
			writer.append(cxt.getResources().getString(R.string.subcategory));writer.append(',');
			writer.append(cxt.getResources().getString(R.string.type));writer.append(',');
			writer.append(cxt.getResources().getString(R.string.date));writer.append(',');
			writer.append(cxt.getResources().getString(R.string.amount));

			
			writer.append('\n');

			// Sample rows are stored colon-joined and written out with commas in the header's
			// column order: category, subcategory, type, date, amount.
			String[] detailsarray={"Utillities:CellPhone:Expense:2013-12-31:1234.34",
			        				"Utillities:CellPhone:Expense:2013-12-31:1234.34",
									"Home/Rent:Rent:Income:2013-12-31:1234.34",
									"Utillities:CellPhone:Expense:2013-12-31:1234.34",
									"Home/Rent:Rent:Income:2013-12-31:1234.34"};
			
					
			for (int i=0;i<detailsarray.length;i++)
			{
				String[] det=detailsarray[i].split("[:]");
				
				writer.append(det[0]);writer.append(',');
				writer.append(det[1]);writer.append(',');
				writer.append(det[2]);writer.append(',');
				writer.append(det[3]);writer.append(',');
				writer.append(det[4]);
				
				writer.append('\n');
			}
			
			Toast.makeText(getBaseContext(), "Sample csv file created at : "+getSampleCsvLocation(), Toast.LENGTH_LONG).show();
			
			writer.flush();
			writer.close();
		}
		catch(IOException e)
		{
			// A write failure is only printed, so the user sees no message.
			e.printStackTrace();
		} 
	}

	
	public boolean checkCsvFile()
	{
		String savedpath=getCsvLocation();
		File f = new File(savedpath);    		
		return f.exists();
	}

	private boolean checkSampleCsv()
	{
		String samplepath=getSampleCsvLocation();
		File f = new File(samplepath);    		
		return f.exists();
	}
	
	/**
	 * Fixed path that the import reads from; the user has to place the file here.
	 */
	private String getCsvLocation()
	{
		String appname=getResources().getString(R.string.app_name);
		String loc=Environment.getExternalStorageDirectory()+"/"+appname+"/CSV/import.csv";
		return loc;
	}
	
	/**
	 * Path of the sample written in onCreate, in the same folder as import.csv.
	 */
	private String getSampleCsvLocation()
	{
		String appname=getResources().getString(R.string.app_name);
		String loc=Environment.getExternalStorageDirectory()+"/"+appname+"/CSV/import_sample.csv";
		return loc;
	}
	
	@SuppressWarnings("deprecation")
	public void run(String accountname,String currency,String paymentmethod,String status) 
	{
		
		 // A failure in createDataBase is only logged, and openDataBase runs regardless.
		 DBAdapt db = new DBAdapt(this);
 
		  try 
		  {
				db.createDataBase();
		  } 
		  catch (IOException e1) 
		  {
				e1.printStackTrace();
		  }

		  db.openDataBase();
		  
		  String csvFile = getCsvLocation();
		  
		  BufferedReader br = null;
		  String line = "";
		  String cvsSplitBy= ",";
          // The first line is taken as a header and skipped, whatever it contains.
          boolean firstrecord=true;
		  
		  try 
		  {
			br = new BufferedReader(new FileReader(csvFile));
			
			while ((line = br.readLine()) != null) 
			{
				
				    if (firstrecord)
				    {
				    	firstrecord=false;
				    	continue;
				    }
				
					// String.split drops trailing empty fields, so a row with a blank amount such
					// as a,b,Expense,date, gives 4 parts and is skipped by the length check.
					String[] details = line.split(cvsSplitBy);
					// Rows need category, subcategory, type, date and amount, and the type must
					// exactly match the localized income or expense string; any other type is
					// skipped without a message.
					if (details.length < 5)
					{
						continue;
					}
				
					// add a category if does not exist.
						
					   if (details[2].equals(cxt.getResources().getString(R.string.income)))
					   {
							
							// A missing category and subcategory are created with a fixed colour,
							// so both exist when the entry is added.
							Cursor cur = db.getCategoriesByName(details[0]);
							
							if(cur.getCount() <=0)
							{
								db.addCategory(details[0],"#D958FF");
							}
							
							Cursor cur1 = db.getSubCategoriesByName(details[0],details[1]);
							if(cur1.getCount() <=0)
							{
								db.addSubCategory(details[0],details[1],"#D958FF");
							}
								
							if(cur!=null)
								cur.close();
							
							if(cur1!=null)
								cur1.close();
							
							String catimg="#D958FF";
							
							// Uses the subcategory's stored image value if there is one, and
							// otherwise falls back to the fixed colour.
							Cursor cat_img = db.getSubCatImageByCatAndSubCat(details[0],details[1]);
							
							if(cat_img.getCount()>0 && cat_img.moveToFirst())
							{ 
								catimg=cat_img.getString(0).toString(); 
							}
							if(cat_img != null){
								cat_img.close();
							}

							details[3]=details[3].replace(",", ".");
							
							// The row is added only when this lookup, keyed on category,
							// subcategory, fields 3 and 4, currency and account, returns no rows.
							Cursor incomecur=db.checkIncomeEntryForCSV(details[0],details[1],details[3],details[4],currency,accountname);
				
							if(incomecur.getCount()<=0)
							{
							    			
								// Fields not present in the CSV get fixed placeholder values,
								// while the payment method and status come from the chosen
								// account.
								db.addIncome(details[0],details[1],catimg,"stub",details[3],details[4],currency,accountname,"NILL",paymentmethod,status,"NILL","NILL","0");
							
							}
							
							if(incomecur != null)
								incomecur.close();
							
					
					   }
					   else if (details[2].equals(cxt.getResources().getString(R.string.expense)))
					   {
						  
							Cursor cur = db.getCategoriesByName(details[0]);
							
							if(cur.getCount() <=0)
							{
									db.addCategory(details[0],"#D958FF");
							}
							
							Cursor cur1 = db.getSubCategoriesByName(details[0],details[1]);
							if(cur1.getCount() <=0)
							{
									db.addSubCategory(details[0],details[1],"#D958FF");
							}
							
							if(cur!=null)
								cur.close();
							
							if(cur1!=null)
								cur1.close();
							
							String catimg="#D958FF";
							
							Cursor cat_img = db.getSubCatImageByCatAndSubCat(details[0],details[1]);
							
							if(cat_img.getCount()>0 && cat_img.moveToFirst())
							{ 
								catimg=cat_img.getString(0).toString(); 
							}
							if(cat_img != null){
								cat_img.close();
							}
							
							// Expense amounts lose any minus sign before the lookup and insert, so
							// -12.50 is stored as 12.50.
							details[4]=details[4].replace(",", ".");
							details[4]=details[4].replace("-", "");
							Cursor expensecur=db.checkExpenseEntryForCSV(details[0],details[1],details[3],details[4],currency,accountname);
				
							if(expensecur.getCount()<=0)
							{
					
								db.addExpense(details[0],details[1],catimg,"stub",details[3],details[4],currency,accountname,"NILL",paymentmethod,status,"NILL","NILL","0");
							
							}

							if(expensecur != null)
								expensecur.close();
					   }
				 }

			db.close();
		  } 
		  catch (FileNotFoundException e) 
		  {
			// A missing or unreadable file is only logged, and onItemClick still finishes the
			// activity.
			e.printStackTrace();
		  }
          catch (IOException e) 
          {
			e.printStackTrace();
		  }
          finally
          {
				// The reader is closed on every path, including after a read error.
				if (br != null) 
				{
					try 
					{
						br.close();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
		   }
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
		// run is reached only when import.csv exists; otherwise the expected path is shown and the
		// screen stays open.
		if (checkCsvFile())
		{
			String[] det=acctarray[position].split("[:]");
			// finish runs as soon as run returns, whether or not any rows were added.
			run(det[0],det[3],det[2],det[1]);
			finish();
			
		}
		else
		{
            Toast.makeText(getBaseContext(), "No file found at location : "+getCsvLocation(), Toast.LENGTH_LONG).show();	
		}
		

	}
	
	/**
	 * Shows the same read-only name list as the export screen's adapter, with one freshly inflated
	 * row per account and the image hidden.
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
			View v = inflater2.inflate(R.layout.category_listview_layout, null);
			TextView categoryname_listview=(TextView)v.findViewById(R.id.categoryname_listview);
			ImageView categoryimage_listview=(ImageView)v.findViewById(R.id.categoryimage_listview);
			
			categoryimage_listview.setVisibility(View.GONE);
			
			categoryname_listview.setText(acctarray[pos].split("[:]")[0]);
			
			return v;
        
        }
    }
}
