/*
 * Shows one product as a row with its name as the title and an empty subtitle. While the
 * activity's search path is profilePath the row takes the highlight colour; otherwise a tap opens
 * the product-scoped search.
 */
package com.belvenex.manager.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvenex.common.dao.Product;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.services.SearchableSuggestionContentProvider;

final class ProductViewHolder extends BaseViewHolder {

  final SearchResultsAdapter adapter;
  final int highlightColor;
  TextView titleView = (TextView) itemView.findViewById(android.R.id.text1);
  TextView subtitleView = (TextView) itemView.findViewById(android.R.id.text2);

  ProductViewHolder(SearchResultsAdapter adapter, View itemView, int highlightColor) {
    super(itemView, android.R.layout.simple_list_item_2);
    this.adapter = adapter;
    this.highlightColor = highlightColor;
  }

  @Override
  public void bind(Activity activity, Object object) {
    Product product = (Product) object;
    adapter.bindText(titleView, product.getName(), true);
    // Written with priority so that a recycled holder's old subtitle is replaced.
    adapter.bindText(subtitleView, "", true);

    if (SearchableSuggestionContentProvider.profilePath.equals(adapter.activity.searchPath)) {
      itemView.setBackgroundColor(highlightColor);
    } else {
      itemView.setOnClickListener(new ProductClickListener(this, product));
    }
  }

}
