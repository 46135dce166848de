/*
 * UI tests for the launcher's panels and panes: the user panel and its menu entries, the all-apps
 * pane and its sort order, desktop swipes sent as real touch events, the receivers registered
 * while the activity lives, and picking a background image from the overview panel. Tests call
 * idle from PrivacyTest with a number of milliseconds after each action that opens or closes
 * something, before asserting on it.
 */
package com.lin.samlauncher;

import static com.lin.samlauncher.PrivacyTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.lin.samlauncher.mconfig.*;
import com.lin.samlauncher.theme.ThemeActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LauncherPanelsTest {
	static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Returns the class name of the next started activity, or its action when the intent has
		// no component, or null when nothing was started; each call uses up one started intent.
		return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
	}

	@Test
	public void panelButtonsStartTheirScreensAndNicknameShows() {
		Launcher l = LauncherTest.startHome();
		assertEquals(l.getString(R.string.user_panel), ((TextView) l.findViewById(R.id.user_panel_button)).getText().toString());
		l.findViewById(R.id.user_panel_button).performClick();
		idle(300);
		assertTrue(l.userPanel.isOpen());
		// The alpha byte of the status bar colour is 255 while the panel is open and 0 once it has
		// closed.
		assertEquals(255, l.getWindow().getStatusBarColor() >>> 24);
		int[] ids = { R.id.menu_desktop, R.id.menu_gestures, R.id.menu_privacy, R.id.menu_about, R.id.menu_system };
		Class<?>[] screens = { PrefDesktop.class, PrefGesture.class, PrefPrivacy.class, PrefAbout.class, null };
		// Each menu entry starts its own preference screen, except the last, which starts the
		// Settings action; after these clicks the panel closes and becomes invisible.
		for (int i = 0; i < ids.length; i++) {
			l.findViewById(ids[i]).performClick();
			assertEquals(screens[i] == null ? Settings.ACTION_SETTINGS : screens[i].getName(), started(l));
		}
		idle(300);
		assertFalse(l.userPanel.isOpen());
		assertEquals(0, l.getWindow().getStatusBarColor() >>> 24);
		assertEquals(View.INVISIBLE, l.userPanel.getVisibility());

		l.findViewById(R.id.menu_user).performClick();
		Intent user = shadowOf(l).getNextStartedActivity();
		// The intent the menu sent is replayed in a new PrefUser controller. After text is entered
		// and the activity goes through pause, stop and destroy, the launcher's panel shows both
		// values.
		ActivityController<PrefUser> c = Robolectric.buildActivity(PrefUser.class, user).setup();
		((EditText) c.get().findViewById(R.id.pref_user_nickname)).setText("Sam");
		((EditText) c.get().findViewById(R.id.pref_user_email)).setText("sam@example.com");
		c.pause().stop().destroy();
		assertEquals("Sam", ((TextView) l.findViewById(R.id.user_panel_nickname)).getText().toString());
		assertEquals("sam@example.com", ((TextView) l.findViewById(R.id.user_panel_email)).getText().toString());
		c = Robolectric.buildActivity(PrefUser.class, user).setup(); // shows what it stored
		assertEquals("Sam", ((EditText) c.get().findViewById(R.id.pref_user_nickname)).getText().toString());
	}

	/** The pane's app views by label, in page order, of the apps named in keep. */
	static Map<String, View> cells(ViewGroup pane, List<String> keep) {
		// A LinkedHashMap keeps page-then-cell order, and a repeated label keeps its first
		// position. retainAll on the key set drops every app not in keep, so other apps on the
		// pane do not affect the comparison.
		Map<String, View> out = new LinkedHashMap<>();
		for (int p = 0; p < pane.getChildCount(); p++) {
			ViewGroup cells = ((CellLayout) pane.getChildAt(p)).getShortcutsAndWidgets();
			for (int i = 0; i < cells.getChildCount(); i++)
				out.put(((TextView) cells.getChildAt(i)).getText().toString(), cells.getChildAt(i));
		}
		out.keySet().retainAll(keep);
		return out;
	}

	@Test
	public void appsPaneSortedBothWays() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A plain String sort would put Banana before apple, since B sorts before a, so the
		// expected apple, Banana shows that ascending order ignores case. The toggle reverses the
		// order and stores desc under order.
		PackageChangeTest.install("com.b", ".Main", "Banana");
		PackageChangeTest.install("com.a", ".Main", "apple");
		Launcher l = LauncherTest.startHome();
		// The pane is opened only once the app list has loaded.
		LauncherTest.firstFrame(l, () -> !l.allApps.isEmpty());
		List<String> all = Arrays.asList("apple", "Banana");
		l.findViewById(R.id.all_apps_button).performClick();
		idle(400);
		assertEquals(View.VISIBLE, l.appsTabHost.getVisibility());
		assertEquals(Arrays.asList("apple", "Banana"), new ArrayList<>(cells(l.appsView, all).keySet()));
		l.orderText.performClick();
		idle(10);
		assertEquals(Arrays.asList("Banana", "apple"), new ArrayList<>(cells(l.appsView, all).keySet()));
		assertEquals("desc", PrefStore.getDesktopPrefs(app).getString("order", null));
		cells(l.appsView, all).get("Banana").performClick();
		assertEquals("com.b.Main", started(l));
		// Back closes the pane and shows the workspace again.
		l.onBackPressed();
		idle(400);
		assertEquals(View.INVISIBLE, l.appsTabHost.getVisibility());
		assertEquals(View.VISIBLE, l.workspace.getVisibility());
	}

	static void swipe(View root, float x1, float y1, float x2, float y2) {
		// Sends a down, four evenly spaced moves 20 ms apart and an up at 100 ms; a 250 px swipe
		// therefore moves 62.5 px per step.
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 4; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void swipesOnTheDesktopStartTheirActions() {
		Launcher l = LauncherTest.startHome();
		ComponentName notes = PackageChangeTest.install("com.notes", ".Main", "Notes");
		PrefStore.getGesturesPrefs(l).edit().putString("swipe_up_desktop", notes.flattenToString())
				.putString("swipe_right_hotseat", Launcher.ACTION_LOCK_ALL).commit();
		View root = l.findViewById(R.id.launcher_root);
		int bottom = root.getHeight() - 5;
		// The 250 px upward swipe starts Notes. The downward swipe starts nothing because no
		// swipe_down_desktop is stored. The swipe along the bottom edge sends the lock-all
		// broadcast rather than starting an activity.
		swipe(root, 100, 300, 100, 50);
		assertEquals(notes.getClassName(), started(l));
		swipe(root, 100, 50, 100, 300);
		swipe(root, 50, bottom, 250, bottom);
		assertNull(started(l));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(Launcher.ACTION_LOCK_ALL, sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void screenOffLeavesTheAppsPaneAndDestroyUnregisters() {
		Launcher l = LauncherTest.startHome();
		Application app = RuntimeEnvironment.getApplication();
		l.findViewById(R.id.all_apps_button).performClick();
		idle(400);
		// Turning the screen off must close the apps pane.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(10);
		assertEquals(View.INVISIBLE, l.appsTabHost.getVisibility());
		// After destroy, neither of the launcher's two receivers may still be registered.
		LauncherTest.home.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			assertFalse(w.broadcastReceiver == l.broadcastReceiver || w.broadcastReceiver == l.screenOffReceiver);
	}

	@Test
	public void pickedImageBecomesTheBackground() throws Exception {
		Launcher l = LauncherTest.startHome();
		// A long press on the workspace opens the overview panel, whose buttons each show a label
		// equal to their content description.
		l.workspace.performLongClick();
		assertEquals(View.VISIBLE, l.overviewPanel.getVisibility());
		for (int id : new int[] { R.id.overview_theme, R.id.overview_wallpaper, R.id.overview_widgets }) {
			View button = l.findViewById(id); // its word shows under it
			TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
			assertTrue(word.isShown() && word.getText().equals(button.getContentDescription()));
		}
		l.findViewById(R.id.overview_theme).performClick();
		assertEquals(ThemeActivity.class.getName(), started(l));
		View wallpaper = l.findViewById(R.id.overview_wallpaper);
		// A touch down on the wallpaper button must give virtual-key haptic feedback before any
		// click.
		wallpaper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(wallpaper).lastHapticFeedbackPerformed());
		wallpaper.performClick();
		Intent pick = shadowOf(l).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File file = new File(l.getCacheDir(), "bg.png");
		// A 40x30 PNG in the cache directory is returned as the picked content; after the dialog
		// is confirmed, the workspace background is a bitmap of that size.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		shadowOf(l).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		BitmapDrawable bg = (BitmapDrawable) l.workspace.getBackground();
		assertEquals(40, bg.getBitmap().getWidth());
		assertEquals(30, bg.getBitmap().getHeight());
	}
}
