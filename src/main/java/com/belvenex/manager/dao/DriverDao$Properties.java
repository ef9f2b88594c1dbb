package com.belvenex.manager.dao;

import de.greenrobot.dao.Property;

/**
 * Property metadata in column order: index, Java type, property name, primary-key flag, column
 * name.
 */
public class DriverDao$Properties {
    /**
     * The only entry flagged as primary key; its column name must stay "_id" to match createTable.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property mobile = new Property(1, String.class, "mobile", false, "MOBILE");
    public final static Property name = new Property(2, String.class, "name", false, "NAME");
    public final static Property teamName = new Property(3, String.class, "team_name", false, "TEAM_NAME");
    public final static Property sessionId = new Property(4, String.class, "session_id", false, "SESSION_ID");
    public final static Property supplierId = new Property(5, Long.class, "supplier_id", false, "SUPPLIER_ID");
    public final static Property authToken = new Property(6, String.class, "auth_token", false, "AUTH_TOKEN");
    public final static Property mbTokenTyp = new Property(7, String.class, "mb_token_typ", false, "MB_TOKEN_TYP");
    public final static Property mbToken = new Property(8, String.class, "mb_token", false, "MB_TOKEN");
    public final static Property mbRegv = new Property(9, Integer.class, "mb_regv", false, "MB_REGV");
    public final static Property role = new Property(10, String.class, "role", false, "ROLE");
    public final static Property idNumber = new Property(11, String.class, "id_number", false, "ID_NUMBER");
    public final static Property locale = new Property(12, String.class, "locale", false, "LOCALE");
    public final static Property countryCode = new Property(13, String.class, "country_code", false, "COUNTRY_CODE");
    public final static Property dischargedTime = new Property(14, String.class, "discharged_time", false, "DISCHARGED_TIME");
    public final static Property invitationToken = new Property(15, String.class, "invitation_token", false, "INVITATION_TOKEN");
    public final static Property invitationExpiry = new Property(16, String.class, "invitation_expiry", false, "INVITATION_EXPIRY");

}
