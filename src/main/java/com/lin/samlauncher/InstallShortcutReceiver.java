package com.lin.samlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adds the shortcut an INSTALL_SHORTCUT request names to the first free desktop cell. While the
 * Launcher is not bound yet the requests wait in a queue that processPending works off.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	static final ArrayList<ItemEntity> pending = new ArrayList<>();

	@Override
	public void onReceive(Context context, Intent data) {
		if (ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
			install(context, data);
		}
	}

	/** The request in the format CreateShortcut returns: added now, or queued. */
	static void install(Context context, Intent data) {
		ItemEntity entity = new ItemEntity(data);
		if (entity.intent == null) {
			return;
		}
		LauncherAppState.getInstance(context);
		if (LauncherAppState.isAllowedToBind()) {
			add(context, entity);
		} else {
			synchronized (pending) {
				pending.add(entity);
			}
		}
	}

	/** Drops queued requests of the removed packages; once the Launcher is bound, adds the rest. */
	static void processPending(final Context context, ArrayList removedPackages, UserHandleCompat user) {
		ArrayList<ItemEntity> entities;
		synchronized (pending) {
			for (Iterator<ItemEntity> it = pending.iterator(); it.hasNext();) {
				ItemEntity entity = it.next();
				if (user.equals(entity.user) && removedPackages.contains(entity.getPackageName())) {
					it.remove();
				}
			}
			if (!LauncherAppState.isAllowedToBind()) {
				return;
			}
			entities = new ArrayList<>(pending);
			pending.clear();
		}
		for (final ItemEntity entity : entities) {
			LauncherAppState.getInstance(context).getModel().handler.post(new AddShortcutRunnable(context, entity));
		}
	}

	/** On the main thread: asks to replace an item with the same intent, else adds and binds. */
	static void add(Context context, ItemEntity entity) {
		Callbacks callbacks = LauncherAppState.getInstance(context).getModel().getCallbacks();
		if (callbacks == null) {
			return;
		}
		ItemInfo old = null;
		synchronized (ItemInfoDb.lock) {
			for (ItemInfo item : ItemInfoDb.itemsById.values()) {
				if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null
						&& ((ShortcutInfo) item).intent.filterEquals(entity.intent)) {
					old = item;
				}
			}
		}
		if (old != null) {
			new AppDialog((Launcher) callbacks, old, entity).show();
			return;
		}
		ShortcutInfo info = new ShortcutInfo();
		entity.applyTo(info, context);
		int screen = 0;
		int[] cell = new int[2];
		while (!((Launcher) callbacks).getWorkspace().getScreenWithId(screen).findCellForSpan(cell, 1, 1))
			screen++;
		ItemInfoDb.addOrMoveItemInDatabase(context, info, -100, screen, cell[0], cell[1]);
		ArrayList<ItemInfo> items = new ArrayList<>();
		items.add(info);
		callbacks.bindItems(items);
		callbacks.finishBindings();
	}
}
