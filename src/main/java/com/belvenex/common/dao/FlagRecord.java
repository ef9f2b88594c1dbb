/*
 * Mutable name, label and note record with a nullable flags bit set that addFlags merges into,
 * returning the same record for chaining.
 */
package com.belvenex.common.dao;

public class FlagRecord {
    public String name;
    public Integer flags;
    public String label;

    String note;

    public FlagRecord() { }

    public FlagRecord(String name) {
        this.name = name;
    }

    public FlagRecord(String name, Integer flags, String label, String note) {
        this.name = name;
        this.flags = flags;
        this.label = label;
        this.note = note;
    }


    public final FlagRecord addFlags(int flagList) {
        // Null flags take the bits as given; otherwise they are ORed in, so flags 1 followed by
        // addFlags(8) gives 9.
        if (flags == null) {
            flags = flagList;
        } else {
            flags |= flagList;
        }

        return this;
    }

}
