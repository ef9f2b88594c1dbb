/*
 * Maps Messenger objects to the MESSENGER table, whose six columns follow Properties ordinals 0 to
 * 5. Unlike the other DAOs here, it reads and writes the entity's fields directly, and the STATUS
 * and TYPE columns correspond to the fields state and kind. bindValues fills a statement for
 * inserts and updates. The two readEntity methods build or overwrite a Messenger from a cursor
 * row, and updateKeyAfterInsert stores the generated row id in id.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

public class MessengerDao extends AbstractDao<Messenger, Long> {
  public static final String TABLENAME = "MESSENGER";

  /**
   * Properties of entity {@link Messenger}, used for queries and for referencing column names.
   */
  public static class Properties {
    public final static de.greenrobot.dao.Property idProperty = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
    public final static de.greenrobot.dao.Property topicProperty = new de.greenrobot.dao.Property(1, String.class, "topic", false, "TOPIC");
    /**
     * status and type are Integer properties stored in INTEGER columns; in the entity they live in
     * the fields state and kind.
     */
    public final static de.greenrobot.dao.Property statusProperty = new de.greenrobot.dao.Property(2, Integer.class, "status", false, "STATUS");
    public final static de.greenrobot.dao.Property typeProperty = new de.greenrobot.dao.Property(3, Integer.class, "type", false, "TYPE");
    public final static de.greenrobot.dao.Property timestampProperty = new de.greenrobot.dao.Property(4, Long.class, "timestamp", false, "TIMESTAMP");
    public final static de.greenrobot.dao.Property dataProperty = new de.greenrobot.dao.Property(5, String.class, "data", false, "DATA");
  }

  public MessengerDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
    // No session is kept and attachEntity is not overridden, so loaded Messenger entities are not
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
  protected final void bindValues(SQLiteStatement stmt, Messenger $entity) {
    Messenger entity = (Messenger) $entity;

    // Clearing is needed because null fields are skipped, and the reused statement would otherwise
    // keep the previous Messenger's values.
    stmt.clearBindings();
 
    Long id = entity.id;
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String topic = entity.topic;
    if (topic != null) {
      stmt.bindString(2, topic);
    }
 
    Integer status = entity.state;
    if (status != null) {
      // The Integer is widened to long for binding and read back with getInt, so a value within
      // the int range round-trips unchanged.
      stmt.bindLong(3, status);
    }
 
    Integer type = entity.kind;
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

  public final Long readKey(Cursor paramCursor, int offset)
  {
    // The key is _id in column 0; a NULL there gives a null key.
    return (paramCursor.isNull(0)) ? null : Long.valueOf(paramCursor.getLong(0));
  }

  public final Long getKey(Messenger paramObject)
  {
    Messenger localMessenger = (Messenger)paramObject;
    return localMessenger != null ? localMessenger.id : null;
  }

  /**
   * _id is an INTEGER PRIMARY KEY, so SQLite's row id for the inserted row becomes the Messenger's
   * id.
   */
  protected final Long updateKeyAfterInsert(Messenger paramObject, long paramLong)
  {
    ((Messenger)paramObject).id = Long.valueOf(paramLong);
    return paramLong;
  }

  public final Messenger readEntity(Cursor cursor, int offset) {
    // Each column is checked with isNull first, so a NULL stays null in the new Messenger rather
    // than being read as a number through getInt or getLong.
    return new Messenger( 
      cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // id
        cursor.isNull(1) ? null : cursor.getString(1), // topic
        cursor.isNull(2) ? null : Integer.valueOf(cursor.getInt(2)), // status
        cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3)), // type
        cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4)), // timestamp
      cursor.isNull(5) ? null : cursor.getString(5) // data
    );
  }
  
  /**
   * Overwrites all six fields of the given Messenger, setting those whose column is NULL to null.
   */
  public final void readEntity(Cursor paramCursor, Messenger paramObject, int offset)
  {
      Long id = paramCursor.isNull(0) ? null : Long.valueOf(paramCursor.getLong(0));
      String topic = paramCursor.isNull(1) ? null : paramCursor.getString(1);
      Integer status = paramCursor.isNull(2) ? null : Integer.valueOf(paramCursor.getInt(2));
      Integer type = paramCursor.isNull(3) ? null : Integer.valueOf(paramCursor.getInt(3));
      Long timestamp = paramCursor.isNull(4) ? null : Long.valueOf(paramCursor.getLong(4));
      String data = paramCursor.isNull(5) ? null : paramCursor.getString(5);
      ((Messenger)paramObject).id = id;
      ((Messenger)paramObject).topic = topic;
      ((Messenger)paramObject).state = status;
      ((Messenger)paramObject).kind = type;
      ((Messenger)paramObject).timestamp = timestamp;
      ((Messenger)paramObject).data = data;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
