/*
 * Lets the user tick tags from the stored tag list and sends them back to the calling activity as
 * one comma-joined string. onCreate splits the incoming "tags" extra into selected. onResume then
 * calls showTagsList, which loads CatArray from MenuScreen.rs and builds the matching checked
 * array that the Demo adapter's check boxes write to. Adding a tag writes it to the database,
 * copies the current ticks into selected and rebuilds the list. Saving joins the ticked names and
 * finishes with result code 3.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class TagsList extends Activity {

	ListView tags_listview;
	ImageButton addtag;
	EditText addtag_edit;
	EditText edittextcat;
	
	/**
	 * Tag names as last loaded; index k here lines up with index k in checked and with list
	 * position k.
	 */
	String CatArray[];
	boolean checked[];
	Context cxt;
	/**
	 * Names to pre-tick when the list is built; set first from the intent extra, later from the
	 * current ticks, and it may hold null slots.
	 */
	String selected[];

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tagslist);

		cxt = this;
		
		RelativeLayout tags_layout = (RelativeLayout) findViewById(R.id.tags_layout);
		tags_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		
		FrameLayout titleFrame = (FrameLayout) findViewById(R.id.tags_titleframe);
		titleFrame.setBackgroundColor(cxt.getColor(R.color.payees_color));

		tags_listview = (ListView) findViewById(R.id.tags_listview);

		addtag = (ImageButton) findViewById(R.id.addtag);
		addtag_edit = (EditText) findViewById(R.id.addtag_edit);
		edittextcat = (EditText) findViewById(R.id.edittextcat);

		Button tags_save = (Button) findViewById(R.id.tags_save);
		Button tags_back = (Button) findViewById(R.id.tags_back);
		
		RelativeLayout tagslist_bottomlayout = (RelativeLayout) findViewById(R.id.tagslist_bottomlayout);
		tagslist_bottomlayout.setBackgroundColor(MenuScreen.BOTTOMCOLOR);

		tags_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tags_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveButtonClicked();
			}
		});
		// For example "Food,Fuel" gives {"Food", "Fuel"}; with no extra, selected stays null and
		// nothing starts ticked.
		String existingtags = getIntent().getStringExtra("tags");
		if (existingtags != null) {
			selected = existingtags.split("[,]");
		}
		addtag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String addtag = addtag_edit.getText().toString();

				if (addtag.equals("")) {

					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.enter_name),
							Toast.LENGTH_SHORT).show();
				} else {
					addingTag();
				}
			}
		});
	}

	private void saveButtonClicked() {
		// "NILL" is returned when no box is ticked; otherwise names join with commas in list
		// order, so ticks on Food and Fuel give "Food,Fuel".
		String selectedtags = "NILL";
		// Relies on showTagsList having run from onResume, which sets CatArray and checked before
		// any click can arrive.
		for (int k = 0; k < CatArray.length; k++) {
			if (checked[k] == true) {
				if (selectedtags.equals("NILL")) {
					selectedtags = CatArray[k];
				} else {
					selectedtags = selectedtags + "," + CatArray[k];
				}
			}
		}
		sendResult(selectedtags);
	}

	protected void addingTag() {

		// The database is opened, written and closed within this call, so no connection is held
		// between adds.
		DBAdapt db = new DBAdapt(this);
		try {
			// A failure here is only printed; openDataBase still runs afterwards.
			db.createDataBase();
		} catch (IOException e) {

			e.printStackTrace();
		}
		db.openDataBase();

		db.addTag(addtag_edit.getText().toString());
		db.close();

		// Rebuilding the list keeps the boxes ticked since the screen opened.
		selected = new String[CatArray.length];
		// Unticked slots stay null, and equals against null in showTagsList is false, so they
		// match nothing; the new tag is not in selected, so it shows unticked.
		for (int k = 0; k < CatArray.length; k++) {
			if (checked[k]) {
				selected[k] = CatArray[k];
			}
		}
		// Reloads CatArray so the new tag appears, and rebuilds checked from selected.
		showTagsList();

		Toast.makeText(getBaseContext(),
				getResources().getString(R.string.added_succesfully),
				Toast.LENGTH_SHORT).show();

		// With the field now empty, another tap on the add button shows the enter-name toast.
		addtag_edit.setText("");
	}

	public void sendResult(String selectedtag) {

		Intent result = new Intent();
		result.putExtra("Selectedtags", selectedtag);
		// The caller must read result code 3 and the extra "Selectedtags"; finish then returns
		// control to it.
		setResult(3, result);
		finish();

	}

	public void showTagsList() {
		CatArray = MenuScreen.rs.getTagsArray(cxt);
		checked = new boolean[CatArray.length];

		for (int i = 0; i < CatArray.length; i++) {
			boolean check = false;
			// no preselected tags when the intent carried none
			for (int j = 0; selected != null && j < selected.length; j++) {

				// A tag is ticked when its name exactly matches any entry in selected, case
				// included.
				if ((CatArray[i].equals(selected[j]))) {
					check = true;
				}
			}
			checked[i] = check;
		}
		// A new adapter is set each time because it reads CatArray and checked straight from the
		// activity.
		tags_listview.setAdapter(new Demo(this));
	}

	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return, so tags are reloaded from the store each time
		// the screen comes back.
		showTagsList();
	};

	protected void onPause() {
		super.onPause();
	};

	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		public int getCount() {

			return CatArray.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a fresh row on every call and ignores inView, so a listener from a reused row
		 * never writes to the wrong position.
		 */
		public View getView(final int pos, View inView, ViewGroup parent) {

			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(R.layout.tags_listview_layout, null);

			TextView tagname_listview = (TextView) v
					.findViewById(R.id.tagname_listview);
			CheckBox checktag_listview = (CheckBox) v
					.findViewById(R.id.checktags_listview);
			// The state is set before the listener is attached, so this initial value is not
			// written back into checked.
			checktag_listview.setChecked(checked[pos]);

			tagname_listview.setText(CatArray[pos]);
			checktag_listview
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Writes the tick into the shared checked array that saveButtonClicked
							// and addingTag read.
							if (isChecked) {
								checked[pos] = true;
							} else {
								checked[pos] = false;
							}
						}
					});
			return v;
		}
	}

}
