/*
 * Completes the flow after the login with the new password: stores the returned Driver locally,
 * logs the app in and notifies the hosting activity through ResetDoneListener.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import com.android.volley.Response;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.dao.Driver;

final class ResetDriverSuccessListener implements Response.Listener {
    final ResetSuccessListener successListener;

    ResetDriverSuccessListener(ResetSuccessListener successListener) {
        this.successListener = successListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object response) {
        Driver driver = (Driver) response;

        // insertOrReplace overwrites an existing row with the same key, so repeating a reset
        // replaces the stored driver instead of adding a second one.
        DriverApplication.getDaoSession().driverDao.insertOrReplace(driver);
        DriverApplication.login(successListener.clickListener.resetFragment.getActivity(), driver);

        // The activity is notified only after the store and login calls have returned. Nothing
        // happens if the activity is null or doesn't implement ResetDoneListener.
        if (successListener.clickListener.resetFragment.getActivity() instanceof ResetDoneListener) {
            ((ResetDoneListener) successListener.clickListener.resetFragment.getActivity()).onResetDone();
        }
    }
}
