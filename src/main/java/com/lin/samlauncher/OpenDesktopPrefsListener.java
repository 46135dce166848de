/*
 * Closes the user panel, then starts PrefDesktop with an explicit intent built from the launcher's
 * context and no extra flags.
 */
package com.lin.samlauncher;

import android.content.Intent;
import android.view.View;

import com.lin.samlauncher.mconfig.PrefDesktop;

class OpenDesktopPrefsListener implements View.OnClickListener {
    final Launcher launcher;

    OpenDesktopPrefsListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.userPanel.close();
        Intent intent = new Intent(launcher, PrefDesktop.class);
        launcher.startActivity(intent);
    }
}
