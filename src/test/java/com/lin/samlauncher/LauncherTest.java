package com.lin.samlauncher;

import android.content.Intent;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The Launcher's start as the system starts the home app, and its first frame: shared by the tests of its jobs. */
public class LauncherTest {
	/** The Launcher started last, for its lifecycle. */
	static ActivityController<Launcher> home;

	/** Starts the Launcher as the home app, in touch mode as a phone's window is, and binds its saved items. */
	public static Launcher startHome() {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		home = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
		DesktopTest.bind(home.get());
		return home.get();
	}

	/** Fires the first frame and idles the loopers until its work (the apps list, the update check) has answered. */
	static void firstFrame(Launcher launcher, BooleanSupplier answered) throws InterruptedException {
		launcher.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
		for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}
}
