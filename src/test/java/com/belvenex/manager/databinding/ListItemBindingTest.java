/*
 * Inflates two list-row layouts and runs their bindings twice: once with no item set, and once
 * with the item variable set to null. The test passes only if neither binding throws.
 */
package com.belvenex.manager.databinding;

import android.databinding.BR;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.belvenex.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListItemBindingTest {
    @Test
    public void rowsBindBeforeTheirItemIsSetAndAfterItIsCleared() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (int layout : new int[]{R.layout.dispatch_order_vehicle_list_item, R.layout.plate_list_item}) {
            ViewDataBinding row = DataBindingUtil.inflate(inflater, layout, null, false);
            // This first pass runs before any item has been assigned, so every binding expression
            // must cope with an unset variable.
            row.executePendingBindings();
            row.setVariable(BR.item, null);
            row.executePendingBindings();
        }
    }
}
