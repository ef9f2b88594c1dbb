package com.belvenex.manager.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.common.AppState;

 /**
  * Posts SyncEvent(3) on a vehicle model failure, so the vehicle model step always reports that it
  * ended.
  */
 final class SyncDataTask$2 implements Response.ErrorListener {
           final SyncDataTask task;

                 @Override
                 public final void onErrorResponse(VolleyError arg1) {
                	AppState.getSessionBus().post(new SyncEvent(3));
                 }
           SyncDataTask$2(SyncDataTask task) {
                 this.task = task;
           }
    }
