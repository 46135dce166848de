/*
 * Sends message what 1 to launcher.onDelayedMessage and ignores every other code. The no-argument
 * Handler constructor binds it to the looper of the thread that creates it.
 */
package com.lin.samlauncher;

import android.os.Handler;
import android.os.Message;

class LauncherMessageHandler extends Handler {
    final Launcher launcher;

    LauncherMessageHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                launcher.onDelayedMessage();
                break;
            default:
                break;
        }
    }
}
