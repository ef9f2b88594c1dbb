package com.belvenex.manager.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public final class DriverDaoSession extends de.greenrobot.dao.c {

    final DriverDao driverDao;

    private final de.greenrobot.dao.a.a identityScope;

    public DriverDaoSession(SQLiteDatabase db, IdentityScopeType type,
                            Map<Class<? extends a_2<?, ?>>, de.greenrobot.dao.a.a> daoConfigs) {
        super(db);
        // Takes a copy of the registered DriverDao config so the identity-scope setting stays
        // local to this session.
        identityScope = daoConfigs.get(DriverDao.class).a();
        // IdentityScopeType.Session caches loaded entities per session, so repeated loads of one
        // id return the same instance.
        identityScope.a(type);

        driverDao = new DriverDao(identityScope, this);
        // Registers the DAO for Driver so generic session calls on Driver entities reach
        // driverDao.
        a(Driver.class, driverDao);
    }
}
