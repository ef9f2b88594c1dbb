/*
 * Event carrying a four-digit SMS code and the receiver that parsed it.
 */
package com.belvenex.manager.services;

public final class SmsCode {
	final SMSReceiver	receiver;
	public final String	code;

	public SmsCode(SMSReceiver receiver, String code) {
		this.receiver = receiver;
		this.code = code;
	}
}
