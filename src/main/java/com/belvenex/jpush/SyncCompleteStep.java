/*
 * On SkfComplete, clears the syncing flag, releases the stored wakeful intent, then unregisters
 * itself and the service.
 */
package com.belvenex.jpush;

import de.greenrobot.event.EventBus;

import reactive.SkfComplete;

public final class SyncCompleteStep {
	final ServiceSyncStep outer;
	final EventBus bus;

	SyncCompleteStep(ServiceSyncStep outer, EventBus bus) {
		this.outer = outer;
		this.bus = bus;
	}

	public final void onEventBackgroundThread(SkfComplete skfAck) {
		outer.service.syncing = false;
		JPushReceiver.completeWakefulIntent(outer.service.syncIntent);
		bus.unregister(this);
		bus.unregister(outer.service);
	}

}
