/*
 * Unregisters a draw listener from the workspace's ViewTreeObserver, and does nothing if the
 * workspace or its observer is null. owner supplies the launcher; listener is what gets removed.
 * OnceDrawListener passes itself as both.
 */
package com.lin.samlauncher;

import android.view.ViewTreeObserver;

class RemoveDrawListenerRunnable implements Runnable {
    final OnceDrawListener owner;
    final ViewTreeObserver.OnDrawListener listener;

    RemoveDrawListenerRunnable(OnceDrawListener owner, ViewTreeObserver.OnDrawListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (owner.launcher.workspace == null || owner.launcher.workspace.getViewTreeObserver() == null)
            return;
        owner.launcher.workspace.getViewTreeObserver().removeOnDrawListener(listener);
    }
}
