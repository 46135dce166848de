/*
 * Positive-button handler that closes the dialog, then calls AppUpdateUtil.downloadLatestApk only
 * when a network is connected; otherwise it shows a toast asking for a network.
 */
package com.lin.samlauncher.mconfig;

import android.content.DialogInterface;
import android.widget.Toast;

import com.beldevia.mui.util.NetworkUtils;
import com.beldevia.mui.util.ToastUtils;
import com.lin.samlauncher.R;

class AboutNetworkCheckListener implements DialogInterface.OnClickListener {
	final PrefAbout about;

	AboutNetworkCheckListener(PrefAbout about) {
		this.about = about;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!NetworkUtils.isNetworkConnected(about)) {
			ToastUtils.showToast(about, R.string.toast_need_network, Toast.LENGTH_SHORT);
		} else {
			AppUpdateUtil.downloadLatestApk(about);
		}
	}
}
