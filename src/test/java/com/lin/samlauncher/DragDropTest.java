/*
 * Drag-and-drop tests driven by real touch events sent to the launcher window, through static
 * helpers that DesktopTest also imports. Items are written to the database before the launcher
 * starts, and target points are computed in window coordinates from laid-out views. row reads back
 * the stored container and cell, so each drop is checked in both the views and the database.
 * Idling the main looper after every event lets long-press timers and drop handling run before the
 * next step.
 */
package com.lin.samlauncher;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DragDropTest {

	static ShortcutInfo item(String title, long container, int x, int y) {
		ShortcutInfo s = new ShortcutInfo();
		s.title = title;
		// Each item gets its own package, com.<title>, with class A, and is placed on screen 0 of
		// the given container.
		s.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com." + title, "A"));
		ItemInfoDb.addOrMoveItemInDatabase(RuntimeEnvironment.getApplication(), s, container, 0, x, y);
		return s;
	}

	static View view(Launcher l, ShortcutInfo s) {
		// The view is found through the itemsById map, so the item must have been saved and loaded
		// by the launcher.
		return l.findItemView(ItemInfoDb.itemsById.get(s.id));
	}

	static int[] center(View v) {
		int[] p = new int[2];
		((View) v.getParent()).getLocationInWindow(p);
		// Adds the child's midpoint to its parent's window location; integer division rounds down,
		// so left 100 and right 201 give 150.
		return new int[] { p[0] + (v.getLeft() + v.getRight()) / 2, p[1] + (v.getTop() + v.getBottom()) / 2 };
	}

	/** The centre of the cell, where the page would lay out a child there. */
	static int[] cellCenter(CellLayout page, int x, int y) {
		CellLayoutParams lp = new CellLayoutParams(x, y, 1, 1);
		View probe = new View(page.getContext());
		probe.setLayoutParams(lp);
		// measureChild fills lp.x, lp.y, lp.width and lp.height for cell (x,y), and the probe is
		// never added, so this also works for an empty cell.
		page.getShortcutsAndWidgets().measureChild(probe);
		int[] p = new int[2];
		page.getShortcutsAndWidgets().getLocationInWindow(p);
		return new int[] { p[0] + lp.x + lp.width / 2, p[1] + lp.y + lp.height / 2 };
	}

	static void touch(Launcher l, int action, int[] at) {
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, at[0], at[1], 0);
		l.getWindow().getDecorView().dispatchTouchEvent(ev);
		// A down idles for no time, so a tap's up arrives well before the long-press timeout.
		// Every other action idles a full second so its handling finishes.
		ShadowLooper.idleMainLooper(action == MotionEvent.ACTION_DOWN ? 0 : 1000, TimeUnit.MILLISECONDS);
	}

	static void tap(Launcher l, int[] at) {
		touch(l, MotionEvent.ACTION_DOWN, at);
		touch(l, MotionEvent.ACTION_UP, at);
	}

	/** A long press starts the drag; the drag layer takes the touches from the next move on. */
	static void press(Launcher l, View v) {
		touch(l, MotionEvent.ACTION_DOWN, center(v));
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
		// Fails right away if the long press did not start a drag.
		assertTrue(l.getDragController().isDragging());
		touch(l, MotionEvent.ACTION_MOVE, center(v));
	}

	static void drag(Launcher l, View v, int[] to) {
		press(l, v);
		touch(l, MotionEvent.ACTION_MOVE, to);
		touch(l, MotionEvent.ACTION_UP, to);
	}

	/** container, cellX, cellY of the item's row; null when gone. */
	static int[] row(long id) {
		Cursor c = LauncherAppState.getInstance().getDatabase().rawQuery(
				"SELECT container, cellX, cellY FROM items WHERE _id=?", new String[] { String.valueOf(id) });
		// A false moveToFirst means there is no row, returned as null; the cursor is closed in
		// both cases.
		int[] r = c.moveToFirst() ? new int[] { c.getInt(0), c.getInt(1), c.getInt(2) } : null;
		c.close();
		return r;
	}

	@Test
	public void dragToFreeCellMovesItemAndRow() throws Exception {
		ShortcutInfo a = item("a", -100, 0, 0);
		Launcher l = LauncherTest.startHome();
		CellLayout page = l.getWorkspace().getScreenWithId(0);
		// Dragging a from (0,0) to the free cell (2,1) must update its row, put its view in that
		// cell and end the drag.
		drag(l, view(l, a), cellCenter(page, 2, 1));
		assertArrayEquals(new int[] { -100, 2, 1 }, row(a.id));
		assertSame(view(l, a), page.getChildAt(2, 1));
		assertNull(page.getChildAt(0, 0));
		assertFalse(l.getDragController().isDragging());
	}

	@Test
	public void dropOnShortcutMakesFolderThatOpensAndDropOnOccupiedCellReorders() throws Exception {
		ShortcutInfo a = item("a", -100, 0, 0), b = item("b", -100, 1, 0), c = item("c", -100, 2, 0);
		Launcher l = LauncherTest.startHome();
		CellLayout page = l.getWorkspace().getScreenWithId(0);
		// Dropping b on a's cell makes a folder at (0,0), with a at position 0 and b at position 1
		// inside it, and frees b's old cell.
		drag(l, view(l, b), cellCenter(page, 0, 0));
		View icon = page.getChildAt(0, 0);
		FolderInfo folder = (FolderInfo) icon.getTag();
		assertArrayEquals(new int[] { -100, 0, 0 }, row(folder.id));
		assertArrayEquals(new int[] { (int) folder.id, 0, 0 }, row(a.id));
		assertArrayEquals(new int[] { (int) folder.id, 1, 0 }, row(b.id));
		assertNull(page.getChildAt(1, 0));

		tap(l, center(icon));
		ArrayList<View> items = l.openFolder.getItemsInReadingOrder();
		assertEquals(2, items.size());
		assertEquals("a", ((ItemInfo) items.get(0).getTag()).title);
		assertEquals("b", ((ItemInfo) items.get(1).getTag()).title);
		// A touch down near the window corner closes the open folder.
		touch(l, MotionEvent.ACTION_DOWN, new int[] { 1, 1 });
		assertNull(l.openFolder);

		// the folder dropped on c: c moves aside to a free cell
		drag(l, icon, cellCenter(page, 2, 0));
		assertSame(folder, page.getChildAt(2, 0).getTag());
		assertArrayEquals(new int[] { -100, 2, 0 }, row(folder.id));
		int[] rc = row(c.id);
		// c's new cell is not fixed by the test; it only has to differ from (2,0) and hold c's
		// view.
		assertFalse(rc[1] == 2 && rc[2] == 0);
		assertSame(view(l, c), page.getChildAt(rc[1], rc[2]));
	}

	@Test
	public void removeThroughDropBar() throws Exception {
		ShortcutInfo a = item("a", -100, 1, 1);
		Launcher l = LauncherTest.startHome();
		View v = view(l, a);
		drag(l, v, center(l.searchDropTargetBar));
		assertEquals(View.VISIBLE, v.getVisibility()); // back until the dialog says OK
		assertNotNull(row(a.id));
		// Confirming removes the view and the row, and hides the drop bar again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(v.getParent());
		assertNull(row(a.id));
		assertEquals(View.GONE, l.searchDropTargetBar.getVisibility());
	}
}
