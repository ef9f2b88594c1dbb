package com.belvenex.common.dao;

/**
 * Properties of entity {@link DriverToPlate}, used for queries and for referencing column names.
 */
public class DriverToPlateDao$Properties {
    /**
     * Neither column is a key. The ordinals match the DRIVER_TO_PLATE column order.
     */
    public final static de.greenrobot.dao.e driverIdProperty = new de.greenrobot.dao.e(0, Long.class, "driver_id", false, "DRIVER_ID");
    public final static de.greenrobot.dao.e plateIdProperty = new de.greenrobot.dao.e(1, Long.class, "plate_id", false, "PLATE_ID");
}
