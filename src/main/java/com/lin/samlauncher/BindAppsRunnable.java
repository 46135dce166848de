/*
 * Delivers one batch of updated and removed shortcuts, with the task's user, to the launcher
 * callbacks as a posted task.
 */
package com.lin.samlauncher;

import java.util.ArrayList;

class BindAppsRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask task;
	final ArrayList removedShortcuts;
	final ArrayList updatedShortcuts;

	BindAppsRunnable(PackageUpdateTask task,
			Callbacks callbacks, ArrayList updatedShortcuts,
			ArrayList removedShortcuts) {
		this.task = task;
		this.callback = callbacks;
		this.updatedShortcuts = updatedShortcuts;
		this.removedShortcuts = removedShortcuts;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.task.model.getCallbacks();
		// Skips delivery when the model's callbacks were replaced or cleared after the task read
		// them.
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.bindAppsChanged(this.updatedShortcuts, this.removedShortcuts,
					this.task.user);
		}
	}
}
