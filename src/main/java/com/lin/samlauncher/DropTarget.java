package com.lin.samlauncher;

import android.view.View;

/**
 * What a drag starts from (the desktop, the sidebar, a folder, the apps pane). DragController
 * tells it how the drag ended.
 */
public interface DropTarget {

    /** Scale of the item's icon in this source, given to the drag view. */
    float getIntrinsicIconScaleFactor();

    /**
     * Called after a drag that started here ends: success is true when the item landed on
     * target, which then holds it; otherwise the drag was cancelled or refused.
     */
    void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success);

    void onFlingToDeleteCompleted();

    boolean supportsFlingToDelete();

    boolean supportsAppInfoDropTarget();

    /** Whether the drop bar's remove target may take items dragged from here. */
    boolean supportsDeleteDropTarget();
}
