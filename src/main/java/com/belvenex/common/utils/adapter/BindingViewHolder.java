/*
 * Holder built from a data-binding layout. create inflates the layout, and the private constructor
 * passes its root with -1 so the base class inflates nothing. bind sets the item as the layout's
 * item variable.
 */
package com.belvenex.common.utils.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.BR;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class BindingViewHolder<X, Y extends ViewDataBinding> extends BaseViewHolder<X> {

	public static <X, Y extends ViewDataBinding> BindingViewHolder<X,Y> create(Context ctx, ViewGroup parent, int layout) {
		Y bnd = DataBindingUtil.inflate(LayoutInflater.from(ctx), layout, parent, false);
		return new BindingViewHolder<X, Y>(bnd);
	}

	public final  Y binding;

	private BindingViewHolder(Y b) {
		super(b.getRoot(), -1);
		this.binding = b;
	}

	@Override
	public void bind(Activity activity, X item) {
		binding.setVariable(BR.item, item);
	}

}
