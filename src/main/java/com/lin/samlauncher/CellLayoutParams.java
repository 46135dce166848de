package com.lin.samlauncher;

import android.view.ViewGroup;

/**
 * A child's cell and span in a CellLayout; setup turns them into pixels (x, y, width, height).
 * While a reorder moves the child aside for the time being, tmpCellX/tmpCellY hold where it shows.
 */
public class CellLayoutParams extends ViewGroup.LayoutParams {
    public int cellX;
    public int cellY;
    public int cellHSpan;
    public int cellVSpan;
    /** False for a child that sizes itself: setup leaves its size alone. */
    public boolean isLockedToGrid = true;
    public int tmpCellX;
    public int tmpCellY;
    public boolean useTmpCoords;
    public int x;
    public int y;

    public CellLayoutParams(int cellX, int cellY, int spanX, int spanY) {
        super(MATCH_PARENT, MATCH_PARENT);
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellHSpan = spanX;
        this.cellVSpan = spanY;
    }

    public void setup(int cellWidth, int cellHeight) {
        if (isLockedToGrid) {
            int cx = useTmpCoords ? tmpCellX : cellX;
            int cy = useTmpCoords ? tmpCellY : cellY;
            width = cellHSpan * cellWidth;
            height = cellVSpan * cellHeight;
            x = cx * cellWidth;
            y = cy * cellHeight;
        }
    }
}
