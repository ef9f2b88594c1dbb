/*
 * Passes the phone and national ID of a successful reset request on to the hosting activity
 * through AskCallback.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;

final class AskSuccessListener implements Response.Listener<Object> {
    final AskClickListener clickListener;
    final String phone;
    final String nationalId;

    AskSuccessListener(AskClickListener clickListener, String phone, String nationalId) {
        this.clickListener = clickListener;
        this.phone = phone;
        this.nationalId = nationalId;
    }

    @Override
    public void onResponse(Object response) {
        // The response body is ignored. If the activity is null or doesn't implement AskCallback,
        // instanceof is false, nothing happens and the button stays disabled.
        if (clickListener.askFragment.getActivity() instanceof AskCallback) {
            ((AskCallback) clickListener.askFragment.getActivity()).onAskComplete(phone, nationalId);
        }
    }
}
