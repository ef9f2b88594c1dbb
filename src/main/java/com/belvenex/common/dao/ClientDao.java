/*
 * Maps Client objects to the CLIENT table, whose four columns _id, PHONE, NAME and EMAIL line up
 * with ordinals 0 to 3 of Properties. bindValues copies a Client into a prepared statement for the
 * base DAO's inserts and updates. The two readEntity methods turn a cursor row into a new Client
 * or overwrite an existing one. After an insert, updateKeyAfterInsert writes the row id back into
 * the entity, and attachEntity hands each Client passed to it the session kept by the constructor.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

public class ClientDao extends AbstractDao<Client, Long> {
  public static final String TABLENAME = "CLIENT";

  /**
   * Properties of entity {@link Client}, used for queries and for referencing column names.
   */
  public static class Properties {
    /**
     * Each ordinal is the cursor column read for that field, and one more than the ordinal gives
     * the statement bind index; phone is ordinal 1, so it is read from cursor column 1 and bound
     * at index 2.
     */
    public final static de.greenrobot.dao.Property idProperty = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
    public final static de.greenrobot.dao.Property phoneProperty = new de.greenrobot.dao.Property(1, String.class, "phone", false, "PHONE");
    public final static de.greenrobot.dao.Property nameProperty = new de.greenrobot.dao.Property(2, String.class, "name", false, "NAME");
    public final static de.greenrobot.dao.Property emailProperty = new de.greenrobot.dao.Property(3, String.class, "email", false, "EMAIL");
  }

  public ClientDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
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
  protected final void bindValues(SQLiteStatement stmt, Client $entity) {
    Client entity = (Client) $entity;

    // The statement is reused and null fields are skipped below, so clearing first keeps an
    // earlier entity's value from staying bound; without it, a Client with a null email saved
    // after one with an email would store the old email.
    stmt.clearBindings();
 
    Long id = entity.getId();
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
  protected final void attachEntity(Client entity) {
    super.attachEntity(entity);
    ((Client) entity).__setDaoSession(daoSession);
  }

  public final Long readKey(Cursor paramCursor, int offset)
  {
    // The key is the _id column, read from cursor column 0; a NULL there yields a null key.
    return (paramCursor.isNull(0)) ? null : Long.valueOf(paramCursor.getLong(0));
  }

  public final void readEntity(Cursor cursor, Client $entity, int offset) {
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

  public final Long getKey(Client paramObject)
  {
    Client localClient = (Client)paramObject;
    return localClient != null ? localClient.getId() : null;
  }

  /**
   * Because _id is an INTEGER PRIMARY KEY, SQLite uses it as the row id, so the id generated by an
   * insert with a null id is written into the Client here.
   */
  protected final Long updateKeyAfterInsert(Client paramObject, long paramLong)
  {
    ((Client)paramObject).setId(Long.valueOf(paramLong));
    return paramLong;
  }

  public final Client readEntity(Cursor cursor, int offset) {
    Client entity = new Client( 
      cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // id
      cursor.isNull(1) ? null : cursor.getString(1), // phone
      cursor.isNull(2) ? null : cursor.getString(2), // name
      cursor.isNull(3) ? null : cursor.getString(3) // email
    );
    return entity;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
