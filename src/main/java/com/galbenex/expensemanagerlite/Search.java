/*
 * Search screen that, as the user types, asks MenuScreen.rs for matches of the typed text within
 * either subcategories or tags, and lists them. Results arrive as ':'-separated strings held in
 * searchsarray. The Demo adapter splits each one to fill a row, and onItemClick splits the same
 * string to open the matching edit screen. The two tab buttons only change searchtype and the tab
 * look before re-running the search. onResume re-runs it so that edits made on the opened screen
 * show on return, and empty text hides the list without querying.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Search extends Activity implements AdapterView.OnItemClickListener{

	Context cxt;
	
	ListView search_listview;
	EditText search_edittext;
	/**
	 * Holds the latest results. Both the adapter and onItemClick index into it by list position,
	 * so it must be replaced before a new adapter is set.
	 */
	String[] searchsarray;
	/**
	 * The localized subcategory or tags label, passed to getSearchArray to choose what is
	 * searched.
	 */
	String searchtype;
	
	Button search_by_SubCategory;
	Button search_by_Tag;
	
	/**
	 * Theme-dependent colors and drawable ids, resolved once in onCreate and reused by both tab
	 * click handlers.
	 */
	int tab_unselected_textcolor;
	int tab_selected_textcolor;
	 
	int tab_left_selected;
	int tab_left_unselected;
	int tab_right_selected;
	int tab_right_unselected;
	
	// Image loader class
	public ImageLoader imageLoader; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the inflated layout
		// picks it up.
		this.setTheme(MenuScreen.MENUTHEME);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		
		cxt = this;
		
		FrameLayout fbef_cellblue = (FrameLayout) findViewById(R.id.search_titleframe);		
		fbef_cellblue.setBackgroundColor(cxt.getColor(R.color.search_color));	
		
        RelativeLayout rlbef_background = (RelativeLayout) findViewById(R.id.search_layout);
        rlbef_background.setBackgroundColor(MenuScreen.BACKCOLOR);
		
        // Loading Image Loader
        imageLoader = new ImageLoader(cxt.getApplicationContext());
        
        // Subcategory is the default search type, matching the tab shown as selected below.
        searchtype = getResources().getString(R.string.subcategory);

        search_listview = (ListView) findViewById(R.id.search_listview);
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        Button search_back = (Button) findViewById(R.id.search_back);
        search_listview.setOnItemClickListener(this);
        
        search_by_SubCategory = (Button) findViewById(R.id.search_bySubCategory);
        search_by_Tag = (Button) findViewById(R.id.search_byTag);
                
        tab_unselected_textcolor = getResources().getColor(R.color.search_color);
        tab_selected_textcolor = Color.WHITE;
        
        // Dark theme uses the black tab drawables
        tab_left_selected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar
        		? R.drawable.tab_search_left_selected_black : R.drawable.tab_search_left_selected;
        tab_left_unselected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar
        		? R.drawable.tab_search_left_unselected_black : R.drawable.tab_search_left_unselected;
        tab_right_selected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar
        		? R.drawable.tab_search_right_selected_black : R.drawable.tab_search_right_selected;
        tab_right_unselected = MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar
        		? R.drawable.tab_search_right_unselected_black : R.drawable.tab_search_right_unselected;
        
        search_by_SubCategory.setBackgroundResource(tab_left_selected);
        search_by_Tag.setBackgroundResource(tab_right_unselected);

        search_by_SubCategory.setTextColor(tab_selected_textcolor);
        search_by_Tag.setTextColor(tab_unselected_textcolor);
        
        LinearLayout bef_tablayout = (LinearLayout) findViewById(R.id.search_tablayout);
        bef_tablayout.setBackgroundColor(MenuScreen.BOTTOMCOLOR);
   
        search_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Search.this.finish();
				
			}
		});
        
        search_by_SubCategory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Repeats the initial tab styling and resets the search type, then queries again
				// with the current text.
				search_by_SubCategory.setBackgroundResource(tab_left_selected);
		        search_by_Tag.setBackgroundResource(tab_right_unselected);

		        search_by_SubCategory.setTextColor(tab_selected_textcolor);
		        search_by_Tag.setTextColor(tab_unselected_textcolor);
				
				searchtype = getResources().getString(R.string.subcategory);
				getSearchList();			
			}
		});
        
        search_by_Tag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Mirror of the subcategory handler: the right tab is shown as selected and tags
				// become the search type.
				search_by_SubCategory.setBackgroundResource(tab_left_unselected);
		        search_by_Tag.setBackgroundResource(tab_right_selected);

		        search_by_SubCategory.setTextColor(tab_unselected_textcolor);
		        search_by_Tag.setTextColor(tab_selected_textcolor);
				
				searchtype = getResources().getString(R.string.tags);
				getSearchList();			
			}
		});
        
		search_edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Runs after every edit, so each keystroke triggers a new query and a new adapter.
				getSearchList();
				
			}
		});
		
	}
	
	 @Override
     public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		 Intent i=null;
		 
		 // Field 0 is the row id; field 6 is the type label, compared against the income, expense
		 // and bill strings.
		 String[] det = searchsarray[position].split("[:]");
		 
		 if (det[6].equals(getResources().getString(R.string.income))) 
			 {
			 i = new Intent(this, UpdateIncome.class);
			 i.putExtra("rowid", det[0]);
			 }
		 else if (det[6].equals(getResources().getString(R.string.expense)))
			 {
			 i = new Intent(this, UpdateExpense.class);
			 i.putExtra("rowid", det[0]);
			 }
		 else if (det[6].equals(getResources().getString(R.string.bill)))
			 {
			 i = new Intent(this, UpdateBill.class);
			 // Bills are opened with the "billid" extra, while incomes and expenses use "rowid".
			 i.putExtra("billid", det[0]);
			 }
		 
		 // Any other type label opens nothing.
		 if (i != null) startActivity(i);
		 
     }
	 
     @Override
     public void onResume() {
         super.onResume();
         // Also runs on first display, since onResume follows onCreate; with empty text this only
         // hides the list.
         getSearchList();
     }
	 
	private void getSearchList()
	{		
		// Check if edit text is empty if yes then hide the listview
		if (search_edittext.getText().toString().equals(""))
		{
			search_listview.setVisibility(View.GONE);
		}
		else
		{
			search_listview.setVisibility(View.VISIBLE);
			// The typed text is passed unchanged, and the array must be assigned before the
			// adapter below reads its length.
			searchsarray = MenuScreen.rs.getSearchArray(cxt, search_edittext.getText().toString(), searchtype);
	
			// A new adapter each time, so the list redraws from the new searchsarray.
			search_listview.setAdapter(new Demo(cxt));		
		}

	}
	
	@Override
	public void onPause() {
        super.onPause();

    }
	
	/**
	 * Reads the outer searchsarray directly. getItem returns null and getItemId returns 0, so the
	 * click handler works from position alone.
	 */
	public class Demo extends BaseAdapter {
        private Context mContext;

        public Demo(Context c) {
            mContext = c;
        }

        public int getCount() {
            return searchsarray.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int pos, View v, ViewGroup parent) {
        	
	        View vi = v;
	        
	        // Rows are reused when the list passes in an old view, so every field below is set on
	        // each call.
	        if (vi == null) {
	            LayoutInflater inflater = (LayoutInflater) cxt
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            vi = inflater.inflate(R.layout.expandablechild_row, null);
	        }
	        		        
	        ImageView tvCatimg = (ImageView) vi.findViewById(R.id.tvCatimg);
	        TextView tvCatName = (TextView) vi.findViewById(R.id.tvCatName);
	        TextView tvCatSub = (TextView) vi.findViewById(R.id.tvCatSub);        
	        TextView tvCatStatusSub = (TextView) vi.findViewById(R.id.tvCatStatusSub);
	        TextView tvCatAmount = (TextView) vi.findViewById(R.id.tvCatAmount);
	        ImageView tvCatReceipt = (ImageView) vi.findViewById(R.id.tvCatReceipt);
	        
	        tvCatReceipt.setVisibility(View.GONE);        
	        tvCatStatusSub.setVisibility(View.VISIBLE);
	        
	        vi.setBackgroundResource(R.drawable.child_cell_background);
	        
	        // Same ':' split as in onItemClick. Field 1 is the shown name, 2 the amount and 3 the
	        // date; 4 and 5 are passed to the rs formatting and color lookups.
	        String[] det = searchsarray[pos].split("[:]");
	        
	        String color = MenuScreen.rs.getSubCategoryColorForSearch(cxt, det[5]);
	        // Setting the image in imageview
	        imageLoader.DisplayImage(color, tvCatimg);
	        	        
	        // Commas become dots before parsing, so "12,50" is read as 12.5.
	        String amt = det[2].replace(",", ".");
	          
	        tvCatName.setText(det[1]);
	        tvCatSub.setText(MenuScreen.rs.getSubDateInFormat(cxt, det[3]));
	        tvCatAmount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(amt), det[4]));
	        	        
	        // The amount color follows the type label; any label other than income, expense or
	        // bill gets the accounts color.
	        if (det[6].equals(cxt.getResources().getString(R.string.income)))
	        	tvCatAmount.setTextColor(cxt.getColor(R.color.incomes_color));
	        else if (det[6].equals(cxt.getResources().getString(R.string.expense)))
	        	tvCatAmount.setTextColor(cxt.getColor(R.color.expenses_color));
	        else if (det[6].equals(cxt.getResources().getString(R.string.bill)))
	        	tvCatAmount.setTextColor(cxt.getColor(R.color.bills_color));
	        else
	        	tvCatAmount.setTextColor(cxt.getColor(R.color.accounts_color));
	        
	        tvCatStatusSub.setText(det[6]);        
	        return vi;
        }    
    }

}
