/*
 * When run, refreshes the workspace pages, and does nothing if the launcher's workspace is null.
 */
package com.lin.samlauncher;

class WorkspaceUpdateTask implements Runnable {
    final Launcher launcher;

    WorkspaceUpdateTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (launcher.workspace != null)
            launcher.workspace.refreshPages();
    }
}
