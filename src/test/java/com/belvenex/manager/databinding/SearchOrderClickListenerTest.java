/*
 * Signs a manager in, syncs, opens the fleet list and clicks one driver's row. It then builds the
 * activity that the click started and checks that the first page of its order list holds only
 * orders whose driver ids contain one id. Rows are reached through their BindingViewHolder
 * bindings. Each list is waited for with AppRun.await, since the lists fill in asynchronously.
 */
package com.belvenex.manager.databinding;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static com.belvenex.manager.AppRun.runSync;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupListOrderActivity;
import com.belvenex.manager.binding.OrderItem;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchOrderClickListenerTest {
    @BeforeClass
    public static void backend() {
        // Runs once before all tests in the class, so every test signs in against the same started
        // backend.Backend.
        backend.Backend.start();
    }

    @Test
    public void aDriverOfTheFleetListShowsHisOrders() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        runSync(main);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_fleet));
        // Polls until at least three driver rows are attached, so the loop below can reach the row
        // it looks for.
        RecyclerView drivers = await(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() >= 3 ? list : null;
        });
        for (int i = 0; i < drivers.getChildCount(); i++) {
            DriverListItemBinding row = (DriverListItemBinding) ((BindingViewHolder) drivers.getChildViewHolder(drivers.getChildAt(i))).binding;
            // Only the row whose name text matches gets clicked. The click on its container is
            // what records the next started activity.
            if (row.nameView.getText().toString().equals("Dan Driver")) row.container.performClick();
        }
        // Robolectric only records started intents and does not launch them, so the recorded
        // intent is built into a fresh activity by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        PopupListOrderActivity orders = Robolectric.buildActivity(PopupListOrderActivity.class, next).setup().get();
        Fragment tabs = await(() -> orders.getSupportFragmentManager().findFragmentById(R.id.container));
        RecyclerView list = await(() -> {
            // The tag follows the FragmentPagerAdapter pattern "android:switcher:<pager
            // id>:<position>", so position 0 selects the first tab's fragment.
            Fragment page = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
            RecyclerView r = page == null ? null : (RecyclerView) page.getView().findViewById(R.id.recycler_view);
            return r != null && r.getChildCount() > 0 ? r : null;
        });
        List<Long> ids = new ArrayList<>();
        for (Object item : (BaseListAdapter) list.getAdapter()) {
            ids.add(((OrderItem) item).orderRecord.id);
            // The id is matched with a comma on each side, so driverIds must be a comma-delimited
            // string that also starts and ends with a comma; a longer id containing the same
            // digits cannot match.
            assertTrue(((OrderItem) item).orderRecord.driverIds.contains(",101,"));
        }
        // One order must be present and another absent, so a list that ignores the driver filter
        // also fails.
        assertTrue(ids.contains(1002L));
        assertFalse(ids.contains(1003L));
    }
}
