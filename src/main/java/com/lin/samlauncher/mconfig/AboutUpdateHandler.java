/*
 * Receives update-check results on the thread whose Looper it was created on, which lets the
 * background check touch the about screen's dialogs and toasts.
 */
package com.lin.samlauncher.mconfig;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevia.mui.util.ToastUtils;
import com.lin.samlauncher.R;

class AboutUpdateHandler extends Handler {
	final PrefAbout about;

	AboutUpdateHandler(PrefAbout about) {
		this.about = about;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// result of the update check
			case 20:
				// A non-null VersionInfo means a newer version was found. The update dialog is
				// shown, and its message is rebuilt from two string resources, the version and the
				// download URL. A null result means the app is already current.
				if (msg.obj != null) {
					VersionInfo info = (VersionInfo) msg.obj;
					about.updateDialog.show();
					TextView tv = (TextView) about.updateDialog.findViewById(android.R.id.message);
					tv.setText(about.getString(R.string.settings_about_download_new_ver_dlg_msg) + "\n"
							+ about.getString(R.string.settings_about_download_new_ver_dlg_title) + " : " + info.version + "\n" + info.downloadUrl);
				} else {
					ToastUtils.showToast(about, R.string.settings_about_toast_already_new_ver, Toast.LENGTH_SHORT);
				}
				// Cleared in both branches so the next tap in AboutItemClickListener can start a
				// new check.
				about.checkingUpdate = false;
				break;
		}
	}
}
