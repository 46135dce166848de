/*
 * Runnable that asks the Launcher singleton to leave drag mode, passing 300 as the delay.
 */
package com.lin.samlauncher.sidebar;

import com.lin.samlauncher.Launcher;

class OpenLauncherRunnable implements Runnable {
    final Sidebar sidebar;

    OpenLauncherRunnable(Sidebar sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void run() {
        Launcher.getInstance().exitDragModeDelayed(true, 300, null);
    }
}
