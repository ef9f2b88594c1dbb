package com.belvenex.manager.activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.belvenex.manager.R;
import com.belvenex.manager.api.ErrorSnack;
import com.belvenex.manager.api.FleetApi;
import com.belvenex.manager.dao.Driver;

import java.util.concurrent.ExecutionException;

/**
 * Signs the invited driver in with the phone found in the input and the invitation's initial
 * password; the account is stored and handed to InviteFlowActivity, or the error is shown and the
 * confirm button comes back.
 */
final class InviteTask extends AsyncTask<Void, Void, Object> {

    private final InviteFlowActivity activity;
    private final String phone;
    private final String initPassword;

    InviteTask(InviteFlowActivity activity, String phone, String initPassword) {
        this.activity = activity;
        this.phone = phone;
        this.initPassword = initPassword;
    }

    /** Returns the signed-in Driver, or the error. */
    @Override
    protected Object doInBackground(Void... params) {
        // The future serves as both listener and error listener, so get() blocks this background
        // thread until one of the two arrives.
        RequestFuture<Driver> future = RequestFuture.newFuture();
        // The initial password comes from the server as it is stored, so it is sent unhashed.
        FleetApi.login(phone, initPassword, "", true).addListeners(future, future).send(activity.networkManager);
        try {
            return future.get();
        } catch (ExecutionException e) {
            // Volley wraps a failure in ExecutionException; its cause is the VolleyError shown in
            // onPostExecute.
            return e.getCause();
        } catch (InterruptedException e) {
            // Returned, not thrown, so onPostExecute shows the generic network message for it.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, so the views can be changed here.
        if (result instanceof Driver) {
            Driver driver = (Driver) result;
            activity.daoSession.driverDao.insertOrReplace(driver);
            InviteFlowActivity.onDriverLoggedIn(activity, driver);
        } else {
            // The field no longer points at this finished task.
            activity.inviteTask = null;
            activity.confirmButton.setVisibility(View.VISIBLE);
            activity.phoneInput.setError(result instanceof VolleyError
                    ? ErrorSnack.errorMessage((VolleyError) result) : activity.getString(R.string.network_error_unknown));
        }
    }
}
