/*
 * Uploads a local file to Dropbox as budget.db under a given folder, off the UI thread, while a
 * modal spinner is shown. The constructor shows the dialog. doInBackground then deletes an
 * existing copy or creates the folder before uploading. onPostExecute dismisses the dialog,
 * reports the outcome and finishes the calling DropBoxLogin activity. The background step leaves
 * its outcome in mErrorMsg and reAuthorize, which onPostExecute reads afterwards to choose between
 * a toast and a new authorization.
 */
package com.galbenex.expensemanagerlite.db.dropbox;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UploadFile extends AsyncTask<Void, Long, Boolean> {

	private DropBoxLogin mContext;
	private final DbxClientV2 mDbxClient;
	private ProgressDialog mDialog;
	private String mPath;
	private File mFile;
	private FileInputStream fis;
    private String mErrorMsg;
    private long mFileLen;
    /**
     * Set only when the access token is rejected; it tells onPostExecute to start authorization
     * instead of showing mErrorMsg.
     */
    boolean reAuthorize = false;
	/**
	 * Shows the dialog at once, so it must run on the UI thread with a context able to host a
	 * dialog; the file length is read here, before any upload starts.
	 */
	public UploadFile(DropBoxLogin context, DbxClientV2 dbxClient, String dropboxPath, File file)
	{
		mContext = context;
		mFileLen = file.length();
		mDbxClient = dbxClient;
		mPath = dropboxPath;
		mFile = file;
		
		mDialog = new ProgressDialog(context);
		mDialog.setIndeterminate(true);
		mDialog.setCancelable(false);
		mDialog.setMessage("Uploading backup to DropBox");
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}
	
	
 
    @Override
    protected Boolean doInBackground(Void... params) 
    {
        try {
        	fis = new FileInputStream(mFile);
        	// mPath is joined with no separator, so it must end with a slash, e.g. "/" gives
        	// "/budget.db".
        	String path = mPath + "budget.db";
        	
        	// An existing backup is deleted first so the upload to the same path does not conflict
        	// with it; the folder check runs only when no backup was found.
        	if(checkBackupExist(path))
        	{
        		mDbxClient.files().deleteV2(path);
        	}
        	else if(!checkDirectoryExist())
        	{
                mDbxClient.files().createFolderV2(mPath);
        	}
        	
        	// The upload reads from its own newly opened stream on the file.
        	mDbxClient.files().upload(path)
                    .uploadAndFinish(new FileInputStream(mFile));
            return true;
        } 
        catch (InvalidAccessTokenException e)
        {
        	// Caught ahead of DbxException because it is a subclass of it; placed after, this
        	// catch would be unreachable and Java would reject it.
        	reAuthorize = true;
        	return false;
        }
        catch (DbxException e) {
            mErrorMsg = "Couldn't complete uploading. " + e.getMessage();
        } 
        catch (IOException e) {
            mErrorMsg = "Couldn't complete uploading. " + e.getMessage();
        }
        catch (Exception e) {
            mErrorMsg = "Couldn't complete uploading. " + e.getMessage();
        } 
 
        return false;
    }
    
    
    /**
     * Walks the root folder listing page by page through the cursor and reports whether any
     * entry's lowercased path equals mPath exactly, so mPath must be given in lower case; a
     * Dropbox error is logged and counts as not found.
     */
    private boolean checkDirectoryExist() 
    {
        try {
        	ListFolderResult result = mDbxClient.files().listFolder("");
            while (true) 
            {
                for (Metadata metadata : result.getEntries()) 
                {
                    System.out.println(metadata.getPathLower());
                    if(metadata.getPathLower() != null && metadata.getPathLower().equals(mPath))
                    	return true;
                }
 
                if (!result.getHasMore()) {
                    break;
                }
 
                result = mDbxClient.files().listFolderContinue(result.getCursor());
            }
        } catch (DbxException e) {
            e.printStackTrace();
        }
        return false;
    }
 
    /**
     * Same paged scan of the root listing as checkDirectoryExist, matching filepath instead; only
     * entries directly under the root are listed, so only a file there can match.
     */
    private boolean checkBackupExist(String filepath) 
    {
        try {
        	ListFolderResult result = mDbxClient.files().listFolder("");
            while (true) 
            {
                for (Metadata metadata : result.getEntries()) 
                {
                    System.out.println(metadata.getPathLower());
                    if(metadata.getPathLower() != null && metadata.getPathLower().equals(filepath))
                    	return true;
                }
 
                if (!result.getHasMore()) {
                    break;
                }
 
                result = mDbxClient.files().listFolderContinue(result.getCursor());
            }
        } catch (DbxException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    private String pathAsString(String string)
    {
    	return string + "";
    }
 
 
    /**
     * Turns bytes sent into a rounded percentage, e.g. 512 of 1024 bytes gives 50.0 + 0.5,
     * truncated to 50.
     */
    @Override
    protected void onProgressUpdate(Long... progress) {
        int percent = (int) (100.0 * (double) progress[0] / mFileLen + 0.5);
        mDialog.setProgress(percent);
    }
 
    @Override
    protected void onPostExecute(Boolean result) 
    {
    	// Errors from dismissing are swallowed so the result is still reported and the activity
    	// still finished.
    	try
    	{
    		if (mDialog != null && mDialog.isShowing())
    		{
    			mDialog.dismiss();
    			mDialog = null;
    		}
    	}
    	catch(Exception e)
    	{}
    	
        if (result) 
        {
            showToast("Backup successfully uploaded");
        } 
        else 
        {
        	if(reAuthorize)
        	{
        		mContext.authorize();
        	}
        	else
        		showToast(mErrorMsg);
        }
        
        // Runs on every outcome, including right after authorize() is called.
        mContext.finishActivity();
    }
 
    private void showToast(String msg) {
        Toast error = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        error.show();
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
