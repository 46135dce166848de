/*
 * Applies a package change for one user to the launcher model, then reports it to the UI. It first
 * updates the icon cache, the app collector and the database according to the action code. It then
 * drains the collector's lists and, if callbacks are registered, updates the affected shortcuts
 * and widgets under the model lock. Results reach the UI as runnables posted to model.handler in a
 * fixed order, each of which checks again that the callbacks are current.
 */
package com.lin.samlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.app.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class PackageUpdateTask implements Runnable {
	/**
	 * Action 1 calls addPackage, 2 calls updatePackage, and 3 and 4 call dropPackage, with
	 * permanent set only for 3; any other value runs only the shared steps that follow.
	 */
	int action;
	String[] packages;
	UserHandleCompat user;
	final ItemInfoDb model;

	public PackageUpdateTask(ItemInfoDb model, int action, String[] packages, UserHandleCompat user) {
		this.model = model;
		this.action = action;
		this.packages = packages;
		this.user = user;
	}

	@Override
	public void run() {
		Context context = this.model.app.getContext();
		final String[] packageNames = this.packages;
		int count = packageNames.length;
		switch (this.action) {
		case 1:
			for (int i = 0; i < count; i++) {
				this.model.iconCache.invalidatePackage(packageNames[i], this.user);
				this.model.appCollector.addPackage(context, packageNames[i], this.user);
			}
			break;
		case 2:
			for (int i = 0; i < count; i++) {
				this.model.appCollector.updatePackage(context, packageNames[i], this.user);
				PackageUtils.clearPackage(this.model.app.getDatabase(), packageNames[i]);
			}
			break;
		case 3:
		case 4: {
			boolean permanent = this.action == 3;
			for (int i = 0; i < count; i++) {
				this.model.appCollector.dropPackage(packageNames[i], this.user, permanent);
				PackageUtils.clearPackage(this.model.app.getDatabase(), packageNames[i]);
			}
			break;
		}
		default:
			break;
		}
		ArrayList addedApps = null;
		ArrayList removedApps = null;
		ArrayList pendingShortcuts = new ArrayList();
		// The collector's shared lists are copied and then cleared, so each task reports only its
		// own changes and the next task starts empty; this happens even when no callbacks are
		// registered.
		if (this.model.appCollector.addedApps.size() > 0) {
			addedApps = new ArrayList(this.model.appCollector.addedApps);
			this.model.appCollector.addedApps.clear();
		}
		if (this.model.appCollector.removedApps.size() > 0) {
			removedApps = new ArrayList(this.model.appCollector.removedApps);
			this.model.appCollector.removedApps.clear();
		}
		if (this.model.appCollector.pendingShortcuts.size() > 0) {
			pendingShortcuts.addAll(this.model.appCollector.pendingShortcuts);
			this.model.appCollector.pendingShortcuts.clear();
		}
		Callbacks callbacks = this.model.getCallbacks();
		if (callbacks == null) {
			Log.w("Launcher.Model", "Nobody to tell about the new app.  Launcher is probably loading.");
		} else {
			// Built only from this run's added and removed apps, so shortcuts for any other
			// component find nothing here.
			HashMap appsByComponent = new HashMap();
			if (addedApps != null) {
				// updateApps gets a copy of the list, while addApps gets the list itself.
				if (LauncherAppState.isAllowedToBind()) {
					ArrayList appsCopy = new ArrayList(addedApps);
					this.model.updateApps(context, appsCopy);
				} else {
					this.model.addApps(context, addedApps);
				}
				for (AppInfo app : (ArrayList<AppInfo>) addedApps) {
					appsByComponent.put(app.componentName, app);
				}
			}
			if (removedApps != null) {
				for (AppInfo app : (ArrayList<AppInfo>) removedApps) {
					appsByComponent.put(app.componentName, app);
				}
				this.model.handler.post(new RemoveAppsRunnable(this, callbacks, removedApps));
			}
			// Runs only for actions 1 and 2, scanning every stored item while holding
			// ItemInfoDb.lock.
			if ((this.action == 1) || (this.action == 2)) {
				ArrayList updatedShortcuts = new ArrayList();
				ArrayList removedShortcuts = new ArrayList();
				ArrayList updatedWidgets = new ArrayList();
				HashSet packageSet = new HashSet(Arrays.asList(packageNames));
				synchronized (ItemInfoDb.lock) {
					for (ItemInfo item : ItemInfoDb.itemsById.values()) {
						if ((item instanceof ShortcutInfo) && this.user.equals(item.user)) {
							ShortcutInfo shortcut = (ShortcutInfo) item;
							boolean infoUpdated = false;
							// An icon loaded from a resource in a changed package is reloaded; a
							// null result leaves the old icon and iconNeedsUpdate as they were.
							if ((shortcut.iconResource != null)
									&& (packageSet.contains(shortcut.iconResource.packageName))) {
								Bitmap icon = IconUtils.loadIcon(shortcut.iconResource.packageName,
										shortcut.iconResource.resourceName, this.model.iconCache, context);
								if (icon != null) {
									shortcut.setIcon(icon);
									shortcut.iconNeedsUpdate = false;
									infoUpdated = true;
								}
							}
							ComponentName componentName = shortcut.getComponentName();
							boolean extraFlagsCleared;
							if ((componentName != null) && (packageSet.contains(componentName.getPackageName()))) {
								AppInfo appInfo = (AppInfo) appsByComponent.get(componentName);
								// A promise shortcut's pendingIntent becomes its intent. With flag
								// 2, if the exact component no longer resolves as a launcher
								// activity, the package's launch intent is used instead, but only
								// when this run also reported an AppInfo for it. Otherwise the
								// shortcut is queued for removal and skips every later update.
								if (shortcut.isPromiseIcon()) {
									this.model.iconCache.invalidateComponent(componentName, this.user);
									if (shortcut.hasFlag(2)) {
										PackageManager packageManager = context.getPackageManager();
										if (packageManager.resolveActivity(new Intent("android.intent.action.MAIN")
												.setComponent(componentName)
												.addCategory("android.intent.category.LAUNCHER"), PackageManager.MATCH_DEFAULT_ONLY) == null) {
											Intent launchIntent = packageManager
													.getLaunchIntentForPackage(componentName.getPackageName());
											if (launchIntent != null) {
												appInfo = (AppInfo) appsByComponent.get(launchIntent.getComponent());
											}
											if ((launchIntent == null) || (appInfo == null)) {
												removedShortcuts.add(shortcut);
												continue;
											}
											shortcut.pendingIntent = launchIntent;
										}
									}
									shortcut.intent = shortcut.pendingIntent;
									shortcut.pendingIntent = null;
									// Clears the three lowest flag bits, e.g. flags 13 (0b1101)
									// becomes 8 (0b1000).
									shortcut.flags &= 0xFFFFFFF8;
									infoUpdated = true;
									shortcut.updateIcon(this.model.iconCache);
								}
								// Title, label and icon are refreshed only for MAIN-action
								// shortcuts with status 0 whose component is among this run's
								// apps.
								if ((appInfo != null)
										&& ("android.intent.action.MAIN".equals(shortcut.intent.getAction()))
										&& (shortcut.status == 0)) {
									shortcut.updateIcon(this.model.iconCache);
									shortcut.title = appInfo.title.toString();
									shortcut.label = appInfo.label;
									infoUpdated = true;
								}
								// Clears bit 0x2 of extraFlags, e.g. 6 becomes 4; on its own that
								// puts the shortcut in the bind list but does not save it.
								if ((shortcut.extraFlags & 0x2) != 0) {
									shortcut.extraFlags &= 0xFFFFFFFD;
									extraFlagsCleared = true;
								} else {
									extraFlagsCleared = false;
								}
							} else {
								extraFlagsCleared = false;
							}
							if (infoUpdated || extraFlagsCleared) {
								updatedShortcuts.add(shortcut);
							}
							if (infoUpdated) {
								ItemInfoDb.saveItem(context, shortcut);
							}
							continue;
						}
						// For this user's widgets with flag 2 whose provider package changed, that
						// bit is cleared (e.g. flags 3 becomes 1) and the widget is saved at once.
						if (item instanceof AppWidgetItem) {
							AppWidgetItem widget = (AppWidgetItem) item;
							if (this.user.equals(widget.user) && widget.hasFlag(2)
									&& packageSet.contains(widget.component.getPackageName())) {
								widget.flags &= 0xFFFFFFFD;
								updatedWidgets.add(widget);
								ItemInfoDb.saveItem(context, widget);
							}
						}
					}
				}
				if ((!updatedShortcuts.isEmpty()) || (!removedShortcuts.isEmpty())) {
					// The delete call after this post runs on this thread right away and does not
					// wait for the posted bind.
					this.model.handler.post(new BindAppsRunnable(this, callbacks, updatedShortcuts, removedShortcuts));
					if (!removedShortcuts.isEmpty()) {
						ItemInfoDb.deleteItems(context, removedShortcuts);
					}
				}
				if (!updatedWidgets.isEmpty()) {
					this.model.handler.post(new UpdateWidgetsRunnable(this, callbacks, updatedWidgets));
				}
			}
			ArrayList removedPackages = new ArrayList();
			// Packages whose items are deleted: all of them for actions 3 and 4, only those that
			// still have shortcuts for action 2, and none for action 1.
			if ((this.action != 3) && (this.action != 4)) {
				if (this.action == 2) {
					for (int i = 0; i < count; i++) {
						if (ItemInfoDb.hasShortcutFor(context, packageNames[i], this.user)) {
							removedPackages.add(packageNames[i]);
						}
					}
				}
			} else {
				removedPackages.addAll(Arrays.asList(packageNames));
			}
			if ((!removedPackages.isEmpty()) || (!pendingShortcuts.isEmpty())) {
				int mode;
				// Action 4 keeps the stored items and signals mode 2. Every other action deletes
				// each package's items and each pending app's component items, then signals mode
				// 0.
				if (this.action == 4) {
					mode = 2;
				} else {
					for (String packageName : (ArrayList<String>) removedPackages) {
						ItemInfoDb.deletePackageItems(context, packageName, this.user);
					}
					for (AppInfo app : (ArrayList<AppInfo>) pendingShortcuts) {
						ItemInfoDb.deleteItems(context,
								this.model.findItemsForComponent(app.componentName, this.user));
					}
					mode = 0;
				}
				InstallShortcutReceiver.processPending(context, removedPackages, this.user);
				this.model.handler.post(new BindShortcutsRunnable(this, callbacks, removedPackages, pendingShortcuts, mode));
			}
			// Folders are reloaded and posted on every run that has callbacks; FinishBindRunnable
			// is posted after all the other binds, so it runs last.
			ArrayList folders = ItemInfoDb.loadFolders(context);
			this.model.handler.post(new BindFoldersRunnable(this, callbacks, folders));
			this.model.handler.post(new FinishBindRunnable(this, callbacks));
		}
	}
}
