/*
 * Forwards each broadcast to JPushIntentService by setting the intent's component, holding a wake
 * lock until the service calls completeWakefulIntent.
 */
package com.belvenex.jpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.belvenex.common.utils.TaggedLogger;

public class JPushReceiver extends WakefulBroadcastReceiver {
	TaggedLogger log = TaggedLogger.forClass(JPushReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = intent.setComponent(new ComponentName(context.getPackageName(), JPushIntentService.class.getName()));
		startWakefulService(context, serviceIntent);
	}
}
