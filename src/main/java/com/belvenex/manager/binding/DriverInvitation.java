/*
 * Pairs a driver with the activity that shows it and runs the invite flow: a missing or nearly
 * expired invitation is renewed through DriverApi, and a valid one is shared as a link through the
 * system chooser.
 */
package com.belvenex.manager.binding;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.utils.DateUtils;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.DriverApi;

import reactive.Role;

public final class DriverInvitation {

    public final Driver driver;
    public final Activity activity;

    public DriverInvitation(final Activity activity, final Driver driver) {
        this.activity = activity;
        // A null driver becomes an empty Driver, so driver is never null afterwards.
        if (driver == null) {
            this.driver = new Driver();
        } else {
            this.driver = driver;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        // Also equal to a bare Driver, matching by the wrapped driver either way.
        if (o instanceof Driver) {
            return driver.equals(o);
        }

        if (o instanceof DriverInvitation) {
            return driver.equals(((DriverInvitation) o).driver);
        }

        return false;
    }

    public final boolean isRegistered() {
        return !driver.role().equals(Role.unreg_driver);
    }


    public final void invite(Driver driver, int attempts) {
        // Each renewal lowers attempts by one: from 2, calls run with 2, 1 and 0, and the call
        // with -1 does nothing, so at most three requests go out.
        if (attempts >= 0) {
            // Renews when expiry is null or under three hours (10,800,000 ms) away, which includes
            // an expiry already past.
            if (driver.getInvitation_expiry() == null ||
                    DateUtils.parseIsoDate(driver.getInvitation_expiry()).getTime() - System.currentTimeMillis() < 1000 * 60 * 60 * 3) {
                DriverApi.inviteOrSaveDriver(driver)
                        .addResponseListener(new Response.Listener<Driver>() {
                            @Override
                            public final void onResponse(Driver o) {
                                // The driver returned by the server decides, through its new
                                // expiry, whether to share or renew again.
                                invite(o, attempts - 1);
                            }
                        })
                        .send(DriverApplication.getUtilsManager());
            } else {
                String link = String.format("http://www.app-links.example/dl/%s", driver.getInvitation_token());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_driver_text_message__pslink, link));
                sendIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getText(R.string.send_invite)));
            }
        }
    }
}
