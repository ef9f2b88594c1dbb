/*
 * Process-wide singleton that holds the active AppSession, per-user shared preferences, and the
 * resumed and started activities, and is meant to be registered as an activity lifecycle listener.
 * The constructor reads build flags by reflection from the app's generated BuildConfig, starts
 * crash reporting, stores itself as the instance and queues push-service loading on the main
 * thread. setSession switches the preferences file, the sequence-number cache and the environment
 * to the new user. Static accessors such as getSessionBus and getSessionDao read through the
 * instance and fall back when no session is set.
 */
package com.belvenex.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.services.PushService;
import com.belvenex.common.utils.NetworkManager;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;

/**
 * Global manager and application state
 */
public class AppState implements Application.ActivityLifecycleCallbacks {

    /**
     * Filled from BuildConfig in the constructor; it selects the "test" environment by default and
     * switches analytics to dry run.
     */
    public static boolean secureDebug = false;
    public static boolean debug = false;
    public static String applicationId = null;
    public static int versionCode = 0;
    public static String apiKey = null;

    private static AppState instance;
    public final Handler handler;

    public Context context;
    public Activity currentActivity;
    /**
     * Holds activities between onActivityStarted and onActivityStopped; showErrorDialog finishes
     * every one of them.
     */
    static HashSet<Activity> startedActivities = new HashSet<>();
    public TaggedLogger log = TaggedLogger.forClass(AppState.class);
    public SharedPreferences preferences;
    public AppSession session;
    public boolean googlePlayAvailable = false;
    /**
     * -1 means not yet loaded; getLastSeqNum reads the stored value on first use after each
     * setSession.
     */
    protected Long lastSeqNum = -1L;
    /**
     * Null until setSession or setEnvironment runs; resolveEnvironment supplies the default
     * meanwhile.
     */
    private String environment;
    private PushService pnsService;
    /**
     * Created lazily by getEventBus, so it exists only after the first call.
     */
    private de.greenrobot.event.EventBus eventBus;

    /**
     * @return in-memory App State object, initialized on application creation,
     * or null when it has not been created
     */
    public static AppState getInstance() {
        return instance;
    }

