/*
 * Creates the launcher's SQLite schema the first time the file is opened: one row per placed item,
 * holding its position, span, type, widget and icon data, plus a cache of icons kept per component
 * and user.
 */
package com.lin.samlauncher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * launcher.db: the items table and the icons table.
 */
class LauncherDbHelper extends SQLiteOpenHelper {
	LauncherDbHelper(Context context) {
		// Schema version 1 with the default cursor factory; SQLiteOpenHelper runs onCreate only
		// when the database does not exist yet.
		super(context, "launcher.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
				+ " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
				+ " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
				+ " appWidgetProvider TEXT, icon BLOB, iconPackage TEXT, iconResource TEXT,"
				+ " flags INTEGER NOT NULL DEFAULT 0, status INTEGER NOT NULL DEFAULT 0, user INTEGER)");
		// The composite key keeps one cached icon per component and user; the package column lets
		// PackageUtils.clearPackage drop a whole package's rows in one delete.
		db.execSQL("CREATE TABLE icons (component TEXT, user INTEGER, package TEXT, icon BLOB,"
				+ " PRIMARY KEY (component, user))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
