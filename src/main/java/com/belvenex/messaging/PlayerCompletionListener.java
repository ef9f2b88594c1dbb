package com.belvenex.messaging;

import android.media.MediaPlayer;

/**
 * a listener for when the audiomessage player has finished playback
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * The player to tear down once playback ends.
     */
    final AudioMessagePlayer audioMessagePlayer;

    public PlayerCompletionListener(AudioMessagePlayer audioMessagePlayer) {
        this.audioMessagePlayer = audioMessagePlayer;
    }

    /**
     * End of playback runs the full stop path, which releases the player and deletes its temp
     * file.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        audioMessagePlayer.stop();
    }
}
