/*
 * Plays the click animation on the stored view, which may differ from the clicked one, then starts
 * ThemeActivity. It doesn't check whether the workspace is switching state.
 */
package com.lin.samlauncher;

import android.content.Intent;
import android.view.View;

import com.lin.samlauncher.theme.ThemeActivity;
import com.lin.samlauncher.theme.ThemeUtils;

class OpenThemeListener implements View.OnClickListener {
	final Launcher launcher;
	final View view;

	OpenThemeListener(Launcher launcher, View animView) {
		this.launcher = launcher;
		view = animView;
	}

	@Override
	public void onClick(View v) {
		ThemeUtils.playShortcutClickAnimation(view);
		Intent intent = new Intent(launcher, ThemeActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is OR-ed into the intent's existing flags, so any flags already
		// set are kept.
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		launcher.startActivity(intent);
	}
}
