/*
 * Checks the new password for length and for a matching confirmation. When both pass, it sends the
 * password change to the server. On success, ResetSuccessListener logs in with the new password;
 * on failure, ResetErrorListener reports the error.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import android.view.View;

import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.common.api.Auth2;
import com.belvenex.manager.api.DriverSession;
import com.belvenex.manager.api.FleetApi;

final class ResetClickListener implements View.OnClickListener {
    final ForgotPasswordResetFragment resetFragment;

    ResetClickListener(ForgotPasswordResetFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // A password of 6 or more characters passes and one of 5 fails. The match check runs only
        // once the length check has passed.
        if (resetFragment.passwordInput.getText().length() < 6) {
            resetFragment.passwordInput.setError(resetFragment.getString(R.string.forgot_password_reset_too_short));
            resetFragment.passwordInput.requestFocus();
        } else if (!resetFragment.passwordInput.getText().toString().equals(resetFragment.passwordCheckInput.getText().toString())) {
            resetFragment.passwordCheckInput.setError(resetFragment.getString(R.string.forgot_password_reset_not_match));
            resetFragment.passwordCheckInput.requestFocus();
        } else {
            // Installs a session for the verified Driver on FleetApi before sending the password
            // change, because in this flow the login only happens afterwards.
            FleetApi.setAuth(new DriverSession(resetFragment.driver));
            FleetApi.changePassword(resetFragment.driver, resetFragment.passwordInput.getText().toString())
                    .addListeners(new ResetSuccessListener(this), new ResetErrorListener(this))
                    .send(DriverApplication.getUtilsManager());
        }
    }
}
