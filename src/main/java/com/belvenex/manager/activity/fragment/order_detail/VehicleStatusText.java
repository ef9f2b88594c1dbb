/*
 * Maps each VehicleStatus value to the string resource id of its display text; any value without a
 * case gets unknown_status.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import com.belvenex.manager.R;

import reactive.VehicleStatus;

/**
 * Provide user readable text for vehicle status. 
 * @see VehicleStatus
 *
 */
public final class VehicleStatusText {

	public static int statusText (VehicleStatus status)
	{
		switch (status)
		{
			case completed: return R.string.status_finished; 
			// pending and dispatched share the order_accept text, so the two read the same on
			// screen.
			case pending: return R.string.order_accept; 
			case dispatched: return R.string.order_accept; 
			case declined: return R.string.order_reject;
			case dropped: return R.string.status_dropped;
			case picked_up: return R.string.status_picked_up;
			case started: return R.string.order_start;
			case no_show: return R.string.status_no_show;

			// Unlike OrderStatusText, unmatched values are not logged.
			default: return R.string.unknown_status;
		}
	}


}
