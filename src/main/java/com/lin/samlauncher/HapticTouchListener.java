/*
 * Gives virtual-key haptic feedback each time a first finger goes down on the view.
 */
package com.lin.samlauncher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

class HapticTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    HapticTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_MASK strips the pointer index bits; ACTION_POINTER_DOWN is a different masked
        // value, so extra fingers don't trigger feedback.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Returning false leaves the event unconsumed, so click and long-press handling still run.
        return false;
    }
}
