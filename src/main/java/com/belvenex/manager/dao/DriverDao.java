/*
 * Converts Driver objects to and from rows of the DRIVER table for greenDAO. createTable declares
 * the seventeen columns, Properties gives each its index and Java type, bindValues copies an
 * entity into a prepared insert or update statement, and the two readEntity methods copy a cursor
 * row into a new or an existing Driver. Column index n is statement parameter n + 1 and cursor
 * column n throughout, so a new field has to go at the same position in every one of these places
 * and in the Driver constructor. After an insert the row id SQLite assigns is written back into
 * the entity's id.
 */
package com.belvenex.manager.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * Maps Driver to the DRIVER table with a Long key; every column index here must agree with
 * createTable and DriverDao.Properties.
 */
public class DriverDao extends AbstractDao<Driver, Long> {

    public static final String TABLENAME = "DRIVER";

    /**
     * Each Property records column index, Java type, entity property name, whether it is the
     * primary key and the SQL column name; DriverUpgradeHelper reads the type of mbTokenTyp from
     * here to choose the SQL type of the column it adds.
     */
    public static class Properties {
        /**
         * The only property marked as primary key; its column is named _id rather than ID.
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

    /**
     * The config comes from DriverDaoSession, which has already given it its own identity scope.
     */
    public DriverDao(de.greenrobot.dao.internal.DaoConfig config, DriverDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Issues a plain CREATE TABLE with no IF NOT EXISTS, so it is meant for a file where DRIVER
     * does not yet exist, as in DriverOpenHelper.onCreate; on an existing table SQLite reports an
     * error.
     */
    public static void createTable(SQLiteDatabase db) {
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "'DRIVER' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MOBILE' TEXT NOT NULL ," + // 1: mobile
                "'NAME' TEXT," + // 2: name
                "'TEAM_NAME' TEXT," + // 3: teamName
                "'SESSION_ID' TEXT," + // 4: sessionId
                "'SUPPLIER_ID' INTEGER," + // 5: supplierId
                "'AUTH_TOKEN' TEXT," + // 6: authToken
                "'MB_TOKEN_TYP' TEXT," + // 7: mbTokenTyp
                "'MB_TOKEN' TEXT," + // 8: mbToken
                "'MB_REGV' INTEGER," + // 9: mbRegv
                "'ROLE' TEXT," + // 10: role
                "'ID_NUMBER' TEXT," + // 11: idNumber
                "'LOCALE' TEXT," + // 12: locale
                "'COUNTRY_CODE' TEXT," + // 13: countryCode
                "'DISCHARGED_TIME' TEXT," + // 14: dischargedTime
                "'INVITATION_TOKEN' TEXT," + // 15: invitationToken
                "'INVITATION_EXPIRY' TEXT);"); // 16: invitationExpiry
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Driver entity) {
        // The same compiled statement is reused for many entities and null fields below are simply
        // not bound, so clearing first resets every parameter to NULL; without it a previous
        // driver's token or name would be written into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite picks the next row id for the INTEGER
        // PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check because the column is NOT NULL; a Driver without a mobile
        // number makes bindString throw IllegalArgumentException before the statement runs.
        stmt.bindString(2, entity.getMobile());

        // From here on each field is bound only when non-null, leaving NULL otherwise, and at its
        // column index plus one because SQLite parameters count from 1; e.g. name is column 2 and
        // goes to parameter 3.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String teamName = entity.getTeam_name();
        if (teamName != null) {
            stmt.bindString(4, teamName);
        }

        String sessionId = entity.getSession_id();
        if (sessionId != null) {
            stmt.bindString(5, sessionId);
        }

        Long supplierId = entity.getSupplier_id();
        if (supplierId != null) {
            stmt.bindLong(6, supplierId);
        }

        String authToken = entity.getAuth_token();
        if (authToken != null) {
            stmt.bindString(7, authToken);
        }

        String mbTokenTyp = entity.getMb_token_typ();
        if (mbTokenTyp != null) {
            stmt.bindString(8, mbTokenTyp);
        }

        String mbToken = entity.getMb_token();
        if (mbToken != null) {
            stmt.bindString(9, mbToken);
        }

        Integer mbRegv = entity.getMb_regv();
        if (mbRegv != null) {
            // The Integer is widened to long for bindLong; both readEntity methods read it back
            // with getInt.
            stmt.bindLong(10, mbRegv);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, role);
        }

