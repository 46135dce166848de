/*
 * Checks the gesture settings screen end to end. Picking an app for the desktop double tap stores
 * its flattened component in the gestures preferences, and a double tap on the Launcher's root
 * then starts that app. Choosing picker row 0 removes the key, so the gesture starts nothing. A
 * stored app that is not installed shows the null icon when the screen opens. The picker is the
 * latest alert dialog's list, read through its ListDataAdapter rows.
 */
package com.lin.samlauncher;

import static com.lin.samlauncher.PrivacyTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.lin.samlauncher.mconfig.PrefGesture;
import com.lin.samlauncher.mconfig.PrefStore;
import com.lin.samlauncher.theme.ThemeActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefGestureTest {
	/** The picker row of the activity or action with that name, or -1. */
	static int row(ListView picker, String name) {
		// Each row's "value" is a ResolveInfo matched on activityInfo.name, which for actions
		// holds the action string. The scan starts at 1, skipping the row that clears the choice.
		List<Map<String, Object>> rows = ((ListDataAdapter) picker.getAdapter()).getData();
		for (int i = 1; i < rows.size(); i++)
			if (((ResolveInfo) rows.get(i).get("value")).activityInfo.name.equals(name))
				return i;
		return -1;
	}

	/** Two taps 100 ms apart on the desktop, as a finger sends them to the Launcher's root view. */
	static void doubleTap(View root) {
		// The down time i / 2 * 100 is 0 for events 0 and 1 and 100 for events 2 and 3. Event
		// times run t, t+50, t+100, t+150, alternating down and up at (100, 200), so each tap
		// lasts 50 ms with a 50 ms gap between the taps.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t + i / 2 * 100, t + i * 50,
					i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 200, 0));
	}

	@Test
	public void pickedAppIsStoredAndDoubleTapStartsIt() {
		Launcher launcher = LauncherTest.startHome();
		PackageManager pm = launcher.getPackageManager();
		ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
		// Exported with a MAIN/LAUNCHER filter so the picker lists it among the apps.
		shadowOf(pm).addActivityIfNotPresent(notes).exported = true;
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(notes, main);

		PrefGesture prefs = Robolectric.buildActivity(PrefGesture.class).setup().get();
		ListView desktop = prefs.findViewById(R.id.pref_gesture_desktop_list);
		// Row 2 of the desktop list is the double tap entry, as the stored key below shows.
		tap(desktop, 2);
		ListView picker = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dlg_listview);
		// Besides apps, the picker lists the Launcher's actions and its own activities.
		assertTrue(row(picker, Launcher.ACTION_LOCK_ALL) > 0 && row(picker, ThemeActivity.class.getName()) > 0);
		tap(picker, row(picker, notes.getClassName()));
		SharedPreferences gestures = PrefStore.getGesturesPrefs(launcher);
		assertEquals(notes.flattenToString(), gestures.getString("double_tap_desktop", null));

		// Clears earlier starts so the next read returns only what the double tap started.
		shadowOf(launcher).clearNextStartedActivities();
		doubleTap(launcher.findViewById(R.id.launcher_root));
		assertEquals(notes, shadowOf(launcher).getNextStartedActivity().getComponent());

		tap(desktop, 2);
		tap(picker, 0);
		assertFalse(gestures.contains("double_tap_desktop"));
		doubleTap(launcher.findViewById(R.id.launcher_root));
		assertNull(shadowOf(launcher).getNextStartedActivity());

		// an app chosen before it was uninstalled: the screen opens with no icon for it
		gestures.edit().putString("swipe_up_desktop", "com.example.gone/com.example.gone.Main").commit();
		desktop = Robolectric.buildActivity(PrefGesture.class).setup().get().findViewById(R.id.pref_gesture_desktop_list);
		// Row 0 of the desktop list is the swipe up entry.
		assertEquals(R.drawable.ic_null_op, ((ListDataAdapter) desktop.getAdapter()).getData().get(0).get("image"));
	}
}
