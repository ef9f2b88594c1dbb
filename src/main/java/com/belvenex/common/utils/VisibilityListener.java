package com.belvenex.common.utils;

/**
 * Handles events in which the visibility of the system UI changes.
 */
public interface VisibilityListener {

    /**
     * Called when the system UI becomes visible or invisible.
     *
     * @param visible True if the system UI is visible.
     */
    void onVisibilityChanged(final boolean visible);
}
