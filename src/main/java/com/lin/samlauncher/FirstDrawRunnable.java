package com.lin.samlauncher;

import com.beldevia.mui.util.JniUICalcAndGenerator;

/**
 * After the first frame: starts the device report and loads the apps.
 */
class FirstDrawRunnable implements Runnable {
	final Launcher launcher;

	FirstDrawRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		System.loadLibrary("uicalc");
		launcher.devInfoReporter = new JniUICalcAndGenerator(launcher.workspace);
		new DevInfoThread(launcher).start();
		new LoadDataTask(launcher).execute();
	}
}
