package com.lin.samlauncher;

import android.view.View;

/**
 * The view a drag starts with, and the cell it held.
 */
public class DragStartInfo {
    public View cell;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;

    public DragStartInfo(View cell) {
        this.cell = cell;
        if (cell.getLayoutParams() instanceof CellLayoutParams) {
            CellLayoutParams lp = (CellLayoutParams) cell.getLayoutParams();
            cellX = lp.cellX;
            cellY = lp.cellY;
            spanX = lp.cellHSpan;
            spanY = lp.cellVSpan;
        }
    }
}
