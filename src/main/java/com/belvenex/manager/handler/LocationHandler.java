/*
 * Turns each device location fix into a DrvLocation for the vehicle on the current order and posts
 * it on the event bus as a Frame routed to that order. A fix that arrives while there is no
 * current order is dropped.
 */
package com.belvenex.manager.handler;

import android.content.Context;
import android.location.Location;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.DaoSession;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.events.BaseEventComponent;
import com.belvenex.manager.DriverApplication;

import reactive.DrvLocation;
import reactive.Frame;
import reactive.Vehicle;

public final class LocationHandler extends BaseEventComponent {
	
	public LocationHandler(Context context) {
		super(context);
	}
	
	public final void onEventAsync(Location location) {
		AppState.getInstance();
		DaoSession session = AppState.getSessionDao().daoSession;
		
		OrderRecord r = DriverApplication.getCurrentOrder();
		
		// The vehicle is looked up from the current login by the order, and its id tags the
		// position, so fixes follow whichever vehicle the order assigns.
		if (r != null) {
			Vehicle v = DriverApplication.getCurrentLogin().findVehicle(r.getOrder());
			
			// Frame with loc info
			DrvLocation loc = new DrvLocation(
					v.getId(),
					System.currentTimeMillis(), 
					(float) Double.valueOf(location.getLongitude()).floatValue(), 
					(float) Double.valueOf(location.getLatitude()).floatValue()
					);
			
			// Route example: an order with id 17 gives the route orders/17.
			eventBus.post(new Frame(loc, "orders/" + r.id));
		} 
	}

}
