/*
 * Tests MessengingActivity, the chat for one order opened through
 * MessageIntents.getOrderMessageIntent, with the manager signed in. Helpers lay out the message
 * list at a fixed size so rows exist as child views, read a row's text and the resource a drawable
 * was built from, advance the main looper by fake time and send raw touch events to the send
 * button. The tests cover incoming messages and unread counts, sending text with and without a
 * connection, canned prompts, the hold-to-record timing of voice messages and their playback, and
 * the date shown for an older message.
 */
package com.belvenex.manager.activity;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvenex.common.AppState;
import com.belvenex.common.MessageIntents;
import com.belvenex.manager.R;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.layout.orders.OrderListFragment;
import com.belvenex.messages.adapter.TextMessageViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MessengingActivityTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * Returns the controller so a test can pause, stop or destroy the chat; openChat gives only
     * the activity.
     */
    static ActivityController<MessengingActivity> chat(long orderId) {
        return Robolectric.buildActivity(MessengingActivity.class, MessageIntents.getOrderMessageIntent(orderId)).setup();
    }

    static MessengingActivity openChat(long orderId) {
        return chat(orderId).get();
    }

    /** The message list, laid out, once it holds n rows. */
    static RecyclerView rows(MessengingActivity chat, int n) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.message_list);
        await(() -> list.getAdapter().getItemCount() == n);
        // An explicit measure and a layout at 480 by 800 make the RecyclerView create views for
        // its rows, so getChildAt can reach them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    static String text(RecyclerView list, int row) {
        // row indexes laid-out child views, with the newest message at the top: after "Where are
        // you?" and then "At gate B", row 0 holds "At gate B".
        return ((TextView) list.getChildAt(row).findViewById(R.id.text)).getText().toString();
    }

    static int icon(ImageView v) {
        // Compares drawables by the resource they were created from, since the ImageView holds a
        // Drawable object, not an id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static void idle(long ms) {
        // idleFor moves the looper's fake clock, so delayed posts such as the recording countdown
        // fire without real waiting; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, int action) {
        // Down time and event time are the same, at a point 10 pixels in from the view's corner,
        // with no meta keys.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void customerMessagesAreStoredCountedUnreadAndReadInTheOpenChat() throws Exception {
        ActivityController<MainActivityV2> main = signIn("91230000", "manager1");
        backend.Backend.admin("POST", "/admin/orders/1000/message", "{\"msg\":\"Where are you?\"}");
        // The non-null check only chains the calls into the condition: each pass pauses and
        // resumes the main screen, then reads the count for order 1000, repeating until it is 1.
        await(() -> main.pause().resume() != null && Integer.valueOf(1).equals(OrderListFragment.unreadCounts.get(1000L)));

        // The main screen is paused before the chat opens, as when the chat covers it.
        main.pause();
        ActivityController<MessengingActivity> open = chat(1000);
        MessengingActivity chat = open.get();
        assertEquals("Where are you?", text(rows(chat, 1), 0));
        backend.Backend.admin("POST", "/admin/orders/1000/message", "{\"msg\":\"At gate B\"}");
        assertEquals("At gate B", text(rows(chat, 2), 0));

        // Leaving the chat and resuming the main screen must clear the counter, since the chat was
        // open while both messages arrived.
        open.pause();
        main.resume();
        assertNull(OrderListFragment.unreadCounts.get(1000L));
    }

    @Test
    public void aTypedTextIsSentAndConfirmed() {
        signIn("91230000", "manager1");
        MessengingActivity chat = openChat(1001);
        EditText input = (EditText) chat.findViewById(R.id.text_message);
        ImageView send = (ImageView) chat.findViewById(R.id.send);
        // The send button shows the microphone while the field is empty and the send arrow once
        // there is text.
        assertEquals(R.drawable.ic_mic_w, icon(send));
        input.setText("On my way");
        assertEquals(R.drawable.ic_send_w, icon(send));

        send.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(R.drawable.ic_mic_w, icon(send));
        // sent at once as a flat card; the server's echo (with sender and id) replaces it by a raised one
        RecyclerView list = rows(chat, 1);
        assertEquals("On my way", text(list, 0));
        // Rows are fetched again inside the await because the echo replaces the row's view rather
        // than changing it.
        await(() -> ((CardView) rows(chat, 1).getChildAt(0).findViewById(R.id.card)).getCardElevation() > 0);
    }

    @Test
    public void aSendWithoutConnectionIsMarkedFailed() throws Exception {
        signIn("91230000", "manager1");
        ActivityController<MessengingActivity> open = chat(1002);
        MessengingActivity chat = open.get();
        // Dropping the socket with a null body; the send below then runs with no connection.
        backend.Backend.admin("POST", "/admin/users/100/drop", null);
        await(() -> !AppState.getInstance().session.isConnected());

        ((EditText) chat.findViewById(R.id.text_message)).setText("Are you there?");
        chat.findViewById(R.id.send).performClick();
        // The failed message is recognised by its text color, 0x44AA1111; the row is re-read on
        // each pass because its state changes after the send.
        await(() -> ((TextView) rows(chat, 1).getChildAt(0).findViewById(R.id.text)).getCurrentTextColor() == 0x44AA1111);

        // the failed message is kept with the chat
        open.pause().stop().destroy();
        assertEquals("Are you there?", text(rows(openChat(1002), 1), 0));
    }

    @Test
    public void aCannedPromptGoesIntoTheTextField() {
        signIn("91230000", "manager1");
        MessengingActivity chat = openChat(1003);
        RecyclerView prompts = (RecyclerView) chat.findViewById(R.id.canned_prompt);
        chat.findViewById(R.id.canned_text).performClick();
        assertEquals(View.VISIBLE, prompts.getVisibility());
        prompts.measure(0, 0);
        // The prompt list must be laid out before its first child can be clicked.
        prompts.layout(0, 0, 480, 800);

        prompts.getChildAt(0).performClick();
        assertEquals("I am on my way.", ((EditText) chat.findViewById(R.id.text_message)).getText().toString());
        assertEquals(View.GONE, prompts.getVisibility());
        // A chosen prompt acts like typed text: it fills the field, hides the list and turns the
        // button into send.
        assertEquals(R.drawable.ic_send_w, icon((ImageView) chat.findViewById(R.id.send)));
    }

    @Test
    public void aHeldButtonRecordsAVoiceMessageThatIsSentAndPlays() {
        signIn("91230000", "manager1");
        MessengingActivity chat = openChat(1004);
        View send = chat.findViewById(R.id.send);
        TextView feedback = (TextView) chat.findViewById(R.id.touch_feedback);
        // Holding starts a countdown that shows "3" at once and the speak prompt by 1800 ms; 2000
        // ms more of recording, the release and 250 ms then bring up the dialog that offers
        // sending.
        touch(send, MotionEvent.ACTION_DOWN);
        assertEquals("3", feedback.getText().toString());
        idle(1800);
        assertEquals(chat.getString(R.string.activity_messenging__speak), feedback.getText().toString());
        idle(2000);
        touch(send, MotionEvent.ACTION_UP);
        idle(250);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> rows(chat, 1).getChildAt(0).findViewById(R.id.icon_playable) != null
                && ((CardView) rows(chat, 1).getChildAt(0).findViewById(R.id.card)).getCardElevation() > 0);

        // A 2000 ms clip lets the 2100 ms idle below run past its end, so the speaker icon
        // switches from the playing one back to the idle one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        View row = rows(chat, 1).getChildAt(0);
        ImageView speaker = (ImageView) row.findViewById(R.id.icon_playable);
        row.findViewById(R.id.card).performClick();
        // the stream is below half volume: the offer to raise it comes first, playback starts as it closes
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the playback start that closing the dialog posted, without moving the clock.
        idle(0);
        assertEquals(R.drawable.ic_speaker_w, icon(speaker));
        idle(2100);
        assertEquals(R.drawable.ic_speaker, icon(speaker));
    }

    @Test
    public void aPressReleasedBeforeSpeakRecordsNothing() {
        signIn("91230000", "manager1");
        MessengingActivity chat = openChat(1005);
        View send = chat.findViewById(R.id.send);
        touch(send, MotionEvent.ACTION_DOWN);
        // Released at 700 ms, before the 1800 ms at which the speak prompt appears, so no
        // recording starts, no dialog opens and the list stays empty.
        idle(700);
        touch(send, MotionEvent.ACTION_UP);
        idle(3000);
        assertEquals(View.GONE, chat.findViewById(R.id.touch_feedback).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.message_list)).getAdapter().getItemCount());
    }

    @Test
    public void aPressSoonAfterAReleaseStillRecords() {
        signIn("91230000", "manager1");
        MessengingActivity chat = openChat(1001);
        View send = chat.findViewById(R.id.send);
        TextView feedback = (TextView) chat.findViewById(R.id.touch_feedback);
        touch(send, MotionEvent.ACTION_DOWN);
        idle(1000);
        // A release at 1000 ms followed by a press 100 ms later still gets a full countdown: 1800
        // ms after the new press the speak prompt shows.
        touch(send, MotionEvent.ACTION_UP);
        idle(100);
        touch(send, MotionEvent.ACTION_DOWN);
        idle(1800);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(chat.getString(R.string.activity_messenging__speak), feedback.getText().toString());
    }

    @Test
    public void aReleasedOrCancelledRecordingIsOfferedForSendingEvenWhenANewPressFollows() {
        signIn("91230000", "manager1");
        MessengingActivity chat = openChat(1004);
        View send = chat.findViewById(R.id.send);
        touch(send, MotionEvent.ACTION_DOWN);
        // 2000 ms is past the speak point, so the first release stops a real recording; the offer
        // for it must be showing 250 ms after a new press, and the cancel after a second 2000 ms
        // hold must bring a different dialog.
        idle(2000);
        touch(send, MotionEvent.ACTION_UP);
        idle(100);
        touch(send, MotionEvent.ACTION_DOWN);
        idle(250);
        MaterialDialog first = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(first);
        // a gesture that a parent takes over ends in a cancel, which stops the recording as a release does
        idle(2000);
        touch(send, MotionEvent.ACTION_CANCEL);
        idle(250);
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMessageOfAWeekAgoShowsItsDate() {
        TextMessageViewHolder row = new TextMessageViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        // 7 × 86400000 ms is 604800000 ms, one week back, old enough that the time is shown with
        // its month and day.
        long weekAgo = System.currentTimeMillis() - 7 * 86400000L;
        assertEquals(new SimpleDateFormat("MM/dd, HH:mm", Locale.getDefault()).format(new Date(weekAgo)), row.formatTime(weekAgo));
    }
}
