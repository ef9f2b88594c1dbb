/*
 * Bus event carrying a driver and the context to act with; ActivityTracker starts a sync on it.
 * toString emits JSON, and Gson leaves out the transient context.
 */
package com.belvenex.manager.query;

import android.content.Context;

import com.belvenex.common.api.ApiRequest;
import com.belvenex.manager.dao.Driver;

public final class DriverEvent {
    public final transient Context context;
    public final Driver driver;

    public DriverEvent(Context context, Driver v) {
        this.context = context;
        this.driver = v;
    }

    @Override
    public final String toString() {
        return ApiRequest.gson.toJson(this);
    }
}
