package com.belvenex.manager.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.b_2;

public final class DriverDaoMaster extends b_2 {

    public DriverDaoMaster(SQLiteDatabase db) {
        super(db);
        // Registers DriverDao so its config is available to new sessions.
        a(DriverDao.class);
    }
}
