/*
 * While the workspace is not switching state, plays the click animation on the stored view, which
 * may differ from the clicked one. It then calls onFirstActionClick with the clicked view.
 */
package com.lin.samlauncher;

import android.view.View;

import com.lin.samlauncher.theme.ThemeUtils;

class FirstActionClickListener implements View.OnClickListener {
	final Launcher      launcher;
	final View    view;

	FirstActionClickListener(Launcher launcher, View animView) {
		this.launcher = launcher;
		view = animView;
	}

	@Override
	public void onClick(View v) {
		if (!launcher.workspace.isSwitchingState()) {
			ThemeUtils.playShortcutClickAnimation(view);
			launcher.onFirstActionClick(v);
		}
	}
}
