/*
 * Once the password change succeeds, logs in with the driver's mobile and the new password, then
 * passes the result to ResetDriverSuccessListener.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.api.FleetApi;

final class ResetSuccessListener implements Response.Listener {
    final ResetClickListener clickListener;

    ResetSuccessListener(ResetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object response) {
        // The password is read again from the input field, which still holds the value sent to
        // changePassword as long as the user hasn't edited it in the meantime.
        FleetApi.login(clickListener.resetFragment.driver.getMobile(), clickListener.resetFragment.passwordInput.getText().toString(), "")
                .addResponseListener(new ResetDriverSuccessListener(this))
                .send(DriverApplication.getUtilsManager());
    }
}
