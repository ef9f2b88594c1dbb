/*
 * Holds the views of the order detail screen, looked up once in the constructor. Order fields are
 * found inside the scrolling body, while the pinned header, customer card and button bar are found
 * from the root view. Two nested holders split the header: one inside the scroll body shows status
 * and date, and one pinned holder shows only the title. Both action-bar holders are built on the
 * same button bar, so whichever one a subclass binds decides what that bar shows.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.utils.SeatCodes;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.R;

public abstract class OrderDetailHolder<X> extends BaseViewHolder<X> {
    /**
     * Built from the view's context for subclasses to use; unlike the view fields it is not final.
     */
    protected SeatCodes seatCodes;
    public final ScrollView bodyScroll;
    public final View headerCard;
    public final View fixedHeader;
    public final OrderHeaderHolder headerHolder;
    public final FixedHeaderHolder fixedHeaderHolder;
    public final CustomerViewHolder customerCardHolder;

    public final TextView regNo;
    public final TextView cartNo;
    public final TextView startDate;
    public final TextView numPassenger;
    public final TextView labelFlight;
    public final TextView flight;
    public final LinearLayout seater;
    public final TextView totalCharge;
    public final TextView frontCharge;
    public final TextView deposit;
    public final TextView driverDeposit;
    public final TextView labelDriverDeposit;
    public final TextView departVenue;
    public final TextView departAddr;
    public final TextView destVenue;
    public final TextView destAddr;
    public final TextView customerMemo;
    public final EditText managerMemo;
    public final TextView csMemo;
    protected final ViewGroup buttonBar;
    protected final BaseViewHolder<OrderRecord> driverActionBar;
    protected final BaseViewHolder<OrderRecord> alternateActionBar;

    public OrderDetailHolder(View view, int actionBarContentId) {
        // An id of 0 means no custom content id was given, so the fragment_order_detail layout id
        // is passed on instead.
        super(view, actionBarContentId == 0 ? R.layout.fragment_order_detail : actionBarContentId);

        seatCodes = new SeatCodes(view.getContext());
        bodyScroll = (ScrollView) itemView.findViewById(R.id.body);
        headerCard = itemView.findViewById(R.id.header_card);
        // Transition names let the header card and its title pair with matching views in a
        // shared-element transition, so these strings must equal the names given to the views on
        // the other side of that transition.
        ViewCompat.setTransitionName(headerCard, view.getContext().getString(R.string.transition_order_detail_header));
        fixedHeader = itemView.findViewById(R.id.fixed_header);

        // Built on the scroll body, so its title, subtitle, status and count views are the ones
        // inside the body and not those of the pinned header.
        headerHolder = new OrderHeaderHolder(bodyScroll);
        ViewCompat.setTransitionName(headerHolder.titleView, view.getContext().getString(R.string.transition_order_detail_header_title));
        fixedHeaderHolder = new FixedHeaderHolder(fixedHeader);
        customerCardHolder = new CustomerViewHolder(itemView.findViewById(R.id.customer_card));

        regNo = (TextView) bodyScroll.findViewById(R.id.reg_no);
        cartNo = (TextView) bodyScroll.findViewById(R.id.cart_no);
        startDate = (TextView) bodyScroll.findViewById(R.id.start_date);
        numPassenger = (TextView) bodyScroll.findViewById(R.id.num_passenger);
        labelFlight = (TextView) bodyScroll.findViewById(R.id.label_flight);
        flight = (TextView) bodyScroll.findViewById(R.id.flight);
        seater = (LinearLayout) bodyScroll.findViewById(R.id.seater);
        totalCharge = (TextView) bodyScroll.findViewById(R.id.total_charge);
        frontCharge = (TextView) bodyScroll.findViewById(R.id.front_charge);
        deposit = (TextView) bodyScroll.findViewById(R.id.deposit);
        driverDeposit = (TextView) bodyScroll.findViewById(R.id.driver_deposit);
        labelDriverDeposit = (TextView) bodyScroll.findViewById(R.id.label_driver_deposit);
        departVenue = (TextView) bodyScroll.findViewById(R.id.depart_venue);
        departAddr = (TextView) bodyScroll.findViewById(R.id.depart_addr);
        destVenue = (TextView) bodyScroll.findViewById(R.id.dest_venue);
        destAddr = (TextView) bodyScroll.findViewById(R.id.dest_addr);
        customerMemo = (TextView) bodyScroll.findViewById(R.id.customer_memo);
        managerMemo = (EditText) bodyScroll.findViewById(R.id.manager_memo);
        csMemo = (TextView) bodyScroll.findViewById(R.id.cs_memo);
        buttonBar = (ViewGroup) itemView.findViewById(R.id.btn_bar);

        // Both holders wrap the same buttonBar view.
        driverActionBar = new OrderDetailVehicleOrderActionBar(buttonBar);
        alternateActionBar = new DriverActionHolder(buttonBar);
    }
}
