/*
 * On a connectivity broadcast, posts the active NetworkInfo on the app event bus when it is
 * connected, so NetworkInfo subscribers learn a network is up; losing the network posts nothing.
 */
package com.belvenex.common.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvenex.common.AppState;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent) {

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        NetworkInfo netType = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ( activeNetwork != null && activeNetwork.isConnected()) {

            AppState.getEventBus().post(activeNetwork);
        }
    }


}
