package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

/**
 * Grid adapter for the calculator keys. Each cell is a Button tagged with its KeypadButton, so
 * the listener set through setOnButtonClickListener reads the key from the tag.
 */
public class KeypadAdapter extends BaseAdapter {

	private Context mContext;
	private View.OnClickListener mOnButtonClick;
	// Set by Calculator: 0 portrait, 1 landscape.
	public int orientation;
	// Key text size in sp and row height in pixels, set by Calculator from the screen size.
	public int buttontextsize;
	public int viewheight;

	public KeypadAdapter(Context c) {
		mContext = c;
	}

	public void setOnButtonClickListener(View.OnClickListener l) {
		mOnButtonClick = l;
	}

	public int getCount() {
		return KeypadButton.values().length;
	}

	public Object getItem(int position) {
		return KeypadButton.values()[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new button on every call, so no recycled cell keeps another key's colour.
		KeypadButton keypadButton = KeypadButton.values()[position];
		Button btn = new Button(mContext);
		btn.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "monofonto.ttf"));
		btn.setBackgroundResource(R.drawable.login_keypad);
		btn.setTextSize(buttontextsize);
		btn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewheight));
		// Digits keep the theme's text colour; the other keys take the calculator colour.
		if (keypadButton.mCategory != KeypadButtonCategory.NUMBER) {
			btn.setTextColor(mContext.getColor(R.color.calculator_color));
		}
		btn.setText(keypadButton.getText());
		btn.setTag(keypadButton);
		btn.setOnClickListener(mOnButtonClick);
		return btn;
	}
}
