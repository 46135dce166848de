/*
 * Acts on the first draw only. It schedules launcher.firstDrawRunnable 500 ms later and posts a
 * runnable that unregisters this listener.
 */
package com.lin.samlauncher;

import android.view.ViewTreeObserver;

class OnceDrawListener implements ViewTreeObserver.OnDrawListener {
    final Launcher launcher;
    private boolean drawn;

    OnceDrawListener(Launcher launcher) {
        this.launcher = launcher;
        drawn = false;
    }

    @Override
    public void onDraw() {
        if (drawn)
            return;
        // The flag blocks repeat work on draws that happen before the posted removal runs. The
        // removal is posted, not done inline, because an OnDrawListener can't be removed while
        // onDraw is being dispatched.
        drawn = true;
        launcher.workspace.postDelayed(launcher.firstDrawRunnable, 500);
        launcher.workspace.post(new RemoveDrawListenerRunnable(this, this));
    }
}
