/*
 * Lets the user switch the Bluetooth adapter on or off, run a discovery scan, and pick a found
 * device whose address is handed back to the calling activity. A single broadcast receiver
 * registered in onCreate adds each ACTION_FOUND device to a "name|address" string list that backs
 * the ListView. When discovery finishes, the receiver messages a handler that dismisses the
 * progress dialog opened when the scan started. The mBTStatus flag, kept in step with the switch
 * image and label by setBTStatus, decides whether a scan may start. Tapping a row returns the
 * address in the "deviceAddress" extra and finishes; onDestroy unregisters the receiver.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BTSearchActivity extends Activity {
	
	public static BluetoothSocket mBTSocket;
	/**
	 * Request code for the system enable-Bluetooth prompt; onActivityResult reacts only to this
	 * code.
	 */
	public static final int REQUEST_ENABLE_BT = 8807;
	
	/**
	 * Whether the screen treats Bluetooth as on; changed only through setBTStatus, and a scan
	 * starts only while it is true.
	 */
	private boolean mBTStatus = false;
	public BluetoothAdapter mBTAdapter;
	public BroadcastReceiver mBTReceiver;
	private BluetoothDevice mBTDevice;
		
	private TextView btnSearchDevices;
	private TextView tvBTStatusInfo;
	private ImageButton ibtnBTSwitch;
	private ListView lvDevicesList;
	private ProgressDialog pdWait;

	private ArrayAdapter<String> adtDvcs;

	Context cxt;
	
	/**
	 * Backing list for adtDvcs; each entry is name + "|" + address, so the row click can split out
	 * the address. It is emptied at the start of every scan.
	 */
	private List<String> lstDvcsStr = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_search);
		cxt = this;

		Button btnsearch_back = (Button) findViewById(R.id.btsearch_back);
		btnsearch_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// A null adapter means the device has no Bluetooth; the activity closes before the
		// receiver is created, so onDestroy's null check skips unregistering.
		mBTAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBTAdapter == null) {
			Toast.makeText(this, " No devices supporting Bluetooth! ",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mBTReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String act = intent.getAction();
				if (act.equals(BluetoothDevice.ACTION_FOUND)) {
					BluetoothDevice tmpDvc = intent
							.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					// If getName() returns null, the entry reads "null|<address>"; the part after
					// the bar is still the address the row click uses.
					String tmpDvcStr = tmpDvc.getName() + "|"
							+ tmpDvc.getAddress();
					// list each discovered device only once
					if (lstDvcsStr.indexOf(tmpDvcStr) == -1) {
						lstDvcsStr.add(tmpDvcStr);
						adtDvcs.notifyDataSetChanged();
					}
				}
				if (act.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
					Toast.makeText(
							BTSearchActivity.this,
							getResources().getString(
									R.string.search_completed),
							Toast.LENGTH_SHORT).show();
					// The handler only dismisses the wait dialog; it was created on the main
					// thread, so the dismissal runs there.
					handler.sendEmptyMessage(0);
				}
				if (act.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {

				}
			}
		};
		// One receiver is registered under three filters, and onReceive tells them apart by
		// action.
		IntentFilter ifilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		registerReceiver(mBTReceiver, ifilter);

		ifilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		registerReceiver(mBTReceiver, ifilter);

		ifilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mBTReceiver, ifilter);

		btnSearchDevices = (TextView) findViewById(R.id.btnSearchDevice);
		ibtnBTSwitch = (ImageButton) findViewById(R.id.ibtnBTSwitch);
		lvDevicesList = (ListView) findViewById(R.id.lvDevicesList);
		tvBTStatusInfo = (TextView) findViewById(R.id.tvBTStatusInfo);
		ibtnBTSwitch.setPadding(15, 10, 15, 10);

		// The initial switch state follows the adapter; during a transitional state neither branch
		// runs, so mBTStatus stays false and the switch keeps its layout look.
		if (mBTAdapter.getState() == BluetoothAdapter.STATE_OFF) {
			setBTStatus(false);
		}
		if (mBTAdapter.getState() == BluetoothAdapter.STATE_ON) {
			setBTStatus(true);
		}

		// The adapter wraps lstDvcsStr itself, so the receiver only needs notifyDataSetChanged
		// after adding.
		adtDvcs = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lstDvcsStr);
		lvDevicesList.setAdapter(adtDvcs);

		ibtnBTSwitch.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// When off, the system prompt is sent only if the adapter is not already enabled,
				// and the switch is marked on at once without waiting for the user's answer; when
				// on, the adapter is disabled directly.
				if (!mBTStatus) {
					if (!mBTAdapter.isEnabled()) {
						Intent enabler = new Intent(
								BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivityForResult(enabler, REQUEST_ENABLE_BT);
					}
					setBTStatus(true);
				} else {
					if (mBTAdapter.isEnabled()) {
						mBTAdapter.disable();
						Toast.makeText(BTSearchActivity.this,
								"BT has been closed!", Toast.LENGTH_SHORT)
								.show();
					}
					setBTStatus(false);
				}
			}
		});
		btnSearchDevices.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// A scan already running only shows a toast; otherwise a new scan starts only
				// while mBTStatus is true, after clearing the old results and device.
				if (mBTAdapter.isDiscovering()) {
					Toast.makeText(
							BTSearchActivity.this,
							getResources().getString(R.string.searching),
							Toast.LENGTH_SHORT).show();
				} else { 
					if (mBTStatus) {
						lstDvcsStr.clear();
						adtDvcs.notifyDataSetChanged();
						mBTDevice = null;
						// The wait dialog opens only if startDiscovery reports success, so a
						// failed start leaves no dialog for the handler to dismiss.
						if (mBTAdapter.startDiscovery()) {
							searchWait();
						}
					}
				}
			}
		});
		lvDevicesList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (mBTAdapter == null) {
					Toast.makeText(BTSearchActivity.this,
							"No devices support BlueTooth", Toast.LENGTH_SHORT)
							.show();
				} else {
					// entries are "name|address"
					String dvcAddr = lstDvcsStr.get(arg2).split("\\|")[1];
					
					Intent intReturn = new Intent(BTSearchActivity.this,
							SyncingClass.class);
					intReturn.putExtra("deviceAddress", dvcAddr);
					// Result code 0 is the value of Activity.RESULT_CANCELED; the caller finds the
					// address in the "deviceAddress" extra.
					setResult(0, intReturn);
					finish();
					
					mBTAdapter.cancelDiscovery();
				}
			}
		});
	}
	
	@Override
	public  void onActivityResult(int RequestCode, int ResultCode, Intent data) {
		// This only reports the user's answer to the enable prompt; mBTStatus was already set when
		// the request was sent.
		switch(RequestCode){
		case REQUEST_ENABLE_BT:
			if (ResultCode == Activity.RESULT_OK) {
				Toast.makeText(
						getApplicationContext(),
						"BT Launched!", Toast.LENGTH_SHORT
						).show();
			} else if (ResultCode == Activity.RESULT_CANCELED){
				Toast.makeText(
						getApplicationContext(),
						"Launched BT cancled!", Toast.LENGTH_SHORT
					).show();
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mBTReceiver != null)
			unregisterReceiver(mBTReceiver);
		super.onDestroy();
	}

	/**
	 * Any message dismisses the current wait dialog; in this class, only the discovery-finished
	 * branch of the receiver sends one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	
			if (pdWait != null) {
				pdWait.dismiss();
			}
		}
	};

	private void searchWait() {
		pdWait = ProgressDialog.show(this, "",
				getResources().getString(R.string.searching));
	}

	/**
	 * This is the only place that assigns mBTStatus, so the flag, switch image and label always
	 * change together.
	 */
	private void setBTStatus(boolean btStatus) {
		mBTStatus = btStatus;
		if (mBTStatus) { 
			ibtnBTSwitch
					.setBackgroundResource(R.drawable.img_btn_bluetooth_on);
			tvBTStatusInfo.setText(getResources().getString(R.string.disable_bluetooth));
		} else {
			ibtnBTSwitch
					.setBackgroundResource(R.drawable.img_btn_bluetooth_off);
			tvBTStatusInfo.setText(getResources().getString(R.string.enable_bluetooth));
		}
	}

}
