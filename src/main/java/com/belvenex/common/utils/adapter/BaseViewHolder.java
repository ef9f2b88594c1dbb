/*
 * Base for holders that show one item of type X with the hosting activity. A layout id other than
 * -1 is inflated without attaching it, using view as the parent for layout params. With -1, view
 * itself becomes the holder's view.
 */
package com.belvenex.common.utils.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.utils.TaggedLogger;

public abstract class BaseViewHolder<X> extends RecyclerView.ViewHolder {

	public final TaggedLogger log = TaggedLogger.forClass(getClass());
	public final int layoutId;

	public BaseViewHolder(final View view, final int layoutId) {
		super(layoutId != -1 ? LayoutInflater.from(view.getContext()).inflate(layoutId, (ViewGroup)view, false/** don't attach to parent */
		) : view);
		this.layoutId = layoutId;
	}

	public abstract void bind(Activity activity, X item);

}
