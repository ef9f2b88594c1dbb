/*
 * Plain row object for one stored message, whose public fields map to columns. The six-argument
 * constructor fills every persisted field, while the event reference lives only in memory.
 */
package com.belvenex.common.dao;

import reactive.Event;

public class Messenger {
    public Long id;
    public String topic;
    public Integer state;
    public Integer kind;
    public Long timestamp;
    public String data;
    /**
     * transient keeps the event out of Java serialization, and no constructor sets it.
     */
    public transient Event event;

    public Messenger() {}

    public Messenger(Long id, String topic, Integer state, Integer kind, Long timestamp, String data) {
        this.id = id;
        this.topic = topic;
        this.state = state;
        this.kind = kind;
        this.timestamp = timestamp;
        this.data = data;
    }

    /**
     * Equality is by non-null id, falling back to identity; hashCode follows the id.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Messenger)) {
            return super.equals(other);
        }
        return (this.id != null && this.id.equals(((Messenger) other).id))
                || super.equals(other);
    }

    @Override
    public int hashCode() {
        return this.id != null ? this.id.hashCode() : super.hashCode();
    }
}
