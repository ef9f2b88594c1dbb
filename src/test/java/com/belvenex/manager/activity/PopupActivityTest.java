/*
 * Exercises PopupActivity as the target of deep links and notifications. An order link shows that
 * order's registration number, and a link after the process ends restores the stored account. A
 * link with nothing stored sends the user to the launcher, and a new-order notification leads to
 * the new order. Driver and notification-list links load an order tabs fragment with the matching
 * query. The helpers regNo, open and query wait for the popup's content and decode the tab
 * definition the fragment was given.
 */
package com.belvenex.manager.activity;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.MessageIntents;
import com.belvenex.manager.R;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.layout.orders.OrderTabsFragment;
import com.belvenex.manager.query.OrderQuery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * Waits until the popup's reg_no view exists and holds text, then gives that text. An empty
     * view counts as not ready, because the order's fields fill in after the activity is set up.
     */
    static String regNo(PopupActivity popup) {
        return await(() -> {
            TextView regNo = (TextView) popup.findViewById(R.id.reg_no);
            return regNo == null || regNo.length() == 0 ? null : regNo.getText().toString();
        });
    }

    @Test
    public void aLinkOpensTheOrder() {
        signIn("91230000", "manager1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fleetapp://www.fleet.example/orders/1002"));
        // Pinning the class name makes the intent explicit, so this test does not rely on intent
        // filter resolution, unlike open() below.
        link.setClassName("com.belvenex.manager", PopupActivity.class.getName());
        assertEquals("R1002", regNo(Robolectric.buildActivity(PopupActivity.class, link).setup().get()));
    }

    @Test
    public void aLinkOrAChatNotificationAfterTheProcessEndedSignsTheStoredAccountInAgain() {
        signIn("91230000", "manager1");
        // the process ends: nothing in memory, the signed-in account stays stored
        RuntimeEnvironment.getApplication().onTerminate();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fleetapp://www.fleet.example/orders/1000"));
        assertEquals("R1000", regNo(Robolectric.buildActivity(PopupActivity.class, link).setup().get()));
        RuntimeEnvironment.getApplication().onTerminate();
        // After a second termination the chat activity must also restore the session: it stays
        // open instead of finishing, and the session's user id is again that of the account signed
        // in at the start.
        MessengingActivity chat = Robolectric.buildActivity(MessengingActivity.class, MessageIntents.getOrderMessageIntent(1000L)).setup().get();
        assertFalse(chat.isFinishing());
        assertEquals(100L, AppState.getInstance().session.userId);
    }

    @Test
    public void aLinkWithNoAccountStoredOpensTheSignInScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fleetapp://www.fleet.example/orders/1000"));
        // Only create() is run: the activity is expected to finish during onCreate and hand over
        // to LauncherActivity, so there is no order screen to start or resume.
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, link).create().get();
        assertTrue(popup.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationOfANewOrderOpensIt() throws Exception {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        await(() -> main.findViewById(R.id.tabs));
        // The admin endpoint creates a new order with registration number R-NOTIFIED on the
        // backend; the manager's running app must then post a notification for it.
        String order = backend.Backend.admin("POST", "/admin/orders", "{\"reg_no\":\"R-NOTIFIED\"}");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // the handler shows what came in half a second later
        Notification notification = await(() -> {
            // Each try advances the main looper by 100 ms, so the handler's half-second delay
            // elapses over several tries. The notification is looked up by the fixed id it is
            // posted under.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(manager).getNotification(388392);
        });
        // The content PendingIntent keeps the Intent it was made from; starting PopupActivity with
        // that Intent plays the user tapping the notification.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("R-NOTIFIED", regNo(Robolectric.buildActivity(PopupActivity.class, intent).setup().get()));
    }

    @Test
    public void aDriverLinkAndTheNotificationOrdersOpenTheirListsWhateverTheSchemeAndHost() {
        signIn("91230000", "manager1");
        // a driver's orders, as DriverClickListener links them
        Fragment driver = open("fleetapp://www.fleet.example/drivers/101");
        // The driver id comes from the last path segment of the drivers link, as read back from
        // the fragment's tab definition.
        assertEquals(Long.valueOf(101), query(driver).driverId);
        // the orders with notifications
        Fragment notified = open("dt-app://www.rideapp.example/notif_orders");
        // A different scheme and host still resolve to PopupActivity, as open() checks. The
        // notif_orders path selects the notification tab, whose query carries that tab's string
        // resource as its queue number.
        assertEquals(R.string.order_tab_notifications, query(notified).queueNumber);
    }

    static Fragment open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks that the manifest's intent filters accept
        // this link before the activity is built.
        assertEquals(PopupActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Only created and started, not resumed; the fragment placed in the container is all the
        // test inspects.
        PopupActivity popup = (PopupActivity) Robolectric.buildActivity(PopupActivity.class, intent).create().start().get();
        return await(() -> popup.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    static OrderQuery query(Fragment tabs) {
        assertEquals(OrderTabsFragment.class, tabs.getClass());
        // The fragment gets its query as a URI string under "tab_def"; OrderQuery parses it back
        // so the test can compare fields.
        return new OrderQuery(Uri.parse(tabs.getArguments().getString("tab_def")));
    }
}
