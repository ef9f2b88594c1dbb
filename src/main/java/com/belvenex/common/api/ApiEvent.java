/*
 * Event subclass whose getType always returns one fixed string.
 */
package com.belvenex.common.api;

import reactive.Event;

public final class ApiEvent extends Event{

    @Override
    public String getType() {
        return "x";
    }


}
