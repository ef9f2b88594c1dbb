package com.belvenex.manager.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.belvenex.common.AppState;
import com.belvenex.common.utils.TaggedLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts an SmsCode event for each received message whose body ends with "code: " followed by
 * exactly four digits.
 */
public class SMSReceiver extends BroadcastReceiver {
	private static final TaggedLogger logger = TaggedLogger.forClass(SMSReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		logger.info("SMS received.");
		Bundle bundle = intent.getExtras();
		SmsMessage[] message = null;

		if (bundle != null) {
			Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
			message = new SmsMessage[pdus.length];

			for (int i = 0; i < message.length; i++) {

				message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			}

			for (int i = 0; i < message.length; i++) {

				SmsMessage currentMessage = message[i];

				// matches() needs the whole body to match, so the four digits must be the last
				// characters of the message; DOTALL lets the text before them span lines.
				Pattern p = Pattern.compile(".*code: (\\d\\d\\d\\d)", Pattern.DOTALL);
				Matcher m = p.matcher(currentMessage.getDisplayMessageBody());
				if (m.matches()) {
					AppState.getEventBus().post(new SmsCode(this, m.group(1)));
				}
			}
		}
	}
}
