/*
 * Checks how the order tabs sort and show orders for a manager and for a driver, reading each
 * tab's OrderListFragment out of the "main" tab fragment. list finds a tab's page by the tag a
 * FragmentPagerAdapter gives it, and seeded selects a tab and collects the seeded ids it lists.
 * row scrolls a tab's recycler to one order and returns that row's binding. In the manager test,
 * reloadWhenSynced must run before seeded: it waits until all seeded orders are stored, then
 * rebuilds the lists from them.
 */
package com.belvenex.manager.layout.orders;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvenex.common.AppState;
import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.AppRun;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.OrderItem;
import com.belvenex.manager.databinding.OrderStateV1ListItemBinding;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderTabsFragmentTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * The tab fragment is fetched once, outside await, so it must already be attached; only the
     * child lookup is retried.
     */
    static OrderListFragment list(MainActivityV2 main, int tab) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("main");
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 4 finds the fifth tab's list.
        return await(() -> (OrderListFragment) tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab));
    }

    /** The seeded orders (1000-1005) that a tab lists, in the tab's order; orders that other tests add are left out. */
    static List<Long> seeded(MainActivityV2 main, int tab) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        OrderListFragment list = list(main, tab);
        // Waits for at least one item so a list still loading is not read as empty; a tab with no
        // orders would keep this wait from succeeding.
        await(() -> list.orderAdapter.items.size() > 0);
        List<Long> ids = new ArrayList<>();
        // Ids from 1006 up are skipped, so listed items 1001, 1007, 1000 give [1001, 1000].
        for (OrderItem item : list.orderAdapter.items) if (item.orderRecord.id < 1006) ids.add(item.orderRecord.id);
        return ids;
    }

    /** The row of an order in a tab. */
    static OrderStateV1ListItemBinding row(MainActivityV2 main, int tab, long id) {
        OrderListFragment list = list(main, tab);
        RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        // Gives the order's adapter position, or null while it is not yet listed, which makes
        // await try again.
        int at = await(() -> {
            for (int i = 0; i < list.orderAdapter.items.size(); i++) if (list.orderAdapter.items.get(i).orderRecord.id == id) return i;
            return null;
        });
        // Scrolling first makes the recycler lay out a holder at that position, since
        // findViewHolderForAdapterPosition only returns holders that are laid out.
        recycler.scrollToPosition(at);
        return (OrderStateV1ListItemBinding) ((BindingViewHolder) await(() -> recycler.findViewHolderForAdapterPosition(at))).binding;
    }

    /** Shows the lists again once the seeded orders are in, so that they list them in their tabs' order. */
    static void reloadWhenSynced(ActivityController<MainActivityV2> controller, String... ids) {
        // One "?" is built per id, so three ids give "WHERE _id IN (?,?,?)", and the wait ends
        // when a row is stored for each of them.
        await(() -> AppState.getSessionDao().daoSession.orderStateDao.queryRaw("WHERE _id IN (" + String.join(",", Collections.nCopies(ids.length, "?")) + ")", ids).size() == ids.length);
        // Pausing and resuming the activity makes it show its lists again from the now complete
        // database.
        controller.pause().resume();
    }

    @Test
    public void managerSeesTheOrdersOfEachStatusInTheirTabs() throws Exception {
        ActivityController<MainActivityV2> controller = signIn("91230000", "manager1");
        MainActivityV2 main = controller.get();
        reloadWhenSynced(controller, "1000", "1001", "1002", "1003", "1004", "1005");
        // Tab 0 lists 1000 before 1001, tab 1 lists 1003 before 1002, tab 2 holds 1005 and tab 4
        // the completed 1004; tab 3 is not checked.
        assertEquals(Arrays.asList(1000L, 1001L), seeded(main, 0));
        assertEquals(Arrays.asList(1003L, 1002L), seeded(main, 1));
        assertEquals(Arrays.asList(1005L), seeded(main, 2));
        assertEquals(Arrays.asList(1004L), seeded(main, 4));

        OrderStateV1ListItemBinding completed = row(main, 4, 1004);
        assertEquals("Airport to city", completed.productName.getText().toString());
        // With no customer message, the completed order's chevron is invisible, not gone.
        assertEquals(View.INVISIBLE, completed.chevronIcon.getVisibility());

        // a customer's message marks the order's row when the list is shown again
        backend.Backend.admin("POST", "/admin/orders/1004/message", "{\"msg\":\"I forgot my bag\"}");
        // Waits until the notification keyed "order-1004" is stored locally, because only then can
        // the reshown list mark the row.
        await(() -> AppState.getSessionDao().daoSession.notificationsDao.load("order-1004"));
        controller.pause().resume();
        // The row is looked up again on each try, because resuming can bind the order to a new
        // row.
        await(() -> row(main, 4, 1004).chevronIcon.getVisibility() == View.VISIBLE);
    }

    @Test
    public void driverSeesOnlyHisOrdersInOneTab() {
        ActivityController<MainActivityV2> controller = signIn("91230001", "driver1");
        // Waits for driver 101's sync, so the screen built below finds his orders already stored.
        AppRun.awaitSynced(101);
        // a main screen opened once his orders are stored lists them from the database
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, controller.getIntent()).setup().get();
        TabLayout tabs = await(() -> (TabLayout) main.findViewById(R.id.tabs));
        assertEquals(1, tabs.getTabCount());
        // With a single tab, the tab strip is hidden and the title names the driver's own orders.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(main.getString(R.string.order_tab_my_orders), main.getTitle().toString());
        // his completed order of last year is left out
        assertEquals(Arrays.asList(1002L), seeded(main, 0));

        // without his driver record there is no tab to show, and the screen still opens
        AppState.getSessionDao().driverDao.deleteByKey(101L);
        // The screen is built again after the driver row is deleted, so it opens with no driver
        // record.
        MainActivityV2 bare = Robolectric.buildActivity(MainActivityV2.class, controller.getIntent()).setup().get();
        TabLayout none = await(() -> (TabLayout) bare.findViewById(R.id.tabs));
        assertEquals(0, none.getTabCount());
        // With no tabs, the title falls back to the general orders title.
        assertEquals(bare.getString(R.string.title_orders), bare.getTitle().toString());
    }
}
