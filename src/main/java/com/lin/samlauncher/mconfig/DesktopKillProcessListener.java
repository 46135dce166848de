/*
 * Dialog button handler that ends the whole app process at once by calling killProcess with its
 * own pid; the dialog is not dismissed first.
 */
package com.lin.samlauncher.mconfig;

import android.content.DialogInterface;
import android.os.Process;

class DesktopKillProcessListener implements DialogInterface.OnClickListener {
	final PrefDesktop desktop;

	DesktopKillProcessListener(PrefDesktop desktop) {
		this.desktop = desktop;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Process.killProcess(Process.myPid());
	}
}
