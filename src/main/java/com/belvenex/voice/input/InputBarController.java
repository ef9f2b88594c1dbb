/*
 * Drives the chat input bar's mic/send button. With an empty text field the button is
 * hold-to-record: a press creates a recorder through createRecorder() and starts it, and a release
 * schedules its stop() 250 ms later. Once text is present, the watcher shows the send icon and a
 * click sends the text as a MsgString. The recorder field links a press to its release.
 */
package com.belvenex.voice.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvenex.messaging.AudioRecorder;
import com.belvenex.messaging.DrawableRes;
import com.belvenex.messaging.MessageAdapter;

import reactive.MsgString;

public abstract class InputBarController {

    /**
     * Set on press and cleared when the gesture ends.
     */
    AudioRecorder recorder;

    public abstract AudioRecorder createRecorder();


    public static final class RecordTouchListener implements View.OnTouchListener {


        static final class RecordReleaseTask implements Runnable {

            final RecordTouchListener owner;
            final AudioRecorder recorder;

            RecordReleaseTask(RecordTouchListener owner) {
                this.owner = owner;
                // the recorder that was released, not one a quick new press may have started since
                this.recorder = owner.owner.recorder;
            }

            @Override
            public void run() {
                recorder.stop();
            }
        }

        final InputBarController owner;
        final EditText inputText;
        final ImageView sendButton;

        public RecordTouchListener(final InputBarController owner, final EditText inputText, ImageView sendButton) {
            this.owner = owner;
            this.inputText = inputText;
            this.sendButton = sendButton;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // With text present these touches are ignored, and returning false leaves the event to
            // the view's own handling, such as a click.
            if (inputText.getText() == null || inputText.getText().toString().length() <= 0) {

                int action = motionEvent.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    // A press while a recording was never released cancels that recording, which
                    // deletes its temp file; a released one is left to its pending stop.
                    if (owner.recorder != null) {
                        owner.recorder.cancel();
                    }
                    owner.recorder = owner.createRecorder();
                    owner.recorder.start();

                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // The stop runs 250 ms after the finger lifts. The task takes the recorder in
                    // its constructor because the next line clears the field before run() is
                    // called.
                    sendButton.postDelayed(new RecordReleaseTask(this), 250);
                    owner.recorder = null;
                }

            }

            return false;
        }
    }

    public static final class SendButtonWatcher implements TextWatcher {

        final InputBarController owner;
        final EditText input;
        final ImageView button;

        public SendButtonWatcher(InputBarController owner, EditText input, ImageView button) {
            this.owner = owner;
            this.input = input;
            this.button = button;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The icon follows the text: send when the field is non-empty, mic when it is empty.
            if (input.getText().length() > 0) {
                button.setImageResource(DrawableRes.ic_send_w);
            } else {
                button.setImageResource(DrawableRes.ic_mic_w);
            }
        }
    }

    public static final class SendClickListener implements View.OnClickListener {

        final InputBarController owner;
        final EditText input;
        final MessageAdapter sender;
        final ImageView button;

        public SendClickListener(final InputBarController owner, final EditText input, final MessageAdapter sender, ImageView button) {
            this.owner = owner;
            this.input = input;
            this.sender = sender;
            this.button = button;
        }

        @Override
        public void onClick(View view) {
            if (input.getText() != null && input.getText().toString().length() > 0) {

                // The same timestamp goes into the message and into sendEvent, and 1 marks text,
                // where AudioRecorder uses 2 for audio.
                long ts = System.currentTimeMillis();

                MsgString msg = new MsgString(ts,
                        input.getText().toString(),
                        null);

                sender.sendEvent(msg, ts, 1);

                // Clearing the field and resetting the icon to mic puts the button back in
                // recording mode.
                input.setText(null);
                button.setImageResource(DrawableRes.ic_mic_w);
            }
        }
    }
}
