/*
 * Drives the Launcher through package broadcasts under Robolectric. After each broadcast it checks
 * that the desktop view, the model's app list and the items table agree. The helpers register
 * launchable activities, save a desktop row before the Launcher starts so its first load binds it,
 * then send a broadcast and drain the loopers. The single test runs its steps in a fixed order,
 * and each step starts from the state the one before left.
 */
package com.lin.samlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeTest {
	static final String PKG = "com.test.app";

	/**
	 * Registers pkg + cls as a MAIN/LAUNCHER activity, e.g. "com.test.app" and ".Main" give
	 * "com.test.app.Main". For a component already present it sets the new label on the existing
	 * activity, which is how the test renames an app before a replace.
	 */
	static ComponentName install(String pkg, String cls, String label) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName cn = new ComponentName(pkg, pkg + cls);
		pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(cn, f);
		return cn;
	}

	/** Saves a desktop app item for the component before the Launcher starts, which loads it. */
	static Launcher startWithItem(ComponentName cn, int flags) {
		// AsyncTasks run inline on the calling thread, so work the Launcher starts through them
		// during setup finishes there.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShortcutInfo s = new ShortcutInfo();
		s.itemType = 0;
		s.title = "Old";
		s.intent = new Intent(Intent.ACTION_MAIN).setComponent(cn);
		s.flags = flags;
		// The tests read this row back by id 1, so it has to be the first row saved into a fresh
		// table.
		ItemInfoDb.addOrMoveItemInDatabase(RuntimeEnvironment.getApplication(), s, -100, 0, 1, 1);
		Launcher launcher = LauncherTest.startHome();
		settle(launcher);
		return launcher;
	}

	/**
	 * Main, worker, then main again: work posted from main to the worker, and results posted back
	 * to main, both run before the caller asserts.
	 */
	static void settle(Launcher launcher) {
		ShadowLooper.idleMainLooper();
		shadowOf(launcher.getModel().worker.getLooper()).idle();
		ShadowLooper.idleMainLooper();
	}

	static void send(Launcher launcher, String action, String pkg, boolean replacing) {
		Intent i = new Intent(action).putExtra(Intent.EXTRA_REPLACING, replacing);
		// External-storage actions carry packages in the changed-package list rather than a data
		// URI. A null pkg, as for a profile change, sends the action with neither.
		if (action.contains("EXTERNAL"))
			i.putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[] { pkg });
		else if (pkg != null)
			i.setData(Uri.fromParts("package", pkg, null));
		launcher.sendBroadcast(i);
		settle(launcher);
	}

	static ViewGroup items(Launcher launcher) {
		return launcher.getWorkspace().getPages().get(0).getShortcutsAndWidgets();
	}

	/**
	 * Null when the first page has no children.
	 */
	static View onlyItem(Launcher launcher) {
		return items(launcher).getChildAt(0);
	}

	/** A column of the item's row, or null when the row is gone. */
	static String column(String name, long id) {
		// The column name is pasted into the SQL, so callers may pass an expression; only the id
		// is bound as an argument.
		Cursor c = LauncherAppState.getInstance().getDatabase().rawQuery("SELECT " + name + " FROM items WHERE _id=?",
				new String[] { String.valueOf(id) });
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return value;
	}

	@Test
	public void packageEventsChangeModelDatabaseAndDesktop() {
		ComponentName cn = install(PKG, ".Main", "Old");
		Launcher launcher = startWithItem(cn, 0);
		assertEquals("Old", ((TextView) onlyItem(launcher)).getText().toString());

		ComponentName other = install("com.test.other", ".Main", "Other");
		send(launcher, Intent.ACTION_PACKAGE_ADDED, "com.test.other", false);
		boolean listed = false;
		for (com.app.launcher.compat.LauncherActivityInfoCompat info : launcher.allApps)
			listed |= info.getComponentName().equals(other);
		assertTrue(listed);

		install(PKG, ".Main", "New");
		Bitmap icon = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		shadowOf(launcher.getPackageManager()).addActivityIcon(cn, new BitmapDrawable(icon));
		// With EXTRA_REPLACING true the same item takes the new label and the registered icon,
		// both in the view and in row 1.
		send(launcher, Intent.ACTION_PACKAGE_ADDED, PKG, true);
		assertEquals("New", ((TextView) onlyItem(launcher)).getText().toString());
		assertEquals("New", column("title", 1));
		assertSame(icon, ((ShortcutInfo) onlyItem(launcher).getTag()).icon);

		// Unavailable storage dims the item but keeps both the item and its row; becoming
		// available again restores full alpha and clears extraFlags.
		send(launcher, Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE, PKG, false);
		assertEquals(0.5f, onlyItem(launcher).getAlpha(), 0f);
		assertEquals(127, ((TextView) onlyItem(launcher)).getCompoundDrawables()[1].getAlpha()); // the icon shows it
		assertEquals("New", column("title", 1));
		send(launcher, Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE, PKG, false);
		assertEquals(1f, onlyItem(launcher).getAlpha(), 0f);
		assertEquals(255, ((TextView) onlyItem(launcher)).getCompoundDrawables()[1].getAlpha());
		assertEquals(0, ((ShortcutInfo) onlyItem(launcher).getTag()).extraFlags);

		ShortcutInfo s = new ShortcutInfo(); // a row the model has not bound: a profile change reloads it
		ItemInfoDb.addOrMoveItemInDatabase(launcher, s, -100, 0, 2, 2);
		send(launcher, Intent.ACTION_MANAGED_PROFILE_ADDED, null, false);
		assertEquals(2, items(launcher).getChildCount());

		// Both the filter and the package are removed, so nothing resolves on the removal; the
		// first item and its row are deleted, leaving the one added above.
		shadowOf(launcher.getPackageManager()).clearIntentFilterForActivity(cn);
		shadowOf(launcher.getPackageManager()).removePackage(PKG);
		send(launcher, Intent.ACTION_PACKAGE_REMOVED, PKG, false);
		assertEquals(1, items(launcher).getChildCount());
		assertNull(column("title", 1));
	}
}
