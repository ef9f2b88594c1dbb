/*
 * Maps FlagRecord entities to rows of the NOTIFICATIONS table through the greenDAO base class,
 * which calls createTable or dropTable for schema setup, bindValues when writing, and readKey and
 * the two readEntity methods when reading. The primary key is text taken from the entity's name
 * field, so SQLite never generates it and it must be set before insert. Column positions are
 * fixed: _id, FLAGS, MESSAGES and UPDATES are bound as parameters 1 to 4 and read back from cursor
 * columns 0 to 3, so createTable, binding and reading must be changed together.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATIONS".
 */
public class NotificationsDao extends AbstractDao<FlagRecord, String> {

    public static final String TABLENAME = "NOTIFICATIONS";

    /**
     * Properties of entity FlagRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property names differ from the entity fields: id is backed by name, messages by label
         * and updates by note, as bindValues and readEntity show.
         */
        public final static Property id = new Property(0, String.class, "id", true, "_id");
        public final static Property flags = new Property(1, Integer.class, "flags", false, "FLAGS");
        public final static Property messages = new Property(2, String.class, "messages", false, "MESSAGES");
        public final static Property updates = new Property(3, String.class, "updates", false, "UPDATES");
    }

    public NotificationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is TEXT NOT NULL, so inserting a FlagRecord whose name is null leaves parameter 1
        // unbound and fails the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "'NOTIFICATIONS' (" + //
                "'_id' TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "'FLAGS' INTEGER," + // 1: flags
                "'MESSAGES' TEXT," + // 2: label
                "'UPDATES' TEXT);"); // 3: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS 'NOTIFICATIONS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FlagRecord o) {
        FlagRecord entity = (FlagRecord) o;
        // Clearing first means a field skipped below as null is written as NULL rather than a
        // value bound by an earlier use of the statement.
        stmt.clearBindings();
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        Integer flags = entity.flags;
        if (flags != null) {
            stmt.bindLong(2, flags);
        }
 
        String label = entity.label;
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String note = entity.note;
        if (note != null) {
            stmt.bindString(4, note);
        }
    }

    /** @inheritdoc */
    @Override
    public final String readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getString(0);
    }

    /** @inheritdoc */
    @Override
    public final String getKey(FlagRecord o) {
        FlagRecord entity = (FlagRecord) o;
        if(entity != null) {
            return entity.name;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(FlagRecord o, long rowId) {
        // The rowId is not used because the key is the text name, not SQLite's row id, so the
        // entity keeps its name unchanged after insert.
        FlagRecord entity = (FlagRecord) o;
        return entity.name;
    } 

    /** @inheritdoc */
    @Override
    public final FlagRecord readEntity(Cursor cursor, int offset) {
        FlagRecord entity = new FlagRecord( //
            cursor.isNull(0) ? null : cursor.getString(0), // name
            cursor.isNull(1) ? null : cursor.getInt(1), // flags
            cursor.isNull(2) ? null : cursor.getString(2), // label
            cursor.isNull(3) ? null : cursor.getString(3) // note
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, FlagRecord o, int offset) {
        FlagRecord entity = (FlagRecord) o;
        entity.name = cursor.isNull(0) ? null : cursor.getString(0);
        entity.flags = cursor.isNull(1) ? null : cursor.getInt(1);
        entity.label = cursor.isNull(2) ? null : cursor.getString(2);
        entity.note = cursor.isNull(3) ? null : cursor.getString(3);
     }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
