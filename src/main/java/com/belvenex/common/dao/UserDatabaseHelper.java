/*
 * Upgrades a user database to schema version 9 by running every migration step from its stored
 * version onward, and builds the tables through onCreate when the two versions are equal.
 */
package com.belvenex.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvenex.common.AppState;

public final class UserDatabaseHelper extends BaseOpenHelper {

    public UserDatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UserDaoManager.LOG.info("Upgrade user db from %s to %s", oldVersion, newVersion);
        // onCreate uses CREATE TABLE without IF NOT EXISTS, so this branch expects the tables to
        // be absent.
        if (oldVersion ==  newVersion) {
            UserDaoManager.LOG.info("Create db");
            this.onCreate(db);
            return;
        }

        // Each step falls through to the later ones
        switch (oldVersion + 1) {
            case 1:
            case 2:
            case 3:
                db.execSQL("DROP TABLE IF EXISTS MESSENGER");
            case 4:
            case 5:
            case 6:
            case 7:
                // Drops and recreates every table, losing all rows, and the sequence number kept
                // in AppState is set back to 0.
                DaoMaster.dropAllTables(db);
                DaoMaster.createAllTables(db, true);
                AppState.getInstance().setLastSeqNum(0L);
            case 8:
                UserDaoManager.LOG.info("Upgrade to version 8 ...");
                db.execSQL("DROP TABLE IF EXISTS PLATE");
                PlateDao.createTable(db, true);
                DriverToPlateDao.createTable(db, true);
                UserDaoManager.LOG.info("Upgrade to version 8 ... DONE");
            case 9:
                UserDaoManager.LOG.info("Upgrade to version 9 ...");
                NotificationsDao.dropTable(db);
                NotificationsDao.createTable(db, true);
                VehicleModelDao.createTable(db, true);
                PlateDao.dropTable(db);
                PlateDao.createTable(db, true);
                UserDaoManager.LOG.info("Upgrade to version 9 ... DONE");
        }
    }
}
