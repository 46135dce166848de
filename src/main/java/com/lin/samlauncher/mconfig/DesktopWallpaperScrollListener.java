/*
 * Handles taps on the desktop animation list. Row 0 opens PrefDesktop's selection dialog 3, row 1
 * toggles wallpaper scrolling, and other rows do nothing.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DesktopWallpaperScrollListener implements AdapterView.OnItemClickListener {
	final PrefDesktop desktop;
	final String[] keys;

	DesktopWallpaperScrollListener(PrefDesktop desktop, String[] keys) {
		this.desktop = desktop;
		this.keys = keys;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			desktop.showSelectionDialog(3);
		} else {
			if (position == 1) {
				// Row 1 inverts the Boolean under keys[2] in animationAdapter's row map, commits
				// it to the wallpaper-scroll preference and redraws the list; the map must already
				// hold a Boolean there.
				Map<String, Object> item = desktop.animationAdapter.getData().get(position);
				boolean checked = (Boolean) item.get(keys[2]);
				item.put(keys[2], !checked);
				desktop.prefs.edit().putBoolean("pef_settings_wallpaper_scrollable", !checked).commit();
				desktop.animationAdapter.notifyDataSetChanged();
			}
		}
	}
}
