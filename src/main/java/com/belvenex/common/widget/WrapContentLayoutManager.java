/*
 * Linear layout manager that sizes the RecyclerView to its content. onMeasure takes every adapter
 * item from the recycler, measures it, and recycles it. Sizes add up along the orientation, and
 * the cross size comes from the first item. Each child's size, margins included, passes through
 * the shared measuredSize array before being added.
 */
package com.belvenex.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public final class WrapContentLayoutManager extends LinearLayoutManager {

	private int measuredSize[] = new int[2];

	public WrapContentLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		final int widthMode = View.MeasureSpec.getMode(widthSpec);
		final int heightMode = View.MeasureSpec.getMode(heightSpec);
		final int widthSize = View.MeasureSpec.getSize(widthSpec);
		final int heightSize = View.MeasureSpec.getSize(heightSpec);
		int width = 0;
		int height = 0;

		int childCount = getItemCount();
		for (int i = 0; i < childCount; i++) {
			Log.d("SLLM", "Mesure child " + i);
			int iSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int ySpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int[] childDimensions = measuredSize;
			try {
				View view = recycler.getViewForPosition(i);
				if (view != null) {
					final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
					// Padding is subtracted from the parent spec, and a child with a fixed width
					// or height gets an exact spec of that size.
					final int childWidthSpec = ViewGroup.getChildMeasureSpec(iSpec, getPaddingLeft() + getPaddingRight(), p.width);
					final int childHeightSpec = ViewGroup.getChildMeasureSpec(
							ySpec, getPaddingTop() + getPaddingBottom(), p.height);
					view.measure(childWidthSpec, childHeightSpec);
					// Margins count toward the item's footprint.
					childDimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
					childDimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
					// The view goes back to the recycler so that layout can reuse it.
					recycler.recycleView(view);
				}
			} catch (IndexOutOfBoundsException e) {
			}
			Log.d("SLLM", "Mesure child " + i + "=" + Arrays.toString(measuredSize));
			// Horizontal lists sum widths and take height from item 0; vertical lists do the
			// reverse.
			if (getOrientation() == HORIZONTAL) {
				width += measuredSize[0];
				if (i == 0)
					height = measuredSize[1];
			} else {
				height += measuredSize[1];
				if (i == 0)
					width = measuredSize[0];
			}
		}

		// Only an exact width spec replaces the summed width; the other cases leave it as summed.
		switch (widthMode) {
		case View.MeasureSpec.EXACTLY:
			width = widthSize;
		case View.MeasureSpec.AT_MOST:
		case View.MeasureSpec.UNSPECIFIED:
		}

		// Height is capped at the given size, except in an unspecified spec, whose size (often 0)
		// is no limit.
		if (heightMode != View.MeasureSpec.UNSPECIFIED) height = Math.min(heightSize, height);

		setMeasuredDimension(width, height);
	}
}
