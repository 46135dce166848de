/*
 * Integration tests that write items straight into the launcher's database, start the home
 * activity and check what the workspace shows and does. They cover launching, dragging an item out
 * of a folder, preference changes after a refresh, and removal of an empty page. Graphics run in
 * native mode so that folder preview bitmaps hold real pixels for redPixels to count. save stores
 * a titled shortcut with an 8x8 red icon, bind runs the model's worker looper and then the main
 * looper, and itemAt reads a cell of a workspace page.
 */
package com.lin.samlauncher;

import static com.lin.samlauncher.DragDropTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import java.util.List;
import com.lin.samlauncher.mconfig.PrefStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesktopTest {
	final Application app = RuntimeEnvironment.getApplication();

	ShortcutInfo save(String title, String cls, long container, int screen, int x, int y) {
		return save(title, Intent.makeMainActivity(new ComponentName("com.example", cls)), container, screen, x, y);
	}

	ShortcutInfo save(String title, Intent intent, long container, int screen, int x, int y) {
		ShortcutInfo item = new ShortcutInfo();
		item.title = title;
		item.intent = intent;
		// A solid red icon lets redPixels measure how much icon area a folder preview shows,
		// because it counts only pixels where red clearly beats green.
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xFFFF0000);
		item.setIcon(red);
		// Callers save before starting the launcher, so the rows already exist when it loads.
		ItemInfoDb.addOrMoveItemInDatabase(app, item, container, screen, x, y);
		return item;
	}

	static void bind(Launcher launcher) {
		// Order matters here: the worker looper runs first, so anything it posts to the main
		// looper is waiting when the main looper is idled.
		shadowOf(launcher.getModel().worker.getLooper()).idle();
		ShadowLooper.idleMainLooper();
	}

	static View itemAt(Launcher launcher, int page, int x, int y) {
		return launcher.getWorkspace().getPages().get(page).getChildAt(x, y);
	}

	@Test
	public void opensSavedItemsAndLaunchesThem() {
		// Mail goes on page 0 at cell (1,2), and Gone and Lock go on page 1. Below, only Mail's
		// component is registered with the package manager, with a launcher filter.
		ShortcutInfo mail = save("Mail", "com.example.Mail", -100, 0, 1, 2);
		save("Gone", "com.example.Gone", -100, 1, 0, 0);
		save("Lock", new Intent(Launcher.ACTION_LOCK_ALL), -100, 1, 2, 3);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail.intent.getComponent());
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail.intent.getComponent(), main);
		// checkActivities(true) makes starting an unregistered component fail, which is how
		// clicking Gone produces the not-found toast.
		shadowOf(app).checkActivities(true);
		Launcher launcher = LauncherTest.startHome();

		BubbleTextView view = (BubbleTextView) itemAt(launcher, 0, 1, 2);
		assertEquals("Mail", view.getText().toString());
		// Left equals one cell width and top equals two cell heights, so cell (1,2) sits at column
		// 1, row 2 of equal cells.
		assertEquals(view.getWidth(), view.getLeft());
		assertEquals(2 * view.getHeight(), view.getTop());
		assertEquals("Gone", ((BubbleTextView) itemAt(launcher, 1, 0, 0)).getText().toString());

		view.performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(mail.intent.getComponent(), started.getComponent());
		// Launches from the desktop must carry FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		itemAt(launcher, 1, 0, 0).performClick();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());

		// An item whose intent carries the lock-all action is sent as a broadcast, and it is the
		// last broadcast recorded.
		itemAt(launcher, 1, 2, 3).performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(Launcher.ACTION_LOCK_ALL, sent.get(sent.size() - 1).getAction());
	}

	/**
	 * Counts pixels of the folder preview bitmap whose red channel exceeds green by more than 64;
	 * the preview drawable must be a BitmapDrawable.
	 */
	static int redPixels(View folderIcon) {
		ImageView preview = (ImageView) folderIcon.findViewById(R.id.folder_icon_preview);
		Bitmap b = ((BitmapDrawable) preview.getDrawable()).getBitmap();
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				n += Color.red(b.getPixel(x, y)) > Color.green(b.getPixel(x, y)) + 64 ? 1 : 0;
		return n;
	}

	@Test
	public void itemDraggedOutOfAnOpenFolderLandsOnTheDesktop() {
		FolderInfo folder = new FolderInfo();
		ItemInfoDb.addOrMoveItemInDatabase(app, folder, -100, 0, 1, 0);
		ShortcutInfo a = save("A", "com.example.A", folder.id, 0, 0, 0);
		save("B", "com.example.B", folder.id, 0, 1, 0);
		Launcher launcher = LauncherTest.startHome();
		View icon = itemAt(launcher, 0, 1, 0);
		// The folder holds A and B, so its preview shows two red icons; after A leaves, half the
		// red area must remain, checked as both == 2 * redPixels(icon).
		int both = redPixels(icon);
		assertTrue(both > 0);
		// Tapping the folder opens it. A, first in reading order, is dragged to cell (2,1) of page
		// 0, and its row must then read container -100 at that cell.
		tap(launcher, center(icon));
		drag(launcher, launcher.openFolder.getItemsInReadingOrder().get(0),
				cellCenter(launcher.getWorkspace().getPages().get(0), 2, 1));
		assertArrayEquals(new int[] { -100, 2, 1 }, row(a.id));
		assertEquals("A", ((BubbleTextView) itemAt(launcher, 0, 2, 1)).getText().toString());
		assertEquals(both, 2 * redPixels(icon));
	}

	@Test
	public void desktopPrefsShowAfterRefresh() {
		save("Mail", "com.example.Mail", -100, 0, 0, 0);
		FolderInfo folder = new FolderInfo();
		ItemInfoDb.addOrMoveItemInDatabase(app, folder, -100, 0, 1, 0);
		for (int i = 0; i < 4; i++)
			save("In" + i, "com.example.In" + i, folder.id, 0, i, 0);
		Launcher launcher = LauncherTest.startHome();
		int before = redPixels(itemAt(launcher, 0, 1, 0));
		assertTrue(before > 0);
		// With default preferences the side bar starts hidden.
		assertEquals(View.GONE, launcher.sidebarBlock.getVisibility());

		// PrefDesktop opens over the Launcher; its switches are stored, then its lists
		LauncherTest.home.pause().stop();
		PrefStore.getDesktopPrefs(app).edit().putBoolean("pref_desktop_side_bar_enabled", true)
				.putBoolean("pref_settings_transition_desktop_only", false).commit();
		LauncherTest.home.restart().resume();
		assertEquals(View.VISIBLE, launcher.sidebarBlock.getVisibility());
		// These list values take effect only through refresh, and the reload must be bound before
		// the views are checked.
		PrefStore.getDesktopPrefs(app).edit().putString("pref_settings_appearance_icon_size", "60")
				.putString("pref_settings_appearance_grid", "5x5").putString("pref_desktop_foler_preview", "4").commit();
		launcher.refresh();
		bind(launcher);
		float density = app.getResources().getDisplayMetrics().density;
		BubbleTextView mail = (BubbleTextView) itemAt(launcher, 0, 0, 0);
		// An icon size of 60 is scaled by the display density, so the top compound drawable is
		// round(60 * density) px wide.
		assertEquals(Math.round(60 * density), mail.getCompoundDrawables()[1].getBounds().width());
		CellLayout page = launcher.getWorkspace().getPages().get(0);
		// The 5x5 grid splits the page's item area into five equal columns and five equal rows,
		// each holding one cell.
		assertEquals(page.getShortcutsAndWidgets().getWidth() / 5, mail.getWidth());
		assertEquals(page.getShortcutsAndWidgets().getHeight() / 5, mail.getHeight());
		// 4 icons where 2 showed, each (60/50)^2 larger
		assertTrue(redPixels(itemAt(launcher, 0, 1, 0)) > 2.5 * before);

		// With cube-in and the workspace scrolled by half its width, page 0 turns 45 degrees and
		// page 1 turns -45 degrees about the vertical axis.
		launcher.setTransition("cube-in");
		Workspace workspace = launcher.getWorkspace();
		workspace.scrollTo(workspace.getWidth() / 2, 0);
		assertEquals(45f, page.getRotationY(), 0.01f);
		assertEquals(-45f, workspace.getPageAt(1).getRotationY(), 0.01f);
	}

	@Test
	public void emptyMiddlePageGoesAndRowsMove() {
		// Pages 0 and 2 hold A and B and page 1 holds nothing; S is saved in container -102 with
		// screen 2.
		save("A", "com.example.A", -100, 0, 0, 0);
		ShortcutInfo b = save("B", "com.example.B", -100, 2, 3, 1);
		ShortcutInfo side = save("S", "com.example.S", -102, 2, 0, 1);
		Launcher launcher = LauncherTest.startHome();

		assertEquals(3, launcher.getWorkspace().getPageCount());
		// B now shows on page index 1 at cell (3,1).
		assertEquals("B", ((BubbleTextView) itemAt(launcher, 1, 3, 1)).getText().toString());
		// Rows are sorted by container, so -102 comes before -100. S keeps screen 2, while B's
		// screen drops from 2 to 1 once the empty page is removed.
		Cursor c = LauncherAppState.getInstance().getDatabase().rawQuery(
				"SELECT screen FROM items WHERE _id IN (?, ?) ORDER BY container",
				new String[] { String.valueOf(b.id), String.valueOf(side.id) });
		c.moveToFirst();
		assertEquals(2, c.getInt(0));
		c.moveToNext();
		assertEquals(1, c.getInt(0));
		c.close();
	}
}
