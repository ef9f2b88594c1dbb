/*
 * On an ErrorEvent from the app bus, it registers a completion step and the service on the session
 * bus, then unregisters itself.
 */
package com.belvenex.jpush;

import com.belvenex.common.AppState;
import com.belvenex.common.event.ErrorEvent;

import de.greenrobot.event.EventBus;

public final class ServiceSyncStep {
	final JPushIntentService service;

	ServiceSyncStep(JPushIntentService service) {
		this.service = service;
	}

	public final void onEventBackgroundThread(ErrorEvent e) {
		final EventBus bus = AppState.getSessionBus();
		bus.register(new SyncCompleteStep(this, bus), 0);
		bus.register(service, 0);
		AppState.getEventBus().unregister(this);
	}

}
