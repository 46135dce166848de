/*
 * Calls advance() on its view, casting it to Advanceable, so the view must implement that
 * interface or run throws ClassCastException; WidgetRotateHandler checks this before posting it.
 */
package com.lin.samlauncher;

import android.view.View;
import android.widget.Advanceable;

class AdvanceViewRunnable implements Runnable {
    final WidgetRotateHandler handler;
    final View        view;

    AdvanceViewRunnable(WidgetRotateHandler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        ((Advanceable) view).advance();
    }
}
