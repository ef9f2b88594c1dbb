package com.belvenex.manager.services;

import com.android.volley.Response;
import com.belvenex.common.AppState;

/**
 * Posts SyncEvent(3) when vehicle models arrive; the error path posts the same value.
 */
final class SyncDataTask$1 implements Response.Listener
         {
                 final SyncDataTask task;

                 SyncDataTask$1(SyncDataTask task)
                 {
                        this.task = task;
                 }

                 /**
                  * The vehicle model response is ignored here.
                  */
                 @Override
                 public final void onResponse(Object vehicles)
                 {
                        AppState.getSessionBus().post(new SyncEvent(3));
                 }
         }
