/*
 * ApiCall that signs itself at construction from the stored credentials. It derives an HmacSHA256
 * token and merges it into the query parameters along with the key, timestamp, sid, version and
 * locale. It also registers an error listener that posts UnauthorizedEvent on the session bus for
 * HTTP 401.
 */
package com.belvenex.common.api;

import android.util.Base64;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.belvenex.common.AppState;
import com.belvenex.common.event.UnauthorizedEvent;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignedApiCall<T> extends ApiCall<T> {
    static Charset US_ASCII = Charset.forName("US-ASCII");

    /**
     * One Mac shared by all instances and re-initialised with a new key on every hmac call; it
     * stays null if the algorithm is unavailable, which also sets apiVersion to 0.
     */
    static Mac mac;

    /**
     * Captured from AbstractApi.auth at creation; field initializers run before the constructor
     * body, so sign() sees it.
     */
    public Auth2 auth = AbstractApi.auth;

    static {
        try {
            mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            AbstractApi.log.logError(e, "Unable to support v1 authentication!");
            AbstractApi.apiVersion = 0;
        }
    }

    public SignedApiCall(Type type) {
        super(type);
        // Registered before any caller listener, so the 401 event is posted first.
        addErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    AppState.getSessionBus().post(new UnauthorizedEvent());
                }
            }
        });
        // Without credentials the call stays unsigned and only a warning is logged.
        if (AbstractApi.auth == null) {
            AbstractApi.log.warn("Auth mode not supported. You likely do an authorized api call prior login. Please set AbstractApi.setAuth().");
        } else {
            this.sign();
        }
    }

    private void sign() {
        // The stored Auth2 must be an AuthCredentials, or this cast fails.
        AuthCredentials authCredentials = (AuthCredentials) auth;
        final String secret = authCredentials.secret;
        final String timestamp = Long.toString(System.currentTimeMillis());
        // The timestamp is taken at construction, not at send; e.g. "1234" reversed is "4321".
        final String reversed = new StringBuffer(timestamp).reverse().toString();
        final String salt = authCredentials.apiKey;
        final String sid = authCredentials.sid;
        // chained HMAC: secret -> reversed timestamp -> sid -> api key
        byte[] h1 = hmac(US_ASCII.encode(secret).array(), reversed);
        byte[] h2 = hmac(h1, sid);
        byte[] h3 = hmac(h2, salt);
        Map<String, String> map = new HashMap<String, String>();
        map.put("api_key", salt);
        map.put("timestamp", timestamp);
        map.put("sid", sid);
        map.put("av", "1");
        // A 32-byte HMAC-SHA256 encodes to 43 URL-safe characters without padding or line breaks.
        map.put("auth_token", Base64.encodeToString(h3, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        map.put("locale", Locale.getDefault().toString());
        // Signature entries overwrite same-named query params; params added after construction go
        // into this same map.
        if (this.queryParams == null) {
            this.queryParams = map;
        } else {
            this.queryParams.putAll(map);
        }
        AbstractApi.log.debug("header:%s", map.keySet());
    }

    /**
     * Returns null after logging if the key is rejected.
     */
    private static byte[] hmac(byte[] apiKey, String access) {
        byte[] out = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(apiKey, "HmacSHA256");
            mac.init(skeySpec);
            byte[] t = US_ASCII.encode(access).array();
            out = mac.doFinal(t);
        } catch (InvalidKeyException e) {
            AbstractApi.log.logError(e, "Invalid key");
        }
        return out;
    }
}
