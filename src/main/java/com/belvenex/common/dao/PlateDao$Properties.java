package com.belvenex.common.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Plate.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class PlateDao$Properties {
    /**
     * Ordinals must match the cursor positions used by PlateDao.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property number = new Property(1, String.class, "number", false, "NUMBER");
    public final static Property seater = new Property(2, String.class, "seater", false, "SEATER");
    /**
     * Column VEHICLE_ID is the key used to resolve the VehicleModel relation.
     */
    public final static Property vehicleId = new Property(3, Long.class, "vehicle_id", false, "VEHICLE_ID");
}
