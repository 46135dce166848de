package com.lin.samlauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The launcher's root content. It holds the drag view while a drag goes on and gives it the
 * touches (through the DragController); a touch outside an open folder closes it.
 */
public class DragLayer extends FrameLayout {
    private Launcher launcher;
    private DragController dragController;
    private final Rect hitRect = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher, DragController controller) {
        this.launcher = launcher;
        this.dragController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !dragController.isDragging()
                && launcher.openFolder != null) {
            launcher.openFolder.getHitRect(hitRect);
            if (!hitRect.contains((int) ev.getX(), (int) ev.getY())) {
                launcher.closeFolder();
                return true;
            }
        }
        return dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController.onTouchEvent(ev);
    }

    /** This app has no widget resize frames, so there is nothing to take away. */
    public void clearResizeFrames() {
    }

    /**
     * Gives in coord, on entry a point in descendant, that point in this layer; returns the
     * descendant's scale against this layer.
     */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float[] pt = {coord[0], coord[1]};
        float scale = 1f;
        View v = descendant;
        while (v != this && v != null) {
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /**
     * Moves the drag view onto the child's place, then takes it away, shows the child and runs
     * onComplete and the drag's postAnimationRunnable.
     */
    public void animateViewIntoPosition(DragView dragView, final View child, final Runnable onComplete,
                                        View anchor) {
        int[] pos = new int[2];
        View from = child;
        if (child.getLayoutParams() instanceof CellLayoutParams && child.getParent() instanceof View) {
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            pos[0] = lp.x;
            pos[1] = lp.y;
            from = (View) child.getParent();
        }
        float scale = getDescendantCoordRelativeToSelf(from, pos);
        int toX = pos[0] + Math.round((child.getMeasuredWidth() * scale - dragView.getMeasuredWidth()) / 2);
        int toY = pos[1] + (child instanceof TextView ? Math.round(child.getPaddingTop() * scale)
                : Math.round((child.getMeasuredHeight() * scale - dragView.getMeasuredHeight()) / 2));
        DragObject d = dragController.getDragObject();
        final Runnable post = d == null || d.postAnimationRunnable == onComplete ? null : d.postAnimationRunnable;
        child.setVisibility(INVISIBLE);
        animateDragView(dragView, toX, toY, new ShowChildRunnable(child, onComplete, post));
    }

    /** Slides the drag view's top left to (toX, toY), takes it away and runs onEnd. */
    void animateDragView(final DragView dragView, int toX, int toY, final Runnable onEnd) {
        dragView.animating = true;
        dragView.animate().translationX(toX).translationY(toY).setDuration(250)
                .setListener(new DragViewArrivedListener(dragView, onEnd));
    }
}
