/*
 * Uploads every file under a local directory tree to Dropbox, one file at a time. uploadDir stores
 * the client, activity and both root paths, collects the files into the mFiles queue, and starts
 * the first upload. Each FileUploader reports back through mObserver, which starts the next file
 * or shows a completion toast once the queue is empty. The next upload starts whether or not the
 * previous one succeeded.
 */
package com.galbenex.expensemanagerlite;

import android.widget.Toast;

import com.dropbox.core.v2.DbxClientV2;
import com.galbenex.expensemanagerlite.db.dropbox.DropBoxLogin;

import java.io.File;
import java.util.Vector;

public class DirUploader {
	private DbxClientV2 mApi;
	
	private String mDBPath;
	private DropBoxLogin mContext;
	private String mPath;
	private FileUploader mUploader;
	public interface FileUploadObserver {
		public void OnUploadFinished(boolean success);
	}
	/**
	 * uploadDir resets this static flag to false before each run; nothing in this class reads it.
	 */
	public static Boolean sDeletedDBDir = false;
	/**
	 * Recurses into readable subdirectories. Anything else, including an unreadable directory, is
	 * queued as a file path. mFiles is never cleared, so calling this twice queues the same files
	 * twice.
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
			// Taking the head each time uploads files in the order they were collected.
			mFiles.remove(0);
			File f = new File(file);
			// Example: mPath /sdcard/bk, mDBPath /Backup and file /sdcard/bk/sub/a.db give
			// /Backup/sub/a.db, and cutting off the name leaves the target folder /Backup/sub/.
			String dbPath = mDBPath + file.replace(mPath, "");
			dbPath = dbPath.substring(0, dbPath.length() - f.getName().length());

			mUploader = new FileUploader(mContext, mApi, dbPath, f, mObserver);
			mUploader.execute();
		}
	}

	public void uploadDir(DropBoxLogin context, DbxClientV2 api,
			String dropboxPath, String path) {
		this.mApi = api;
		this.mContext = context;
		this.mPath = path;
		this.mDBPath = dropboxPath;
		sDeletedDBDir = false;
		getAllFiles(path);
		// Only an empty tree gives this toast; the "completed" toast comes only from the observer
		// after the last upload.
		if (mFiles.size() == 0) {

			Toast.makeText(mContext, "No file in target directory",
					Toast.LENGTH_LONG).show();
		} else {
			startNext();
		}
	}
}
