/*
 * Posted task that passes the widgets whose flag bit was cleared to the launcher callbacks,
 * provided the model still holds the callbacks the task captured.
 */
package com.lin.samlauncher;

import java.util.ArrayList;

class UpdateWidgetsRunnable implements Runnable {
	final Callbacks callback;
	final PackageUpdateTask parent;
	final ArrayList widgets;

	UpdateWidgetsRunnable(PackageUpdateTask task,
			Callbacks callbacks, ArrayList list) {
		this.parent = task;
		this.callback = callbacks;
		this.widgets = list;
	}

	@Override
	public void run() {
		Callbacks currentCallbacks = this.parent.model.getCallbacks();
		if ((this.callback == currentCallbacks) && (currentCallbacks != null)) {
			this.callback.bindWidgetsUpdated(this.widgets);
		}
	}
}
