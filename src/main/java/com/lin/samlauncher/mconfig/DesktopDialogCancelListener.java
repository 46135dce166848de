/*
 * Dialog button handler for the desktop settings that cancels the clicked dialog, which also fires
 * any cancel listener set on it.
 */
package com.lin.samlauncher.mconfig;

import android.content.DialogInterface;

class DesktopDialogCancelListener implements DialogInterface.OnClickListener {
	final PrefDesktop desktop;

	DesktopDialogCancelListener(PrefDesktop desktop) {
		this.desktop = desktop;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
