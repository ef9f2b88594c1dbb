/*
 * Pager adapter that creates one OrderListFragment per OrderQuery in the given list and titles
 * each tab from the query's queueNumber string resource.
 */
package com.belvenex.manager.layout.orders;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvenex.manager.R;
import com.belvenex.manager.query.OrderQuery;

import java.util.List;

final class OrderTabsAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<OrderQuery> filters;

    public OrderTabsAdapter(Context context, FragmentManager fm, List<OrderQuery> filters) {
        super(fm);
        this.context = context;
        this.filters = filters;
    }

    @Override
    public final Fragment getItem(int position) {
        OrderQuery filter = filters.get(position);
        // Only the notifications queue tab asks its list fragment for the exNotif behaviour.
        return OrderListFragment.newInstance(filter, filter.queueNumber == R.string.order_tab_notifications);
    }

    @Override
    public final int getCount() {
        return filters.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int tabTitleId = filters.get(position).queueNumber;
        // A queueNumber of zero or less has no string resource, so the tab title is empty.
        return tabTitleId > 0 ? context.getString(tabTitleId) : "";
    }
}
