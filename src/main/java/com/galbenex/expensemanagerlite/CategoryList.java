/*
 * Lets the user browse categories in two levels and pick a subcategory, returning it to the
 * caller. cattype switches between "main" and "sub"; showCategoryList reloads CatArray from
 * MenuScreen.rs for the current level and rebinds the Demo adapter. onResume calls it so edits
 * made in EditCategory show on return. Tapping a main row switches to its subcategories; tapping a
 * subcategory row sends main name, sub name and image back with result code 2. Each row's extra
 * control opens an update/delete menu: update starts EditCategory, delete goes through a confirm
 * dialog into DBAdapt.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

// Activity for selecting category
public class CategoryList extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Colon-separated rows: for main categories id:name:image, for subcategories
	 * id:subname:image:maincategory, as the index choices below read them.
	 */
	String[] CatArray;
	/**
	 * Either "main" or "sub"; it starts as main and only onItemClick moves it to sub.
	 */
	String cattype;
	/**
	 * maincat is the main category whose subcategories are listed; delcatname and delid hold the
	 * row chosen for deletion until the confirm dialog is answered.
	 */
	String maincat, delcatname, delid;
	String[] catmoreoptions;
	Context cxt;
	ArrayAdapter<String> adapter4;

	/**
	 * One flag per current row, reset to true each time the list is rebuilt.
	 */
	boolean[] oncreatemode;

	ListView category_listview;

	EditText edittextcat;

	public ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// request cell color,title name according to menu screen
		setTheme(MenuScreen.MENUTHEME);
		// Set Fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categorylist);

		// ==========Layout Declarations====================//

		RelativeLayout categories_layout = (RelativeLayout) findViewById(R.id.categories_layout);
		categories_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout category_titleframe = (FrameLayout) findViewById(R.id.category_titleframe);
		category_titleframe.setBackgroundColor(Color.parseColor("#e5464a"));

		// ============================================/
		cxt = CategoryList.this;

		imageLoader = new ImageLoader(cxt.getApplicationContext());

		// ============================================/
		cattype = "main";

		category_listview = (ListView) findViewById(R.id.category_listview);

		ArrayList<String> catmorelist = new ArrayList<String>();
		Button category_add = (Button) findViewById(R.id.category_add);
		Button category_back = (Button) findViewById(R.id.category_back);

		catmorelist.add(getResources().getString(R.string.update));
		catmorelist.add(getResources().getString(R.string.delete));

		catmoreoptions = catmorelist.toArray(new String[catmorelist.size()]);

		// Back button click
		category_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		// Add category button click
		category_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				addButtonClicked();

			}
		});


		//spinner adapter for more options
		// shows update and delete
			adapter4 = new ArrayAdapter<String>(cxt,
					R.layout.spinnerlist_right, catmoreoptions) {
				@Override
				public View getView(int position, View convertView,
				                    ViewGroup parent) {
					// The closed view shows no text; only the drop-down rows show the update and
					// delete labels.
					View v = super.getView(position, convertView, parent);
					((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
					((TextView) v).setTypeface(Typeface.createFromAsset(
							cxt.getAssets(), "monofonto.ttf"));
					((TextView) v).setText("");
					return v;
				}

				@Override
				public View getDropDownView(int position, View convertView,
				                            ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
					((TextView) v).setTypeface(Typeface.createFromAsset(
							cxt.getAssets(), "monofonto.ttf"));
					((TextView) v).setText(catmoreoptions[position]);
					return v;
				}
			};

		category_listview.setOnItemClickListener(CategoryList.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the rows after EditCategory returns to this screen.
		showCategoryList();

	}

	/**
	 * Opens EditCategory for a new entry; in sub mode it also passes the current main category as
	 * catName so the new subcategory is filed under it.
	 */
	private void addButtonClicked() {
		Intent i = new Intent(this, EditCategory.class);
		if (cattype.equals("main")) {
			i.putExtra("entryType", "new");
			i.putExtra("catType", cattype);
		} else if (cattype.equals("sub")) {
			i.putExtra("entryType", "new");
			i.putExtra("catName", maincat);
			i.putExtra("catType", cattype);
		}
		startActivity(i);
	}

	/**
	 * Maps the tapped row to EditCategory update extras; for a subcategory catName carries the
	 * parent (field 3) and subcatName the subcategory (field 1), while for a main category
	 * subcatName stays null.
	 */
	private void updateCatSelected(int pos) {
		String[] details = CatArray[pos].split("[:]");

		String catid = null, Maincat = null, Subcat = null, CatImage = null;
		if (cattype.equals("main")) {
			catid = details[0];
			Maincat = details[1];
			CatImage = details[2];

		} else if (cattype.equals("sub")) {
			catid = details[0];
			Maincat = details[3];
			Subcat = details[1];
			CatImage = details[2];
		}
		Intent i = new Intent(this, EditCategory.class);
		i.putExtra("entryType", "update");
		i.putExtra("catType", cattype);
		i.putExtra("catId", catid);
		i.putExtra("catName", Maincat);
		i.putExtra("catImage", CatImage);
		i.putExtra("subcatName", Subcat);

		startActivity(i);
	}

	/**
	 * Only fields 0 and 1 are needed here; the delete itself happens later in the dialog's Yes
	 * handler, which reads the fields set below.
	 */
	private void deleteCatSelected(int pos) {
		String detailstemp = CatArray[pos];
		String[] details = detailstemp.split("[:]");

		delcatname = details[1];
		delid = details[0];
		// 6 equals CATEGORYDELETE_DIALOG. showDialog builds the dialog through onCreateDialog once
		// and reuses it. That works because the Yes handler reads cattype, delcatname and delid
		// when clicked, not when built.
		showDialog(6);

	}

	// ===============DeleteDialog=================///

	public static final int CATEGORYDELETE_DIALOG = 6;

	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		Dialog dialog2;
		switch (id) {
			case CATEGORYDELETE_DIALOG:
				AlertDialog.Builder ab1 = new AlertDialog.Builder(this);
				ab1.setTitle(getResources().getString(R.string.delete));

				ab1.setMessage(getResources().getString(R.string.confirm_message));
				ab1.setCancelable(false);

				ab1.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								// The delete is chosen by the level shown at the moment Yes is
								// pressed.
								if (cattype.equals("main")) {

									deleteCategory(delcatname, delid);

								} else if (cattype.equals("sub")) {
									deleteSubCategory(delcatname, delid);
								}

								dialog.dismiss();

							}
						});
				ab1.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});

				dialog2 = ab1.create();
				return dialog2;
		}
		// Any other id yields no dialog.
		return null;
	}

	/**
	 * Removes a main category only when DBAdapt reports no subcategories for its name; otherwise
	 * it shows a toast. On success the list is rebuilt.
	 */
	public void deleteCategory(String cat, String rowId) {

		// delete category
		DBAdapt db = new DBAdapt(cxt);

		try {
			// createDataBase runs before openDataBase; an IOException is only logged, and opening
			// still goes ahead.
			db.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		db.openDataBase();

		Cursor c1 = db.getSubCategories(cat);
		// a category that still has sub categories is not removed

		if (c1.getCount() > 0) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.delete_subcategories),
					Toast.LENGTH_SHORT).show();
		} else {

			db.deleteCategory(rowId);
			db.close();
			showCategoryList();

		}

		if (c1 != null) {
			c1.close();
		}
		db.close();
	}

	/**
	 * Removes a subcategory only when no expense and no income rows use its name; either match
	 * shows the same cannot-delete toast.
	 */
	public void deleteSubCategory(String subCat, String rowId) {

		// if subcategory is used by an expense or income it cannot be deleted
		DBAdapt db = new DBAdapt(cxt);

		try {
			db.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		db.openDataBase();

		Cursor c1 = db.getSubCatInExpense(subCat);
		Cursor c2 = db.getSubCatInIncome(subCat);

		if (c1.getCount() > 0) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.cannot_delete),
					Toast.LENGTH_SHORT).show();
		} else if (c2.getCount() > 0) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.cannot_delete),
					Toast.LENGTH_SHORT).show();
		} else {

			if (c1 != null) {
				c1.close();
			}
			if (c2 != null) {
				c2.close();
			}
			db.deleteSubCategory(rowId);
			db.close();
			showCategoryList();

		}

		if (c1 != null) {
			c1.close();
		}
		if (c2 != null) {
			c2.close();
		}
		db.close();
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
	                        long arg3) {

		// Both levels share fields 0 to 2; only subcategory rows carry the parent name in field 3.
		String[] details = CatArray[position].split("[:]");

		String Maincat = null, Subcat = null, CatImage = null;
		if (cattype.equals("main")) {
			String catid = details[0];
			Maincat = details[1];
			CatImage = details[2];

		} else if (cattype.equals("sub")) {
			String catid = details[0];
			Maincat = details[3];
			Subcat = details[1];
			CatImage = details[2];
		}

		// main category: show its sub categories
		// sub category: return the selection to the caller
		if (cattype.equals("main")) {
			// Example: tapping main row "1:Home:img" sets cattype to sub and maincat to Home, then
			// reloads the list to show Home's subcategories.
			cattype = "sub";
			maincat = Maincat;

			showCategoryList();

		}
		else if (cattype.equals("sub")) {
			// Reached only in sub mode, so the result carries both a main and a sub name.
			sendResult(Maincat, Subcat, CatImage);

		}
	}

	/**
	 * Result code 2 with the three extras is what the caller receives; finish returns control at
	 * once.
	 */
	public void sendResult(String mainCat, String subCat, String imgName) {
		Intent result = new Intent();

		result.putExtra("SelectedmainCat", mainCat);
		result.putExtra("SelectedsubCat", subCat);
		result.putExtra("Selectedimg", imgName);

		setResult(2, result);
		finish();

	}

	/**
	 * Picks the data source and title from cattype, then replaces the adapter so the list redraws
	 * from the new CatArray.
	 */
	public void showCategoryList() {

		if (cattype.equals("main")) {
			CatArray = MenuScreen.rs.getMainCategoryList(cxt);
			setTitle(getResources().getString(R.string.category));
		} else if (cattype.equals("sub")) {
			CatArray = MenuScreen.rs.getSubCategoryList(cxt, maincat);
			setTitle(getResources().getString(R.string.subcategory));
		}
		oncreatemode = new boolean[CatArray.length];
		for (int i = 0; i < oncreatemode.length; i++)
			oncreatemode[i] = true;

		category_listview.setAdapter(new Demo(this));

	}

	/**
	 * Item 0 is update and item 1 is delete, matching the order in items; -1 means no choice is
	 * preselected. The icon comes from MenuScreen.rs for the row's image name.
	 */
	public void showCategoryDialog(String rowid, String name, String catimg,
	                               final int pos) {

		final CharSequence[] items = {
				getResources().getString(R.string.update),
				getResources().getString(R.string.delete) };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(name);

		builder.setIcon(MenuScreen.rs.getCatImage(cxt, catimg));

		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {

							updateCatSelected(pos);

						} else if (item == 1) {
							deleteCatSelected(pos);
						}

						dialog.dismiss();

					}
				}

		);
		Dialog ad = builder.create();
		ad.show();
	}

	/**
	 * Adapter over CatArray; getItem and getItemId return placeholders, so every handler works
	 * from the position into CatArray.
	 */
	public class Demo extends BaseAdapter {

		private Context mContext;

		public Demo(Context context) {

			mContext = context;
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

		public View getView(final int pos, View convertView, ViewGroup parent) {

			View v = convertView;

			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call, so convertView is never reused.
			v = vi.inflate(R.layout.category_listview_layout, null);

			TextView categoryname_listview = (TextView) v
					.findViewById(R.id.categoryname_listview);

			ImageView categoryimage_listview = (ImageView) v
					.findViewById(R.id.categoryimage_listview);
			ImageView delitem_listview = (ImageView) v
					.findViewById(R.id.delitem_listview);

			delitem_listview.setVisibility(View.GONE);

			categoryimage_listview.setVisibility(View.VISIBLE);

			TextView categorymore_listview = (TextView) v
					.findViewById(R.id.categorymore_listview);

			categorymore_listview.setVisibility(View.VISIBLE);

			// An HTML character entity is turned into the one-character label of the more control.
			String more = Html.fromHtml(
					"<font  >&#926;</font>").toString();
			categorymore_listview.setText(more);

			categorymore_listview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// pos is final and captured, so the handler opens the menu for the row it was
					// built for.
					String[] details = CatArray[pos].split("[:]");
					showCategoryDialog(details[0], details[1], details[2], pos);

				}

			});

			String[] details = CatArray[pos].split("[:]");
			String catname = null, filename = null;
			// Both levels read the name from field 1 and the image file from field 2.
			if (cattype.equals("main")) {
				catname = details[1];
				filename = details[2];
			} else if (cattype.equals("sub")) {

				catname = details[1];
				filename = details[2];
			}

			delitem_listview.setVisibility(View.GONE);
			categoryimage_listview.setVisibility(View.VISIBLE);
			// ImageLoader fills the image view using the file name taken from the row.
			imageLoader.DisplayImage(filename, categoryimage_listview);

			categoryname_listview.setText(catname);

			return v;

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}/* End of Activity File */
