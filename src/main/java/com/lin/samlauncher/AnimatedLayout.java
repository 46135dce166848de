package com.lin.samlauncher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldevia.mui.ProgressListener;

/**
 * The user panel: its content slides down from the top when opened and back up when closed. Each
 * animation frame lays it out again (LayoutOnUpdateListener); the slide progress goes to the
 * ProgressListener. A touch outside the content closes it.
 */
public class AnimatedLayout extends FrameLayout {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress = 0f;
    private boolean open = false;
    private ProgressListener progressListener;

    public AnimatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
        animator.setDuration(250);
        animator.addUpdateListener(new LayoutOnUpdateListener(this));
        animator.addListener(new SlideEndListener(this));
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        slideTo(true);
    }

    public void close() {
        slideTo(false);
    }

    private void slideTo(boolean toOpen) {
        open = toOpen;
        setVisibility(VISIBLE);
        animator.cancel();
        animator.setFloatValues(progress, toOpen ? 1f : 0f);
        animator.start();
    }

    public void setNickname(String nickname) {
        ((TextView) findViewById(R.id.user_panel_nickname)).setText(nickname);
    }

    public void setEmail(String email) {
        ((TextView) findViewById(R.id.user_panel_email)).setText(email);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyLayout(changed);
    }

    /**
     * Moves the content to the current slide position: fully above the top edge when closed. When
     * no slide runs the final state is applied and a closed panel is hidden.
     */
    void applyLayout(boolean changed) {
        progress = animator.isRunning() ? (Float) animator.getAnimatedValue() : (open ? 1f : 0f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(-(1f - progress) * child.getBottom());
        }
        if (progressListener != null)
            progressListener.onProgress(0f, 1f, progress);
        if (changed && !open && !animator.isRunning())
            setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && open)
            close();
        return true;
    }
}
