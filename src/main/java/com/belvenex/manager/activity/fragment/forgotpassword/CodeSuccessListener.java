/*
 * Treats a successful verification response as the verified Driver and passes it to the hosting
 * activity when that activity implements DriverVerifiedListener.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;
import com.belvenex.common.api.ApiRequest;
import com.belvenex.manager.dao.Driver;

final class CodeSuccessListener implements Response.Listener {
    final ForgotPasswordCodeFragment codeFragment;

    CodeSuccessListener(ForgotPasswordCodeFragment codeFragment) {
        this.codeFragment = codeFragment;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the verification request to deliver a Driver; any other response type
        // throws ClassCastException here.
        Driver driver = (Driver) response;
        if (codeFragment.getActivity() instanceof DriverVerifiedListener) {
            ApiRequest.gson.toJson(driver);
            try {
                ((DriverVerifiedListener) codeFragment.getActivity()).onDriverVerified(driver);
            } catch (Exception ignored) {}
        }
    }
}
