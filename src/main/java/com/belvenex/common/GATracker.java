/*
 * Static wrapper around Google Analytics trackers. Constructing one instance sets the shared
 * GoogleAnalytics object and the app tracker config; after that, static methods lazily create one
 * tracker per TrackerName and send event and exception hits. The constructor must run before any
 * send, because getTracker uses the static analytics field.
 */
package com.belvenex.common;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvenex.common.api.ApiCall;
import com.belvenex.manager.R;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * GoogleAnalytics tracker wrapper
 */
public final class GATracker {
    private static com.google.android.gms.analytics.GoogleAnalytics analytics;
    private static int trackerXmlRes;
    /**
     * Cache filled by getTracker, holding at most one tracker per TrackerName.
     */
    private static HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    public GATracker(Context sharedContext) {
        trackerXmlRes = R.xml.app_tracker;
        analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(sharedContext);
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    public static void sendEvent(String category, String action, String label) {
        Tracker tracker = getTracker(TrackerName.APP_TRACKER);
        com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
        // Measurement-protocol parameters for event category, action and label.
        builder.set("&ec", category);
        builder.set("&ea", action);
        builder.set("&el", label);

        tracker.send(builder.build());
    }

    public static Tracker getAppTracker() {
        return getTracker(TrackerName.APP_TRACKER);
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker per name. Under
     * secureDebug, dry run and verbose logging are switched on before the tracker is created, so
     * hits are not sent.
     */
    public static synchronized Tracker getTracker(TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {
            if (AppState.secureDebug) {
                analytics.setDryRun(true);
                analytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
            }

            Tracker t;
            if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(trackerXmlRes);
            }
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }

    public static void logVolleyError(ApiCall call, VolleyError error) {
        StringBuffer sb = new StringBuffer();
        // Example: with no network response this gives "Error(null) on {description}[call]"; with
        // one, the status code such as 404 and the response body, decoded with the platform
        // default charset, are added on indented lines.
        if(error.networkResponse == null)
            sb.append(String.format("Error(%s) on {%s}[%s]", "null", call.describe(), call.toString()));
        else
            sb.append(String.format("Error(%s) on \n\t{%s}[%s]\n\t->[%s]", error.networkResponse.statusCode, call.describe(), call.toString(), new String(error.networkResponse.data)));

        // Sent as a non-fatal exception hit on the app tracker.
        getTracker(TrackerName.APP_TRACKER).send(new com.google.android.gms.analytics.HitBuilders.ExceptionBuilder().setDescription(sb.toString()).setFatal(false).build());
    }

}
