package com.lin.samlauncher;

import java.util.ArrayList;

/**
 * A folder (itemType 2); its items have the folder's id as their container.
 */
public class FolderInfo extends ItemInfo {
	public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

	public FolderInfo() {
		itemType = 2;
	}

	public void add(ShortcutInfo item) {
		contents.add(item);
	}

	public void remove(ShortcutInfo item) {
		contents.remove(item);
	}
}
