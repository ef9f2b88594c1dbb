package com.belvenex.common.dao;

/**
 * Properties of entity {@link Messenger}, used for queries and for referencing column names.
 */
public class MessengerDao$Properties {
    /**
     * Ordinals 0 to 5 must match the MESSENGER columns. STATUS and TYPE are Integer, while
     * TIMESTAMP is Long.
     */
    public final static de.greenrobot.dao.e idProperty = new de.greenrobot.dao.e(0, Long.class, "id", true, "_id");
    public final static de.greenrobot.dao.e topicProperty = new de.greenrobot.dao.e(1, String.class, "topic", false, "TOPIC");
    public final static de.greenrobot.dao.e statusProperty = new de.greenrobot.dao.e(2, Integer.class, "status", false, "STATUS");
    public final static de.greenrobot.dao.e typeProperty = new de.greenrobot.dao.e(3, Integer.class, "type", false, "TYPE");
    public final static de.greenrobot.dao.e timestampProperty = new de.greenrobot.dao.e(4, Long.class, "timestamp", false, "TIMESTAMP");
    public final static de.greenrobot.dao.e dataProperty = new de.greenrobot.dao.e(5, String.class, "data", false, "DATA");
}
