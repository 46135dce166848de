package com.lin.samlauncher;

import java.util.ArrayList;

/**
 * On the main thread: tells the Launcher there is now, if any, of added or updated apps.
 */
class BindAppsAddedRunnable implements Runnable {
	final ItemInfoDb model;
	final ArrayList<AppInfo> apps;

	BindAppsAddedRunnable(ItemInfoDb model, ArrayList<AppInfo> apps) {
		this.model = model;
		this.apps = apps;
	}

	@Override
	public void run() {
		Callbacks current = model.getCallbacks();
		if (current != null)
			current.bindAppsAdded(apps);
	}
}
