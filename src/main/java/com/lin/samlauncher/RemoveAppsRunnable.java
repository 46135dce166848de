/*
 * Posted task that hands removed apps to the launcher callbacks, and skips delivery if the model's
 * callbacks were replaced or cleared after the task read them.
 */
package com.lin.samlauncher;

import java.util.ArrayList;

class RemoveAppsRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask task;
	final ArrayList items;

	RemoveAppsRunnable(PackageUpdateTask task,
			Callbacks callbacks, ArrayList list) {
		this.task = task;
		this.callback = callbacks;
		this.items = list;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.task.model.getCallbacks();
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.removeApps(this.items);
		}
	}
}
