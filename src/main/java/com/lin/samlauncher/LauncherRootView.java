package com.lin.samlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of the launcher layout. Every touch is shown to the desktop gesture detector, then passed
 * on to the views inside as usual.
 */
public class LauncherRootView extends FrameLayout {
    final String tag = "LauncherRootView";
    private final GestureDetector gestureDetector;

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new DesktopGestureListener(this, context));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /** Takes the touches no view inside wants, so the detector sees the whole gesture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
