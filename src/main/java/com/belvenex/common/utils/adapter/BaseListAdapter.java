/*
 * Keeps an ordered item list for a RecyclerView and reports to the view which positions changed
 * after each edit. Binding goes through getItem into the holder's bind with the activity given at
 * construction, so every holder this adapter creates must be a BaseViewHolder of the same item
 * type. Items are matched by equals: adding one already present replaces it in place instead of
 * duplicating it, and addAll goes through add one item at a time.
 */
package com.belvenex.common.utils.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;

import com.belvenex.common.utils.TaggedLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseListAdapter<X> extends RecyclerView.Adapter implements Iterable<X> {

	public final TaggedLogger log = TaggedLogger.forClass(getClass());

	private final Activity activity;
	public ArrayList<X> items = new ArrayList<X>();

	@Override
	public final void onBindViewHolder(ViewHolder holder, int position) {
		((BaseViewHolder<X>)holder).bind(activity, getItem(position));
	}

	public BaseListAdapter(Activity activity) {
		this.activity = activity;
	}

	public final X getItem(int position) {
		// Out-of-range positions, negative ones included, yield null instead of throwing.
		return position < items.size() && position >= 0 ? items.get(position) : null;
	}

	@Override
	public Iterator<X> iterator() {
		return items.iterator();
	}

	public synchronized final void add(final X item) {
		addItem(item, false);
	}

	public synchronized final void addItem(final X item, boolean first) {
		// An equal item already listed is overwritten at its position, and only that row is
		// redrawn.
		int pos = items.indexOf(item);
		if (pos >= 0) {
			items.set(pos, item);
			notifyItemChanged(pos);
		} else {
			if (first) {
				// A front insert shifts every position, so the whole list is refreshed.
				items.add(0, item);
				notifyDataSetChanged();
			} else {
				items.add(item);
				pos = items.size() - 1;
				notifyItemInserted(pos);
			}
		}
	}

	public synchronized final void moveItem(final X item, int pos) {
		int origPos = items.indexOf(item);
		if (origPos >= 0) {
			items.remove(origPos);
		}
		// Removing an earlier original shifts the target down by one, e.g. moving from 5 to 2
		// keeps 2, from 1 to 4 inserts at 3.
		int addPos = pos - (origPos >= 0 && origPos < pos ? 1 : 0);
		if (addPos >= items.size()) {
			items.add(item);
			addPos = items.size() - 1;
		} else {
			if (addPos < 0)
				addPos = 0;
			items.add(addPos, item);
		}

		if (origPos == pos) {
			// no Change
			notifyItemChanged(addPos);
		} else if (origPos > 0) {
			notifyItemMoved(origPos, addPos);
		} else {
			notifyDataSetChanged();
		}
	}

	public synchronized final void remove(X item) {
		int pos = items.indexOf(item);
		if (pos >= 0) {
			items.remove(pos);
			notifyItemRangeRemoved(pos, 1);
		}
	}
	
	public final void clear() {
		int size = items.size();
		if (size > 0) {
			items.clear();
			notifyItemRangeRemoved(0,size-1);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public final int getItemCount() {
		return items.size();
	}

	public final BaseListAdapter<X> addAll(List<X> items) {
		for (X x : items) {
			add(x);
		}
		return this;
	}

}
