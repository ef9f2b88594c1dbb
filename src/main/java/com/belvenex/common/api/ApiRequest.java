/*
 * Volley request that sends JSON and parses the reply with Gson into the Type given by ApiCall.
 * The URL gains its query string on the first getUrl and is cached. The body is the raw bytes if
 * set, else params as a JSON object. Every request gets fixed JSON headers and a 15-second
 * timeout. A parsed reply goes to the single listener passed in, while parse failures become
 * ParseError on Volley's error path.
 */
package com.belvenex.common.api;

import android.os.Build;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.belvenex.common.AppState;
import com.belvenex.common.utils.TaggedLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest<T> extends Request<T> {
    /**
     * Shared Gson used across the api package for bodies, parsing and DTO-to-entity conversion.
     */
    public static final Gson gson = new Gson();
    static final TaggedLogger log = TaggedLogger.forClass(ApiRequest.class);
    static final Charset UTF8 = Charset.forName("UTF-8");

    private final Response.Listener<T> listener;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final byte[] body;
    private final Map<String, String> queryParams;
    private final Type type;

    /**
     * 15000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
     */
    private final RetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(15000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method to use
     * @param url           URL to fetch
     * @param type          The type to which to parse the response
     * @param listener      Listener to receive the parsed response
     * @param errorListener Error listener
     * @param headers       headers
     * @param params        params for the request body
     */
    protected ApiRequest(int method, String url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers, Map<String, String> params, byte[] body, Map<String, String> queryParams) {
        super(method, url, errorListener);
        this.type = type;
        this.listener = listener;
        this.headers = headers;
        this.params = params;
        this.body = body;
        this.queryParams = queryParams;
        setRetryPolicy(retryPolicy);
    }

    /**
     * url with query params, built once
     */
    private String cachedUrl;

    @Override
    public final String getUrl() {
        // Built once, so later changes to the queryParams map do not reach the URL. Keys are
        // appended as-is and values URL-encoded, e.g. {q: "a b"} gives "...?q=a+b". The first
        // separator is always '?', so the base URL must carry no query string.
        if (cachedUrl == null) {
            final StringBuilder url = new StringBuilder();
            url.append(super.getUrl());
            if (queryParams != null) {
                String sep = "?";
                for (final Map.Entry<String, String> entry : queryParams.entrySet()) {
                    url.append(sep).append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue()));
                    sep = "&";
                }
            }
            cachedUrl = url.toString();
            log.debug("%s", cachedUrl);
        }
        return cachedUrl;
    }

    /**
     * json body
     */
    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Fixed headers are written into the supplied map itself, replacing any caller value under
        // the same names; the User-agent reads like
        // "android(SDK):appId(versionCode:apiKey:secureDebug)".
        final Map<String, String> headers = this.headers == null ? new HashMap<String, String>() : this.headers;
        headers.put("Accept-Charset", "utf-8");
        headers.put("Accept", "application/json");
        headers.put("Content-type", "application/json; charset=utf-8");
        headers.put("User-agent", String.format("android(%s):%s(%s:%s:%s)", Build.VERSION.SDK_INT, AppState.applicationId, AppState.versionCode, AppState.apiKey, AppState.secureDebug));
        return headers;
    }

    /**
     * params, sent as json body when no body is set
     */
    @Override
    protected final Map<String, String> getParams() {
        // Still exposed to Volley, but getBody below sends these as JSON rather than form-encoded.
        return this.params;
    }

    /**
     * post body
     */
    @Override
    public final byte[] getBody() throws com.android.volley.AuthFailureError {
        byte[] requestBody;
        // Precedence: explicit body, then params as a JSON object ({a:"1"} becomes {"a":"1"}),
        // then Volley's default, which here finds getParams() null and yields no body.
        if (this.body != null) {
            requestBody = this.body;
        } else if (this.params != null) {
            final String bodyString = gson.toJson(this.params);
            log.debug("%s", bodyString);
            requestBody = bodyString.getBytes(ApiRequest.UTF8);
        } else {
            requestBody = super.getBody();
        }
        return requestBody;
    }


    @Override
    protected final Response<T> parseNetworkResponse(final com.android.volley.NetworkResponse response) {
        log.debug("[%s]parse response. [%s:%sb]", getUrl(), response.statusCode, response.data.length);
        Response<T> parsed;
        try {
            // Charset comes from the response headers. Gson returns null for an empty body, which
            // is delivered as a successful null value. The cast to T is unchecked and relies on
            // type matching T.
            final String jsonString = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            final Object data = gson.fromJson(jsonString, type);
            parsed = Response.success((T) data, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (final UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (final JsonSyntaxException e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }

    @Override
    protected final void deliverResponse(final T response) {
        // The listener is ApiCall's fan-out wrapper, so this reaches every registered response
        // listener.
        this.listener.onResponse(response);
    }
}
