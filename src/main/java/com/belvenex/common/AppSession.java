/*
 * Abstract per-user session that builds the user's DAO, network helper and private event bus, then
 * registers itself as the active session in AppState and listens to the push service that AppState
 * supplies. Subclasses supply connect, storePushToken and onReplaced. Push callbacks and
 * scheduleReconnect call back into connect, either at once or later on the AppState main-thread
 * handler. AppState must exist before a session is constructed, otherwise the constructor throws.
 */
package com.belvenex.common;

import android.content.Context;

import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.event.ErrorEvent;
import com.belvenex.common.services.PushCallback;
import com.belvenex.common.services.PushService;
import com.belvenex.common.utils.NetworkManager;
import com.belvenex.common.utils.TaggedLogger;

import reactive.Role;

/**
 * Domain-specific session wrapper
 */
public abstract class AppSession implements PushCallback {

    public final long userId;
    /**
     * Kept only to be handed, together with registrationToken, to the push service in
     * registerDevice.
     */
    private final Integer registrationId;
    private final String registrationToken;

	public final Role role;
    public final NetworkManager utils;
	public Context context;
    public boolean reconnecting;

    private final PushService pushService;
    public MessengerSocket connection;
    public TaggedLogger log = TaggedLogger.forClass(this.getClass());

	public final UserDaoManager dao;
	public de.greenrobot.event.EventBus eventBus;

    // Reconnect count
    static int reconnectCount = 0;

    public AppSession(Context context, Role role, long userId, Integer registrationId, String registrationToken) {
        this.context = context;
        this.role = role;
        this.userId = userId;
        this.registrationId = registrationId;
        this.registrationToken = registrationToken;

        // Each session gets DAO access scoped to its own userId.
        this.dao = UserDaoManager.create(context, userId);
        this.utils = new NetworkManager(context);
        this.eventBus = de.greenrobot.event.EventBus.builder().build();

        AppState appState = AppState.getInstance();
        if(appState == null) throw new IllegalStateException("AppState is not defined!");
        // This runs after dao, utils and eventBus are assigned, because setSession reads
        // session.userId and hasSession checks dao on the object it receives.
        appState.setSession(this); // Set self as active session available from AppState.getInstance();

        this.pushService = appState.getPnsService(context);
        // Null when AppState could not load the push service class; in that case no push callbacks
        // reach this session.
        if(this.pushService != null)
            pushService.setPushListener(this);
    }

    public final void registerDevice() {
        pushService.checkRegistration(registrationId, registrationToken);
    }

    // ---------------------------------------- Messages handling ----------------------------

    @Override
    public final void onPushToken(String type, String token) {
        // Push tokens are only forwarded; the subclass decides how to keep them.
        storePushToken(type, token);
    }

    public final boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    @Override
    public final void onPushClosed() {
        // A null eventBus acts as a closed session: no reconnect and no error events; the delayed
        // runnable in scheduleReconnect checks it the same way.
        if(eventBus != null) {
            connect();
            // The error is posted on both the app-wide bus and this session's bus, so listeners on
            // either one hear about it.
            AppState.getEventBus().post(new ErrorEvent()); // Notify the App about connection problems
            eventBus.post(new ErrorEvent()); // Notify the App about connection problems
        }
    }

    /**
     * Does nothing without a connection; the connection is destroyed and cleared at once, and
     * connect comes later.
     */
    public final void scheduleReconnect() {
        if(this.connection != null) {
            connection.destroy(); // Destroy connection

            AppState appState = AppState.getInstance();
            if(appState == null) {
                // Without AppState there is no handler, so connect runs at once instead of after a
                // delay.
                if (eventBus != null) connect();
            }  else {
                // Random delay growing with the number of reconnects
                double delay = (2.0 + Math.min(20, reconnectCount++) * Math.random() + 5.0) * 1000.0;
                appState.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if(eventBus != null) connect();
                    }
                }, Double.valueOf(delay).longValue());
            }

            // Cleared at once, so isConnected reports false and another call does nothing until
            // connect sets a new connection.
            connection = null; // Clean connection
        }
    }

    /**
     * Called by AppState.setSession on the old session when a different non-null session takes its
     * place.
     */
    public abstract void onReplaced();
    public abstract void storePushToken(String type, String token);
    /**
     * Invoked from onPushClosed and scheduleReconnect; it is expected to assign connection.
     */
    public abstract void connect();

}
