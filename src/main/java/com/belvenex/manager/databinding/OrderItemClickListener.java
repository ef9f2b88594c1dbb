/*
 * Opens the order detail pager for one list row. setItem stores the row's OrderItem and returns
 * this, or null for a null item. On click, it logs a navigation event and builds an Intent whose
 * data URI extends the item's query URI with the activity name and the order id. It also passes
 * the id as an extra and starts the activity. A row whose item has no activity does nothing.
 */
package com.belvenex.manager.databinding;

import android.content.Intent;
import android.view.View;

import com.belvenex.common.GATracker;
import com.belvenex.manager.activity.OrderDetailPagerActivity;
import com.belvenex.manager.binding.OrderItem;

public final class OrderItemClickListener implements View.OnClickListener {
  private OrderItem mItem;

  public OrderItemClickListener setItem(OrderItem paramOrderItem) {
    this.mItem = paramOrderItem;
    return paramOrderItem == null ? null : this;
  }

  @Override
  public void onClick(View paramView) {
    OrderItem localOrderItem = this.mItem;
    if (localOrderItem.activity != null) {
      GATracker.sendEvent("Goal", "Navigate", "OpenOrderFromList");
      Intent localIntent = new Intent(localOrderItem.activity, OrderDetailPagerActivity.class);
      localIntent.setData(localOrderItem.query.toUriBuilder().appendPath("activity").appendPath("OrderDetailPagerActivity").appendPath(localOrderItem.orderRecord.id.toString()).build());
      localIntent.putExtra("arg_display_id", localOrderItem.orderRecord.id);
      localOrderItem.activity.startActivity(localIntent);
    }
  }
}
