package com.lin.samlauncher;

import android.content.ContentValues;

class ScreenIdMigration implements ContentValuesAdjuster {
	final ScreenIdHelper owner;

	ScreenIdMigration(ScreenIdHelper owner) {
		this.owner = owner;
	}

	@Override
	public void adjust(ContentValues values) {
		// only items placed directly on the desktop get their screen remapped
		if (values.getAsInteger("container") == -100) {
			// Both keys must be present, and the migrated id is cast to int before it is stored
			// back.
			int screen = values.getAsInteger("screen");
			values.put("screen", (int) this.owner.getMigratedScreenId(screen));
		}
	}
}
