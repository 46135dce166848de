/*
 * Sends install-shortcut broadcasts and checks how the launcher handles them. A request sent
 * before the launcher exists is still added once it starts. A later request for the same target
 * asks, through a dialog, whether to replace the existing shortcut. Every request targets
 * ThemeActivity, so each one after the first is a duplicate; settle, onlyItem, items and column
 * come from PackageChangeTest.
 */
package com.lin.samlauncher;

import static com.lin.samlauncher.PackageChangeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.widget.TextView;
import com.lin.samlauncher.theme.ThemeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InstallShortcutTest {
	static final Context app = RuntimeEnvironment.getApplication();
	static final Intent target = new Intent().setComponent(new ComponentName(app, ThemeActivity.class));

	static Intent request(String name, int icon) {
		// The request carries the title, the target intent and an icon resource from this app's
		// package.
		return new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT).putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
				.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(app, icon));
	}

	static void answer(Launcher launcher, String name, int button) {
		// Answered requests use the lock-apps icon instead of the theme icon, so a replacement can
		// be told apart by its icon resource.
		launcher.sendBroadcast(request(name, R.drawable.ic_action_lock_apps));
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message names the current title, Theme, and the new one; answer expects the shortcut
		// still to be titled Theme when it is called.
		assertEquals(launcher.getString(R.string.install_shortcut_replace_message, "Theme", name),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void requestIsQueuedThenAddedAndDuplicateKeptOrReplaced() {
		app.sendBroadcast(request("Theme", R.drawable.ic_action_theme)); // before the Launcher is ready
		ShadowLooper.idleMainLooper();
		Launcher launcher = LauncherTest.startHome();
		settle(launcher);
		TextView view = (TextView) onlyItem(launcher);
		ShortcutInfo s = (ShortcutInfo) view.getTag();
		assertEquals("Theme", view.getText().toString());
		// The queued request lands on screen 0 at cell (0,0), and its stored title reads Theme.
		assertEquals("Theme 0 0 0", column("title", 1) + " " + s.screen + " " + s.cellX + " " + s.cellY);

		// The negative button keeps the old title. The positive button replaces the title, the
		// icon and the database row in place at cellX 0, and adds no second item.
		answer(launcher, "Other", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Theme", view.getText().toString());
		answer(launcher, "Theme 2", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Theme 2", view.getText().toString());
		assertEquals("Theme 2", column("title", 1));
		assertTrue(s.iconResource.resourceName.endsWith("ic_action_lock_apps") && s.cellX == 0);
		assertEquals(1, items(launcher).getChildCount());
	}
}
