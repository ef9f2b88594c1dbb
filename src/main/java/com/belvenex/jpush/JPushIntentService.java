package com.belvenex.jpush;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belvenex.common.AppState;
import com.belvenex.common.LongBox;
import com.belvenex.common.utils.TaggedLogger;

import java.util.Map;

import reactive.Event;

/**
 * Handles push intents; a sync request keeps its wakeful intent held until the sync chain ends.
 */
public class JPushIntentService extends IntentService {

	static TaggedLogger log = TaggedLogger.forClass(JPushIntentService.class);
	private static int retryLimit = 10;
	String tag = "dt_gcm";
	/**
	 * Guards against starting a second sync while one is running; reset by the sync steps or a
	 * release event. Static, as the service is made anew for a push while a sync still runs.
	 */
	static boolean syncing = false;
	/** The wakeful intent of the running sync, released when the sync completes. */
	Intent syncIntent;

	public JPushIntentService() {
		super("jpushIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(tag, "[MyReceiver] 接收Registration Id : " + regId);
			JPushService.currentService.register(JPushService.TYP_JPUSH, regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// Messages with an empty bundle skip parsing and release at once.
			if (!bundle.isEmpty()) {
				// The extras are JSON parsed into a map; sync is "now" to start a sync. A message
				// without extras parses to no map and starts none.
				Map extra = Event.gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), Map.class);
				String sync = extra == null ? null : (String) extra.get("sync");

				Log.d(tag, "Received: " + extra);

				if ("now".equals(sync)) {

					if (syncing == false) {
						syncing = true;
						syncIntent = intent;
						final ServiceSyncStep step = new ServiceSyncStep(this);
						// Registered for ErrorEvent, so the next error on the event bus moves the
						// sync on.
						AppState.getEventBus().register(step, 0);
						try {
							// The uid is posted as a LongBox; a missing or non-numeric uid is
							// logged and the sync still waits.
							AppState.getEventBus().post(new LongBox(Long.parseLong(extra.get("uid").toString())));
						} catch (Exception ex) {
							log.logError(ex);
						}
						// the wakeful intent is released once the sync finishes or is aborted
						return;
					}
				}
			}
		}
		// Every path that does not start a sync releases the wakeful intent here.
		JPushReceiver.completeWakefulIntent(intent);
	}

	public void onEventMainThread(SyncReleaseEvent event) {
		log.info("Abord sync release intent");
		syncing = false;
		JPushReceiver.completeWakefulIntent(event.intent);
	}

}
