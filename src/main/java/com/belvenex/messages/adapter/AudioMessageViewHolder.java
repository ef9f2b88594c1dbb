/*
 * Shows one stored voice message as a chat bubble and plays it on tap. bind() turns the stored
 * frame into a MsgAudio, aligns the card by sender, and wires a new AudioMessagePlayer to the card
 * through AudioClickListener. AudioPlaybackCallback then swaps the icon and the duration label as
 * the player reports start, stop and format. All holders share one AudioManager and two static
 * volume fields. The first holder records the music-stream volume it finds, a click may raise it
 * after a confirmation dialog, and each stop puts the recorded value back.
 */
package com.belvenex.messages.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.belvenex.common.AppState;
import com.belvenex.common.dao.Messenger;
import com.belvenex.manager.R;
import com.belvenex.messaging.AudioMessagePlayer;
import com.belvenex.messaging.ColorIds;
import com.belvenex.messaging.DrawableRes;
import com.belvenex.messaging.LayoutIds;
import com.belvenex.messaging.PlaybackListener;
import com.belvenex.messaging.PlayerCompletionListener;
import com.belvenex.messaging.StringIds;
import com.belvenex.messaging.ViewIds;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import reactive.Frame;
import reactive.MsgAudio;
import reactive.Role;

public final class AudioMessageViewHolder extends MessageViewHolder {

    final static class AudioClickListener implements View.OnClickListener {

        final AudioMessageViewHolder owner;
        final Activity activity;
        final AudioMessagePlayer player;

        AudioClickListener(final AudioMessageViewHolder owner, final Activity activity, final AudioMessagePlayer player) {
            this.owner = owner;
            this.activity = activity;
            this.player = player;
        }

        @Override
        public void onClick(View view) {

            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The threshold uses integer halving: with a maximum of 15 it is 7, so a volume of 6
            // opens the dialog and 7 plays at once. The dialog's dismiss listener starts playback
            // however the dialog closes, so declining still plays, only at the unchanged volume.
            if (currentVolume < max / 2) {

                Builder builder = new Builder(activity)
                        .callback(new VolumeConfirmListener(this, max))
                        .title(StringIds.audio_message_low_volume_title)
                        .content(StringIds.audio_message_low_volume_message)
                        .positiveText(StringIds.dialog_accept)
                        .positiveColorRes(R.color.accent)
                        .negativeText(StringIds.dialog_cancel)
                        .negativeColorRes(ColorIds.secondary_text_default_material_light)
                        .dismissListener(new VolumeDismissListener(this));

                builder.show();

            } else {
                // onStop() resets the stream to originalVolume after each playback, so a volume
                // raised through the dialog is applied again before every later play. Once the
                // raise is accepted, currentVolume stays at two thirds of the maximum, which is
                // not below half, so the dialog does not return.
                if (currentVolume > originalVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                }

                playAudio();
            }
        }

