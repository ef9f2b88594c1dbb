/*
 * Supplies the upgrade step for driver databases opened through DriverOpenHelper. When an older
 * file is opened, onUpgrade adds the MB_TOKEN_TYP column to DRIVER, but only for the auth
 * database, deriving the SQL type from the Java type recorded in DriverDao.Properties. The auth
 * flag comes from DriverDaoHolder and is true only for driver_auth.db.
 */
package com.belvenex.manager.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;

public final class DriverUpgradeHelper extends DriverOpenHelper {
    private final boolean auth;

    public DriverUpgradeHelper(Context context, String name, boolean auth) {
        super(context, name);
        this.auth = auth;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DriverDaoHolder.LOG.info("Upgrade manager(auth=%s) db from %s to %s", auth, oldVersion, newVersion);
        if (oldVersion == newVersion) {
            onCreate(db);
            return;
        }
        // Cases 1 to 9 fall through to the same block, so every old version from 0 to 8 reaches
        // the ALTER; e.g. old version 8 gives case 9, while an old version of 9 or more gives 10
        // or more and lands in default, changing nothing.
        switch (oldVersion + 1) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (auth) {
                    Property prop = DriverDao.Properties.mbTokenTyp;
                    Class<?> type = prop.type;
                    String typeStr;
                    // Integer kinds map to INTEGER, floating kinds to REAL and everything else to
                    // TEXT; mbTokenTyp is declared String.class, so it resolves to TEXT.
                    if (type.equals(long.class) || type.equals(Long.class) || type.equals(int.class) ||
                            type.equals(Integer.class) || type.equals(short.class) || type.equals(Short.class) ||
                            type.equals(byte.class) || type.equals(Byte.class)) {
                        typeStr = "INTEGER";
                    } else if (type.equals(float.class) || type.equals(Float.class) || type.equals(double.class) ||
                            type.equals(Double.class)) {
                        typeStr = "REAL";
                    } else {
                        typeStr = "TEXT";
                    }
                    // With the values above this runs ALTER TABLE DRIVER ADD COLUMN 'MB_TOKEN_TYP'
                    // TEXT ; on the existing table.
                    db.execSQL("ALTER TABLE DRIVER ADD COLUMN '" + prop.columnName + "' " + typeStr + " ;");
                }
            default:
                break;
        }
    }
}
