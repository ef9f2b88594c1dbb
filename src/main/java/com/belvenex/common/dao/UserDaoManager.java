/*
 * Opens one SQLite file per user and builds a session-scoped set of DAOs over it, exposing the
 * driver, client and product DAOs directly. create is the entry point. The database and helper are
 * kept so that deleteUserDatabase can later close the file and remove it.
 */
package com.belvenex.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvenex.common.utils.TaggedLogger;

import java.io.File;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class UserDaoManager {

    public static final TaggedLogger LOG = TaggedLogger.forClass(UserDaoManager.class);

    private final DaoMaster daoMaster;
    public final DaoSession daoSession;
    public final DriverDao driverDao;
    public final ClientDao clientDao;
    public final ProductDao productDao;

    public final Long userId;

    public SQLiteDatabase database;
    public UserDatabaseHelper helper;

    private UserDaoManager(final Context context, final Long userId) {
        this.userId = userId;

        // userId must be non-null, because the comparison below unboxes it.
        long start = System.currentTimeMillis();
        // Negative ids use the shared "auth" database
        String combineUserId = userId < 0 ? "auth" : userId.toString();
        SQLiteDatabase db;
        if (database != null) {
            db = database;
        } else {
            // Names the file from the id: 42 gives driver_42.db, and -1 gives driver_auth.db.
            String dbName = String.format("driver_%s.db", combineUserId);
            helper = new UserDatabaseHelper(context, dbName);
            // Opening the database for writing runs the helper's onCreate when the file is new, or
            // its onUpgrade when the file is at another version.
            database = helper.getWritableDatabase();
            db = database;
        }
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession(IdentityScopeType.Session);
        driverDao = daoSession.driverDao;
        clientDao = daoSession.clientDao;
        productDao = daoSession.productDao;
        LOG.info("Init Daos(%s) in %sms", userId, System.currentTimeMillis() - start);
    }

    /** Closes this user's database and deletes its file. */
    public void deleteUserDatabase() {
        // The path is read before closing. deleteDatabase also removes SQLite's journal and WAL
        // side files, and the DAOs held here then point at a closed database.
        String path = database.getPath();
        helper.close();
        SQLiteDatabase.deleteDatabase(new File(path));
    }

    public static UserDaoManager create(Context context, Long userId) {
        return new UserDaoManager(context, userId);
    }
}
