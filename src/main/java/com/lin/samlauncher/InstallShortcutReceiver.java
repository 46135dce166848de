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
			LauncherAppState.getInstance(context).getModel().handler.post(new Runnable() {
				@Override
				public void run() {
					add(context, entity);
				}
			});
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
		long[] cell = findFreeCell(context);
		ItemInfoDb.addOrMoveItemInDatabase(context, info, -100, cell[0], (int) cell[1], (int) cell[2]);
		ArrayList<ItemInfo> items = new ArrayList<>();
		items.add(info);
		callbacks.bindItems(items);
		callbacks.finishBindings();
	}

	/** The first free desktop cell in reading order, page by page: {screen, cellX, cellY}. */
	static long[] findFreeCell(Context context) {
		DeviceProfile grid = LauncherAppState.getInstance(context).getInvariantDeviceProfile().getDeviceProfile();
		synchronized (ItemInfoDb.lock) {
			for (long screen = 0;; screen++) {
				boolean[][] used = new boolean[grid.numColumns][grid.numRows];
				for (ItemInfo item : ItemInfoDb.itemsById.values()) {
					if (item.container != -100 || item.screen != screen) {
						continue;
					}
					for (int x = Math.max(0, item.cellX); x < Math.min(grid.numColumns, item.cellX + item.spanX); x++) {
						for (int y = Math.max(0, item.cellY); y < Math.min(grid.numRows, item.cellY + item.spanY); y++) {
							used[x][y] = true;
						}
					}
				}
				for (int y = 0; y < grid.numRows; y++) {
					for (int x = 0; x < grid.numColumns; x++) {
						if (!used[x][y]) {
							return new long[] { screen, x, y };
						}
					}
				}
			}
		}
	}
}
