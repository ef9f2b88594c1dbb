package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.a_2;

import java.util.List;

public class DriverToPlateDao extends a_2 {
  public static final String TABLENAME = "DRIVER_TO_PLATE";

  public DriverToPlateDao(de.greenrobot.dao.a.a config, DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /** Creates the underlying database table. */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // The table has no primary key, and no uniqueness is enforced, so duplicate driver/plate pairs
    // can be stored.
    db.execSQL("CREATE TABLE " + constraint + "'DRIVER_TO_PLATE' (" +
        "'DRIVER_ID' INTEGER," + // 0: driver_id
        "'PLATE_ID' INTEGER);"); // 1: plate_id
    // The same constraint string also guards the index, and DRIVER_ID leads so that findByDriverId
    // can use it.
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
  protected final void a(SQLiteStatement stmt, Object $entity) {
    DriverToPlate entity = (DriverToPlate) $entity;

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
  protected final void b(Object entity) {
    super.b(entity);
    ((DriverToPlate) entity).__setDaoSession(daoSession);
  }

  /**
   * The table has no key column, so every key accessor returns null.
   */
  public final Object a(Cursor paramCursor)
  {
    return null;
  }

  public final Object a(Object paramObject) {
    return null;
  }

  protected final Object a(Object paramObject, long paramLong) {
    return null;
  }

  public final Object b(Cursor cursor) {
    DriverToPlate entity = new DriverToPlate( 
      cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // driver_id
      cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1)) // plate_id
    );
    return entity;
  }
  
    /** Internal query to resolve the "driverToPlateList" to-many relationship of Driver. */
    public final List<DriverToPlate> findByDriverId(Long driverId) {
        // The lock guards only the one-time build of the shared query. Each call then takes its
        // own copy through b() before binding.
        synchronized (this) {
            if (driverToPlateQuery == null) {
                de.greenrobot.dao.b.h queryBuilder = de.greenrobot.dao.b.h.a(this);
                // A null placeholder becomes parameter 0, which is filled per call.
                queryBuilder.a(DriverToPlateDao$Properties.driverIdProperty.a((Object)null));
                driverToPlateQuery = queryBuilder.b();
            }
        }
        de.greenrobot.dao.b.f<DriverToPlate> query = driverToPlateQuery.b();
        // Binds driverId into parameter 0 of this call's copy, leaving the shared query untouched.
        query.a(0, driverId);
        return query.c();
    }

    private de.greenrobot.dao.b.f<DriverToPlate> driverToPlateQuery;

    public final void a(Cursor paramCursor, Object paramObject)
    {
        ((DriverToPlate) paramObject).setDriver_id(paramCursor.isNull(0) ? null : Long.valueOf(paramCursor.getLong(0)));
        ((DriverToPlate) paramObject).setPlate_id(paramCursor.isNull(1) ? null : Long.valueOf(paramCursor.getLong(1)));
    }
}
