/*
 * Builds the DriverDao for one session: it clones the master's DriverDao config so the identity
 * scope set here belongs to this session alone, then registers the DAO under Driver.class so the
 * session's generic entity calls reach it.
 */
package com.belvenex.manager.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public final class DriverDaoSession extends de.greenrobot.dao.AbstractDaoSession {

    final DriverDao driverDao;

    private final de.greenrobot.dao.internal.DaoConfig identityScope;

    public DriverDaoSession(SQLiteDatabase db, IdentityScopeType type,
                            Map<Class<? extends AbstractDao<?, ?>>, de.greenrobot.dao.internal.DaoConfig> daoConfigs) {
        super(db);
        identityScope = daoConfigs.get(DriverDao.class).clone();
        identityScope.initIdentityScope(type);

        driverDao = new DriverDao(identityScope, this);
        registerDao(Driver.class, driverDao);
    }
}
