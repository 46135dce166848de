package com.lin.samlauncher;

import android.content.Context;

/**
 * Told by the Sidebar when a drag enters and leaves it; edge scrolling needs nothing from it here.
 */
public class ScrollController {
    public ScrollController(Context context) {
    }

    public void onDragEnter() {
    }

    public void onDragExit() {
    }
}
