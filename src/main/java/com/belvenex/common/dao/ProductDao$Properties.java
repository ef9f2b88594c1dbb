package com.belvenex.common.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Product.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class ProductDao$Properties {
    /**
     * Ordinals 0 to 10 must match the column indexes used by ProductDao.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    /**
     * Title maps to the NOT NULL column, so queries on it never meet NULL.
     */
    public final static Property title = new Property(1, String.class, "title", false, "TITLE");
    public final static Property subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
    public final static Property description = new Property(3, String.class, "description", false, "DESCRIPTION");
    public final static Property info = new Property(4, String.class, "info", false, "INFO");
    public final static Property category = new Property(5, String.class, "category", false, "CATEGORY");
    public final static Property countryCode = new Property(6, String.class, "country_code", false, "COUNTRY_CODE");
    public final static Property region = new Property(7, String.class, "region", false, "REGION");
    public final static Property image = new Property(8, String.class, "image", false, "IMAGE");
    /**
     * Boolean properties are stored as INTEGER 1 or 0 and may be NULL when unset.
     */
    public final static Property onShelf = new Property(9, Boolean.class, "on_shelf", false, "ON_SHELF");
    public final static Property deletedFlag = new Property(10, Boolean.class, "deleted_flag", false, "DELETED_FLAG");
}
