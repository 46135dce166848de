package com.lin.samlauncher;

import java.util.ArrayList;

class BindAppsRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask parent;
	final ArrayList removedApps;
	final ArrayList addedApps;

	/**
	 * addedApps holds the updated shortcuts and removedApps the removed shortcuts, in the order
	 * PackageUpdateTask passes them.
	 */
	BindAppsRunnable(PackageUpdateTask task,
			Callbacks callbacks, ArrayList firstList,
			ArrayList secondList) {
		this.parent = task;
		this.callback = callbacks;
		this.addedApps = firstList;
		this.removedApps = secondList;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.parent.model.getCallbacks();
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.bindAppsChanged(this.addedApps, this.removedApps,
					this.parent.user);
		}
	}
}
