/*
 * Shows the name, phone and e-mail of an order's customer in three text views that the constructor
 * looks up once. bind reads the contact from the order record each time it runs.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.R;

import reactive.CustomerContact;

/**
 * The customer card of the order detail: the customer's name, phone and e-mail from the order.
 */
public final class CustomerViewHolder extends BaseViewHolder<OrderRecord> {
    final TextView nameView;
    final TextView phoneView;
    final TextView emailView;

    public CustomerViewHolder(View customerCard) {
        super(customerCard, -1);
        nameView = (TextView) itemView.findViewById(R.id.customer_name);
        phoneView = (TextView) itemView.findViewById(R.id.customer_phone);
        emailView = (TextView) itemView.findViewById(R.id.customer_email);
    }

    @Override
    public void bind(Activity activity, OrderRecord record) {
        CustomerContact contact = record.getOrder().getCustomerContact();
        // A null contact sets null text on all three views, which empties them, so a reused card
        // never keeps the previous customer's details.
        nameView.setText(contact == null ? null : contact.getName());
        phoneView.setText(contact == null ? null : contact.getPhone());
        emailView.setText(contact == null ? null : contact.getEmail());
    }
}
