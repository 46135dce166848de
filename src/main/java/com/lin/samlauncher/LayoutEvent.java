package com.lin.samlauncher;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main thread: schedule(delay) calls the listener after delay ms unless
 * cancelled or scheduled again first.
 */
public class LayoutEvent implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimatorCallback listener;
    private boolean pending;

    public void setListener(AnimatorCallback listener) {
        this.listener = listener;
    }

    public void schedule(long delay) {
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, delay);
    }

    public void cancel() {
        handler.removeCallbacks(this);
        pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    @Override
    public void run() {
        pending = false;
        if (listener != null) {
            listener.onTrigger(this);
        }
    }
}
