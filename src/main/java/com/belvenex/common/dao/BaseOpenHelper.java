/*
 * Opens a SQLite database at schema version 9 with no cursor factory and, when the file is new,
 * builds every table through DaoMaster; subclasses supply onUpgrade.
 */
package com.belvenex.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class BaseOpenHelper extends SQLiteOpenHelper {

    public BaseOpenHelper(Context context, String name) {
        super(context, name, null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version 9");
        DaoMaster.createAllTables(db, false);
    }

}
