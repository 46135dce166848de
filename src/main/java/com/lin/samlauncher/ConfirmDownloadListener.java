/*
 * Closes the dialog, then starts downloading the latest APK only when a network is connected;
 * otherwise it shows a short toast and returns.
 */
package com.lin.samlauncher;

import android.content.DialogInterface;
import android.widget.Toast;

import com.beldevia.mui.util.NetworkUtils;
import com.beldevia.mui.util.ToastUtils;
import com.lin.samlauncher.mconfig.AppUpdateUtil;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	final Launcher launcher;

	ConfirmDownloadListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the network check, so it closes in both outcomes.
		dialog.dismiss();
		if (!NetworkUtils.isNetworkConnected(launcher)) {
			ToastUtils.showToast(launcher, R.string.toast_need_network, Toast.LENGTH_SHORT);
			return;
		}

		AppUpdateUtil.downloadLatestApk(launcher);
	}
}
