/*
 * Maps DriverToPlate link rows to the DRIVER_TO_PLATE table, which has two INTEGER columns and no
 * primary key. The key type is Void, and readKey, getKey and updateKeyAfterInsert all return null,
 * so rows have no identity the DAO can track. findByDriverId builds one query on its first call
 * and reuses it afterward. Both Driver and DriverToPlate use findByDriverId to list a driver's
 * links.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class DriverToPlateDao extends AbstractDao<DriverToPlate, Void> {
  public static final String TABLENAME = "DRIVER_TO_PLATE";

  /**
   * Properties of entity {@link DriverToPlate}, used for queries and for referencing column names.
   */
  public static class Properties {
    public final static de.greenrobot.dao.Property driverIdProperty = new de.greenrobot.dao.Property(0, Long.class, "driver_id", false, "DRIVER_ID");
    public final static de.greenrobot.dao.Property plateIdProperty = new de.greenrobot.dao.Property(1, Long.class, "plate_id", false, "PLATE_ID");
  }

  public DriverToPlateDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /** Creates the underlying database table. */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "'DRIVER_TO_PLATE' (" +
        "'DRIVER_ID' INTEGER," + // 0: driver_id
        "'PLATE_ID' INTEGER);"); // 1: plate_id
    // The index uses the same IF NOT EXISTS choice as the table statement; DRIVER_ID leads it, so
    // lookups by driver id, as in findByDriverId, can use it.
    db.execSQL("CREATE INDEX " + constraint + "dtp_idx ON DRIVER_TO_PLATE" +
      " (DRIVER_ID,PLATE_ID);");
  }

  /** Drops the underlying database table. */
  public static void dropTable(SQLiteDatabase db) {
    String sql = "DROP TABLE IF EXISTS 'DRIVER_TO_PLATE'";
    db.execSQL(sql);
  }

  private DaoSession daoSession;

  @Override
  protected final void bindValues(SQLiteStatement stmt, DriverToPlate $entity) {
    DriverToPlate entity = (DriverToPlate) $entity;

    // The statement is reused, so clearing stops a null driver_id or plate_id from keeping the
    // previous row's value.
    stmt.clearBindings();
 
    Long driver_id = entity.getDriver_id();
    if (driver_id != null) {
      stmt.bindLong(1, driver_id);
    }
 
    Long plate_id = entity.getPlate_id();
    if (plate_id != null) {
      stmt.bindLong(2, plate_id);
    }
  }

  @Override
  protected final void attachEntity(DriverToPlate entity) {
    super.attachEntity(entity);
    ((DriverToPlate) entity).__setDaoSession(daoSession);
  }

  public final Void readKey(Cursor paramCursor, int offset)
  {
    // With no key column there is nothing to read, so every row's key is null.
    return null;
  }

  public final Void getKey(DriverToPlate paramObject) {
    return null;
  }

  /**
   * The row id returned by the insert is discarded, since the entity has no field to hold it.
   */
  protected final Void updateKeyAfterInsert(DriverToPlate paramObject, long paramLong) {
    return null;
  }

  public final DriverToPlate readEntity(Cursor cursor, int offset) {
    DriverToPlate entity = new DriverToPlate( 
      cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // driver_id
      cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1)) // plate_id
    );
    return entity;
  }
  
    /** Internal query to resolve the "driverToPlateList" to-many relationship of Driver. */
    public final List<DriverToPlate> findByDriverId(Long driverId) {
        // The lock guards only the one-time build of the shared query. Each call then takes its
        // own copy through forCurrentThread() before binding.
        synchronized (this) {
            if (driverToPlateQuery == null) {
                de.greenrobot.dao.query.QueryBuilder<DriverToPlate> queryBuilder = de.greenrobot.dao.query.QueryBuilder.internalCreate(this);
                // The null passed to eq is a placeholder that creates parameter 0; the real driver
                // id is set on it at each call.
                queryBuilder.where(Properties.driverIdProperty.eq((Object)null));
                driverToPlateQuery = queryBuilder.build();
            }
        }
        de.greenrobot.dao.query.Query<DriverToPlate> query = driverToPlateQuery.forCurrentThread();
        query.setParameter(0, driverId);
        return query.list();
    }

    /**
     * Built on the first findByDriverId call and shared by all later calls; it is only built while
     * holding the lock on this DAO.
     */
    private de.greenrobot.dao.query.Query<DriverToPlate> driverToPlateQuery;

    /**
     * Overwrites both ids of the given link row in place; a NULL column sets the field to null
     * rather than to a number.
     */
    public final void readEntity(Cursor paramCursor, DriverToPlate paramObject, int offset)
    {
        ((DriverToPlate) paramObject).setDriver_id(paramCursor.isNull(0) ? null : Long.valueOf(paramCursor.getLong(0)));
        ((DriverToPlate) paramObject).setPlate_id(paramCursor.isNull(1) ? null : Long.valueOf(paramCursor.getLong(1)));
    }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
