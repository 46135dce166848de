/*
 * Drives CreateShortcut as started with ACTION_CREATE_SHORTCUT. Its adapter must offer exactly
 * four titled rows, each with an image. Clicking the lock-all row must finish the activity with
 * RESULT_OK and a result that carries that title, the lock-all action intent and its icon
 * resource.
 */
package com.lin.samlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateShortcutTest {
	@Test
	public void listsOwnShortcutsAndReturnsTheChosenOne() {
		CreateShortcut activity = Robolectric.buildActivity(CreateShortcut.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
		ArrayList<Object> titles = new ArrayList<>();
		// Titles are compared as sets, so this test does not fix the row order; the index of
		// lockAll is looked up afterwards so the right row gets clicked.
		for (Map<String, Object> row : activity.adapter.getData()) {
			assertNotNull(row.get("image"));
			titles.add(row.get("title"));
		}
		String lockAll = activity.getString(R.string.samba_shortcut_lock_all_apps);
		assertEquals(new HashSet<>(Arrays.asList(activity.getString(R.string.theme),
				activity.getString(R.string.activity_title_hidden_apps), lockAll,
				activity.getString(R.string.samba_shortcut_unlock_all_apps))), new HashSet<>(titles));

		ListView list = activity.getListView();
		int i = titles.indexOf(lockAll);
		// performItemClick needs a row view, which is built here from the adapter at index i, and
		// the same index serves as position and id.
		list.performItemClick(activity.adapter.getView(i, null, list), i, i);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertEquals(lockAll, result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The returned shortcut intent carries the lock-all action string, while the icon is
		// checked only by the end of its resource name.
		assertEquals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP",
				((Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getAction());
		assertTrue(((Intent.ShortcutIconResource) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE))
				.resourceName.endsWith("ic_action_lock_apps"));
	}
}
