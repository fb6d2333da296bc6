package com.galbenex.expensemanagerlite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DownloadErrorException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads "/dbroulette.png.bak" from the Dropbox root into dbroulette.png inside the local
 * directory mPath.
 */
public class DownloadRandomPicture extends AsyncTask<Void, Long, Boolean> {
	private String mErrorMsg;
	private String mPath;
	private Context mContext;
	private final ProgressDialog mDialog;
	private DbxClientV2 mApi;
	private FileOutputStream mFos;
	private boolean mCanceled;
	private Long mFileLen;
	private static final String IMAGE_FILE_NAME = "dbroulette.png";
	private Drawable mDrawable;
	private ImageView mView;
	private boolean reAuthorize = false;

	public DownloadRandomPicture(Context context, DbxClientV2 api,
			String dropboxPath, ImageView view) {
		// We set the context this way so we don't accidentally leak activities
		mContext = context.getApplicationContext();

		mApi = api;
		mPath = dropboxPath;
		mView = view;

		mDialog = new ProgressDialog(context);
		mDialog.setMessage("Downloading Image");
		mDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mCanceled = true;
				mErrorMsg = "Canceled";

				// We can't stop a download by calling cancel(true), since
				// the Dropbox call doesn't take notice of interrupts. So we
				// just
				// allow the download to finish and then do nothing.

				// We can close the output stream however, so Dropbox stops
				// sending us data
				if (mFos != null) {
					try {
						mFos.close();
					} catch (IOException e) {
						// This will cause an error on the downloading
						// thread when it tries to write, which will cause our
						// download to be canceled
					}
				}
			}
		});
		mDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// A cancel pressed before the task starts skips the download entirely.
			if (mCanceled) {
				return false;
			}
			Log.i("Tag", "Download file Background started");
			// Create a temporary file then download the Dropbox file into the
			// temporary file
			File IMPORT_DIR = new File(mPath);
			File IMPORT_FILE = new File(IMPORT_DIR, IMAGE_FILE_NAME);
			try {
				// Atttempt to make the directory for the image
				if (!IMPORT_DIR.exists())
					IMPORT_DIR.mkdirs();

				// If the export file already exists, just use it
				if (!IMPORT_FILE.exists())
					IMPORT_FILE.createNewFile();

				// Write the Dropbox file into the image file
				mFos = new FileOutputStream(IMPORT_FILE);
				// The remote path is fixed. mPath only selects the local directory.
				mApi.files().download("/" + IMAGE_FILE_NAME + ".bak").download(
						mFos);
				mDrawable = Drawable.createFromPath(IMPORT_FILE.getAbsolutePath());
			} catch (FileNotFoundException e) {
				// String concatenation turns a null exception message into the text "null" rather
				// than a null value.
				mErrorMsg = " " + e.getMessage();
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				mErrorMsg = "" + e.getMessage();
				e.printStackTrace();
				return false;
			} catch (InvalidAccessTokenException e) {
				reAuthorize = true;
				return false;
			} catch (DownloadErrorException e) {
				mErrorMsg = "Couldn't download file. " + e.getMessage();
				e.printStackTrace();
				return false;
			} catch (DbxException e) {
				mErrorMsg = "" + e.getMessage();
				e.printStackTrace();
				return false;
			} catch (IllegalArgumentException e) {
				mErrorMsg = " " + e.getMessage();
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				mErrorMsg = " " + e.getMessage();
				e.printStackTrace();
				return false;
			} finally {
				if (mFos != null) {
					try {
						mFos.close();
					} catch (IOException e) {
						// The stream may already be closed by a cancel
					}
				}
			}
		} catch (Exception e) {
			mErrorMsg = "" + e.getMessage();
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		// Rounds to the nearest percent. For example, 335 of 1000 bytes gives 33.5 + 0.5, which is
		// 34.
		int percent = (int) (100.0 * (double) progress[0] / mFileLen + 0.5);
		mDialog.setProgress(percent);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		mDialog.dismiss();
		if (result) {
			// Set the image now that we have it
			mView.setImageDrawable(mDrawable);
		} else {
			// Couldn't download it, so show an error
			showToast(mErrorMsg);
		}
	}

	private void showToast(String msg) {
		Toast error = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		error.show();
	}

}