        String idNumber = entity.getId_number();
        if (idNumber != null) {
            stmt.bindString(12, idNumber);
        }

        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(13, locale);
        }

        String countryCode = entity.getCountry_code();
        if (countryCode != null) {
            stmt.bindString(14, countryCode);
        }

        String dischargedTime = entity.getDischarged_time();
        if (dischargedTime != null) {
            stmt.bindString(15, dischargedTime);
        }

        String invitationToken = entity.getInvitation_token();
        if (invitationToken != null) {
            stmt.bindString(16, invitationToken);
        }

        String invitationExpiry = entity.getInvitation_expiry();
        if (invitationExpiry != null) {
            stmt.bindString(17, invitationExpiry);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of the number getLong would give for it.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Long getKey(Driver entity) {
        // A null entity yields a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final void readEntity(Cursor cursor, Driver entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the constructor
        // call below; each nullable column is tested with isNull first so a NULL stays null
        // instead of going through getLong, getInt or getString.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        // MOBILE is read without an isNull test, relying on its NOT NULL constraint.
        entity.setMobile(cursor.getString(1));
        entity.setName(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setTeam_name(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setSession_id(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setSupplier_id(cursor.isNull(5) ? null : cursor.getLong(5));
        entity.setAuth_token(cursor.isNull(6) ? null : cursor.getString(6));
        entity.setMb_token_typ(cursor.isNull(7) ? null : cursor.getString(7));
        entity.setMb_token(cursor.isNull(8) ? null : cursor.getString(8));
        entity.setMb_regv(cursor.isNull(9) ? null : cursor.getInt(9));
        entity.setRole(cursor.isNull(10) ? null : cursor.getString(10));
        entity.setId_number(cursor.isNull(11) ? null : cursor.getString(11));
        entity.setLocale(cursor.isNull(12) ? null : cursor.getString(12));
        entity.setCountry_code(cursor.isNull(13) ? null : cursor.getString(13));
        entity.setDischarged_time(cursor.isNull(14) ? null : cursor.getString(14));
        entity.setInvitation_token(cursor.isNull(15) ? null : cursor.getString(15));
        entity.setInvitation_expiry(cursor.isNull(16) ? null : cursor.getString(16));
    }

    @Override
    protected final Long updateKeyAfterInsert(Driver entity, long rowId) {
        // rowId is the _id value because an INTEGER PRIMARY KEY column aliases SQLite's row id; a
        // Driver inserted with a null id and given row 7 leaves here with id 7, so later updates
        // and deletes by key find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Driver readEntity(Cursor cursor, int offset) {
        // Builds a fresh Driver through the seventeen-argument constructor, passing cursor columns
        // 0 to 16 in order, with the same null handling as the in-place overload.
        return new Driver(cursor.isNull(0) ? null : cursor.getLong(0), cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4),
                cursor.isNull(5) ? null : cursor.getLong(5),
                cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7),
                cursor.isNull(8) ? null : cursor.getString(8),
                cursor.isNull(9) ? null : cursor.getInt(9),
                cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getString(11),
                cursor.isNull(12) ? null : cursor.getString(12), cursor.isNull(13) ? null : cursor.getString(13),
                cursor.isNull(14) ? null : cursor.getString(14), cursor.isNull(15) ? null : cursor.getString(15),
                cursor.isNull(16) ? null : cursor.getString(16));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Driver is mutable through its setters, which updateKeyAfterInsert and the in-place
        // readEntity both rely on.
        return true;
    }
}
