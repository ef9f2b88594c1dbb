/*
 * RecyclerView that accepts only a GridLayoutManager and gives each child grid layout-animation
 * parameters, so a grid layout animation can stagger items by row and column.
 */
package com.belvenex.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridRecyclerView extends RecyclerView {

	public GridRecyclerView(Context context) {
		super(context);
	}

	public GridRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setLayoutManager(LayoutManager layout) {
		// Any other manager, null included, is rejected with a ClassCastException.
		if (!(layout instanceof GridLayoutManager))
			throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");
		super.setLayoutManager(layout);
	}

	@Override
	protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
		if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
			GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

			if (animationParams == null) {
				animationParams = new GridLayoutAnimationController.AnimationParameters();
				params.layoutAnimationParameters = animationParams;
			}

			int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
			animationParams.count = count;
			animationParams.index = index;
			animationParams.columnsCount = columns;
			// Integer division, so a partial last row is not counted.
			animationParams.rowsCount = count / columns;

			// Cells are counted back from the last child, which always lands in the bottom-right
			// cell; with count 6 and 3 columns, index 0 gives inverted 5, column 0, row 0, and
			// index 5 gives column 2, row 1.
			final int invertedIndex = count - 1 - index;
			animationParams.column = columns - 1 - invertedIndex % columns;
			animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
		} else {
			// Without an adapter or a grid manager, the default list parameters apply.
			super.attachLayoutAnimationParameters(child, params, index, count);
		}
	}

}
