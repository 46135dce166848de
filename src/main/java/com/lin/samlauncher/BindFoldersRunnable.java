/*
 * Hands a freshly loaded folder list to the launcher callbacks from a posted task.
 */
package com.lin.samlauncher;

import java.util.ArrayList;

class BindFoldersRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask task;
	final ArrayList folders;

	BindFoldersRunnable(PackageUpdateTask task,
			Callbacks callbacks, ArrayList folders) {
		this.task = task;
		this.callback = callbacks;
		this.folders = folders;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.task.model.getCallbacks();
		// Only the callbacks captured when posting receive the folders.
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.bindFolders(this.folders);
		}
	}
}
