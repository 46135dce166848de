/*
 * Dialog button handler for the desktop settings that dismisses the clicked dialog; unlike cancel,
 * no cancel listener runs.
 */
package com.lin.samlauncher.mconfig;

import android.content.DialogInterface;

class DesktopDialogDismissListener implements DialogInterface.OnClickListener {
	final PrefDesktop desktop;

	DesktopDialogDismissListener(PrefDesktop desktop) {
		this.desktop = desktop;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
