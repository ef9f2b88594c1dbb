package com.belvenex.common.dao;

/**
 * Properties of entity {@link Driver}, used for queries and for referencing column names.
 */
public class DriverDao$Properties {
    /**
     * Ordinals 0 to 8 must stay in step with the DRIVER column order and the cursor indexes used
     * in DriverDao.
     */
    public final static de.greenrobot.dao.e idProperty = new de.greenrobot.dao.e(0, Long.class, "id", true, "_id");
    public final static de.greenrobot.dao.e mobileProperty = new de.greenrobot.dao.e(1, String.class, "mobile", false, "MOBILE");
    public final static de.greenrobot.dao.e nameProperty = new de.greenrobot.dao.e(2, String.class, "name", false, "NAME");
    /**
     * The property name keeps the underscore field name "team_name", not a camel-case form.
     */
    public final static de.greenrobot.dao.e teamNameProperty = new de.greenrobot.dao.e(3, String.class, "team_name", false, "TEAM_NAME");
    public final static de.greenrobot.dao.e supplierIdProperty = new de.greenrobot.dao.e(4, Long.class, "supplier_id", false, "SUPPLIER_ID");
    public final static de.greenrobot.dao.e roleProperty = new de.greenrobot.dao.e(5, String.class, "role", false, "ROLE");
    public final static de.greenrobot.dao.e dischargedTimeProperty = new de.greenrobot.dao.e(6, String.class, "discharged_time", false, "DISCHARGED_TIME");
    public final static de.greenrobot.dao.e invitationTokenProperty = new de.greenrobot.dao.e(7, String.class, "invitation_token", false, "INVITATION_TOKEN");
    public final static de.greenrobot.dao.e invitationExpiryProperty = new de.greenrobot.dao.e(8, String.class, "invitation_expiry", false, "INVITATION_EXPIRY");
}
