/*
 * Turns order updates, pickup cancellations and chat messages into per-key FlagRecord rows in the
 * notifications store, then folds every flagged row into a single status-bar notification. A
 * registering path loads or creates the record for its key (order-<id> or the message topic id),
 * adds flags, appends a FlaggedEntry through addNotification and saves the record. addNotification
 * sets notifyPending and schedules a NotificationRefresher about 500 ms later; that event and each
 * SkfComplete run showPendingNotifications, which acts only while notifyPending is set. Pickup
 * requests skip the store and post directly. Every notification here uses id 388392, so each
 * replaces the one before, and the registering handlers check notificationsSuppressed first.
 */
package com.belvenex.manager.handler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belvenex.common.AppSession;
import com.belvenex.common.AppState;
import com.belvenex.common.MessageIntents;
import com.belvenex.common.DelayedPost;
import com.belvenex.common.dao.FlagRecord;
import com.belvenex.common.dao.FlaggedEntry;
import com.belvenex.common.dao.NotificationsDao;
import com.belvenex.common.dao.NotificationsDao.Properties;
import com.belvenex.common.events.BaseEventComponent;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import reactive.CsmCancelPickup;
import reactive.CsmRequestPickup;
import reactive.Event;
import reactive.MsgAudio;
import reactive.MsgMeta;
import reactive.MsgString;
import reactive.OrdUpdate;
import reactive.OrderAction;
import reactive.Role;
import reactive.SkfComplete;
import reactive.Vehicle;
import reactive.VehicleStatus;

public final class NotificationHandler extends BaseEventComponent {
	
	/**
	 * Set by addNotification and cleared at the start of showPendingNotifications, so a batch of
	 * registrations leads to one refresh pass that does work; it stays false until something is
	 * registered.
	 */
	private boolean notifyPending;
	/**
	 * Becomes true after the first SkfComplete, and this class never sets it back, so from then on
	 * notificationsSuppressed returns false whatever the session state.
	 */
	private boolean syncComplete;
	private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	private NotificationManager notificationManager;
	
	public NotificationHandler(Context context) {
		super(context);
		// With the format in UTC, order start times show as their UTC calendar date, not the
		// device's local date.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		notifyPending = false;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	private static NotificationsDao getNotificationsDao() {
    	return AppState.getSessionDao().daoSession.notificationsDao;
    }
	
	/**
	 * Flushes anything registered before the sync finished, then lifts suppression for good.
	 */
	public final void onEventBackgroundThread(SkfComplete e) {
		showPendingNotifications();
		syncComplete = true;
	}
	
	/**
	 * True means "suppress": before sync with no session, or while reconnecting
	 * without a fresh snapshot. Callers go on only when it returns false.
	 */
	private boolean notificationsSuppressed() {
		AppState state = AppState.getInstance();
		
		if (state == null) {
			return !syncComplete;
		}
		
		AppSession session = state.session;
		
		if (session == null) {
			return !syncComplete;
		}
		
		// Do not send notification if reconnecting and no fresh snapshot received
		
		Object[] args = new Object[] { session.reconnecting, syncComplete };
		
		// With a session present, the reconnecting flag decides before sync: a session that is not
		// reconnecting lets notifications through even before any SkfComplete arrives.
		return (session.reconnecting && !syncComplete);
	}
	
	// Auxiliary event to trigger refresh
	public final void onEventBackgroundThread(NotificationRefresher refresh) {
		showPendingNotifications();
	}
	
	/**
	 * Builds one summary notification from all stored records whose flags contain the bit value 4.
	 * The title and tap target depend on how many distinct record names there are and on which
	 * kinds of entries they hold.
	 */
	private void showPendingNotifications() {
		Object[] args = new Object[] { notifyPending };
		
		if (!notifyPending) {
			return;
		}
		
		// Cleared before the query, so a pass that finds nothing or skips still uses up the
		// pending state; only a later addNotification triggers another pass.
		notifyPending = false;
		
		NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.ic_launcher)
        .setVibrate(new long[] { 0, 300, 200, 300 });
		
		// In secureDebug builds the notification stays in the shade after it is tapped.
		if (!AppState.secureDebug) {
			notifBuilder.setAutoCancel(true);
		}
		
		// Raw WHERE clause selecting rows whose flags column has bit value 4 set; the empty String
		// array means no bound arguments.
		List<FlagRecord> flagged = getNotificationsDao().queryRaw(
				String.format(" WHERE ( %s & %s ) > 0", Properties.flags.columnName, 4), new String[0]);
		
