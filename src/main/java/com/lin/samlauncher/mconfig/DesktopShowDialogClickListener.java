/*
 * Item handler for a desktop settings list. Tapping row 0 shows PrefDesktop's restart dialog, and
 * every other row is ignored.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

class DesktopShowDialogClickListener implements AdapterView.OnItemClickListener {
	final PrefDesktop desktop;

	DesktopShowDialogClickListener(PrefDesktop desktop) {
		this.desktop = desktop;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			desktop.restartDialog.show();
		}
	}
}
