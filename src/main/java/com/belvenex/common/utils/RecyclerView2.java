package com.belvenex.common.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * RecyclerView whose stopScroll() override catches any exception, logs it at info level and continues.
 */
public class RecyclerView2 extends RecyclerView {
    public RecyclerView2(final Context context) {
        super(context);
    }

    public RecyclerView2(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView2(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void stopScroll() {
        // Any exception from super.stopScroll() is logged and dropped; the view goes on as if the call had
        // returned.
        try {
            super.stopScroll();
        } catch (Exception e) {
            Log.i("RecyclerView", "scroller error " + e);
        }
    }
}
