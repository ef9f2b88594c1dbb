/*
 * Checks the two broadcasts that Alarm handles for a signed-in driver. The next-day reminder posts
 * a notification per order starting tomorrow, with an id derived from the order id. The periodic
 * check posts one summary of new and pending orders. The order for tomorrow is created through the
 * backend's admin API before sign-in, so the driver's sync stores it before either broadcast.
 */
package com.belvenex.manager.services;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.manager.AppRun;
import com.belvenex.manager.R;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void theRemindersAndTheOrderCheckNotify() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The start date is sent as millisecond text one day ahead, and the response's "id" is
        // kept to derive the reminder's notification id.
        long id = JsonParser.parseString(backend.Backend.admin("POST", "/admin/orders", "{\"start_date\":[\"" + tomorrow.getTimeInMillis()
                + "\"],\"vehicles\":[{\"id\":\"7001\",\"status\":\"pending\",\"driver_id\":[\"101\"]}]}")).getAsJsonObject().get("id").getAsLong();
        AppRun.signIn("91230001", "driver1");
        AppRun.awaitSynced(101);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.sendBroadcast(new Intent(app, Alarm.class).setAction("com.belvenex.manager.check_next_day"));   // the 08:05 / 20:05 reminder
        // The reminder's id is 831928729 plus the order id, so each order gets its own
        // notification, while the check below uses 831928729 itself.
        Notification reminder = await(() -> shadowOf(notifications).getNotification(831928729 + (int) id));
        // The reminder's title is formatted with the order's customer name.
        assertEquals(app.getString(R.string.notif_drive_tomorrow, "Carl Customer"), shadowOf(reminder).getContentTitle());

        app.sendBroadcast(new Intent(app, Alarm.class).setAction("com.belvenex.manager.check_period"));   // the two-hourly check
        Notification check = await(() -> shadowOf(notifications).getNotification(831928729));
        // The expected counts come from the stored orders rather than fixed numbers, so orders
        // added by other tests keep the text right.
        int fresh = 0, pending = 0;
        for (OrderRecord order : AppState.getSessionDao().daoSession.orderStateDao.loadAll()) {
            if ("new".equals(order.status)) fresh++;
            if ("pending".equals(order.status)) pending++;
        }
        assertEquals(app.getString(R.string.notif_order_process, fresh, pending), shadowOf(check).getContentText());
    }
}
