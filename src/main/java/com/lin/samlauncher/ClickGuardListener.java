/*
 * Forwards a click to Launcher.onActionClick only while the workspace is not switching state, so
 * clicks made during a state switch are dropped.
 */
package com.lin.samlauncher;

import android.view.View;

class ClickGuardListener implements View.OnClickListener {
    final Launcher launcher;

    ClickGuardListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        if (!launcher.workspace.isSwitchingState())
            launcher.onActionClick(v);
    }
}
