/*
 * On the UI thread, marks the code field as wrong, focuses it and re-enables the button that
 * submitCode() disabled, so the user can correct the code and resubmit.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import com.belvenex.manager.R;

final class CodeErrorRunnable implements Runnable {
    final CodeErrorListener errorListener;

    CodeErrorRunnable(CodeErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        errorListener.codeFragment.codeInput.setError(errorListener.codeFragment.getString(R.string.forgot_password_code_wrong_code));
        errorListener.codeFragment.codeInput.requestFocus();
        errorListener.codeFragment.resetButton.setEnabled(true);
    }
}
