/*
 * Uploads one local file to a Dropbox folder in the background behind a progress dialog, then
 * reports the outcome and closes the calling DropBoxLogin screen. doInBackground either returns
 * true, sets reAuthorize, or sets mErrorMsg, and onPostExecute checks those in that order to pick
 * a toast or a new sign-in.
 */
package com.galbenex.expensemanagerlite;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.v2.DbxClientV2;
import com.galbenex.expensemanagerlite.db.dropbox.DropBoxLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUploader extends AsyncTask<Void, Long, Boolean> {

    private DirUploader.FileUploadObserver mObserver;

    private DbxClientV2 mApi;
    private String mPath;
    private File mFile;
    private long mFileLen;

    private ProgressDialog mDialog;
    private DropBoxLogin mContext;
    private String mErrorMsg;
    boolean reAuthorize = false;



    public FileUploader(DropBoxLogin context, DbxClientV2 api, String dropboxPath, File file, DirUploader.FileUploadObserver observer)
    { 
        mContext = context;
        mObserver = observer;
        mFileLen = file.length();
        mApi = api;
        mPath = dropboxPath;
        mFile = file;

        mDialog = new ProgressDialog(context);
        mDialog.setMax(100);
        mDialog.setMessage(context.getResources().getString(R.string.uploading) + " " + file.getName());
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setProgress(0);
        
       
        mDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
     try 
        {
        	FileInputStream fileInputStream = new FileInputStream(mFile);
        	
        	// mPath must end with a slash: "/siri/" plus budget.db gives "/siri/budget.db".
        	String path = mPath + mFile.getName();
			
            try {
                mApi.files().upload(path).uploadAndFinish(fileInputStream);
            } finally {
                // Closed whether or not the upload throws, before the catch blocks below run.
                fileInputStream.close();
            }
            return true;
        } catch (InvalidAccessTokenException e) {
            // A subclass of DbxException, so it has to be caught before the catch that follows.
            reAuthorize = true;
        } catch (DbxException e) {
            mErrorMsg = "Couldn't complete uploading. "+e.getMessage();
        } 
     catch (IOException e)
		{
			mErrorMsg = "Couldn't complete uploading. "+e.getMessage();
			
		}
        catch (Exception e) {
            mErrorMsg = "Couldn't complete uploading. "+e.getMessage();
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(Long... progress)
    {
        int percent = (int)(100.0*(double)progress[0]/mFileLen + 0.5);
        mDialog.setProgress(percent);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        
        // Dismiss the progress dialog safely.
        try {
            // Any exception from dismissing is ignored so the result is still reported; nulling
            // the field keeps a second dismiss from happening.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception ignore) { }
        
        if (result) {
            showToast("Backup successfully uploaded");
        } else if(reAuthorize) {
            // The access token is no longer valid, so authorize again.
            mContext.authorize();
        } else if (mErrorMsg != null) {
            showToast(mErrorMsg);
        }
        // Runs on every outcome, including right after authorize is started.
        mContext.finishActivity();

    }

    private void showToast(String msg)
    {
        Toast error = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        error.show();
    }
}
