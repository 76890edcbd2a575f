/*
 * Makes the grid as tall as all its rows, so every pay type shows inside the dialog.
 */
package com.qualatec.securitypay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The pay dialog's grid of pay types: as tall as all its rows, so the dialog shows them all. */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size that fits; AT_MOST with it lets the grid take the height of all its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
