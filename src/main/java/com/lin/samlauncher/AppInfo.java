package com.lin.samlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.app.launcher.compat.LauncherActivityInfoCompat;

/**
 * A launchable activity as the apps pane and the model know it. It is not saved (id -1); on the
 * desktop it becomes a ShortcutInfo.
 */
public class AppInfo extends ItemInfo {
	public ComponentName componentName;
	public Intent intent;
	public CharSequence label;
	public Bitmap iconBitmap;

	public AppInfo(LauncherActivityInfoCompat info, IconCache iconCache) {
		componentName = info.getComponentName();
		user = info.getUser();
		label = info.getLabel();
		title = label.toString().trim();
		contentDescription = title;
		intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		iconBitmap = iconCache.getIcon(intent, user);
	}
}
