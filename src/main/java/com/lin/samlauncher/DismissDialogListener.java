/*
 * Dialog button listener whose only action is to dismiss the dialog it was clicked in.
 */
package com.lin.samlauncher;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final Launcher launcher;

	DismissDialogListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
