/*
 * An Android screen for creating or renaming a main category or subcategory and choosing its image
 * from a grid. onCreate reads the "entryType" extra ("new" or "update") and the "catType" extra
 * ("main" or "sub"). It loads the image names from a raw text resource and defaults the selection
 * to the fourth name. It then prefills the edit box from the extras, so an update's stored image
 * replaces that default. Tapping a grid cell replaces the selected image. Save sends the box text
 * and the selected image name to DBAdapt, then closes the database and finishes.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EditCategory extends Activity {

	EditText editcateditbox;
	Button editcatsave,editcatback;
	String entryType,imgname;
	DBAdapt db;
	String catName,catId,subcatName,cattype;
	/**
	 * Image names, one per line of the raw resource; grid positions index straight into this
	 * array.
	 */
	String ImageName[];
	/**
	 * Cell highlighted by the last grid tap, kept so the next tap can clear it; null until the
	 * first tap.
	 */
	private View previousView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(MenuScreen.MENUTHEME);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editcategory);

		LinearLayout editcat_layout = (LinearLayout) findViewById(R.id.editcat_layout);
		editcat_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout category_titleframe = (FrameLayout) findViewById(R.id.editcat_titleframe);
		category_titleframe.setBackgroundColor(Color.parseColor("#e5464a"));

		TextView editcategory_title = (TextView)findViewById(R.id.editcategory_title);
		editcategory_title.setText(getResources().getString(R.string.add_category));

		editcatsave = (Button) findViewById(R.id.editcatsave);
		editcatback = (Button) findViewById(R.id.editcatback);
		editcateditbox = (EditText) findViewById(R.id.editcateditbox);
		entryType = getIntent().getStringExtra("entryType");
		cattype = getIntent().getStringExtra("catType");
		String imgfilename = readTxt();
		// String.split drops trailing empty strings, so a final newline adds no blank entry.
		ImageName = imgfilename.split("[\n]");

		// The resource must hold at least four lines, or this index throws and the screen fails to
		// open.
		imgname = ImageName[3];

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// The cell width passed to the adapter is a tenth of the screen width, e.g. 1080 px gives
		// 108.
		int width=size.x/10;

		final GridView catimages_gridview = (GridView)findViewById(R.id.catimages_gridview);

		AddCategoryLazyAdapter adapter = new AddCategoryLazyAdapter(this,ImageName,width);

		editcatback.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});

		catimages_gridview.setAdapter(adapter);

		catimages_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				if (previousView != null)
				{
					previousView.setBackgroundColor(Color.TRANSPARENT);
				}    
				previousView = v;    
				// The highlight colour is chosen to contrast with the current theme: white under
				// Theme_Sherlock_NoActionBar, black otherwise.
				v.setBackgroundColor(MenuScreen.MENUTHEME == R.style.Theme_Sherlock_NoActionBar ? Color.WHITE : Color.BLACK);
				imgname = ImageName[position];
				catimages_gridview.invalidate();
			}
		});

		// cattype must not be null. Any value other than "main" or "sub" leaves the box unfilled
		// and makes Save do nothing.
		if(cattype.equals("main")) {
			getIntentForMainCategory();
		}else if(cattype.equals("sub")) {
			getIntentForSubCategory();
		}

		db = new DBAdapt(this);

		// createDataBase runs before openDataBase. An IOException is only logged, and opening is
		// still attempted.
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.openDataBase();

		editcatsave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if(cattype.equals("main")) {
					addingMainCategory();
				}else if(cattype.equals("sub")) {
					addingSubCategory();
				}
			}
		});


	}

	@Override
	protected void onDestroy() {
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}

	// Reads the list of category image names from the raw resource
	private String  readTxt(){
		// Copies the stream one byte at a time until read() returns -1. toString decodes with the
		// platform default charset. If an IOException occurs, the bytes read so far are returned.
		InputStream inputStream = getResources().openRawResource(R.raw.catimages);

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int i;
		try {
			i = inputStream.read();
			while (i != -1)
			{
				byteArrayOutputStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return byteArrayOutputStream.toString();
	}

	/**
	 * For "update", catName keeps the old name from the extras. addingMainCategory needs it to
	 * find rows stored under that name after the box text changes.
	 */
	public void getIntentForMainCategory(){
		if(entryType.equals("new")) {

			catName = "";

		}else if(entryType.equals("update"))
		{
			catName = getIntent().getStringExtra("catName");
			catId = getIntent().getStringExtra("catId");
			imgname = getIntent().getStringExtra("catImage");
		}
		editcateditbox.setText(catName);
	}

	/**
	 * Here catName is the parent category and subcatName the subcategory being edited. A new
	 * subcategory starts with an empty box but still needs the parent name.
	 */
	public void getIntentForSubCategory(){
		if(entryType.equals("new")) {
			subcatName = "";
			catName = getIntent().getStringExtra("catName");

		}else if(entryType.equals("update"))
		{
			catName = getIntent().getStringExtra("catName");
			subcatName = getIntent().getStringExtra("subcatName");
			catId = getIntent().getStringExtra("catId");
			imgname = getIntent().getStringExtra("catImage");

		}
		editcateditbox.setText(subcatName);
	}

	/**
	 * An update renames the category row by catId, then passes the old and new names to each
	 * name-based update for the related tables. A new entry adds both a category row and a budget
	 * row.
	 */
	public void addingMainCategory(){
		if(entryType.equals("new")) {
			db.addCategory(editcateditbox.getText().toString(),imgname);
			db.addCategoryInBudget(editcateditbox.getText().toString());
		}else if(entryType.equals("update")) {
			db.updateCategory(catId, editcateditbox.getText().toString(),imgname);
			db.updateCategoryNameInSub(catName, editcateditbox.getText().toString());
			db.updateCategoryNameInBudget(catName, editcateditbox.getText().toString());
			db.updateCategoryNameInBudgetIncome(catName, editcateditbox.getText().toString());
			db.updateCategoryNameInIncome(catName, editcateditbox.getText().toString());
			db.updateCategoryNameInExpense(catName, editcateditbox.getText().toString());
			db.updateCategoryNameInBills(catName, editcateditbox.getText().toString());
			db.updateCategoryNameInRecurrent(catName, editcateditbox.getText().toString());
		}

		// Closing here and again in onDestroy both go through the same db field.
		db.close();
		this.finish();
	}

	/**
	 * Subcategory updates use the id for the subcategory row. Every other table is matched by the
	 * parent catName plus the old subcatName, and each receives the new name and image.
	 */
	public void addingSubCategory(){
		if(entryType.equals("new")) {
			db.addSubCategory(catName, editcateditbox.getText().toString(),imgname);

		}else if(entryType.equals("update")) {
			db.updateSubCategory(catId, editcateditbox.getText().toString(),imgname);
			db.updateSubCategoryInBudget(catName, subcatName, editcateditbox.getText().toString(),imgname);
			db.updateSubCategoryInBudgetIncome(catName, subcatName, editcateditbox.getText().toString(),imgname);
			db.updateSubCategoryInIncome(catName, subcatName, editcateditbox.getText().toString(),imgname);
			db.updateSubCategoryInExpense(catName, subcatName, editcateditbox.getText().toString(),imgname);
			db.updateSubCategoryInBills(catName, subcatName, editcateditbox.getText().toString(),imgname);
			db.updateSubCategoryInRecurrent(catName, subcatName, editcateditbox.getText().toString(),imgname);
		}
		db.close();
		this.finish();
	}

	/**
	 * Grid adapter that builds fixed 60x60 centre-cropped image cells. A recycled convertView is
	 * reused instead of creating a new ImageView.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return ImageName.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {

				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(60, 60));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				imageView = (ImageView) convertView;
			}
			// The name is resolved as a "drawable/" resource of this package inside compressImage.
			String imgurl="drawable/"+ImageName[position];
			Drawable drawableimg = compressImage(imgurl);

			imageView.setImageDrawable(drawableimg);
			System.gc();
			return imageView;
		}


	}

	/**
	 * Resolves a "type/name" string to a resource id with getIdentifier. It decodes that bitmap
	 * and scales it to 60x60 with filtering, so each cell holds only a small copy.
	 */
	public Drawable compressImage(String resID) 
	{ 
		int newwidth=60, newheight=60;
		int i = getResources().getIdentifier(resID, null, getPackageName()); 
		Bitmap bitmp = BitmapFactory.decodeResource(getResources(), i);
		Bitmap resized = Bitmap.createScaledBitmap(bitmp, newwidth, newheight, true); 	    

		Drawable d = new BitmapDrawable(resized); 
		return d;  
	}




}
