package com.belvenex.manager.activity.fragment.order_detail;

import android.app.Activity;
import android.app.SearchManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.layout.driveredit.DispatchVehicleDialog;

import reactive.OrderStatus;

/**
 * The manager's action bar of the order detail: dispatches vehicles, drivers and plates to an order
 * that has not started yet, through DispatchVehicleDialog.
 */
public final class DriverActionHolder extends BaseViewHolder<OrderRecord> {
    final View dispatchButton;

    public DriverActionHolder(ViewGroup btnBar) {
        super(btnBar, R.layout.vh_order_detail_manager_ab);
        dispatchButton = itemView.findViewById(R.id.btn_dispatch);
    }

    @Override
    public void bind(final Activity activity, final OrderRecord record) {
        // New, pending and already dispatched orders show the button, so an order can be
        // dispatched again; any other status hides it.
        OrderStatus status = OrderStatus.fromString(record.status);
        boolean dispatchable = status == OrderStatus._new || status == OrderStatus.pending || status == OrderStatus.dispatched;
        dispatchButton.setVisibility(dispatchable ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a click always opens the dialog for the
        // record bound last.
        dispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DispatchVehicleDialog dialog = DispatchVehicleDialog.newInstance(record.id);
                // the dialog sends the dispatch only to a caller that listens for it; the order's
                // update binds the bar again, and a refused dispatch leaves the button to try again
                dialog.dismissListener = new SearchManager.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                };
                // The click throws ClassCastException unless the activity given to bind is an
                // AppCompatActivity.
                dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "dispatch");
            }
        });
    }
}
