/*
 * Opens a product-scoped search when a product row is tapped. It starts SearchableActivity with a
 * view action and an extra joining profilePath and the product id with a slash, the same shape the
 * client listener uses.
 */
package com.belvenex.manager.activity;

import android.content.Intent;
import android.view.View;

import com.belvenex.common.dao.Product;
import com.belvenex.manager.services.SearchableSuggestionContentProvider;

final class ProductClickListener implements View.OnClickListener {

  final ProductViewHolder parent;
  final Product product;

  ProductClickListener(ProductViewHolder parent, Product product) {
    this.parent = parent;
    this.product = product;
  }

  @Override
  public void onClick(View view) {
    Intent newIntent = new Intent(parent.adapter.activity, SearchableActivity.class);
    newIntent.setAction(Intent.ACTION_VIEW);
    newIntent.putExtra("intent_extra_data_key", SearchableSuggestionContentProvider.profilePath + "/" + product.getId());
    parent.adapter.activity.startActivity(newIntent);
  }
}
