package com.belvenex.common.dao;

/**
 * Property indexes match the VEHICLE_MODEL column order; only VehicleId, at index 2, is the key.
 */
public class VehicleModelDao$Properties {
    public static final de.greenrobot.dao.e VehicleModelId = new de.greenrobot.dao.e(0, Integer.class, "vehicle_model_id", false, "VEHICLE_MODEL_ID");
    public static final de.greenrobot.dao.e VehicleInfoId = new de.greenrobot.dao.e(1, Integer.class, "vehicle_info_id", false, "VEHICLE_INFO_ID");
    public static final de.greenrobot.dao.e VehicleId = new de.greenrobot.dao.e(2, Long.class, "vehicle_id", true, "VEHICLE_ID");
    public static final de.greenrobot.dao.e MakerName = new de.greenrobot.dao.e(3, String.class, "maker_name", false, "MAKER_NAME");
    public static final de.greenrobot.dao.e ModelName = new de.greenrobot.dao.e(4, String.class, "model_name", false, "MODEL_NAME");
    public static final de.greenrobot.dao.e Arrangement = new de.greenrobot.dao.e(5, String.class, "arrangement", false, "ARRANGEMENT");
    public static final de.greenrobot.dao.e UpdatedAt = new de.greenrobot.dao.e(6, Long.class, "updated_at", false, "UPDATED_AT");
    public static final de.greenrobot.dao.e VehicleGroupId = new de.greenrobot.dao.e(7, Integer.class, "vehicle_group_id", false, "VEHICLE_GROUP_ID");
}
