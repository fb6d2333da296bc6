/*
 * Runs the settings screen: it styles the layout from the shared MenuScreen values, wires each
 * option row to a dialog, another screen or a file operation, and keeps a currency spinner that
 * writes the chosen home currency to the database. Premium actions check a full-version flag and
 * show an upgrade dialog when it is false. Backup and restore copy the app's budget.db file to and
 * from a fixed folder on external storage; createbackup and restoreDB pick their path through the
 * confirmation dialogs. The checkoncreate flag, set before the spinner is filled, stops the
 * spinner's own initial selection from being saved as a user choice.
 */
package com.galbenex.expensemanagerlite;

import static com.galbenex.expensemanagerlite.MenuScreen.BACKCOLOR;
import static com.galbenex.expensemanagerlite.MenuScreen.MENUTHEME;
import static com.galbenex.expensemanagerlite.MenuScreen.rs;
import static com.galbenex.expensemanagerlite.MenuScreen.spinnerTextColor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galbenex.expensemanagerlite.db.dropbox.DropBoxLogin;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SettingsActivity extends Activity implements OnItemSelectedListener {
	Context cxt;
	/**
	 * Read once in onCreate; the CSV import, backup, restore and export handlers test this cached
	 * value, while the DropBoxLogin and Bluetooth sync handlers and createbackup ask rs again when
	 * run.
	 */
	boolean purchased ;
	Spinner settings_currency;
	/**
	 * Currency codes that back the spinner; onItemSelected uses the selected position as a direct
	 * index into this array.
	 */
	String[] currcodearray;
	/**
	 * Set true in onCreate before the adapter is attached, and cleared by the first onItemSelected
	 * call, so only later selections reach the database.
	 */
	boolean checkoncreate;
	String selection;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated views use
		// it; MENUTHEME is shared static state that selectAppTheme may have changed.
		setTheme(MENUTHEME);
		getWindow().setFlags(1024, 1024);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settingsactivity);
		cxt = this;
		checkoncreate = true;
		settings_currency = (Spinner) findViewById(R.id.settings_currency);
		settings_currency.setOnItemSelectedListener(this);
		purchased = rs.fullversionCheck(cxt);
		
		//layout
		RelativeLayout settingLayout =(RelativeLayout) findViewById(R.id.settings_layout);
		settingLayout.setBackgroundColor(BACKCOLOR);
		
		FrameLayout settings_titleframe = (FrameLayout) findViewById(R.id.settings_titleframe);
		settings_titleframe.setBackgroundColor(cxt.getColor(R.color.reports_color));
		
		TextView settings_enablepassword=(TextView)findViewById(R.id.settings_enablepassword);
		TextView settings_disablepassword = (TextView) findViewById(R.id.settings_disablepassword);
		TextView settings_amountformat = (TextView) findViewById(R.id.settings_amountformat);
		TextView settings_dateformat = (TextView) findViewById(R.id.settings_dateformat);
		TextView settings_csvexport = (TextView) findViewById(R.id.settings_csvexport);
		TextView settings_xlsexport = (TextView) findViewById(R.id.settings_xlsexport);
		TextView settings_applicationtheme = (TextView) findViewById(R.id.settings_applicationtheme);
		TextView settings_rateapplication = (TextView) findViewById(R.id.settings_rateapplication);
		TextView settings_importtext = (TextView) findViewById(R.id.settings_importtext);
		TextView settings_csvimport = (TextView) findViewById(R.id.settings_csvimport);
		View settings_csvimport_icon = (View) findViewById(R.id.settings_csvimport_icon);
		TextView settings_createbackup = (TextView) findViewById(R.id.settings_createbackup);
		TextView settings_restorebackup = (TextView) findViewById(R.id.settings_restorebackup);
		TextView settings_dropbox = (TextView) findViewById(R.id.settings_dropbox);
		
		Button settings_back = (Button) findViewById(R.id.settings_back);
		settings_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				
			}});
		TextView settings_fullversionapplication = (TextView) findViewById(R.id.settings_fullversionapplication);
		View settings_fullversionapplication_icon = (View) findViewById(R.id.settings_fullversionapplication_icon);
		if(purchased){
			settings_fullversionapplication.setVisibility(View.GONE);
			settings_fullversionapplication_icon.setVisibility(View.GONE);
		}

		// The import row is hidden unless the R.string.paid resource equals "Paid", so the
		// resource set decides whether import is offered at all; even when it is shown, the click
		// still checks purchased.
		if(!getResources().getString(R.string.paid).equals("Paid")){
			settings_csvimport.setVisibility(View.GONE);
			settings_importtext.setVisibility(View.GONE);
			settings_csvimport_icon.setVisibility(View.GONE);
		}
    settings_applicationtheme.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				selectAppTheme();
				
			}});
    settings_csvimport.setOnClickListener(new OnClickListener(){
    	
    	@Override
    	public void onClick(View arg0) {
    		if(purchased){
    			Intent ii = new Intent(SettingsActivity.this, CsvImport.class);
                startActivity(ii);
    	}
    		else{
    			showFullVersionDialog();
    		}
    	}});
    settings_dropbox.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			if(rs.fullversionCheck(cxt)){ 
				Intent ii = new Intent(SettingsActivity.this, DropBoxLogin.class);
                startActivity(ii);
			}
			else{
				showFullVersionDialog();
			}
			
		}
    	
    });
    findViewById(R.id.settings_bluetoothsync).setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			if(rs.fullversionCheck(cxt))
				startActivity(new Intent(SettingsActivity.this, SyncingClass.class));
			else
				showFullVersionDialog();
		}});
    // Finishing after the purchase screen starts means the user returns to a freshly created
    // settings screen, which reads the flag again.
    settings_fullversionapplication.setOnClickListener(new OnClickListener(){

		@Override
    	public void onClick(View v) {
    		Intent ii = new Intent(SettingsActivity.this, InAppPurchase.class);
            startActivity(ii);
            finish();
			
		}
    	
    });
    settings_rateapplication.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			// The store page address is built from DBAdapt.packageName, and rs records the rating
			// as done right after the view intent is sent, whether or not the user rates.
			String PLAY_URL = "https://play.google.com/store/apps/details?id="+ DBAdapt.packageName;
			SettingsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_URL)));
			rs.setRateApplicationToTrue(cxt); 
			
		}});
	settings_createbackup.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			if(purchased){
				createbackup();
			}
            else{
            	showFullVersionDialog();
            }
			
		}
          			
   			});
	
	settings_restorebackup.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			if(purchased){
				// Restore is offered only when a backup file exists at the external path; if there
				// is none the click does nothing and shows no message.
				if(restoredbCheck()==true)
      	    		showRestoreDatabaseDialog();
			}
            else{
            	showFullVersionDialog();
            }
			
		}
          			
   			});
	    settings_csvexport.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v) {
	    		if(purchased)
	    		{
	    		Intent ii = new Intent(SettingsActivity.this, CsvExport.class);
                startActivity(ii);
	    		}
	    		else{
	    			showFullVersionDialog();
	    		}
	    		
	    	}
	            			
	     			});
	    settings_xlsexport.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v) {
	    		if(purchased)
	    		{
	    		Intent ii = new Intent(SettingsActivity.this, XlsExport.class);
                startActivity(ii);
	    		}
	    		else{
	    			showFullVersionDialog();
	    		}
	    		
	    	}
	            			
	     			});
	    settings_dateformat.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				showDateformatDialog();
				
			}});
	    settings_amountformat.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showAmountformatDialog();
				
			}});
	    
	settings_disablepassword.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View arg0) {
			// Password protection is turned off at once through rs, with no confirmation step, and
			// a short toast reports it.
			rs.disablepassword(cxt);
			Toast.makeText(getBaseContext(), getResources().getString(R.string.disabled), Toast.LENGTH_SHORT)
       		 .show();
		
		}});
	findViewById(R.id.settings_help).setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			startActivity(new Intent(SettingsActivity.this, HelpSummary.class));
		}});
	settings_enablepassword.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View arg0) {
			Intent ii = new Intent(SettingsActivity.this, SetPassword.class);
            startActivity(ii);
		}});
	// Both the code list and the stored home currency come from rs, so the spinner shows the same
	// codes that onItemSelected saves.
	currcodearray = rs.getCurrencyCodesArray(cxt); 
	
	selection = rs.getHomeCurrency(cxt);

	// Both view methods are overridden to reapply the spinner text colour and the monofonto asset
	// font to each row, loading the typeface from assets on every call; the text is reset to the
	// matching array entry.
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
			R.layout.spinnerlist_left, currcodearray){

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			((TextView) v).setTextColor(spinnerTextColor);
			((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(currcodearray[position]);
			return v;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View v = super.getDropDownView(position, convertView, parent);
			((TextView) v).setTextColor(spinnerTextColor);
			((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
			((TextView) v).setText(currcodearray[position]);
			return v;
		}
	}; 
adapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
settings_currency.setAdapter(adapter);
// Preselects the stored home currency by looking up its index in the adapter's array.
settings_currency.setSelection(adapter.getPosition(selection));
settings_currency.setOnItemSelectedListener(this);
		
	}
	/**
	 * Offers the light and holo themes with nothing preselected (-1). A pick saves the choice
	 * through rs, reloads the shared MENUTHEME from rs, asks for a restart and closes this screen,
	 * so the next screen created uses the new theme.
	 */
	private void selectAppTheme() {
		final String[] appthemes = {getResources().getString(R.string.light),getResources().getString(R.string.holo)};
		Builder builder = new AlertDialog.Builder(this);		
		builder.setTitle(getResources().getString(R.string.application_theme));
		builder.setSingleChoiceItems(appthemes,-1,new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		       rs.setDefaultAppTheme(cxt, appthemes[item]);
		       MENUTHEME = rs.getAppTheme(cxt);
		       Toast.makeText(getBaseContext(), getResources().getString(R.string.restart_application), Toast.LENGTH_LONG)
	       		 .show();
		       finish();
		        dialog.dismiss();
		    }
		});
		Dialog ad = builder.create();
		ad.show();
		
	}
	/**
	 * Shown by createbackup when a backup file already exists. Yes deletes the external backup and
	 * then copies the current database over it; No leaves both files as they are. The dialog
	 * cannot be cancelled, so one of the two buttons must be pressed.
	 */
	private void showDeleteDatabaseDialog() {
		Builder ad = new AlertDialog.Builder(cxt);
		ad.setTitle(getResources().getString(R.string.confirm_message));
  		ad.setMessage(getResources().getString(R.string.backupmessage_title));
  		ad.setCancelable(false);
        ad.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) 
            { 
            	deleterestoredDB();
            	copyDB(); 
                dialog.dismiss(); 
            } 
        }); 

        ad.setNegativeButton(getResources().getString(R.string.no),new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
                dialog.dismiss(); 
            } 
        }); 
        ad.show(); 
		
	}
	/**
	 * Yes opens the purchase screen and closes this one; No only dismisses the dialog and leaves
	 * the settings screen open.
	 */
	private void showFullVersionDialog() {
		Builder ab2 = new AlertDialog.Builder(cxt);
		ab2.setTitle(getResources().getString(R.string.upgrade_fullversion));
		ab2.setMessage(getResources().getString(R.string.available_in_fullversion));

		ab2.setCancelable(false);

		ab2.setPositiveButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
			            Intent ii = new Intent(SettingsActivity.this, InAppPurchase.class);
		                startActivity(ii);
		                finish();
						dialog.dismiss();
					}
				});

		ab2.setNegativeButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						
						dialog.dismiss();
					}
				});
		Dialog ad2 = ab2.create();
		ad2.show();

		
	}
	/**
	 * Asks before overwriting the live database; only Yes calls restoreDB, and the dialog cannot
	 * be dismissed without choosing.
	 */
	private void showRestoreDatabaseDialog() {
		Builder ad = new AlertDialog.Builder(cxt);
		ad.setTitle(getResources().getString(R.string.confirm_message));
  		ad.setMessage(getResources().getString(R.string.restormessage_title));
  		ad.setCancelable(false);
        ad.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) 
            { 
            	restoreDB(); 
                dialog.dismiss(); 
            } 
        }); 

        ad.setNegativeButton(getResources().getString(R.string.no),new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
                dialog.dismiss(); 
            } 
        }); 
        ad.show();
		
	}
	/**
	 * Three cases: without the full version it shows the upgrade dialog; if a backup already
	 * exists it asks before replacing it; otherwise it copies the database straight away.
	 */
	private void createbackup() {
		if(rs.fullversionCheck(cxt))
		{
	          			if(restoredbCheck()==true)
	          	    		showDeleteDatabaseDialog();
	          				else
	          				copyDB();
	        }

	          			else
	          				showFullVersionDialog();
		
	}
	/**
	 * Removes the live database file at its fixed path under the app's data folder and ignores the
	 * result of delete; restoreDB calls it just before renaming the copied file into place.
	 */
	private void deleteDB() {
		String olddb = "/data/data/"+DBAdapt.packageName+"/databases/budget.db";
		File f = new File(olddb);
		f.delete();
		
	}
	/**
	 * Returns true when budget.db is present in the backup folder on external storage; both the
	 * restore button and createbackup use it.
	 */
	public boolean restoredbCheck(){
		String appname = getResources().getString(R.string.app_name);
		String Database = getResources().getString(R.string.Database);			
		String savedpath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/examplevendor/budget.db";
		File f = new File(savedpath);
		return f.exists();
	
	}
