package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.a_2;

public class ClientDao extends a_2 {
  public static final String TABLENAME = "CLIENT";

  public ClientDao(de.greenrobot.dao.a.a config, DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /** Creates the underlying database table. */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "'CLIENT' (" +
        "'_id' INTEGER PRIMARY KEY ," + // 0: id
        "'PHONE' TEXT," + // 1: phone
        "'NAME' TEXT," + // 2: name
        "'EMAIL' TEXT);"); // 3: email
  }

  /** Drops the underlying database table. */
  public static void dropTable(SQLiteDatabase db) {
    String sql = "DROP TABLE IF EXISTS 'CLIENT'";
    db.execSQL(sql);
  }

  private DaoSession daoSession;

  @Override
  protected final void a(SQLiteStatement stmt, Object $entity) {
    Client entity = (Client) $entity;

    // Bindings from an earlier row would otherwise survive, because a null field skips its bind
    // and leaves that slot untouched.
    stmt.clearBindings();
 
    Long id = entity.getId();
    // A null id leaves slot 1 unbound, so SQLite binds NULL and assigns a fresh rowid to the
    // INTEGER PRIMARY KEY on insert.
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String phone = entity.getPhone();
    if (phone != null) {
      stmt.bindString(2, phone);
    }
 
    String name = entity.getName();
    if (name != null) {
      stmt.bindString(3, name);
    }
 
    String email = entity.getEmail();
    if (email != null) {
      stmt.bindString(4, email);
    }
  }

  @Override
  protected final void b(Object entity) {
    // The super call runs first, then the session is attached so the entity can use its relations
    // once it is loaded.
    super.b(entity);
    ((Client) entity).__setDaoSession(daoSession);
  }

  public final Object a(Cursor paramCursor)
  {
    // Column 0 holds '_id'. A NULL there yields a null key instead of 0.
    return (paramCursor.isNull(0)) ? null : Long.valueOf(paramCursor.getLong(0));
  }

  /**
   * Column indexes 0 to 3 must match the order in createTable and the order of the bind slots,
   * which are offset by one.
   */
  public final void a(Cursor cursor, Object $entity) {
    Client entity = (Client) $entity;

    Long id = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    String phone = cursor.isNull(1) ? null : cursor.getString(1);
    String name = cursor.isNull(2) ? null : cursor.getString(2);
    String email = cursor.isNull(3) ? null : cursor.getString(3);

    entity.setId(id);
    entity.setPhone(phone);
    entity.setName(name);
    entity.setEmail(email);
  }

  public final Object a(Object paramObject)
  {
    Client localClient = (Client)paramObject;
    return localClient != null ? localClient.getId() : null;
  }

  /**
   * Stores the rowid given back by an insert into the entity, so a null id becomes the assigned
   * key.
   */
  protected final Object a(Object paramObject, long paramLong)
  {
    ((Client)paramObject).setId(Long.valueOf(paramLong));
    return paramLong;
  }

  public final Object b(Cursor cursor) {
    Client entity = new Client( 
      cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // id
      cursor.isNull(1) ? null : cursor.getString(1), // phone
      cursor.isNull(2) ? null : cursor.getString(2), // name
      cursor.isNull(3) ? null : cursor.getString(3) // email
    );
    return entity;
  }
  
}
