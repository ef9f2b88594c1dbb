package com.belvenex.manager.services;

import com.belvenex.common.AppSession;
import com.belvenex.common.AppState;
import com.belvenex.manager.api.DriverApi;

import reactive.Role;

/**
 * Fetches this driver when the session role is driver, and all drivers otherwise.
 */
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
			if (session.role == Role.driver) {
				DriverApi.getDriver(session.userId).addListeners(new SyncUserTask$1(this), new SyncUserTask$2(this)).send(service.requestTag);
			} else {
				DriverApi.getAllDrivers().addListeners(new SyncUserTask$3(this), new SyncUserTask$4(this)).send(service.requestTag);
			}
		} catch (Exception e) {
			SyncService.logger.logError(e);
			AppState.getSessionBus().post(new SyncEvent(1));
		}
	}
}
