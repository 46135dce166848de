/*
 * Dialog button listener that asks the launcher to remove the view captured at construction. It
 * does this for any button, because which is never checked.
 */
package com.lin.samlauncher;

import android.content.DialogInterface;
import android.view.View;

class RemoveViewDialogListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final View  view;

    RemoveViewDialogListener(Launcher launcher, View v) {
        this.launcher = launcher;
        view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.removeItemView(view);
    }
}
