/*
 * Opens the app's settings files by name, one file per group, each private to the app. Every
 * caller of a getter reads and writes the same file, so the lock screens and the privacy settings
 * share the "lock" file.
 */
package com.lin.samlauncher.mconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference files: one file per group of settings.
 */
public class PrefStore {

	public static SharedPreferences getDesktopPrefs(Context context) {
		return context.getSharedPreferences("desktop", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getGesturesPrefs(Context context) {
		return context.getSharedPreferences("gestures", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getThemePrefs(Context context) {
		return context.getSharedPreferences("theme", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getLockPrefs(Context context) {
		return context.getSharedPreferences("lock", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getUserPrefs(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}
}
