package com.belvenex.manager.services;

import com.android.volley.Response;
import com.belvenex.common.AppState;

/**
 * Success listener for the all-drivers fetch; posts SyncEvent(1).
 */
final class SyncUserTask$3 implements Response.Listener {
	final SyncUserTask task;

	SyncUserTask$3(SyncUserTask task) {
		this.task = task;
	}

	@Override
	public final void onResponse(Object driver) {
		AppState.getSessionBus().post(new SyncEvent(1));
	}
}
