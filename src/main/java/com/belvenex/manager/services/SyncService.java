/*
 * Runs a sync on its own background thread when started with ACTION_SYNC_ORDERS. Each start posts
 * SyncStartedEvent, then queues SyncUserTask, SyncDataTask and a StopTask on one Handler. They run
 * in that order, so the stop request comes after both tasks have issued their network requests.
 * The NetworkManager created in onCreate is the tag the tasks send with.
 */
package com.belvenex.manager.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.belvenex.common.AppState;
import com.belvenex.common.utils.NetworkManager;
import com.belvenex.common.utils.TaggedLogger;

public class SyncService extends Service {
	final static TaggedLogger	logger	= TaggedLogger.forClass(SyncService.class);
	NetworkManager				requestTag;

	private String				threadName;

	private volatile Looper		looper;
	private volatile Handler	handler;
	private boolean				redeliver;

	public SyncService() {
		super();
		redeliver = true;
		threadName = "SyncService";
	}

	@Deprecated
	public static void startSync(Context context) {
		Intent intent = new Intent(context, SyncService.class);
		intent.setAction(SyncService.ACTION_SYNC_ORDERS);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		requestTag = new NetworkManager(getApplicationContext());
		super.onCreate();
		// A single HandlerThread serializes every task posted by onStartCommand.
		HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
		thread.start();
		looper = thread.getLooper();
		handler = new Handler(looper);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getAction().equals(SyncService.ACTION_SYNC_ORDERS)) {
			AppState.getSessionBus().post(new SyncStartedEvent());

			handler.post(new SyncUserTask(SyncService.this));

			handler.post(new SyncDataTask(SyncService.this));

			// stopSelf(startId) stops the service only if no later start arrived, so overlapping
			// requests keep it alive until the last StopTask runs.
			handler.post(new StopTask(this, startId));
		}

		// redeliver is set to true in the constructor, so a killed service is restarted with the
		// same intent.
		return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		logger.info("Destroy Sync service");

		// Quitting the looper ends the thread and drops any tasks still queued.
		looper.quit();
	}

	private static final String	ACTION_SYNC_ORDERS	= "com.belvenex.manager.services.action.ACTION_SYNC_ORDERS";

	static final class StopTask implements Runnable {
		final SyncService service;
		final int startId;

		StopTask(SyncService service, int startId) {
			this.service = service;
			this.startId = startId;
		}

		@Override
		public final void run()
		{
			this.service.stopSelf(this.startId);
		}
	}
}
