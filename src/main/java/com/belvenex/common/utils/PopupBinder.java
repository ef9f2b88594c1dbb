/*
 * Ties a ListPopupWindow to an EditText as a drop-down picker. Touching the field shows the list,
 * and clicking an item calls setSelection; in popups made by create, that records the position,
 * notifies the item-selected listener and writes the item's text into the field. create keeps its
 * own selected position because the subclass, not the list, answers getSelectedItemPosition.
 */
package com.belvenex.common.utils;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

public final class PopupBinder {


    public static ListPopupWindow bind(final ListPopupWindow popup, final EditText editText) {
        popup.setAnchorView(editText);
        popup.setModal(true);
        popup.setDropDownGravity(0);

        // Returning true consumes the touch, so the field takes focus but none of its own touch
        // handling runs; show() is called for each motion event of the touch.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                editText.requestFocus();
                popup.show();
                return true;
            }
        });

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                popup.setSelection(position);
                popup.dismiss();
            }
        });

        return popup;
    }

    public static ListPopupWindow create(final EditText editText) {
        return create(editText.getContext(), editText);
    }
    public static ListPopupWindow create(final Context context, final EditText editText) {
        final ListPopupWindow popup = new ListPopupWindow(context) {
            // -1 means nothing selected; setAdapter resets it so no position from an old adapter
            // is reported.
            private int selectedPosition = -1;
            private AdapterView.OnItemSelectedListener itemSelectedListener;
            private ListAdapter adapter;

            @Override
            public final void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener onItemSelectedListener) {
                itemSelectedListener = onItemSelectedListener;
                super.setOnItemSelectedListener(onItemSelectedListener);
            }

            @Override
            public final int getSelectedItemPosition() {
                return selectedPosition;
            }

            @Override
            public final void setAdapter(final ListAdapter listAdapter) {
                adapter = listAdapter;
                selectedPosition = -1;
                super.setAdapter(listAdapter);
            }

            @Override
            public final void setSelection(final int position) {
                super.setSelection(position);
                this.selectedPosition = position;
                if (this.itemSelectedListener != null) {
                    // The listener receives id 0 whatever the adapter's item id is.
                    itemSelectedListener.onItemSelected(getListView(), getSelectedView(), position, 0);
                }

                // With a null editText, as from create(context, null), no text is written.
                if (this.adapter != null && editText != null) {
                    editText.setText(adapter.getItem(position).toString());
                }
            }
        };


        // A null editText returns the popup unbound, with no anchor, touch handler or click
        // handler.
        return editText != null ? bind(popup, editText) : popup;
    }


}
