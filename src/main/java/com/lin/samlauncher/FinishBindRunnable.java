/*
 * Posted last by PackageUpdateTask to mark the end of a binding pass, only if the model still
 * holds the same callbacks.
 */
package com.lin.samlauncher;

class FinishBindRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask task;

	FinishBindRunnable(PackageUpdateTask task,
			Callbacks callbacks) {
		this.task = task;
		this.callback = callbacks;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.task.model.getCallbacks();
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.finishBindings();
		}
	}
}
