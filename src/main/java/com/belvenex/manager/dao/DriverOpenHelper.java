/*
 * Opens a named SQLite file at schema version 9 with no cursor factory; on a fresh file onCreate
 * builds the DRIVER table, and subclasses supply onUpgrade.
 */
package com.belvenex.manager.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DriverOpenHelper extends SQLiteOpenHelper {
    public DriverOpenHelper(Context context, String name) {
        super(context, name, null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version 9");
        DriverDao.createTable(db);
    }
}
