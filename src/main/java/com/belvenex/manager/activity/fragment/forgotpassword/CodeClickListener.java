/*
 * Sends taps on the code fragment's button to submitCode(), the same path an incoming SMS code
 * takes through onEventMainThread.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import android.view.View;

final class CodeClickListener implements View.OnClickListener {
    final ForgotPasswordCodeFragment codeFragment;

    CodeClickListener(ForgotPasswordCodeFragment codeFragment) {
        this.codeFragment = codeFragment;
    }

    @Override
    public void onClick(View v) {
        codeFragment.submitCode();
    }
}
