/*
 * Checks that tapping an order's row in the main screen's first order tab starts the order detail
 * pager on that same order. The test signs in as a manager and finds the tab's list through the
 * pager's fragment tag. It locates order 1001 among the adapter's items and clicks its row. It
 * then builds the pager activity from the started intent and reads the shown page's registration
 * number.
 */
package com.belvenex.manager.activity;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.OrderItem;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailPagerActivityTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void aRowOfTheListOpensItsOrderAmongTheTabsOrders() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        // order 1001 in the first tab
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("main");
        RecyclerView rows = await(() -> {
            // FragmentPagerAdapter tags each page fragment "android:switcher:<pager
            // id>:<position>", so position 0 is the first tab. The lambda yields null while that
            // fragment is not yet added.
            Fragment list = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
            return list == null ? null : (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        });
        int at = await(() -> {
            BaseListAdapter<OrderItem> items = (BaseListAdapter<OrderItem>) rows.getAdapter();
            // Yields the adapter position of order 1001, or null while the list has not loaded it,
            // so the wait goes on until the row is there.
            for (int i = 0; i < items.getItemCount(); i++) if (items.getItem(i).orderRecord.id == 1001) return i;
            return null;
        });
        // Scrolling first makes the RecyclerView bind a holder at that position.
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        rows.scrollToPosition(at);
        ((ViewGroup) await(() -> rows.findViewHolderForAdapterPosition(at)).itemView).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        OrderDetailPagerActivity pager = Robolectric.buildActivity(OrderDetailPagerActivity.class, next).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
        // instantiateItem on the current position hands back the page fragment shown first, which
        // must be order 1001's page for the assertion to hold.
        Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
        TextView regNo = await(() -> (TextView) page.getView().findViewById(R.id.reg_no));
        assertEquals("R1001", regNo.getText().toString());
    }
}
