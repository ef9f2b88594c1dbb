package com.belvenex.manager.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvenex.common.utils.SystemUiHelper;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.fragment.order_detail.OrderDetailFragment;
import com.belvenex.manager.layout.orders.OrderTabsFragment;
import com.belvenex.manager.query.OrderQuery;

import java.util.List;

/**
 * Opens the target of a deep link or a notification by the link's path, whatever its scheme and
 * host: orders/<id> an order, drivers/<id> that driver's orders, notif_orders the orders with
 * notifications. Extra x_immersive hides the system bars.
 */
public class PopupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (getIntent().getBooleanExtra("x_immersive", false)) {
            SystemUiHelper systemUi = SystemUiHelper.create(this, getWindow().getDecorView());
            systemUi.setup();
            systemUi.hide();
        }
        // Only on first creation. After recreation the FragmentManager restores the fragment, so
        // it is not added twice.
        if (savedInstanceState == null) {
            Fragment fragment = fragmentFor(getIntent().getData());
            if (fragment == null) {
                logger.warn("No screen for %s", getIntent().getData());
                // A path with no screen closes the activity at once.
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    static Fragment fragmentFor(Uri uri) {
        List<String> path = uri == null ? null : uri.getPathSegments();
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.size() == 2 && "orders".equals(path.get(0))) {
            // The id segment must be a decimal long: orders/12 opens order 12, and any other text
            // throws NumberFormatException. The same holds for drivers/<id>.
            return OrderDetailFragment.newInstance(Long.valueOf(path.get(1)));
        }
        OrderQuery query = new OrderQuery();
        if (path.size() == 2 && "drivers".equals(path.get(0))) {
            query.driverId = Long.valueOf(path.get(1));
        } else if (path.size() == 1 && "notif_orders".equals(path.get(0))) {
            // the bit that every notification sets on its order's flag
            query.notificationMask = 4;
            query.queueNumber = R.string.order_tab_notifications;
        } else {
            return null;
        }
        // The query travels to the fragment as a Uri.
        return OrderTabsFragment.newInstance(query.toUriBuilder().build());
    }
}
