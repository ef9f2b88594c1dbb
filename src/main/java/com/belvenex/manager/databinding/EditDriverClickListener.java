/*
 * When clicked, sends a GATracker event and then opens the driver edit dialog for the row's
 * driver. Dismissal of the dialog is reported to a DismissSaveListener built on the same model.
 */
package com.belvenex.manager.databinding;

import com.belvenex.common.GATracker;
import com.belvenex.manager.binding.DriverInvitation;
import com.belvenex.manager.binding.DismissSaveListener;
import com.belvenex.manager.layout.driveredit.DriverEditDialog;

public final class EditDriverClickListener implements android.view.View.OnClickListener{
    private DriverInvitation model;
    public EditDriverClickListener setModel(DriverInvitation model) {
        this.model = model;
        // Returning null for a null model lets a binding pass the result straight to
        // setOnClickListener and so clear the listener.
        return model == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        DriverInvitation model = this.model;
        GATracker.sendEvent("Goal", "FleetButton", "OpenEditDriver");
        final DriverEditDialog dialog = DriverEditDialog.newInstance(model.driver, true);
        dialog.dismissListener = new DismissSaveListener(model);
        // model.activity must be an android.support.v7.app.AppCompatActivity, or the cast throws ClassCastException.
        dialog.show(((android.support.v7.app.AppCompatActivity) model.activity).getSupportFragmentManager(), null);
    }
}
