/*
 * Maps Product entities to the PRODUCT table with a Long key that is SQLite's row id, set on the
 * entity by updateKeyAfterInsert after an insert. bindValues writes the eleven fields as
 * parameters 1 to 11 and the two readEntity methods read them back from cursor columns 0 to 10, so
 * the column order in createTable, binding and reading must match. TITLE is the one required
 * column, and ON_SHELF and DELETED_FLAG are Booleans stored as integers 1 or 0, with NULL kept for
 * an unset value. No session reference is kept here, unlike the DAOs that store one for
 * attachEntity.
 */
package com.belvenex.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PRODUCT".
*/
public class ProductDao extends AbstractDao<Product, Long> {

    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property info = new Property(4, String.class, "info", false, "INFO");
        public final static Property category = new Property(5, String.class, "category", false, "CATEGORY");
        public final static Property countryCode = new Property(6, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property region = new Property(7, String.class, "region", false, "REGION");
        public final static Property image = new Property(8, String.class, "image", false, "IMAGE");
        public final static Property onShelf = new Property(9, Boolean.class, "on_shelf", false, "ON_SHELF");
        public final static Property deletedFlag = new Property(10, Boolean.class, "deleted_flag", false, "DELETED_FLAG");
    }

    
    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TITLE NOT NULL is why bindValues and readEntity skip, for the title alone, the null
        // checks used for every other text column.
        db.execSQL("CREATE TABLE " + constraint + "'PRODUCT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT NOT NULL ," + // 1: title
                "'SUBTITLE' TEXT," + // 2: subtitle
                "'DESCRIPTION' TEXT," + // 3: description
                "'INFO' TEXT," + // 4: info
                "'CATEGORY' TEXT," + // 5: category
                "'COUNTRY_CODE' TEXT," + // 6: country_code
                "'REGION' TEXT," + // 7: region
                "'IMAGE' TEXT," + // 8: image
                "'ON_SHELF' INTEGER," + // 9: on_shelf
                "'DELETED_FLAG' INTEGER);"); // 10: deleted_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS 'PRODUCT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Product o) {
        Product entity = (Product) o;
        // Clearing first makes each null field skipped below bind as NULL rather than a value left
        // from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Title is bound without a null check, so a product must have a title before insert or
        // update; Android's bindString rejects null with an IllegalArgumentException.
        stmt.bindString(2, entity.getTitle());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(5, info);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(6, category);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(7, country_code);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(8, region);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
 
        Boolean on_shelf = entity.getOn_shelf();
        if (on_shelf != null) {
            // A Boolean is stored as 1 for true and 0 for false; a null Boolean stays unbound and
            // so becomes NULL, which keeps three states.
            stmt.bindLong(10, on_shelf ? 1L: 0L);
        }
 
        Boolean deleted_flag = entity.getDeleted_flag();
        if (deleted_flag != null) {
            stmt.bindLong(11, deleted_flag ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key, and the result is null only when _id is NULL in the cursor row.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Product o) {
        Product entity = (Product) o;
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final Product readEntity(Cursor cursor, int offset) {
        // The title column is read without an isNull check because the schema forbids NULL there;
        // each Boolean column is read as a short and taken as true when non-zero, so a stored 1,
        // or any other non-zero value, gives true.
        Product entity = new Product( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.getString(1), // title
            cursor.isNull(2) ? null : cursor.getString(2), // subtitle
            cursor.isNull(3) ? null : cursor.getString(3), // description
            cursor.isNull(4) ? null : cursor.getString(4), // info
            cursor.isNull(5) ? null : cursor.getString(5), // category
            cursor.isNull(6) ? null : cursor.getString(6), // country_code
            cursor.isNull(7) ? null : cursor.getString(7), // region
            cursor.isNull(8) ? null : cursor.getString(8), // image
            cursor.isNull(9) ? null : cursor.getShort(9) != 0, // on_shelf
            cursor.isNull(10) ? null : cursor.getShort(10) != 0 // deleted_flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Product o, int offset) {
        Product entity = (Product) o;
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        // Setters are called for every column, nulls included, so an existing product, such as one
        // being refreshed, ends with exactly the row's values.
        entity.setTitle(cursor.getString(1));
        entity.setSubtitle(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setDescription(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setInfo(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setCategory(cursor.isNull(5) ? null : cursor.getString(5));
        entity.setCountry_code(cursor.isNull(6) ? null : cursor.getString(6));
        entity.setRegion(cursor.isNull(7) ? null : cursor.getString(7));
        entity.setImage(cursor.isNull(8) ? null : cursor.getString(8));
        entity.setOn_shelf(cursor.isNull(9) ? null : cursor.getShort(9) != 0);
        entity.setDeleted_flag(cursor.isNull(10) ? null : cursor.getShort(10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Product o, long rowId) {
        Product entity = (Product) o;
        // Copying the row id onto the entity makes getKey return it, so later updates and deletes
        // address the inserted row; a product inserted with a null id and given row 7 ends with id
        // 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