/**
 * Copies the external backup into budget.db.tmp beside the live database, then deletes the live
 * file and renames the temporary file to budget.db. Any failure while reading or writing happens
 * before deleteDB, so the existing database is only removed once a full copy is on disk. A missing
 * backup file makes FileInputStream throw, and that ends in the "Copying Failed" toast.
 */
private void restoreDB() {
	String appname = getResources().getString(R.string.app_name);
	String Database = getResources().getString(R.string.Database);
	String inFileName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/examplevendor/budget.db";
	File dbFile = new File(inFileName);
	FileInputStream fis = null;
	OutputStream output = null;
	try {
		fis = new FileInputStream(dbFile);
		String outFileName = "/data/data/"+DBAdapt.packageName+"/databases/";
	    Toast.makeText(getBaseContext(), getResources().getString(R.string.restoring_backup), Toast.LENGTH_LONG)
   		 .show();
		File Directory = new File(outFileName);
		// mkdirs creates the databases folder and any missing parent folders if it is not there
		// yet.
		if (!Directory.exists()) {
			Directory.mkdirs();
		}
        File tmpFile = new File(Directory, "budget.db.tmp");
        output = new FileOutputStream(tmpFile);
        // transfer bytes from the
        // inputfile to the
        // output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of file, which ends the loop; each pass writes only the bytes
        // actually read, so a 2500-byte file is written as 1024, 1024 and 452 bytes.
        while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
        }
        // Close the streams
        output.flush();
        // Both streams are closed before the delete and rename so that the finished temporary file
        // is complete when it takes the live file's place.
        output.close();
        fis.close();
        deleteDB();
        // A failed rename is turned into an IOException so it reaches the same failure toast as a
        // copy error.
        if (!tmpFile.renameTo(new File(Directory, "budget.db")))
        	throw new IOException("Rename failed");
	} catch (IOException e) {
		Toast.makeText(getBaseContext(), "Copying Failed", Toast.LENGTH_LONG)
   		 .show();
		e.printStackTrace();
	} finally {
		// The finally block also covers the case where an exception left a stream open; closing a
		// file stream that is already closed has no effect.
		closeQuietly(output);
		closeQuietly(fis);
	}
}
	/**
	 * Closes the given object, returns at once for null and swallows any IOException, so cleanup
	 * in finally blocks cannot throw.
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
	/**
	 * Deletes the existing external backup so that copyDB writes a new file in its place; the
	 * result of delete is ignored.
	 */
	private void deleterestoredDB() {
		String resdb = Environment.getExternalStorageDirectory().getAbsolutePath()+"/examplevendor/budget.db";
				File f = new File(resdb);
				 f.delete();
		
		
	}
