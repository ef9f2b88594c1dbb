/*
 * Dialog button callback that starts the invite flow when the positive button is pressed.
 */
package com.belvenex.manager.binding;

import com.afollestad.materialdialogs.MaterialDialog;

public final class InviteDialogCallback extends MaterialDialog.ButtonCallback {
    final DriverInvitation invitation;

    public InviteDialogCallback(final DriverInvitation invitation) {
        this.invitation = invitation;
    }

    @Override
    public final void onPositive(final MaterialDialog dialog) {
        // Begins with 2 attempts left.
        invitation.invite(invitation.driver, 2);
    }
}
