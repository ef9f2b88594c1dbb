package com.belvenex.manager.binding;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog callback that starts an invitation. With 2, invite can run three times in all, so a save
 * followed by a share needs only two.
 */
public final class InviteDialogCallback extends com.afollestad.materialdialogs.d {
    final DriverInvitation invitation;

    public InviteDialogCallback(final DriverInvitation invitation) {
        this.invitation = invitation;
    }

    @Override
    public final void a(final MaterialDialog dialog) {
        invitation.invite(invitation.driver, 2);
    }
}
