package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.a_2;

/**
 * Maps Supplier to the SUPPLIER table; column order 0..5 here must match createTable, the
 * Properties indexes and the bind order.
 */
public class SupplierDao extends a_2 {

    public static final String TABLENAME = "SUPPLIER";

    /**
     * Column positions follow declaration order: _id is 0 and OPTION_INFO is 5, which the cursor
     * readers rely on.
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
        db.execSQL("DROP TABLE IF EXISTS 'SUPPLIER'");
    }

    public SupplierDao(de.greenrobot.dao.a.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Reads the key from cursor column 0, _id; a null column gives a null key.
     */
    @Override
    public final Object a(Cursor cursor) {
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object a(Object entity) {
        return entity != null
                ? ((Supplier)entity).getId()
                : null;
    }

    /**
     * SQLite bind indexes are 1-based, so column 0 binds at 1. Null fields stay unbound, which
     * clearBindings leaves as NULL.
     */
    @Override
    protected final void a(
            SQLiteStatement stmt,
            Object o) {
        Supplier entity = (Supplier)o;
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, so an INTEGER PRIMARY KEY gets a row id from SQLite.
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

    /**
     * Builds a new Supplier from columns 0..5 in constructor order; reordering the constructor
     * parameters breaks this.
     */
    @Override
    public final Object b(Cursor cursor) {
        return new Supplier(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
                cursor.isNull(1) ? null : cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getString(2),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4),
                cursor.isNull(5) ? null : cursor.getString(5));
    }

    @Override
    public final void a(Cursor cursor, Object entity) {
        Supplier entityObject = (Supplier)entity;
        entityObject.setId(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
        entityObject.setFleet_name(cursor.isNull(1) ? null : cursor.getString(1));
        entityObject.setSurcharge_info(cursor.isNull(2) ? null : cursor.getString(2));
        entityObject.setDescription(cursor.isNull(3) ? null : cursor.getString(3));
        entityObject.setCategory(cursor.isNull(4) ? null : cursor.getString(4));
        entityObject.setOption_info(cursor.isNull(5) ? null : cursor.getString(5));
    }

    /**
     * Copies the row id SQLite assigned after insert back into the entity's id.
     */
    @Override
    protected final Object a(Object entity, long rowId) {
        ((Supplier)entity).setId(rowId);
        return Long.valueOf(rowId);
    }
}
