/*
 * Checks the desktop sidebar: opening and closing it with its arrow or a touch outside, dropping
 * an all-apps app or a desktop folder into it, and refusing a drop when it is full. Pointer, item
 * and row helpers come from DragDropTest. The preference is set before each test, and the Launcher
 * is built after that, so it starts with the sidebar on. A drop's saved row is read back as an int
 * array and compared with the cell it was dropped on.
 */
package com.lin.samlauncher;

import static com.lin.samlauncher.DragDropTest.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import com.lin.samlauncher.mconfig.PrefStore;
import com.lin.samlauncher.sidebar.Sidebar;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {

	@Before
	public void enable() {
		PrefStore.getDesktopPrefs(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_desktop_side_bar_enabled", true).commit();
	}

	/** A long press on the item, a move over the add button (it opens the sidebar), the drop on the cell. */
	static void dragIn(Launcher l, View v, int cellY) {
		press(l, v);
		assertTrue(l.findViewById(R.id.sidebar_add_label).isShown());
		touch(l, MotionEvent.ACTION_MOVE, center(l.findViewById(R.id.sidebar_add)));
		assertTrue(l.getSidebar().isOpen());
		int[] to = cellCenter(l.getSidebar(), 0, cellY);
		touch(l, MotionEvent.ACTION_MOVE, to);
		touch(l, MotionEvent.ACTION_UP, to);
	}

	@Test
	public void opensByArrowClosesByArrowAndTouchOutside() throws Exception {
		Launcher l = LauncherTest.startHome();
		Sidebar s = l.getSidebar();
		View arrow = l.findViewById(R.id.sidebar_arrow_indicator), blur = l.findViewById(R.id.blur_background);
		assertTrue(s.isClosed());
		// Closed, the sidebar sits off screen by its own width; open, its translation is 0 and the
		// arrow turns from 180 to 0.
		assertEquals(s.getSidebarWidth(), s.getTranslationX(), 0);
		for (int way = 0; way < 2; way++) {
			tap(l, center(arrow));
			assertTrue(s.isOpen());
			assertEquals(0, s.getTranslationX(), 0);
			assertEquals(0, arrow.getRotation(), 0);
			assertTrue(arrow.getWidth() > arrow.getPaddingLeft() + arrow.getPaddingRight() // room for its image
					&& arrow.getHeight() > arrow.getPaddingTop() + arrow.getPaddingBottom());
			assertEquals(View.VISIBLE, blur.getVisibility());
			assertNotNull(blur.getBackground());
			// Pass 0 closes with the arrow, pass 1 with a tap at (10, 200) outside the open
			// sidebar.
			tap(l, way == 0 ? center(arrow) : new int[] { 10, 200 });
			assertTrue(s.isClosed());
			assertEquals(s.getSidebarWidth(), s.getTranslationX(), 0);
			assertEquals(180, arrow.getRotation(), 0);
			assertEquals(View.GONE, blur.getVisibility());
		}
	}

	@Test
	public void dropIntoSidebarSavesRow() throws Exception {
		PackageChangeTest.install("com.z", ".Main", "Zed");
		item("a", -100, 0, 0);
		ShortcutInfo b = item("b", -100, 1, 0);
		Launcher l = LauncherTest.startHome();
		Sidebar s = l.getSidebar();
		LauncherTest.firstFrame(l, () -> !l.allApps.isEmpty());
		l.findViewById(R.id.all_apps_button).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Zed's cell in the all-apps pane is dragged to sidebar cell 2, and its saved row follows
		// the drop cell.
		dragIn(l, LauncherPanelsTest.cells(l.appsView, Arrays.asList("Zed")).get("Zed"), 2);
		ShortcutInfo z = (ShortcutInfo) s.getChildAt(0, 2).getTag();
		assertArrayEquals(new int[] { -102, 0, 2 }, row(z.id));
		assertEquals("com.z", z.getComponentName().getPackageName());

		tap(l, new int[] { 10, 200 }); // closes it
		CellLayout page = l.getWorkspace().getScreenWithId(0);
		// Dropping b on a's cell forms the folder that is then dragged in; afterwards its desktop
		// cell is empty, and tapping it in the sidebar shows both items.
		drag(l, view(l, b), cellCenter(page, 0, 0));
		dragIn(l, page.getChildAt(0, 0), 0); // a folder, on the top cell below the drop bar
		View folder = s.getChildAt(0, 0);
		assertArrayEquals(new int[] { -102, 0, 0 }, row(((FolderInfo) folder.getTag()).id));
		assertNull(page.getChildAt(0, 0));
		tap(l, center(folder));
		assertEquals(2, l.openFolder.getItemsInReadingOrder().size());
	}

	@Test
	public void fullSidebarRefuses() throws Exception {
		// Seven sidebar items, at cells 0 to 6, leave no room for the drop.
		for (int i = 0; i < 7; i++)
			item("s" + i, -102, 0, i);
		ShortcutInfo a = item("a", -100, 1, 1);
		Launcher l = LauncherTest.startHome();
		// The drop is refused with the out_of_space toast; a's row is unchanged, and its view is
		// visible again at its old cell.
		dragIn(l, view(l, a), 2);
		assertEquals(l.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new int[] { -100, 1, 1 }, row(a.id));
		View v = view(l, a);
		assertEquals(View.VISIBLE, v.getVisibility());
		assertSame(v, l.getWorkspace().getScreenWithId(0).getChildAt(1, 1));
	}
}
