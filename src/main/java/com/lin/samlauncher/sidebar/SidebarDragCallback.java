package com.lin.samlauncher.sidebar;

import android.view.View;

import com.lin.samlauncher.AnimatorCallback;
import com.lin.samlauncher.DragView;
import com.lin.samlauncher.LayoutEvent;

class SidebarDragCallback implements AnimatorCallback {
    final Sidebar sidebar;
    float[] positions;
    int originX;
    int originY;
    int finalX;
    int finalY;
    View dragView;
    DragView source;

    public SidebarDragCallback(Sidebar sidebar, float[] positions, int originX, int originY, int finalX, int finalY, DragView source, View dragView) {
        this.sidebar = sidebar;
        this.positions = positions;
        this.originX = originX;
        this.originY = originY;
        this.finalX = finalX;
        this.finalY = finalY;
        this.dragView = dragView;
        this.source = source;
    }

    @Override
    public void onTrigger(LayoutEvent e) {
        int[] displacedOrigins = new int[2];

        // Find the cell nearest to the drag center and remember it
        sidebar.cellPosition = sidebar.findNearestArea((int) sidebar.dragPoint[0], (int) sidebar.dragPoint[1], originX, originY, sidebar.cellPosition);
        sidebar.lastCellX = sidebar.cellPosition[0];
        sidebar.lastCellY = sidebar.cellPosition[1];

        sidebar.cellPosition = sidebar.performReorder((int) sidebar.dragPoint[0], (int) sidebar.dragPoint[1], originX, originY, finalX, finalY, dragView, sidebar.cellPosition, displacedOrigins, 1);

        if (sidebar.cellPosition[0] < 0 || sidebar.cellPosition[1] < 0) {
            sidebar.revertTempState();
        } else {
            sidebar.setDragMode(3);
        }

        boolean touchActive = (displacedOrigins[0] != finalX || displacedOrigins[1] != finalY);

        sidebar.visualizeDropLocation(dragView, sidebar.dragOutline, (int) sidebar.dragPoint[0], (int) sidebar.dragPoint[1], sidebar.cellPosition[0],
                sidebar.cellPosition[1], displacedOrigins[0], displacedOrigins[1], touchActive, source.getDragVisualizeOffset(), source.getDragRegion());

    }
}
