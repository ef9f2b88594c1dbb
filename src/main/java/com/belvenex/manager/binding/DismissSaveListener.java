/*
 * When a dialog closes, sends the invitation's driver to the server through DriverApi.saveDriver
 * and reports progress with a snackbar callback labelled by an updating message.
 */
package com.belvenex.manager.binding;

import android.content.DialogInterface;

import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.DriverApi;
import com.belvenex.manager.api.SnackCallback;

public final class DismissSaveListener implements DialogInterface.OnDismissListener {
    final DriverInvitation invitation;

    public DismissSaveListener(final DriverInvitation invitation) {
        this.invitation = invitation;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Saves on every dismissal, whether or not anything changed, and uses the invitation's
        // activity to resolve the snackbar text.
        DriverApi.saveDriver(invitation.driver)
                .addListener(new SnackCallback<>(invitation.driver, invitation.activity.getString(R.string.driver_update__updating_snack)))
                .send(DriverApplication.getUtilsManager());
    }
}
