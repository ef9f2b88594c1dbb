/*
 * Wraps one received audio message for MediaPlayer playback. The constructor reserves a temp file
 * whose suffix is the message type. readTrackFormat builds a debug label from the player's audio
 * track. stop releases the player, deletes the file and tells any listener. Every listener
 * callback is skipped while no listener is set.
 */
package com.belvenex.messaging;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;

import com.belvenex.common.AppState;
import com.belvenex.common.utils.TaggedLogger;

import java.io.File;
import java.io.IOException;

import reactive.MsgAudio;

/**
 * Plays received audio messages
 *
 * @see MediaPlayer
 */
public final class AudioMessagePlayer {

    public final TaggedLogger log = TaggedLogger.forClass(this.getClass());

    public boolean playing = false;
    public final MsgAudio message;
    public final Context context;
    public File tempFile = null;
    public int size;
    public PlaybackListener listener;
    public MediaPlayer player;
    private String formatInfo;

    public AudioMessagePlayer(MsgAudio audioMessage, Context context) {
        this.context = context;

        try {
            // If creation throws, tempFile stays null, and stop() then skips the delete.
            tempFile = File.createTempFile("dt_axx", "." + audioMessage.getTyp());
        } catch (IOException e) {
            log.logError(e);
        }

        message = audioMessage;
    }


    public final String getLabel() {
        // The label is only shown in secure debug mode; before a format is read, a 42-character
        // message gives "[42]".
        if (AppState.secureDebug)
            return "[" + ((formatInfo == null) ? message.getMsg().length() : formatInfo) + "]";
        else return "";
    }

    /**
     * set codec format info
     */
    public final void readTrackFormat() {
        // Needs a non-null player. Each audio track overwrites formatInfo, so the last one with a
        // format wins, and the listener is told once per audio track.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            for (MediaPlayer.TrackInfo trackInfo : player.getTrackInfo()) {
                if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    if (trackInfo.getFormat() != null) {
                        // "mime" is stored as a string, the bit and sample rates as integers.
                        formatInfo =
                                String.format("fmt=%s,size=%s, br=%s, sl=%s", trackInfo.getFormat().getString("mime"), size,
                                        trackInfo.getFormat().getInteger("bitrate"), trackInfo.getFormat().getInteger("sample-rate"));
                    }
                    if (listener != null) listener.onFormatInfo(getLabel());
                }
            }
        }
    }


    public final void stop() {
        if (player != null) {
            // Stop comes before release. Nulling player afterward makes a repeated stop() skip the
            // player, though onStop still fires again.
            player.stop();
            player.release();
        }
        player = null;
        if (listener != null) listener.onStop();
        if (tempFile != null) tempFile.delete();
        playing = false;
    }

}
