/*
 * Holds one driver's stored data as seventeen boxed fields, in the same order as the full
 * constructor and the DRIVER columns that DriverDao reads and writes. DriverDao moves each value
 * through the plain getters and setters, so a field's name and type must stay in step with its
 * column. Equality and hashing use the id when one is set and fall back to object identity
 * otherwise, and role() turns the stored role text into a Role value.
 */
package com.belvenex.manager.dao;

import java.io.Serializable;

import reactive.Role;

public class Driver implements Serializable {

    private Long id;
    /**
     * Column MOBILE is NOT NULL and DriverDao binds this value with no null check, so it must be
     * set before a driver is inserted; Android's bindString rejects null with
     * IllegalArgumentException.
     */
    private String mobile;
    private String name;
    private String team_name;
    private String session_id;
    private Long supplier_id;
    private String auth_token;
    private String mb_token_typ;
    private String mb_token;
    private Integer mb_regv;
    /**
     * Stored as plain text; role() converts it, so it needs to hold a name that Role.valueOf
     * accepts.
     */
    private String role;
    private String id_number;
    private String locale;
    private String country_code;
    private String discharged_time;
    private String invitation_token;
    private String invitation_expiry;

    public Driver() {
    }

    /**
     * Builds a key-only instance; since equals and hashCode use the id, it matches any loaded
     * Driver with the same id, e.g. new Driver(5L) equals a fully read row whose _id is 5.
     */
    public Driver(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow column order 0..16, which DriverDao.readEntity(Cursor, int) relies on when building an
     * instance from a row.
     */
    public Driver(Long id, String mobile, String name, String team_name, String session_id,
                  Long supplier_id, String auth_token, String mb_token_typ, String mb_token, Integer mb_regv,
                  String role, String id_number, String locale, String country_code, String discharged_time,
                  String invitation_token, String invitation_expiry) {
        this.id = id;
        this.mobile = mobile;
        this.name = name;
        this.team_name = team_name;
        this.session_id = session_id;
        this.supplier_id = supplier_id;
        this.auth_token = auth_token;
        this.mb_token_typ = mb_token_typ;
        this.mb_token = mb_token;
        this.mb_regv = mb_regv;
        this.role = role;
        this.id_number = id_number;
        this.locale = locale;
        this.country_code = country_code;
        this.discharged_time = discharged_time;
        this.invitation_token = invitation_token;
        this.invitation_expiry = invitation_expiry;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public Long getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(Long supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getMb_token_typ() {
        return mb_token_typ;
    }

    public void setMb_token_typ(String mb_token_typ) {
        this.mb_token_typ = mb_token_typ;
    }

    public String getMb_token() {
        return mb_token;
    }

    public void setMb_token(String mb_token) {
        this.mb_token = mb_token;
    }

    public Integer getMb_regv() {
        return mb_regv;
    }

    public void setMb_regv(Integer mb_regv) {
        this.mb_regv = mb_regv;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getDischarged_time() {
        return discharged_time;
    }

    public void setDischarged_time(String discharged_time) {
        this.discharged_time = discharged_time;
    }

    public String getInvitation_token() {
        return invitation_token;
    }

    public void setInvitation_token(String invitation_token) {
        this.invitation_token = invitation_token;
    }

    public String getInvitation_expiry() {
        return invitation_expiry;
    }

    public void setInvitation_expiry(String invitation_expiry) {
        this.invitation_expiry = invitation_expiry;
    }

    @Override
    public String toString() {
        // Prints only whether an auth token is present, never its value: a driver with id 5, no
        // name and a token prints as [Driver]{id:5, name:null, auth_token:true}.
        return String.format("[Driver]{id:%s, name:%s, auth_token:%s}", id, name, auth_token != null);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Driver) {
            // Because && binds tighter than ||, two drivers are equal when this id is set and
            // equals the other's id, or when both references are the same object; e.g. ids 5 and 5
            // give true, while a driver with a null id equals only itself.
            return id != null && id.equals(((Driver) object).getId()) || super.equals(object);
        }
        // Anything that is not a Driver, null included, goes to identity comparison and therefore
        // gives false.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Matches equals: the id's hash, or the identity hash without an id.
        return id != null ? id.hashCode() : super.hashCode();
    }

    public Role role() {
        // Passes the stored text straight to Role.valueOf with no null or format check, so the
        // result depends entirely on what setRole or the ROLE column supplied.
        return Role.valueOf(getRole());
    }
}
