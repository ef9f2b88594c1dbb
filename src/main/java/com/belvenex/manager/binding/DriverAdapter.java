/*
 * Array adapter that renders drivers through a data-binding layout, using the same view for the
 * closed spinner and for its dropdown rows.
 */
package com.belvenex.manager.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvenex.common.dao.Driver;
import com.belvenex.manager.databinding.OrderVehicleDriverDropdownBinding;

import java.util.List;

public final class DriverAdapter extends ArrayAdapter<Driver> {
    public DriverAdapter(Context context, List<Driver> drivers) {
        super(context, 0, drivers);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows come from getView, so both places look alike.
        return getView(position, convertView, parent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final OrderVehicleDriverDropdownBinding binding;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = OrderVehicleDriverDropdownBinding.inflate(inflater, parent);
            // Keeping the binding in the root view's tag lets recycled views skip inflation.
            binding.getRoot().setTag(binding);
        } else {
            // Assumes any recycled view came from this adapter and carries its binding in the tag,
            // or the cast fails.
            binding = (OrderVehicleDriverDropdownBinding) convertView.getTag();
        }
        // executePendingBindings applies the new driver at once, before the view is returned.
        binding.setDriver(getItem(position));
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
