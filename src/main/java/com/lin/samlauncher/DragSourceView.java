package com.lin.samlauncher;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * What a drag lands on. Registered with DragController.addDragSourceView; the one under the touch
 * with the highest layer gets enter, over and exit, and on release acceptDrop then onDrop.
 */
public interface DragSourceView {

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    void onFlingToDelete(DragObject d, int x, int y, PointF vec);

    /** Its area in the drag layer's coordinates. */
    void getHitRectRelativeToDragLayer(Rect outRect);

    boolean willAcceptDrop(Object dragInfo);

    /** Where two overlap, the higher layer takes the drag. */
    int getLayerZ();
}
