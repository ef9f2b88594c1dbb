package com.belvenex.common.api;

import android.os.Build;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.l;
import com.android.volley.m;
import com.android.volley.n;
import com.android.volley.p;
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

/**
 * Volley request that serializes params to JSON and parses the response with Gson into the given
 * type.
 */
public class ApiRequest<T> extends Request<T> {
    public static final Gson gson = new Gson();
    static final TaggedLogger log = TaggedLogger.forClass(ApiRequest.class);
    static final Charset UTF8 = Charset.forName("UTF-8");

    private final n<T> listener;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final byte[] body;
    private final Map<String, String> queryParams;
    private final Type type;

    /**
     * Each request gets its own retry policy with a 15 second timeout.
     */
    private final p retryPolicy = new com.android.volley.d(15000);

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
    protected ApiRequest(int method, String url, Type type, n<T> listener, m errorListener, Map<String, String> headers, Map<String, String> params, byte[] body, Map<String, String> queryParams) {
        super(method, url, errorListener);
        this.type = type;
        this.listener = listener;
        this.headers = headers;
        this.params = params;
        this.body = body;
        this.queryParams = queryParams;
        // Installs the retry policy for this request.
        i = retryPolicy;
    }

    /**
     * url with query params, built once
     */
    private String cachedUrl;

    @Override
    public final String a() {
        // The URL is built once, so query params must be set before the first read.
        if (cachedUrl == null) {
            final StringBuilder url = new StringBuilder();
            url.append(super.a());
            if (queryParams != null) {
                String sep = "?";
                for (final Map.Entry<String, String> entry : queryParams.entrySet()) {
                    // Only values are URL-encoded, with the platform default charset; keys are
                    // appended raw.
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
    public final String d() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> b() {
        // Headers are written into the caller's map when one was given, so that map is changed.
        final Map<String, String> headers = this.headers == null ? new HashMap<String, String>() : this.headers;
        headers.put("Accept-Charset", "utf-8");
        headers.put("Accept", "application/json");
        headers.put("Content-type", "application/json; charset=utf-8");
        // The user agent carries the SDK level, app id, version code, api key and debug flag.
        headers.put("User-agent", String.format("android(%s):%s(%s:%s:%s)", Build.VERSION.SDK_INT, AppState.applicationId, AppState.versionCode, AppState.apiKey, AppState.secureDebug));
        return headers;
    }

    /**
     * params, sent as json body when no body is set
     */
    @Override
    protected final Map<String, String> c() {
        return this.params;
    }

    /**
     * post body
     */
    @Override
    public final byte[] e() {
        byte[] requestBody;
        // An explicit body wins over params; params are sent as a JSON object, not form-encoded.
        if (this.body != null) {
            requestBody = this.body;
        } else if (this.params != null) {
            final String bodyString = gson.toJson(this.params);
            log.debug("%s", bodyString);
            requestBody = bodyString.getBytes(ApiRequest.UTF8);
        } else {
            requestBody = super.e();
        }
        return requestBody;
    }


    @Override
    protected final l<T> a(final com.android.volley.i response) {
        log.debug("[%s]parse response. [%s:%sb]", a(), response.a, response.b.length);
        l<T> parsed;
        try {
            // Decodes using the charset from the response headers.
            final String jsonString = new String(response.b, com.android.volley.a.f.a(response.c));
            final Object data = gson.fromJson(jsonString, type);
            parsed = new l<>((T) data, com.android.volley.a.f.a(response));
        } catch (final UnsupportedEncodingException e) {
            parsed = l.a(new ParseError(e));
        } catch (final JsonSyntaxException e) {
            parsed = l.a(new ParseError(e));
        }
        return parsed;
    }

    @Override
    protected final void a(final T response) {
        this.listener.a(response);
    }
}
