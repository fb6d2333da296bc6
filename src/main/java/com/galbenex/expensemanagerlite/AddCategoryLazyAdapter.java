package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter showing one drawable per name, each in a square cell of the given size. The cell
 * is padded so the background the pickers set on a tapped cell shows around its image.
 */
public class AddCategoryLazyAdapter extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private int cellsize;
	public ImageLoader imageLoader;

	public AddCategoryLazyAdapter(Activity a, String[] names, int size) {
		activity = a;
		data = names;
		cellsize = size;
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.length;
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
			imageView = new ImageView(activity);
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellsize, cellsize));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(cellsize / 10, cellsize / 10, cellsize / 10, cellsize / 10);
		} else {
			imageView = (ImageView) convertView;
		}
		imageLoader.DisplayImage(data[position], imageView);
		return imageView;
	}
}
