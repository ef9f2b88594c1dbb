/*
 * Base for the two header holders: it finds the title, subtitle, status and notification-count
 * text views under the given root once, so subclasses only fill or hide them.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import android.view.View;
import android.widget.TextView;

import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.R;

public abstract class OrderDetailItemHolder<X> extends BaseViewHolder<X> {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final TextView notificationCountView;

    /**
     * Initialize the holder.
     *
     * @param view       the holder's root view
     */
    public OrderDetailItemHolder(View view) {
        // Passes -1 as the layout argument, where the action bars pass a layout id.
        super(view, -1);
        titleView = (TextView) itemView.findViewById(R.id.title);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        statusView = (TextView) itemView.findViewById(R.id.status);
        notificationCountView = (TextView) itemView.findViewById(R.id.notification_count);
    }
 }
