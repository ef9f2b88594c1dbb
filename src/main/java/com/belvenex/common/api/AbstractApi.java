/*
 * Shared base for the endpoint helpers: a logger, an API version flag, a base URL chosen by
 * AppState test mode, and stored credentials.
 */
package com.belvenex.common.api;

import com.belvenex.common.AppState;
import com.belvenex.common.utils.TaggedLogger;

public class AbstractApi {
    public static final TaggedLogger log = TaggedLogger.forClass(AbstractApi.class);
    public static int apiVersion = 1;
    public static final String getBaseUrl() {
        return AppState.getInstance().isTest() ? "https://test.booking.example" : "https://www.booking.example";
    }

    /**
     * Read by each SignedApiCall when it is constructed, so setAuth must come first.
     */
    protected static Auth2 auth = null;

    public static void setAuth(Auth2 auth) {
        AbstractApi.auth = auth;
    }
}
