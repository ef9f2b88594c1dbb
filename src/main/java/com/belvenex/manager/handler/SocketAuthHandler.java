/*
 * Authenticates the socket each time it connects: builds an Auth from the stored Driver, wraps it
 * in an AuthDriver frame and posts it on the event bus with a response listener. authInProgress
 * stops a second connection event from sending another request until the listener reports a
 * response or an error. Authorization errors force a logout, and other errors ask the session to
 * reconnect.
 */
package com.belvenex.manager.handler;

import android.content.Context;
import android.widget.Toast;

import com.belvenex.common.AppSession;
import com.belvenex.common.AppState;
import com.belvenex.common.ConnectedEvent;
import com.belvenex.common.event.UnauthorizedEvent;
import com.belvenex.common.events.BaseEventComponent;
import com.belvenex.manager.BuildConfig;
import com.belvenex.manager.dao.Driver;

import java.util.HashMap;

import reactive.Auth;
import reactive.AuthDriver;
import reactive.Event;
import reactive.Frame;
import reactive.PushToken;
import reactive.ResponseListener;

public final class SocketAuthHandler extends BaseEventComponent {
	
	private Driver driver;
	/**
	 * Set when a request goes out and cleared in both listener callbacks; connection events that
	 * arrive in between are logged and ignored.
	 */
	boolean authInProgress = false;
	
	public SocketAuthHandler(Context context, Driver driver) {
		super(context);
		this.driver = driver;
	}

	public final void onEventBackgroundThread(ConnectedEvent e) {
		if (authInProgress) {
			com.crashlytics.android.Crashlytics.log("socket open but auth is in progress");
			return;
		}
		
		authInProgress = true;
		
		Auth auth = new Auth();
		auth.setId(driver.getId());
		auth.setName(driver.getName());
		auth.setAuthToken(driver.getAuth_token());
		auth.setSid(driver.getSession_id());
		
		// A missing push token type defaults to gcm, and a missing token defaults to an empty
		// string.
		PushToken pt = new PushToken(
        		driver.getMb_token_typ() == null ? "gcm" : driver.getMb_token_typ(), 
        		driver.getMb_token() == null ? "" : driver.getMb_token(), 
        		new HashMap<String, String>());
        
		auth.setPushToken(pt);
        auth.setRole(driver.getRole());
        auth.setSupplierId(driver.getSupplier_id());
        // The app's version code is sent along with the credentials.
        auth.setVersion(BuildConfig.VERSION_CODE);
        auth.setApiKey("adp143");
        
        AuthDriver authDriver = new AuthDriver(driver.getId()).setAuthentication(auth);
        		
        com.crashlytics.android.Crashlytics.log("Socket open, send authentication");
        
		final Frame authRequest = new Frame(authDriver).withResponseListener(new ResponseListener() {
			@Override
        	public void onError(reactive.Error e, Frame authRequest) {
				authInProgress = false;
        		AppState state = AppState.getInstance();
        		AppSession session = state == null ? null : state.session;
        		
        		com.crashlytics.android.Crashlytics.log("Login error " + e.getCode() + ", login is " + session);
        		// Codes 401 and 403 mean the credentials were refused, so the user is logged out
        		// through UnauthorizedEvent. Any other code only schedules a reconnect, and only
        		// when a session exists.
        		switch (e.getCode()) {
	        		case 401:
	        		case 403:
	        			Toast.makeText(context, "COULD NOT LOGGIN " + e, Toast.LENGTH_LONG).show();
	        			com.crashlytics.android.Crashlytics.log("Login error " + e.getCode() + ", force logout");
	        			// Force logout
	        			eventBus.post(new UnauthorizedEvent());
	        			break;
	        		default:
	        			if (session != null) {
		        			logger.warn("Authentication error, ask for reconnection!");
	        				session.scheduleReconnect();
	        			}
	        			break;
        		}
        	}

        	@Override
        	public void onResponse(Event response, Frame authRequest) {
        		authInProgress = false;
        	}
        }, 15000L);
		
		eventBus.post(authRequest);
	}

}
