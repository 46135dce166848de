/*
 * Checks two device reports: the line written to a native log on the launcher's first draw, and
 * the ex.txt file written by the default uncaught-exception handler. phone runs before each test
 * and fixes the phone-state permission, the device ID and the Build fields, so both reports have
 * known contents.
 */
package com.lin.samlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.telephony.TelephonyManager;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DevReportTest {
	@Before
	public void phone() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("35693803");
		ShadowBuild.setBrand("Acme");
		ShadowBuild.setManufacturer("AcmeCo");
		ShadowBuild.setProduct("p");
		ShadowBuild.setModel("m");
		ShadowBuild.setBoard("b");
		ShadowBuild.setTags("t");
		ShadowBuild.setType("user");
	}

	@Test
	public void firstDrawReportsTheDeviceToTheNativeLibrary() throws Exception {
		// The log path comes from the SAMLAUNCHER_NATIVE_LOG environment variable, which must be
		// set or new File throws. The file is deleted first so an old line cannot satisfy the
		// wait.
		File log = new File(System.getenv("SAMLAUNCHER_NATIVE_LOG"));
		log.delete();
		Launcher launcher = LauncherTest.startHome();
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService()); // the apps stay unloaded while it reports
		launcher.workspace.getViewTreeObserver().dispatchOnDraw(); // as the first frame does
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The loop polls up to 200 times at 50 ms, about 10 seconds in all, until the file ends in
		// a newline, which marks a complete line.
		for (int i = 0; i < 200 && !(log.exists() && new String(Files.readAllBytes(log.toPath())).endsWith("\n")); i++)
			Thread.sleep(50);
		// The expected line joins with | the device ID, then brand, manufacturer, product, model
		// and board, Build.DISPLAY, tags and type, further fixed fields, the usage info, and page
		// and item counts for the empty launcher.
		assertEquals("35693803|Acme|AcmeCo|p|m|b|" + Build.DISPLAY + "|t|user|Android|35|320x470_160_1.0|1.0|"
				+ launcher.getUsageInfo() + "|pages=1,items=0|0\n",
				new String(Files.readAllBytes(log.toPath())));
	}

	@Test
	public void uncaughtExceptionWritesExTxt() throws Exception {
		Launcher launcher = LauncherTest.startHome();
		// The handler in place after the launcher starts is called directly rather than by
		// throwing, so the test thread keeps running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom"));
		String ex = new String(Files.readAllBytes(new File(launcher.getFilesDir(), "log/ex.txt").toPath()));
		// ex.txt must begin with the device ID and brand, and must contain the exception after a
		// blank CRLF line.
		assertTrue(ex, ex.startsWith("imei=35693803, branch=Acme"));
		assertTrue(ex, ex.contains("\r\n\r\njava.lang.IllegalStateException: boom"));
	}
}
