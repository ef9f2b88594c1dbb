/*
 * Runs on the UI thread to re-enable the reset button that AskClickListener disabled before
 * sending the request.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

final class AskErrorRunnable implements Runnable {
    final AskErrorListener errorListener;

    AskErrorRunnable(AskErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        errorListener.clickListener.resetButton.setEnabled(true);
    }
}
