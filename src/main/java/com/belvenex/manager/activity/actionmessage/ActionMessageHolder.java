/*
 * Holds a list row whose frame shows a red, centred, clickable banner about the ongoing order
 * while DriverApplication reports a current order, and stays empty otherwise. Tapping the banner
 * starts the activity returned by getOrderIntent.
 */
package com.belvenex.manager.activity.actionmessage;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;

public final class ActionMessageHolder extends BaseViewHolder {

    private final FrameLayout container;

    public ActionMessageHolder(View view) {
        super(view, -1);
        container = (FrameLayout) itemView.findViewById(R.id.action_message);
    }

    @Override
    public final void bind(final Activity activity, Object payload) {
        // Rows are rebound, so any banner from an earlier bind is dropped first; without a current
        // order the frame is left empty.
        container.removeAllViews();
        if (DriverApplication.getCurrentOrder() != null) {
            TextView view = new TextView(activity);
            view.setText(activity.getString(R.string.action_message__ongoing_order));
            view.setTextSize(22);
            view.setPadding(44, 44, 44, 44);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(activity.getResources().getColor(R.color.white_lilac));
            view.setBackgroundColor(activity.getResources().getColor(R.color.alizarinCrimson));
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The intent is fetched when the banner is tapped, not when the row is bound.
                    activity.startActivity(DriverApplication.getOrderIntent(activity));
                }
            });
            container.addView(view);
        }
    }
}
