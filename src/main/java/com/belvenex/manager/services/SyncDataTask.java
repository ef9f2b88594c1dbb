/*
 * Second step of a sync run: requests vehicle models and plates, tagging both with the service's
 * NetworkManager. On both success and error, each request posts the same SyncEvent, 3 for vehicle
 * models and 4 for plates. Subscribers therefore learn that the step ended, not whether it
 * succeeded. Response bodies are not read.
 */
package com.belvenex.manager.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.common.AppState;
import com.belvenex.manager.api.DriverApi;

final class SyncDataTask implements Runnable {

	final SyncService service;

	SyncDataTask(SyncService syncservice) {
		service = syncservice;
	}

	@Override
	public final void run() {
		// If issuing either request throws, the error is only logged and no SyncEvent is posted
		// for the unsent request.
		try {
			DriverApi.getVehicleModels().addListeners(new VehicleModelsListener(this), new VehicleModelsErrorListener(this)).send(service.requestTag);
			DriverApi.getPlates().addListeners(new PlatesListener(this), new PlatesErrorListener(this)).send(service.requestTag);
		} catch (Exception e) {
			SyncService.logger.logError(e);
		}
	}

	static final class VehicleModelsListener implements Response.Listener
	{
		final SyncDataTask task;

		VehicleModelsListener(SyncDataTask task)
		{
			this.task = task;
		}

		@Override
		public final void onResponse(Object vehicles)
		{
			AppState.getSessionBus().post(new SyncEvent(3));
		}
	}

	static final class VehicleModelsErrorListener implements Response.ErrorListener {
		final SyncDataTask task;

		@Override
		public final void onErrorResponse(VolleyError arg1) {
			AppState.getSessionBus().post(new SyncEvent(3));
		}
		VehicleModelsErrorListener(SyncDataTask task) {
			this.task = task;
		}
	}

	static final class PlatesListener implements Response.Listener {
		final SyncDataTask task;
		PlatesListener(SyncDataTask task) {
			this.task = task;
		}

		@Override
		public final void onResponse(Object plates) {
			AppState.getSessionBus().post(new SyncEvent(4));
		}
	}

	static final class PlatesErrorListener implements Response.ErrorListener {
		final SyncDataTask task;

		PlatesErrorListener(SyncDataTask task) {
			this.task = task;
		}

		@Override
		public final void onErrorResponse(VolleyError arg1) {
			AppState.getSessionBus().post(new SyncEvent(4));
		}
	}
}
