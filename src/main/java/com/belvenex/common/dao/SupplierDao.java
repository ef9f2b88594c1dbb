/*
 * Maps Supplier objects to the SUPPLIER table for greenDAO. Static calls create and drop the
 * table, and the instance methods copy values between entity fields and statement or cursor slots.
 * The Properties ordinals 0 to 5 fix the column order, and every bind and read follows it, with
 * bind positions one higher because SQLite parameters start at 1. The key is _id, an INTEGER
 * PRIMARY KEY, so an insert without an id lets SQLite choose the row id, which
 * updateKeyAfterInsert then writes back into the entity.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

public class SupplierDao extends AbstractDao<Supplier, Long> {

    public static final String TABLENAME = "SUPPLIER";

    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, key flag and column name; the
         * ordinals must match the column order in createTable.
         */
        public static final de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public static final de.greenrobot.dao.Property FleetName = new de.greenrobot.dao.Property(1, String.class, "fleet_name", false, "FLEET_NAME");
        public static final de.greenrobot.dao.Property SurchargeInfo = new de.greenrobot.dao.Property(2, String.class, "surcharge_info", false, "SURCHARGE_INFO");
        public static final de.greenrobot.dao.Property Description = new de.greenrobot.dao.Property(3, String.class, "description", false, "DESCRIPTION");
        public static final de.greenrobot.dao.Property Category = new de.greenrobot.dao.Property(4, String.class, "category", false, "CATEGORY");
        public static final de.greenrobot.dao.Property OptionInfo = new de.greenrobot.dao.Property(5, String.class, "option_info", false, "OPTION_INFO");
    }

    /**
     * Declaring _id as INTEGER PRIMARY KEY makes it an alias for SQLite's rowid; the other five
     * columns are nullable TEXT.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(
                "CREATE TABLE "
                        + (ifNotExists ? "IF NOT EXISTS " : "")
                        + "'SUPPLIER' ("
                        + "'_id' INTEGER PRIMARY KEY ,"
                        + // 0: id
                        "'FLEET_NAME' TEXT,"
                        + // 1: fleet_name
                        "'SURCHARGE_INFO' TEXT,"
                        + // 2: surcharge_info
                        "'DESCRIPTION' TEXT,"
                        + // 3: description
                        "'CATEGORY' TEXT,"
                        + // 4: category
                        "'OPTION_INFO' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db) {
        // IF EXISTS lets this run on a database that never had the table.
        db.execSQL("DROP TABLE IF EXISTS 'SUPPLIER'");
    }

    public SupplierDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL _id yields a null key rather than a number.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Long getKey(Supplier entity) {
        return entity != null
                ? ((Supplier)entity).getId()
                : null;
    }

    @Override
    protected final void bindValues(
            SQLiteStatement stmt,
            Supplier o) {
        Supplier entity = (Supplier)o;
        // clearBindings resets every slot to NULL first, so a field skipped below because it is
        // null is written as NULL, not as a value left from the previous entity.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so on insert SQLite assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fleet_name = entity.getFleet_name();
        if (fleet_name != null) {
            stmt.bindString(2, fleet_name);
        }

        String surcharge_info = entity.getSurcharge_info();
        if (surcharge_info != null) {
            stmt.bindString(3, surcharge_info);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }

        String option_info = entity.getOption_info();
        if (option_info != null) {
            stmt.bindString(6, option_info);
        }
    }

    @Override
    public final Supplier readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from columns 0 to 5 in constructor order, turning each NULL into a
        // Java null.
        return new Supplier(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
                cursor.isNull(1) ? null : cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getString(2),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4),
                cursor.isNull(5) ? null : cursor.getString(5));
    }

    @Override
    public final void readEntity(Cursor cursor, Supplier entity, int offset) {
        Supplier entityObject = (Supplier)entity;
        entityObject.setId(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
        entityObject.setFleet_name(cursor.isNull(1) ? null : cursor.getString(1));
        entityObject.setSurcharge_info(cursor.isNull(2) ? null : cursor.getString(2));
        entityObject.setDescription(cursor.isNull(3) ? null : cursor.getString(3));
        entityObject.setCategory(cursor.isNull(4) ? null : cursor.getString(4));
        entityObject.setOption_info(cursor.isNull(5) ? null : cursor.getString(5));
    }

    /**
     * Writes the row id that SQLite chose back into the entity so its key matches the stored row;
     * for example, an entity inserted with a null id ends up with id 7 when SQLite stores it as
     * row 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(Supplier entity, long rowId) {
        ((Supplier)entity).setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
