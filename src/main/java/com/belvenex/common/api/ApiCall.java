/*
 * Builder for one HTTP call: callers set method, base URL, path, params, query parameters or a
 * JSON body, register listeners, then build or send. build turns these settings into an ApiRequest
 * that holds two fixed wrapper listeners. When Volley delivers, each wrapper passes the result to
 * every registered listener and catches each listener's exceptions. The wrappers read the lists at
 * delivery time, so listeners added after send still receive the result.
 */
package com.belvenex.common.api;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.belvenex.common.AppState;
import com.belvenex.common.GATracker;
import com.belvenex.common.utils.NetworkManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiCall<T> {
    public int method = Request.Method.GET;
    public String baseUrl;
    public String path = "/";
    private Map<String, String> headers = null;
    private Map<String, String> params = null;
    private byte[] bodyBytes = null;
    /**
     * Package-visible so SignedApiCall can merge its auth parameters into it.
     */
    Map<String, String> queryParams = null;


    public ApiCall(Type type) {
        this.type = type;
    }

    /**
     * Transient, so Gson leaves the listener lists and type out when the call is dumped to JSON in
     * the no-listener warning.
     */
    transient List<Response.ErrorListener> errorListeners = new ArrayList<>();
    private transient Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            for (Response.ErrorListener listener : errorListeners) {
                try {
                    listener.onErrorResponse(volleyError);
                } catch (Exception e) {
                    ApiRequest.log.logError(e, "error on listener");
                }
            }
            // In secureDebug mode the status and body are logged instead of being reported through
            // GATracker; errors without a network response log nothing here.
            if (AppState.secureDebug) {
                if (volleyError.networkResponse != null){
                    final byte[] body = volleyError.networkResponse.data;
                    if (body == null){
                        ApiRequest.log.warn("response(%s):[%d:%sms] %s", path, volleyError.networkResponse.statusCode, volleyError.getNetworkTimeMs(), volleyError);
                    } else {
                        ApiRequest.log.warn("response(%s):[%d:%sms] %s", path, volleyError.networkResponse.statusCode, volleyError.getNetworkTimeMs(), new String(body, ApiRequest.UTF8));
                    }
                }
            } else {
                GATracker.logVolleyError(ApiCall.this, volleyError);
            }
        }
    };

    transient List<Response.Listener<T>> listeners = new ArrayList<>();
    private transient final Response.Listener<T> responseListener = new Response.Listener<T>() {
        @Override
        public void onResponse(final T value) {
            // With nothing registered the value would be lost, so the call and value are logged as
            // JSON.
            if (listeners.size() == 0) {
                ApiRequest.log.warn("No listener defined for request %s ::> %s", ApiRequest.gson.toJson(ApiCall.this), ApiRequest.gson.toJson(value));
            } else {
                for (Response.Listener<T> listener : listeners) {
                    try {
                        listener.onResponse(value);
                    } catch (Exception e) {
                        ApiRequest.log.logError(e, "error on listener");
                    }
                }
            }
        }
    };
    private transient Type type;

    public final String describe() {
        // Body bytes are decoded with the platform charset; params are shown only when no body is
        // set, matching ApiRequest.getBody's precedence.
        return String.format("{%s,env:%s,qs=%s,data:%s}", this.method, this.path, this.queryParams, this.bodyBytes == null ? this.params : new String(this.bodyBytes));
    }

    public final ApiRequest<T> build() {
        // A slash is inserted only when neither side has one: base "h" with path "a" gives "h/a",
        // with "/a" also "h/a"; a null baseUrl makes path the full URL.
        final String fullUrl = this.baseUrl == null ? this.path : this.baseUrl + (!this.path.startsWith("/") && !this.baseUrl.endsWith("/") ? "/" : "") + this.path;
        return new ApiRequest<>(this.method, fullUrl, this.type, responseListener, errorListener, this.headers, this.params, this.bodyBytes, queryParams);
    }

    /**
     * Registers one object for both outcomes.
     */
    public final ApiCall<T> addListener(ApiListener<T> listener) {
        this.addListeners(listener, listener);
        return this;
    }


    public final ApiCall<T> addResponseListener(Response.Listener<T> listener) {
        // Duplicates, judged by equals, are ignored so a listener is not called twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public final ApiCall<T> addErrorListener(Response.ErrorListener listener) {
        if (!errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
        return this;
    }

    public final ApiCall<T> addListeners(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!errorListeners.contains(errorListener)) {
            errorListeners.add(errorListener);
        }
        return this;
    }

    public final ApiCall<T> setBody(Object body) {
        // Replaces any earlier body; once set, it takes precedence over params in
        // ApiRequest.getBody.
        this.bodyBytes = ApiRequest.gson.toJson(body).getBytes(ApiRequest.UTF8);
        return this;
    }

    public final ApiCall<T> addParam(String key, Object value) {
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        // String.valueOf turns null into "null" and numbers into text; a repeated key overwrites.
        this.params.put(key, String.valueOf(value));
        return this;
    }

    public final ApiCall<T> addQueryParam(String key, Object value) {
        if (this.queryParams == null) {
            this.queryParams = new HashMap<>();
        }
        // Values are URL-encoded later in ApiRequest.getUrl; HashMap iteration decides parameter
        // order.
        this.queryParams.put(key, String.valueOf(value));
        return this;
    }

    public final Request<T> send(NetworkManager network) {
        // Each send builds a new ApiRequest, so one call can be sent again with the same
        // listeners.
        return network.addRequest(this.build());
    }
}
