package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Re-enables the reset button after a failed request by posting the work to the UI thread.
 */
final class AskErrorListener implements Response.ErrorListener {
    final AskClickListener clickListener;

    AskErrorListener(AskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Assumes the fragment is still attached; f() may be null if the activity has gone.
        clickListener.askFragment.getActivity().runOnUiThread(new AskErrorRunnable(this));
    }
}
