/*
 * Closes the user panel, then starts PrefPrivacy with an explicit intent built from the launcher's
 * context and no extra flags.
 */
package com.lin.samlauncher;

import android.content.Intent;
import android.view.View;

import com.lin.samlauncher.mconfig.PrefPrivacy;

class OpenPrivacyPrefsListener implements View.OnClickListener {
    final Launcher launcher;

    OpenPrivacyPrefsListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.userPanel.close();
        Intent intent = new Intent(launcher, PrefPrivacy.class);
        launcher.startActivity(intent);
    }
}
