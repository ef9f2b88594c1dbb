/*
 * Holds one driver inside a java.util.Observable so observers can be registered against it.
 */
package com.belvenex.manager.binding;

import com.belvenex.manager.dao.Driver;

import java.util.Observable;

public final class DriverObservable extends Observable {
    public final Driver driver;

    public DriverObservable(final Driver driver) {
        this.driver = driver;
    }
}
