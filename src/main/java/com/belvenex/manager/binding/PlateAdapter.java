/*
 * Array adapter that renders plates through a data-binding layout, drawing dropdown rows with the
 * same view as the closed spinner.
 */
package com.belvenex.manager.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvenex.common.dao.Plate;
import com.belvenex.manager.databinding.OrderVehiclePlateDropdownBinding;

import java.util.List;

public final class PlateAdapter extends ArrayAdapter<Plate> {

    public PlateAdapter(final Context context, final List<Plate> plates) {
        super(context, 0, plates);
    }

    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // Dropdown rows come from getView, so both look the same.
        return getView(position, convertView, parent);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final OrderVehiclePlateDropdownBinding binding;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = OrderVehiclePlateDropdownBinding.inflate(inflater, parent);
            // Storing the binding in the tag lets a recycled view be rebound without inflating
            // again.
            binding.getRoot().setTag(binding);
        } else {
            // Recycled views must come from this adapter, or the cast fails.
            binding = (OrderVehiclePlateDropdownBinding) convertView.getTag();
        }
        binding.setPlate(getItem(position));
        // Applies the bound plate immediately so the returned view already shows it.
        binding.executePendingBindings();
        return binding.getRoot();
    }

}
