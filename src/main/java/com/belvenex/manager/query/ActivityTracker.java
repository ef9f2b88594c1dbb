/*
 * Lifecycle callbacks that keep SnackCallback pointed at the foreground activity, setting it on
 * start and resume and clearing it on pause. The onEvent handlers let a DriverEvent start a sync
 * with the event's own context, while any other object is ignored.
 */
package com.belvenex.manager.query;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.api.SnackCallback;
import com.belvenex.manager.services.SyncService;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    TaggedLogger log = TaggedLogger.forClass(ActivityTracker.class);

    public void onEvent(Object r) {
    }

    public void onEvent(DriverEvent r) {
        Object[] logArgs = {r.driver.getId()};
        SyncService.startSync(r.context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        SnackCallback.setActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SnackCallback.setActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on pause; the next onActivityStarted or onActivityResumed sets it again.
        SnackCallback.setActivity(null);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
