/*
 * Reports a request's outcome to the user: an error shows a localized prefix followed by the
 * error's message, a success a short success note. With an activity both appear as snackbars,
 * otherwise as toasts through AppState.
 */
package com.belvenex.common.utils;

import android.app.Activity;

import com.belvenex.common.AppState;
import com.belvenex.messaging.StringIds;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;

import reactive.Event;
import reactive.Frame;
import reactive.ResponseListener;

public final class SnackbarResponseListener extends ResponseListener {

    private final Activity activity;

    public SnackbarResponseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(reactive.Error error, Frame request) {

        // Without an activity the message is a toast, its text read through the application.
        if (activity == null) {
            AppState.showToast(AppState.getInstance().context.getString(StringIds.snack_an_error_happened) + error.getMsg());
        } else {
            Snackbar snackbar = Snackbar.with(activity);
            // Multi-line so a long error message wraps; it keeps the default duration, unlike the
            // short success snackbar.
            snackbar.type(SnackbarType.MULTI_LINE);
            snackbar
                    .text(activity.getString(StringIds.snack_an_error_happened) + error.getMsg())
                    .show(activity);
        }
    }

    @Override
    public final void onResponse(Event response, Frame request) {

        // As in onError, a toast without an activity.
        if (activity == null) {
            // Needs AppState.getInstance() to be non-null whenever no activity was given.
            AppState.showToast(AppState.getInstance().context.getString(StringIds.snack_success));
        } else {
            Snackbar snackbar = Snackbar.with(activity);
            snackbar.duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
            // The text is read through the snackbar's own context instead of the activity's
            // getString.
            snackbar
                    .text(snackbar.getContext().getText(StringIds.snack_success))
                    .show(activity);
        }

    }
}
