package com.lin.samlauncher.sidebar;

import android.view.View;

/**
 * toggle button click listener
 */
class SidebarToggleListener implements View.OnClickListener {
    final Sidebar sidebar;

    SidebarToggleListener(Sidebar sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void onClick(View v) {
        if (sidebar.toggleButton.getRotation() == 180) {
            sidebar.open();
        } else {
            sidebar.close();
        }
    }
}
