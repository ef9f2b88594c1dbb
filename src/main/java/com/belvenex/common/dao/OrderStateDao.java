/*
 * Maps OrderRecord entities to the ORDER_STATE table, whose INTEGER PRIMARY KEY _id is SQLite's
 * row id, so a record inserted with a null id gets one assigned and written back by
 * updateKeyAfterInsert. On write, bindValues turns the ten fields into statement parameters 1 to
 * 10; on read, readKey and both readEntity methods take cursor columns 0 to 9 in createTable
 * order. Records that the base class attaches receive the shared DaoSession and this DAO in
 * attachEntity. findByCustomerId adds a lookup by the CUSTOMER_ID column, building its query once
 * and reusing it on later calls.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "ORDER_STATE".
*/
public class OrderStateDao extends AbstractDao<OrderRecord, Long> {

    public static final String TABLENAME = "ORDER_STATE";

    /**
     * Properties of entity OrderRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property names do not all match the entity fields: data is stored from orderJson and
         * customerId from clientId.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property status = new Property(1, String.class, "status", false, "STATUS");
        public final static Property timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property startDate = new Property(3, Long.class, "start_date", false, "START_DATE");
        public final static Property data = new Property(4, String.class, "data", false, "DATA");
        public final static Property idx = new Property(5, String.class, "idx", false, "IDX");
        public final static Property driverIds = new Property(6, String.class, "driver_ids", false, "DRIVER_IDS");
        public final static Property supplierId = new Property(7, Long.class, "supplier_id", false, "SUPPLIER_ID");
        public final static Property productId = new Property(8, Long.class, "product_id", false, "PRODUCT_ID");
        public final static Property customerId = new Property(9, Long.class, "customer_id", false, "CUSTOMER_ID");
    }

    /**
     * Kept so loaded entities can be attached to the session in attachEntity.
     */
    private DaoSession daoSession;

    public OrderStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY without NOT NULL, an unbound id lets SQLite choose
        // the row id, while a bound id inserts or targets that exact row.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_STATE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATUS' TEXT," + // 1: status
                "'TIMESTAMP' INTEGER," + // 2: timestamp
                "'START_DATE' INTEGER," + // 3: start_date
                "'DATA' TEXT," + // 4: data
                "'IDX' TEXT," + // 5: idx
                "'DRIVER_IDS' TEXT," + // 6: driver_ids
                "'SUPPLIER_ID' INTEGER," + // 7: supplier_id
                "'PRODUCT_ID' INTEGER," + // 8: product_id
                "'CUSTOMER_ID' INTEGER);"); // 9: customer_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS 'ORDER_STATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderRecord o) {
        OrderRecord entity = (OrderRecord) o;
        // Clearing first means every field skipped below as null is written as NULL rather than a
        // value bound by an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String status = entity.status;
        if (status != null) {
            stmt.bindString(2, status);
        }
 
        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }
 
        Long startDate = entity.startDate;
        if (startDate != null) {
            stmt.bindLong(4, startDate);
        }
 
        String data = entity.orderJson;
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        String idx = entity.idx;
        if (idx != null) {
            stmt.bindString(6, idx);
        }
 
        String driverIds = entity.driverIds;
        if (driverIds != null) {
            stmt.bindString(7, driverIds);
        }
 
        Long supplierId = entity.supplierId;
        if (supplierId != null) {
            stmt.bindLong(8, supplierId);
        }
 
        Long productId = entity.productId;
        if (productId != null) {
            stmt.bindLong(9, productId);
        }
 
        // CUSTOMER_ID is filled from clientId, and it is the column findByCustomerId filters on.
        Long customerId = entity.clientId;
        if (customerId != null) {
            stmt.bindLong(10, customerId);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(OrderRecord o) {
        OrderRecord entity = (OrderRecord) o;
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderRecord o, long rowId) {
        OrderRecord entity = (OrderRecord) o;
        // Writing the row id back keeps the entity's key equal to the stored _id, so getKey,
        // update and delete find the same row; for example, an insert whose id was null and that
        // got row 42 leaves entity.id at 42.
        entity.id = rowId;
        return rowId;
    } 

    /** @inheritdoc */
    @Override
    public final OrderRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column indexes 0 to 9 of createTable, except that the
        // constructor takes IDX second (as idx) and STATUS sixth (as status).
        OrderRecord entity = new OrderRecord( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(5) ? null : cursor.getString(5), // idx
            cursor.isNull(2) ? null : cursor.getLong(2), // timestamp
            cursor.isNull(3) ? null : cursor.getLong(3), // startDate
            cursor.isNull(4) ? null : cursor.getString(4), // data
            cursor.isNull(1) ? null : cursor.getString(1), // status
            cursor.isNull(6) ? null : cursor.getString(6), // driverIds
            cursor.isNull(7) ? null : cursor.getLong(7), // supplierId
            cursor.isNull(8) ? null : cursor.getLong(8), // productId
            cursor.isNull(9) ? null : cursor.getLong(9) // customerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, OrderRecord o, int offset) {
        OrderRecord entity = (OrderRecord) o;
        // Unlike the constructor form, this overwrites the fields of an existing instance one by
        // one in column order, so an instance being refreshed ends up matching the row exactly,
        // nulls included.
        entity.id = cursor.isNull(0) ? null : cursor.getLong(0);
        entity.status = cursor.isNull(1) ? null : cursor.getString(1);
        entity.timestamp = cursor.isNull(2) ? null : cursor.getLong(2);
        entity.startDate = cursor.isNull(3) ? null : cursor.getLong(3);
        entity.orderJson = cursor.isNull(4) ? null : cursor.getString(4);
        entity.idx = cursor.isNull(5) ? null : cursor.getString(5);
        entity.driverIds = cursor.isNull(6) ? null : cursor.getString(6);
        entity.supplierId = cursor.isNull(7) ? null : cursor.getLong(7);
        entity.productId = cursor.isNull(8) ? null : cursor.getLong(8);
        entity.clientId = cursor.isNull(9) ? null : cursor.getLong(9);
     }
    
    /** @inheritdoc */
    @Override
    protected final void attachEntity(OrderRecord o) {
        OrderRecord entity = (OrderRecord) o;
        // The base attach runs first; the session and the session's orderStateDao are then copied
        // onto the entity, and both are left null when no session was given.
        super.attachEntity(entity);
        DaoSession daoSession = this.daoSession;
        entity.daoSession = daoSession;
        entity.orderStateDao = daoSession != null ? daoSession.orderStateDao : null;
    }
    
    /** Returns the orders of the given customer. */
    public final List<OrderRecord> findByCustomerId(Long id) {
        // Building is guarded by this DAO's monitor so concurrent first calls create only one
        // Query; the where clause holds a null placeholder that each call replaces with the
        // customer id.
        synchronized (this) {
            if (customerQuery == null) {
                QueryBuilder<OrderRecord> queryBuilder = QueryBuilder.internalCreate(this);
                queryBuilder.where(Properties.customerId.eq((Object) null));
                customerQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the query instance for the calling thread, so setting parameter
        // 0 here does not change the parameter seen by a call on another thread; list then loads
        // all matching rows before returning.
        Query<OrderRecord> query = customerQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }
    
    /** Cached query for the orders of one customer, built on first use. */
    private Query<OrderRecord> customerQuery;

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
