/*
 * Item handler for a desktop settings list. Only a tap on row 0 reacts, asking PrefDesktop to show
 * its default-launcher dialog; other rows are ignored.
 */
package com.lin.samlauncher.mconfig;

import android.view.View;
import android.widget.AdapterView;

class DesktopFirstItemClickListener implements AdapterView.OnItemClickListener {
	final PrefDesktop desktop;

	DesktopFirstItemClickListener(PrefDesktop desktop) {
		this.desktop = desktop;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (position == 0) {
			desktop.showDefaultLauncherDialog();
		}
	}
}
