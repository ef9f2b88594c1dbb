package com.belvenex.common.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity OrderRecord.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class OrderStateDao$Properties {
    /**
     * Only id is marked as the primary key; ordinals 0 to 9 must match the DAO column indexes.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property status = new Property(1, String.class, "status", false, "STATUS");
    public final static Property timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
    /**
     * Property names use the snake case column form, such as "start_date", while the entity field
     * is startDate.
     */
    public final static Property startDate = new Property(3, Long.class, "start_date", false, "START_DATE");
    public final static Property data = new Property(4, String.class, "data", false, "DATA");
    public final static Property idx = new Property(5, String.class, "idx", false, "IDX");
    public final static Property driverIds = new Property(6, String.class, "driver_ids", false, "DRIVER_IDS");
    public final static Property supplierId = new Property(7, Long.class, "supplier_id", false, "SUPPLIER_ID");
    public final static Property productId = new Property(8, Long.class, "product_id", false, "PRODUCT_ID");
    /**
     * Used by findByCustomerId to filter orders by customer.
     */
    public final static Property customerId = new Property(9, Long.class, "customer_id", false, "CUSTOMER_ID");
}
