/*
 * Handles launcher broadcasts by action. A custom download action starts the APK download. Screen
 * off and user present set launcher.userPresent and refresh widget auto-advance. Adding or
 * removing a managed profile forces the model to reload. Any other action is ignored.
 */
package com.lin.samlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lin.samlauncher.mconfig.AppUpdateUtil;

class LauncherBroadcastReceiver extends BroadcastReceiver {
    final Launcher launcher;

    LauncherBroadcastReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("action_download_apk".equals(action)) {
            AppUpdateUtil.downloadLatestApk(launcher);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // updateAutoAdvance runs after userPresent is changed, so it sees the new value.
            launcher.userPresent = false;
            launcher.dragLayer.clearResizeFrames();
            launcher.updateAutoAdvance();
            // Returns to the workspace only if the apps tab host exists and
            // pendingAddInfo.container is -1.
            if (launcher.appsTabHost != null && launcher.pendingAddInfo.container == -1L)
                launcher.showWorkspace(false);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            launcher.userPresent = true;
            launcher.updateAutoAdvance();
        } else if (Intent.ACTION_MANAGED_PROFILE_ADDED.equals(action)
                || Intent.ACTION_MANAGED_PROFILE_REMOVED.equals(action)) {
            // A work profile change can add or remove apps, which is why the whole model is
            // reloaded.
            launcher.getModel().forceReload();
        }
    }
}
