/*
 * Checks the phone and national ID typed into the ask fragment. When both pass, it disables the
 * reset button and sends a password-reset request. On success, the phone and national ID go to the
 * activity. On failure, the button is re-enabled. Both result listeners reach the fragment and
 * button through this listener's fields.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import android.view.View;

import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.FleetApi;
import com.belvenex.manager.api.SnackCallback;

final class AskClickListener implements View.OnClickListener {
    final ForgotPasswordAskFragment askFragment;
    final View resetButton;

    AskClickListener(ForgotPasswordAskFragment askFragment, View resetButton) {
        this.askFragment = askFragment;
        this.resetButton = resetButton;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        final String phone = askFragment.phoneInput.getText().toString();
        final String nationalId = askFragment.nationalIdInput.getText().toString();
        // The phone is checked first, so each click marks at most one field. A national ID shorter
        // than 6 characters (for example, 5) is rejected only once the phone parses.
        if (!ForgotPasswordAskFragment.isValidPhone(phone)) {
            askFragment.phoneInput.setError(askFragment.getString(R.string.forgot_password_ask_invalid_phone));
            askFragment.phoneInput.requestFocus();
        } else if (nationalId.length() < 6) {
            askFragment.nationalIdInput.setError(askFragment.getString(R.string.forgot_password_ask_error_national_id));
            askFragment.nationalIdInput.requestFocus();
        } else {
            // The button stays disabled until the request fails, so repeated taps don't send the
            // request again. Only the error path turns it back on.
            resetButton.setEnabled(false);

            FleetApi.requestPasswordReset(phone, nationalId)
                    .addListener(new SnackCallback(phone, askFragment.getString(R.string.login_registering)))
                    .addListeners(new AskSuccessListener(this, phone, nationalId), new AskErrorListener(this))
                    .send(DriverApplication.getUtilsManager());
        }
    }
}
