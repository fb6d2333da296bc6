/*
 * A TextView subclass whose three constructors match the standard view constructors, so it can be
 * built from code or inflated from XML; each of them calls an empty init method.
 */
package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCatImageTextView extends TextView {

	private void init() {
		
	}
	
	public CustomCatImageTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomCatImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomCatImageTextView(Context context) {
		super(context);
		init();
	}

}
