package com.lin.samlauncher;

import android.view.View;

/**
 * The view a drag starts with.
 */
public class DragStartInfo {
    public View cell;

    public DragStartInfo(View cell) {
        this.cell = cell;
    }
}
