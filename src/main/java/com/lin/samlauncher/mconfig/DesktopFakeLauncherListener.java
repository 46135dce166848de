/*
 * Dialog button handler that starts the FakeLauncher component through ActivityLauncherUtil with
 * PrefDesktop as context, then cancels the dialog.
 */
package com.lin.samlauncher.mconfig;

import android.content.DialogInterface;

import com.beldevia.mui.util.ActivityLauncherUtil;
import com.lin.samlauncher.FakeLauncher;

class DesktopFakeLauncherListener implements DialogInterface.OnClickListener {
	final PrefDesktop desktop;

	DesktopFakeLauncherListener(PrefDesktop desktop) {
		this.desktop = desktop;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityLauncherUtil.startComponent(desktop, FakeLauncher.class);
		dialog.cancel();
	}
}
