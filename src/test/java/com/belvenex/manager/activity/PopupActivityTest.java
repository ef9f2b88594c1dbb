package com.belvenex.manager.activity;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.belvenex.manager.R;
import com.belvenex.manager.activity.fragment.order_detail.OrderDetailFragment;
import com.belvenex.manager.layout.orders.OrderTabsFragment;
import com.belvenex.manager.query.OrderQuery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void aLinkOrANotificationOpensItsTargetWhateverTheSchemeAndHost() {
        signIn("91230000", "manager1");
        // an order as a notification names it (by its flag, "order-<id>")
        Fragment order = open("dt-app://www.rideapp.example/orders/order-1003");
        assertEquals(OrderDetailFragment.class, order.getClass());
        assertEquals(1003L, order.getArguments().getLong("arg_order_id"));
        // a driver's orders, as DriverClickListener links them
        Fragment driver = open("fleetapp://www.fleet.example/drivers/101");
        assertEquals(Long.valueOf(101), query(driver).driverId);
        // the orders with notifications
        Fragment notified = open("dt-app://www.rideapp.example/notif_orders");
        assertEquals(R.string.order_tab_notifications, query(notified).queueNumber);
    }

    static Fragment open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(PopupActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // started, not resumed: the screens' own content is other tests' concern
        PopupActivity popup = (PopupActivity) Robolectric.buildActivity(PopupActivity.class, intent).create().start().get();
        return await(() -> popup.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    static OrderQuery query(Fragment tabs) {
        assertEquals(OrderTabsFragment.class, tabs.getClass());
        return new OrderQuery(Uri.parse(tabs.getArguments().getString("tab_def")));
    }
}
