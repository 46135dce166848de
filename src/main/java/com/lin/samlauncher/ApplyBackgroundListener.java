package com.lin.samlauncher;

import android.content.DialogInterface;

class ApplyBackgroundListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	final String          uri;

	ApplyBackgroundListener(Launcher launcher, String uri) {
		this.launcher = launcher;
		this.uri = uri;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// New options come from com.a.b.a.u.a() on every click and are applied with the stored
		// URI.
		launcher.workspace.applyBackground(uri, com.a.b.a.u.a());
	}
}
