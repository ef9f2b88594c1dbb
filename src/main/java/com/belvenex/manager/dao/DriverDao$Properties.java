package com.belvenex.manager.dao;

import de.greenrobot.dao.e;

/**
 * Property metadata in column order: index, Java type, property name, primary-key flag, column
 * name.
 */
public class DriverDao$Properties {
    /**
     * The only entry flagged as primary key; its column name must stay "_id" to match createTable.
     */
    public final static e id = new e(0, Long.class, "id", true, "_id");
    public final static e mobile = new e(1, String.class, "mobile", false, "MOBILE");
    public final static e name = new e(2, String.class, "name", false, "NAME");
    public final static e teamName = new e(3, String.class, "team_name", false, "TEAM_NAME");
    public final static e sessionId = new e(4, String.class, "session_id", false, "SESSION_ID");
    public final static e supplierId = new e(5, Long.class, "supplier_id", false, "SUPPLIER_ID");
    public final static e authToken = new e(6, String.class, "auth_token", false, "AUTH_TOKEN");
    public final static e mbTokenTyp = new e(7, String.class, "mb_token_typ", false, "MB_TOKEN_TYP");
    public final static e mbToken = new e(8, String.class, "mb_token", false, "MB_TOKEN");
    public final static e mbRegv = new e(9, Integer.class, "mb_regv", false, "MB_REGV");
    public final static e role = new e(10, String.class, "role", false, "ROLE");
    public final static e idNumber = new e(11, String.class, "id_number", false, "ID_NUMBER");
    public final static e locale = new e(12, String.class, "locale", false, "LOCALE");
    public final static e countryCode = new e(13, String.class, "country_code", false, "COUNTRY_CODE");
    public final static e dischargedTime = new e(14, String.class, "discharged_time", false, "DISCHARGED_TIME");
    public final static e invitationToken = new e(15, String.class, "invitation_token", false, "INVITATION_TOKEN");
    public final static e invitationExpiry = new e(16, String.class, "invitation_expiry", false, "INVITATION_EXPIRY");

}