    public AppState(final Context context) {
        Fabric.with(context, new Crashlytics()); // Fabric: Initialize
        Crashlytics.log("App created");
        this.context = context;
        try {
            // All five reads share one try, so a missing class or field stops the block and leaves
            // that field and the later ones at their defaults. If SECURE_DEBUG is absent, for
            // example, all five stay at false, 0 or null.
            secureDebug = Class.forName(context.getApplicationInfo().packageName+".BuildConfig").getField("SECURE_DEBUG").getBoolean(null);
            debug = Class.forName(context.getApplicationInfo().packageName+".BuildConfig").getField("DEBUG").getBoolean(null);
            applicationId = (String) Class.forName(context.getApplicationInfo().packageName + ".BuildConfig").getField("APPLICATION_ID").get(null);
            versionCode = Class.forName(context.getApplicationInfo().packageName + ".BuildConfig").getField("VERSION_CODE").getInt(null);
            apiKey = (String) Class.forName(context.getApplicationInfo().packageName + ".BuildConfig").getField("API_KEY").get(null);
        } catch(Exception ignore) {}

        googlePlayAvailable = isGooglePlayAvailable(context);

        // Must be set before any AppSession is built, because the AppSession constructor throws
        // when getInstance returns null.
        instance = this;
	    handler = new Handler(Looper.getMainLooper());
        // Posted rather than called, so the push service loads on the main looper after the
        // constructor returns.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                getPnsService(context);     // Load the push service early
            }
        });

        handler.post(new Runnable() {
            @Override
            public final void run() {
                // Adds the network operator code and name to the crash log.
                TelephonyManager m = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Crashlytics.log(String.format("netop: %s:%s", m.getNetworkOperator(), m.getNetworkOperatorName()));
            }
        });
    }

    // Get environment

    private String resolveEnvironment() {
        // Precedence: an explicitly set environment, then "test" under secureDebug, else "prod".
        return  environment != null ? environment :
                secureDebug ? "test" :
                        "prod";
    }

    public final boolean isTest() {
        // Matches by prefix, so any environment name starting with "test" counts.
        return resolveEnvironment().startsWith("test");
    }

    public final void setEnvironment(String env) {
        this.environment = env;
        // Stored only while a session's preferences exist; without them the value lives in memory
        // until the next setSession overwrites it.
        if(preferences != null) preferences.edit().putString("environment", env).apply();
    }

    public final long getLastSeqNum() {
        // Served from the cache once loaded; otherwise reads "last_seq_num_" plus the userId (user
        // 42 gives "last_seq_num_42"), defaulting to 0. This needs a session and its preferences.
        if(lastSeqNum >= 0) return lastSeqNum;

        return lastSeqNum = preferences.getLong("last_seq_num_"+session.userId, 0);
    }

    public final void setLastSeqNum(long syncId) {
        if(session != null) {
            // A syncId of 0 marks the session as reconnecting. The cache and preferences are
            // updated together, and the call is ignored when no session is set.
            if(syncId==0)session.reconnecting = true;
            preferences.edit().putLong("last_seq_num_"+session.userId, lastSeqNum=syncId).apply();
        }
    }

    /**
     * Needs preferences, which exist only while a session is set.
     */
    public final void putPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // Google play

    public static boolean isGooglePlayAvailable(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    // Session

    public final void setSession(AppSession session) {
        // The previous session gets onReplaced before it is replaced by the new one.
        if(session != null && this.session != null) {
            // Clearing with null does not notify the old session.
            this.session.onReplaced();
        }

        this.session = session;
        this.lastSeqNum = -1L; // each user has their own sequence number, loaded on first use
        if(session == null) {
            this.preferences = null;
            // With no session nothing is persisted, because preferences is null.
            this.environment = secureDebug ? "test" : "prod";
        } else {
            // Each user has a private preferences file named "AppState_" plus the userId.
            this.preferences = context.getSharedPreferences("AppState_"+session.userId, Context.MODE_PRIVATE);
            // A stored environment wins. Otherwise resolveEnvironment supplies the default, and at
            // this point the environment field still holds the value left by the previous session
            // or by clearing.
            setEnvironment(preferences.getString("environment", resolveEnvironment()));
        }
    }

    public static boolean hasSession() {
        // A session only counts when its dao is also set.
        return instance != null && instance.session != null && instance.session.dao != null;
    }

    public static UserDaoManager getSessionDao() {
        return instance != null && instance.session != null ? instance.session.dao : null;
    }

    public static de.greenrobot.event.EventBus getEventBus() {
        // Returns null when no instance exists; otherwise the app bus is created on first call and
        // reused after that.
        return instance == null ? null : instance.eventBus == null ?
                instance.eventBus = de.greenrobot.event.EventBus.builder().build() :
                        instance.eventBus;
    }

    public static de.greenrobot.event.EventBus getSessionBus() {
        if(instance != null && instance.session != null) {
            return instance.session.eventBus;
        } else {
            if(instance != null) instance.log.logError(new Exception("Using Default bus!"));
            // Without a session it logs an error and returns a new bus on each call, so posts on
            // it reach no subscribers registered elsewhere.
            return de.greenrobot.event.EventBus.builder().build();
        }
    }

    public final NetworkManager getSessionUtils() {
        if(session == null) return null;
        return session.utils;
    }

    // -----------------------------------------------------------------

    public static void showToast(String message) {
        // Requires the instance to exist, since its context is used.
        Toast.makeText(instance.context, message, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(int dp, Resources r) {
        // The result is truncated toward zero: 16dp at density 1.5 gives 24, and at density 1.33
        // gives 21.28, so 21.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static float getFourDp(Resources r) {
        // Unlike dpToPx this keeps the fractional pixel value.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());
    }

    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        TypedArray array = context.obtainStyledAttributes(value.data, new int[] { R.attr.colorAccent });
        // Falls back to 0 when the attribute has no color; the array is recycled before returning.
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    public static Drawable getTintedDrawable(Context c, int id) {
        int color = c.getResources().getColor(R.color.primary);
        Drawable drawable = c.getResources().getDrawable(id);
        if(drawable != null)
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    public final PushService getPnsService(Context c) {
        // The service is cached after the first successful load. Its class is named by the
        // "pns_service" manifest meta-data and needs a single-Context constructor. On any of the
        // caught failures the error is logged, null is returned and the next call tries again.
        PushService service = null;
        if(this.pnsService != null)
            service = this.pnsService;
        else {
            try {
                ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
                String pnsClass = ai.metaData.getString("pns_service");
                service = this.pnsService = (PushService) getClass().getClassLoader()
                        .loadClass(pnsClass).getConstructor(new Class[] {Context.class}).newInstance(c);
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException | InstantiationException |
                    IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                log.logError(e);
            }
        }
        return service;
    }

    // --------------------------- Error actions ---------------------------

    public final void showErrorDialog(final int errorMessage) {
        // With errorMessage 0 or no resumed activity, no dialog is shown and all started
        // activities finish at once.
        if(errorMessage != 0 && currentActivity != null) {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(currentActivity)
                    .setMessage(errorMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, null);
            // The OK button has no listener and only dismisses; this dismiss handler then finishes
            // all started activities.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    for (Activity ac : startedActivities) ac.finish();
                    // By default finishing all activities
                }
            });
            dialog.create().show();
        } else {
            for (Activity ac : startedActivities) ac.finish();
        }
    }

    // --------------------------- Application Lifecycle ---------------------------

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // currentActivity is set only between resume and pause, so showErrorDialog skips the
        // dialog while no activity is in front.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStarted (Activity activity) {
        // Paired with onActivityStopped to track which activities are started.
        startedActivities.add(activity);
    }

    @Override
    public void onActivityStopped (Activity activity) {
        startedActivities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
