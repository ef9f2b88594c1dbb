/*
 * Callback set for playback start, format-label and stop events.
 */
package com.belvenex.messaging;

/**
 * interface for playback
 */
public interface PlaybackListener {
    public void onStart();
    public void onFormatInfo(String info);
    public void onStop();
}
