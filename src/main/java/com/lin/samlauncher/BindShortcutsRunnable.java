package com.lin.samlauncher;

import java.util.ArrayList;

class BindShortcutsRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask parent;
	final ArrayList folders;
	final ArrayList apps;
	final int mode;

	/**
	 * apps holds the removed package names and folders holds the pending shortcut apps, as
	 * PackageUpdateTask passes them. mode goes through unchanged.
	 */
	BindShortcutsRunnable(PackageUpdateTask task,
			Callbacks callbacks, ArrayList firstList,
			ArrayList secondList, int mode) {
		this.parent = task;
		this.callback = callbacks;
		this.apps = firstList;
		this.folders = secondList;
		this.mode = mode;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.parent.model.getCallbacks();
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.bindShortcuts(this.apps, this.folders,
					this.parent.user, this.mode);
		}
	}
}
