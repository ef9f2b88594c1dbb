package com.belvenex.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Shows and hides the system UI of an {@link Activity}.
 */
public abstract class SystemUiHelper {

    /**
     * No-op listener so subclasses can call listener without null checks.
     */
    private static VisibilityListener DEFAULT_LISTENER = new VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
        }
    };

    protected VisibilityListener listener = SystemUiHelper.DEFAULT_LISTENER;
    protected Activity activity;
    protected View view;
    /**
     * Bit 1 disables layout setup, bit 2 hides the status bar, bit 4 hides the navigation.
     */
    protected int flags;

    /**
     * Constructor.
     *
     * @param activity The {@link Activity} to add the visibility toggle to.
     * @param view The view whose system UI visibility is controlled.
     */
    protected SystemUiHelper(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        // hide the status bar and the navigation
        this.flags = 6;
    }

    /**
     * Get the {@link SystemUiHelper} class for a specific {@link Activity}.
     * This will create a {@link HoneycombSystemUiHelper} if the user is using Honeycomb or higher.
     * Otherwise it will create a {@link LegacySystemUiHelper}.
     *
     * @param activity The {@link Activity} to keep stable.
     * @param view The view whose system UI visibility is controlled.
     * @return The helper class made for your version of Android.
     */
    public static SystemUiHelper create(Activity activity, View view) {
        // API 11 and newer use the view visibility flags; older versions use window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new HoneycombSystemUiHelper(activity, view);
        } else {
            return new LegacySystemUiHelper(activity, view);
        }
    }

    /**
     * Set the visibility listener
     */
    public final void setListener(VisibilityListener listener) {
        // Passing null replaces the no-op default and makes the next callback throw.
        this.listener = listener;
    }

    /**
     * Sets up the {@link SystemUiHelper}.
     * Affected by {@link #flags}
     */
    public abstract void setup();

    /**
     * Hides the UI elements
     * Affected by {@link #flags}
     */
    public abstract void hide();

    /**
     * Shows the UI elements
     * Affected by {@link #flags}
     */
    public abstract void show();

}
