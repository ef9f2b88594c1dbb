/*
 * JPush-backed push service. The constructor initialises the SDK and stores itself in
 * currentService, which the intent service uses to pass on registration ids. checkRegistration
 * reuses a known token or asks the SDK, and stops while no id exists.
 */
package com.belvenex.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.belvenex.common.services.PushCallback;
import com.belvenex.common.services.PushService;
import com.belvenex.common.utils.TaggedLogger;

public class JPushService implements PushService {
	static JPushService currentService = null;
	private TaggedLogger log = TaggedLogger.forClass(JPushService.class);
	public static final String TYP_JPUSH = "jps";
	private final Context ctx;
	private PushCallback listener;
	private String token;

	public JPushService(Context ctx) {
		this.ctx = ctx;
		currentService = this;
		JPushInterface.setDebugMode(true);
		JPushInterface.init(ctx);
	}

	@Override
	public void setPushListener(PushCallback listener) {
		this.listener = listener;
	}

	@Override
	public void checkRegistration(Integer retry, String senderId) {

		if (currentService != null && currentService.token != null) {
			register(TYP_JPUSH, currentService.token);
		} else {
			String regid = JPushInterface.getRegistrationID(ctx);
			if (regid == null) {
				return;
			}
			register(TYP_JPUSH, regid);
		}
	}

	public void register(String typ, String regid) {
		// Without a listener, the id is dropped and token is left unchanged.
		if (listener != null) {
			// Only a changed id is reported, but onPushClosed is called every time.
			if (!regid.equals(token)) {
				token = regid;
				listener.onPushToken(typ, token);
			}
			listener.onPushClosed();
		}
	}
}
