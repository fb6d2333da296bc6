/*
 * An ArrayAdapter for a spinner in which every row shows a status name with a color swatch. The
 * closed view and the dropdown rows both come from getCustomView. mNames and mIcons are parallel
 * arrays indexed by position, while the row count comes from the objects array passed to super.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StatusSpinner extends ArrayAdapter<String> {

	Context cxt;
	private String[] mNames = null;
	int[] mIcons;

	public StatusSpinner(Context ctx, int txtViewResourceId,
			String[] objects, String[] mNames, int[] mIcons) {
		super(ctx, txtViewResourceId, objects);
		cxt = ctx;
		this.mNames = mNames;
		this.mIcons = mIcons;
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getCustomView(position, cnvtView, prnt);
	}

	// view shown in the closed spinner
	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return getCustomView(pos, cnvtView, prnt);
	}

	/**
	 * A new row is inflated on every call. pos must be a valid index in both mNames and mIcons,
	 * since the count comes from the objects array.
	 */
	public View getCustomView(int pos, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mSpinner = inflater.inflate(
				R.layout.spinnerlist_status, null);

		TextView name = (TextView) mSpinner
				.findViewById(R.id.status_name);
		TextView color = (TextView) mSpinner
				.findViewById(R.id.status_color);

		name.setText(mNames[pos]);
		color.setBackgroundResource(mIcons[pos]);
		return mSpinner;
	}
}
