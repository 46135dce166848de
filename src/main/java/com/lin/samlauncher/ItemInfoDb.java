/*
 * Keeps the launcher's items in the SQLite "items" table and mirrors saved rows in the static
 * itemsById map, guarded by lock. startLoader posts loadAndBind to a private worker thread, which
 * rebuilds the map, nests folder contents, refreshes the app list and posts the binding to the
 * main thread for the Callbacks set through initialize. Package broadcasts are reduced to an op
 * code and handed to PackageUpdateTask on that same worker. The static helpers write rows and
 * update itemsById with them, so saved items can be found by id.
 */
package com.lin.samlauncher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.app.launcher.compat.LauncherActivityInfoCompat;
import com.app.launcher.compat.UserHandleCompat;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The model: the items table, the saved items in memory by id (itemsById, under lock) and the
 * Launcher (Callbacks) they are bound to. The load and package changes (PackageUpdateTask) run on
 * the worker thread; what the Launcher is told is posted to the main thread through handler.
 */
public class ItemInfoDb extends BroadcastReceiver {
	/**
	 * Guards itemsById; deleteItems relies on Java monitors being reentrant when it recurses into
	 * a folder's contents while still holding it.
	 */
	static final Object lock = new Object();
	/**
	 * Insertion-ordered: after a load, iteration follows the query order (container, screen,
	 * cellY, cellX); an id saved later is added at the end.
	 */
	static final LinkedHashMap<Long, ItemInfo> itemsById = new LinkedHashMap<>();

	final LauncherAppState app;
	final IconCache iconCache;
	final AppsData appCollector = new AppsData();
	/**
	 * Work for the Launcher's views is posted here so that it runs on the main thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	final Handler worker;
	/**
	 * Reset to false by startLoader each time a load is queued.
	 */
	volatile boolean loaded;
	/**
	 * Written from the activity's lifecycle and read from other threads, hence volatile.
	 */
	private volatile Callbacks callbacks;

	ItemInfoDb(LauncherAppState app, IconCache iconCache) {
		this.app = app;
		this.iconCache = iconCache;
		// One looper thread runs loads and package updates one at a time in posting order, so a
		// PackageUpdateTask never overlaps a load.
		HandlerThread thread = new HandlerThread("launcher-loader");
		thread.start();
		worker = new Handler(thread.getLooper());
	}

