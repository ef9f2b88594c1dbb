/*
 * Date helpers: parses ISO-8601 timestamps with milliseconds, formats epoch milliseconds as a
 * default-locale medium date with short time, and turns an age into a localized hour, day or month
 * phrase.
 */
package com.belvenex.common.utils;

import android.content.Context;

import com.belvenex.messaging.StringIds;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private static DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    public static Date parseIsoDate(String inputDateString) {
        Date date = null;
        try {
            // Each Z becomes +00:00, so UTC input has the same offset shape as other input before
            // the colon is cut.
            inputDateString
                    = inputDateString.replace("Z", "+00:00");
            try {
                // Removes character 26, the colon in the offset when three fraction digits are
                // present: "2015-01-02T03:04:05.678+00:00" becomes "...678+0000" to suit pattern
                // Z.
                inputDateString
                        = inputDateString.substring(0, 26) + inputDateString.substring(27);
            } catch (IndexOutOfBoundsException e) {
                // Strings shorter than 27 characters end here, and like any other parse failure
                // the method then returns null.
                throw new ParseException("Invalid length", 0);
            }
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(inputDateString);
        } catch (ParseException ignored) {  }

        return date;
    }



    public static String formatTimestamp(Long orderReceivedAt) {
        Date date = new Date(orderReceivedAt);
        return dateTimeFormat.format(date);
    }

    public static String formatRelativeTime(Context context, Date date) {
        // A date in the future gives a negative span and so the under-an-hour text.
        long milis = new Date().getTime() - date.getTime();
        String str;
        // Units are truncated: 3 h 50 min gives 3 hours and 47 h gives 1 day. The 30L keeps the
        // month bound a long, since 2,592,000,000 is past the int range.
        if (milis < 1000 * 60 * 60)
            str = context.getString(StringIds.duration_under_hour);
        else if (milis < 1000 * 60 * 60 * 24)
            str = context.getString(StringIds.duration_x_hours, milis / (1000*60*60));
        else if (milis < 1000 * 60 * 60 * 24 * 30L)
            str = context.getString(StringIds.duration_x_days, milis / (1000*60*60*24));
        else str = context.getString(StringIds.duration_over_month);
        return str;
    }
}
