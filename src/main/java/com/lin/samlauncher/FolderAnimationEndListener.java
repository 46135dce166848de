/*
 * Cleans up when a folder animation ends. It clears the cell layout's folder leave-behind, removes
 * launcher.folderAnimView from the drag layer and makes the folder icon visible again.
 */
package com.lin.samlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderAnimationEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final CellLayout cellLayout;
    final FolderIcon icon;

    FolderAnimationEndListener(Launcher launcher, CellLayout cellLayout, FolderIcon icon) {
        this.launcher = launcher;
        this.cellLayout = cellLayout;
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When cellLayout is null, all three steps are skipped, so the animated view stays in the
        // drag layer and the icon keeps its current visibility.
        if (cellLayout != null) {
            cellLayout.clearFolderLeaveBehind();
            launcher.dragLayer.removeView(launcher.folderAnimView);
            icon.setVisibility(View.VISIBLE);
        }
    }
}
