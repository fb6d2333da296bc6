/*
 * Defines a TextView subclass whose three constructors each pass their arguments to the matching
 * TextView constructor and then call init, whose body is empty.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomSubTitleTextView extends TextView {

	public CustomSubTitleTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomSubTitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public CustomSubTitleTextView(Context context) {
		super(context);
		init();
	}
	
	private void init()
	{
	}

}
