package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.a_2;

public class MessengerDao extends a_2 {
  public static final String TABLENAME = "MESSENGER";

  public MessengerDao(de.greenrobot.dao.a.a config, DaoSession daoSession) {
    // No session is kept and b(Object) is not overridden, so loaded Messenger entities are not
    // given a session.
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "'MESSENGER' (" +
        "'_id' INTEGER PRIMARY KEY ," + // 0: id
        "'TOPIC' TEXT," + // 1: topic
        "'STATUS' INTEGER," + // 2: status
        "'TYPE' INTEGER," + // 3: type
        "'TIMESTAMP' INTEGER," + // 4: timestamp
        "'DATA' TEXT);"); // 5: data
  }

  /** Drops the underlying database table. */
  public static void dropTable(SQLiteDatabase db) {
    String sql = "DROP TABLE IF EXISTS 'MESSENGER'";
    db.execSQL(sql);
  }

  @Override
  protected final void a(SQLiteStatement stmt, Object $entity) {
    Messenger entity = (Messenger) $entity;

    stmt.clearBindings();
 
    // Fields are read directly rather than through getters. A null leaves its slot unbound, which
    // stores NULL.
    Long id = entity.id;
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String topic = entity.topic;
    if (topic != null) {
      stmt.bindString(2, topic);
    }
 
    Integer status = entity.status;
    if (status != null) {
      // Integer values are widened to long for binding. SQLite INTEGER holds them without loss.
      stmt.bindLong(3, status);
    }
 
    Integer type = entity.type;
    if (type != null) {
      stmt.bindLong(4, type);
    }
 
    Long timestamp = entity.timestamp;
    if (timestamp != null) {
      stmt.bindLong(5, timestamp);
    }
 
    String data = entity.data;
    if (data != null) {
      stmt.bindString(6, data);
    }
  }

  public final Object a(Cursor paramCursor)
  {
    // The key comes from column 0, '_id', and is null when that column is NULL.
    return (paramCursor.isNull(0)) ? null : Long.valueOf(paramCursor.getLong(0));
  }

  public final Object a(Object paramObject)
  {
    Messenger localMessenger = (Messenger)paramObject;
    return localMessenger != null ? localMessenger.id : null;
  }

  /**
   * Writes the rowid from the insert straight into the public id field.
   */
  protected final Object a(Object paramObject, long paramLong)
  {
    ((Messenger)paramObject).id = Long.valueOf(paramLong);
    return paramLong;
  }

  /**
   * Indexes 0 to 5 follow the MESSENGER column order. A NULL in any column becomes a null field,
   * never 0.
   */
  public final Object b(Cursor cursor) {
    return new Messenger( 
      cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // id
        cursor.isNull(1) ? null : cursor.getString(1), // topic
        cursor.isNull(2) ? null : Integer.valueOf(cursor.getInt(2)), // status
        cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3)), // type
        cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4)), // timestamp
      cursor.isNull(5) ? null : cursor.getString(5) // data
    );
  }
  
  public final void a(Cursor paramCursor, Object paramObject)
  {
      Long id = paramCursor.isNull(0) ? null : Long.valueOf(paramCursor.getLong(0));
      String topic = paramCursor.isNull(1) ? null : paramCursor.getString(1);
      Integer status = paramCursor.isNull(2) ? null : Integer.valueOf(paramCursor.getInt(2));
      Integer type = paramCursor.isNull(3) ? null : Integer.valueOf(paramCursor.getInt(3));
      Long timestamp = paramCursor.isNull(4) ? null : Long.valueOf(paramCursor.getLong(4));
      String data = paramCursor.isNull(5) ? null : paramCursor.getString(5);
      ((Messenger)paramObject).id = id;
      ((Messenger)paramObject).topic = topic;
      ((Messenger)paramObject).status = status;
      ((Messenger)paramObject).type = type;
      ((Messenger)paramObject).timestamp = timestamp;
      ((Messenger)paramObject).data = data;
  }
}
