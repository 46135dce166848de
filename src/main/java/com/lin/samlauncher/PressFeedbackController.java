package com.lin.samlauncher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Long press of an item: start() on touch down, cancel() when the touch ends or strays. If the
 * view is still pressed after the long-press timeout it performs its long click (the drag).
 */
public class PressFeedbackController implements Runnable {
    private final View view;
    private boolean pending;

    public PressFeedbackController(View view) {
        this.view = view;
    }

    public void start() {
        cancel();
        pending = true;
        view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
    }

    public void cancel() {
        pending = false;
        view.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (pending && view.getParent() != null && view.isPressed()) {
            pending = false;
            if (view.performLongClick()) {
                view.setPressed(false);
            }
        }
    }
}
