/*
 * Finds launchable activities by asking the package manager for activities that handle MAIN with
 * LAUNCHER, then wraps each result together with the user handle the caller passed. Each wrapper
 * reads its component name and label from the stored ResolveInfo whenever they are asked for.
 */
package com.app.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One launchable activity (MAIN with LAUNCHER) of a user.
 */
public class LauncherActivityInfoCompat {
	private final PackageManager packageManager;
	private final ResolveInfo info;
	private final UserHandleCompat user;

	public LauncherActivityInfoCompat(Context context, ResolveInfo info, UserHandleCompat user) {
		this.packageManager = context.getPackageManager();
		this.info = info;
		this.user = user;
	}

	/**
	 * The launchable activities of the package, or of all packages when packageName is null.
	 */
	public static List<LauncherActivityInfoCompat> getActivityList(Context context, String packageName,
			UserHandleCompat user) {
		// The user argument is only attached to each result; it does not change which activities
		// the query returns.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		List<LauncherActivityInfoCompat> list = new ArrayList<>();
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
			list.add(new LauncherActivityInfoCompat(context, info, user));
		}
		return list;
	}

	public ComponentName getComponentName() {
		// Built fresh on each call from the activity's package and class name.
		return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
	}

	public CharSequence getLabel() {
		return info.loadLabel(packageManager);
	}

	public UserHandleCompat getUser() {
		return user;
	}
}
