/*
 * Binds the database to greenDAO at schema version 9, matching DriverOpenHelper, and registers
 * DriverDao so each new session receives its config; the no-argument newSession defaults to a
 * session identity scope.
 */
package com.belvenex.manager.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class DriverDaoMaster extends AbstractDaoMaster {

    public DriverDaoMaster(SQLiteDatabase db) {
        super(db, 9);
        registerDaoClass(DriverDao.class);
    }

    public DriverDaoSession newSession() {
        return new DriverDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DriverDaoSession newSession(IdentityScopeType type) {
        return new DriverDaoSession(db, type, daoConfigMap);
    }
}
