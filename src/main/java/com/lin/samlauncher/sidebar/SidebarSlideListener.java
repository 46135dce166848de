/*
 * Animator listener that slides the sidebar by setting its horizontal translation on each frame.
 * On the frame that reaches the target it commits the open or closed state, the add-button state,
 * the arrow and the blur background.
 */
package com.lin.samlauncher.sidebar;

import android.animation.ValueAnimator;

import com.lin.samlauncher.Launcher;

class SidebarSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final Sidebar sidebar;
    final float targetX;

    SidebarSlideListener(Sidebar sidebar, float targetX) {
        this.sidebar = sidebar;
        this.targetX = targetX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float val = (float) animator.getAnimatedValue();
        //setTranslationX这个方法是用来移动整个view的位置的
        sidebar.setTranslationX(val);
        // These are exact float checks, so state changes only when the value equals the target,
        // which ValueAnimator delivers on its final frame. Frames in between only move the view.
        if (targetX == 0 && val == 0) {
            // fully slid in
            sidebar.sidebarState = 1;
            sidebar.setAddButtonState(2, true);
            sidebar.updateArrowIndicator();
            sidebar.showBlurBackground();
        } else if (targetX == sidebar.getSidebarWidth() && val == sidebar.getSidebarWidth()) {
            // fully slid out
            sidebar.sidebarState = 0;
            if (!Launcher.getInstance().getDragController().isDragging()) {
                sidebar.setAddButtonState(2, true);
            } else {
                sidebar.setAddButtonState(1, true);
            }
            sidebar.updateArrowIndicator();
            sidebar.hideBlurBackground();
        }
    }
}
