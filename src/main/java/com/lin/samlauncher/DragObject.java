package com.lin.samlauncher;

/**
 * The drag going on: the item, the touch point in the drag layer (x, y) and the touch offset
 * inside the drag view (xOffset, yOffset).
 */
public class DragObject {
    public int x;
    public int y;
    public int xOffset;
    public int yOffset;
    public DragView dragView;
    public Object dragInfo;
    public DropTarget dragSource;
    /** Set when the drag ended without landing: the source shows its item again. */
    public boolean cancelled;
    /**
     * True: the drop target animates the drag view into place (DragLayer.animateViewIntoPosition)
     * and it goes then. False: it goes as soon as the drag ends.
     */
    public boolean deferDragViewCleanupPostAnimation = true;
    /** Run once the drag view is gone. */
    public Runnable postAnimationRunnable;
}
