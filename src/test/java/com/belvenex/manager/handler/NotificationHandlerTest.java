/*
 * Checks the manager app's notifications against server-side events. After sign-in and sync, admin
 * calls to backend.Backend create an order, post a message and change a pickup. The tests then
 * wait for the single notification under the handler's id to carry a given title. Each
 * notification's content intent is unwrapped through its PendingIntent shadow to check which
 * activity and which order a tap would open.
 */
package com.belvenex.manager.handler;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvenex.manager.AppRun;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.MessengingActivity;
import com.belvenex.manager.activity.PopupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * Looked up on every call, so each poll reads the NotificationManager of the current test's
     * application.
     */
    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification shown under the handler's id once its title is the given text (the refresher runs 500 ms on). */
    static Notification shown(String title) {
        return await(() -> {
            // Advances the main looper 100 ms on each poll, so main-thread work posted with a
            // delay gets to run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Notification n = shadowOf(notifications()).getNotification(388392);
            // The title is compared, not just presence, because the tests reuse this one id and
            // its content changes from event to event.
            return n != null && title.equals(String.valueOf(shadowOf(n).getContentTitle())) ? n : null;
        });
    }

    @Test
    public void aNewOrderNotifiesTheManagerAndTheTapOpensIt() throws Exception {
        AppRun.signIn("91230000", "manager1");
        AppRun.awaitSynced(100);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());   // the sync's replay notifies nothing

        // The created order's id is read from the JSON that the admin call returns; it is matched
        // later against the opened fragment's argument.
        long id = com.google.gson.JsonParser.parseString(backend.Backend.admin("POST", "/admin/orders", "{\"start_date\":[\"1767268800000\"],\"payment_date\":[\"1767200000000\"]}"))
                .getAsJsonObject().get("id").getAsLong();
        Notification n = shown(RuntimeEnvironment.getApplication().getString(R.string.notification_new_order, "1/1/26", 1));

        // getSavedIntent returns the Intent wrapped in the PendingIntent, which is the intent a
        // tap would deliver.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, tap).create().get();
        // Runs now any fragment transaction committed during create, so that findFragmentById
        // below can see the fragment in the container.
        popup.getSupportFragmentManager().executePendingTransactions();
        assertEquals(id, popup.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getLong("arg_order_id"));
    }

    @Test
    public void pickupRequestsAndCustomerMessagesNotify() throws Exception {
        AppRun.signIn("91230000", "manager1");
        AppRun.awaitSynced(100);
        Context app = RuntimeEnvironment.getApplication();

        backend.Backend.admin("POST", "/admin/orders/1000/message", "{\"msg\":\"where are you?\"}");
        Notification chat = shown(app.getString(R.string.notification_you_have_n_message, 1));
        Intent tap = shadowOf(chat.contentIntent).getSavedIntent();
        assertEquals(MessengingActivity.class.getName(), tap.getComponent().getClassName());
        // The chat intent names its conversation through a "topic" query parameter built from the
        // order id.
        assertEquals("order-1000", tap.getData().getQueryParameter("topic"));

        backend.Backend.admin("POST", "/admin/orders/1003/pickup", "{\"lat\":22.3,\"lng\":114.1}");
        Notification pickup = shown(app.getString(R.string.notification_customer_request_pickup));
        assertEquals("/orders/1003", shadowOf(pickup.contentIntent).getSavedIntent().getData().getPath());

        // its cancelling is an alert on a second order: one summary of both, opening the orders with notifications
        backend.Backend.admin("POST", "/admin/orders/1003/cancel_pickup", "{}");
        // shown polls for this exact title, so the pickup notification still under the same id
        // cannot satisfy the wait.
        Notification summary = shown(app.getString(R.string.notification_multiple_order_update, 2));
        assertEquals("/notif_orders", shadowOf(summary.contentIntent).getSavedIntent().getData().getPath());
    }
}
