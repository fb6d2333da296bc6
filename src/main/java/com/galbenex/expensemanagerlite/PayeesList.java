/*
 * Shows the stored payees or payers of one type, taken from the "payeetype" extra, and hands the
 * chosen name back to the activity that started it. onResume calls getPayeesList, which reloads
 * payeearray through MenuScreen.rs and sets a fresh Demo adapter, so the list is rebuilt each time
 * the screen comes back to the front. A row tap splits that row's entry on ':' and passes the name
 * part to sendResult, which sets the result and closes the screen. The add button opens AddPayee
 * with the same type, and the back button finishes without setting a result.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PayeesList extends Activity implements OnItemClickListener {
	
	String[] payeearray;
	ListView payee_listview;
	Context cxt;
	String payeetype;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {   
    	// Theme and fullscreen flags are set before super.onCreate and setContentView so the
    	// window is built with them.
    	setTheme(MenuScreen.MENUTHEME);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.payeeslist);
        
        cxt = this;
        
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        payee_listview = (ListView) findViewById(R.id.payee_listview);
        
        Button payeeslist_back = (Button) findViewById(R.id.payeeslist_back);
        Button payeeslist_add = (Button) findViewById(R.id.payeeslist_add);
        
        //Set title text and titlebar color
        TextView payeeslist_title = (TextView) findViewById(R.id.payeeslist_title);
        // The extra must be present; only an exact match with the payee string gives the payee
        // title and its color, and any other value gets the payer title and the other color.
        payeetype = getIntent().getStringExtra("payeetype");
        String titleColor;
        if(payeetype.equals(getResources().getString(R.string.payee))) {
        	titleColor = "#2d9ec1";
        	payeeslist_title.setText(getResources().getString(R.string.select_payee));
        } else {
        	titleColor = "#b43cda";
        	payeeslist_title.setText(getResources().getString(R.string.select_payer));
        }
        
        // Set page background color
        LinearLayout payeeslist_layout = (LinearLayout) findViewById(R.id.payeeslist_layout);
   	 	payeeslist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
        
        FrameLayout payeeslist_titleframe = (FrameLayout) findViewById(R.id.payeeslist_titleframe);
        payeeslist_titleframe.setBackgroundColor(Color.parseColor(titleColor));
        
        payeeslist_add.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                    Intent i = new Intent (PayeesList.this, AddPayee.class);
                    i.putExtra("payeetype", payeetype);
                    startActivity(i);
                    }
             });
        
        payeeslist_back.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		finish();
        	}
        });

        payee_listview.setOnItemClickListener(this);
        
    }
    
    /**
     * Entries are read as text with an id before the first ':' and the name after it; payeearray
     * must be assigned before setAdapter because Demo reads the field directly for its count and
     * rows.
     */
    private void getPayeesList() {
    	payeearray = MenuScreen.rs.getPayeesListByType(cxt, payeetype);
        payee_listview.setAdapter(new Demo(this));
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// send selected payee name back to the calling activity
		sendResult(payeearray[pos].split("[:]")[1]);
		
	}
	
	//Function to send Payee name
	public void sendResult(String payee) {
		Intent r = new Intent();
		r.putExtra("Selectedpayee", payee);
		setResult(4, r); // Result code 4 for Payee
		finish();
	}
	
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate lets an entry added on the screen opened by the
		// add button appear once that screen closes.
		getPayeesList();
	}

	protected void onPause() {
		super.onPause();

	}

	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context context) {
			mContext = context;
		}

		public int getCount() {
			return payeearray.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A new row is inflated for every position without using convertView, and it shows the
		 * same name part that onItemClick sends back.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) {
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.payee_listview_layout, null);

			TextView listview_payeeName = (TextView) v.findViewById(R.id.listview_payeeName);

			listview_payeeName.setText(payeearray[pos].split("[:]")[1]);

			return v;
		}
	}

}
