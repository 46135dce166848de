/*
 * Posted task that passes removed package names, pending shortcut apps, the user and a mode value
 * to the launcher callbacks.
 */
package com.lin.samlauncher;

import java.util.ArrayList;

class BindShortcutsRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask task;
	final ArrayList removedApps;
	final ArrayList removedPackages;
	final int mode;

	/**
	 * mode goes through unchanged.
	 */
	BindShortcutsRunnable(PackageUpdateTask task,
			Callbacks callbacks, ArrayList removedPackages,
			ArrayList removedApps, int mode) {
		this.task = task;
		this.callback = callbacks;
		this.removedPackages = removedPackages;
		this.removedApps = removedApps;
		this.mode = mode;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.task.model.getCallbacks();
		// PackageUpdateTask passes mode 2 for action 4 and 0 otherwise; nothing is bound if the
		// model's callbacks were replaced or cleared.
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.bindShortcuts(this.removedPackages, this.removedApps,
					this.task.user, this.mode);
		}
	}
}
