package com.belvenex.manager.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.common.AppState;

/**
 * Posts SyncEvent(1) on failure, the same as on success.
 */
final class SyncUserTask$4 implements Response.ErrorListener {
	final SyncUserTask task;

	SyncUserTask$4(SyncUserTask task) {
		this.task = task;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyerror) {
		AppState.getSessionBus().post(new SyncEvent(1));
	}
}
