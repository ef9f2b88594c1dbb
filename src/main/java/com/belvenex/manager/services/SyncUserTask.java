/*
 * First step of a sync run: fetches user data for the current session. A driver session requests
 * only its own record by user id, and any other role requests every driver. Each listener, on
 * success or error, and the catch block post SyncEvent(1), so step 1 reports an end on each of
 * these paths.
 */
package com.belvenex.manager.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.common.AppSession;
import com.belvenex.common.AppState;
import com.belvenex.manager.api.DriverApi;

import reactive.Role;

final class SyncUserTask implements Runnable {

	final SyncService	service;

	SyncUserTask(SyncService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			// A missing session fails here; the step still reports that it ended.
			AppSession session = AppState.getInstance().session;
			// Role decides the scope: drivers sync their own record, and other roles sync the full
			// driver list.
			if (session.role == Role.driver) {
				DriverApi.getDriver(session.userId).addListeners(new DriverListener(this), new DriverErrorListener(this)).send(service.requestTag);
			} else {
				DriverApi.getAllDrivers().addListeners(new AllDriversListener(this), new AllDriversErrorListener(this)).send(service.requestTag);
			}
		} catch (Exception e) {
			SyncService.logger.logError(e);
			AppState.getSessionBus().post(new SyncEvent(1));
		}
	}

	/**
	 * All four listeners ignore the response body and only post SyncEvent(1).
	 */
	static final class DriverListener implements Response.Listener
	{
		final SyncUserTask task;

		DriverListener(SyncUserTask task)
		{
			this.task = task;
		}

		@Override
		public final void onResponse(Object driver)
		{
			AppState.getSessionBus().post(new SyncEvent(1));
		}
	}

	static final class DriverErrorListener implements Response.ErrorListener {
		final SyncUserTask task;

		DriverErrorListener(SyncUserTask task) {
			this.task = task;
		}

		@Override
		public final void onErrorResponse(VolleyError volleyerror) {
			AppState.getSessionBus().post(new SyncEvent(1));
		}
	}

	static final class AllDriversListener implements Response.Listener {
		final SyncUserTask task;

		AllDriversListener(SyncUserTask task) {
			this.task = task;
		}

		@Override
		public final void onResponse(Object driver) {
			AppState.getSessionBus().post(new SyncEvent(1));
		}
	}

	static final class AllDriversErrorListener implements Response.ErrorListener {
		final SyncUserTask task;

		AllDriversErrorListener(SyncUserTask task) {
			this.task = task;
		}

		@Override
		public final void onErrorResponse(VolleyError volleyerror) {
			AppState.getSessionBus().post(new SyncEvent(1));
		}
	}
}
