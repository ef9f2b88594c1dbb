/*
 * Maps each OrderStatus value to the string resource id of its display text, for callers to
 * resolve through Android resources. Statuses without a case are logged at debug level and get the
 * unknown_status text.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import com.belvenex.common.AppState;
import com.belvenex.manager.R;

import reactive.OrderStatus;

/**
 * Provide user readable text for order status. 
 * @see OrderStatus
 */
public final class OrderStatusText {

	public static int statusText (OrderStatus status)
	{
		// A null status throws NullPointerException here, before any case is tried.
		switch (status)
		{
			case completed: return R.string.status_finished; 
			case cancelled: return R.string.status_cancelled;
			// declined and pending reuse the order_reject and order_accept strings rather than
			// status_ entries.
			case declined: return R.string.order_reject;
			case dispatched: return R.string.status_dispatched;
			case no_show: return R.string.status_no_show;
			case dropped: return R.string.status_dropped;
			case picked_up: return R.string.status_picked_up;
			case pending: return R.string.order_accept;
			case started: return R.string.status_started;
			case _new: return R.string.status_new;
			case req_pu: return R.string.status_pickup_requested;
			case req_pu_c: return R.string.status_pickup_request_confirm;

			default: AppState.getInstance().log.debug("Unknown status {}", status);
					 return R.string.unknown_status;
		}
	}

}
