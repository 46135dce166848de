package com.lin.samlauncher;

import android.content.Context;

/**
 * Maps old to new screen ids after empty pages went: each later page moves down by one per page
 * gone before it.
 */
class ScreenIdHelper {
	final int[] removedScreens;

	ScreenIdHelper(int... removedScreens) {
		this.removedScreens = removedScreens;
	}

	long getMigratedScreenId(int screen) {
		int removedBefore = 0;
		for (int removed : removedScreens) {
			if (removed < screen) {
				removedBefore++;
			}
		}
		return screen - removedBefore;
	}

	/** Rewrites the screen of every desktop row (ScreenIdMigration) and of the desktop items. */
	void migrate(Context context) {
		ItemInfoDb.adjustRows(context, new ScreenIdMigration(this));
		synchronized (ItemInfoDb.lock) {
			for (ItemInfo item : ItemInfoDb.itemsById.values()) {
				if (item.container == -100) {
					item.screen = getMigratedScreenId((int) item.screen);
				}
			}
		}
	}
}
