/*
 * Handles taps on the desktop appearance list. Rows 0 to 2 open PrefDesktop's selection dialogs 0
 * to 2, and row 3 toggles the side-bar switch.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

import com.beldevia.mui.ui.adapter.ListDataAdapter;

import java.util.Map;

class DesktopSideBarToggleListener implements AdapterView.OnItemClickListener {
	final PrefDesktop desktop;
	final String[] keys;

	DesktopSideBarToggleListener(PrefDesktop desktop, String[] keys) {
		this.desktop = desktop;
		this.keys = keys;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			desktop.showSelectionDialog(0);
		} else if (position == 1) {
			desktop.showSelectionDialog(1);
		} else if (position == 2) {
			desktop.showSelectionDialog(2);
		} else if (position == 3) {
			// Row 3 reads its map from appearanceList's adapter, flips the Boolean under keys[2],
			// commits the new value as pref_desktop_side_bar_enabled and redraws the list. For
			// example, a row holding true becomes false and false is stored. The map must already
			// hold a Boolean there, or unboxing fails.
			ListDataAdapter adapter = (ListDataAdapter) desktop.appearanceList.getAdapter();
			Map<String, Object> item = adapter.getData().get(position);
			Boolean isChecked = (Boolean) item.get(keys[2]);
			item.put(keys[2], !isChecked);
			desktop.prefs.edit().putBoolean("pref_desktop_side_bar_enabled", !isChecked).commit();
			adapter.notifyDataSetChanged();
		}
	}
}
