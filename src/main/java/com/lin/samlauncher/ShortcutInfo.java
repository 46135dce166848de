package com.lin.samlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app (itemType 0) or a shortcut (itemType 1) on the desktop, in the sidebar or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
	public Intent intent;
	/** The intent the item takes once its app is there (restored items); null otherwise. */
	public Intent pendingIntent;
	public Intent.ShortcutIconResource iconResource;
	public boolean iconNeedsUpdate;
	/** 0 when usable; non-zero (e.g. its app still being installed) dims the icon. */
	public int status;
	public CharSequence label;
	/** 2: its package is unavailable for now. */
	public int extraFlags;
	/** Install progress, 0 to 100, of a promise icon. */
	public int progress;
	Bitmap icon;

	public ShortcutInfo() {
		itemType = 1;
	}

	/** The desktop copy of an app from the apps pane. */
	public ShortcutInfo(AppInfo app) {
		itemType = 0;
		title = app.title;
		label = app.label;
		contentDescription = app.contentDescription;
		intent = new Intent(app.intent);
		user = app.user;
		icon = app.iconBitmap;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public Bitmap getIcon(IconCache iconCache) {
		if (icon == null) {
			updateIcon(iconCache);
		}
		return icon;
	}

	/** An app takes its app's current icon; a shortcut keeps its own icon once it has one. */
	public void updateIcon(IconCache iconCache) {
		if (itemType == 0 || icon == null) {
			icon = iconCache.getIcon(pendingIntent != null ? pendingIntent : intent, user);
		}
	}

	public ComponentName getComponentName() {
		Intent target = pendingIntent != null ? pendingIntent : intent;
		return target == null ? null : target.getComponent();
	}

	public ComponentName getTargetComponent() {
		return getComponentName();
	}

	/** True while the item waits for its component (pendingIntent) to be installed. */
	public boolean isPromiseIcon() {
		return pendingIntent != null;
	}

	public boolean hasStatusFlag(int flag) {
		return (status & flag) != 0;
	}

	public int getProgressLevel() {
		return progress;
	}

	/** The package the item starts, or null. */
	String getPackageName() {
		ComponentName component = getComponentName();
		if (component != null) {
			return component.getPackageName();
		}
		return intent == null ? null : intent.getPackage();
	}
}