        /**
         * Toggles playback: a tap while playing stops it. Otherwise the message body is rebuilt
         * into player.tempFile on every start and handed to a fresh MediaPlayer. Nothing happens
         * when the player has no temp file.
         */
        final void playAudio() {

            if (player.playing) {
                player.stop();

            } else if (player.tempFile != null) {
                try {
                    ((AudioManager) player.context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
                    player.player = new MediaPlayer();
                    player.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.player.setAuxEffectSendLevel(1.0F);
                    player.player.setVolume(1.0F, 1.0F);

                    // These flags mirror AudioRecorder.encodeAudio(), which encodes URL-safe,
                    // unwrapped and unpadded; size is the decoded byte count before any unzipping.
                    byte[] data = Base64.decode(player.message.getMsg(), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
                    player.size = data.length;

                    // write the decoded (and, if needed, unzipped) audio to the playback file
                    FileOutputStream out = new FileOutputStream(player.tempFile);
                    try {
                        // Only a type containing gz is unzipped, matching the recorder, which
                        // gzips whenever its own format string contains gz; other bodies are
                        // written as they are.
                        if (player.message.getTyp().contains("gz")) {
                            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
                            byte[] buffer = new byte[10240];
                            while (true) {
                                int read = in.read(buffer);
                                // read returns -1 at the end of the gzip stream, which ends the
                                // copy.
                                if (read <= 0) {
                                    break;
                                }
                                out.write(buffer, 0, read);
                            }
                        } else {
                            out.write(data);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }

                    try {
                        // onStart() fires before playing is set, and playing turns true only after
                        // start and readTrackFormat succeed; an IOException here leaves it false,
                        // so the finally block cleans up.
                        player.player.setDataSource(player.tempFile.getAbsolutePath());
                        player.player.prepare();
                        player.player.start();
                        if (player.listener != null) {
                            player.listener.onStart();
                        }
                        player.readTrackFormat();
                        player.playing = true;
                        player.player.setOnCompletionListener(new PlayerCompletionListener(player));
                    } catch (IOException e) {
                        player.log.logError(e, "Error reading file");
                    }
                } catch (IOException e) {
                    player.log.logError(e);
                } finally {
                    // Runs on every failure path, including exceptions other than IOException.
                    // When playback did not start, the rebuilt file is deleted so the next tap
                    // rebuilds it from the message.
                    if (player.tempFile != null && !player.playing) {
                        player.tempFile.delete();
                        // and the player that could not start is released
                        if (player.player != null) player.player.release();
                        player.player = null;
                    }
                }
            }
        }
    }

    /**
     * Raises the shared volume to two thirds of the maximum when the user accepts; for a maximum
     * of 15 that is 15*2/3 = 10. It only sets the level, and playback comes from the dismiss
     * listener.
     */
    final static class VolumeConfirmListener extends ButtonCallback {

        final AudioClickListener owner;
        final int volume;


        VolumeConfirmListener(final AudioClickListener owner, int volume) {
            this.owner = owner;
            this.volume = volume;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            currentVolume = volume * 2 / 3;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
    }

    final static class VolumeDismissListener implements DialogInterface.OnDismissListener {

        final AudioClickListener owner;

        VolumeDismissListener(final AudioClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            owner.playAudio();
        }
    }


    /**
     * Shared by every holder: set once by the first constructor, then read and changed by the
     * click, confirm and stop callbacks.
     */
    static AudioManager audioManager;
    static int currentVolume;
    /**
     * The music volume seen when the first holder was built; each stop restores the stream to it.
     */
    static int originalVolume;

    private static final int layoutId = LayoutIds.vh_messenger_msg_audio;

    // Layout
    final TextView  messageText;
    private final TextView author;
    private final CardView card;
    private final TextView time;
    final ImageView icon;

    @Override
    public final void bind(final Activity activity, Messenger data) {

        // The parsed event is cached on the row object, so rebinding does not parse again. If
        // parsing yields null, nothing below runs and the views keep what an earlier bind set.
        if (data.event == null) data.event = Frame.readData(data.data);

        if (data.event != null) {
            MsgAudio msg = (MsgAudio) data.event;

            boolean inbound = false;

            // These are the defaults for a message without meta: no author, flat card and plain
            // speaker icon. inbound stays false, so the message is laid out as one of the user's
            // own.
            author.setVisibility(View.GONE);
            card.setCardElevation(0);
            icon.setImageResource(DrawableRes.ic_speaker);

            if (msg.getMeta() != null) {

                // A message is inbound when its sender id differs from the session user's id. Only
                // then is the author shown, with a badge for manager, driver or customer and none
                // for any other role.
                inbound = !(msg.getMeta().getSender().getId() == AppState.getInstance().session.userId);

                author.setText(msg.getMeta().getSender().getName());

                if (inbound) {
                    author.setVisibility(View.VISIBLE);
                    if (msg.getMeta().getSender().getRole().equals(Role.manager.toString())) {
                        author.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_chat_role_y, 0, 0, 0);
                    } else if (msg.getMeta().getSender().getRole().equals(Role.driver.toString())) {
                        author.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_chat_role_r, 0, 0, 0);
                    } else if (msg.getMeta().getSender().getRole().equals(Role.customer.toString())) {
                        author.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_chat_role_b, 0, 0, 0);
                    }
                }

                card.setCardElevation(AppState.getFourDp(activity.getResources()));
            }

            // A tinted speaker icon is built on each bind, and AudioPlaybackCallback shows it only
            // while the message plays.
            final Drawable drawable = activity.getResources().getDrawable(DrawableRes.ic_speaker_w);
            drawable.setColorFilter(AppState.getAccentColor(activity), PorterDuff.Mode.MULTIPLY);

            // Each bind builds a new player and replaces the card's click listener, so taps act on
            // the message bound last.
            final AudioMessagePlayer player = new AudioMessagePlayer(msg, activity);
            player.listener = new AudioPlaybackCallback(this, drawable, activity, msg);

            // The duration is shown with the player's current label until onFormatInfo reports
            // another.
            messageText.setText(activity.getString(StringIds.audio_message_duration, msg.getDurationSec(), player.getLabel()));

            card.setOnClickListener(new AudioClickListener(this, activity, player));

            // Inbound bubbles sit on the left with a 16dp left and 68dp right margin; the user's
            // own sit on the right with the margins swapped.
            time.setText(formatTime(msg.getTs()));
            ((LinearLayout.LayoutParams) card.getLayoutParams()).gravity = inbound ? Gravity.LEFT : Gravity.RIGHT;
            ((LinearLayout.LayoutParams) card.getLayoutParams()).leftMargin = AppState.dpToPx(inbound ? 16 : 68, activity.getResources());
            ((LinearLayout.LayoutParams) card.getLayoutParams()).rightMargin = AppState.dpToPx(inbound ? 68 : 16, activity.getResources());
            messageText.setGravity(inbound ? Gravity.LEFT : Gravity.RIGHT);
        }
    }

    public AudioMessageViewHolder(View itemView) {
        super(itemView, layoutId);

        messageText = (TextView) this.itemView.findViewById(ViewIds.text);
        author = (TextView) this.itemView.findViewById(ViewIds.author);
        card = (CardView) this.itemView.findViewById(ViewIds.card);
        time = (TextView) this.itemView.findViewById(ViewIds.time);
        icon = (ImageView) this.itemView.findViewById(ViewIds.icon_playable);

        // Only the first holder fills the static fields; later holders reuse that AudioManager and
        // the volume read then.
        if (audioManager == null) {
            audioManager = (AudioManager) itemView.getContext().getSystemService(Context.AUDIO_SERVICE);
            currentVolume = originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    final static class AudioPlaybackCallback implements PlaybackListener {

        final AudioMessageViewHolder owner;
        final Drawable icon;
        final Activity activity;
        final MsgAudio audio;

        AudioPlaybackCallback(final AudioMessageViewHolder owner, Drawable icon, final Activity activity, MsgAudio audio) {
            this.owner = owner;
            this.icon = icon;
            this.activity = activity;
            this.audio = audio;
        }

        @Override
        public void onStart() {
            owner.icon.setImageDrawable(icon);
        }

        @Override
        public void onStop() {
            // Stopping puts back the level recorded by the first holder, undoing any raise from
            // the dialog.
            owner.icon.setImageResource(DrawableRes.ic_speaker);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        }

        @Override
        public void onFormatInfo(String label) {
            owner.messageText.setText(activity.getString(StringIds.audio_message_duration, audio.getDurationSec(), label));
        }
    }
}
