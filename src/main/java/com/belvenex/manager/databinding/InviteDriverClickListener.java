/*
 * Sends a GATracker event and then invites the row's driver. A registered driver first gets a
 * confirmation dialog, and the choice made there goes to InviteDialogCallback. An unregistered
 * driver is invited at once.
 */
package com.belvenex.manager.databinding;

import com.belvenex.common.GATracker;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.DriverInvitation;
import com.belvenex.manager.binding.InviteDialogCallback;

public final class InviteDriverClickListener implements android.view.View.OnClickListener{
    private DriverInvitation model;
    public InviteDriverClickListener setModel(DriverInvitation model) {
        this.model = model;
        // null for a null model, so a binding can clear the view's listener with the result.
        return model == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        DriverInvitation model = this.model;
        GATracker.sendEvent("Goal", "FleetButton", "InviteDriver");
        if (model.isRegistered()) {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(model.activity)
                    .title(R.string.dialog_invite_driver_confirmation__title)
                    .content(R.string.dialog_invite_driver_confirmation__reinvite_question)
                    .positiveText(R.string.dialog_confirm).positiveColorRes(R.color.accent)
                    .negativeText(R.string.dialog_cancel).negativeColorRes(R.color.secondary_text_default_material_light)
                    .callback(new InviteDialogCallback(model)).show();
        } else {
            // Calls invite on the model itself, passing its own driver and the value 2.
            model.invite(model.driver, 2);
        }
    }
}
