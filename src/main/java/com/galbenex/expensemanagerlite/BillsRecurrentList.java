/*
 * Lists the recurring bill entries returned by MenuScreen.rs.getRecurrentsList for the bill label,
 * and shows a hint text and arrow when there are none. onResume reloads the array and sets a new
 * Demo adapter, so the list refreshes after returning from the add or update screens. Tapping a
 * row opens UpdateBillRecurrent with the first colon field of that row as "recid". Demo and
 * onItemClick index the same recurrentsarray, so list positions and rows stay matched.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BillsRecurrentList extends Activity implements AdapterView.OnItemClickListener {

	Context cxt;
	TextView recurrentdesc;
	/**
	 * Colon-delimited rows; replaced as a whole on each reload and read by both the adapter and
	 * the click handler.
	 */
	String[] recurrentsarray;
	ImageView recurrrents_norecurrents_arrow;
	
	ListView recurrent_listview;
	public ImageLoader imageLoader;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.recurrentlist);
		cxt = this;
		imageLoader=new ImageLoader(cxt.getApplicationContext());
		RelativeLayout recurrlist_layout = (RelativeLayout)findViewById(R.id.recurrlist_layout); 
		recurrlist_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout recurrlist_titleframe = (FrameLayout)findViewById(R.id.recurrlist_titleframe);
		recurrlist_titleframe.setBackgroundColor(Color.parseColor("#ffb634")); 

		Button recurrentlist_back = (Button) findViewById(R.id.recurrlist_back);
		Button recurrlist_add = (Button) findViewById(R.id.recurrlist_add);

		recurrentlist_back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				finish();

			}
		});

		recurrlist_add.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				Intent ii = new Intent(BillsRecurrentList.this,AddBillRecurrent.class);
				startActivity(ii);

			}
		});


		recurrent_listview=(ListView)findViewById(R.id.recurrent_listview);
		recurrent_listview.setOnItemClickListener(BillsRecurrentList.this);




		recurrentdesc=(TextView)findViewById(R.id.recurrentdesc);
		recurrrents_norecurrents_arrow=(ImageView)findViewById(R.id.recurrrents_norecurrents_arrow);

		// The hint reads as the add-bill label followed by the recurrents label in parentheses.
		String desc=getResources().getString(R.string.add_bill)+" ("+getResources().getString(R.string.recurrents)+")";
		recurrentdesc.setText(desc);

	}


	/**
	 * The hint and arrow are hidden when at least one row exists and shown again when the array is
	 * empty.
	 */
	private void getRecurrent() {


		recurrentsarray = MenuScreen.rs.getRecurrentsList(cxt,getResources().getString(R.string.bill));

		if(recurrentsarray.length>0)
		{
			recurrentdesc.setVisibility(View.GONE);
			recurrrents_norecurrents_arrow.setVisibility(View.GONE);
		}
		else
		{
			recurrentdesc.setVisibility(View.VISIBLE);
			recurrrents_norecurrents_arrow.setVisibility(View.VISIBLE);
		}

		// The array is assigned before the adapter is set, so getCount sees the new length.
		Demo adapter=new Demo(this);
		recurrent_listview.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		// Field 0 is the recurrence id that UpdateBillRecurrent receives.
		String[] details = recurrentsarray[pos].split("[:]");
		Intent intent =new Intent(BillsRecurrentList.this,UpdateBillRecurrent.class);
		intent.putExtra("recid",details[0]);
		startActivity(intent);

	}
	public class Demo extends BaseAdapter

	{
		private Context mContext;

		public Demo(Context c)
		{
			mContext = c;
		}

		public int getCount() 
		{
			return recurrentsarray.length;
		}

		public Object getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position) 
		{
			return 0;
		}

		/**
		 * A fresh row view is inflated on every call; convertView is not reused.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) 
		{

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View listitem = inflater.inflate(R.layout.recurrents_listview_layout, null);

			TextView recurrentlist_category=(TextView)listitem.findViewById(R.id.recurrentlist_category); 
			TextView recurrentlist_cycle=(TextView)listitem.findViewById(R.id.recurrentlist_cycle); 
			TextView recurrentlist_amount=(TextView)listitem.findViewById(R.id.recurrentlist_amount);
			TextView recurrentlist_nextdue=(TextView)listitem.findViewById(R.id.recurrentlist_nextdue);
			ImageView recurrentlist_catimage=(ImageView)listitem.findViewById(R.id.recurrentlist_catimage);
			// Fields are: 0 id, 1 payee or account, 3 cycle, 4 amount (a comma decimal is turned into
			// a dot), 5 next due date or the "completed" label, 6 type, 8 image. Rows need nine fields.
			String[] details = recurrentsarray[pos].split("[:]"); 
			recurrentlist_category.setText(details[1]+" ( "+details[6]+")");
			String amt=details[4].replace(",", ".");
			recurrentlist_cycle.setText(details[3]);
			recurrentlist_amount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(amt),getResources().getString(R.string.bill)));

			String nextdue=details[5];
			// Only a real date is formatted and prefixed with the next-due label; the "completed"
			// label is shown as it is.
			if(!nextdue.equals(getResources().getString(R.string.completed)))
				nextdue=getResources().getString(R.string.next_due)+": "+MenuScreen.rs.getSubDateInFormat(cxt,nextdue);

			recurrentlist_nextdue.setText(nextdue);


			String color;
			color=details[8];

			// The type field picks the amount background: green for income, red for expense, blue
			// otherwise.
			if(details[6].equals(getResources().getString(R.string.income)))
				recurrentlist_amount.setBackground(cxt.getDrawable(R.drawable.fontback_green));
			else if(details[6].equals(getResources().getString(R.string.expense)))
				recurrentlist_amount.setBackground(cxt.getDrawable(R.drawable.fontback_red));
			else
				recurrentlist_amount.setBackground(cxt.getDrawable(R.drawable.fontback_blue));
			
			imageLoader.DisplayImage(color, recurrentlist_catimage);

			return listitem;


		}
	}


	/**
	 * The rows are reloaded on every resume, including the first one after onCreate, which is what
	 * first fills the list.
	 */
	@Override
	protected void onResume() {
		getRecurrent();
		super.onResume();
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();

	}


	@Override
	protected void onPause() {

		super.onPause();
	}

}
