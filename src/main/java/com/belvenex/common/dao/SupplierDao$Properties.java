package com.belvenex.common.dao;

/**
 * Property descriptors; the first argument is the column index, and only Id is marked as the
 * primary key, mapped to the _id column.
 */
public class SupplierDao$Properties {
    public static final de.greenrobot.dao.e Id = new de.greenrobot.dao.e(0, Long.class, "id", true, "_id");
    public static final de.greenrobot.dao.e FleetName = new de.greenrobot.dao.e(1, String.class, "fleet_name", false, "FLEET_NAME");
    public static final de.greenrobot.dao.e SurchargeInfo = new de.greenrobot.dao.e(2, String.class, "surcharge_info", false, "SURCHARGE_INFO");
    public static final de.greenrobot.dao.e Description = new de.greenrobot.dao.e(3, String.class, "description", false, "DESCRIPTION");
    public static final de.greenrobot.dao.e Category = new de.greenrobot.dao.e(4, String.class, "category", false, "CATEGORY");
    public static final de.greenrobot.dao.e OptionInfo = new de.greenrobot.dao.e(5, String.class, "option_info", false, "OPTION_INFO");
}
