/*
 * On screen off, reads lock_again_duration from the lock preferences. Only when it equals -1 does
 * it relock apps through AppLockService. Other actions are only logged.
 */
package com.lin.samlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beldevia.mui.util.Logger;
import com.lin.samlauncher.applock.AppLockService;
import com.lin.samlauncher.mconfig.PrefStore;

class ScreenOffReceiver extends BroadcastReceiver {
    final Launcher launcher;

    ScreenOffReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("Launcher", "onReceive() " + intent);
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            SharedPreferences prefs = PrefStore.getLockPrefs(context);
            // The value is stored as a string, so it is parsed; an unset key falls back to "-1",
            // and a non-numeric value makes parseInt throw NumberFormatException.
            int lockAgainPeriod = Integer
                    .parseInt(prefs.getString("lock_again_duration", "-1"));
            if (lockAgainPeriod == -1) {
                AppLockService.relockApps(context);
            }
        }
    }
}
