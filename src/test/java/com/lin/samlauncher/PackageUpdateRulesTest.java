/*
 * Checks two rules of the package update path, using PackageChangeTest's helpers. The first is how
 * a restored shortcut and a widget are rewritten when their package is added or changed. The
 * second is that a result computed before the model is initialized again does not reach the
 * desktop, though it does reach the database.
 */
package com.lin.samlauncher;

import static com.lin.samlauncher.PackageChangeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PackageUpdateRulesTest {
	static String row(long id) {
		// SQLite's || joins flags, a space and the intent text into one string, so one read checks
		// both; a missing row gives null.
		return column("flags || ' ' || intent", id);
	}

	@Test
	public void restoredItemsMoveToLaunchActivityOrGoAndFlagsClear() {
		ComponentName moved = install(PKG, ".New", "Moved");
		// The saved shortcut points at ".Old", which is never installed, while ".New" is the
		// package's only launch activity.
		Launcher launcher = startWithItem(new ComponentName(PKG, PKG + ".Old"), 0xF);
		ShortcutInfo s = (ShortcutInfo) ItemInfoDb.findById("1");
		s.pendingIntent = s.intent; // restored, waiting for its activity
		AppWidgetItem widget = new AppWidgetItem(7, new ComponentName(PKG, PKG + ".Provider"));
		widget.flags = 3;
		ItemInfoDb.addOrMoveItemInDatabase(launcher, widget, -100, 0, 3, 3);
		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = widget.component;
		shadowOf(AppWidgetManager.getInstance(launcher)).addBoundWidget(7, provider); // it comes back with its package
		// After the add, the shortcut in the model and in its row points at the launch activity
		// and shows its label; its flags become 8, and the bound widget's flags drop from 3 to 1.
		send(launcher, Intent.ACTION_PACKAGE_ADDED, PKG, false);
		assertEquals(moved, s.intent.getComponent());
		assertTrue(row(1).startsWith("8 ") && row(1).contains(moved.flattenToShortString()));
		assertEquals("Moved", ((TextView) onlyItem(launcher)).getText().toString());
		assertEquals("1", column("flags", widget.id));

		// With no launch activity and a pending intent to a class that was never installed, the
		// change broadcast removes the shortcut from the desktop and its row, leaving the widget.
		shadowOf(launcher.getPackageManager()).clearIntentFilterForActivity(moved); // no launch activity now
		s.pendingIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(PKG, PKG + ".Gone"));
		s.flags = 2;
		send(launcher, Intent.ACTION_PACKAGE_CHANGED, PKG, false);
		assertSame(widget, onlyItem(launcher).getTag()); // the shortcut left the desktop
		assertEquals(1, DatabaseUtils.queryNumEntries(LauncherAppState.getInstance().getDatabase(), "items"));
	}

	@Test
	public void bindsSkippedWhenCallbacksChanged() {
		Launcher launcher = startWithItem(install(PKG, ".Main", "App"), 0);
		// Tasks posted to the paused worker wait until its idle() below, so the removal is queued
		// before anything runs.
		shadowOf(launcher.getModel().worker.getLooper()).pause(); // the task runs when the test says
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", PKG, null)));
		ShadowLooper.idleMainLooper();
		shadowOf(launcher.getModel().worker.getLooper()).idle();
		// This runs after the worker finished but before main binds, so row 1 is deleted while the
		// icon stays.
		launcher.getModel().initialize(null);
		ShadowLooper.idleMainLooper();
		assertNotNull(onlyItem(launcher));
		assertNull(row(1));
	}
}
