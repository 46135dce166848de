package com.lin.samlauncher;

import android.content.Context;
import android.content.SharedPreferences;

import com.lin.samlauncher.mconfig.PrefStore;

/**
 * The grid and icon size chosen in the desktop prefs (PrefDesktop): the grid as "columns x rows",
 * the icon size in dp.
 */
public class InvariantDeviceProfile {
	private DeviceProfile profile;

	InvariantDeviceProfile(Context context) {
		reload(context);
	}

	/** Reads the prefs again, after they changed. */
	public void reload(Context context) {
		SharedPreferences prefs = PrefStore.getDesktopPrefs(context);
		String grid = prefs.getString("pref_settings_appearance_grid",
				context.getResources().getBoolean(R.bool.large_workspace) ? "5x4" : "4x4");
		String[] parts = grid.split("x");
		int iconSize = Integer.parseInt(prefs.getString("pref_settings_appearance_icon_size", "50"));
		profile = new DeviceProfile(context, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), iconSize);
	}

	public DeviceProfile getDeviceProfile() {
		return profile;
	}
}
