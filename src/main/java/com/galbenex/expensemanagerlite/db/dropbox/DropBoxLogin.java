/*
 * Lets the user back up and restore the budget database through Dropbox, and also holds a
 * Bluetooth send path. Each Dropbox button checks hasToken() first and otherwise calls
 * authorize(), which starts the Dropbox sign-in on the first call and closes the screen on any
 * later call. A backup copies the app's private budget.db to the external siri folder and then
 * uploads that folder. A restore deletes the local copy and hands the remote "/siri" folder to a
 * downloader. onPause starts a background task that removes the remote sync copy, and mHandler
 * carries results from worker threads back to the UI thread.
 */
package com.galbenex.expensemanagerlite.db.dropbox;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DownloadErrorException;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.galbenex.expensemanagerlite.DBAdapt;
import com.galbenex.expensemanagerlite.DatabaseSender;
import com.galbenex.expensemanagerlite.DirUploader;
import com.galbenex.expensemanagerlite.DirUploaderSync;
import com.galbenex.expensemanagerlite.FileDownloader;
import com.galbenex.expensemanagerlite.FileDownloaderSync;
import com.galbenex.expensemanagerlite.MenuScreen;
import com.galbenex.expensemanagerlite.R;
import com.galbenex.expensemanagerlite.SettingsActivity;
import com.galbenex.expensemanagerlite.SyncHelp;
import com.galbenex.expensemanagerlite.db.dropbox.support.DropboxActivity;
import com.galbenex.expensemanagerlite.db.dropbox.support.DropboxClientFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class DropBoxLogin extends DropboxActivity {
    private static final String TAG = "DBRoulette";
	private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
	private static final int ACTIVITY_RESULT_SEARCH_BLUETOOTH_DEVICE = 2;
	public static final String DB_DIR = "/siri/";
	public static final String DB_FILENAME = "budget.db";
	private TextView uploadButton;
	private TextView restoreButton;
	public static String OPERATION = "operation";
	public static int BACKUP = 1;
	public static int RESTORE = 2;
	int operation = BACKUP;
	Context cxt;
	Dialog dialog;
	/**
	 * Dropbox client stored by the upload button just before deleteOldDBFromDropbox runs; that
	 * task's onPostExecute reads it, so it must be set before the task starts.
	 */
	private DbxClientV2 mApi;

	private ProgressDialog mProgressDialog = null;

	/**
	 * Scratch file on external storage that the Bluetooth path fills with the exported tables
	 * before streaming it to the socket.
	 */
	private final String mDatabaseTempFile = Environment
			.getExternalStorageDirectory() + "/1.xml";

	private BluetoothAdapter mBTAdapter;
	/**
	 * Created while the activity is built on the main thread, so posting to it from worker threads
	 * runs the posted code on the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Flips to true on the first authorize() call, so any later call finishes the activity instead
	 * of opening sign-in again.
	 */
	boolean isAuthorized = false;

	/**
	 * Builds a fresh non-cancelable spinner dialog each time and keeps it in mProgressDialog,
	 * where the Bluetooth worker updates its message and dismisses it.
	 */
	private void showProgressDialog(final String progressMessage) {

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setTitle(getResources().getString(R.string.sync));
		mProgressDialog.setIcon(R.drawable.icon);
		mProgressDialog.setMessage(progressMessage);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and fullscreen flag are set before super.onCreate and setContentView so that the
		// layout inflated below is drawn with them.
		this.setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);// hide
																			// status
																			// bar
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dropbox);

		cxt = this;

		RelativeLayout dropandsync_layout = (RelativeLayout) findViewById(R.id.dropandsync_layout);
		dropandsync_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		View dropandsync_frameView = (View) findViewById(R.id.dropandsync_frameView);
		dropandsync_frameView.setBackgroundColor(cxt
				.getColor(R.color.reports_color));

		Button dropandsync_back = (Button) findViewById(R.id.dropandsync_back);
		dropandsync_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		TextView sync_helpbutton = (TextView) findViewById(R.id.sync_helpbutton);
		sync_helpbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent ii = new Intent(DropBoxLogin.this, SyncHelp.class);
				startActivity(ii);
			}
		});

		mBTAdapter = BluetoothAdapter.getDefaultAdapter();

		TextView send_bluetooth = (TextView) findViewById(R.id.send_database);
		send_bluetooth.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Sync send: copies the local database to the external siri folder, then uploads
				// that whole folder to the remote DB_DIR. For a storage root R, the local source
				// is R + "/siri/".
				if (hasToken()) {
					createBackup();
					DirUploaderSync upload = new DirUploaderSync();
					upload.uploadDir(DropBoxLogin.this,
							DropboxClientFactory.getClient(), DB_DIR,
							Environment.getExternalStorageDirectory() + DB_DIR);
				} else {
					
					authorize();
					Toast.makeText(getBaseContext(),getResources().getString(R.string.link_dropbox), Toast.LENGTH_SHORT).show();
				}
			}
		});
		TextView recv_bluetooth = (TextView) findViewById(R.id.recv_database);
		recv_bluetooth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if (hasToken()) {
					// Any earlier local sync copy is deleted before FileDownloaderSync runs, so a
					// budget.db left in that folder can only come from this download.
					String syncpath = Environment.getExternalStorageDirectory()
							+ "/siri/dropbox/sync/budget.db";
					File fFile = new File(syncpath);
					if (fFile.exists()) {
						fFile.delete();
					}
					FileDownloaderSync download = new FileDownloaderSync(
							DropBoxLogin.this,
							DropboxClientFactory.getClient(), "/siri");
					download.execute();
				} else {
					
					authorize();
					Toast.makeText(getBaseContext(),getResources().getString(R.string.link_dropbox), Toast.LENGTH_SHORT).show();
				}

			}
		});

		TextView uploadBackupbutton = (TextView) findViewById(R.id.uploadBackup_button);
		uploadBackupbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (hasToken()) {
					// Must be stored before the task starts, because the upload in
					// deleteOldDBFromDropbox.onPostExecute uses this field.
					mApi = DropboxClientFactory.getClient();
					// Removes the remote budget.db first; the backup and upload then run in the
					// task's onPostExecute.
					checkAndDeleteOldBackup();
				} else {
					Log.i("TAG", "No Acess Tokens");
					Toast.makeText(getBaseContext(),getResources().getString(R.string.link_dropbox), Toast.LENGTH_SHORT).show();
					authorize();
					
				}
			}

		});
		TextView restoreDBbutton = (TextView) findViewById(R.id.restoreBackup_button);
		restoreDBbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (hasToken()) {

					// The external siri/budget.db is deleted before FileDownloader is given the
					// remote "/siri" folder, so a stale backup is not left in that spot.
					deleterestoredDB();
					Log.i("Tag", "Restore started");
					FileDownloader download = new FileDownloader(
							DropBoxLogin.this,
							DropboxClientFactory.getClient(), "/siri");
					download.execute();

				} else {
					Log.i("TAG", "No Acess Tokens");
					authorize();
					Toast.makeText(getBaseContext(),getResources().getString(R.string.link_dropbox), Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every return to the screen without a token calls authorize(). Example: the screen opens
		// with no token, so sign-in starts. If the user comes back still without a token, onResume
		// calls authorize() again, isAuthorized is already true, and the activity finishes.
		if (!hasToken()) {

			Log.i("TAG", "No Acess Tokens");
			showToast("Not Authorized");
			authorize();
			showToast("Couldn't authenticate with Dropbox:");
		}
	}

	/**
	 * Single-shot sign-in: the first call clears the stored token and starts Dropbox OAuth with
	 * APP_KEY. Any later call on the same instance closes the screen, including one made by a
	 * button press after a failed sign-in.
	 */
	public void authorize() {
		Log.i("TAG", "____________Authorize_______");
		if (isAuthorized) {
			finish();
		} else {
			isAuthorized = true;
			// A token the server refused is dropped, so that onResume keeps the one this sign-in gives.
			PreferenceManager.getDefaultSharedPreferences(this).edit().remove("DropboxToken").commit();
			Auth.startOAuth2Authentication(this, APP_KEY);
		}
		setLoggedIn(isAuthorized);
	}

	private void showToast(String msg) {

		Log.i("DropboxLogin....", "_________DropboxLogin Toast_____");
		Toast error = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		error.show();
	}

	@Override
	protected void loadData() {

	}

	void backup() {

	}

	void restore() {

	}

	public void finishActivity() {
		finish();
	}

	public  void OnDownloadedBackupFinish(boolean isUploaded) {
		
	}

	/**
	 * Prepares the external copy that the upload paths send: an existing external siri/budget.db
	 * is deleted first, then the private database is copied over it.
	 */
	protected void createBackup() {
		
		Toast.makeText(getBaseContext(), "Creating Backup", Toast.LENGTH_LONG)
				.show();
		if (restoredbCheck()) {
			deleterestoredDB();
		}
		copyDB();
	}

	private void deleterestoredDB() {
		String resdb = Environment.getExternalStorageDirectory()
				+ "/siri/budget.db";
		File f = new File(resdb);
		f.delete();

	}

	public boolean restoredbCheck() {
		String savedpath = Environment.getExternalStorageDirectory()
				+ "/siri/budget.db";
		File f = new File(savedpath);
		return f.exists();
	}

	/**
	 * Copies /data/data/<package>/databases/budget.db to the external siri/budget.db and creates
	 * the siri folder when it is missing. On an IOException the stack trace is printed and the
	 * copy simply stops.
	 */
	private void copyDB() {
		InputStream fis = null;
		OutputStream output = null;
		int length;
		String inFileName = "/data/data/" + DBAdapt.packageName
				+ "/databases/budget.db";
		File dbFile = new File(inFileName);
		try {
			fis = new FileInputStream(dbFile);

			String outFileName = Environment.getExternalStorageDirectory()
					+ "/siri/";
			Toast.makeText(getBaseContext(), outFileName, Toast.LENGTH_LONG)
					.show();
			File Directory = new File(outFileName);
			if (!Directory.exists())
				Directory.mkdirs();
			// db file Output Stream
			output = new FileOutputStream(new File(Directory,
					"budget.db"));
			// copy file
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read returns 0 or -1. For example, a 2500-byte file
			// takes three writes of 1024, 1024 and 452 bytes.
			while ((length = fis.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.flush();
			output.close();
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SettingsActivity.closeQuietly(output);
			SettingsActivity.closeQuietly(fis);
		}
	}

	/**
	 * Order matters: the private database file is deleted first, and then the external backup is
	 * copied into the databases folder.
	 */
	protected void restoreDatabase() {
		deleteDB();
		restoreDB();
	}

	private void deleteDB() {
		String olddb = "/data/data/" + DBAdapt.packageName
				+ "/databases/budget.db";
		File f = new File(olddb);
		f.delete();
	}

	/**
	 * Reverse of copyDB: reads the external siri/budget.db and writes it as budget.db in the app's
	 * databases folder, creating that folder if needed. A failure shows "Copying Failed".
	 */
	private void restoreDB() {
		InputStream fis = null;
		OutputStream output = null;
		int length;
		// Copy the backup from the sdcard into the app's database directory
		String inFileName = Environment.getExternalStorageDirectory()
				+ "/siri/budget.db";
		File dbFile = new File(inFileName);
		try {
			fis = new FileInputStream(dbFile);

			String outFileName = "/data/data/" + DBAdapt.packageName
					+ "/databases/";
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.restoring_backup), Toast.LENGTH_LONG)
					.show();
			File Directory = new File(outFileName);
			// Create Directory if not present
			if (!Directory.exists())
				Directory.mkdirs();
			// db file Output Stream
			output = new FileOutputStream(new File(Directory,
					"budget.db"));
			// copy file
			byte[] buffer = new byte[1024];
			while ((length = fis.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.flush();
			output.close();
			fis.close();
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), "Copying Failed",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			SettingsActivity.closeQuietly(output);
			SettingsActivity.closeQuietly(fis);
		}
	}

	private void setLoggedIn(boolean loggedIn) {
	}

	/**
	 * Runs as a Bluetooth server on its own thread. It opens an RFCOMM service, waits for one peer
	 * to connect, exports the named tables to mDatabaseTempFile and streams that file to the peer.
	 * Progress text and results are posted through mHandler.
	 */
	private void startSendingDatabase(final String aTables[]) {
		configureBluetooth();

		showProgressDialog(getResources().getString(R.string.send_database_message));
		new Thread(new Runnable() {
			public void run() {
				// Gives this worker thread its own Looper.
				Looper.prepare();
				// Fixed service UUID under which the server socket is listed; a connecting device
				// must ask for this same UUID.
				UUID uuid = UUID
						.fromString("00001101-0000-1000-8000-00805F9B34FB");

				BluetoothServerSocket btServSocket = null;
				BluetoothSocket btSock = null;
				InputStream is = null;
				OutputStream os = null;

				try {
					btServSocket = mBTAdapter
							.listenUsingRfcommWithServiceRecord("my-service",
									uuid);
					// Blocks this thread until a remote device connects; only this first
					// connection is served.
					btSock = btServSocket.accept();
					mHandler.post(new Runnable() {
						public void run() {
							mProgressDialog.setMessage("Compressing database...");
						}
					});
					File f = new File(mDatabaseTempFile);
					if (!f.exists())
						f.createNewFile();

					// DatabaseSender writes the requested tables into the temp file through the
					// stream passed in here, and the file is read back for sending below.
					DatabaseSender ds = new DatabaseSender();
					ds.sendDatabase(DropBoxLogin.this, new FileOutputStream(f),
							aTables);

					mHandler.post(new Runnable() {
						public void run() {
							mProgressDialog.setMessage(getResources().getString(R.string.sending));
						}
					});

					// Send the temp file
					is = new FileInputStream(mDatabaseTempFile);
					os = btSock.getOutputStream();
					byte[] b = new byte[1024];
					int sz;
					// Reads until -1 (end of file) and forwards each chunk of up to 1024 bytes to
					// the Bluetooth output stream.
					while ((sz = is.read(b)) != -1)
						os.write(b, 0, sz);

					mHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(DropBoxLogin.this,
									getResources().getString(R.string.successfully_completed), Toast.LENGTH_LONG)
									.show();
							// Runs on the UI thread after a complete send and moves an
							// external-root budget.db into the siri folder.
							putBackupInFolder();
						}
					});
				}

				catch (final Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(DropBoxLogin.this,
									"Send fail\n" + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					});
				}

				finally {
					// The streams are closed before the sockets, and the server socket last,
					// whether the send succeeded or failed.
					try {
						if (is != null)
							is.close();
						if (os != null)
							os.close();
						if (btSock != null)
							btSock.close();
						if (btServSocket != null)
							btServSocket.close();
					} catch (IOException e3) {
						e3.printStackTrace();
					}
				}
				mProgressDialog.dismiss();
			}
		}).start();
	}

	/**
	 * Each startActivity call only opens the system prompt and returns at once, so the server
	 * thread begins listening without waiting for the user's answer.
	 */
	private void configureBluetooth() {

		// Make sure bluetooth is enabled
		if (!mBTAdapter.isEnabled()) {
			Intent intent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivity(intent);
		}

		// Make device discoverable
		Intent intent = new Intent(
				BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		// Asks for 300 seconds of discoverability, the window in which a peer can find this device
		// and connect.
		intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
		startActivity(intent);
	}

	/**
	 * Moves budget.db from the external storage root into the siri folder: any older
	 * siri/budget.db is deleted, the file is copied in 1024-byte chunks, and then the root copy is
	 * deleted.
	 */
	private void putBackupInFolder() {
		InputStream fis = null;
		OutputStream output = null;
		int length;
		String savedpath = Environment.getExternalStorageDirectory()
				+ "/siri/budget.db";
		File fold = new File(savedpath);
		if (fold.exists()) {
			fold.delete();
		}
		String inFileName = Environment.getExternalStorageDirectory()
				+ "/budget.db";
		File dbFile = new File(inFileName);
		try {
			fis = new FileInputStream(dbFile);
			// Create Source Stream
			String outFileName = Environment.getExternalStorageDirectory()
					+ "/siri/";
			// siri file Directory
			File Directory = new File(outFileName);
			if (!Directory.exists())
				Directory.mkdirs();
			// create file in the directory siri
			output = new FileOutputStream(new File(Directory,
					"budget.db"));
			// copy
			byte[] buffer = new byte[1024];
			while ((length = fis.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.flush();
			output.close();
			fis.close();
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), "Copying Failed",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			SettingsActivity.closeQuietly(output);
			SettingsActivity.closeQuietly(fis);
		}
		dbFile.delete();
	}

	@Override
	protected void onPause() {
		// Runs on every pause, including when the Dropbox sign-in screen covers this one. Each
		// pause starts a new SyncFileDelete.
		deleteSyncIfExist();
		super.onPause();
	}

	private void deleteSyncIfExist() {

		new SyncFileDelete().execute();
	}

	private void checkAndDeleteOldBackup() {
		new deleteOldDBFromDropbox().execute();
	}

	/**
	 * Background task that looks for the remote sync copy and deletes it when it is found. Every
	 * path through doInBackground returns false, and onPostExecute does nothing, so callers get no
	 * result back.
	 */
	public class SyncFileDelete extends AsyncTask<Void, Long, Boolean> {

		boolean syncFileFound = false;

		private ArrayList<String> mRemoteFiles = new ArrayList<String>();

		private String mErrorMsg;

		/**
		 * Pages through the folder listing with listFolderContinue while getHasMore is true, and
		 * stops at the first entry whose lowercase path is the sync database. Listing errors are
		 * printed and swallowed, so the caller only sees syncFileFound left unchanged.
		 */
		private void getRemoteFileList(final String remoteDirPath)
				throws DbxException {
			try {

				ListFolderResult result = DropboxClientFactory.getClient()
						.files().listFolder(remoteDirPath);

				while (true) {
					for (Metadata metadata : result.getEntries()) {
						if ("/siri/dropbox/sync/budget.db".equals(metadata.getPathLower())) {
							syncFileFound = true;
							return;
						}
						System.out.println(metadata.getPathLower());
					}
					if (result.getHasMore()) {
						result = DropboxClientFactory.getClient().files()
								.listFolderContinue(result.getCursor());
					} else {
						break;
					}
				}
			} catch (DbxException dbxe) {
				dbxe.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Makes up to two passes of listing and deleting; the first exception of any kind ends
			// the task with false.
			for (int i = 0; i < 2; i++)

			{
				try {
					getRemoteFileList("/siri//dropbox/sync/");
					if (syncFileFound) {
						DropboxClientFactory.getClient().files()
								.deleteV2("/siri//dropbox/sync/budget.db");
					}
				} catch (InvalidAccessTokenException e) {
					return false;
				}
				catch (DownloadErrorException e) {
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
				}
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(Long... progress) {

		}

		@Override
		protected void onPostExecute(Boolean result) {

		}
	}

	/**
	 * Deletes the remote /siri/budget.db in the background and then runs the backup upload on the
	 * UI thread. mApi must already be set by the upload button.
	 */
	public class deleteOldDBFromDropbox extends AsyncTask<Void, Long, Boolean> {

		boolean oldFileFound = false;

		private ArrayList<String> mRemoteFiles = new ArrayList<String>();

		private String mErrorMsg;

		private void getRemoteFileList(final String remoteDirPath)
				throws DbxException {
			try {

				ListFolderResult result = DropboxClientFactory.getClient()
						.files().listFolder("/siri");

				while (true) {
					for (Metadata metadata : result.getEntries()) {

						if (metadata.getPathLower() == "/siri/budget.db") {
							oldFileFound = true;
							Toast.makeText(DropBoxLogin.this,
									"FOUND OLD DB ", Toast.LENGTH_LONG).show();
							return;
						}
						System.out.println(metadata.getPathLower());
					}
					if (result.getHasMore()) {
						result = DropboxClientFactory.getClient().files()
								.listFolderContinue(result.getCursor());
					} else {
						break;
					}
				}
			} catch (DbxException dbxe) {
				dbxe.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			
			try {
				// The remote path is DB_DIR + DB_FILENAME, which is "/siri/" + "budget.db" =
				// "/siri/budget.db".
				DropboxClientFactory.getClient().files()
						.deleteV2(DB_DIR+DB_FILENAME);
				mHandler.post(new Runnable() {
					public void run() {
						Toast.makeText(DropBoxLogin.this, "DELETED OLD DB ",
								Toast.LENGTH_LONG).show();
					}
				});
			} catch (InvalidAccessTokenException e) {
				return false;
			}
			catch (DownloadErrorException e) {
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
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(Long... progress) {

		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs whatever doInBackground returned, so a first backup that has no remote file to
			// delete still goes on to create the local copy and upload the siri folder with mApi.
			createBackup();
			DirUploader upload = new DirUploader();
			upload.uploadDir(DropBoxLogin.this, mApi, DB_DIR,
					Environment.getExternalStorageDirectory() + DB_DIR);
		}
	}

}
