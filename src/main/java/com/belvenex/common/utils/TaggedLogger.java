/*
 * Writes to Android's log under a fixed tag. debug and info go only to the log; warn, reportError
 * and logError prefix the thread name and, unless AppState.secureDebug is set, also go to
 * Crashlytics. The format variants run String.format before logging.
 */
package com.belvenex.common.utils;

import android.util.Log;

import com.belvenex.common.AppState;

public final class TaggedLogger {

    /**
     * Tag is "[dt_<third package part>][Class]", e.g. com.belvenex.common.utils gives
     * "[dt_common][TaggedLogger]"; short package names use "[belvenex]".
     */
    public static TaggedLogger forClass(Class clazz) {
        String p = clazz.getPackage().getName();
        String[] packages = p.split("\\.");
        String prefix = "[belvenex]";
        if (packages.length > 2) { prefix = String.format("[dt_%s]", packages[2]); }
        return new TaggedLogger(String.format("%s[%s]", prefix, clazz.getSimpleName()));
    }

    public final String tag;

    public TaggedLogger(final String tag) {
        this.tag = tag;
    }

    /**
     * On the main thread this gives "[main] ", with a trailing space.
     */
    public static String currentThreadTag() {
        return String.format("[%s] ", Thread.currentThread().getName());
    }

    public final void debug(final String format, final Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public final void info(final String message) {
        Log.i(tag, message);
    }

    public final void info(final String format, final Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public final void warn(final String message) {
        Log.w(tag, currentThreadTag() + message);
        // A warning reaches Crashlytics as a log line, not as a reported exception.
        if (!AppState.secureDebug) {
            com.crashlytics.android.Crashlytics.log(currentThreadTag() + message);
        }
    }

    public final void warn(final String format, final Object... args) {
        warn(String.format(format, args));
    }

    public final void reportError(final String message) {

        Log.e(tag, currentThreadTag() + message);
        if (!AppState.secureDebug) {
            // The message is wrapped in a new Exception so Crashlytics records it as a non-fatal
            // whose stack trace starts at this call.
            com.crashlytics.android.Crashlytics.logException(new Exception(currentThreadTag() + message));
        }
    }

    public final void logError(final Throwable exception, final String message) {
        Log.e(tag, currentThreadTag() + message, exception);
        if (!AppState.secureDebug) {
            // Both the message line and the throwable go to Crashlytics.
            com.crashlytics.android.Crashlytics.log(currentThreadTag() + message);
            com.crashlytics.android.Crashlytics.logException(exception);
        }
    }

    public final void logError(final Throwable exception) {
        // logError adds the thread tag again, so on main the text is "[main] [main]  uncatched
        // error : ".
        logError(exception, currentThreadTag() + " uncatched error : ");
    }
}
