/*
 * A TextView that shows its text in the monofonto.ttf font taken from the app's assets. Its three
 * constructors handle creation in code and inflation from XML, with or without a default style.
 * Each one calls the TextView constructor before setting the typeface, so the font replaces any
 * typeface given in layout attributes. A new Typeface is loaded from assets for each instance, and
 * onDraw simply defers to TextView.
 */
package com.galbenex.expensemanagerlite.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTypefaceTextView extends TextView{

	 public CustomTypefaceTextView(Context context) {
	        super(context);
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }
	     
	    public CustomTypefaceTextView(Context context, AttributeSet attrs) {
	        super(context, attrs);    
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }
	     
	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	    }
	     
	    public CustomTypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }

}
