package com.lin.samlauncher;

import android.app.AlertDialog;

/**
 * Asks whether an install request replaces the item that already has its intent; it names both.
 */
public class AppDialog extends AlertDialog {

	AppDialog(Launcher launcher, ItemInfo old, ItemEntity entity) {
		super(launcher);
		setTitle(R.string.install_shortcut_exists_title);
		setMessage(launcher.getString(R.string.install_shortcut_replace_message, old.title, entity.name));
		setButton(BUTTON_POSITIVE, launcher.getString(R.string.install_shortcut_replace),
				new ConfirmDialogListener(launcher, entity, String.valueOf(old.id), this));
		setButton(BUTTON_NEGATIVE, launcher.getString(android.R.string.cancel), new DismissDialogListener(launcher));
	}
}
