/*
 * Turns a Volley error into user-facing text and shows it as a snack bar that must be confirmed,
 * placed ahead of every other waiting snack bar. The text comes from the response body's message
 * field when that is present and non-empty. Otherwise a string is chosen by HTTP status code.
 */
package com.belvenex.manager.api;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.belvenex.common.api.ApiRequest;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;

public final class ErrorSnack extends SnackCallback<VolleyError> {

	/**
	 * With no network response, the generic unknown-error string is returned. Otherwise the body
	 * is parsed as JSON, and a non-empty message from it wins over the status-code mapping.
	 */
	public static String errorMessage(VolleyError e) {
		if (e.networkResponse == null) {
			return activity.getString(R.string.network_error_unknown);
		} else {
			String errorMessage;
			try {
				// The bytes are decoded with the platform default charset. Any parse exception, a
				// null body or an empty message falls through to the status switch.
				ErrorBody body = ApiRequest.gson.fromJson(new String(e.networkResponse.data), ErrorBody.class);
				errorMessage = body.message;
				if (!TextUtils.isEmpty(errorMessage)) {
					return errorMessage;
				}
			} catch (Exception ignored) {
			}
			switch (e.networkResponse.statusCode) {
				case 401:
					errorMessage = activity.getString(R.string.network_error_unauthorized);
					break;
				case 404:
					errorMessage = activity.getString(R.string.network_error_not_found);
					break;
				case 403:
					errorMessage = activity.getString(R.string.network_error_forbidden);
					break;
				case 500:
					errorMessage = activity.getString(R.string.network_error_internal_error);
					break;
				case 498:
					// A 498 also logs the current user out before the expired-token text is
					// returned, so building this message has that side effect.
					DriverApplication.getCurrentLogin().logout(true, R.string.force_logout_message);
					errorMessage = activity.getString(R.string.network_error_expired_token);
					break;
				case 423:
					errorMessage = activity.getString(R.string.network_error_locked_retry);
					break;
				default:
					// Codes not listed, e.g. 502, are passed as the format argument of the untyped
					// template.
					errorMessage = activity.getString(R.string.network_error_untyped, e.networkResponse.statusCode);
					break;
			}
			return errorMessage;
		}
	}

	public ErrorSnack(VolleyError e) {
		super(e, errorMessage(e), false);

		// Set after super, which was passed false so this snack was not queued yet. Because of
		// this flag, showNext() builds a confirm-style bar for it.
		requiresConfirm = true;

		synchronized (queue) {
			// Index 0 puts this error ahead of every queued snack, so it shows as soon as nothing
			// is on screen.
			queue.add(0, this);
			showNext();
		}
	}
}
