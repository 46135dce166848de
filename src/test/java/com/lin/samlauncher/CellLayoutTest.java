/*
 * Tests reordering in a 2x2 CellLayout laid out at 200x200 px, so each cell is 100 px square. grid
 * builds and lays out the grid, and relayout measures and lays it out again so child positions
 * reflect pending changes. The test checks that a move during drag-over is temporary and can be
 * reverted, while a drop commits it.
 */
package com.lin.samlauncher;

import static org.junit.Assert.*;

import android.view.View;
import android.view.View.MeasureSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {

	/** A 2x2 grid of 100 px cells with an item in each cell but the last count ones. */
	static CellLayout grid(int items) {
		CellLayout c = new CellLayout(RuntimeEnvironment.getApplication());
		c.setGridSize(2, 2);
		for (int i = 0; i < items; i++)
			c.addViewToCellLayout(new View(c.getContext()), -1, i, new CellLayoutParams(i % 2, i / 2, 1, 1), true);
		c.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		c.layout(0, 0, 200, 200);
		return c;
	}

	static void relayout(CellLayout c) {
		c.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		c.layout(0, 0, 200, 200);
	}

	@Test
	public void almostFullGridMovesTheOccupantToTheFreeCell() {
		CellLayout c = grid(3);
		View first = c.getChildAt(0, 0);
		// With (1,1) as the only free cell, the nearest area for a 1x1 item at pixel (10,10) is
		// that cell.
		assertArrayEquals(new int[] { 1, 1 }, c.findNearestArea(10, 10, 1, 1, null));
		// Reordering onto (0,0) returns (0,0) and pushes its occupant to (1,1), which shows as
		// left and top 100 after the next layout.
		assertArrayEquals(new int[] { 0, 0 }, c.performReorder(10, 10, 1, 1, 1, 1, null, null, null, CellLayout.MODE_DRAG_OVER));
		relayout(c);
		assertEquals(100, first.getLeft());
		assertEquals(100, first.getTop());
		assertSame(first, c.getChildAt(0, 0)); // not committed yet
		// revertTempState puts the view back at left 0. Only MODE_ON_DROP changes what getChildAt
		// reports, moving first to (1,1) and freeing (0,0).
		c.revertTempState();
		relayout(c);
		assertEquals(0, first.getLeft());
		c.performReorder(10, 10, 1, 1, 1, 1, null, null, null, CellLayout.MODE_ON_DROP);
		assertSame(first, c.getChildAt(1, 1));
		assertNull(c.getChildAt(0, 0));
	}
}
