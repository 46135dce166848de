/*
 * Runs when the dialog button is clicked: it asks the launcher to replace the item stored under
 * oldId with the new entity, and also hands over the AppDialog it was built with.
 */
package com.lin.samlauncher;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	final ItemEntity entity;
	final String         oldId;
	final AppDialog dialog;

	ConfirmDialogListener(Launcher launcher, ItemEntity newEntity, String oldId,
                          AppDialog appDialog) {
		this.launcher = launcher;
		this.entity = newEntity;
		this.oldId = oldId;
		this.dialog = appDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The item is looked up when the button is clicked, not at construction; this.dialog is
		// the stored AppDialog, which the DialogInterface parameter shadows.
		launcher.replaceItem(entity, ItemInfoDb.findById(oldId), this.dialog);
	}
}
