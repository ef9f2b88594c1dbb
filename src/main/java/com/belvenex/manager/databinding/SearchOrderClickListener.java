/*
 * When clicked, sends a GATracker event and opens PopupListOrderActivity with an OrderQuery
 * limited to the row's driver id.
 */
package com.belvenex.manager.databinding;

import com.belvenex.common.GATracker;
import com.belvenex.manager.activity.PopupListOrderActivity;
import com.belvenex.manager.binding.DriverInvitation;
import com.belvenex.manager.query.OrderQuery;

public final class SearchOrderClickListener implements android.view.View.OnClickListener{
    private DriverInvitation model;
    public SearchOrderClickListener setModel(DriverInvitation model) {
        this.model = model;
        // null for a null model, letting a binding clear the listener.
        return model == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        DriverInvitation model = this.model;
        GATracker.sendEvent("Goal", "FleetButton", "SearchDriverOrder");
        final OrderQuery query = new OrderQuery();
        // model and model.driver must be non-null here, since the id is read directly.
        query.driverId = model.driver.getId();
        PopupListOrderActivity.start(model.activity, query);
    }
}
