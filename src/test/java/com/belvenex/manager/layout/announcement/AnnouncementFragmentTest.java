package com.belvenex.manager.layout.announcement;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.MsgRoomActivity;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import reactive.Frame;

/**
 * The message rooms list and a room opened from it, against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementFragmentTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * Gives the list a fixed 480 x 800 area; without measure and layout, getChildAt finds no rows.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The first text of a row (the room's title, or the message's author). */
    static CharSequence firstText(View v) {
        // Hidden texts are skipped; the search goes depth first, in child order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CharSequence text = firstText(((ViewGroup) v).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    @Test
    public void theRoomListFollowsNewRoomsAndOpensARoomWithItsHistory() throws Exception {
        ActivityController<MainActivityV2> controller = signIn("91230000", "manager1");
        MainActivityV2 main = controller.get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.navigation_drawer);
        drawer.getMenu().performIdentifierAction(R.id.nav_messages, 0);
        RecyclerView rooms = await(() -> (RecyclerView) main.findViewById(R.id.recycler_view));
        // Two rooms exist before the new one is added.
        await(() -> rooms.getAdapter().getItemCount() == 2);

        // The new room shows first, which pushes the older room down to row 2.
        backend.Backend.admin("POST", "/admin/rooms", "{\"idx\":{\"title\":\"Night shift\",\"status\":\"rw\",\"priority\":3,\"size\":0,"
                + "\"members\":[\"a:100\",\"d:101\"],\"sid\":[10],\"pid\":[]}}");
        await(() -> rooms.getAdapter().getItemCount() == 3);
        assertEquals("Night shift", firstText(laidOut(rooms).getChildAt(0)));
        assertEquals("Drivers' room", firstText(rooms.getChildAt(2)));

        rooms.getChildAt(2).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MsgRoomActivity room = Robolectric.buildActivity(MsgRoomActivity.class, open).setup().get();
        assertEquals("Drivers' room", room.getTitle());
        // the room's earlier messages come in answer to its MsgFeed request, newest at the bottom (row 0)
        RecyclerView messages = (RecyclerView) room.findViewById(R.id.message_list);
        await(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("Dora Driver", firstText(laidOut(messages).getChildAt(0)));
        assertEquals("Dan Driver", firstText(messages.getChildAt(1)));

        // back to the list: a new one while the old one's stream is open, then the same one resumed, reopen the stream once each
        Opens opens = new Opens();
        // Counts the frames the app sends on the session bus.
        AppState.getSessionBus().register(opens);
        drawer.getMenu().performIdentifierAction(R.id.nav_orders, 0);
        // Lets the orders screen replace the list before the list is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        drawer.getMenu().performIdentifierAction(R.id.nav_messages, 0);
        // Waits for a new list rather than the one that was shown before.
        RecyclerView again = await(() -> main.findViewById(R.id.recycler_view) != rooms ? (RecyclerView) main.findViewById(R.id.recycler_view) : null);
        await(() -> again.getAdapter().getItemCount() == 3);
        settle();
        assertEquals(1, opens.count.get());
        controller.pause().resume();   // the stream's end comes before the answer to its close, off the main thread
        // Waits off the main looper for up to 500 x 20 ms = 10 s, for the reopen that comes off
        // the main thread.
        for (int i = 0; opens.count.get() == 1 && i < 500; i++) Thread.sleep(20);
        await(() -> again.getAdapter().getItemCount() == 3);   // the answer comes on the main thread
        settle();
        assertEquals(2, opens.count.get());
    }

    /** Counts the stream opens that the app sends. */
    public static final class Opens {
        public final AtomicInteger count = new AtomicInteger();

        public void onEvent(Frame frame) {
            // Matched by the class name in the frame's data text.
            if (frame.data.contains("reactive.OpenStream")) count.incrementAndGet();
        }
    }

    /** Runs the main looper for a second, for any answer still on its way. */
    static void settle() throws InterruptedException {
        // Idles every 20 ms for a second; one idle runs only what is already queued.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
    }
}
