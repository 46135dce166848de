package com.lin.samlauncher;

import android.database.sqlite.SQLiteDatabase;

public class PackageUtils {

	/** Removes the package's cached icon rows, for every user. */
	public static void clearPackage(SQLiteDatabase db, String packageName) {
		db.delete("icons", "package=?", new String[] { packageName });
	}
}
