/*
 * Opens a client-scoped search when a client row is tapped. The listener keeps its holder and
 * client, and on click starts SearchableActivity with a view action and an extra joining the
 * client path and the client id with a slash.
 */
package com.belvenex.manager.activity;

import android.content.Intent;
import android.view.View;

import com.belvenex.common.dao.Client;
import com.belvenex.manager.services.SearchableSuggestionContentProvider;

final class ClientClickListener implements View.OnClickListener {

  final ClientViewHolder parent;
  final Client client;

  ClientClickListener(ClientViewHolder parent, Client client) {
    this.parent = parent;
    this.client = client;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(parent.adapter.activity, SearchableActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    intent.putExtra("intent_extra_data_key", SearchableSuggestionContentProvider.clientPath + "/" + client.getId());
    parent.adapter.activity.startActivity(intent);
  }
}
