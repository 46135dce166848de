package com.lin.samlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

import com.lin.samlauncher.mconfig.VersionInfo;

/**
 * Runs widget auto-advance in rounds and shows the update dialog.
 */
class WidgetRotateHandler extends Handler {
    final Launcher launcher;

    WidgetRotateHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // For what 1, each widget's child view with autoAdvanceViewId gets its own delayed
        // advance. Then sendAdvanceMessage(20000L) schedules the next round.
        if (msg.what == 1) {
            int index = 0;
            for (final View host : launcher.widgetsToAdvance.keySet()) {
                final AppWidgetProviderInfo info = launcher.widgetsToAdvance.get(host);
                View child = host.findViewById(info.autoAdvanceViewId);
                // Example: the third widget (index 2) advances 500 ms after the first. The index
                // grows even for children that aren't Advanceable, so those leave gaps.
                final int currentDelay = index * 250;
                // stagger the advances so the widgets don't all flip at once
                if (child instanceof Advanceable) {
                    postDelayed(new AdvanceViewRunnable(this, child), currentDelay);
                }
                ++index;
            }
            launcher.sendAdvanceMessage(20000L);
        } else if (msg.what == 20) {
            if (msg.obj != null) {
                launcher.showUpdateDialog((VersionInfo) msg.obj);
            }
        }
    }
}
