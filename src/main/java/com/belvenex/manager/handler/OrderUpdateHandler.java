/*
 * On each order update, recomputes the application's active order state on a background thread
 * through DriverApplication.updateActiveOrderState; the update itself is not passed to it.
 */
package com.belvenex.manager.handler;

import android.content.Context;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.DaoSession;
import com.belvenex.common.events.BaseEventComponent;
import com.belvenex.manager.DriverApplication;

import reactive.OrdUpdate;

public final class OrderUpdateHandler extends BaseEventComponent {
	
	public OrderUpdateHandler(Context context) {
		super(context);
	}

	public final void onEventBackgroundThread(OrdUpdate update) {
		AppState.getInstance();
		DaoSession session = AppState.getSessionDao().daoSession;
    	
		DriverApplication.updateActiveOrderState(context);
		
		Object[] args = new Object[] { 
				update.getOrder().getId(),
				update.getOrder().getStatus(),
				DriverApplication.getCurrentOrder() != null
		};
	}
	
}
