package com.belvenex.manager.services;

import com.android.volley.Response;
import com.belvenex.common.AppState;

/**
 * Posts SyncEvent(4) when the plates arrive.
 */
final class SyncDataTask$3 implements Response.Listener {
    	 final SyncDataTask task;
           SyncDataTask$3(SyncDataTask task) {
                 this.task = task;
           }

           @Override
           public final void onResponse(Object plates) {
                 AppState.getSessionBus().post(new SyncEvent(4));
           }
     }