/**
 * Copies in the opposite direction to restoreDB, from the live database to budget.db in the
 * external backup folder. It writes straight to the final name with no temporary file, and the
 * toast shows the destination folder. Any IOException, including a missing source file, is shown
 * with its message and printed.
 */
private void copyDB() {
	String inFileName = "/data/data/"+DBAdapt.packageName+"/databases/budget.db";
	File dbFile = new File(inFileName);
	FileInputStream fis = null;
	FileOutputStream output = null;
	try {
		fis = new FileInputStream(dbFile);
		String outFileName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/examplevendor/";
		 Toast.makeText(getBaseContext(), " "+outFileName, Toast.LENGTH_LONG)
	      		 .show();
		File Directory = new File(outFileName);
		if (!Directory.exists()) {
			Directory.mkdirs();
		}
		output = new FileOutputStream(new File(Directory,
                "budget.db"));
        // transfer bytes from the inputfile to the output file
        byte[] buffer = new byte[1024];
        int length;
        while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
        }
        // Close the streams
        output.flush();
        output.close();
        fis.close();
	} catch (IOException e) {
		Toast.makeText(getBaseContext(), "Copying Failed:"+e, Toast.LENGTH_LONG)
   		 .show();
		e.printStackTrace();
	} finally {
		closeQuietly(output);
		closeQuietly(fis);
	}
}
	/**
	 * Each selection after the first opens DBAdapt, runs createDataBase and goes on to open the
	 * database even if that step threw (the error is only printed). It then saves the code twice
	 * and the position as text, so choosing index 5 stores "5", and finally closes the database.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// the first call comes from setting up the spinner, not from the user
		if(checkoncreate)
			checkoncreate = false;
		else{
			DBAdapt db = new DBAdapt(cxt);

			try {
				db.createDataBase();
			} catch (IOException e) {

				e.printStackTrace();
			}

			db.openDataBase();
			db.addSavedCurrency(currcodearray[position],currcodearray[position], position + "");
			db.close();
			}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Formats the fixed sample date under each of the twelve format ids "0" to "11" in order, so
	 * list index i shows format i; the picked index is the value passed to updateDateFormat.
	 */
	public void showDateformatDialog() {
		String datetemp = "2000-12-31";
		
		final String[] items = {
				rs.getFormattedDate(cxt, "0", datetemp),
				rs.getFormattedDate(cxt,"1",datetemp),
				rs.getFormattedDate(cxt,"2",datetemp),
				rs.getFormattedDate(cxt,"3",datetemp),
				rs.getFormattedDate(cxt,"4",datetemp),
				rs.getFormattedDate(cxt,"5",datetemp),
				rs.getFormattedDate(cxt,"6",datetemp),
				rs.getFormattedDate(cxt,"7",datetemp),
				rs.getFormattedDate(cxt,"8",datetemp),
				rs.getFormattedDate(cxt,"9",datetemp),
				rs.getFormattedDate(cxt,"10",datetemp),
				rs.getFormattedDate(cxt,"11",datetemp)};

		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
		builder.setTitle(getResources().getString(R.string.date_format));
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						rs.updateDateFormat(cxt,pos);
						dialog.dismiss();
					}
				});
						
				
		Dialog ad = builder.create();
		ad.show();
	}
	
	/**
	 * Shows the sample amount 1234.56, converted to the locale style and given the home currency's
	 * symbol, under each of the seven amount styles "0" to "6"; the picked list index is the value
	 * passed to updateAmountFormat.
	 */
	public void showAmountformatDialog() {
		String amount = rs.getAmountInLocaleStyle("1234.56");
		String curr = rs.getCurrencySymbol(rs.getHomeCurrency(cxt));
				
		final String[] items = {
				rs.getFormattedAmount("0", amount, curr,true),
				rs.getFormattedAmount("1", amount, curr,true),
				rs.getFormattedAmount("2", amount, curr,true),
				rs.getFormattedAmount("3", amount, curr,true),
				rs.getFormattedAmount("4", amount, curr,true),
				rs.getFormattedAmount("5", amount, curr,true),
				rs.getFormattedAmount("6", amount, curr,true)
				 };

		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
		builder.setTitle(getResources().getString(R.string.amount_format));
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						rs.updateAmountFormat(cxt,pos);
						dialog.dismiss();
					}
				});
		Dialog ad = builder.create();
		ad.show();
	}
}
