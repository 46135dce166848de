package com.lin.samlauncher;

/**
 * Drag actions for DragController.startDrag.
 */
public class DragOptions {
    public static final int DRAG_ACTION_MOVE = 0;
    public static final int DRAG_ACTION_COPY = 1;
}
