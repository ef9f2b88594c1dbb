package com.belvenex.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * An implementation of {@link SystemUiHelper} for devices running versions of
 * Android older than Honeycomb  (API 11). Uses the window flags to show and hide
 * the status bar.
 */
public class LegacySystemUiHelper extends SystemUiHelper {

    private boolean visible = true;

    /**
     * Constructor for the legacy implementation of {@link SystemUiHelper}.
     *
     * @param activity The current {@link Activity}
     * @param view     The view whose system UI visibility is controlled.
     */
    protected LegacySystemUiHelper(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * Lays the window out over the whole screen unless flag 1 is set.
     *
     * @see SystemUiHelper#setup()
     */
    @Override
    public void setup() {
        // Skipped when bit 1 is set; with the default flags 6 it always runs.
        if ((this.flags & 1) == 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
        }
    }

    /**
     * Hides the status bar from the user.
     *
     * @see SystemUiHelper#hide()
     */
    @Override
    public void hide() {
        // Only the status bar can be hidden with window flags, so bit 4 has no effect here.
        if ((this.flags & 2) != 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        // The listener is told even when bit 2 is clear and no window flag changed.
        listener.onVisibilityChanged(false);
        visible = false;
    }

    /**
     * Shows the status bar to the user.
     *
     * @see SystemUiHelper#show()
     */
    @Override
    public void show() {
        if ((this.flags & 2) != 0) {
            // Mask FLAG_FULLSCREEN with value 0 clears only that flag.
            activity.getWindow().setFlags(
                    0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        listener.onVisibilityChanged(true);
        visible = true;
    }

}
