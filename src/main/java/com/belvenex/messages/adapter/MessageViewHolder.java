/*
 * Base for chat row holders, giving each holder a timestamp formatter that picks a style by the
 * message's age.
 */
package com.belvenex.messages.adapter;

import android.view.View;

import com.belvenex.common.dao.Messenger;
import com.belvenex.common.utils.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MessageViewHolder extends BaseViewHolder<Messenger> {

    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE, HH:mm", Locale.getDefault());
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd, HH:mm", Locale.getDefault());

    public MessageViewHolder(View itemView, int layoutRes) {
        super(itemView, layoutRes);
    }

    /**
     * Within 24 hours and on today's weekday it returns HH:mm, past six days MM/dd, HH:mm,
     * otherwise the weekday with time. For example, a message sent yesterday at 23:00 and viewed
     * today at 09:00 gets the weekday form, since the first three characters of the weekday
     * strings differ.
     */
    public final String formatTime(long millies) {
        Date date = new Date(millies);
        String weekdayToday = weekdayFormat.format(new Date());
        String weekdayOfDate = weekdayFormat.format(date);

        // "Today" is the same weekday name within the last day, so a date a week ago does not match.
        if (weekdayOfDate.startsWith(weekdayToday.substring(0, 3)) && System.currentTimeMillis() - millies < 86400000) {
            return timeFormat.format(date);

        } else if (System.currentTimeMillis() - millies > 86400000 * 6) {
            return dateFormat.format(date);

        } else {
            return weekdayOfDate;
        }
    }
}
