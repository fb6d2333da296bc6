/*
 * Mirrors a local directory tree to Dropbox by uploading its files in sequence. It works with any
 * Context. uploadDir fills the mFiles queue by walking the tree recursively, then startNext pops
 * one path, works out the remote folder and runs a FileUploaderSync. That task calls mObserver
 * when it finishes, and mObserver chains the next upload or shows a completed toast. Only one
 * upload runs at a time.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.core.v2.DbxClientV2;

import java.io.File;
import java.util.Vector;

public class DirUploaderSync {
	private DbxClientV2 mApi;

	private String mDBPath;
	private Context mContext;
	private String mPath;
	private FileUploaderSync mUploader;
	public interface FileUploadObserver {
		public void OnUploadFinished(boolean success);
	}
	/**
	 * Set to false at the start of every uploadDir call; this class never reads it.
	 */
	public static Boolean sDeletedDBDir = false;
	/**
	 * Readable directories are walked into; every other entry, unreadable directories included, is
	 * queued as a file. The queue is not reset, so repeated calls add the same files again.
	 */
	public void getAllFiles(String path) {
		
		File fileRoot = new File(path);
		if (fileRoot.exists()) {
			File[] files = fileRoot.listFiles();
			for (File f : files) {
				if (f.isDirectory() && f.canRead()) {
					getAllFiles(f.getAbsolutePath());
				} else {
					mFiles.add(f.getAbsolutePath());
				}
			}
		}

	}

	FileUploadObserver mObserver = new FileUploadObserver() {

		@Override
		public void OnUploadFinished(boolean success) {
			// The success flag is ignored; a failed file still moves the queue on.
			if (mFiles.size() == 0) {
				Toast.makeText(
						mContext,
						mContext.getResources().getString(R.string.completed),
						Toast.LENGTH_LONG).show();
			} else {
				startNext();
			}

		}
	};
	private Vector<String> mFiles = new Vector<String>();

	private void startNext() {
		if (mFiles.size() > 0) {
			String file = mFiles.elementAt(0);
			mFiles.remove(0);
			File f = new File(file);
			// Example: mPath /sdcard/bk, mDBPath /Sync and file /sdcard/bk/x/y.db give
			// /Sync/x/y.db, and removing the name gives the folder /Sync/x/. replace removes every
			// occurrence of mPath, not only the leading one.
			String dbPath = mDBPath + file.replace(mPath, "");
			dbPath = dbPath.substring(0, dbPath.length() - f.getName().length());
			Log.d("File check",dbPath);

			mUploader = new FileUploaderSync(mContext, mApi, dbPath, f, mObserver);
			mUploader.execute();
		}
	}

	public void uploadDir(Context context, DbxClientV2 api,
			String dropboxPath, String path) {
		this.mApi = api;
		this.mContext = context;
		this.mPath = path;
		this.mDBPath = dropboxPath;
		sDeletedDBDir = false;
		// A second call on the same instance appends to whatever is still queued.
		getAllFiles(path);
		if (mFiles.size() == 0) {

			Toast.makeText(mContext, "No file in target directory",
					Toast.LENGTH_LONG).show();
		} else {
			startNext();
		}
	}
}
