package com.lin.samlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the apps pane: the order toggle and the AppsCustomizePagedView. Touches that reach it are
 * kept from the desktop below.
 */
public class AppsCustomizeTabHost extends FrameLayout {

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
