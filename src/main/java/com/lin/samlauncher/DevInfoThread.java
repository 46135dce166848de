package com.lin.samlauncher;

import com.beldevia.mui.util.DeviceInfo;
import com.lin.samlauncher.mconfig.AppUpdateUtil;

/**
 * Runs off the UI thread: first checks for an update, then reports device, usage, desktop and
 * theme info.
 */
class DevInfoThread extends Thread {
	final Launcher launcher;

	DevInfoThread(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		AppUpdateUtil.checkUpdate(launcher, launcher.updateHandler);
		final DeviceInfo info = new DeviceInfo(launcher);

		// The second argument is always null here.
		launcher.devInfoReporter.updateDevInfo(info.getDeviceId(), null, info.getModel(), info.getBrand(),
				info.getOsVersion(), info.getSdkVersion(), info.getResolution(), info.getDensity(),
				info.getLanguage(), info.getCountry(), info.getCarrier(), info.getNetworkType(),
				info.getAppVersion(), launcher.getUsageInfo(), launcher.getDesktopInfo(), launcher.getThemeInfo());
	}
}
