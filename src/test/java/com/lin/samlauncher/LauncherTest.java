package com.lin.samlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	static Launcher startHome() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
		ShadowLooper.idleMainLooper();
		return launcher;
	}

	@Test
	public void opensWithWorkspacePage() {
		Launcher launcher = startHome();
		assertSame(launcher, Launcher.getInstance());
		Workspace workspace = launcher.getWorkspace();
		assertEquals(View.VISIBLE, workspace.getVisibility());
		assertTrue(workspace.getPageCount() >= 1);
		assertTrue(workspace.getPageAt(0) instanceof CellLayout);
	}
}
