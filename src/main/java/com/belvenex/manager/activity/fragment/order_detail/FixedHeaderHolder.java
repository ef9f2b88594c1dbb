/*
 * Shows an order's product name in the pinned header and hides its subtitle, status and
 * notification-count views, so only the title remains; bind casts the data to OrderRecord and
 * passes it to bindTitle.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import android.app.Activity;
import android.view.View;

import com.belvenex.common.dao.OrderRecord;

public final class FixedHeaderHolder extends OrderDetailItemHolder {
    @Override
    public final void bind(Activity activity, Object data) {
        bindTitle((OrderRecord) data);
    }

    public FixedHeaderHolder(View view) {
        super(view);
    }

    public final void bindTitle(OrderRecord data) {
        titleView.setText(data.getProductOrEmpty().getName());
        subtitleView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        notificationCountView.setVisibility(View.GONE);
    }
}
