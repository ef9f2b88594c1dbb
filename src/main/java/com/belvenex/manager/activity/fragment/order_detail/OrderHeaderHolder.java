/*
 * Fills the order header inside the scroll body: product name as title, the order status as text
 * with its icon at the right end, and the formatted payment date as subtitle; bind casts to
 * OrderRecord and calls bindOrder.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import android.app.Activity;
import android.view.View;

import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.utils.DateUtils;
import com.belvenex.manager.activity.actionmessage.OrderStatusIcons;

import reactive.OrderStatus;

public final class OrderHeaderHolder extends OrderDetailItemHolder {
    @Override
    public final void bind(Activity activity, Object data) {
        bindOrder((OrderRecord) data);
    }

    public OrderHeaderHolder(View view) {
        super(view);
    }

    public final void bindOrder(OrderRecord data) {
        titleView.setText(data.getProductOrEmpty().getName());
        OrderStatus orderStatus = OrderStatus.fromString(data.status);
        statusView.setText(OrderStatusText.statusText(orderStatus));
        // The third argument is the right-hand drawable; the zeros leave the other sides empty.
        statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, OrderStatusIcons.iconFor(orderStatus), 0);
        subtitleView.setText(DateUtils.formatTimestamp(data.getOrder().getPaymentDate()));
    }
}
