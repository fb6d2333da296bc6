/*
 * Moves the app's expense data between two devices over Bluetooth RFCOMM, and copies the SQLite
 * file budget.db between the app's private databases folder and a backup folder on external
 * storage. A send starts from the send button and calls startSendingDatabase. If Bluetooth is off,
 * the table list waits in mPendingTables until onActivityResult resumes it. Otherwise a worker
 * thread listens for one peer, has DatabaseSender export the tables into the shared staging file
 * and streams that file to the peer. A receive gets a device address from BTSearchActivity,
 * connects, saves the incoming bytes to the same staging file and hands them to DatabaseParser.
 * Worker threads report back only through mHandler, so the dialog updates, toasts and file-moving
 * follow-ups run on the UI thread.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class SyncingClass extends Activity {
    private static final String TAG = "DBRoulette";

    /**
     * Set to the running instance in onCreate. onDestroy clears it only while it still points at
     * this instance, so a newer instance's value is not wiped by an older one being destroyed.
     */
    static Context cxt;

    /**
     * The request codes are distinct, so onActivityResult can tell which started activity has
     * returned.
     */
    private static final int ACTIVITY_RESULT_SEARCH_BLUETOOTH_DEVICE = 2;
    private static final int NEW_PICTURE = 1;
    private static final int ACTIVITY_RESULT_ENABLE_BLUETOOTH = 3;
    /**
     * Tables held by a send while the enable-Bluetooth prompt is open. They are cleared before the
     * send resumes, so a repeated result cannot start a second send.
     */
    private String[] mPendingTables;
    /**
     * Only carried through onSaveInstanceState and read back in onCreate.
     */
    private String mCameraFileName;
    private BluetoothAdapter mBTAdapter;
    /**
     * Holds the list of the table-selection dialog, so its OK handler can read which boxes are
     * checked.
     */
    private ListView mListView;

    boolean dropbox_status = false;

    /**
     * Replaced on every showProgressDialog call and shared with the worker threads, which reach it
     * through mHandler posts.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Shared staging file: the send path writes the export here before streaming it, and the
     * receive path writes incoming bytes here before parsing them, so the two paths must not
     * overlap.
     */
    private final String mDatabaseTempFile = Environment.getExternalStorageDirectory() + "/1.xml";

    /**
     * Created during field initialization on the thread that builds the activity, so runnables
     * posted from worker threads run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Folder name from resources that every backup path places between the app name and budget.db.
     */
    String database;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Present only when the activity is being recreated, for example after a rotation.
        if (savedInstanceState != null) {
            mCameraFileName = savedInstanceState.getString("mCameraFileName");
        }
        cxt = this;
        setContentView(R.layout.syncclass);
        setTitle(getResources().getString(R.string.sync));
        TextView sync_helpbutton = (TextView) findViewById(R.id.sync_helpbutton);
        database = getResources().getString(R.string.Database);
        sync_helpbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
              	 
                Intent ii = new Intent(SyncingClass.this, SyncHelp.class);
                
                startActivity(ii);
                // Finishing here means that going back from the help screen does not return to
                // this screen.
                finish();
            }
        });
        
       
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        
        //Handle send button
        TextView btnSend = (TextView)this.findViewById(R.id.send_database);
        btnSend.setOnClickListener(new View.OnClickListener(){

			public void onClick(View arg0) {
				
				// Fixed full table list for the send button.
				String[] tabletosync = { "Accounts", "categories", "subCategories", "Expense", "Income", "AccountTransfer",};
				startSendingDatabase(tabletosync);
			}
        });
        
      //Handle recv button
        TextView btnRecv = (TextView)this.findViewById(R.id.recv_database);
        btnRecv.setOnClickListener(new View.OnClickListener(){

			public void onClick(View arg0) {
				Intent ii = new Intent(SyncingClass.this, BTSearchActivity.class);
                // The picker returns the chosen device under the "deviceAddress" extra, which
                // onActivityResult passes on to startReceiveDatabase.
                startActivityForResult(ii, ACTIVITY_RESULT_SEARCH_BLUETOOTH_DEVICE);
			}
        });

     

        
    }
    /**
     * Checks for an existing backup and deletes it, then copies the live database to
     * <external>/<app_name>/<database>/budget.db.
     */
    protected void createBackup() {
    	
    		 boolean status = restoredbCheck();
            
            if(status==true){
            	deleterestoredDB();
             }
             copyDB();
             
             
   
	}
	private void deleterestoredDB() {
		String resdb;
		resdb = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) +"/" + database + "/budget.db";
		File f = new File(resdb);
		// The result is ignored. When there is no file, delete just returns false.
		boolean deleted = f.delete();
	}
	/**
	 * Copies the live database out of /data/data/<package>/databases into the backup folder in 1
	 * KB chunks.
	 */
	private void copyDB() {
		 String inFileName = "/data/data/" + DBAdapt.packageName + "/databases/budget.db";
		 File dbFile = new File(inFileName);
		 FileInputStream fis = null;
		 OutputStream output = null;
		 try {
			fis = new FileInputStream(dbFile);
			  
			  String outFileName = Environment.getExternalStorageDirectory() +"/" + getResources().getString(R.string.app_name) + "/" + database + "/";
			  // Shows the destination folder path to the user before the copy starts.
			  Toast.makeText(getBaseContext(), outFileName, Toast.LENGTH_LONG).show();
				//	 Open the empty db as the output stream
					File
					Directory = new File(outFileName);

					// Create the folders if they don't exist
					if(!Directory.exists())

					Directory.mkdirs();

					
					// Opening the FileOutputStream truncates any file that is already at the
					// destination.
					output = new FileOutputStream(new File(Directory, "budget.db"));
					
					  byte[] buffer = new byte[1024];
					  int length;
					  // read returns -1 at end of file, which ends the loop.
					  while ((length = fis.read(buffer))>0){
					    output.write(buffer, 0, length);
					  }
					//	Close the streams
					output.flush();
					output.close();
					fis.close();
		} catch (IOException e) {
			// A missing source file arrives here as well, since FileNotFoundException is an
			// IOException. The failure only produces a toast and is not passed on to the caller.
			Toast.makeText(getBaseContext(), "Copying Failed", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			// Runs after the explicit closes on success as well, so each stream may be closed
			// twice.
			SettingsActivity.closeQuietly(output);
			SettingsActivity.closeQuietly(fis);
		}
	}
	/**
	 * Reports whether a backup file exists at the backup path, the same path that deleterestoredDB
	 * and putBackupInFolder use.
	 */
	public boolean restoredbCheck(){
		String savedpath;
		savedpath =Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) +"/" + database + "/budget.db";
		File f = new File(savedpath);
	    return f.exists();	
	}
	/**
	 * The live database is deleted before the backup is read. If the backup cannot be opened,
	 * restoreDB only shows a toast and the live file stays deleted.
	 */
	protected void restoreDatabase() {
    	deleteDB();
    	restoreDB();
		
	}
	private void deleteDB() {
		String olddb;
		olddb = "/data/data/" + DBAdapt.packageName + "/databases/budget.db";
			File f = new File(olddb);
			boolean deleted = f.delete();
	}
	/**
	 * Reverse of copyDB: copies the backup budget.db over the live database path, creating the
	 * databases folder if needed.
	 */
	private void restoreDB() {
		 String inFileName = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)+"/" +database + "/budget.db";
		 File dbFile = new File(inFileName);
		 FileInputStream fis = null;
		 OutputStream output = null;
		 try {
			fis = new FileInputStream(dbFile);
			  
			  String outFileName = "/data/data/" + DBAdapt.packageName + "/databases/";
			  Toast.makeText(getBaseContext(), getResources().getString(R.string.restoring_backup), Toast.LENGTH_LONG).show();
				//	 Open the empty db as the output stream
					File
					Directory = new File(outFileName);

					// Create the folders if they don't exist
					if(!Directory.exists())

					Directory.mkdirs();

					
					output = new FileOutputStream(new File(Directory, "budget.db"));
					
					  byte[] buffer = new byte[1024];
					  int length;
					  while ((length = fis.read(buffer))>0){
					    output.write(buffer, 0, length);
					  }
					//	Close the streams
					output.flush();
					output.close();
					fis.close();
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), "Copying Failed", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			SettingsActivity.closeQuietly(output);
			SettingsActivity.closeQuietly(fis);
		}
	}
	/**
	 * Replaces the live database with budget.db from the root of external storage, then deletes
	 * that source file.
	 */
	private void deleteTempSyncDbandRestore() {
		
		String savedpath;
    	savedpath ="/data/data/" + DBAdapt.packageName + "/databases/budget.db";
		File fold = new File(savedpath);
		boolean oldfile = fold.exists();
    	// The live file is removed first, so the copy below starts from an empty destination.
    	if(oldfile==true) {
    		boolean del = fold.delete();
   }
    	 String inFileName = Environment.getExternalStorageDirectory()  +"/budget.db";
		 File dbFile = new File(inFileName);
		 FileInputStream fis = null;
		 OutputStream output = null;
		 try {
			fis = new FileInputStream(dbFile);
			  
			  String outFileName = "/data/data/" + DBAdapt.packageName + "/databases/";
				//	 Open the empty db as the output stream
					File
					Directory = new File(outFileName);

					// Create the folders if they don't exist
					if(!Directory.exists())

					Directory.mkdirs();

					
					output = new FileOutputStream(new File(Directory, "budget.db"));
					
					  byte[] buffer = new byte[1024];
					  int length;
					  while ((length = fis.read(buffer))>0){
					    output.write(buffer, 0, length);
					  }
					//	Close the streams
					output.flush();
					output.close();
					fis.close();
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), "Copying Failed", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			SettingsActivity.closeQuietly(output);
			SettingsActivity.closeQuietly(fis);
		}
    	// Runs after the try block whether or not the copy succeeded, so the source file is
    	// removed in both cases.
    	File ff = new File(inFileName);
		boolean deleted = ff.delete();
	}
	/**
	 * Moves budget.db from the root of external storage into the backup folder, replacing any
	 * earlier backup there.
	 */
	private void putBackupInFolder() {
		  
    	
			String savedpath ;
				savedpath =Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) +"/" +database + "/budget.db";
			File fold = new File(savedpath);
			boolean oldfile = fold.exists();
	    	if(oldfile==true) {
	    		// The delete result is ignored. The FileOutputStream below would truncate the file
	    		// anyway.
	    		boolean del = fold.delete();
	   }
	    	String inFileName = Environment.getExternalStorageDirectory()+ "/budget.db";
			File dbFile = new File(inFileName);

			 FileInputStream fis = null;
			 OutputStream output = null;
			 try {
					fis = new FileInputStream(dbFile);
					  
					  String outFileName = Environment.getExternalStorageDirectory() +"/" + getResources().getString(R.string.app_name) + "/" + database + "/";
					  
						//	 Open the empty db as the output stream
							File
							Directory = new File(outFileName);

							// Create the folders if they don't exist
							if(!Directory.exists())

							Directory.mkdirs();

							
							output = new FileOutputStream(new File(Directory, "budget.db"));
							
							  byte[] buffer = new byte[1024];
							  int length;
							  while ((length = fis.read(buffer))>0){
							    output.write(buffer, 0, length);
							  }
							//	Close the streams
							output.flush();
							output.close();
							fis.close();
				} catch (IOException e) {
					Toast.makeText(getBaseContext(), "Copying Failed", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} finally {
					SettingsActivity.closeQuietly(output);
					SettingsActivity.closeQuietly(fis);
				}
			 File ff = new File(inFileName);
				boolean deleted = ff.delete();
    }
    
   
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putString("mCameraFileName", mCameraFileName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        if( cxt == this )
            cxt = null;
        super.onDestroy();
    }

    /**
     * The intent parameter carries the returned data for every request code, not just pictures.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        switch (requestCode) {
            // Nothing is done for this request code.
            case NEW_PICTURE:
            	
                break;
                
            case ACTIVITY_RESULT_SEARCH_BLUETOOTH_DEVICE:
                
            	// Acts whenever the picker returned data. The resultCode is not checked in this
            	// case.
            	if(imageReturnedIntent != null){
            		startReceiveDatabase(imageReturnedIntent.getStringExtra("deviceAddress"));
            	}
            	
            	break;
            case ACTIVITY_RESULT_ENABLE_BLUETOOTH:
            	// Resumes only when the user actually enabled Bluetooth. The array is copied out
            	// and the field is cleared before the call, because startSendingDatabase may store
            	// it again.
            	if( resultCode == RESULT_OK && mPendingTables != null ){
            		String[] tables = mPendingTables;
            		mPendingTables = null;
            		startSendingDatabase(tables);
            	}
            	break;
            default:
            	break;
        }
    }   

  
    /**
     * Builds a new spinner dialog on each call and overwrites the field, so only the latest dialog
     * can be dismissed through it.
     */
    private void showProgressDialog(String text){
        mProgressDialog  = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setTitle(getResources().getString(R.string.sync));
        mProgressDialog.setIcon(R.drawable.icon);
        mProgressDialog.setMessage(text);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        
    }

    
    /**
     * Needs Bluetooth enabled. When it is off, the tables are parked and the method returns, and
     * onActivityResult calls it again once the user agrees.
     */
    private void startSendingDatabase(final String aTables[]){
        if( !mBTAdapter.isEnabled() ) {
            mPendingTables = aTables;
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), ACTIVITY_RESULT_ENABLE_BLUETOOTH);
            return;
        }
        // Only asks for discoverability. The send carries on without waiting for the user's
        // answer.
        configureBluetooth();
        this.showProgressDialog(getResources().getString(R.string.send_database_message)); 
        // One-element arrays let the cancel listener and the worker share mutable state from
        // inside anonymous classes. servSocket also serves as their lock.
        final BluetoothServerSocket[] servSocket = new BluetoothServerSocket[1];
        final boolean[] cancelled = new boolean[1];
        // Cancelling is enabled after showProgressDialog made the dialog non-cancelable, so this
        // dialog alone lets the user abort while waiting for a peer.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                // The lock closes a race. If the cancel comes before the worker stores the socket,
                // the flag makes the worker close it right after storing it. If it comes later,
                // this code closes it. Either way the pending accept throws and the worker goes to
                // its catch block.
                synchronized (servSocket) {
                    cancelled[0] = true;
                    try {
                        if( servSocket[0] != null )
                            servSocket[0].close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Thread t = new Thread(new Runnable() {
            public void run() {
                // Gives this worker thread its own Looper, which Android classes that create a
                // Handler on the current thread require. loop is never called.
                Looper.prepare();

                // The receive side uses the same UUID, so its createRfcommSocketToServiceRecord
                // finds this listener.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard SerialPortService ID

                BluetoothServerSocket btServSocket = null;
                BluetoothSocket btSock = null;

                InputStream is = null;
                OutputStream os = null;

                try {
                    btServSocket = mBTAdapter.listenUsingRfcommWithServiceRecord("my-service", uuid);
                    synchronized (servSocket) {
                        servSocket[0] = btServSocket;
                        if( cancelled[0] )
                            btServSocket.close();
                    }
                    // Blocks until one peer connects. Only a single connection is taken.
                    btSock = btServSocket.accept();

                    mHandler.post(new Runnable(){
                        public void run(){
                            mProgressDialog.setMessage("Compressing database...");
                        }
                    });
                    
                    File f = new File(mDatabaseTempFile);
                    if( !f.exists() )
                        f.createNewFile();

                    // DatabaseSender writes the selected tables into the staging file before any
                    // byte goes to the peer, so the peer receives the full export as one stream.
                    new DatabaseSender().sendDatabase(SyncingClass.this, new FileOutputStream(f), aTables);
                    
                    
                    mHandler.post(new Runnable(){
                        public void run(){
                            mProgressDialog.setMessage(getResources().getString(R.string.sending));
                        }
                    });
                    
                    is = new FileInputStream(mDatabaseTempFile);
                    
                    os = btSock.getOutputStream();
                    byte[] b = new byte[1024];
                    int sz;
                    // Copies in 1 KB chunks. The peer sees the end of the data only when the
                    // finally block closes the socket.
                    while( (sz = is.read(b)) != -1){
                        os.write(b, 0, sz);
                    }
                    
                    mHandler.post(new Runnable(){
                        public void run(){
                          Toast.makeText(SyncingClass.this, getResources().getString(R.string.successfully_completed), Toast.LENGTH_LONG).show();
                            // Runs on the UI thread after a successful send.
                            putBackupInFolder();
                        }
                    });

                } catch (final Exception e) {
                    e.printStackTrace();

                    mHandler.post(new Runnable(){
                        public void run(){
                            Toast.makeText(SyncingClass.this, "Send fail\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } finally{
                    try {
                        if( is != null )
                            is.close();
                        if( os != null )
                            os.close();
                        if( btSock != null )
                            btSock.close();
                        if( btServSocket != null )
                            btServSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                mProgressDialog.dismiss();
            }
        });

        t.start();
    }
    
    
    
    /**
     * Connects as a client to the address picked in BTSearchActivity. The other device must
     * already be listening through startSendingDatabase.
     */
    private void startReceiveDatabase(final String deviceAddress){
        this.showProgressDialog(getResources().getString(R.string.receiving));


        Thread t = new Thread(new Runnable(){
            public void run(){
                Looper.prepare();

                UUID dvcUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                BluetoothDevice btDevice = mBTAdapter.getRemoteDevice(deviceAddress);
                BluetoothSocket btSock = null;

                InputStream is = null;
                OutputStream os = null;

                try {
                    btSock = btDevice.createRfcommSocketToServiceRecord(dvcUUID);
                    // Makes up to four connect attempts. Failures 1 to 3 raise retry to 1, 2 and 3
                    // and rebuild the socket. The fourth failure makes retry 4, which is greater
                    // than 3, and throws. A new socket is built each time rather than retrying
                    // connect on the failed one.
                    int retry = 0;
                    while (true) {
                        try {
                            btSock.connect();
                            break;
                        } catch (IOException e) {
                            retry++;
                            if (retry > 3) {
                                throw new Exception("Max retries");
                            }
                            try {
                                btSock.close();
                            } catch (IOException ce) {
                            }
                            btSock = btDevice.createRfcommSocketToServiceRecord(dvcUUID);
                        }
                    }
                    // Truncates the staging file before the new payload is written.
                    os = new FileOutputStream(mDatabaseTempFile);

                    is = btSock.getInputStream();
                    byte[] b = new byte[1024];
                    int sz;
                    // A read error is treated as the end of data, because the sender ends the
                    // transfer by closing its socket. The bytes received up to that point are kept
                    // and parsed.
                    try {
                        while ((sz = is.read(b)) != -1) {
                            os.write(b, 0, sz);
                        }
                    } catch (IOException e) {
                    }
                    // Closed here, before parsing, so the whole payload is on disk when
                    // DatabaseParser opens the file.
                    is.close();
                    os.close();
                    
                    mHandler.post(new Runnable(){
                        public void run(){
                            mProgressDialog.setMessage(getResources().getString(R.string.loading));
                        }
                    });

                    File f = new File(mDatabaseTempFile);
                    // DatabaseParser loads the received data from the staging file.
                    new DatabaseParser().parseDatabase(SyncingClass.this, new FileInputStream(f));
                    
                    
                    mHandler.post(new Runnable(){
                        public void run(){
                            Toast.makeText(SyncingClass.this, getResources().getString(R.string.successfully_completed), Toast.LENGTH_LONG).show();
                            //restore backup
                            deleteTempSyncDbandRestore();
                        }
                    });

                } catch (final Exception e) {
                	
                    e.printStackTrace();
                    mHandler.post(new Runnable(){
                        public void run(){
                            Toast.makeText(SyncingClass.this, "Sync fail\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } finally {
                	// Posted so the dismissal happens on the UI thread, after both success and
                	// failure.
                	mHandler.post(new Runnable(){
                        public void run(){
                            mProgressDialog.dismiss();
                        }
                    });
                	
                    try {
                        if( is != null )
                            is.close();
                        if( os != null )
                            os.close();
                        if( btSock != null )
                            btSock.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        
        t.start();
    }
    
    
   
    
    /**
     * Requests 300 seconds of discoverability, long enough for the other device to find this one.
     */
    private void configureBluetooth(){
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(intent);
    }
    
    /**
     * Offers incomes, expenses and transfers as checkboxes, all checked by default. Accounts,
     * categories and subCategories are always sent. For example, unchecking expenses sends
     * Accounts, categories, subCategories, Income and AccountTransfer.
     */
    private void showTableSelectDialog(){
        String strTables[] = new String[]{getResources().getString(R.string.incomes), getResources().getString(R.string.expenses), getResources().getString(R.string.transfer)};
        final String items[] = strTables;
        boolean defaultValue[] = new boolean[items.length];
        for(int i = 0; i < defaultValue.length; ++i){
            defaultValue[i] = true;
        }
        AlertDialog builder = new AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.select_action))
        .setMultiChoiceItems(items, defaultValue, (DialogInterface.OnMultiChoiceClickListener)null)
        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<String> alTables = new ArrayList<String>();
                alTables.add("Accounts");
                alTables.add("categories");
                alTables.add("subCategories");
                for(int i = 0; i < items.length; ++i){
                    // The position in the dialog decides the table: 0 maps to Income, 1 to Expense
                    // and 2 to AccountTransfer.
                    if( mListView.getCheckedItemPositions().get(i) ){
                        if( i == 0 ){
                            alTables.add("Income");
                        }
                        else if( i == 1 ){
                            alTables.add("Expense");
                        }
                        else if( i == 2 ){
                            alTables.add("AccountTransfer");
                        }
                    }
                }
                mListView = null;

                dialog.dismiss();

                String aTableNames[] = new String[alTables.size()];
                for(int i = 0; i < alTables.size(); ++i){
                    aTableNames[i] = alTables.get(i);
                }
                startSendingDatabase(aTableNames);
            }
        })
        .setNegativeButton(getResources().getString(R.string.cancel), null)
        .create();
        
        // The list exists only after create(), so it is taken here, before show, for the OK
        // handler to read.
        mListView = builder.getListView();
        
        builder.show();
    }
    
 
}
