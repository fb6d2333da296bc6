/*
 * Pushes the local budget.db to the Dropbox sync folder that FileDownloaderSync polls, then tells
 * a DirUploaderSync observer how it went. doInBackground uploads only a file named exactly
 * budget.db; any other name is logged and counts as success. onPostExecute shows the error or
 * starts a new sign-in, then always calls the observer.
 */
package com.galbenex.expensemanagerlite;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.v2.DbxClientV2;
import com.galbenex.expensemanagerlite.db.dropbox.DropBoxLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUploaderSync extends AsyncTask<Void, Long, Boolean> {

    private DirUploaderSync.FileUploadObserver mObserver;
    private DbxClientV2 mApi;
    private String mPath;
    private File mFile;
    private long mFileLen;

    private final ProgressDialog mDialog;
    private Context mContext;
    private Context mCaller;
    private String mErrorMsg;
    boolean reAuthorize = false;

    public FileUploaderSync(Context context, DbxClientV2 api, String dropboxPath, File file, DirUploaderSync.FileUploadObserver observer)
    {
        // Keeps the application context; the dialog, and a new sign-in after a refused token, use
        // the caller's context.
        mContext = context.getApplicationContext();
        mCaller = context;
        mObserver = observer;
        mFileLen = file.length();
        mApi = api;
        mPath = dropboxPath;
        mFile = file;

        mDialog = new ProgressDialog(context);
        mDialog.setMax(100);
        mDialog.setMessage(context.getResources().getString(R.string.uploading)+" " + file.getName());
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setProgress(0);
        mDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        try
        {
            if (mFile.getName().equals("budget.db"))
            {
                // With mPath "/siri/" the target is "/siri/dropbox/sync/budget.db", the path
                // FileDownloaderSync waits for, so mPath must end with a slash.
                String path = mPath + "dropbox/sync/" + "budget.db";
                // try-with-resources closes the stream whether or not the upload throws.
                try (FileInputStream in = new FileInputStream(mFile))
                {
                    mApi.files().upload(path).uploadAndFinish(in);
                }
            }
            else
            {
                Log.d("File Name","Not Found");
            }
        } catch (InvalidAccessTokenException e)
        {
            reAuthorize = true;
        } catch (DbxException e)
        {
            mErrorMsg = "Couldn't complete uploading. " + e.getMessage();
        } catch (IOException e)
        {
            mErrorMsg = "Couldn't complete uploading. " + e.getMessage();

        } catch (Exception e)
        {
            mErrorMsg = "Couldn't complete uploading. " + e.getMessage();
        }
        // The result is true on failure: a network error sets mErrorMsg and returns true, while a
        // finished upload or a skipped file returns false.
        return mErrorMsg != null || reAuthorize;
    }

    @Override
    protected void onProgressUpdate(Long... progress)
    {
        int percent = (int) (100.0 * (double) progress[0] / mFileLen + 0.5);
        mDialog.setProgress(percent);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {

        mDialog.dismiss();
        // An error message wins; reAuthorize is only set when no message was, so at most one of
        // the two branches acts.
        if (mErrorMsg != null)
        {
            showToast(mErrorMsg);
        }
        else if (reAuthorize)
        {
            // The access token is no longer valid, so authorize again.
            ((DropBoxLogin) mCaller).authorize();
        }

        // Inverts the result, so the observer gets true after an upload or a skip and false after
        // any failure.
        if (result)
        {
            mObserver.OnUploadFinished(false);
        }
        else
        {
            mObserver.OnUploadFinished(true);
        }

    }

    private void showToast(String msg)
    {
        Toast error = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        error.show();
    }
}
