/*
 * Handles a failed reset request by posting a runnable that re-enables the reset button. It skips
 * this when the fragment has no activity.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AskErrorListener implements Response.ErrorListener {
    final AskClickListener clickListener;

    AskErrorListener(AskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing to re-enable once the fragment has left its activity.
        if (clickListener.askFragment.getActivity() != null) {
            // Posted to the UI thread because view changes must happen on the main thread, not the
            // thread delivering the error.
            clickListener.askFragment.getActivity().runOnUiThread(new AskErrorRunnable(this));
        }
    }
}
