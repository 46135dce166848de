package com.lin.samlauncher;

/**
 * Drag actions for DragController.startDrag.
 */
public class DragOptions {
    public static final int DRAG_ACTION_MOVE = 0;
}
