package com.lin.samlauncher.mconfig;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.beldevia.mui.util.Logger;
import com.lin.samlauncher.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Update check and download, and the web pages. The update server serves "version.txt" under the
 * update URL, in properties form: "version=1.1" and "url=http://.../new.apk".
 */
public class AppUpdateUtil {
	private static final String TAG = AppUpdateUtil.class.getSimpleName();

	/**
	 * The update URL; null means R.string.update_url. Tests may point it elsewhere.
	 */
	public static String updateUrl = null;
	/**
	 * The newer version found by the last check; its file is what downloadLatestApk fetches.
	 */
	static VersionInfo latest = null;

	static String getUpdateUrl(Context context) {
		return updateUrl != null ? updateUrl : context.getString(R.string.update_url);
	}

	/**
	 * Blocking: run it off the UI thread. Sends handler message 20 with the newer VersionInfo, or
	 * with null when there is none or the server can't be read.
	 */
	public static void checkUpdate(Context context, Handler handler) {
		VersionInfo info = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(getUpdateUrl(context) + "version.txt").openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			Properties props = new Properties();
			InputStream in = conn.getInputStream();
			try {
				props.load(in);
			} finally {
				in.close();
				conn.disconnect();
			}
			String version = props.getProperty("version");
			String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (version != null && compareVersions(version, current) > 0) {
				info = new VersionInfo(version, props.getProperty("url"));
				latest = info;
			}
		} catch (Exception e) {
			Logger.debugWithException(TAG, "update check failed", e);
		}
		handler.obtainMessage(20, info).sendToTarget();
	}

	/**
	 * Compares dotted numbers part by part: "1.10" is newer than "1.9".
	 */
	static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
			if (x != y) return x < y ? -1 : 1;
		}
		return 0;
	}

	/**
	 * Hands the download of the version found last (else "latest.apk" under the update URL) to
	 * the DownloadManager.
	 */
	public static void downloadLatestApk(Context context) {
		String url = latest != null ? latest.downloadUrl : getUpdateUrl(context) + "latest.apk";
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(context.getString(R.string.download_apk_title));
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

	public static void openWebsite(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.website_url))));
	}

	public static void openHelpPage(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.help_url))));
	}
}
