/*
 * RecyclerView holder base; subclasses fill their item view in bind(), which takes no arguments.
 */
package com.belvenex.common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind();
}
