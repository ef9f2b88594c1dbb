/*
 * Maps Plate entities to the PLATE table, whose INTEGER PRIMARY KEY _id is assigned by SQLite when
 * a plate is inserted without an id and copied back by updateKeyAfterInsert. Fields pass through
 * the Plate getters and setters, bound as parameters 1 to 4 and read from cursor columns 0 to 3;
 * the transient selected flag is never stored. attachEntity hands the session to each attached
 * plate through __setDaoSession, which is what lets Plate's delete, update and refresh reach this
 * DAO and lets getVehicleModel load its VehicleModel instead of throwing a DaoException.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PLATE".
*/
public class PlateDao extends AbstractDao<Plate, Long> {

    public static final String TABLENAME = "PLATE";

    /**
     * Properties of entity Plate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property seater = new Property(2, String.class, "seater", false, "SEATER");
        /**
         * VEHICLE_ID holds the key that Plate.getVehicleModel passes to the VehicleModel DAO's
         * load; setVehicleModel sets it from the model's vehicle id.
         */
        public final static Property vehicleId = new Property(3, Long.class, "vehicle_id", false, "VEHICLE_ID");
    }

    private DaoSession daoSession;


    public PlateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PLATE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NUMBER' TEXT," + // 1: number
                "'SEATER' TEXT," + // 2: seater
                "'VEHICLE_ID' INTEGER);"); // 3: vehicle_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS 'PLATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Plate o) {
        Plate entity = (Plate) o;
        // Clearing first makes each null field skipped below bind as NULL, not a value left from
        // an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        String seater = entity.getSeater();
        if (seater != null) {
            stmt.bindString(3, seater);
        }
 
        Long vehicle_id = entity.getVehicle_id();
        if (vehicle_id != null) {
            stmt.bindLong(4, vehicle_id);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Plate o) {
        Plate entity = (Plate) o;
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Plate o, long rowId) {
        Plate entity = (Plate) o;
        // Setting the id makes getKey return the new row id, so later update, delete and refresh
        // calls target that row, and Plate.equals then compares by it.
        entity.setId(rowId);
        return rowId;
    } 

    /** @inheritdoc */
    @Override
    public final Plate readEntity(Cursor cursor, int offset) {
        Plate entity = new Plate( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // number
            cursor.isNull(2) ? null : cursor.getString(2), // seater
            cursor.isNull(3) ? null : cursor.getLong(3) // vehicle_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Plate o, int offset) {
        Plate entity = (Plate) o;
        // Overwrites every stored field through the setters, nulls included, so a refreshed plate
        // matches its row; getVehicleModel reloads the cached model when vehicle_id no longer
        // equals the key it was resolved for.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setNumber(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setSeater(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setVehicle_id(cursor.isNull(3) ? null : cursor.getLong(3));
     }
    
    /** @inheritdoc */
    @Override
    protected final void attachEntity(Plate o) {
        Plate entity = (Plate) o;
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
