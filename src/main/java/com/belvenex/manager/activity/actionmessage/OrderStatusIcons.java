/*
 * Maps each OrderStatus to the drawable resource id of its list icon.
 */
package com.belvenex.manager.activity.actionmessage;

import com.belvenex.manager.R;

import reactive.OrderStatus;

public final class OrderStatusIcons {

    public static int iconFor(OrderStatus status) {
        // A null status makes the switch throw NullPointerException.
        switch (status) {
            case _new:
                return R.drawable.ic_status_list_new;
            case declined:
                return R.drawable.ic_status_list_refusal;
            case dispatched:
                return R.drawable.ic_status_list_confirm;
            case pending:
                return R.drawable.ic_status_list_wait;
            case cancelled:
                return R.drawable.ic_status_list_cancel;
            case completed:
                return R.drawable.ic_status_list_end;
            default:
                // Any status without a case gets 0 instead of a drawable id.
                return 0;
        }
    }
}
