/*
 * Tests PrefDesktop, the desktop settings screen: rows open dialogs or flip switches, choices are
 * saved in PrefStore's desktop preferences, and reopened dialogs show the saved choice. The
 * default-launcher row is checked both with another home app preferred and with Launcher
 * preferred. On a sw600dp screen the grid dialog is checked for its larger size list.
 */
package com.lin.samlauncher.mconfig;

import static com.lin.samlauncher.PrivacyTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.view.View;
import android.widget.Switch;
import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.beldevia.mui.util.ActivityLauncherUtil;
import com.lin.samlauncher.FakeLauncher;
import com.lin.samlauncher.Launcher;
import com.lin.samlauncher.LauncherTest;
import com.lin.samlauncher.R;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrefDesktopTest {
	/**
	 * Returns the ListDataAdapter's row maps, whose "value" and "selection" keys the tests assert
	 * on.
	 */
	static List<Map<String, Object>> rows(Dialog dialog, int listId) {
		return ((ListDataAdapter) ((ListView) dialog.findViewById(listId)).getAdapter()).getData();
	}

	@Test
	public void rowsAndDialogsStoreTheirValues() {
		LauncherTest.startHome();
		PrefDesktop d = Robolectric.buildActivity(PrefDesktop.class).setup().get();
		ListView appearance = d.findViewById(R.id.pref_desktop_list_appearance);
		ListView animation = d.findViewById(R.id.pref_desktop_list_animation);
		// Each tap on a list row opens that row's dialog, and the next tap picks an entry in it.
		// For example, icon size entry 2 is stored as "60" and grid entry 1 as "4x5".
		tap(appearance, 0);
		tap(d.iconSizeDialog.findViewById(R.id.dlg_listview), 2);
		tap(appearance, 1);
		tap(d.gridDialog.findViewById(R.id.dlg_listview), 1);
		tap(appearance, 2);
		tap(d.folderPreviewDialog.findViewById(R.id.dlg_listview), 2);
		// Row 3 has no dialog: the tap toggles the sidebar switch, stored as true.
		tap(appearance, 3);
		tap(animation, 0);
		((Switch) d.transitionDialog.findViewById(R.id.dlg_scroll_effect_switch)).setChecked(false);
		tap(d.transitionDialog.findViewById(R.id.dlg_scroll_effect_listview), 2);
		tap(animation, 1);
		tap(d.findViewById(R.id.pref_desktop_list_advanced), 0);

		SharedPreferences prefs = PrefStore.getDesktopPrefs(d);
		assertEquals("60", prefs.getString("pref_settings_appearance_icon_size", null));
		assertEquals("4x5", prefs.getString("pref_settings_appearance_grid", null));
		assertEquals("4", prefs.getString("pref_desktop_foler_preview", null));
		assertEquals("rotate-up", prefs.getString("pref_settings_transition", null));
		assertTrue(prefs.getBoolean("pref_desktop_side_bar_enabled", false));
		assertFalse(prefs.getBoolean("pref_settings_transition_desktop_only", true));
		assertFalse(prefs.getBoolean("pef_settings_wallpaper_scrollable", true));
		// The dialogs close once an entry is picked, while the restart dialog stays open after
		// these changes.
		assertFalse(d.iconSizeDialog.isShowing() || d.transitionDialog.isShowing());
		assertTrue(d.restartDialog.isShowing());
		d.restartDialog.dismiss();
		tap(appearance, 0);
		// Reopening the icon size dialog marks entry 2, the one saved above, as selected.
		assertEquals(true, rows(d.iconSizeDialog, R.id.dlg_listview).get(2).get("selection"));
		Switch sidebar = appearance.getAdapter().getView(3, null, appearance).findViewById(R.id.pref_item_switch);
		assertTrue(sidebar.isChecked() && sidebar.getVisibility() == View.VISIBLE);
	}

	@Test
	public void defaultLauncherRowBothWays() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(pm).addActivityIfNotPresent(other);
		shadowOf(pm).addIntentFilterForActivity(other, home);
		// Registering another home activity as the preferred one means Launcher is not the default
		// launcher, so the row's title carries the "●" mark.
		pm.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, other);

		ActivityController<PrefDesktop> c = Robolectric.buildActivity(PrefDesktop.class).setup();
		PrefDesktop d = c.get();
		ListView row = d.findViewById(R.id.pref_desktop_list_default_settings);
		assertFalse(ActivityLauncherUtil.isDefaultLauncher(d));
		assertTrue(((ListDataAdapter) row.getAdapter()).getData().get(0).get("title").toString().contains("●"));
		tap(row, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Confirming the dialog starts a home intent and disables the FakeLauncher component.
		assertTrue(shadowOf(d).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				pm.getComponentEnabledSetting(new ComponentName(d, FakeLauncher.class)));

		pm.clearPackagePreferredActivities(other.getPackageName());
		pm.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, new ComponentName(d, Launcher.class));
		// The row is rebuilt on resume. With Launcher now preferred, the mark is gone, and tapping
		// the row only shows the already-default toast.
		c.pause().resume();
		assertTrue(ActivityLauncherUtil.isDefaultLauncher(d));
		assertFalse(((ListDataAdapter) row.getAdapter()).getData().get(0).get("title").toString().contains("●"));
		tap(row, 0);
		assertEquals(d.getString(R.string.default_launcher_toast_already_set_default), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void gridListOnLargeWorkspace() {
		PrefDesktop d = Robolectric.buildActivity(PrefDesktop.class).setup().get();
		tap(d.findViewById(R.id.pref_desktop_list_appearance), 1);
		List<Map<String, Object>> rows = rows(d.gridDialog, R.id.dlg_listview);
		assertEquals(4, rows.size());
		assertEquals("5x4", rows.get(0).get("value"));
		assertEquals(true, rows.get(0).get("selection"));
	}
}
