package com.galbenex.expensemanagerlite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * Line chart: one line per data list, its points spread evenly across the width over the bottom
 * labels and scaled between the lowest and highest value of all lists to the view's height.
 */
public class LineView extends View {

	// With SHOW_POPUPS_ALL each point has its value written above it; other values show none.
	public static final int SHOW_POPUPS_ALL = 1;

	private static final int[] LINE_COLORS = { Color.parseColor("#137dc1"), Color.parseColor("#e5464a"), Color.parseColor("#43bb1e") };
	private boolean drawDotLine;
	private int showPopup;
	private ArrayList<String> bottomTextList = new ArrayList<String>();
	private ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
	}

	// When true, a dotted vertical line is drawn at each point's position.
	public void setDrawDotLine(boolean drawDotLine) {
		this.drawDotLine = drawDotLine;
	}

	public void setShowPopup(int showPopup) {
		this.showPopup = showPopup;
	}

	public void setBottomTextList(ArrayList<String> bottomTextList) {
		this.bottomTextList = bottomTextList;
		requestLayout();
		invalidate();
	}

	public void setDataList(ArrayList<ArrayList<Integer>> dataLists) {
		this.dataLists = dataLists;
		requestLayout();
		invalidate();
	}

	// A HorizontalScrollView measures its child without a width limit, so the width set in the
	// layout params is taken as it is.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getLayoutParams().width > 0)
			setMeasuredDimension(getLayoutParams().width, getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = bottomTextList.size();
		for (ArrayList<Integer> list : dataLists)
			count = Math.max(count, list.size());
		if (count == 0)
			return;
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (ArrayList<Integer> list : dataLists) {
			for (int v : list) {
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
		}
		float text = paint.getTextSize();
		float step = (float) getWidth() / count;
		float top = text * 2;
		float bottom = getHeight() - text * 2;

		// bottom labels, each centred under its point; a label that would overlap the previous
		// one is left out
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		float lastEnd = 0;
		for (int i = 0; i < bottomTextList.size(); i++) {
			String label = bottomTextList.get(i);
			float x = step * i + step / 2 - paint.measureText(label) / 2;
			if (i == 0 || x > lastEnd + text / 2) {
				canvas.drawText(label, x, getHeight() - text / 2, paint);
				lastEnd = x + paint.measureText(label);
			}
		}
		canvas.drawLine(0, bottom, getWidth(), bottom, paint);

		if (drawDotLine) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));
			for (int i = 0; i < count; i++)
				canvas.drawLine(step * i + step / 2, top, step * i + step / 2, bottom, paint);
			paint.setPathEffect(null);
			paint.setStyle(Paint.Style.FILL);
		}

		paint.setStrokeWidth(text / 5);
		for (int l = 0; l < dataLists.size(); l++) {
			ArrayList<Integer> list = dataLists.get(l);
			paint.setColor(LINE_COLORS[l % LINE_COLORS.length]);
			float prevX = 0, prevY = 0;
			for (int i = 0; i < list.size(); i++) {
				float x = step * i + step / 2;
				// equal values all sit at mid height
				float y = max == min ? (top + bottom) / 2 : bottom - (bottom - top) * (list.get(i) - min) / (max - min);
				if (i > 0)
					canvas.drawLine(prevX, prevY, x, y, paint);
				canvas.drawCircle(x, y, text / 4, paint);
				if (showPopup == SHOW_POPUPS_ALL) {
					String value = String.valueOf(list.get(i));
					canvas.drawText(value, x - paint.measureText(value) / 2, y - text / 2, paint);
				}
				prevX = x;
				prevY = y;
			}
		}
		paint.setStrokeWidth(0);
	}
}
