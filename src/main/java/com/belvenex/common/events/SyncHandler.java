package com.belvenex.common.events;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belvenex.common.AppState;
import com.belvenex.common.R;
import com.belvenex.common.dao.UserDaoManager;

import reactive.Authenticated;
import reactive.Frame;
import reactive.SkfComplete;
import reactive.SkfCompleteAck;
import reactive.SkfSync;

/**
 * Handles order synchronization with the server, and checks app version and environment
 * after authentication.
 */
public final class SyncHandler extends BaseEventComponent {

    private long lastSyncId;

    /**
     * Static, so the flag is shared by every SyncHandler instance.
     */
    private static boolean syncing = false;

    public SyncHandler(Context context, long lastSyncId) {
        super(context);
        this.lastSyncId = lastSyncId;
    }

    /**
     * Answers a sync request with the last locally known sequence number.
     *
     * @param skfSync sync request from the server
     */
    public final void onEventBackgroundThread(SkfSync skfSync) {
        // Reset runs before the reply so the reply carries 0 after a reset.
        syncing = true;
        // The live sequence number: every frame since login (and before a reconnect) moved it on
        lastSyncId = AppState.getInstance().getLastSeqNum();
        // Start over when the server's last sequence is missing or older than ours
        if (skfSync.getLast() == null || skfSync.getLast() < lastSyncId) {
            resetSync();
        }
        // Replies with our last id, or 0 after a reset.
        SkfSync sync = new SkfSync(Long.valueOf(this.lastSyncId));
        eventBus.post(new Frame(sync, ""));
    }

    /**
     * When client and server claim the same last sequence number, an ACK is sent back.
     * Otherwise the server's value is taken as the new last sequence number and no ACK is sent.
     *
     * @param skfComplete sync completion from the server
     */
    public final void onEventAsync(SkfComplete skfComplete) {
        // Only cleared here; sync is considered done even if the sequence numbers differ.
        syncing = false;

        final AppState appState = AppState.getInstance();
        if (appState != null) {
            // Compare last seqnum
            if (skfComplete.getLast().longValue() == appState.getLastSeqNum()) {
                appState.setLastSeqNum(appState.getLastSeqNum());
                final SkfCompleteAck ack = new SkfCompleteAck(Long.valueOf(appState.getLastSeqNum()));
                eventBus.post(new Frame(ack, ""));
            } else {
                // Server value wins; no ACK is sent, so the discrepancy is only logged.
                logger.info("Sync discrepancy, current last (%s) while server claim (%s)",
                        appState.getLastSeqNum(), skfComplete.getLast());
                appState.setLastSeqNum(skfComplete.getLast().longValue());
            }
        }
    }

    /**
     * Shows a dialog when the server requires a newer app version, and resets synced data
     * when the environment code changed.
     *
     * @param authenticated authentication result from the server
     */
    public final void onEventBackgroundThread(Authenticated authenticated) {
        final AppState appState = AppState.getInstance();
        if (appState != null && appState.currentActivity != null && authenticated.getAppAuth() != null) {
            // Key is "a." plus the application id; the value must be a decimal version code.
            final String currentVersionValue = (String) authenticated.getAppAuth().get("a." + AppState.applicationId);
            Integer currentVersionCode;
            try {
                currentVersionCode = Integer.valueOf(Integer.parseInt(currentVersionValue));

                // Compare with the version code of this build
                if (currentVersionCode > AppState.versionCode) {
                    // this runs on a background thread: the dialog is built and shown on the main thread
                    final android.app.Activity activity = appState.currentActivity;
                    appState.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final AlertDialog dialog
                                    = new AlertDialog.Builder(activity).setMessage(R.string.logout_version_too_old).setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, null).create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface di) {
                                    // Click listener set after show so the button press runs this code in
                                    // place of the default handler.
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Without Google Play, or if no store activity resolves the
                                            // intent, an error dialog is shown.
                                            if (appState.googlePlayAvailable) {
                                                final String applicationId = AppState.applicationId;
                                                try {
                                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                            .parse("market://details?id=" + applicationId)));
                                                } catch (ActivityNotFoundException e) {
                                                    appState.showErrorDialog(0);
                                                }
                                            } else {
                                                appState.showErrorDialog(0);
                                            }
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            } catch (Exception e) {
                // Missing or unparsable version value
                logger.warn("Can't read version {}", currentVersionValue);
            }

        }


        // Runs even when the version check was skipped or failed.
        final AppState appState1 = AppState.getInstance();
        if (appState1 != null) {
            final String currentCode = appState1.preferences.getString("env_code_" + appState1.session.userId, null);
            // A first login for this user (no stored code) also triggers a reset.
            if (currentCode == null || !authenticated.getEnvCode().equals(currentCode)) {
                resetSync();

                // New or changed environment: remember its code
                final String newCode = authenticated.getEnvCode();
                appState1.preferences
                        .edit()
                        .putString("env_code_" + appState1.session.userId, newCode)
                        .apply();
            }
        }
    }

    /**
     * Clears synced orders and the last sync id so that the next sync starts over
     */
    private void resetSync() {
        // Does nothing when there is no app state or session DAO; lastSyncId then keeps its value.
        final AppState appState = AppState.getInstance();
        final UserDaoManager manager = AppState.getSessionDao();
        if (appState != null && manager != null) {
            manager.daoSession.orderStateDao.deleteAll();
            manager.daoSession.orderStateDao.deleteAll();
            lastSyncId = 0;
            appState.setLastSeqNum(lastSyncId);
        }
    }
}
