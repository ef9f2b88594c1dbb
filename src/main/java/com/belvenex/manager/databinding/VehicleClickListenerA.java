/*
 * Forwards a click to the view model's showDriverPicker, passing the clicked view; setViewModel
 * returns null for a null model so a binding can clear the listener.
 */
package com.belvenex.manager.databinding;

import com.belvenex.manager.binding.VehicleDispatch;

public final class VehicleClickListenerA implements android.view.View.OnClickListener{
    private VehicleDispatch viewModel;
    public VehicleClickListenerA setViewModel(VehicleDispatch viewModel) {
        this.viewModel = viewModel;
        return viewModel == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.viewModel.showDriverPicker(arg0);
    }
}
