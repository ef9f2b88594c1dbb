package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failures of the password change are dropped; the button was never disabled, so the user can
 * simply retry.
 */
final class ResetErrorListener implements Response.ErrorListener {
    final ResetClickListener clickListener;

    ResetErrorListener(ResetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are not reported
    }
}
