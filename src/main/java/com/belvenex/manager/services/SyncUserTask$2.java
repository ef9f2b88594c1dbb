package com.belvenex.manager.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.common.AppState;

/**
 * Posts SyncEvent(1) even on failure, so listeners learn that this step ended.
 */
final class SyncUserTask$2 implements Response.ErrorListener {
	final SyncUserTask task;

	SyncUserTask$2(SyncUserTask task) {
		this.task = task;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyerror) {
		AppState.getSessionBus().post(new SyncEvent(1));
	}
}
