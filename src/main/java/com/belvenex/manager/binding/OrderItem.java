/*
 * Row model for one order in a list: the constructor derives creation date strings, the parsed
 * status and the order's flag entry from an OrderRecord, and getters expose cached or defaulted
 * values to data binding. Equality follows the record so list lookups match the same order.
 */
package com.belvenex.manager.binding;

import android.app.Activity;

import com.belvenex.common.dao.FlagRecord;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.manager.layout.orders.OrderListFragment;
import com.belvenex.manager.query.OrderQuery;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.TimeZone;

import reactive.Order;
import reactive.OrderStatus;

public final class OrderItem extends Observable {
    public final Order order;
    public final OrderRecord orderRecord;
    public final OrderQuery query;
    public String label = null;
    public final String createdYear;
    public final String createdDay;
    private String cachedFlightNo = null;
    public String extra = null;
    public transient Activity activity;
    private final FlagRecord flag;

    private static DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
    private static DateFormat dayFormat = new SimpleDateFormat("M/dd", Locale.US);
    public static DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
    public final Date createdAt;
    public final OrderStatus status;

    public OrderItem(final Activity activity, final OrderRecord orderRecord, final OrderQuery query) {
        this.activity = activity;
        this.orderRecord = orderRecord;
        this.query = query;
        this.order = orderRecord.getOrder();

        // startDate is epoch milliseconds, so the UTC calendar only turns it into a Date; the two
        // formatters then render that instant in their own default zone.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(orderRecord.startDate);
        this.createdAt = calendar.getTime();
        this.createdYear = yearFormat.format(this.createdAt);
        // With dayFormat M/dd, March 7 becomes 3/07.
        this.createdDay = dayFormat.format(this.createdAt);

        this.status = OrderStatus.fromString(this.orderRecord.status);
        // flag is null when the id is not in the map; getFlags then returns 0.
        this.flag = OrderListFragment.flagsByName.get("order-" + orderRecord.id);
    }

    /**
     * Reads the flight number once; a null from the customer meta is stored as an empty string so
     * later calls return from the cache.
     */
    public final String getFlightNo() {
        if (this.cachedFlightNo != null) {
            return cachedFlightNo;
        }

        this.cachedFlightNo = order.getCustomerMeta().getFlightNo();
        if (this.cachedFlightNo == null) {
            this.cachedFlightNo = "";
        }
        return this.cachedFlightNo;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof OrderItem) {
            // Two items are equal when their OrderRecords are equal, regardless of activity or
            // query.
            return orderRecord.equals(((OrderItem) o).orderRecord);
        }
        return super.equals(o);
    }

    public final int getFlags() {
        // A flag entry whose flags field is null also yields 0.
        return flag != null && flag.flags != null ? flag.flags : 0;
    }
}
