package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "ORDER_STATE".
*/
public class OrderStateDao extends AbstractDao {

    public static final String TABLENAME = "ORDER_STATE";

    /**
     * Kept so loaded entities can be attached to the session in b(Object).
     */
    private DaoSession daoSession;

    public OrderStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert with a null id gets a
        // generated one.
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
    protected final void a(SQLiteStatement stmt, Object o) {
        OrderRecord entity = (OrderRecord) o;
        // Clears old bindings so each null field is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id is left unbound, which lets SQLite assign the rowid on insert.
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
 
        String data = entity.data;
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
 
        Long customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindLong(10, customerId);
        }
    }

    /** @inheritdoc */
    @Override
    public final Object a(Cursor cursor) {
        // Column 0 holds the rowid key; NULL maps to a null Long.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /** @inheritdoc */
    @Override
    public final Object a(Object o) {
        OrderRecord entity = (OrderRecord) o;
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final Object a(Object o, long rowId) {
        OrderRecord entity = (OrderRecord) o;
        // Copies the generated rowid into the entity so later update or delete find the same row.
        entity.id = rowId;
        return rowId;
    } 

    /** @inheritdoc */
    @Override
    public final Object b(Cursor cursor) {
        // Constructor argument order must match column indexes 0 to 9 of createTable.
        OrderRecord entity = new OrderRecord( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // status
            cursor.isNull(2) ? null : cursor.getLong(2), // timestamp
            cursor.isNull(3) ? null : cursor.getLong(3), // startDate
            cursor.isNull(4) ? null : cursor.getString(4), // data
            cursor.isNull(5) ? null : cursor.getString(5), // idx
            cursor.isNull(6) ? null : cursor.getString(6), // driverIds
            cursor.isNull(7) ? null : cursor.getLong(7), // supplierId
            cursor.isNull(8) ? null : cursor.getLong(8), // productId
            cursor.isNull(9) ? null : cursor.getLong(9) // customerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void a(Cursor cursor, Object o) {
        OrderRecord entity = (OrderRecord) o;
        entity.id = cursor.isNull(0) ? null : cursor.getLong(0);
        entity.status = cursor.isNull(1) ? null : cursor.getString(1);
        entity.timestamp = cursor.isNull(2) ? null : cursor.getLong(2);
        entity.startDate = cursor.isNull(3) ? null : cursor.getLong(3);
        entity.data = cursor.isNull(4) ? null : cursor.getString(4);
        entity.idx = cursor.isNull(5) ? null : cursor.getString(5);
        entity.driverIds = cursor.isNull(6) ? null : cursor.getString(6);
        entity.supplierId = cursor.isNull(7) ? null : cursor.getLong(7);
        entity.productId = cursor.isNull(8) ? null : cursor.getLong(8);
        entity.customerId = cursor.isNull(9) ? null : cursor.getLong(9);
     }
    
    /** @inheritdoc */
    @Override
    protected final void b(Object o) {
        OrderRecord entity = (OrderRecord) o;
        // The base call runs first, then the entity is linked to this session and its own DAO.
        super.b(entity);
        DaoSession daoSession = this.daoSession;
        entity.daoSession = daoSession;
        // A null session leaves the entity without a DAO for active operations.
        entity.myDao = daoSession != null ? daoSession.orderStateDao : null;
    }
    
    /** Returns the orders of the given customer. */
    public final List<OrderRecord> findByCustomerId(Long id) {
        // Guards the lazy build so two threads do not each create the cached query.
        synchronized (this) {
            if (customerQuery == null) {
                QueryBuilder queryBuilder = QueryBuilder.a(this);
                // Builds an equality condition on customer id with a null placeholder; the real
                // value is set per call as parameter 0.
                queryBuilder.a(OrderStateDao$Properties.customerId.a((Object) null));
                customerQuery = queryBuilder.b();
            }
        }
        // Takes a per-call copy of the cached query so setting the parameter does not disturb
        // other callers.
        Query<OrderRecord> query = customerQuery.b();
        // Parameter 0 is the customer id placeholder from the condition above.
        query.a(0, id);
        return query.c();
    }
    
    /** Cached query for the orders of one customer, built on first use. */
    private Query<OrderRecord> customerQuery;

}
