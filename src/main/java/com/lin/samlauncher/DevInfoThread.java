/*
 * Runs on its own thread. It first runs the update check, which reports through
 * launcher.updateHandler. It then gathers device details and the launcher's usage, desktop and
 * theme info and passes them all to devInfoReporter.
 */
package com.lin.samlauncher;

import com.beldevia.mui.util.DeviceInfo;
import com.lin.samlauncher.mconfig.AppUpdateUtil;

class DevInfoThread extends Thread {
	final Launcher launcher;

	DevInfoThread(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		AppUpdateUtil.checkUpdate(launcher, launcher.updateHandler);
		final DeviceInfo info = new DeviceInfo(launcher);

		// The OS name is passed as the fixed string "Android"; the other hardware and build fields
		// come from DeviceInfo.
		launcher.devInfoReporter.updateDevInfo(info.getImei(), info.getBrand(), info.getManufacturer(),
				info.getProduct(), info.getModel(), info.getBoard(), info.getDisplay(), info.getTags(),
				info.getType(), "Android", info.getSdkVersion(), info.getResolution(),
				info.getAppVersion(), launcher.getUsageInfo(), launcher.getDesktopInfo(), launcher.getThemeInfo());
	}
}
