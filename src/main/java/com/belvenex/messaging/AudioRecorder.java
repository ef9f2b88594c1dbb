/*
 * Records one voice message from the microphone and sends it after confirmation. start() runs a
 * countdown on a main-looper handler: each step calls onCountdownTick and posts the next step 600
 * ms later. The recorder is prepared at step 1 and started at step 0, so capture begins about 1.8
 * s after start(). stop() ends the capture and shows a send dialog whose accept encodes the temp
 * file and passes a MsgAudio to the MessageAdapter, while cancel() discards the capture. The
 * locked flag, set by both, halts a pending countdown and makes a later stop() only restore the
 * orientation pinned by the constructor.
 */
package com.belvenex.messaging;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.belvenex.common.AppState;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import reactive.MsgAudio;

public abstract class AudioRecorder {

    private final int    maxSeconds;
    final Activity         activity;
    private UUID uuid = UUID.randomUUID();
    final MessageAdapter    sender;
    private final AppState app;

    private String tempFilePath;
    private MediaRecorder recorder;
    private boolean recording = false;
    /**
     * Set by stop() and cancel() and never cleared; once it is set, countdown() does nothing.
     */
    private boolean  locked = false;
    private long startTimeMs;
    /**
     * Wall-clock time from recorder.start() to the end of stop(), used for the seconds in the sent
     * message.
     */
    long durationMs;
    private final Handler handler;

    protected abstract void onCountdownTick(int seconds);
    protected abstract void onRecordingStarted();
    protected abstract void onStateChanged();


    /**
     * Reported in describeFormat() and passed to the AAC encoder in countdown().
     */
    private int bitRate = 12288;
    private int sampleRate = 8000;
    /**
     * The gz marker makes encodeAudio() gzip the file; amr in the string would switch countdown()
     * to AMR-NB, and anything else uses AAC.
     */
    private String format = "gz.aac";

    public AudioRecorder(Activity activity, MessageAdapter sender) {
        this.activity = activity;
        this.sender = sender;
        this.maxSeconds = 10;

        try {
            tempFilePath = File.createTempFile("dt_rec", ".amr").getAbsolutePath();
            log.info("Create temp file at " + tempFilePath);
        } catch (IOException e) {
            log.logError(e, "Error creating temp record file");
        }

        // The orientation stays pinned from construction until stop() or the send dialog's
        // dismissal sets it back to sensor.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        app     = AppState.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }

    TaggedLogger log = TaggedLogger.forClass(AudioRecorder.class);

    public final void start() {
        countdown(3);
    }

    /**
     * Reads the temp file in 10 KiB chunks, gzips it when the format says so, and returns it
     * Base64-encoded with the same flags AudioMessageViewHolder decodes with. Any exception gives
     * null.
     */
    public final String encodeAudio() {

        File audio = new File(tempFilePath);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {

            int limit = 10 * 1024;
            byte[] buffer = new byte[limit];

            GZIPOutputStream stream = null;
            if (format.contains("gz")) stream = new GZIPOutputStream(buf);

            FileInputStream fis = new FileInputStream(audio);

            while (true) {

                int len = fis.read(buffer, 0, limit);

                // read returns -1 once the end of the file is reached
                if (len > 0) {
                    if (stream != null) stream.write(buffer, 0, len);
                    else                buf.write(buffer, 0, len);
                }

                // The loop ends on the first read shorter than the buffer, which covers a final
                // partial chunk and the -1 at end of file; a file of exactly 20480 bytes takes a
                // third read that returns -1.
                if (len < limit)
                    break;
            }

            // finish() writes the gzip trailer into buf before its bytes are taken; without it the
            // receiving GZIPInputStream would meet a truncated stream.
            if (stream != null) stream.finish();
            String str = Base64.encodeToString(buf.toByteArray(), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);

            Object[] params = new Object[]{ describeFormat(), str.length(), str.length() * 1000 / durationMs };

            return str;

        } catch (Exception e) {
            log.logError(e, "Error reading audio to string");
            return null;
        }
    }

    public final String describeFormat() {
        // Integer division: 8000/1000 = 8 and 12288/1024 = 12, which with the default format gives
        // 8k.12kb.gz.aac.
        return String.format("%sk.%skb.%s", sampleRate / 1000, bitRate / 1024, format);
    }

    /**
     * Discards the capture. The file is deleted only when a recorder exists, but locked also stops
     * a countdown that has not yet reached step 1.
     */
    public final void cancel() {
        locked = true;

        if (recorder == null) {
            //not even started
        } else {
            if (recording) {
                // throws when nothing valid was recorded yet, as in stop()
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    log.logError(e, "Stop error");
                }
            }
            recorder.release();
            recorder = null;
            recording = false;

            File file = new File(tempFilePath);
            file.delete();
        }

        onStateChanged();
    }

