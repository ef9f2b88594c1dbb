/*
 * Loads the orders of the OrderQuery encoded in the intent's data once, in onCreate, and gives the
 * ViewPager one OrderDetailFragment per order.
 */
package com.belvenex.manager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.fragment.order_detail.OrderDetailFragment;
import com.belvenex.manager.query.OrderQuery;

import java.util.List;

/**
 * Pages through the orders of the query in the intent's data, starting at the order of extra
 * "arg_display_id".
 */
public class OrderDetailPagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_pager);

        OrderQuery query = new OrderQuery(getIntent().getData());
        // The list is fixed when the screen is created, so the page count does not follow later
        // changes to the orders.
        final List<OrderRecord> orders = query.buildDaoQuery(AppState.getSessionDao()).list();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return OrderDetailFragment.newInstance(orders.get(position).id);
            }

            @Override
            public int getCount() {
                return orders.size();
            }
        });
        // Defaults to -1 when the extra is missing. The loop then finds no order, and the pager
        // stays on the first page, as it also does for an id not in the list. If two entries share
        // the id, the later one's page wins.
        long displayId = getIntent().getLongExtra("arg_display_id", -1);
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).id == displayId) {
                pager.setCurrentItem(i);
            }
        }
    }
}
