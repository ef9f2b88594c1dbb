package com.belvenex.manager.layout.announcement;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.manager.R;
import com.belvenex.manager.activity.MsgRoomActivity;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementFragmentTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The first text of a row (the room's title, or the message's author). */
    static CharSequence firstText(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CharSequence text = firstText(((ViewGroup) v).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    @Test
    public void theRoomListFollowsNewRoomsAndOpensARoomWithItsHistory() throws Exception {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        ((NavigationView) main.findViewById(R.id.navigation_drawer)).getMenu().performIdentifierAction(R.id.nav_messages, 0);
        RecyclerView rooms = await(() -> (RecyclerView) main.findViewById(R.id.recycler_view));
        await(() -> rooms.getAdapter().getItemCount() == 2);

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
    }
}
