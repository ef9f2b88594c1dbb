/*
 * Shows one client as a two-line row, with the name as the title and the subtitle chosen from
 * whichever field matches the current query. While the activity is already showing a client path,
 * rows are highlighted instead of being made clickable.
 */
package com.belvenex.manager.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvenex.common.dao.Client;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.services.SearchableSuggestionContentProvider;

final class ClientViewHolder extends BaseViewHolder {

  final SearchResultsAdapter adapter;
  final int highlightColor;
  /**
   * Field initializers run after super returns, so itemView is already set here.
   */
  TextView titleView = (TextView) itemView.findViewById(android.R.id.text1);
  TextView subtitleView = (TextView) itemView.findViewById(android.R.id.text2);

  ClientViewHolder(SearchResultsAdapter adapter, View itemView, int highlightColor) {
    super(itemView, android.R.layout.simple_list_item_2);
    this.adapter = adapter;
    this.highlightColor = highlightColor;
  }

  @Override
  public void bind(Activity activity, Object object) {
    Client client = (Client) object;
    adapter.bindText(titleView, client.getName(), true);
    // The phone is always written, highlighted if it matches. The email, then the id, overwrite it
    // only if they contain the query. For example, with query 42, phone 555 and email a42@x, the
    // subtitle shows the email with 42 highlighted.
    if (!(adapter.bindText(subtitleView, client.getPhone(), true) || adapter.bindText(subtitleView, client.getEmail(), false))) {
      adapter.bindText(subtitleView, client.getId().toString(), false);
    }

    // White with zero alpha
    itemView.setBackgroundColor(0x00FFFFFF);
    itemView.setOnClickListener(null);
    if (SearchableSuggestionContentProvider.clientPath.equals(adapter.activity.searchPath)) {
      itemView.setBackgroundColor(highlightColor);
    } else {
      itemView.setOnClickListener(new ClientClickListener(this, client));
    }
  }
}
