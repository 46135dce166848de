/*
 * FrameLayout that sees every touch before its children do. While the sidebar is open, a touch
 * down that lands left of the sidebar's strip closes the sidebar and is consumed. Every other
 * event goes through normal dispatch.
 */
package com.lin.samlauncher.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.beldevia.mui.util.Logger;
import com.lin.samlauncher.Launcher;

/**
 * Sidebar's container
 * used to Intercept pointer event
 */

public class SidebarContainer extends FrameLayout {
    private final String tag = SidebarContainer.class.getSimpleName();
    private Sidebar sidebar;

    public SidebarContainer(Context context) {
        super(context);
    }

    public SidebarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SidebarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The Sidebar is looked up lazily and cached once found. Until the Launcher has one,
        // events dispatch normally and the lookup is tried again on the next event.
        if (sidebar == null) {
            sidebar = Launcher.getInstance().getSidebar();
            if (sidebar == null) {
                return super.dispatchTouchEvent(event);
            }
        }

        boolean rc;

        // a touch down while the sidebar is open closes it when it lands outside the sidebar
        if (event.getAction() == MotionEvent.ACTION_DOWN && sidebar.isOpen()) {
            // The sidebar is taken to be the rightmost getSidebarWidth() pixels. For example, with
            // a width of 1080 and a sidebar width of 300, a touch down at rawX below 780 closes
            // the sidebar, and one at 780 or more reaches the children.
            Logger.debug(tag, "event.getRawX() = " + event.getRawX() + ",  getWidth() - sidebar.getSidebarWidth() = " + (getWidth() - sidebar.getSidebarWidth()));

            // avoid close when click on sidebar
            if (event.getRawX() < getWidth() - sidebar.getSidebarWidth()) {
                sidebar.closeSidebar();
                rc = true;
            } else {
                rc = super.dispatchTouchEvent(event);
            }
        } else {
            rc = super.dispatchTouchEvent(event);
        }

        return rc;
    }
}
