package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

/**
 * Pie chart drawn onto a bitmap by its callers: draw(new Canvas(bitmap)) on a view that is never
 * laid out, so it draws from the sizes given to setGeometry and not from its own bounds. Each item
 * is a slice of count / maxCount of the circle in the item's colour, starting at the top and going
 * clockwise. The drawable given to setGeometry fills the circle under the slices, so it shows where
 * the slices leave the circle empty.
 */
public class View_PieChart extends View {

	private int mWidth, mHeight, mGapLeft, mGapRight, mGapTop, mGapBottom, mBackgroundId;
	private List<PieDetailsItem> mData;
	private int mMaxCount;

	public View_PieChart(Context context) {
		super(context);
	}

	public void setGeometry(int width, int height, int gapLeft, int gapRight, int gapTop, int gapBottom, int backgroundId) {
		mWidth = width;
		mHeight = height;
		mGapLeft = gapLeft;
		mGapRight = gapRight;
		mGapTop = gapTop;
		mGapBottom = gapBottom;
		mBackgroundId = backgroundId;
	}

	public void setData(List<PieDetailsItem> data, int maxCount) {
		mData = data;
		mMaxCount = maxCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The largest circle inside the gaps, centred in the space they leave.
		float w = mWidth - mGapLeft - mGapRight;
		float h = mHeight - mGapTop - mGapBottom;
		float d = Math.min(w, h);
		float left = mGapLeft + (w - d) / 2;
		float top = mGapTop + (h - d) / 2;
		RectF oval = new RectF(left, top, left + d, top + d);

		Path circle = new Path();
		circle.addOval(oval, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		Drawable background = getContext().getDrawable(mBackgroundId);
		background.setBounds((int) oval.left, (int) oval.top, (int) oval.right, (int) oval.bottom);
		background.draw(canvas);
		canvas.restore();

		// No slices when every item is 0.
		if (mMaxCount <= 0)
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		float start = -90;
		for (PieDetailsItem item : mData) {
			float sweep = 360f * item.count / mMaxCount;
			paint.setColor(item.color);
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
	}
}
