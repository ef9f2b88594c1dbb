/*
 * Keeps the latest customer pickup request as JSON under a single preference key. Each new request
 * overwrites the stored one, and a cancellation clears it only when the stored request is for the
 * same order. A map refresh for that order posts the stored request to the event bus again.
 */
package com.belvenex.manager.handler;

import android.content.Context;
import android.text.TextUtils;

import com.belvenex.common.AppState;
import com.belvenex.common.events.BaseEventComponent;

import reactive.CsmCancelPickup;
import reactive.CsmRefreshMap;
import reactive.CsmRequestPickup;
import reactive.Event;

public final class PickupHandler extends BaseEventComponent {
	
	public PickupHandler(Context context) {
		super(context);
	}

	public final void onEventBackgroundThread(CsmRequestPickup pickup) {
		Object[] args = new Object[] { Event.gson.toJson(pickup) };
		appState.putPreference("CustomerMsgHigh_request_pickup", Event.gson.toJson(pickup));
	}
	
	public final void onEventBackgroundThread(CsmCancelPickup pickup) {
		CsmRequestPickup r = findPickup(pickup.getOrderId());
		
		if (r != null) {
			appState.putPreference("CustomerMsgHigh_request_pickup", null);
		}
	}
	
	public final void onEventBackgroundThread(CsmRefreshMap refresh) {
		CsmRequestPickup r = findPickup(refresh.getOrderId());
		
		if (r != null) {
			Object[] args = new Object[] { Event.gson.toJson(r) };
			eventBus.post(r);
		}
	}
	
	/**
	 * Returns the stored request only when it parses and its order id equals orderId; missing,
	 * empty or unparsable data, or a request for another order, give null.
	 */
	private static CsmRequestPickup findPickup(Long orderId) {
		String pickupJson = AppState.getInstance().preferences.getString("CustomerMsgHigh_request_pickup", null);
		 
		if (!TextUtils.isEmpty(pickupJson)) {
			try {
				CsmRequestPickup r = Event.gson.fromJson(pickupJson, CsmRequestPickup.class);
				
	    		if (r.getOrderId().equals(orderId)) {
	    			return r;
	    		}
			} catch (Exception e) {
				return null;
			}
		}
		
		return null;
	}
}
