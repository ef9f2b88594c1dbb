package com.belvenex.common.dao;

/**
 * Properties of entity {@link Client}, used for queries and for referencing column names.
 */
public class ClientDao$Properties {
    /**
     * The ordinals 0 to 3 must match the column order in createTable. Only id is flagged as the
     * primary key and maps to '_id'.
     */
    public final static de.greenrobot.dao.e idProperty = new de.greenrobot.dao.e(0, Long.class, "id", true, "_id");
    public final static de.greenrobot.dao.e phoneProperty = new de.greenrobot.dao.e(1, String.class, "phone", false, "PHONE");
    public final static de.greenrobot.dao.e nameProperty = new de.greenrobot.dao.e(2, String.class, "name", false, "NAME");
    public final static de.greenrobot.dao.e emailProperty = new de.greenrobot.dao.e(3, String.class, "email", false, "EMAIL");
}
