/*
 * Owns two process-wide Volley queues, built by the first instance and reused by later ones. API
 * requests use a queue with no response cache and two network threads, delivering results on a
 * cached thread pool instead of the main thread. Photos go through an ImageLoader backed by
 * photoCache in memory and a disk cache. Each instance tags its requests with itself, so cancelAll
 * stops only that instance's requests.
 */
package com.belvenex.common.utils;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;

import com.belvenex.common.api.ApiRequest;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkManager {

    protected static final TaggedLogger log = TaggedLogger.forClass(NetworkManager.class);

    // photos will be cached for 2 days on client side
    private static ImageLoader imageLoader;

    public static final BitmapLruCache photoCache = new BitmapLruCache();

    private static Context appContext;


    private static RequestQueue requestQueue;
    private static boolean enabled = true;


    public NetworkManager(Context context) {
        // Each new instance overwrites this context.
        NetworkManager.appContext = context;

        if (requestQueue == null) {
            HurlStack stack = new HurlStack();
            BasicNetwork network = new BasicNetwork(stack);
            NoCache noCache = new NoCache();

            ExecutorService threadPool = Executors.newCachedThreadPool();
            ExecutorDelivery delivery = new ExecutorDelivery(threadPool);

            /* Double network */
            requestQueue = new RequestQueue(noCache, network, 2, delivery);




            requestQueue.start();
        }

        if (imageLoader == null) {

            // Each photo connection follows HTTP redirects on its own.
            HurlStack photoStack = new HurlStack() {
                @Override
                protected final HttpURLConnection createConnection(final URL url) throws IOException {
                    HttpURLConnection conn = super.createConnection(url);
                    conn.setInstanceFollowRedirects(true);
                    return conn;
                }
            };

            BasicNetwork network = new BasicNetwork(photoStack);

            File photoFolder;
            if ((photoFolder = context.getExternalCacheDir()) == null) {
                log.warn("Can't find External Cache Dir, switching to application specific cache directory");
                photoFolder = context.getCacheDir();
            }

            photoFolder = new File(photoFolder, "photos");
            photoFolder.mkdirs();


            final DiskBasedCache diskCache = new DiskBasedCache(photoFolder) {

                // how long our photos take to expire, in milliseconds
                private long maxAge = 1000 * 60 * 60 * 24 * 2;

                @Override public final synchronized void put(final String key, final Cache.Entry entry) {
                    // update entry time if too old
                    if (entry.serverDate < System.currentTimeMillis() - maxAge) entry.serverDate = System.currentTimeMillis();

                    super.put(key, entry);
                }

                @Override public final synchronized Cache.Entry get(final String key) {
                    Cache.Entry entry = super.get(key);
                    // ttl and softTtl both become server date plus maxAge (172,800,000 ms), so an
                    // entry is fresh until then with no soft-expired stage.
                    if (entry != null) entry.ttl = entry.softTtl = entry.serverDate + maxAge;
                    return entry;
                }
            };

            RequestQueue loaderQueue = new RequestQueue(diskCache, network);
            loaderQueue.start();

            imageLoader = new ImageLoader(loaderQueue, photoCache);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Cancels this instance's tagged requests when the object is collected.
        cancelAll();
        super.finalize();
    }

    public final <T> Request<T> addRequest(final ApiRequest<T> request) {
        // The tag ties the request to this instance for cancelAll.
        request.setTag(this);
        return requestQueue.add(request);
    }

    public final void cancelAll() {
        requestQueue.cancelAll(this);
    }
}