    public final void stop() {

        if (locked) {
            // was already stopped or canceled
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        } else {
            locked = true;

            if (recorder == null) {
                //not even started
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            } else {

                // The recorder is prepared but not started: any pending countdown step now returns
                // at the locked check, so releasing it here is enough.
                if (!recording) {
                    recorder.release();
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                } else {
                    boolean small = false;
                    try {
                        // MediaRecorder.stop() throws a RuntimeException when too little was
                        // captured; that case sets small, and no send dialog is shown.
                        recorder.stop();
                    } catch (RuntimeException e) {
                        small = true;
                        log.logError(e, "Stop error");
                    }
                    recorder.release();
                    durationMs = System.currentTimeMillis() - startTimeMs;

                    File   file  = new File(tempFilePath);
                    long   len   = file.length();
                    Object[] args = new Object[]{ durationMs, len, len * 1000F / durationMs };


                    if (!small) {

                        ButtonCallback callback = new ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);

                                long ts = System.currentTimeMillis();
                                // The duration adds one second to the whole seconds: 2500 ms gives
                                // 2 + 1 = 3, and 3000 ms gives 4. encodeAudio() runs only on
                                // accept, after the recorder is released, and a null result from
                                // it is passed on as it is.
                                MsgAudio msg = new MsgAudio(ts, describeFormat(), (int) (durationMs / 1000L + 1), encodeAudio());

                                // Audio goes with 2 here, while InputBarController sends text with
                                // 1.
                                sender.sendEvent(msg, ts, 2);
                            }
                        };

                        DismissListener dListener = new DismissListener(this);

                        Builder builder = new Builder(activity)
                                .callback(callback)
                                .positiveText(StringIds.dialog_accept)
                                .positiveColorRes(R.color.accent)
                                .negativeText(StringIds.dialog_cancel)
                                .negativeColorRes(ColorIds.secondary_text_default_material_light)
                                .dismissListener(dListener);

                        builder.content(StringIds.voice_message__send_confirmation)
                                .show();
                    }


                }
                recorder = null;
            }

            onStateChanged();

            recording = false;
        }
    }

    public final void countdown(int current) {

        // A stop or cancel during the countdown ends the chain here, before the next tick or the
        // recorder start.
        if (locked) {
            return;
        }

        if (current > 0) {

            // showing countdown
            Runnable task = new CountdownTask(this, current);
            // The next step is posted before this step's work; CountdownTask calls back with
            // seconds - 1.
            handler.postDelayed(task, 600);

            // The recorder is configured and prepared one step early, so step 0 only has to call
            // start().
            if (current == 1) {
                // was last countdown, ready to start recording
                MediaRecorder local_rec = new MediaRecorder();

                local_rec.setOnErrorListener(new RecorderErrorListener(this));
                local_rec.setAudioSource(MediaRecorder.AudioSource.MIC);
                local_rec.setAudioChannels(1);
                local_rec.setOutputFile(tempFilePath);

                if (format.contains("amr")) {
                    local_rec.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    local_rec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                } else {
                    local_rec.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                    local_rec.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    local_rec.setAudioSamplingRate(sampleRate);
                    local_rec.setAudioEncodingBitRate(bitRate);
                }


                try {
                    local_rec.prepare();
                    // The field is assigned only after prepare() succeeds. On IOException it stays
                    // null, and step 0 shows a toast instead of starting.
                    recorder = local_rec;
                } catch (IOException e1) {
                    log.logError(e1);
                    recorder = null;
                }
            }

            onCountdownTick(current);
        } else if (recorder != null) {
            // starting recording
            recording = true;
            recorder.start();
            startTimeMs = System.currentTimeMillis();
            onRecordingStarted();
        } else {    // recorder == null
            AppState.showToast("An error happen while preparing recording.");
        }
    }

    final static class DismissListener implements DialogInterface.OnDismissListener {

        final AudioRecorder owner;

        DismissListener(final AudioRecorder owner) {
            this.owner = owner;
        }

        @Override
        public void onDismiss(DialogInterface arg0) {
            owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    final static class RecorderErrorListener implements MediaRecorder.OnErrorListener {

        final AudioRecorder owner;

        RecorderErrorListener(final AudioRecorder owner) {
            this.owner = owner;
        }

        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            owner.log.info("audio {},{}", what, extra);
        }
    }

    final static class CountdownTask implements Runnable {

        final AudioRecorder owner;
        final int seconds;

        CountdownTask(final AudioRecorder owner, int seconds){
            this.owner = owner;
            this.seconds = seconds;
        }

        @Override
        public void run() {
            owner.countdown(seconds - 1);
        }
    }

}
