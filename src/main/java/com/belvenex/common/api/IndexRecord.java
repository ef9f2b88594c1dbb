package com.belvenex.common.api;

/**
 * One item of an index stream, read by Jackson: the record id and its index entry.
 */
public final class IndexRecord<T> {

    /**
     * Boxed, so a record read without an id holds null.
     */
    public Long id;

    public T idx;

    public IndexRecord() {
    }
}
