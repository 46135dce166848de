package com.lin.samlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lin.samlauncher.stub.UpdateServer;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The README's start command: starts the update server stand-in where the app's update_url
 * points (serving -Dupdate.version, default 1.0), starts the Launcher as the system starts a home
 * app, fires its first frame as the display would, prints what the desktop shows, the apps
 * loaded and whether the update dialog shows, and writes target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
	@Test
	public void start() throws Exception {
		int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.update_url)).getPort();
		UpdateServer server = new UpdateServer(System.getProperty("update.version", "1.0"), new byte[0], port);
		server.start();
		try {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			Launcher launcher = LauncherTest.startHome();
			launcher.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the first-draw work starts 500 ms later
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t instanceof DevInfoThread)
					t.join(); // the update check, then the device report
			ShadowLooper.idleMainLooper();
			Workspace workspace = launcher.getWorkspace();
			System.out.println("Launcher started: " + workspace.getPageCount() + " page(s)");
			for (int p = 0; p < workspace.getPageCount(); p++) {
				ViewGroup items = workspace.getPages().get(p).getShortcutsAndWidgets();
				for (int i = 0; i < items.getChildCount(); i++) {
					View v = items.getChildAt(i);
					ItemInfo info = (ItemInfo) v.getTag();
					System.out.println("  page " + p + " cell " + info.cellX + "," + info.cellY + ": "
							+ (v instanceof TextView ? ((TextView) v).getText() : v.getClass().getSimpleName()));
				}
			}
			System.out.println("Apps loaded: " + launcher.allApps.size());
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("Update dialog: " + (update != null && update.isShowing()
					? shadowOf(update).getMessage() : "not shown"));
			View root = launcher.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			root.draw(new android.graphics.Canvas(bitmap));
			File out = new File("target/launcher.png");
			try (FileOutputStream fos = new FileOutputStream(out)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			System.out.println("Screenshot: " + out.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}
