package com.belvenex.common.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.b_2;

/**
 * Central list of all DAOs; a new DAO must be added to create, drop and the constructor
 * registration together.
 */
public final class DaoMaster extends b_2 {

    /**
     * With ifNotExists false, a table that already exists makes execSQL throw.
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

    /**
     * Registers each DAO class so the session can look up its config; an unregistered class makes
     * the DaoSession lookup return null.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db);

        a(MessengerDao.class);
        a(DriverDao.class);
        a(VehicleModelDao.class);
        a(PlateDao.class);
        a(DriverToPlateDao.class);
        a(ProductDao.class);
        a(ClientDao.class);
        a(SupplierDao.class);
        a(NotificationsDao.class);
        a(OrderStateDao.class);
    }
}
