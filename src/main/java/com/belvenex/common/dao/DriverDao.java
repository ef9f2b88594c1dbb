/*
 * Maps Driver objects to the DRIVER table, whose nine columns follow Properties ordinals 0 to 8,
 * with MOBILE as the only NOT NULL column. bindValues fills a statement for inserts and updates.
 * The two readEntity methods build a new Driver or overwrite an existing one from a cursor row,
 * and updateKeyAfterInsert stores the generated row id. attachEntity gives each Driver passed to
 * it the session the constructor kept, which Driver needs for its active operations and its lazy
 * link list.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

public class DriverDao extends AbstractDao<Driver, Long> {
  public static final String TABLENAME = "DRIVER";

  /**
   * Properties of entity {@link Driver}, used for queries and for referencing column names.
   */
  public static class Properties {
    /**
     * Each ordinal is the cursor column read for that field and one less than its bind index;
     * supplier_id is ordinal 4, so it is read from column 4 and bound at index 5.
     */
    public final static de.greenrobot.dao.Property idProperty = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
    public final static de.greenrobot.dao.Property mobileProperty = new de.greenrobot.dao.Property(1, String.class, "mobile", false, "MOBILE");
    public final static de.greenrobot.dao.Property nameProperty = new de.greenrobot.dao.Property(2, String.class, "name", false, "NAME");
    public final static de.greenrobot.dao.Property teamNameProperty = new de.greenrobot.dao.Property(3, String.class, "team_name", false, "TEAM_NAME");
    public final static de.greenrobot.dao.Property supplierIdProperty = new de.greenrobot.dao.Property(4, Long.class, "supplier_id", false, "SUPPLIER_ID");
    public final static de.greenrobot.dao.Property roleProperty = new de.greenrobot.dao.Property(5, String.class, "role", false, "ROLE");
    public final static de.greenrobot.dao.Property dischargedTimeProperty = new de.greenrobot.dao.Property(6, String.class, "discharged_time", false, "DISCHARGED_TIME");
    public final static de.greenrobot.dao.Property invitationTokenProperty = new de.greenrobot.dao.Property(7, String.class, "invitation_token", false, "INVITATION_TOKEN");
    public final static de.greenrobot.dao.Property invitationExpiryProperty = new de.greenrobot.dao.Property(8, String.class, "invitation_expiry", false, "INVITATION_EXPIRY");
  }

  public DriverDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /** Creates the underlying database table. */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Only MOBILE is NOT NULL, which matches bindValues binding it without a null check and both
    // readEntity methods reading column 1 without isNull.
    db.execSQL("CREATE TABLE " + constraint + "'DRIVER' (" +
        "'_id' INTEGER PRIMARY KEY ," + // 0: id
        "'MOBILE' TEXT NOT NULL ," + // 1: mobile
        "'NAME' TEXT," + // 2: name
        "'TEAM_NAME' TEXT," + // 3: team_name
        "'SUPPLIER_ID' INTEGER," + // 4: supplier_id
        "'ROLE' TEXT," + // 5: role
        "'DISCHARGED_TIME' TEXT," + // 6: discharged_time
        "'INVITATION_TOKEN' TEXT," + // 7: invitation_token
        "'INVITATION_EXPIRY' TEXT);"); // 8: invitation_expiry
  }

  /** Drops the underlying database table. */
  public static void dropTable(SQLiteDatabase db) {
    String sql = "DROP TABLE IF EXISTS 'DRIVER'";
    db.execSQL(sql);
  }

  private DaoSession daoSession;

  @Override
  protected final void bindValues(SQLiteStatement stmt, Driver $entity) {
    Driver entity = (Driver) $entity;

    // Clearing is required because skipped null fields would otherwise keep the values bound for
    // the previous Driver on this reused statement.
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // mobile is bound without a null check, and Android's bindString rejects a null value with
    // IllegalArgumentException, so a Driver must have a mobile before it is inserted or updated.
    stmt.bindString(2, entity.getMobile());
 
    String name = entity.getName();
    if (name != null) {
      stmt.bindString(3, name);
    }
 
    String team_name = entity.getTeam_name();
    if (team_name != null) {
      stmt.bindString(4, team_name);
    }
 
    Long supplier_id = entity.getSupplier_id();
    if (supplier_id != null) {
      stmt.bindLong(5, supplier_id);
    }
 
    String role = entity.getRole();
    if (role != null) {
      stmt.bindString(6, role);
    }
 
    String discharged_time = entity.getDischarged_time();
    if (discharged_time != null) {
      stmt.bindString(7, discharged_time);
    }
 
    String invitation_token = entity.getInvitation_token();
    if (invitation_token != null) {
      stmt.bindString(8, invitation_token);
    }
 
    String invitation_expiry = entity.getInvitation_expiry();
    if (invitation_expiry != null) {
      stmt.bindString(9, invitation_expiry);
    }
  }

  @Override
  protected final void attachEntity(Driver entity) {
    super.attachEntity(entity);
    ((Driver) entity).__setDaoSession(daoSession);
  }

  public final Long readKey(Cursor paramCursor, int offset)
  {
    // The key is _id, read from column 0; a NULL there gives a null key.
    return (paramCursor.isNull(0)) ? null : Long.valueOf(paramCursor.getLong(0));
  }

  public final Long getKey(Driver paramObject)
  {
    Driver localDriver = (Driver)paramObject;
    return localDriver != null ? localDriver.getId() : null;
  }

  /**
   * _id is an INTEGER PRIMARY KEY and therefore SQLite's row id; the id returned by the insert is
   * copied into the Driver, which also changes its hashCode.
   */
  protected final Long updateKeyAfterInsert(Driver paramObject, long paramLong)
  {
    ((Driver)paramObject).setId(Long.valueOf(paramLong));
    return paramLong;
  }

  /**
   * Overwrites all nine fields of the given Driver, including those that are NULL in the row, so
   * no earlier value of the entity survives.
   */
  public final void readEntity(Cursor paramCursor, Driver paramObject, int offset)
  {
    Long id = paramCursor.isNull(0) ? null : Long.valueOf(paramCursor.getLong(0));
    String name = paramCursor.isNull(2) ? null : paramCursor.getString(2);
    String team_name = paramCursor.isNull(3) ? null : paramCursor.getString(3);
    // supplier_id is an INTEGER column read as a Long after an isNull check, so a NULL stays null
    // instead of being read through getLong.
    Long supplier_id = paramCursor.isNull(4) ? null : Long.valueOf(paramCursor.getLong(4));
    String role = paramCursor.isNull(5) ? null : paramCursor.getString(5);
    String discharged_time = paramCursor.isNull(6) ? null : paramCursor.getString(6);
    String invitation_token = paramCursor.isNull(7) ? null : paramCursor.getString(7);
    String invitation_expiry = paramCursor.isNull(8) ? null : paramCursor.getString(8);

    ((Driver) paramObject).setId(id);
    ((Driver) paramObject).setMobile(paramCursor.getString(1));
    ((Driver) paramObject).setName(name);
    ((Driver) paramObject).setTeam_name(team_name);
    ((Driver) paramObject).setSupplier_id(supplier_id);
    ((Driver) paramObject).setRole(role);
    ((Driver) paramObject).setDischarged_time(discharged_time);
    ((Driver) paramObject).setInvitation_token(invitation_token);
    ((Driver) paramObject).setInvitation_expiry(invitation_expiry);
  }

  public final Driver readEntity(Cursor cursor, int offset) {

      // Builds a Driver with no session through the nine-argument constructor, in the same column
      // order as Properties.
      return new Driver( 
      cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // id
        cursor.getString(1), // mobile
        cursor.isNull(2) ? null : cursor.getString(2), // name
        cursor.isNull(3) ? null : cursor.getString(3), // team_name
        cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4)), // supplier_id
        cursor.isNull(5) ? null : cursor.getString(5), // role
        cursor.isNull(6) ? null : cursor.getString(6), // discharged_time
        cursor.isNull(7) ? null : cursor.getString(7), // invitation_token
        cursor.isNull(8) ? null : cursor.getString(8) // invitation_expiry
    );

  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
