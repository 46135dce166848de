/*
 * Starts PrefUser with FLAG_ACTIVITY_NEW_TASK as its only flag. Unlike the other preference
 * listeners, it leaves the user panel open.
 */
package com.lin.samlauncher;

import android.content.Intent;
import android.view.View;

import com.lin.samlauncher.mconfig.PrefUser;

class OpenUserPrefsListener implements View.OnClickListener {
    final Launcher launcher;

    OpenUserPrefsListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(launcher, PrefUser.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivity(intent);
    }
}
