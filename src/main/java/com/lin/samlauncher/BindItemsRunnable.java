package com.lin.samlauncher;

import android.content.Context;

import com.app.launcher.compat.UserHandleCompat;

import java.util.ArrayList;

/**
 * On the main thread: binds the loaded items to the Launcher there is now, if any; the model is
 * loaded then and the queued install requests are added.
 */
class BindItemsRunnable implements Runnable {
	final ItemInfoDb model;
	final Context context;
	final ArrayList<ItemInfo> items;

	BindItemsRunnable(ItemInfoDb model, Context context, ArrayList<ItemInfo> items) {
		this.model = model;
		this.context = context;
		this.items = items;
	}

	@Override
	public void run() {
		Callbacks current = model.getCallbacks();
		if (current == null)
			return;
		current.startBinding();
		current.bindItems(items);
		current.finishBindings();
		model.loaded = true;
		InstallShortcutReceiver.processPending(context, new ArrayList(), UserHandleCompat.myUserHandle());
	}
}
