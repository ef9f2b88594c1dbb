package com.belvenex.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * An implementation of {@link SystemUiHelper} for devices running Honeycomb (API 11) or higher.
 * Uses the {@link View#setSystemUiVisibility(int)} method to set the appropriate flags and adds a
 * {@link View.OnSystemUiVisibilityChangeListener} to the view
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class HoneycombSystemUiHelper extends LegacySystemUiHelper {

    /**
     * Separate from the private field of the same name in LegacySystemUiHelper.
     */
    boolean visible = true;

    /**
     * The listener for system UI visibility changes.
     */
    private View.OnSystemUiVisibilityChangeListener uiVisibilityListener
            = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int vis) {
            // Any of the masked low-profile or hide-navigation bits counts as hidden.
            if ((flagMask & vis) != 0) {
                // Before Jelly Bean the view flags do not hide the status bar, so the action bar
                // and window fullscreen are changed by hand.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    if (activity.getActionBar() != null) {
                        activity.getActionBar().hide();
                    }
                    activity.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
                }
                listener.onVisibilityChanged(false);
                visible = false;
            } else {
                // Re-applies the show flags to restore the layout flags after the system brings
                // the bars back.
                view.setSystemUiVisibility(showFlags);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    if (activity.getActionBar() != null) {
                        activity.getActionBar().show();
                    }
                    activity.getWindow().setFlags(
                            0,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
                }
                listener.onVisibilityChanged(true);
                visible = true;
            }
        }
    };

    /**
     * The current flags set to show the UI elements
     */
    int showFlags = 0;

    /**
     * The current flags set to hide the UI elements
     */
    private int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    int flagMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * Constructor for the Honeycomb implementation of {@link SystemUiHelper}.
     *
     * @param activity The current {@link Activity}
     * @param view     The view whose system UI visibility is controlled.
     */
    protected HoneycombSystemUiHelper(Activity activity, View view) {
        super(activity, view);

        // Status bar bit: adds fullscreen layout (0x400) and also hides it (0x404).
        if ((this.flags & 2) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // Also true for bit 2 alone, since the mask is 6. Adds hide-navigation layout (0x200) and
        // hiding (0x202), and watches bit 2.
        if ((this.flags & 6) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flagMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    /**
     * Sets up the listener for system UI visibility changes.
     *
     * @see SystemUiHelper#setup()
     */
    @Override
    public final void setup() {
        // Visibility changes reach the listener only after setup; hide and show only set flags.
        view.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
    }

    /**
     * Hides the system UI from the user.
     *
     * @see SystemUiHelper#hide()
     */
    @Override
    public final void hide() {
        // Visibility is reported from the system callback, not from here.
        view.setSystemUiVisibility(hideFlags);
    }

    /**
     * Shows the system UI to the user.
     *
     * @see SystemUiHelper#show()
     */
    @Override
    public final void show() {
        view.setSystemUiVisibility(showFlags);
    }

}
