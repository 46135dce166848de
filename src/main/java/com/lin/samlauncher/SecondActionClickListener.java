/*
 * While the workspace is not switching state, plays the click animation on the stored view, then
 * calls onSecondActionClick with the clicked view.
 */
package com.lin.samlauncher;

import android.view.View;

import com.lin.samlauncher.theme.ThemeUtils;

class SecondActionClickListener implements View.OnClickListener {
    final Launcher launcher;
    final View  view;

    SecondActionClickListener(Launcher launcher, View animView) {
        this.launcher = launcher;
        this.view = animView;
    }

    @Override
    public void onClick(View v) {
        if (!launcher.workspace.isSwitchingState()) {
            ThemeUtils.playShortcutClickAnimation(view);
            launcher.onSecondActionClick(v);
        }
    }
}