		if (flagged.size() == 0) {
			// Do not notify if no new staff
			Object[] args1 = new Object[] { flagged };
			return;
		}
		
		args = new Object[] { Event.gson.toJson(flagged) };
		
		boolean alertedOnly = false;
		
		try {
			int categoryCount = 0;
			int totalItems = 0;
			int totalAlert = 0;
			int totalModified = 0;
			
			PendingIntent contentIntent;
			
			Intent notifIntent = null;
			
			Set<String> categories = new HashSet<String>();
			
			// Each entry counts in at most one tally, checked in the order urgent, new, modified.
			// Example: entries urgent, new, new, modified give totalAlert 1, totalItems 2 and
			// totalModified 1.
			for (FlagRecord f : flagged) {
				categories.add(f.name);
				
				FlaggedEntry[] entries = getNotificationItems(f);
				
				for (FlaggedEntry e : entries) {
					args = new Object[] { e };
					
					if (e.isUrgent()) {
						totalAlert++;
					} else if (e.isNew()) {
						totalItems++;
					} else if (e.isModified()) {
						totalModified++;
					}
				}
			}
			
			// Counts distinct record names, so rows that share a name count once.
			categoryCount = categories.size();
			
			String allValues = categories.toString();
			
			args = new Object[] { categoryCount, allValues };
			
			// The multi-record titles report urgent and modified entries together as updates.
			int totalUpdated = totalAlert + totalModified;
			
			switch (categoryCount) {
				case 0:
					alertedOnly = true;
					break;
				// A single record name is flagged, so flagged.get(0) holds the entries to show.
				case 1:
					// Category message = the only record
					FlagRecord f0 = flagged.get(0);
					
					FlaggedEntry[] entries = getNotificationItems(f0);
					
					// A new entry wins: the first new entry's value becomes the title and a tap
					// opens PopupActivity, and the other entries are not shown.
					if (totalItems > 0) {
						// New order, everything else ignored
						for (FlaggedEntry e : entries) {
							if (e.isNew()) {
								notifBuilder.setContentTitle(e.value);
								
								// Single order contents
								notifIntent = new Intent(context, PopupActivity.class);
								// Example: the record name order-42 becomes the path orders/42; a
								// name without the order- prefix is kept as it stands.
								notifIntent.setData(Uri.parse("dt-app://www.rideapp.example/" + f0.name.replace("order-", "orders/")));
								break;
							}
						}
					} else if (totalModified > 0 && totalAlert == 0) {
						NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
						.setBigContentTitle(context.getString(R.string.notification_you_have_n_message, totalModified));
							
						// Fill notification contents
						for (FlaggedEntry e : entries) {
							style.addLine(e.value);
						}
						
						notifBuilder
						.setContentTitle(context.getString(R.string.notification_you_have_n_message, totalModified))
						.setStyle(style);
						
						// Single order contents
						if (f0.name.startsWith("order-")) {
							notifIntent = MessageIntents.getMessageIntent(f0.name.replace("order-", "orders/"), f0.name, "");
						}
						// Single order contents
						if (f0.name.startsWith("msgroom-")) {
							notifIntent = MessageIntents.getMsgRoomIntent(f0.name.replace("msgroom-", "msgrooms/"), f0.name, "");
						}
					} else {
						// No new order, show 1/1 notification
						NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
						.setBigContentTitle(context.getString(R.string.notification_message_and_update_on_order, totalAlert, totalModified));
							
						// Fill notification contents
						for (FlaggedEntry e : entries) {
							args = new Object[] { "Add notif " + e };
							style.addLine(e.value);
						}
						
						notifBuilder
						.setContentTitle(context.getString(R.string.notification_message_and_update_on_order, totalAlert, totalModified))
						.setStyle(style);
						
						// Single order contents
						notifIntent = new Intent(context, PopupActivity.class);
						notifIntent.setData(Uri.parse("dt-app://www.rideapp.example/" + f0.name.replace("order-", "orders/")));
					}
					break;
				// Two or more record names: the title depends on which counts are non-zero.
				// Example: 2 new, 1 urgent and 3 modified entries give totalUpdated 4 and the
				// new-and-update title with 2 and 4. With all counts at zero, no title is set.
				default:
					// Now, we have a number of notifications
					if (totalItems > 0 && totalUpdated > 0) {
						notifBuilder
						.setContentTitle(context.getString(R.string.notification_multiple_order_new_update, totalItems, totalUpdated));
					} else if (totalItems > 0) {
						notifBuilder
						.setContentTitle(context.getString(R.string.notification_multiple_order_new, totalItems));
					} else if (totalUpdated > 0) {
						notifBuilder
						.setContentTitle(context.getString(R.string.notification_multiple_order_update, totalUpdated));
					}
					
					// Show generic current order information
					notifIntent = new Intent(context, PopupActivity.class);
					notifIntent.setData(Uri.parse("dt-app://www.rideapp.example/notif_orders"));
			}
							
			if (notifIntent == null) {
				// Nothing to open, skip the notification
				alertedOnly = true;
				return;
			}
			
			// chime1 marks a batch with at least one new entry; every other batch uses chime2.
			if (totalItems > 0) {
				notifBuilder
				.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.chime1));
			} else {
				notifBuilder
				.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.chime2));
			}
			// The session user id and the clear flag travel with the tap intent for the screen
			// that receives it.
			notifIntent.putExtra("xarg_auth_id", AppState.getInstance().session.userId);
			notifIntent.putExtra("xarg_clear_notifications", true);
			// Request code 388392 with FLAG_CANCEL_CURRENT replaces any earlier pending intent
			// under that code, so only the latest tap target stays live.
			contentIntent = PendingIntent.getActivity(context, 388392, notifIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			notifBuilder.setContentIntent(contentIntent);
		} catch (Exception e) {
			logger.logError(e);
		} finally {
			if (!alertedOnly) {
				notifBuilder.build();
				// Id 388392 is shared by every notification this class posts, so each one replaces
				// the last.
				notificationManager.notify(
						388392,
						notifBuilder.build());
			}
		}
	}
	
	/**
	 * A record's label holds the JSON array of its FlaggedEntry items; a null label yields an
	 * empty array.
	 */
	private static FlaggedEntry[] getNotificationItems(FlagRecord f) {
		if (f.label == null) {
			return new FlaggedEntry[0];
		} else {
			return Event.gson.fromJson(f.label, FlaggedEntry[].class);
		}
	}
	
	/**
	 * Appends n to the record's JSON entry list and schedules a refresh, then returns the same
	 * record object after changing it in place, so callers can save f without using the return
	 * value. If n has a non-empty label that an existing entry already carries, the record comes
	 * back untouched and no refresh is scheduled, though notifyPending has already been set.
	 */
	private FlagRecord addNotification(FlagRecord f, FlaggedEntry n) {
		notifyPending = true;

		Object[] args = new Object[] { n };
		
		if (AppState.secureDebug) {
			AppState.showToast("Notification " + n.value);
		}
		
		FlaggedEntry[] labels;
		// An empty or missing list starts over with n alone and skips the duplicate check.
		if (TextUtils.isEmpty(f.label)) {
			labels = new FlaggedEntry[] { n };
		} else {
			labels = Event.gson.fromJson(f.label, FlaggedEntry[].class);
			
			if (!TextUtils.isEmpty(n.label)) {
				// Test if label is already there
				for (FlaggedEntry l : labels) {
					if (l.label.equals(n.label)) {
						// Already notified
						return f;
					}
				}
			}
			
			// Arrays have a fixed size, so the list grows by copying into an array one slot
			// longer. Example: 2 stored entries give a 3-slot array with n at index 2.
			FlaggedEntry[] newArr = new FlaggedEntry[labels.length + 1];
			System.arraycopy(labels, 0, newArr, 0, labels.length);
			newArr[labels.length] = n;
			labels = newArr;
		}
		
		f.label = Event.gson.toJson(labels);
		
		// Perform a delayed refresh
		appState.handler.postDelayed(
				new DelayedPost(
						appState,
						new NotificationRefresher(this)
						)
				, 500);
		
		return f;
	}
	
	/**
	 * Shows a pickup request notification.
	 */
	public final void onEventBackgroundThread(CsmRequestPickup r) {
		// Unlike the other events, a pickup request skips the flag store and posts its
		// notification at once, opening the order in PopupActivity; it needs a frame on the event.
		if (!notificationsSuppressed() && r.getFrame() != null) {
			getNotificationsDao().load("order-" + r.getOrderId());
			
			Intent notifyIntent = new Intent(context, PopupActivity.class);
			notifyIntent.setData(Uri.parse("dt-app://www.rideapp.example/orders/" + r.getOrderId()));
			PendingIntent contentIntent = PendingIntent.getActivity(context, 388392, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setContentTitle(context.getString(R.string.notification_customer_request_pickup))
	        .setVibrate(new long[] { 500, 250, 500, 250, 500 })
	        .setAutoCancel(true);
			builder.setContentIntent(contentIntent);
			builder.build();
			notificationManager.notify(
					388392,
					builder.build());
		}
	}
	
	public final void onEventBackgroundThread(CsmCancelPickup e) {
		if (!notificationsSuppressed()) {
			// Registers the cancellation under the order's record, creating the record on first
			// use, so it joins the next summary.
			FlagRecord f = getNotificationsDao().load("order-" + e.getOrderId());
			
			if (f == null) {
				f = new FlagRecord("order-" + e.getOrderId());
			}
			
			f.addFlags(4);
			
			getNotificationsDao().insertOrReplace(
					addNotification(
						f, 
						// Cancel pickup notification may shadow each other
						new FlaggedEntry(1, 2, "cancelPickup", context.getString(R.string.notification_customer_cancel_pickup))
						));
		}
	}
	
	/**
	 * Shows a notification for an order update.
	 */
	public final void onEventBackgroundThread(OrdUpdate update) {
		if (notificationsSuppressed()) {
			return;
		}
		
		Object[] args = new Object[] { update.getMsg() };
		
		if (update.getMsg() == null) {
			return;
		}
		
		if (update.getFrame() != null && update.getFrame().route != null) {
			// Skip "notification" when it's self-update
			if (update.getFrame().route.endsWith("?self")) {
				return;
			}
		}
		
		// The role decides which actions notify: new orders and driver declines are registered
		// only for managers.
		boolean isManager = appState.session.role.equals(Role.manager);
		
		// Record notification. If record present, notification is registered
		FlagRecord f = getNotificationsDao().load("order-" + update.getOrder().getId());
		
		if (f == null) {
			f = new FlagRecord("order-" + update.getOrder().getId());
		}
		
		// The start date arrives as epoch millis and is formatted as a short UTC date for the
		// entry texts.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(update.getOrder().getStartDate());
		
		String startDateString = dateFormat.format(c.getTime());
		
		// Each case that registers adds bit 4 plus 1, 2 or nothing, appends an entry and saves the
		// record; actions without a case do nothing.
		switch (OrderAction.fromString(update.getMsg())) {
			case _new:
				if (isManager) {
					f.addFlags(1).addFlags(4);
					getNotificationsDao().insertOrReplace(
							addNotification(
								f, 
								new FlaggedEntry(
									1, 
									1, 
									update.getMsg(), 
									String.format(context.getString(R.string.notification_new_order), 
											startDateString, // Start time 
											update.getOrder().getCustomerMeta().getNumPassengers() // Number of passengers
											) // Label (order info)
									)
								));
				}
				break;
			// Cancel
			case cancel:
				f.addFlags(2).addFlags(4);
				getNotificationsDao().insertOrReplace(
						addNotification(
							f, 
							new FlaggedEntry(
								1, 
								2, 
								update.getMsg(), 
								String.format(context.getString(R.string.notification_cancel_order), update.getOrder().getCustomerContact().getName())
								)
							));
				break;
			// addNotification edits f in place, so saving f after the loop keeps every entry
			// appended for a vehicle driven by the session user. f is saved even when no vehicle
			// matched.
			case dispatch:
				Vehicle[] vehicles = update.getOrder().getVehicles();
				
				for (Vehicle v : vehicles) {
					if (v.getDriverId().equals(appState.session.userId)) {
						f.addFlags(2).addFlags(4);
						FlaggedEntry entry = new FlaggedEntry(
								1, 
								2, 
								update.getMsg(), 
								// Driver assigned to order
								String.format(context.getString(R.string.notification_driver_assigned), startDateString)
								);
						addNotification(
							f, 
							entry
							);
					}
				}
				getNotificationsDao().insertOrReplace(f);
				break;
				
			// For managers, adds one entry per vehicle whose status string equals declined, naming
			// that vehicle's driver.
			case v_decline:
				if (!isManager) {
					break;
				}
				
				for (Vehicle v : update.getOrder().getVehicles()) {
					if (v.getStatus().equals(VehicleStatus.declined.toString())) {
						f.addFlags(2).addFlags(4);
						FlaggedEntry entry = new FlaggedEntry(
								1, 
								2, 
								update.getMsg(), 
								// Driver declined order
								String.format(context.getString(R.string.notification_driver_decline_order), v.getDriverName())
								);
						FlagRecord f1 = addNotification(
							f, 
							entry
							);
					}
				}
				getNotificationsDao().insertOrReplace(f);
				break;
			case upd_customer_meta:
				f.addFlags(2).addFlags(4);
				FlaggedEntry entry = new FlaggedEntry(
						5, 
						2, 
						update.getMsg(), 
						String.format(context.getString(R.string.notification_customer_update_meta), update.getOrder().getCustomerContact().getName())
						);
				FlagRecord f1 = addNotification(
					f, 
					entry
					);
				getNotificationsDao().insertOrReplace(f1);
				break;
			
			case upd_cs_memo:
			case upd_manager_memo:
				f.addFlags(2).addFlags(4);
				FlaggedEntry entry1 = new FlaggedEntry(
						1, 
						2, 
						"memo", 
						context.getString(R.string.notification_memo_updated)
						);
				FlagRecord f2 = addNotification(
					f, 
					entry1
					);
				getNotificationsDao().insertOrReplace(f2);
				break;
				
			// NOTIFICATION from order TOPICS
			case cancel_req_pu:
				// This check is always true here, because the method already returned when
				// notificationsSuppressed() was true.
				if (!notificationsSuppressed()) {
					f.addFlags(4);
					getNotificationsDao().insertOrReplace(
							addNotification(
								f, 
								// Cancel pickup notification may shadow each other
								new FlaggedEntry(1, 2, "cancelPickup", context.getString(R.string.notification_customer_cancel_pickup))
								));
				}
				break;
			// Same direct notification as the CsmRequestPickup handler, for a pickup request that
			// arrives as an order update; control then falls through to default, which only
			// breaks.
			case req_pickup:
				if (!notificationsSuppressed() && update.getFrame() != null) {
					Intent notifyIntent = new Intent(context, PopupActivity.class);
					notifyIntent.setData(Uri.parse("dt-app://www.rideapp.example/orders/" + update.getOrder().getId()));
					PendingIntent contentIntent = PendingIntent.getActivity(context, 388392, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			        .setSmallIcon(R.drawable.ic_launcher)
			        .setContentTitle(context.getString(R.string.notification_customer_request_pickup))
			        .setVibrate(new long[] { 500, 250, 500, 250, 500 })
			        .setAutoCancel(true);
					builder.setContentIntent(contentIntent);
					builder.build();
					notificationManager.notify(
							388392,
							builder.build());
				} 
			default:
				break;
		}
	}
	
	public final void onEventBackgroundThread(MsgString msg) {
		notifyMessage(msg.process_status, msg.getMeta(), msg.getMsg());
	}

	/**
	 * Voice messages use a fixed voice-message string as their line text.
	 */
	public final void onEventBackgroundThread(MsgAudio msg) {
		notifyMessage(msg.process_status, msg.getMeta(), context.getString(R.string.notification_message_voice));
	}
	
	/**
	 * Registers a chat message under its topic record, with the sender's name put in front of the
	 * text.
	 */
	private void notifyMessage(int process_status, MsgMeta meta, String text) {
		if (notificationsSuppressed()) {
			return; }
		
		Object[] args = new Object[] {
			process_status
		};
		
		// Messages with process_status 1 are never registered.
		if (process_status == 1) {
			return;
		}
		
		try {
			// Record notification. If record present, notification is registered
			FlagRecord f = getNotificationsDao().load(meta.getTopicId());
			
			if (f == null) {
				// Notification category
				f = new FlagRecord(meta.getTopicId());
			}
			
			// A message is registered when its sender is a customer or anyone other than the
			// session user, so the user's own non-customer messages are skipped. Example: a
			// manager with userId 5 gets no entry for a message they sent, but a customer's
			// message always gets one.
			if (meta.getSender().getRole().equals(Role.customer.toString())
					|| 
					(meta.getSender().getId().longValue() != appState.session.userId)) {
				f.addFlags(8).addFlags(4);
				
				FlaggedEntry n = new FlaggedEntry(1, 8, "msg" + meta.getMsgid(), meta.getSender().getName() + ": " + text);
				
				f = addNotification(f, n);
				
				getNotificationsDao().insertOrReplace(f);
			}
		} catch (Exception e) {
			logger.logError(e, "Error registering the notification");
		}
	}
}
