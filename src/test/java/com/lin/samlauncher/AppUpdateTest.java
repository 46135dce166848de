/*
 * Checks the update flow end to end against a local stub server. At launcher start, a dialog shows
 * the version the server returned. Its positive button and an action_download_apk broadcast each
 * enqueue a DownloadManager request for latest.apk under the server's URL. The static update URL
 * points at the stub only for this test and is cleared in finally, so later tests run without it.
 */
package com.lin.samlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import com.lin.samlauncher.mconfig.AppUpdateUtil;
import com.lin.samlauncher.stub.UpdateServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	@Test
	public void checkAtStartShowsTheDialogWhoseButtonAndTheBroadcastDownload() throws Exception {
		// The stub serves version 9.9 and a three-byte body; only the version is asserted, and
		// only as text in the dialog message.
		UpdateServer server = new UpdateServer("9.9", new byte[] { 1, 2, 3 });
		server.start();
		AppUpdateUtil.updateUrl = server.url();
		try {
			Launcher launcher = LauncherTest.startHome();
			// firstFrame is given a condition that holds once any alert dialog has been created,
			// so the dialog is there before it is inspected.
			LauncherTest.firstFrame(launcher, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertTrue(shadowOf(dialog).getMessage().toString().contains("9.9"));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			DownloadManager dm = launcher.getSystemService(DownloadManager.class);
			assertEquals(server.url() + "latest.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
			// The broadcast has to add a second request rather than replace the first, hence the
			// count of 2 and the check on index 1.
			launcher.getApplicationContext().sendBroadcast(new Intent("action_download_apk"));
			ShadowLooper.idleMainLooper();
			assertEquals(2, shadowOf(dm).getRequestCount());
			assertEquals(server.url() + "latest.apk", shadowOf(shadowOf(dm).getRequest(1)).getUri().toString());
		} finally {
			AppUpdateUtil.updateUrl = null;
			server.stop();
		}
	}
}
