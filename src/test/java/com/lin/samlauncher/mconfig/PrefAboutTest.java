/*
 * Uses an UpdateServer on a local port to test the About screen's "check update" row against three
 * answers: already current, newer version, and no network. AppUpdateUtil.updateUrl is a static
 * that points the check at that server. It is reset in finally so later tests do not use a stopped
 * server.
 */
package com.lin.samlauncher.mconfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import com.lin.samlauncher.R;
import com.lin.samlauncher.stub.UpdateServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrefAboutTest {
	/** Taps "check update" and waits for the check's answer. */
	static void checkUpdate(PrefAbout about) throws InterruptedException {
		ListView list = about.findViewById(R.id.pref_about_list);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		for (int i = 0; i < 250 && about.checkingUpdate; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void checkUpdateRow() throws Exception {
		// Serves version 1.0 and a two-byte body.
		UpdateServer server = new UpdateServer("1.0", new byte[] { 1, 2 });
		server.start();
		AppUpdateUtil.updateUrl = server.url();
		try {
			PrefAbout about = Robolectric.buildActivity(PrefAbout.class).setup().get();
			ListView list = about.findViewById(R.id.pref_about_list);
			for (int i = 0; i < list.getAdapter().getCount(); i++) // the rows bind no switch: none shows
				assertEquals(View.GONE, list.getAdapter().getView(i, null, list).findViewById(R.id.pref_item_switch).getVisibility());
			checkUpdate(about);
			assertEquals(about.getString(R.string.settings_about_toast_already_new_ver), ShadowToast.getTextOfLatestToast());

			// With 1.1 served, the check shows updateDialog. Confirming it enqueues a download of
			// server.url() followed by "latest.apk".
			server.setVersion("1.1");
			checkUpdate(about);
			assertTrue(about.updateDialog.isShowing());
			((AlertDialog) about.updateDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			DownloadManager dm = about.getSystemService(DownloadManager.class);
			assertEquals(server.url() + "latest.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

			// With no active network, the check only shows the need-network toast. The request
			// count staying at 1 proves no second download was queued.
			shadowOf(about.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
			checkUpdate(about);
			assertEquals(about.getString(R.string.toast_need_network), ShadowToast.getTextOfLatestToast());
			assertEquals(1, shadowOf(dm).getRequestCount());
		} finally {
			AppUpdateUtil.updateUrl = null;
			server.stop();
		}
	}
}
