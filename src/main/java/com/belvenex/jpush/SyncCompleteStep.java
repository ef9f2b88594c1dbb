package com.belvenex.jpush;

import com.belvenex.common.utils.TaggedLogger;

import de.greenrobot.event.c;

import reactive.SkfCompleteAck;

/**
 * Last sync step: the completion ack clears the syncing flag and unregisters both listeners.
 */
final class SyncCompleteStep {
	final ServiceSyncStep outer;
	final c bus;

	SyncCompleteStep(ServiceSyncStep outer, c bus) {
		this.outer = outer;
		this.bus = bus;
	}

	public final void onEventBackgroundThread(SkfCompleteAck skfAck) {
		TaggedLogger logger = JPushIntentService.log;
		outer.service.syncing = false;
		bus.c(SyncCompleteStep.this);
		bus.c(outer.service);
	}

}
