package com.lin.samlauncher.sidebar;

import android.view.View;

import com.lin.samlauncher.AnimatorCallback;
import com.lin.samlauncher.DragSource;
import com.lin.samlauncher.LayoutEvent;

class SidebarDragCallback implements AnimatorCallback {
    final Sidebar sidebar;
    float[] positions;
    int originX;
    int originY;
    int finalX;
    int finalY;
    View dragView;
    DragSource source;

    public SidebarDragCallback(Sidebar sidebar, float[] positions, int originX, int originY, int finalX, int finalY, DragSource source, View dragView) {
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
        sidebar.targetCell = sidebar.findNearestCell((int) sidebar.dragCenter[0], (int) sidebar.dragCenter[1], originX, originY, sidebar.targetCell);
        sidebar.lastTargetX = sidebar.targetCell[0];
        sidebar.lastTargetY = sidebar.targetCell[1];

        sidebar.targetCell = sidebar.reorderCells((int) sidebar.dragCenter[0], (int) sidebar.dragCenter[1], originX, originY, finalX, finalY, dragView, sidebar.targetCell, displacedOrigins, 1);

        if (sidebar.targetCell[0] < 0 || sidebar.targetCell[1] < 0) {
            sidebar.revertReorder();
        } else {
            sidebar.setDragMode(3);
        }

        boolean touchActive = (displacedOrigins[0] != finalX || displacedOrigins[1] != finalY);

        sidebar.showDropLocation(dragView, sidebar.dragOutline, (int) sidebar.dragCenter[0], (int) sidebar.dragCenter[1], sidebar.targetCell[0],
                sidebar.targetCell[1], displacedOrigins[0], displacedOrigins[1], touchActive, source.getDragVisualizeOffset(), source.getDragRegion());

    }
}
