/*
 * Immutable wrapper marking a value as deleted; toString needs a non-null value.
 */
package com.belvenex.common.api;

public final class Deleted<T> {

    public final T value;

    public Deleted(T value) {
        this.value = value;
    }

    public final String toString() {
        return "Deleted:" + this.value.toString();
    }
}
