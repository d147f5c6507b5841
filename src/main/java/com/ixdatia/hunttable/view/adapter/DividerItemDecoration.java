/*
 * Draws a divider drawable below each visible RecyclerView child, spanning the list's width inside
 * its left and right padding. The drawable comes either from the theme's listDivider attribute or
 * from a given drawable resource.
 */
package com.ixdatia.hunttable.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws dividers in lists view
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * A single-attribute set, so index 0 in the constructor refers to listDivider.
	 */
	private static final int[] ATTRS =
			new int[] { android.R.attr.listDivider };

	private Drawable divider;

	public DividerItemDecoration(Context context) {
		final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
		divider = styledAttributes.getDrawable(0);
		// Recycling returns the TypedArray after the drawable has been read from it.
		styledAttributes.recycle();
	}

	public DividerItemDecoration(Context context, int resId) {
		divider = ContextCompat.getDrawable(context, resId);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parentView, RecyclerView.State state) {
		int left = parentView.getPaddingLeft();
		int right = parentView.getWidth() - parentView.getPaddingRight();

		int childCount = parentView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parentView.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Worked example: a child with bottom 120 px and bottom margin 4 px, under a divider 2
			// px tall, gets bounds from 124 to 126.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}

}
