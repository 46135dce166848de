package com.lin.samlauncher;

import android.content.Context;

/**
 * Tracks whether a drag is over its owner, so edge scrolling can be left alone meanwhile.
 */
public class ScrollController {
    private boolean dragInside;

    public ScrollController(Context context) {
    }

    public void onDragEnter() {
        dragInside = true;
    }

    public void onDragExit() {
        dragInside = false;
    }

    public boolean isDragInside() {
        return dragInside;
    }
}
