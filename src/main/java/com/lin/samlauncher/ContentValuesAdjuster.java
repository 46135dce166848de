/*
 * Contract for code that edits a ContentValues row in place.
 */
package com.lin.samlauncher;

import android.content.ContentValues;

interface ContentValuesAdjuster {
	void adjust(ContentValues values);
}
