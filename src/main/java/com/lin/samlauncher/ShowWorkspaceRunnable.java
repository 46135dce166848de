/*
 * Wraps launcher.animateToWorkspace(true, 300, null) in a Runnable so it can be posted and run
 * later.
 */
package com.lin.samlauncher;

class ShowWorkspaceRunnable implements Runnable {
	final Launcher launcher;

	ShowWorkspaceRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		launcher.animateToWorkspace(true, 300, null);
	}
}
