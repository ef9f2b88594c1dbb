/*
 * When code verification fails, posts CodeErrorRunnable so the code field can be marked wrong and
 * the button re-enabled.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CodeErrorListener implements Response.ErrorListener {
    final ForgotPasswordCodeFragment codeFragment;

    CodeErrorListener(ForgotPasswordCodeFragment codeFragment) {
        this.codeFragment = codeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing to mark once the fragment has left its activity.
        if (codeFragment.getActivity() != null) {
            // View updates must run on the main thread, not the thread delivering the error.
            codeFragment.getActivity().runOnUiThread(new CodeErrorRunnable(this));
        }
    }
}
