/*
 * Shows one OrderTabsFragment for the query that start encodes into the intent's data.
 */
package com.belvenex.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvenex.manager.R;
import com.belvenex.manager.layout.orders.OrderTabsFragment;
import com.belvenex.manager.query.OrderQuery;

/**
 * The order list of one query, for example a driver's orders from the fleet list.
 */
public class PopupListOrderActivity extends BaseActivity {

    public static void start(Activity activity, OrderQuery query) {
        Intent intent = new Intent(activity, PopupListOrderActivity.class);
        intent.setData(query.toUriBuilder().build());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Runs only on a first creation. After a configuration change the fragment manager
        // restores the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, OrderTabsFragment.newInstance(getIntent().getData())).commit();
        }
    }
}
