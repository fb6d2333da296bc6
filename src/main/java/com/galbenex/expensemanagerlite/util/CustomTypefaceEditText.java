/*
 * An EditText whose entered and displayed text uses the monofonto.ttf font from the app's assets.
 * The three constructors cover creation in code and XML inflation, with or without a default
 * style. Each one runs the EditText setup first and then sets the typeface, which overrides any
 * typeface given in XML. Each instance loads the font from assets again, and onDraw adds nothing
 * to the superclass.
 */
package com.galbenex.expensemanagerlite.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomTypefaceEditText extends EditText{

	 public CustomTypefaceEditText(Context context) {
	        super(context);
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }
	     
	    public CustomTypefaceEditText(Context context, AttributeSet attrs) {
	        super(context, attrs);    
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }
	     
	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	    }
	     
	    public CustomTypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "monofonto.ttf");
	        this.setTypeface(myTypeface);
	    }
}
