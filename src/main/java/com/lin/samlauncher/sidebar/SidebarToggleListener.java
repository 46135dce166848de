/*
 * Click handler for the toggle button; the arrow indicator's rotation decides the direction.
 */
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
        // A rotation of exactly 180 opens the sidebar; any other angle closes it.
        if (sidebar.arrowIndicator.getRotation() == 180) {
            sidebar.openSidebar();
        } else {
            sidebar.closeSidebar();
        }
    }
}
