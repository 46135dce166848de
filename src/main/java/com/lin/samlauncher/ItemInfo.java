package com.lin.samlauncher;

import com.app.launcher.compat.UserHandleCompat;

/**
 * One item of the desktop, the sidebar or a folder: a row of the items table. container is -100
 * for the desktop, -102 for the sidebar or the id of the folder holding it; itemType is 0 app,
 * 1 shortcut, 2 folder, 4 widget. id stays -1 until the item is saved.
 */
public class ItemInfo {
	public long id = -1;
	public long container = -1;
	public long screen = -1;
	public int cellX = -1;
	public int cellY = -1;
	public int spanX = 1;
	public int spanY = 1;
	public int minSpanX = 1;
	public int minSpanY = 1;
	public int itemType;
	public CharSequence title;
	public CharSequence contentDescription;
	public UserHandleCompat user = UserHandleCompat.myUserHandle();
	/**
	 * Restore flags: 1 restored and waiting for its app, 2 may move to its package's launch
	 * activity (a widget: its provider is missing and is bound again), 4 being installed.
	 */
	public int flags;

	public boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}
}
