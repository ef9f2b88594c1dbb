/*
 * Lets one object serve as both Volley success and error listener.
 */
package com.belvenex.common.api;

import com.android.volley.Response;

public abstract class ApiListener<T> implements Response.ErrorListener, Response.Listener<T> {
}
