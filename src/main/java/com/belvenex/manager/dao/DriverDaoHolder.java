/*
 * Opens the SQLite file for one driver and builds greenDAO objects on it: DriverUpgradeHelper
 * creates or upgrades the file, DriverDaoMaster wraps the writable database, and a session with a
 * session-wide identity scope supplies driverDao. create uses id -1.
 */
package com.belvenex.manager.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvenex.common.utils.TaggedLogger;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DriverDaoHolder {

    static final TaggedLogger LOG = TaggedLogger.forClass(DriverDaoHolder.class);
    public final DriverDao driverDao;

    private final Long driverId;
    private final DriverDaoMaster daoMaster;
    public final DriverDaoSession daoSession;
    private SQLiteDatabase database;

    private DriverDaoHolder(Context context) {
        this(context, -1L);
    }

    private DriverDaoHolder(Context context, Long driverId) {
        this.driverId = driverId;
        long time = System.currentTimeMillis();
        // A negative id selects the shared "auth" database
        String tag = driverId < 0 ? null : driverId.toString();
        if (database == null) {
            // E.g. id 42 opens driver_42.db and id -1 opens driver_auth.db; the helper's auth flag
            // is true only in the second case, and only then does an upgrade add a column.
            String dbName = String.format("driver_%s.db", tag != null ? tag : "auth");
            database = new DriverUpgradeHelper(context, dbName, tag == null).getWritableDatabase();
        }
        daoMaster = new DriverDaoMaster(database);
        daoSession = daoMaster.newSession(IdentityScopeType.Session);
        driverDao = daoSession.driverDao;
        LOG.info("Init Daos(%s) in %sms", driverId, System.currentTimeMillis() - time);
    }

    public static DriverDaoHolder create(Context context) {
        return new DriverDaoHolder(context);
    }
}
