/*
 * Memory cache of bitmaps keyed by URL for Volley's ImageLoader, with every size counted in
 * kilobytes.
 */
package com.belvenex.common.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    @Override
    protected final int sizeOf(final String key, final Bitmap value) {
        // A 100×100 ARGB_8888 bitmap has 400 row bytes, so it counts 400*100/1024 = 39 KB; a
        // bitmap under 1 KB counts as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    public BitmapLruCache() {
        // The budget is an eighth of the heap limit in KB: a 64 MB limit gives 65536/8 = 8192 KB.
        this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    private BitmapLruCache(final int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    public final Bitmap getBitmap(final String url) {
        return get(url);
    }

    @Override
    public final void putBitmap(final String url, final Bitmap bitmap) {
        put(url, bitmap);
    }
}
