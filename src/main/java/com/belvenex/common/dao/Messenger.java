package com.belvenex.common.dao;

import reactive.Event;

/**
 * Plain entity with public fields; event is transient, so it is skipped by Java serialization.
 */
public class Messenger {
    public Long id;
    public String name;
    public Integer state;
    public Integer kind;
    public Long updatedAt;
    public String email;
    public transient Event event;

    public Messenger() {}

    public Messenger(Long id, String name, Integer state, Integer kind, Long updatedAt, String email) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.kind = kind;
        this.updatedAt = updatedAt;
        this.email = email;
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
