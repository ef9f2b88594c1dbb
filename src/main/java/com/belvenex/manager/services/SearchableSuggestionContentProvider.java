/*
 * Serves search suggestions from a raw SQL query against the current session's database. query
 * builds one SELECT per table through buildSuggestionSql and joins the driver and client selects
 * with UNION ALL. It wraps them to expose the _id and suggestion columns that SearchManager reads.
 * Insert, update and delete throw.
 */
package com.belvenex.manager.services;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.ClientDao;
import com.belvenex.common.dao.DriverDao;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.R;

import de.greenrobot.dao.Property;

public class SearchableSuggestionContentProvider extends ContentProvider {

	private static final TaggedLogger logger = TaggedLogger.forClass(SearchableSuggestionContentProvider.class);

	public static String			driverPath			= "d";
	public static String			clientPath			= "c";
	public static String			orderPath			= "o";
	public static String			profilePath			= "p";

	/**
	 * Added to each table's _id to form the row id. Driver 7 stays 7 and client 7 becomes 100007,
	 * so the two tables don't collide while driver ids stay below 100000.
	 */
	public static long				driverIdOffset		= 000000;
	public static long				clientIdOffset		= 100000;
	public static long				orderIdOffset		= 2000000;

	/**
	 * Formatted twice. This pass fills in the column names and turns %%s into %s slots for offset,
	 * display column, icon, path, table and WHERE. Intent extra data becomes path/id, as in c/42.
	 */
	private static String			suggestQueryFormat	= String.format("SELECT (%%s+%s) as rowid,%%s as %s, '%%s' as %s, '%%s/' || %s as %s FROM %%s WHERE %%s",
																		BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1, BaseColumns._ID,
																		SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA);

	@Override
	public String getType(Uri uri) {
		return "application/text";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Each filter column gets a LIKE against the quoted, escaped pattern, and the conditions are
	 * joined with OR. The icon is an android.resource URI built from the package and resource id.
	 */
	private static String buildSuggestionSql(long idOffset, String path, String table, int iconId, String search,
			Property displayField, Property[] filterColumns) {
		String[] conditions = new String[filterColumns.length];
		for (int i = 0; i < filterColumns.length; i++) {
			conditions[i] = String.format("%s like %s", filterColumns[i].columnName, DatabaseUtils.sqlEscapeString(search));
		}
		return String.format(suggestQueryFormat, idOffset, displayField.columnName,
				iconId <= 0 ? null : ContentResolver.SCHEME_ANDROID_RESOURCE + "://com.belvenex.manager" + "/" + iconId, path, table,
				TextUtils.join(" OR ", conditions));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String search = uri.getLastPathSegment().toLowerCase();
		search = "%" + search + "%";
		// The lowercased term is wrapped in % for substring matching. A one-character term such as
		// a becomes %a%, of length 3, and returns no cursor.
		if (search.length() <= 3) {
			return null;
		} else {

			// The outer select renames the union's rowid to _id, the column suggestion cursors
			// need.
			String generatedQuery = String.format("select rowid as %s, * from (%s) t", BaseColumns._ID, TextUtils.join(" UNION ALL ", new String[] {

					buildSuggestionSql(driverIdOffset, driverPath, "DRIVER", R.drawable.ic_title_car, search,
							DriverDao.Properties.nameProperty, new Property[] { DriverDao.Properties.nameProperty,
									DriverDao.Properties.mobileProperty, DriverDao.Properties.idProperty }),
					buildSuggestionSql(clientIdOffset, clientPath, "CLIENT", R.drawable.ic_title_name, search,
							ClientDao.Properties.nameProperty, new Property[] { ClientDao.Properties.nameProperty,
									ClientDao.Properties.emailProperty, ClientDao.Properties.phoneProperty,
									ClientDao.Properties.idProperty }) }));

			// We generate our result from an SQL Query
			AppState.getInstance();
			Cursor cursor = AppState.getSessionDao().daoSession.getDatabase().rawQuery(generatedQuery, null);

			// counting makes the cursor run the query
			cursor.getCount();
			cursor.moveToFirst();

			try {
				ContentValues row = new ContentValues();
				// Reads up to three rows into a ContentValues and swallows the exception when
				// fewer rows exist. The cursor is then rewound to the first row.
				for (int i = 0; i < 3; i++) {
					DatabaseUtils.cursorRowToContentValues(cursor, row);
					cursor.moveToNext();
				}
			} catch (Exception e) {

			}
			cursor.moveToFirst();

			return cursor;
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not Update");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not Delete");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("Not Insert");
	}

}
