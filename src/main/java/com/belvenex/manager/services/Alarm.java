/*
 * Handles two self-scheduled alarm broadcasts that turn locally stored orders into notifications.
 * check_period logs in each stored driver account in turn and shows one summary notification
 * counting new orders and pending orders due within three days. check_next_day shows one
 * notification per non-cancelled order of the logged-in user that falls on tomorrow's date. Every
 * receipt ends in scheduleAlarms, which re-arms the one-shot alarms, so the chain keeps itself
 * going once started.
 */
package com.belvenex.manager.services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.belvenex.common.AppSession;
import com.belvenex.common.dao.Client;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.OrderStateDao;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupActivity;
import com.belvenex.manager.dao.Driver;
import com.belvenex.manager.layout.main.MainActivityV2;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import reactive.OrderStatus;

public class Alarm extends BroadcastReceiver {
	static TaggedLogger logger = TaggedLogger.forClass(Alarm.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notifService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (intent.getAction().equals("com.belvenex.manager.check_period")) {
			List<Driver> drivers = DriverApplication.getDaoSession().driverDao.loadAll();
			for (Driver driver : drivers) {
				// Logging in switches the current session, so the query below reads this driver's
				// data; a null session from getCurrentLogin skips the driver.
				DriverApplication.login(context, driver);
				AppSession session = DriverApplication.getCurrentLogin();
				if (session != null) {
					List<OrderRecord> results = QueryBuilder.internalCreate(session.dao.daoSession.orderStateDao).where(OrderStateDao.Properties.status.in(OrderStatus._new.toString(), OrderStatus.pending.toString())).build().list();
					// An absolute cutoff, not a duration: now plus 259,200,000 ms. The product
					// fits in an int before the addition widens it to a long.
					long threeDays = 3 * 24 * 60 * 60 * 1000 + System.currentTimeMillis();
					int nbNew = 0, nbPending = 0;
					for (OrderRecord order : results) {
						if (order.status.equals(OrderStatus._new.toString())) {
							nbNew++;
						} else if (order.status.equals(OrderStatus.pending.toString())) {
							// Pending orders count only when scheduled before the cutoff, which
							// includes ones already past; new orders count whatever their time.
							if (order.timestamp < threeDays) {
								nbPending++;
							}
						}
					}
					if (nbNew + nbPending > 0) {
						Intent launchIntent = new Intent(context, MainActivityV2.class);
						// The fixed id serves as both request code and notification id, so each
						// post replaces the previous summary rather than adding another.
						PendingIntent pendingIntent = PendingIntent.getActivity(context, 831928729, launchIntent, 0);

						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						builder.setSmallIcon(R.drawable.ic_launcher).setVibrate(new long[] { 0, 300, 200, 300 });
						builder.setContentTitle(context.getString(R.string.notif_order_process_title));
						builder.setContentText(context.getString(R.string.notif_order_process, nbNew, nbPending));
						builder.setContentIntent(pendingIntent);
						builder.setAutoCancel(true);
						// A failed post is logged and sent to Crashlytics, and the loop moves on
						// to the next driver.
						try {
							notifService.notify(831928729, builder.build());
						} catch (Exception e) {
							logger.logError(e, "error while displaying notification");
							Crashlytics.logException(e);
						}
					}
				}
			}
		} else if (intent.getAction().equals("com.belvenex.manager.check_next_day")) {
			List<Driver> drivers = DriverApplication.getDaoSession().driverDao.loadAll();
			for (Driver driver : drivers) {
				DriverApplication.login(context, driver);
				AppSession session = DriverApplication.getCurrentLogin();
				if (session != null) {
					// Matches only ids wrapped in commas: a value such as ,12,40, matches user 12
					// or 40 but not 4 or 1.
					WhereCondition drivingFilter = OrderStateDao.Properties.driverIds.like("%," + session.userId + ",%");
					WhereCondition periodFilter = OrderStateDao.Properties.timestamp.gt(System.currentTimeMillis());
					QueryBuilder<OrderRecord> queryBuilder = QueryBuilder.internalCreate(session.dao.daoSession.orderStateDao);
					List<OrderRecord> orders = queryBuilder.where(drivingFilter, periodFilter).build().list();

					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(System.currentTimeMillis());
					// Tomorrow is today's local date plus one calendar day, compared as yyyy-MM-dd
					// text so the time of day is ignored.
					c.add(Calendar.DATE, 1);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					String tomorrow = sdf.format(c.getTime());
					for (OrderRecord order : orders) {
						// Example: run at 08:05, an order at 23:30 the next day formats to the
						// same string as tomorrow and is notified.
						if (tomorrow.equals(sdf.format(new Date(order.timestamp)))) {
							if (!OrderStatus.fromString(order.status).equals(OrderStatus.cancelled)) {
								Intent launchIntent = new Intent(context, PopupActivity.class);
								launchIntent.setData(Uri.parse("dt-app://www.booking.example/orders/" + order.id));
								// Offsetting by the order id gives each order its own
								// notification: order 5 gets 831928734.
								PendingIntent pendingIntent = PendingIntent.getActivity(context, 831928729 + order.id.intValue(), launchIntent, 0);
								NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
								Client client = session.dao.daoSession.clientDao.load(order.clientId);
								builder.setSmallIcon(R.drawable.ic_launcher).setVibrate(new long[] { 0, 300, 200, 300 });
								builder.setContentTitle(context.getString(R.string.notif_drive_tomorrow, client.getName()));
								builder.setContentIntent(pendingIntent);
								builder.setAutoCancel(true);
								try {
									notifService.notify(831928729 + order.id.intValue(), builder.build());
								} catch (Exception e) {
									logger.logError(e, "error while displaying notification");
									Crashlytics.logException(e);
								}
							}
						}
					}
				}
			}
		}
		// Reached after either branch and for any other action, so every broadcast re-arms the
		// alarms.
		scheduleAlarms(context);
	}

	/**
	 * Each alarm uses a fixed request code with flags 0, so calling this again replaces the
	 * pending alarm instead of adding another.
	 */
	public static void scheduleAlarms(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// periodic alarm
		Intent intent = new Intent(context, Alarm.class);
		intent.setAction("com.belvenex.manager.check_period");
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 838928729, intent, 0);
		// Uses the local hour: the periodic check runs from hour 8 to 20 inclusive and is
		// cancelled otherwise. It resumes when the 08:05 alarm calls back in: at 08:05 the next
		// check is set for 10:05.
		int hours = new Date().getHours();
		if (hours > 7 && hours < 21) {
			// on calcule la prochaine alarme
			alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2 * 60 * 60 * 1000, alarmIntent);
		} else {
			alarmMgr.cancel(alarmIntent);
		}

		// check for next day on 8h05
		Intent intentNext = new Intent(context, Alarm.class);
		intentNext.setAction("com.belvenex.manager.check_next_day");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Only hour and minute are set, and seconds keep their current value. A time already past
		// moves to tomorrow: run at 09:00 gives 08:05 the next day.
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 5);
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), PendingIntent.getBroadcast(context, 838928731, intentNext, 0));

		// check for next day on 20h05
		Intent intentNextEvening = new Intent(context, Alarm.class);
		// Same action as the morning alarm; the distinct request code keeps it a separate
		// PendingIntent, so neither replaces the other.
		intentNextEvening.setAction("com.belvenex.manager.check_next_day");
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 20);
		calendar.set(Calendar.MINUTE, 5);
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), PendingIntent.getBroadcast(context, 838928730, intentNextEvening, 0));
	}
}
