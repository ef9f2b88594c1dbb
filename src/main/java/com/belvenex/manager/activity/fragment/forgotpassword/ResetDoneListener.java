/*
 * Implemented by the activity that closes the flow after the login with the new password succeeds.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

public interface ResetDoneListener {
    public void onResetDone();
}
