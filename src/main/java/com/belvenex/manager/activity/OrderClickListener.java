/*
 * Opens PopupActivity for a tapped order row. The order is handed over through a data URI that
 * ends with the record's id field, read directly rather than through a getter.
 */
package com.belvenex.manager.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvenex.common.dao.OrderRecord;

final class OrderClickListener implements View.OnClickListener {

  final OrderViewHolder parent;
  final OrderRecord orderRecord;

  OrderClickListener(OrderViewHolder parent, OrderRecord orderRecord) {
    this.parent = parent;
    this.orderRecord = orderRecord;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(parent.adapter.activity.getApplicationContext(), PopupActivity.class);
    intent.setData(Uri.parse("fleetapp://www.fleet.example/orders/" + orderRecord.id));
    parent.adapter.activity.startActivity(intent);
  }
}
