package com.lin.samlauncher;

import android.content.Context;

/**
 * Adds a queued install request on the main thread.
 */
class AddShortcutRunnable implements Runnable {
	final Context context;
	final ItemEntity entity;

	AddShortcutRunnable(Context context, ItemEntity entity) {
		this.context = context;
		this.entity = entity;
	}

	@Override
	public void run() {
		InstallShortcutReceiver.add(context, entity);
	}
}
