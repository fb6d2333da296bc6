package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a drawable, given by its name (e.g. "cate9", "cate_transfer"), in an ImageView. A name
 * with no such drawable shows the "stub" image, the placeholder the entry screens store before an
 * image is picked.
 */
public class ImageLoader {

	Context cxt;

	public ImageLoader(Context context) {
		cxt = context;
	}

	public void DisplayImage(String name, ImageView imageView) {
		// getIdentifier returns 0 when no drawable has this name.
		int id = cxt.getResources().getIdentifier("drawable/" + name, null, cxt.getPackageName());
		if (id == 0) {
			id = cxt.getResources().getIdentifier("drawable/stub", null, cxt.getPackageName());
		}
		imageView.setImageResource(id);
	}
}
