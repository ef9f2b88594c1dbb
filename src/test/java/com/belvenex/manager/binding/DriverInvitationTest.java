/*
 * Checks that a driver invitation whose expiry is more than three hours away is shared with its
 * stored token unchanged. The expiry is set four hours ahead in UTC ISO-8601 with milliseconds.
 * The test reads the text of the send intent wrapped in the activity the invitation starts.
 */
package com.belvenex.manager.binding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvenex.common.dao.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DriverInvitationTest {
    @Test
    public void anInvitationWithMoreThanThreeHoursLeftIsSharedAsItIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pattern writes a literal Z, so the formatter is set to UTC for the written time to
        // really be UTC.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Driver driver = new Driver();
        driver.setInvitation_token("tok3n");
        // 4 * 3600000 ms is 14,400,000 ms, four hours, which is past the three-hour mark the test
        // name states.
        driver.setInvitation_expiry(iso.format(new Date(System.currentTimeMillis() + 4 * 3600000L)));
        new DriverInvitation(activity, driver).invite(driver, 2);
        // The started activity carries the actual send intent in its EXTRA_INTENT extra, so the
        // text is read from that inner intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(com.belvenex.manager.R.string.invite_driver_text_message__pslink, "http://www.app-links.example/dl/tok3n"),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
