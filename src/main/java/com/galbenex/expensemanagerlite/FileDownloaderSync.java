/*
 * Waits on Dropbox for a budget.db placed in /siri/dropbox/sync, then pulls it to the device and
 * starts a merge. doInBackground calls getRemoteFileList in a loop; each call lists newPath and
 * may move newPath one folder deeper, so state carries from call to call until syncFileFound is
 * set. The file is then saved under external storage at siri/dropbox/sync/budget.db and deleted on
 * Dropbox, and onPostExecute hands control to SyncDatabases.syncData. A refused token asks the
 * caller, which must be a DropBoxLogin, to sign in again.
 */
package com.galbenex.expensemanagerlite;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.RetryException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DownloadErrorException;
import com.dropbox.core.v2.files.ListFolderErrorException;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.galbenex.expensemanagerlite.db.dropbox.DropBoxLogin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownloaderSync extends AsyncTask<Void, Long, Boolean> {

    private DbxClientV2 mApi;
    private String mPath;
    /**
     * Folder listed on the next poll; starts equal to mPath and only moves deeper.
     */
    String newPath;
    private final ProgressDialog mDialog;

    private String mErrorMsg;
    private Context mContext;
    private Context mCaller;
   
    private boolean mCanceled;
    private FileOutputStream mFos;

    Boolean syncfileexist=false;
    private Long mFileLen;
    private boolean reAuthorize = false;
    boolean syncFileFound =false;
   
    public FileDownloaderSync(Context context, DbxClientV2 api, String dropboxPath)
    { 
        mContext = context.getApplicationContext();
        mCaller = context;
        mApi = api;
        mPath = dropboxPath;
        newPath = dropboxPath;
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getResources().getString(R.string.send_database_message_device1));
      
        mDialog.show();
    }
    /**
     * Moves down one folder level per call. newPath goes from the start path to /siri/dropbox,
     * then to /siri/dropbox/sync, and finding the file sets syncFileFound. The path argument is
     * not read; listing uses newPath. Matching against getPathDisplay ignores case, while newPath
     * takes the lower-case form. A folder that is not there yet, or a server that asks to retry
     * later, is logged and swallowed, so the caller simply polls again; other errors, such as a
     * rejected token or a network failure, end the polling.
     */
    private void getRemoteFileList(String path) throws DbxException {
        try {
            // Lists a single level, not recursively, which is why reaching the file takes several
            // polls.
            ListFolderResult result = mApi.files().listFolder(newPath);
            while (true) {
                for (Metadata metadata : result.getEntries()) {
                    
                    if(metadata.getPathDisplay().equalsIgnoreCase("/siri/dropbox/sync/budget.db")){
                        Log.d("SYNC FOLDERS","DROPBOX/SYNC/budget.db Folder Found");
                        syncFileFound=true;
                        return;
                    }
                    else if(metadata.getPathDisplay().equalsIgnoreCase("/siri/dropbox/sync")){
                        Log.d("SYNC FOLDERS","DROPBOX/SYNC Folder Found");
                        newPath=metadata.getPathLower();
                    }
                    else if(metadata.getPathDisplay().equalsIgnoreCase("/siri/dropbox")){
                        Log.d("SYNC FOLDERS","DROPBOX Folder Found");
                        newPath=metadata.getPathLower();
                    }
                  
                    System.out.println(metadata.getPathLower()+", "+"New Path="+newPath);
                }
                // Pages through a large folder with the cursor before returning.
                if (!result.getHasMore()) {
                    break;
                }
                result = mApi.files().listFolderContinue(result.getCursor());
            }
        } catch (ListFolderErrorException | RetryException dbxe) {
            dbxe.printStackTrace();
        }
        Log.d("Sync Path Test", "Checking RemoteFile");
    }
    
   
    
    @Override
    protected Boolean doInBackground(Void... params) {
    	
        try 
        {
        	
        	 if (mCanceled) 
             {
                 return false;
             }
        // keeps polling the remote folder until the sync file shows up
        for(int i = 0; i > -1; i++){
        // Polls with no delay between calls. The loop ends only by a return, an exception, or
        // after about 2^31 passes, when i overflows from Integer.MAX_VALUE to Integer.MIN_VALUE,
        // fails i > -1 and falls through to return false.
        getRemoteFileList(mPath); 

       if(syncFileFound)
       {
        	Log.d("test", " : Found");
        	try {
        		 // Parent folders are created first, since FileOutputStream does not create them.
        		 String localFilePath = Environment.getExternalStorageDirectory() + "/siri/dropbox/sync/budget.db";
        		 File fFile = new File(localFilePath);
        		File fDir = fFile.getParentFile();

                 if(!fDir.exists()) {
                     fDir.mkdirs();
                 }

        		mFos = new FileOutputStream(localFilePath);
                    mApi.files().download("/siri/dropbox/sync/budget.db").download(mFos);
        	// Removing the remote copy after the download means later polls do not pick up the
        	// same file again.
        	mApi.files().deleteV2("/siri/dropbox/sync/budget.db");
        	
        	  syncfileexist=false;
        
				try {
					// A failed close is only logged; the task still reports success.
					mFos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	} catch (FileNotFoundException e) 
        	{
        		// Only the FileOutputStream constructor throws this here; returning false sends
        		// this message to the toast in onPostExecute.
        		mErrorMsg = "Couldn't create a local file to store the image";
        		return false;
        	}

              mDialog.dismiss();

              return true;

       }
        }
        }
       catch (FileNotFoundException e) {
            mErrorMsg = " "+e.getMessage();
            e.printStackTrace();
        }
        catch (IOException e) {
            mErrorMsg = ""+e.getMessage();
            e.printStackTrace();
       }
       catch (InvalidAccessTokenException e) 
       {
    	   // Sets no message; onPostExecute checks reAuthorize before the error toast.
    	   reAuthorize = true;
    }
      catch (DownloadErrorException e) {
            mErrorMsg = "Couldn't download file. "+e.getMessage();
            e.printStackTrace();
        }
      catch (DbxException e) {
          // The narrower Dropbox exceptions must be caught above this one, as Java rejects a
          // subclass catch after its superclass; ListFolderErrorException and RetryException from
          // listing never arrive here because getRemoteFileList swallows them.
          mErrorMsg = ""+e.getMessage();
          e.printStackTrace();
      }
       catch (IllegalArgumentException e) {
            mErrorMsg = " "+e.getMessage();
            e.printStackTrace();
       } 
        catch (Exception e) {
            mErrorMsg = " "+e.getMessage();
            e.printStackTrace();
       } 
        return false;
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        int percent = (int)(100.0*(double)progress[0]/mFileLen + 0.5);
        mDialog.setProgress(percent);
    }

    @Override
    protected void onPostExecute(Boolean result) {
    
    	Log.d("Test", "OnPostExecute");
    	// Dismissed on every outcome.
    	mDialog.dismiss();
        if (result) {
        	// The merge runs on the main thread after the download; the toast follows it.
        	SyncDatabases syncdb = new SyncDatabases();
    		syncdb.syncData(mContext);
    	Toast.makeText(mContext,mContext.getResources().getString(R.string.receiving), Toast.LENGTH_LONG).show();
			
        }else if (reAuthorize) {
            // The access token is no longer valid, so authorize again.
            ((DropBoxLogin) mCaller).authorize();
        }else {
            showToast(mErrorMsg);
        }
    }

    private void showToast(String msg)
    {
        Toast error = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        error.show();
    }
    
}
