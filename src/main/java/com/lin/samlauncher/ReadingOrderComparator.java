/*
 * Sorts shortcuts so a list walks the grid the way a page is read.
 */
package com.lin.samlauncher;

import java.util.Comparator;

/**
 * Items by row, then column.
 */
class ReadingOrderComparator implements Comparator<ShortcutInfo> {
	@Override
	public int compare(ShortcutInfo a, ShortcutInfo b) {
		// The row difference decides first, so (cellX 5, cellY 0) sorts before (cellX 0, cellY 1).
		return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
	}
}
