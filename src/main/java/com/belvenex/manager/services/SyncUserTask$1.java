package com.belvenex.manager.services;

import com.android.volley.Response;
import com.belvenex.common.AppState;

/**
 * Posts SyncEvent(1) on success; the error listener posts the same value.
 */
final class SyncUserTask$1 implements Response.Listener
         {
                final SyncUserTask task;

                SyncUserTask$1(SyncUserTask task)
                {
                       this.task = task;
                }

                /**
                 * The response is ignored here.
                 */
                @Override
                public final void onResponse(Object driver)
                {
                       AppState.getSessionBus().post(new SyncEvent(1));
                }
         }
