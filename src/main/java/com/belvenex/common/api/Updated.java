/*
 * Immutable wrapper marking a value as updated; toString needs a non-null value.
 */
package com.belvenex.common.api;

public final class Updated<T> {

    public final T value;

    public Updated(T value) {
        this.value = value;
    }

    public final String toString() {
        return "Updated:" + this.value.toString();
    }
}