	/** The Launcher to bind to, or null when it goes. */
	public void initialize(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	public Callbacks getCallbacks() {
		return callbacks;
	}

	/** Reads the items on the worker thread, then binds them to the Launcher. */
	public void startLoader() {
		loaded = false;
		worker.post(new LoadAndBindRunnable(this));
	}

	public void forceReload() {
		startLoader();
	}

	void loadAndBind() {
		final Context context = app.getContext();
		final ArrayList<ItemInfo> items = new ArrayList<>();
		// The map is cleared, refilled and nested under one hold of the lock, so no reader sees a
		// half-loaded model.
		synchronized (lock) {
			itemsById.clear();
			Cursor cursor = app.getDatabase().query("items", null, null, null, null, null, "container, screen, cellY, cellX");
			while (cursor.moveToNext()) {
				ItemInfo item = fromCursor(context, cursor);
				itemsById.put(item.id, item);
			}
			cursor.close();
			// Nesting runs only after every row is in the map, so a folder is found even if its
			// row comes after its contents. An item whose container is a loaded folder goes into
			// it; the rest, including items of a folder whose row is gone, are bound directly.
			for (ItemInfo item : itemsById.values()) {
				ItemInfo folder = itemsById.get(item.container);
				if (folder instanceof FolderInfo) {
					((FolderInfo) folder).add((ShortcutInfo) item);
				} else {
					items.add(item);
				}
			}
		}
		// Rebuilt outside the lock from the current user's launcher activities only.
		appCollector.data.clear();
		for (LauncherActivityInfoCompat info : LauncherActivityInfoCompat.getActivityList(context, null,
				UserHandleCompat.myUserHandle())) {
			appCollector.data.add(new AppInfo(info, iconCache));
		}
		// Only top-level items are passed; folder contents reach the Launcher through their
		// FolderInfo.
		handler.post(new BindItemsRunnable(this, context, items));
	}

	/** Package events: 1 added, 2 updated, 3 removed, 4 unavailable, for this user. */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		String[] packages;
		int op = 0;
		// External-storage events carry a package list; an unavailable event with replacing set
		// keeps op 0 and is ignored.
		if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)
				|| Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
			packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
			if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
				op = 1;
			} else if (!replacing) {
				op = 4;
			}
		} else {
			// Single-package events name the package in the data URI: "package:com.example.app"
			// gives "com.example.app".
			packages = new String[] { intent.getData().getSchemeSpecificPart() };
			if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
				op = 2;
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				// A replaced package is followed by ACTION_PACKAGE_ADDED with replacing set.
				op = replacing ? 0 : 3;
			} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				// A reinstall arrives as REMOVED then ADDED, both with replacing: the first is
				// dropped and the second counts as an update (2).
				op = replacing ? 2 : 1;
			}
		}
		// Any other action leaves op 0, and nothing is queued.
		if (op != 0) {
			worker.post(new PackageUpdateTask(this, op, packages, UserHandleCompat.myUserHandle()));
		}
	}

	/** Added or updated apps join the model's app list. */
	void addApps(Context context, ArrayList<AppInfo> apps) {
		for (AppInfo app : apps) {
			// Every entry with the same component and user is removed before the new one is
			// appended, so an update replaces the old AppInfo instead of adding a duplicate.
			for (Iterator<AppInfo> it = appCollector.data.iterator(); it.hasNext();) {
				AppInfo old = it.next();
				if (old.componentName.equals(app.componentName) && old.user.equals(app.user)) {
					it.remove();
				}
			}
			appCollector.data.add(app);
		}
	}

	/** As addApps, and the apps pane shows them now. */
	void updateApps(Context context, final ArrayList<AppInfo> apps) {
		addApps(context, apps);
		// The app list changes on the calling thread; only the view update goes to the main
		// thread.
		handler.post(new BindAppsAddedRunnable(this, apps));
	}

	public ArrayList<ItemInfo> findItemsForComponent(ComponentName component, UserHandleCompat user) {
		ArrayList<ItemInfo> items = new ArrayList<>();
		synchronized (lock) {
			for (ItemInfo item : itemsById.values()) {
				if (item instanceof ShortcutInfo && user.equals(item.user)
						&& component.equals(((ShortcutInfo) item).getComponentName())) {
					items.add(item);
				}
			}
		}
		return items;
	}

	public static ItemInfo findById(String id) {
		synchronized (lock) {
			// The id arrives as text; a string that is not a number makes Long.valueOf throw
			// NumberFormatException.
			return itemsById.get(Long.valueOf(id));
		}
	}

	/** Keeps a saved item (id not -1) in itemsById, e.g. the item a view shows. */
	public static void cacheItem(ItemInfo item) {
		// Unsaved items are skipped, since they would all share the key -1.
		if (item.id != -1) {
			synchronized (lock) {
				itemsById.put(item.id, item);
			}
		}
	}

	public static ArrayList<FolderInfo> loadFolders(Context context) {
		ArrayList<FolderInfo> folders = new ArrayList<>();
		synchronized (lock) {
			for (ItemInfo item : itemsById.values()) {
				if (item instanceof FolderInfo) {
					folders.add((FolderInfo) item);
				}
			}
		}
		return folders;
	}

	public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screen,
			int cellX, int cellY) {
		item.container = container;
		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;
		saveItem(context, item);
	}

	/** Writes the item's row; an item not saved yet gets its id here. */
	public static void saveItem(Context context, ItemInfo item) {
		ContentValues values = toValues(context, item);
		// With _id present, replace overwrites the row of that id; without it SQLite assigns a new
		// one.
		if (item.id != -1) {
			values.put("_id", item.id);
		}
		// replace returns the row id, or -1 on error; with -1 the item stays unsaved and cacheItem
		// leaves it out.
		item.id = db(context).replace("items", null, values);
		cacheItem(item);
	}

	/** Deletes the items' rows, a folder's items with it. */
	public static void deleteItems(Context context, ArrayList items) {
		SQLiteDatabase db = db(context);
		synchronized (lock) {
			for (ItemInfo item : (ArrayList<ItemInfo>) items) {
				db.delete("items", "_id=?", new String[] { String.valueOf(item.id) });
				// The row, the cache entry and the parent folder's membership go together. A
				// deleted folder recurses into a copy of its contents, because each nested call
				// removes from that contents list.
				itemsById.remove(item.id);
				ItemInfo folder = itemsById.get(item.container);
				if (folder instanceof FolderInfo) {
					((FolderInfo) folder).remove((ShortcutInfo) item);
				}
				if (item instanceof FolderInfo) {
					deleteItems(context, new ArrayList<>(((FolderInfo) item).contents));
				}
			}
		}
	}

	/** Deletes this user's shortcuts and widgets of the package. */
	public static void deletePackageItems(Context context, String packageName, UserHandleCompat user) {
		ArrayList<ItemInfo> items = new ArrayList<>();
		synchronized (lock) {
			for (ItemInfo item : itemsById.values()) {
				String itemPackage = null;
				if (item instanceof ShortcutInfo) {
					itemPackage = ((ShortcutInfo) item).getPackageName();
				} else if (item instanceof AppWidgetItem) {
					itemPackage = ((AppWidgetItem) item).component.getPackageName();
				}
				// Folders and other types keep itemPackage null and never match.
				if (packageName.equals(itemPackage) && user.equals(item.user)) {
					items.add(item);
				}
			}
		}
		// Deleted after the scan, because deleteItems removes from itemsById and removing during
		// the iteration above would throw ConcurrentModificationException.
		deleteItems(context, items);
	}

	/**
	 * True when this user's items hold shortcuts of the package while the package is gone or
	 * disabled, so that they can no longer start.
	 */
	public static boolean hasShortcutFor(Context context, String packageName, UserHandleCompat user) {
		boolean found = false;
		synchronized (lock) {
			for (ItemInfo item : itemsById.values()) {
				// The scan does not stop at a match; found only records whether any such shortcut
				// exists.
				found |= item instanceof ShortcutInfo && user.equals(item.user)
						&& packageName.equals(((ShortcutInfo) item).getPackageName());
			}
		}
		if (!found) {
			return false;
		}
		try {
			// An installed package counts only when disabled; NameNotFoundException means it is
			// gone, so the answer is true.
			return !context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	/** Runs the adjuster over every row of the items table and writes each row back. */
	static void adjustRows(Context context, ContentValuesAdjuster adjuster) {
		SQLiteDatabase db = db(context);
		Cursor cursor = db.query("items", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			// Every column is copied, so the adjuster sees and may change any field; each row is
			// then written back by its own _id.
			DatabaseUtils.cursorRowToContentValues(cursor, values);
			adjuster.adjust(values);
			db.update("items", values, "_id=?", new String[] { values.getAsString("_id") });
		}
		cursor.close();
	}

	private static SQLiteDatabase db(Context context) {
		return LauncherAppState.getInstance(context).getDatabase();
	}

	static ContentValues toValues(Context context, ItemInfo item) {
		ContentValues values = new ContentValues();
		values.put("title", item.title == null ? null : item.title.toString());
		values.put("container", item.container);
		values.put("screen", item.screen);
		values.put("cellX", item.cellX);
		values.put("cellY", item.cellY);
		values.put("spanX", item.spanX);
		values.put("spanY", item.spanY);
		values.put("itemType", item.itemType);
		values.put("flags", item.flags);
		// The user is stored as a serial number and turned back by fromSerialNumber in fromCursor.
		values.put("user", item.user.getSerialNumber(context));
		if (item instanceof ShortcutInfo) {
			ShortcutInfo shortcut = (ShortcutInfo) item;
			// Stored as a URI string, which fromCursor parses back with Intent.parseUri(uri, 0).
			values.put("intent", shortcut.intent == null ? null : shortcut.intent.toUri(0));
			values.put("status", shortcut.status);
			if (shortcut.iconResource != null) {
				values.put("iconPackage", shortcut.iconResource.packageName);
				values.put("iconResource", shortcut.iconResource.resourceName);
			}
			// Apps take their icon from the icon cache; shortcuts keep their own.
			if (shortcut.itemType == 1 && shortcut.icon != null) {
				values.put("icon", IconUtils.toPng(shortcut.icon));
			}
		} else if (item instanceof AppWidgetItem) {
			values.put("appWidgetId", ((AppWidgetItem) item).appWidgetId);
			// flattenToString pairs with unflattenFromString in fromCursor.
			values.put("appWidgetProvider", ((AppWidgetItem) item).component.flattenToString());
		}
		return values;
	}

	static ItemInfo fromCursor(Context context, Cursor c) {
		int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
		ItemInfo item;
		// itemType picks the class: 2 a folder, 4 a widget, any other value (apps and shortcuts
		// alike) a ShortcutInfo.
		if (itemType == 2) {
			item = new FolderInfo();
		} else if (itemType == 4) {
			item = new AppWidgetItem(c.getInt(c.getColumnIndexOrThrow("appWidgetId")),
					ComponentName.unflattenFromString(c.getString(c.getColumnIndexOrThrow("appWidgetProvider"))));
		} else {
			ShortcutInfo shortcut = new ShortcutInfo();
			String uri = c.getString(c.getColumnIndexOrThrow("intent"));
			try {
				shortcut.intent = uri == null ? null : Intent.parseUri(uri, 0);
			} catch (URISyntaxException e) {
				// A stored intent that no longer parses stops the whole load with an unchecked
				// exception rather than skipping the row.
				throw new IllegalStateException(e);
			}
			shortcut.status = c.getInt(c.getColumnIndexOrThrow("status"));
			String iconPackage = c.getString(c.getColumnIndexOrThrow("iconPackage"));
			// An icon resource is rebuilt only when the row has an icon package.
			if (iconPackage != null) {
				shortcut.iconResource = new Intent.ShortcutIconResource();
				shortcut.iconResource.packageName = iconPackage;
				shortcut.iconResource.resourceName = c.getString(c.getColumnIndexOrThrow("iconResource"));
			}
			byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
			if (icon != null) {
				shortcut.icon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
			}
			item = shortcut;
		}
		// The shared columns are read after the class is chosen, so they apply to every type;
		// itemType reuses the value read first.
		item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
		item.title = c.getString(c.getColumnIndexOrThrow("title"));
		item.container = c.getLong(c.getColumnIndexOrThrow("container"));
		item.screen = c.getLong(c.getColumnIndexOrThrow("screen"));
		item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
		item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
		item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
		item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
		item.itemType = itemType;
		item.flags = c.getInt(c.getColumnIndexOrThrow("flags"));
		item.user = UserHandleCompat.fromSerialNumber(context, c.getLong(c.getColumnIndexOrThrow("user")));
		return item;
	}
}
