/*
 * AnimatorCallback that, when triggered, places the dragged item in the sidebar grid. It finds the
 * cell nearest the sidebar's current drag point, asks the sidebar to reorder around that cell,
 * then either reverts the temporary state or sets drag mode 3 and draws the drop outline. It
 * writes the sidebar's cellPosition, lastCellX and lastCellY directly.
 */
package com.lin.samlauncher.sidebar;

import android.view.View;

import com.lin.samlauncher.AnimatorCallback;
import com.lin.samlauncher.CellLayout;
import com.lin.samlauncher.DragView;
import com.lin.samlauncher.LayoutEvent;

class SidebarDragCallback implements AnimatorCallback {
    final Sidebar sidebar;
    float[] dragPoint;
    int minSpanX;
    int minSpanY;
    int spanX;
    int spanY;
    View dragView;
    DragView source;

    public SidebarDragCallback(Sidebar sidebar, float[] dragPoint, int minSpanX, int minSpanY, int spanX, int spanY, DragView source, View dragView) {
        this.sidebar = sidebar;
        this.dragPoint = dragPoint;
        this.minSpanX = minSpanX;
        this.minSpanY = minSpanY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.dragView = dragView;
        this.source = source;
    }

    @Override
    public void onTrigger(LayoutEvent e) {
        int[] resultSpan = new int[2];

        // Find the cell nearest to the drag center and remember it
        sidebar.cellPosition = sidebar.findNearestArea((int) sidebar.dragPoint[0], (int) sidebar.dragPoint[1], minSpanX, minSpanY, sidebar.cellPosition);
        // lastCellX and lastCellY keep the nearest-area result even if performReorder then moves
        // or rejects the cell.
        sidebar.lastCellX = sidebar.cellPosition[0];
        sidebar.lastCellY = sidebar.cellPosition[1];

        // resultSpan is passed in as an output array and read after the call. A negative
        // coordinate in the returned cell is treated as no placement.
        sidebar.cellPosition = sidebar.performReorder((int) sidebar.dragPoint[0], (int) sidebar.dragPoint[1], minSpanX, minSpanY, spanX, spanY, dragView, sidebar.cellPosition, resultSpan, CellLayout.MODE_DRAG_OVER);

        if (sidebar.cellPosition[0] < 0 || sidebar.cellPosition[1] < 0) {
            sidebar.revertTempState();
        } else {
            sidebar.setDragMode(3);
        }

        // For example, a 2x2 item that came back as resultSpan {2,1} gives resize true.
        boolean resize = (resultSpan[0] != spanX || resultSpan[1] != spanY);

        sidebar.visualizeDropLocation(dragView, sidebar.dragOutline, (int) sidebar.dragPoint[0], (int) sidebar.dragPoint[1], sidebar.cellPosition[0],
                sidebar.cellPosition[1], resultSpan[0], resultSpan[1], resize, source.getDragVisualizeOffset(), source.getDragRegion());

    }
}
