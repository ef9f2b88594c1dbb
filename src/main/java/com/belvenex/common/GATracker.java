package com.belvenex.common;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvenex.common.api.ApiCall;
import com.belvenex.manager.R;
import com.google.android.gms.analytics.o;

import java.util.HashMap;

/**
 * GoogleAnalytics tracker wrapper
 */
public final class GATracker {
    /**
     * Shared analytics instance set by the constructor; getTracker needs the constructor to have
     * run first.
     */
    private static com.google.android.gms.analytics.f tracker;
    private static int trackerXmlRes;
    private static HashMap<TrackerName, o> trackers = new HashMap<>();

    public GATracker(Context sharedContext) {
        trackerXmlRes = R.xml.app_tracker;
        tracker = com.google.android.gms.analytics.f.a(sharedContext);
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    public static void sendEvent(String category, String action, String label) {
        o tracker = getTracker(TrackerName.APP_TRACKER);
        com.google.android.gms.analytics.j builder = new com.google.android.gms.analytics.j();
        builder.a("&ec", category);
        builder.a("&ea", action);
        builder.a("&el", label);

        tracker.a(builder.a());
    }

    public static o getAppTracker() {
        return getTracker(TrackerName.APP_TRACKER);
    }

    /**
     * Synchronized so that concurrent callers create at most one tracker per name and reuse it
     * afterwards.
     */
    public static synchronized o getTracker(TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {
            // In secure debug builds the flag is set and the log level lowered, once for each new
            // tracker.
            if (AppState.secureDebug) {
                tracker.e = true;
                com.google.android.gms.analytics.f.b().a(0);
            }

            o t;
            if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = tracker.a(XmlIds.global_tracker);
            } else {
                t = tracker.a(trackerXmlRes);
            }
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }

    public static void logVolleyError(ApiCall call, VolleyError error) {
        StringBuffer sb = new StringBuffer();
        // Without a network response the status is shown as "null" and no body is logged.
        if(error.networkResponse == null)
            sb.append(String.format("Error(%s) on {%s}[%s]", "null", call.describe(), call.toString()));
        else
            sb.append(String.format("Error(%s) on \n\t{%s}[%s]\n\t->[%s]", error.networkResponse.a, call.describe(), call.toString(), new String(error.networkResponse.b)));

        // The message goes out as a non-fatal exception hit on the app tracker.
        getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.k().a(sb.toString()).a(false).a());
    }

}
