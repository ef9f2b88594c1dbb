/*
 * Immutable entry pairing an int key with a bit set of flags, a label and a value; the three
 * accessors test bits 1, 2 and 8, and toString prints them as letters.
 */
package com.belvenex.common.dao;

import com.belvenex.manager.R;

public class FlaggedEntry {
    public final int key;
    public final int flags;
    public final String label;
    public final String value;
    public final int icon;

    public FlaggedEntry(int key, int flags, String label, String value) {
        this.key = key;
        this.flags = flags;
        this.label = label;
        this.value = value;
        // Every entry gets the launcher drawable as its icon; no constructor argument sets it.
        this.icon = R.drawable.ic_launcher;
    }

    @Override
    public String toString() {
        // Letters go in the order new, modified, urgent: flags 3 with value "x" print "[n u]=3 :
        // x".
        return String.format("[%s%s%s]=%s : %s", isNew() ? "n" : " ", isModified() ? "m" : " ", isUrgent() ? "u" : " ", flags, value);
    }

    public final boolean isUrgent() {
        return (flags & 2) > 0;
    }

    public final boolean isNew() {
        return (flags & 1) > 0;
    }

    public final boolean isModified() {
        return (flags & 8) > 0;
    }
}
