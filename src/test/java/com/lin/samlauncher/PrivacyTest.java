/*
 * Covers the privacy settings. A lock pattern must exist before any lock toggle takes effect, and
 * setting it takes two matching draws. A locked app asks for the pattern before launching, and a
 * hidden app leaves the all-apps pane. The relock duration and the lock-all and unlock-all
 * broadcasts decide when the pattern is asked for again. Screens are reached by clicking the
 * Launcher's menu views and building whatever activity was started last, so each step relies on
 * the one before having started exactly that activity. freshLock resets AppLockService's state
 * before each test.
 */
package com.lin.samlauncher;

import static com.lin.samlauncher.PackageChangeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.beldevia.mui.ui.adapter.ListDataAdapter;
import com.lin.samlauncher.applock.AppLockService;
import com.lin.samlauncher.keyguard.ActivityPatternUnlock;
import com.lin.samlauncher.keyguard.LockHelper;
import com.lin.samlauncher.mconfig.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
	/**
	 * Dot indexes in the form draw reads them.
	 */
	static final String PATTERN = "0148";
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshLock() {
		AppLockService.relockApps(app);
		AppLockService.reload(app);
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	public static void tap(ListView list, int pos) {
		// The row's view is built through the adapter and passed with pos as both position and id,
		// so the list's click listener runs as for a finger tap.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** Draws the dots with one finger on the pattern screen; returns its message. */
	static String draw(ActivityPatternUnlock a, String dots) {
		View v = a.findViewById(R.id.pattern_unlock_view);
		float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= dots.length(); i++) {
			int d = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (v.getWidth() - 3 * cell) / 2 + (d % 3 + 0.5f) * cell,
					(v.getHeight() - 3 * cell) / 2 + (d / 3 + 0.5f) * cell, 0));
		}
		return ((TextView) a.findViewById(R.id.pattern_unlock_message)).getText().toString();
	}

	static <T extends Activity> T next(Class<T> type) {
		// Reading the next started activity takes it off the queue, so each start can be built
		// once; its own intent is passed so extras reach it.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static PrefPrivacy openPrivacy(Launcher l) {
		l.findViewById(R.id.menu_privacy).performClick();
		return next(PrefPrivacy.class);
	}

	static ListView list(Activity a, int id) {
		return a.findViewById(id);
	}

	@Test
	public void togglesNeedAPatternWhichIsDrawnTwice() {
		PrefPrivacy p = openPrivacy(LauncherTest.startHome());
		ListView safety = list(p, R.id.pref_privacy_list_safety);
		// Rows 1 to 5 of the safety list and row 1 of the apps list each only toast; nothing is
		// checked, stored, opened or started.
		for (int row = 1; row <= 6; row++) {
			ShadowToast.reset();
			tap(row < 6 ? safety : list(p, R.id.pref_privacy_list_apps), row < 6 ? row : 1);
			assertEquals(p.getString(R.string.settings_privaccy_msg_set_pattern_lock_first), ShadowToast.getTextOfLatestToast());
		}
		List<Map<String, Object>> rows = ((ListDataAdapter) safety.getAdapter()).getData();
		for (int row = 1; row <= 4; row++)
			assertEquals(false, rows.get(row).get("checked"));
		assertTrue(PrefStore.getLockPrefs(p).getAll().isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		tap(safety, 0);
		ActivityPatternUnlock set = next(ActivityPatternUnlock.class);
		// The first draw waits for a confirmation; a different second draw shows the mismatch
		// message and sets nothing, so the pattern is drawn twice more.
		draw(set, PATTERN);
		assertEquals(p.getString(R.string.pattern_mismatch), draw(set, "0124"));
		assertFalse(LockHelper.isPatternSet(p));
		draw(set, PATTERN);
		draw(set, PATTERN);
		assertTrue(set.isFinishing() && LockHelper.isPatternSet(p));
		tap(safety, 1);
		assertTrue(LockHelper.isLockEnabled(p));
	}

	@Test
	public void lockedAppAsksHiddenAppLeavesThePaneAndRelockFollowsTheDuration() throws Exception {
		ComponentName notes = install("com.notes", ".Main", "Notes");
		install("com.mail", ".Main", "Mail");
		Launcher l = startWithItem(notes, 0);
		View icon = onlyItem(l);
		LockHelper.setPattern(l, PATTERN);
		PrefPrivacy p = openPrivacy(l);
		ListView safety = list(p, R.id.pref_privacy_list_safety), apps = list(p, R.id.pref_privacy_list_apps);
		// Safety row 1 turns the lock on, which the apps list needs.
		tap(safety, 1);
		String[] pkgs = { "com.mail", "com.notes" };
		// Apps row 0 opens the hide list and row 1 the lock list, so Mail is hidden and Notes
		// locked; rows are matched on their package "value".
		for (int type = 0; type < 2; type++) {
			tap(apps, type);
			ListView chosen = list(next(SubPrefHideOrLockApps.class), R.id.privacy_apps_list);
			List<Map<String, Object>> rows = ((ListDataAdapter) chosen.getAdapter()).getData();
			for (int i = 0; i < rows.size(); i++)
				if (pkgs[type].equals(rows.get(i).get("value")))
					tap(chosen, i);
		}
		// The pane is opened only once allApps has loaded; idle(400) lets it finish opening.
		LauncherTest.firstFrame(l, () -> !l.allApps.isEmpty());
		l.findViewById(R.id.all_apps_button).performClick();
		idle(400);
		List<String> shown = new ArrayList<>();
		for (int page = 0; page < l.appsView.getChildCount(); page++) {
			ViewGroup cells = ((CellLayout) l.appsView.getChildAt(page)).getShortcutsAndWidgets();
			for (int i = 0; i < cells.getChildCount(); i++)
				shown.add(((TextView) cells.getChildAt(i)).getText().toString());
		}
		assertTrue(shown.contains("Notes") && !shown.contains("Mail"));
		l.onBackPressed();
		idle(400);

		// A wrong draw shows the message and keeps the screen; the right one finishes it and
		// starts Notes.
		icon.performClick();
		ActivityPatternUnlock ask = next(ActivityPatternUnlock.class);
		assertEquals(p.getString(R.string.pattern_wrong), draw(ask, "0123"));
		assertFalse(ask.isFinishing());
		draw(ask, PATTERN);
		assertTrue(ask.isFinishing());
		assertEquals(notes, shadowOf(ask).getNextStartedActivity().getComponent());
		for (int duration : new int[] { 2, 0 }) { // 5 minutes, then screen off
			// Safety row 5 opens the duration dialog. With duration 2 neither click asks, because
			// the earlier unlock still holds through the screen going off; with 0, every click
			// asks.
			tap(safety, 5);
			tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_listview), duration);
			for (int i = 0; i < 2; i++) {
				icon.performClick();
				if (duration == 0) // the unlock that ran out stays gone, and the screen going off relocks
					draw(next(ActivityPatternUnlock.class), PATTERN);
				assertEquals(notes, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
				l.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
				idle(10);
			}
			if (duration == 2) // the 5 minutes run out with no tap before the switch
				idle(5 * 60000);
		}
		// Index 0, screen off, is stored as "-1".
		assertEquals("-1", PrefStore.getLockPrefs(l).getString("lock_again_duration", null));

		// With the service running, lock-all makes the icon ask again, and backing out of that
		// screen goes home. Unlock-all opens the unlock screen, and once it is drawn the icon
		// starts Notes directly.
		Robolectric.setupService(AppLockService.class);
		l.sendBroadcast(new Intent(Launcher.ACTION_LOCK_ALL));
		idle(10);
		icon.performClick();
		next(ActivityPatternUnlock.class).onBackPressed();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		l.sendBroadcast(new Intent(Launcher.ACTION_UNLOCK_ALL));
		idle(10);
		draw(next(ActivityPatternUnlock.class), PATTERN);
		icon.performClick();
		assertEquals(notes, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
	}

	@Test
	public void gestureScreenAsksOnlyWhenItsLockIsOn() {
		Launcher l = LauncherTest.startHome();
		LockHelper.setPattern(l, PATTERN);
		ListView safety = list(openPrivacy(l), R.id.pref_privacy_list_safety);
		// With the lock on but safety row 4 off, opening gestures starts nothing after
		// PrefGesture; turning row 4 on adds the unlock screen, tagged "activity_gestures".
		// Drawing the pattern then finishes it without starting anything more.
		tap(safety, 1);
		l.findViewById(R.id.menu_gestures).performClick();
		next(PrefGesture.class);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		tap(safety, 4);
		l.findViewById(R.id.menu_gestures).performClick();
		next(PrefGesture.class);
		ActivityPatternUnlock ask = next(ActivityPatternUnlock.class);
		assertEquals("activity_gestures", ask.getIntent().getStringExtra("screen"));
		draw(ask, PATTERN);
		assertTrue(ask.isFinishing());
		assertNull(shadowOf(ask).getNextStartedActivity());
	}
}
