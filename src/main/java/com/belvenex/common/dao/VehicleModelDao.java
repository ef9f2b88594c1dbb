/*
 * Maps VehicleModel objects to the VEHICLE_MODEL table for greenDAO. Static calls create and drop
 * the table, and instance methods copy values between entity fields and statement or cursor slots.
 * The Properties ordinals 0 to 7 fix the column order, and every bind and read follows it, with
 * bind positions one higher because SQLite parameters start at 1. The key is VEHICLE_ID, the third
 * column rather than the first, so key reads use column 2 and the key bind uses slot 3.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

public class VehicleModelDao extends AbstractDao<VehicleModel, Long> {

    public static final String TABLENAME = "VEHICLE_MODEL";

    public static class Properties {
        /**
         * Only VehicleId is marked as the key; the ordinals must stay aligned with the column
         * order in createTable and with the cursor indexes below.
         */
        public static final de.greenrobot.dao.Property VehicleModelId = new de.greenrobot.dao.Property(0, Integer.class, "vehicle_model_id", false, "VEHICLE_MODEL_ID");
        public static final de.greenrobot.dao.Property VehicleInfoId = new de.greenrobot.dao.Property(1, Integer.class, "vehicle_info_id", false, "VEHICLE_INFO_ID");
        public static final de.greenrobot.dao.Property VehicleId = new de.greenrobot.dao.Property(2, Long.class, "vehicle_id", true, "VEHICLE_ID");
        public static final de.greenrobot.dao.Property MakerName = new de.greenrobot.dao.Property(3, String.class, "maker_name", false, "MAKER_NAME");
        public static final de.greenrobot.dao.Property ModelName = new de.greenrobot.dao.Property(4, String.class, "model_name", false, "MODEL_NAME");
        public static final de.greenrobot.dao.Property Arrangement = new de.greenrobot.dao.Property(5, String.class, "arrangement", false, "ARRANGEMENT");
        public static final de.greenrobot.dao.Property UpdatedAt = new de.greenrobot.dao.Property(6, Long.class, "updated_at", false, "UPDATED_AT");
        public static final de.greenrobot.dao.Property VehicleGroupId = new de.greenrobot.dao.Property(7, Integer.class, "vehicle_group_id", false, "VEHICLE_GROUP_ID");
    }

    /**
     * VEHICLE_ID INTEGER PRIMARY KEY makes it an alias for the rowid, so an insert with a null
     * vehicle_id gets a new id from SQLite; the other columns are nullable.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(
                "CREATE TABLE "
                        + (ifNotExists ? "IF NOT EXISTS " : "")
                        + "'VEHICLE_MODEL' ("
                        + "'VEHICLE_MODEL_ID' INTEGER,"
                        + // 0: vehicle_model_id
                        "'VEHICLE_INFO_ID' INTEGER,"
                        + // 1: vehicle_info_id
                        "'VEHICLE_ID' INTEGER PRIMARY KEY ,"
                        + // 2: vehicle_id
                        "'MAKER_NAME' TEXT,"
                        + // 3: maker_name
                        "'MODEL_NAME' TEXT,"
                        + // 4: model_name
                        "'ARRANGEMENT' TEXT,"
                        + // 5: arrangement
                        "'UPDATED_AT' INTEGER,"
                        + // 6: updated_at
                        "'VEHICLE_GROUP_ID' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db) {
        // Built from TABLENAME and guarded by IF EXISTS, so it also runs on files that never had
        // the table, as happens during onUpgrade.
        String sql = "DROP TABLE IF EXISTS '" + TABLENAME + "'";
        db.execSQL(sql);
    }

    public VehicleModelDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Column 2 holds VEHICLE_ID, and a NULL there gives a null key.
        return cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
    }

    @Override
    public final Long getKey(VehicleModel entity) {
        return entity != null ? ((VehicleModel)entity).getVehicle_id() : null;
    }

    @Override
    protected final void bindValues(
            SQLiteStatement stmt,
            VehicleModel o) {
        VehicleModel entity = (VehicleModel)o;
        // Clearing first makes each null field below go in as NULL rather than as a value bound
        // for an earlier entity.
        stmt.clearBindings();

        Integer vehicle_model_id = entity.getVehicle_model_id();
        if (vehicle_model_id != null) {
            // Integer fields are bound with bindLong, since SQLiteStatement has no int binder;
            // intValue unboxes them first.
            stmt.bindLong(1, vehicle_model_id.intValue());
        }

        Integer vehicle_info_id = entity.getVehicle_info_id();
        if (vehicle_info_id != null) {
            stmt.bindLong(2, vehicle_info_id.intValue());
        }

        Long vehicle_id = entity.getVehicle_id();
        // A null vehicle_id leaves slot 3 NULL, which lets SQLite assign the key on insert.
        if (vehicle_id != null) {
            stmt.bindLong(3, vehicle_id);
        }

        String maker_name = entity.getMaker_name();
        if (maker_name != null) {
            stmt.bindString(4, maker_name);
        }

        String model_name = entity.getModel_name();
        if (model_name != null) {
            stmt.bindString(5, model_name);
        }

        String arrangement = entity.getArrangement();
        if (arrangement != null) {
            stmt.bindString(6, arrangement);
        }

        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(7, updated_at);
        }

        Integer vehicle_group_id = entity.getVehicle_group_id();
        if (vehicle_group_id != null) {
            stmt.bindLong(8, vehicle_group_id.intValue());
        }
    }

    @Override
    public final VehicleModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches columns 0 to 7, so the key read
        // from column 2 lands in the third parameter.
        return new VehicleModel(
                cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)),
                cursor.isNull(1) ? null : Integer.valueOf(cursor.getInt(1)),
                cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2)),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4),
                cursor.isNull(5) ? null : cursor.getString(5),
                cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6)),
                cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7)));
    }

    @Override
    public final void readEntity(Cursor cursor, VehicleModel entity, int offset) {
        VehicleModel entityObject = (VehicleModel)entity;
        // This refresh form writes each column through its setter into an existing entity instead
        // of making a new one.
        entityObject.setVehicle_model_id(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
        entityObject.setVehicle_info_id(cursor.isNull(1) ? null : Integer.valueOf(cursor.getInt(1)));
        entityObject.setVehicle_id(cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2)));
        entityObject.setMaker_name(cursor.isNull(3) ? null : cursor.getString(3));
        entityObject.setModel_name(cursor.isNull(4) ? null : cursor.getString(4));
        entityObject.setArrangement(cursor.isNull(5) ? null : cursor.getString(5));
        entityObject.setUpdated_at(cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6)));
        entityObject.setVehicle_group_id(cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7)));
    }

    /**
     * Writes the rowid back as vehicle_id: a model inserted with a null vehicle_id that SQLite
     * stores as row 12 ends up with vehicle_id 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(VehicleModel entity, long rowId) {
        ((VehicleModel)entity).setVehicle_id(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
