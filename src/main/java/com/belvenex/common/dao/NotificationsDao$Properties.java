package com.belvenex.common.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity FlagRecord.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class NotificationsDao$Properties {
    /**
     * Property ordinals must match the cursor column positions used by the DAO.
     */
    public final static Property id = new Property(0, String.class, "id", true, "_id");
    public final static Property flags = new Property(1, Integer.class, "flags", false, "FLAGS");
    /**
     * The property names here differ from the entity fields they map to (label, note); the column
     * name is what the SQL uses.
     */
    public final static Property messages = new Property(2, String.class, "messages", false, "MESSAGES");
    public final static Property updates = new Property(3, String.class, "updates", false, "UPDATES");
}
