package com.belvenex.manager.services;

import com.belvenex.manager.api.DriverApi;

/**
 * Submits the vehicle model and plate requests together; one request never waits for the other.
 */
final class SyncDataTask implements Runnable {

	final SyncService service;

	SyncDataTask(SyncService syncservice) {
		service = syncservice;
	}

	@Override
	public final void run() {
		try {
			DriverApi.getVehicleModels().addListeners(new SyncDataTask$1(this), new SyncDataTask$2(this)).send(service.requestTag);
			DriverApi.getPlates().addListeners(new SyncDataTask$3(this), new SyncDataTask$4(this)).send(service.requestTag);
		} catch (Exception e) {
			SyncService.logger.logError(e);
		}
	}
}
