/*
 * A Button that draws its text in the monofonto.ttf font loaded from the app's assets. Each of the
 * three constructors covers creation in code or inflation from XML, with or without a default
 * style. Each one lets Button initialise first and then replaces the typeface, so a typeface set
 * through XML attributes is overridden. Every instance loads its own Typeface from assets, and
 * onDraw only delegates.
 */
package com.galbenex.expensemanagerlite.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomTypefaceButton extends Button{

	 public CustomTypefaceButton(Context context) {
	        super(context);
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }
	     
	    public CustomTypefaceButton(Context context, AttributeSet attrs) {
	        super(context, attrs);    
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }
	     
	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	    }
	     
	    public CustomTypefaceButton(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }
}
