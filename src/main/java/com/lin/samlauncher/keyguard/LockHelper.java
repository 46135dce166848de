package com.lin.samlauncher.keyguard;

import android.content.Context;
import android.content.SharedPreferences;

import com.lin.samlauncher.mconfig.PrefStore;

import java.util.HashSet;
import java.util.Set;

/**
 * The lock prefs: the pattern (its dots, e.g. "0148"), the lock on/off switch and the hidden and
 * locked apps (package names).
 */
public class LockHelper {
	/** The application context of the last call that had one; setLockEnabled writes through it. */
	private static Context appContext;

	private static SharedPreferences prefs(Context context) {
		appContext = context.getApplicationContext();
		return PrefStore.getLockPrefs(appContext);
	}

	public static boolean isPatternSet(Context context) {
		return prefs(context).getString("lock_pattern", null) != null;
	}

	public static void setPattern(Context context, String pattern) {
		prefs(context).edit().putString("lock_pattern", pattern).commit();
	}

	public static boolean checkPattern(Context context, String pattern) {
		return pattern.equals(prefs(context).getString("lock_pattern", null));
	}

	public static boolean isLockEnabled(Context context) {
		return prefs(context).getBoolean("lock_enabled", false);
	}

	public static void setLockEnabled(boolean enabled) {
		prefs(appContext).edit().putBoolean("lock_enabled", enabled).commit();
	}

	public static Set<String> getHiddenApps(Context context) {
		return new HashSet<>(prefs(context).getStringSet("hidden_apps", new HashSet<String>()));
	}

	public static Set<String> getLockedApps(Context context) {
		return new HashSet<>(prefs(context).getStringSet("locked_apps", new HashSet<String>()));
	}
}
