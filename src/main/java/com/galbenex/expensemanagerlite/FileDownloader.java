/*
 * Restores the app's budget database from Dropbox in the background while a cancellable progress
 * dialog is shown. doInBackground pages through a recursive listing of the given path until it
 * sees an entry named budget.db. It then downloads /siri/budget.db into the cache folder siri and
 * returns whether that worked without a cancel. On success onPostExecute copies the cached file
 * over the local databases/budget.db; after a refused token it asks the caller, which must then be
 * a DropBoxLogin, to sign in again; otherwise it toasts mErrorMsg. The cancel button and the
 * worker thread share mCanceled, mErrorMsg and mFos.
 */
package com.galbenex.expensemanagerlite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DownloadErrorException;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.galbenex.expensemanagerlite.db.dropbox.DropBoxLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileDownloader extends AsyncTask<Void, Long, Boolean> {
    private DbxClientV2 mApi;
    private String mPath;
    ListFolderResult listFolderResult;
    private final ProgressDialog mDialog;
    private String mErrorMsg;
    private Context mContext;
    private Context mCaller;
   
    /**
     * Volatile because the dialog's cancel button sets it on the main thread while doInBackground
     * reads it on the worker thread.
     */
    private volatile boolean mCanceled;
    private boolean reAuthorize = false;
    private boolean databaseFileFound = false;
    private Long mFileLen;
    /**
     * Kept as a field so the cancel button can close the stream mid-download; the download's next
     * write then throws an IOException, whose text replaces the "Canceled" message.
     */
    private FileOutputStream mFos;
    private ArrayList<String> mRemoteFiles = new ArrayList<String>();

    public FileDownloader(Context context, DbxClientV2 api, String dropboxPath) { 
        // Toasts and files use the application context. The dialog, and a new sign-in after a
        // refused token, need the caller's context.
        mContext = context.getApplicationContext();
        mCaller = context;
        mApi = api;
        mPath = dropboxPath;
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getResources().getString(R.string.receiving));
        mDialog.setButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCanceled = true;
                mErrorMsg = "Canceled";
                
                if (mFos != null) {
                    try {
						mFos.close();
					} catch (IOException e) {}
                }
            }
        });
        
        // The dialog opens as soon as the task is built, before execute is called.
        mDialog.show();
    }
    private void getRemoteFileList(String path) throws DbxException 
    {
        // Stores only the first page of a recursive listing; doInBackground reads it and fetches
        // later pages with its cursor.
        listFolderResult = mApi.files().listFolderBuilder(path).withRecursive(true).start();
        
        // A second, non-recursive listing only decides whether the folder's own name is logged and
        // added to mRemoteFiles.
        if(!(mApi.files().listFolder(path).getEntries().isEmpty()))
        {
        	Log.d("getRemoteFileList=",mApi.files().getMetadata(path).getName());
        	
        	mRemoteFiles.add(mApi.files().getMetadata(path).getName());
        }
    }
    
    
    @Override
    protected Boolean doInBackground(Void... params) {
        try 
        {
        	 // A cancel pressed before the worker starts skips every network call.
        	 if (mCanceled) 
             {
                 return false;
             }
        
        getRemoteFileList(mPath); 
      
        // Ends after the first page holding a match or after the last page; with a match on page
        // one of three, pages two and three are never fetched.
        while (true) {
        for (Metadata meta:listFolderResult.getEntries() ) 
        {

        	// The match is on the entry name alone, so a budget.db at any depth under mPath
        	// counts.
        	if(meta.getName().equals("budget.db") && databaseFileFound==false)
        	{
        		
        		databaseFileFound=true;
        		
        	}
        	
        
        }
        if (databaseFileFound || !listFolderResult.getHasMore())
        {
            break;
        }
        listFolderResult = mApi.files().listFolderContinue(listFolderResult.getCursor());
        }
        if(databaseFileFound==true)
        {
        	
         // The download lands in <cache dir>/siri/budget.db, the file restoreDB later reads.
         String localFilePath = mContext.getCacheDir() + "/siri";
        File fFile = new File(localFilePath);
		
		if(!fFile.exists()) 
		{
			fFile.mkdirs();
		}
		// Checked again right before the local file is opened, so a cancel during the listing
		// creates no file.
		if (mCanceled)
		{
			return false;
		}
		mFos = new FileOutputStream(localFilePath+"/budget.db");
		try {
        mApi.files().download("/siri/budget.db").download(mFos);   
        } finally {
            mFos.close();
        }
        // A cancel that arrives after the download finished still reports failure.
        return !mCanceled;
        
        
        }
        else
        {
        	 mErrorMsg="Database file not found: /siri/budget.db";
        	 return false;
        }
       
        
        } 
        catch (FileNotFoundException e) 
        {
            mErrorMsg = "FileNotFoundException: "+e.getMessage();
          e.printStackTrace();
        }
        catch (IOException e) 
        {
          
            mErrorMsg = "IOException:"+e.getMessage();
            e.printStackTrace();
       }
       catch (InvalidAccessTokenException e) {
    	   // Leaves mErrorMsg unset; onPostExecute checks reAuthorize before falling back to the
    	   // error toast.
    	   reAuthorize = true;
    }
      catch (DownloadErrorException e) 
        {
      
            mErrorMsg = "Couldn't download file. "+e.getMessage();
            e.printStackTrace();
        }
      catch (DbxException e) 
      {
    
          // Catches the remaining Dropbox errors; the narrower Dropbox catches must come above it,
          // as Java rejects a subclass catch placed after its superclass.
          mErrorMsg = "DbxException:"+e.getMessage();
          e.printStackTrace();
      }
       catch (IllegalArgumentException e) 
        {
          
            mErrorMsg = "IllegalArgumentException: "+e.getMessage();
            e.printStackTrace();
       } 
      
        catch (Exception e) {
            mErrorMsg = "Exception: "+e.getMessage();
            e.printStackTrace();
       } 
        // Reached after any caught exception. mErrorMsg holds the cause, except for an invalid
        // token, which sets reAuthorize instead.
        return false;
    }

    @Override
    protected void onProgressUpdate(Long... progress) 
    {
        int percent = (int)(100.0*(double)progress[0]/mFileLen + 0.5);
        mDialog.setProgress(percent);
    }

    @Override
    protected void onPostExecute(Boolean result) 
    {
        // Dismissed first, so the toasts and any restore run with no dialog in front.
        mDialog.dismiss();
        
          if (result) 
          {
            showToast("All files are downloaded");
            
            
            // Runs on the main thread, where onPostExecute is called.
            restoreDatabase();
            
          }
           
        else if (reAuthorize)
        {
          // The access token is no longer valid, so authorize again.
          ((DropBoxLogin) mCaller).authorize();
        }
        else
        {
          showToast("Post Execute:" + mErrorMsg);
          
        }
    }
    private void showToast(String msg) 
    {
      Toast error = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        error.show();
    }
    protected void restoreDatabase()
	{
		
		// restoreDB removes the old file only once the copy is complete, so a failed copy keeps
		// the local budget.db.
		restoreDB();
		
	}
	private void deleteDBLocale()
	{
		// Fixed location of the app's database, built from DBAdapt.packageName; the boolean result
		// of delete is ignored.
		String olddb = "/data/data/" + DBAdapt.packageName +"/databases/budget.db";
		File f = new File(olddb);
		f.delete();
		
	}
	
	private void restoreDB()
	{
			// Same file that doInBackground wrote.
			String inFileName = mContext.getCacheDir() +"/siri/budget.db";
			File dbFile = new File(inFileName);
			FileInputStream fis = null;
			OutputStream output = null;
			try {
				fis = new FileInputStream(dbFile);
				String outFileName ="/data/data/"+ DBAdapt.packageName+"/databases/";
				// Shown before the copy starts; this needs the main thread, where onPostExecute
				// calls this method.
				Toast.makeText(mContext, mContext.getResources().getString(R.string.restoring_backup), Toast.LENGTH_LONG).show();
				
				File Directory = new File(outFileName);
				
				if(!Directory.exists()) 
				{
				
				Directory.mkdirs();
				
				}
				
				
				// Writing into a temp file in the same folder lets one rename put the finished
				// copy in place as budget.db.
				File tmpFile = new File(Directory, "budget.db.tmp");
				output = new FileOutputStream(tmpFile);

				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
				while ((length = fis.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}

	              output.flush();
	              // Both streams are closed before the delete and the rename; the finally block
	              // closes them again, which has no further effect.
	              output.close();
	              fis.close();
	              deleteDBLocale();
	              // If the rename fails after the old file was deleted, the copy is left as
	              // budget.db.tmp and the "Copying Failed" toast is shown.
	              if (!tmpFile.renameTo(new File(Directory, "budget.db")))
	              	throw new IOException("Rename failed");

				
			} catch (IOException e) {
				Toast.makeText(mContext, "Copying Failed", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} finally {
				// Covers the paths where an exception skipped the closes above.
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {}
				}
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {}
				}
			}
				
			
	
	}
    
    
}
