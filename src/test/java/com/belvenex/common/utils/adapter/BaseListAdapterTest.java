/*
 * Checks BaseListAdapter.moveItem on six items. The moved item lands just before the item that
 * held the target index, whether it moves back or forward.
 */
package com.belvenex.common.utils.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {
    @Test
    public void aMovedItemLandsBeforeTheItemAtItsTarget() {
        // Nothing creates views here, so onCreateViewHolder can return null.
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(null) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        adapter.addAll(List.of("a", "b", "c", "d", "e", "f"));
        adapter.moveItem("f", 2);   // back, before "c"
        assertEquals(List.of("a", "b", "f", "c", "d", "e"), adapter.items);
        // Removing "a" shifts "c" from index 3 to index 2, so "a" must end up at index 2, just
        // before "c".
        adapter.moveItem("a", 3);   // forward, before "c"
        assertEquals(List.of("b", "f", "a", "c", "d", "e"), adapter.items);
    }
}
