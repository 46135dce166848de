/*
 * Handles a choice in one of PrefDesktop's single-choice option dialogs; the type given at
 * construction picks the setting: 0 icon size, 1 grid, 2 folder preview, 3 transition. The flag
 * under mapKeys[1] in each row map is set so that only the tapped row is marked. The tapped view's
 * tag string is stored under the matching preference key. The launcher is then refreshed, or given
 * the new transition, before the dialog is cancelled.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.lin.samlauncher.Launcher;

import java.util.List;
import java.util.Map;

class DesktopIconOptionClickListener implements AdapterView.OnItemClickListener {
	final PrefDesktop desktop;
	/**
	 * Selects which preference, launcher update and dialog this instance handles; values outside
	 * 0–3 only update the row flags.
	 */
	final int type;

	DesktopIconOptionClickListener(PrefDesktop desktop, int type) {
		this.desktop = desktop;
		this.type = type;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<Map<String, Object>> rows = ((ListDataAdapter) parent.getAdapter()).getData();
		for (int i = 0; i < rows.size(); i++) {
			Map<String, Object> item = rows.get(i);
			if (i == position) item.put(desktop.mapKeys[1], true);
			else item.put(desktop.mapKeys[1], false);

			// The stored value is the clicked row view's tag, so every row view must carry a
			// non-null tag or toString throws.
			String value = view.getTag().toString();
			if (type == 0) {
				desktop.prefs.edit().putString("pref_settings_appearance_icon_size", value).commit();
				Launcher.getInstance().refresh();
				desktop.iconSizeDialog.cancel();
			} else if (type == 1) {
				desktop.prefs.edit().putString("pref_settings_appearance_grid", value).commit();
				Launcher.getInstance().refresh();
				desktop.gridDialog.cancel();
			} else if (type == 2) {
				desktop.prefs.edit().putString("pref_desktop_foler_preview", value).commit();
				Launcher.getInstance().refresh();
				desktop.folderPreviewDialog.cancel();
			} else if (type == 3) {
				desktop.prefs.edit().putString("pref_settings_transition", value).commit();
				// A transition change goes straight to the launcher through setTransition instead
				// of a full refresh.
				Launcher.getInstance().setTransition(value);
				desktop.transitionDialog.cancel();
			}
		}
	}
}
