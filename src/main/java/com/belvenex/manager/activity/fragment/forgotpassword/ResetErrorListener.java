package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.manager.api.ErrorSnack;
import com.belvenex.manager.api.SnackCallback;

/**
 * Failures of the password change are shown in the app's error snack bar; the button was never
 * disabled, so the user can simply retry.
 */
final class ResetErrorListener implements Response.ErrorListener {
    final ResetClickListener clickListener;

    ResetErrorListener(ResetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Responses come on the network pool's threads; the snack bar needs a shown activity.
        if (clickListener.resetFragment.getActivity() != null) {
            clickListener.resetFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (SnackCallback.activity != null) {
                        new ErrorSnack(error);
                    }
                }
            });
        }
    }
}
