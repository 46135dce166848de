/*
 * Serves activity icons through a table keyed by flattened component name and user serial number.
 * A stored PNG is decoded; otherwise the icon is loaded from the package manager, stored and
 * returned. The invalidate methods delete rows by package or by component for one user, so the
 * next request reloads from the package.
 */
package com.lin.samlauncher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.launcher.compat.UserHandleCompat;

/**
 * Activity icons, kept in the icons table once loaded. Invalidating drops the rows, so the next
 * icon is loaded fresh from the package.
 */
public class IconCache {
	private final LauncherAppState app;

	IconCache(LauncherAppState app) {
		this.app = app;
	}

	/** The icon of the activity the intent starts, or the default icon. */
	public Bitmap getIcon(Intent intent, UserHandleCompat user) {
		PackageManager packageManager = app.getContext().getPackageManager();
		ComponentName component = intent == null ? null : intent.getComponent();
		// An implicit intent is resolved to the activity that would handle it; when nothing does,
		// the default activity icon is returned.
		if (component == null && intent != null) {
			ResolveInfo info = packageManager.resolveActivity(intent, 0);
			if (info != null) {
				component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
			}
		}
		if (component == null) {
			return IconUtils.drawableToBitmap(packageManager.getDefaultActivityIcon());
		}
		return getIcon(component, user);
	}

	public Bitmap getIcon(ComponentName component, UserHandleCompat user) {
		Context context = app.getContext();
		SQLiteDatabase db = app.getDatabase();
		String[] args = { component.flattenToString(), String.valueOf(user.getSerialNumber(context)) };
		Cursor cursor = db.query("icons", new String[] { "icon" }, "component=? AND user=?", args, null, null, null);
		// No row gives null, which falls through to loading the icon from the package.
		byte[] data = cursor.moveToFirst() ? cursor.getBlob(0) : null;
		cursor.close();
		if (data != null) {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		Bitmap icon;
		try {
			icon = IconUtils.drawableToBitmap(context.getPackageManager().getActivityIcon(component));
		} catch (PackageManager.NameNotFoundException e) {
			return IconUtils.drawableToBitmap(context.getPackageManager().getDefaultActivityIcon());
		}
		ContentValues values = new ContentValues();
		values.put("component", args[0]);
		values.put("user", args[1]);
		// The package column lets invalidatePackage clear every component of one package in a
		// single delete.
		values.put("package", component.getPackageName());
		values.put("icon", IconUtils.toPng(icon));
		// replace inserts the row, or replaces an existing row that conflicts with it on a unique
		// key.
		db.replace("icons", null, values);
		return icon;
	}

	public void invalidatePackage(String packageName, UserHandleCompat user) {
		app.getDatabase().delete("icons", "package=? AND user=?",
				new String[] { packageName, String.valueOf(user.getSerialNumber(app.getContext())) });
	}

	public void invalidateComponent(ComponentName component, UserHandleCompat user) {
		app.getDatabase().delete("icons", "component=? AND user=?",
				new String[] { component.flattenToString(), String.valueOf(user.getSerialNumber(app.getContext())) });
	}
}
