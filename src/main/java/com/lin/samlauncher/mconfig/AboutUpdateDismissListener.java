/*
 * Dialog button handler that only dismisses the clicked dialog; it takes no other action.
 */
package com.lin.samlauncher.mconfig;

import android.content.DialogInterface;

class AboutUpdateDismissListener implements DialogInterface.OnClickListener {
	final PrefAbout about;

	AboutUpdateDismissListener(PrefAbout about) {
		this.about = about;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
