/*
 * Shows one driver as a two-line row, with the name as the title and the mobile or id as the
 * subtitle. While the activity's search path is the driver path, the row is highlighted; otherwise
 * a tap opens the driver popup.
 */
package com.belvenex.manager.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvenex.common.dao.Driver;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.services.SearchableSuggestionContentProvider;

final class DriverViewHolder extends BaseViewHolder {

  final SearchResultsAdapter adapter;
  final int highlightColor;
  TextView titleView = (TextView) itemView.findViewById(android.R.id.text1);
  TextView subtitleView = (TextView) itemView.findViewById(android.R.id.text2);

  DriverViewHolder(SearchResultsAdapter adapter, View itemView, int highlightColor) {
    super(itemView, android.R.layout.simple_list_item_2);
    this.adapter = adapter;
    this.highlightColor = highlightColor;
  }

  @Override
  public void bind(Activity activity, Object object) {
    Driver driver = (Driver) object;
    adapter.bindText(titleView, driver.getName(), true);
    // The mobile is always written. The id replaces it only when the mobile does not contain the
    // query and the id does.
    if (!adapter.bindText(subtitleView, driver.getMobile(), true)) {
      adapter.bindText(subtitleView, driver.getId().toString(), false);
    }

    // White with zero alpha
    itemView.setBackgroundColor(0x00FFFFFF);
    // Cleared before rebinding so a recycled row loses an earlier listener.
    itemView.setOnClickListener(null);
    if (SearchableSuggestionContentProvider.driverPath.equals(adapter.activity.searchPath)) {
      itemView.setBackgroundColor(highlightColor);
    } else {
      itemView.setOnClickListener(new DriverClickListener(this, driver));
    }
  }
}
