/*
 * Closes the user panel and opens the system Settings screen through the implicit ACTION_SETTINGS
 * intent. setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK.
 */
package com.lin.samlauncher;

import android.content.Intent;
import android.view.View;

class OpenSystemSettingsListener implements View.OnClickListener {
    final Launcher launcher;

    OpenSystemSettingsListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.userPanel.close();
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivity(intent);
    }
}
