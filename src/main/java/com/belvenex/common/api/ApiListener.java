package com.belvenex.common.api;

import com.android.volley.m;
import com.android.volley.n;

/**
 * Handles both success and failure in one object for addListener.
 */
public abstract class ApiListener<T> implements m, n<T> {
}
