package com.lin.samlauncher;

import java.util.ArrayList;

class BindFoldersRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask parent;
	final ArrayList items;

	BindFoldersRunnable(PackageUpdateTask task,
			Callbacks callbacks, ArrayList list) {
		this.parent = task;
		this.callback = callbacks;
		this.items = list;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.parent.model.getCallbacks();
		// Folders loaded before posting are bound only if the same callbacks are still registered.
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.bindFolders(this.items);
		}
	}
}
