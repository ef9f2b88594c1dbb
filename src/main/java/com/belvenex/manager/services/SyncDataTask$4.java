package com.belvenex.manager.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.common.AppState;

/**
 * Posts SyncEvent(4) on a plate failure, the same value as on success.
 */
final class SyncDataTask$4 implements Response.ErrorListener {
           final SyncDataTask task;

           SyncDataTask$4(SyncDataTask task) {
                 this.task = task;
           }

           @Override
           public final void onErrorResponse(VolleyError arg1) {
        	   AppState.getSessionBus().post(new SyncEvent(4));
           }
     }
