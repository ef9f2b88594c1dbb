/*
 * Runs as a sticky started service that listens to every location provider and stores the newest
 * fix in the static currentLocation, which getLastLocation returns. start, enablePriorityMode and
 * disablePriorityMode all reach onStartCommand. onStartCommand sets the report interval to 10 or
 * 60 seconds and posts a new LocationReportTask on the main-thread handler whenever the interval
 * changes. The static running flag is true from onCreate until onDestroy.
 */
package com.belvenex.manager.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.belvenex.common.utils.TaggedLogger;

/**
 * Keeps the device's latest fix in currentLocation and runs LocationReportTask, which posts it on
 * the session bus for LocationHandler to send for the active order. Priority mode (a pickup was
 * requested) reports more often.
 */
public class LocationReporterService extends Service implements LocationListener {
	static final TaggedLogger logger = TaggedLogger.forClass(LocationReporterService.class);
	private static final String EXTRA_PRIORITY = "priority";
	private static final int NORMAL_INTERVAL = 60;
	private static final int PRIORITY_INTERVAL = 10;

	/**
	 * The field is static, so getLastLocation still returns the last fix after onDestroy. It stays
	 * null until some provider gives a fix.
	 */
	static Location currentLocation;
	static boolean running;

	long lastReportTime;
	/**
	 * Starts at the 60-second normal interval. onStartCommand compares each request against this
	 * value.
	 */
	int intervalSeconds = NORMAL_INTERVAL;
	Location lastLocation;
	Runnable reportTask;
	Handler handler;

	private LocationManager locationManager;

	public static void start(Context context) {
		context.startService(new Intent(context, LocationReporterService.class));
	}

	public static void enablePriorityMode(Context context) {
		context.startService(new Intent(context, LocationReporterService.class).putExtra(EXTRA_PRIORITY, true));
	}

	public static void disablePriorityMode(Context context) {
		context.startService(new Intent(context, LocationReporterService.class).putExtra(EXTRA_PRIORITY, false));
	}

	public static Location getLastLocation() {
		return currentLocation;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		running = true;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : locationManager.getAllProviders()) {
				// Only the first provider that has a cached fix seeds the location, and only if no
				// fix is kept from an earlier run.
				if (currentLocation == null) {
					currentLocation = locationManager.getLastKnownLocation(provider);
				}
				// Every provider is asked for updates every 10 seconds with no minimum distance,
				// whatever the report interval, so the stored fix stays fresh in normal mode too.
				locationManager.requestLocationUpdates(provider, PRIORITY_INTERVAL * 1000L, 0, this);
			}
		} catch (SecurityException e) {
			// Without location permission the remaining providers are skipped, and the service
			// runs on with whatever fix it already has.
			logger.logError(e, "no location permission");
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start with no priority extra keeps the current interval. This covers a plain start and
		// the null intent the system passes when it restarts a sticky service.
		int interval = intervalSeconds;
		if (intent != null && intent.hasExtra(EXTRA_PRIORITY)) {
			interval = intent.getBooleanExtra(EXTRA_PRIORITY, false) ? PRIORITY_INTERVAL : NORMAL_INTERVAL;
		}
		// A new task replaces the running one, which stops at its next run.
		if (reportTask == null || interval != intervalSeconds) {
			intervalSeconds = interval;
			reportTask = new LocationReportTask(this);
			handler.post(reportTask);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		locationManager.removeUpdates(this);
		handler.removeCallbacks(reportTask);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so clients reach the service only through start intents.
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
		// All providers write here, so the most recent fix from any of them wins, even a coarser
		// one.
		currentLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
