/*
 * Drives the RecyclerView of search results. Each query builder is run once into a lazy list, and
 * the lists are laid end to end as groups. Positions are mapped to items by walking the lists,
 * view types choose the holder class, and holders call back into bindText to write text with the
 * query highlighted.
 */
package com.belvenex.manager.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.dao.Client;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.Product;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.R;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * Search results grouped by type; each non-empty group starts with a header row.
 */
final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  final SearchableActivity activity;
  /**
   * One lazy list per builder, in argument order, and that order fixes the order of groups on
   * screen.
   */
  private final LazyList[] lists;

  @SuppressWarnings("unchecked")
  public SearchResultsAdapter(SearchableActivity activity, QueryBuilder... builders) {
    this.activity = activity;

    lists = new LazyList[builders.length];
    for (int i = 0; i < builders.length; i++) {
      lists[i] = builders[i].build().listLazy();
    }
  }

  @Override
  public int getItemViewType(int position) {
    // A header row yields a Class, which is none of these entity types, so it falls through to 0.
    // An out-of-range position, which yields null, also gives 0.
    if (getItem(position) instanceof Driver) {
      return 1;
    } else if (getItem(position) instanceof Client) {
      return 2;
    } else if (getItem(position) instanceof Product) {
      return 3;
    } else if (getItem(position) instanceof OrderRecord) {
      return 4;
    } else {
      return 0;
    }
  }

  // A header row yields the entity class of its group, any other row the entity itself.
  private Object getItem(int position) {
    // Example: list sizes 2, 0 and 3 give a header at 0, items at 1 and 2, nothing for the empty
    // list, a header at 3, and items at 4 to 6.
    int lowerBound = 0;
    int upperBound;
    for (int i = 0; i < lists.length; i++) {
      LazyList list = lists[i];
      if (list.size() > 0) {
        upperBound = lowerBound + 1;
      } else {
        upperBound = lowerBound;
      }
      lowerBound = upperBound + list.size();

      if (position < upperBound) {
        return list.get(0).getClass();
      }
      if (position < lowerBound) {
        return list.get(position - upperBound);
      }
    }
    return null;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder vh = null;

    // The same highlight colour goes to every holder that highlights; the order holder takes none.
    final int color = activity.getResources().getColor(R.color.material_deep_teal_200);
    switch (viewType) {
      case 1:
        vh = new DriverViewHolder(this, parent, color);
        break;
      case 2:
        vh = new ClientViewHolder(this, parent, color);
        break;
      case 3:
        vh = new ProductViewHolder(this, parent, color);
        break;
      case 4:
        vh = new OrderViewHolder(this, parent);
        break;
      case 0:
        vh = new HeaderViewHolder(this, parent);
        break;
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((BaseViewHolder) holder).bind(activity, getItem(position));
  }

  @Override
  public int getItemCount() {
    // Each non-empty list adds its size plus one header row, so sizes 2, 0 and 3 count 7.
    int count = 0;
    for (LazyList list : lists) {
      if (list.size() > 0) {
        count += list.size() + 1;
      }
    }
    return count;
  }

  public boolean bindText(TextView textView, String text, boolean hasPriority) {
    // Returns true only when the query occurs in the text. Otherwise the text is set plainly if
    // hasPriority is true and left untouched if not, which lets callers chain fallbacks with ||.
    if (text != null && activity.query != null && text.contains(activity.query)) {
      // Accent colour as RRGGBB, the alpha byte dropped, for the HTML font tag.
      String hex = String.format("%X", activity.getResources().getColor(R.color.accent)).substring(2);
      // Both strings are HTML-escaped so the escaped query still matches inside the escaped text,
      // and every occurrence gets wrapped.
      String safeQuery = TextUtils.htmlEncode(activity.query);
      String htmlText = TextUtils.htmlEncode(text).replace(safeQuery, "<b><font color=\"#" + hex + "\">" + safeQuery + "</font></b>");
      textView.setText(Html.fromHtml(htmlText));
      return true;
    } else if (hasPriority) {
      textView.setText(text);
    }
    return false;
  }
}
