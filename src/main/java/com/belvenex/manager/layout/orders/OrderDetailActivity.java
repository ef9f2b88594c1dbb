/*
 * Shows one order's detail screen. The order id is taken from the last path segment of the launch
 * intent's data URI, and an OrderDetailFragment for it is added as the only content.
 */
package com.belvenex.manager.layout.orders;

import android.net.Uri;
import android.os.Bundle;

import com.belvenex.manager.R;
import com.belvenex.manager.activity.BaseActivity;
import com.belvenex.manager.activity.fragment.order_detail.OrderDetailFragment;

public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        Uri uri = getIntent().getData();

        // For example, a URI ending in "/17" gives order id 17; a non-numeric segment throws
        // NumberFormatException.
        Long orderId = Long.parseLong(uri.getLastPathSegment());
        OrderDetailFragment frag = OrderDetailFragment.newInstance(orderId);
        // disallowAddToBackStack makes Back close the activity rather than empty the container.
        getSupportFragmentManager().beginTransaction().add(R.id.container, frag).disallowAddToBackStack().commit();
    }
}
