/*
 * Feeds synthetic flings and a double tap straight to DesktopGestureListener and reads back which
 * activity, if any, the launcher started. Gesture targets come from the gestures preferences,
 * stored as strings such as p/Up whose part after the slash is the class name the assertions
 * compare. The test also covers targets that cannot be resolved and a launcher that is not in its
 * normal state.
 */
package com.lin.samlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import com.lin.samlauncher.mconfig.PrefStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DesktopGestureListenerTest {
	@Test
	public void swipeThresholdsAndHotseatBand() {
		Launcher l = LauncherTest.startHome();
		PrefStore.getGesturesPrefs(l).edit().putString("swipe_up_desktop", "p/Up").putString("swipe_up_hotseat", "p/UpH")
				.putString("swipe_down_desktop", "p/Down").putString("swipe_left_hotseat", "p/Left")
				.putString("swipe_right_hotseat", "p/Right").commit();
		DesktopGestureListener g = new DesktopGestureListener(l.findViewById(R.id.launcher_root), l);
		// d is the top edge of the hotseat band: flings starting at d+1 count as hotseat, while
		// starts at d or d-1 count as desktop.
		float d = l.getResources().getDisplayMetrics().heightPixels
				- l.getResources().getDimensionPixelSize(R.dimen.hotseat_height); // the laid-out hotseat band
		// x1, y1, x2, y2, milliseconds
		float[][] flings = { { 100, d - 1, 100, d - 222, 270 }, { 100, d - 1, 100, d - 221, 100 },
				{ 100, d - 1, 100, d - 222, 271 }, { 100, d - 1, 100, d - 1001, 100 }, { 100, d - 1, 519, d - 300, 100 },
				{ 100, d - 1, 520, d - 300, 100 }, { 100, d + 1, 100, d - 300, 100 }, { 100, 10, 100, 300, 100 },
				{ 300, d + 1, 179, d + 5, 100 }, { 300, d + 1, 180, d + 5, 100 }, { 100, d + 1, 300, d + 2, 100 },
				{ 100, d + 1, 300, d, 100 }, { 100, d, 300, d + 2, 100 } };
		// Expected results pair with flings by index. 221 px up in 270 ms gives Up, but 220 px,
		// 271 ms or 1000 px gives nothing. A sideways drift of 419 px still gives Up and 420 px
		// does not. In the band, 121 px left gives Left and 120 px does not. A right swipe that
		// rises 1 px, or one starting exactly at d, gives nothing.
		String[] want = { "Up", null, null, null, "Up", null, "UpH", "Down", "Left", null, "Right", null, null };
		for (int i = 0; i < flings.length; i++) {
			float[] f = flings[i];
			g.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, f[0], f[1], 0),
					MotionEvent.obtain(0, (long) f[4], MotionEvent.ACTION_UP, f[2], f[3], 0), 0, -5000);
			// getNextStartedActivity removes the intent it returns, so each fling sees only what
			// it started itself.
			Intent started = shadowOf(l).getNextStartedActivity();
			assertEquals("fling " + i, want[i], started == null ? null : started.getComponent().getClassName());
		}
		// apps no longer installed: a toast each for a double tap and a swipe, no crash
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// checkActivities(true) makes intents that resolve to nothing fail. The stored targets are
		// not installed, so each gesture shows the activity_not_found toast instead of starting
		// something.
		PrefStore.getGesturesPrefs(l).edit().putString("double_tap_desktop", "p/Tap").commit();
		g.onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		g.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0), 0, 5000);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(l.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
		l.showOverview(true); // not in the normal state: no gesture
		g.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0), 0, 5000);
		// The fling that started Down earlier now starts nothing, because the launcher is showing
		// the overview.
		assertEquals(null, shadowOf(l).getNextStartedActivity());
	}
}
