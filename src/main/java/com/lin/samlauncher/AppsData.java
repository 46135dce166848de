package com.lin.samlauncher;

import android.content.ComponentName;
import android.content.Context;

import com.app.launcher.compat.LauncherActivityInfoCompat;
import com.app.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The apps: for the apps pane, all launchable activities (allApps); for the model, its apps (data)
 * and what package changes did to them since PackageUpdateTask last took the lists.
 */
public class AppsData {
	public final ArrayList<LauncherActivityInfoCompat> allApps = new ArrayList<>();
	final ArrayList<AppInfo> data = new ArrayList<>();
	final ArrayList<AppInfo> addedApps = new ArrayList<>();
	final ArrayList<AppInfo> removedApps = new ArrayList<>();
	/** Apps gone whose desktop items go with them. */
	final ArrayList<AppInfo> pendingShortcuts = new ArrayList<>();

	/** All launchable activities of this user; the apps pane leaves the hidden ones out each time it shows. */
	public void loadAllApps(Context context) {
		allApps.clear();
		allApps.addAll(LauncherActivityInfoCompat.getActivityList(context, null, UserHandleCompat.myUserHandle()));
	}

	/** The package's apps, new or updated, go to addedApps. */
	void addPackage(Context context, String packageName, UserHandleCompat user) {
		IconCache iconCache = LauncherAppState.getInstance(context).getModel().iconCache;
		for (LauncherActivityInfoCompat info : LauncherActivityInfoCompat.getActivityList(context, packageName, user)) {
			addedApps.add(new AppInfo(info, iconCache));
		}
	}

	/** The package was updated: the apps it no longer has are removed, the others added again. */
	void updatePackage(Context context, String packageName, UserHandleCompat user) {
		List<LauncherActivityInfoCompat> infos = LauncherActivityInfoCompat.getActivityList(context, packageName, user);
		ArrayList<ComponentName> components = new ArrayList<>();
		for (LauncherActivityInfoCompat info : infos) {
			components.add(info.getComponentName());
		}
		for (Iterator<AppInfo> it = data.iterator(); it.hasNext();) {
			AppInfo app = it.next();
			if (user.equals(app.user) && packageName.equals(app.componentName.getPackageName())
					&& !components.contains(app.componentName)) {
				it.remove();
				removedApps.add(app);
				pendingShortcuts.add(app);
			}
		}
		addPackage(context, packageName, user);
	}

	/** All the package's apps are removed; permanently removed apps take their items with them. */
	void dropPackage(String packageName, UserHandleCompat user, boolean permanent) {
		for (Iterator<AppInfo> it = data.iterator(); it.hasNext();) {
			AppInfo app = it.next();
			if (user.equals(app.user) && packageName.equals(app.componentName.getPackageName())) {
				it.remove();
				removedApps.add(app);
				if (permanent) {
					pendingShortcuts.add(app);
				}
			}
		}
	}
}
