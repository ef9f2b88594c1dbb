/*
 * Gathers the table-level entry points for the whole schema. Static calls create or drop every
 * table in one pass, and an instance registers each DAO class against one open database at schema
 * version 9. The constructor builds the config map that newSession hands to each DaoSession, and
 * each session clones that map. A DaoMaster must therefore exist before any session is made, and
 * all sessions from it share its database.
 */
package com.belvenex.common.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {

    /**
     * With ifNotExists false, a table that already exists makes its CREATE TABLE fail, so callers
     * working on a live database pass true.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MessengerDao.createTable(db, ifNotExists);
        DriverDao.createTable(db, ifNotExists);
        VehicleModelDao.createTable(db, ifNotExists);
        PlateDao.createTable(db, ifNotExists);
        DriverToPlateDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        ClientDao.createTable(db, ifNotExists);
        SupplierDao.createTable(db, ifNotExists);
        NotificationsDao.createTable(db, ifNotExists);
        OrderStateDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db) {
        MessengerDao.dropTable(db);
        DriverDao.dropTable(db);
        VehicleModelDao.dropTable(db);
        PlateDao.dropTable(db);
        DriverToPlateDao.dropTable(db);
        ProductDao.dropTable(db);
        ClientDao.dropTable(db);
        SupplierDao.dropTable(db);
        NotificationsDao.dropTable(db);
        OrderStateDao.dropTable(db);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Uses the same schema version, 9, that BaseOpenHelper passes to SQLiteOpenHelper.
        super(db, 9);

        registerDaoClass(MessengerDao.class);
        registerDaoClass(DriverDao.class);
        registerDaoClass(VehicleModelDao.class);
        registerDaoClass(PlateDao.class);
        registerDaoClass(DriverToPlateDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(ClientDao.class);
        registerDaoClass(SupplierDao.class);
        registerDaoClass(NotificationsDao.class);
        registerDaoClass(OrderStateDao.class);
    }

    /**
     * Defaults to a session-wide identity scope, so repeated loads of one key within the session
     * return the same entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
