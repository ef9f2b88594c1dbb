/*
 * Renders a group header in the search results. The adapter passes the entity class of the group
 * as the bound object, and the holder maps that class to a string resource label on a light gray
 * background.
 */
package com.belvenex.manager.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvenex.common.dao.Client;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.Product;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.R;

final class HeaderViewHolder extends BaseViewHolder {

  final SearchResultsAdapter adapter;
  TextView labelView = (TextView) itemView.findViewById(android.R.id.text1);

  HeaderViewHolder(SearchResultsAdapter adapter, View view) {
    super(view, android.R.layout.simple_list_item_1);
    this.adapter = adapter;
  }

  @Override
  public void bind(Activity activity, Object object) {
    itemView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.light_gray));
    // Compares Class objects, not instances. A class outside these four leaves whatever label the
    // recycled view last showed.
    if (object.equals(Driver.class)) {
      labelView.setText(R.string.label_drivers);
    } else if (object.equals(Client.class)) {
      labelView.setText(R.string.label_clients);
    } else if (object.equals(Product.class)) {
      labelView.setText(R.string.label_products);
    } else if (object.equals(OrderRecord.class)) {
      labelView.setText(R.string.label_orders);
    }
  }
}
