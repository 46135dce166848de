package com.lin.samlauncher;

import com.app.launcher.compat.UserHandleCompat;

import java.util.ArrayList;

/**
 * What the model tells the Launcher, always on the main thread.
 */
public interface Callbacks {
	/** A (re)load begins: the items bound so far leave the screen. */
	void startBinding();

	/** Desktop and sidebar items, folders with their contents among them, to show at their cells. */
	void bindItems(ArrayList<ItemInfo> items);

	/** Folders whose contents may have changed, shown anew. */
	void bindFolders(ArrayList folders);

	void finishBindings();

	/** Apps added or updated: the apps pane shows them. */
	void bindAppsAdded(ArrayList apps);

	/** Apps gone: the apps pane leaves them out. */
	void removeApps(ArrayList apps);

	/** Shortcuts whose title, icon or state changed, and shortcuts to take off the screen. */
	void bindAppsChanged(ArrayList updated, ArrayList removed, UserHandleCompat user);

	/**
	 * Items of the removed packages and of the removed apps (AppInfo) leave the screen; mode 2
	 * (unavailable for now) keeps them, shown disabled.
	 */
	void bindShortcuts(ArrayList removedPackages, ArrayList removedApps, UserHandleCompat user, int mode);

	/** Widgets whose package changed, to be inflated again. */
	void bindWidgetsUpdated(ArrayList widgets);
}
