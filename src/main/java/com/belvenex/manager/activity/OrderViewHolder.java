/*
 * Shows one order record as a two-line row. The title is the order date and product name. The
 * subtitle starts as the client name or order status, and is then overwritten by the first memo or
 * identifier that contains the query. Every order row gets a click listener, and none is
 * highlighted.
 */
package com.belvenex.manager.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.activity.fragment.order_detail.OrderStatusText;
import com.belvenex.manager.services.SearchableSuggestionContentProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

import reactive.Order;
import reactive.OrderStatus;

final class OrderViewHolder extends BaseViewHolder {

  final SearchResultsAdapter adapter;
  TextView titleView = (TextView) itemView.findViewById(android.R.id.text1);
  TextView subtitleView = (TextView) itemView.findViewById(android.R.id.text2);

  OrderViewHolder(SearchResultsAdapter adapter, View itemView) {
    super(itemView, android.R.layout.simple_list_item_2);
    this.adapter = adapter;
  }

  @Override
  public void bind(Activity activity, Object object) {
    OrderRecord orderRecord = (OrderRecord) object;
    Order order = orderRecord.getOrder();
    // The timestamp is read as epoch milliseconds, and the year has two digits, so the title reads
    // yy/MM/dd followed by a space and the product name.
    String dateStr = new SimpleDateFormat("yy/MM/dd").format(new Date(orderRecord.timestamp));
    adapter.bindText(titleView, dateStr + " " + orderRecord.getProductOrEmpty().getName(), true);
    adapter.bindText(subtitleView, orderRecord.getClient().getName(), true);
    if (SearchableSuggestionContentProvider.clientPath.equals(adapter.activity.searchPath)) {
      // In a client-scoped search, the order status text replaces the client name, which would be
      // the same on every row.
      adapter.bindText(subtitleView, adapter.activity.getString(OrderStatusText.statusText(OrderStatus.fromString(order.getStatus()))), true);
    }

    // Only a field containing the query is written. The fields are tried in this order: customer
    // memo, CS memo, manager memo, cart id, then record id. If none match, the earlier subtitle
    // stays.
    if (!(adapter.bindText(subtitleView, order.getCustomerMeta().getMemo(), false) ||
      adapter.bindText(subtitleView, order.getCsMemo(), false) ||
      adapter.bindText(subtitleView, order.getManagerMemo(), false) ||
      adapter.bindText(subtitleView, order.getCartId().toString(), false))) {
      adapter.bindText(subtitleView, orderRecord.id.toString(), false);
    }

    itemView.setOnClickListener(new OrderClickListener(this, orderRecord));
  }
}
