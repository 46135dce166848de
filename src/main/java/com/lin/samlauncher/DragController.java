package com.lin.samlauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.lin.samlauncher.sidebar.Sidebar;

import java.util.ArrayList;

/**
 * Runs a drag: startDrag shows the drag view, the DragLayer's touches move it, the registered
 * DragSourceView under it (the highest layer) gets enter, over and exit, and on release it gets
 * the drop if it accepts; the source is then told through onDropCompleted.
 */
public class DragController implements AnimatorCallback {
    private final Launcher launcher;
    private final ArrayList<DragSourceView> targets = new ArrayList<>();
    private final Rect hitRect = new Rect();
    private DragObject dragObject;
    private DragSourceView lastTarget;
    private int motionDownX;
    private int motionDownY;
    private int startX;
    private int startY;
    /** Edge scrolling of the desktop: -1 left, 1 right, 0 none. */
    private int scrollDirection;
    private final LayoutEvent scrollEvent = new LayoutEvent();

    public DragController(Launcher launcher) {
        this.launcher = launcher;
        scrollEvent.setListener(this);
    }

    /**
     * Starts a drag of dragInfo from source. The bitmap (copied: the caller may recycle it) shows
     * at (dragLayerX, dragLayerY) and then follows the touch. Returns the drag view.
     */
    public DragView startDrag(Bitmap b, int dragLayerX, int dragLayerY, DropTarget source, Object dragInfo,
                              int dragAction, Point dragOffset, Rect dragRegion, float initialDragViewScale) {
        dragObject = new DragObject();
        dragObject.dragSource = source;
        dragObject.dragInfo = dragInfo;
        dragObject.xOffset = motionDownX - dragLayerX;
        dragObject.yOffset = motionDownY - dragLayerY;
        DragView dragView = new DragView(launcher, b, dragObject.xOffset, dragObject.yOffset, initialDragViewScale);
        dragView.setDragVisualizeOffset(dragOffset == null ? null : new Point(dragOffset));
        dragView.setDragRegion(dragRegion == null ? null : new Rect(dragRegion));
        dragObject.dragView = dragView;
        startX = dragLayerX;
        startY = dragLayerY;
        dragView.show(launcher.getDragLayer(), motionDownX, motionDownY);
        launcher.getDragLayer().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        launcher.searchDropTargetBar.onDragStart();
        Sidebar sidebar = launcher.getSidebar();
        if (sidebar.isShown() && sidebar.isClosed()) {
            sidebar.setAddButtonState(1, true);
        }
        handleMove(motionDownX, motionDownY);
        return dragView;
    }

    /** Starts a drag of dragInfo from source, showing a picture of v where v is. */
    public void startDrag(View v, DropTarget source, Object dragInfo) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int[] pos = new int[2];
        float scale = launcher.getDragLayer().getDescendantCoordRelativeToSelf(v, pos);
        startDrag(b, pos[0], pos[1], source, dragInfo, DragOptions.DRAG_ACTION_MOVE, null, null, scale);
        b.recycle();
    }

    public boolean isDragging() {
        return dragObject != null;
    }

    /** The drag going on, or null. */
    public DragObject getDragObject() {
        return dragObject;
    }

    /** The drag view of the drag going on, or null. */
    public View getDraggedView() {
        return dragObject == null ? null : dragObject.dragView;
    }

    public void addDragSourceView(DragSourceView target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    public void removeDragSourceView(DragSourceView target) {
        targets.remove(target);
        if (lastTarget == target) {
            lastTarget = null;
        }
    }

    /** Called by the DragLayer for each touch; true while dragging, so the layer takes them. */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            motionDownX = (int) ev.getX();
            motionDownY = (int) ev.getY();
        }
        return isDragging();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleMove(x, y);
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    /** The shown target under the point with the highest layer; of equal layers, the smaller. */
    private DragSourceView findTarget(int x, int y) {
        DragSourceView best = null;
        long bestArea = 0;
        for (DragSourceView t : targets) {
            if (t instanceof View && !((View) t).isShown()) {
                continue;
            }
            t.getHitRectRelativeToDragLayer(hitRect);
            long area = (long) hitRect.width() * hitRect.height();
            if (hitRect.contains(x, y) && (best == null || t.getLayerZ() > best.getLayerZ()
                    || (t.getLayerZ() == best.getLayerZ() && area < bestArea))) {
                best = t;
                bestArea = area;
            }
        }
        return best;
    }

    private void handleMove(int x, int y) {
        dragObject.dragView.move(x, y);
        dragObject.x = x;
        dragObject.y = y;
        DragSourceView target = findTarget(x, y);
        if (target != lastTarget) {
            if (lastTarget != null) {
                lastTarget.onDragExit(dragObject);
            }
            if (target != null) {
                target.onDragEnter(dragObject);
            }
            lastTarget = target;
        }
        if (target != null) {
            target.onDragOver(dragObject);
        }

        // Over the add button of the closed sidebar: open it
        Sidebar sidebar = launcher.getSidebar();
        if (sidebar.isShown() && sidebar.isClosed() && sidebar.isOverAddButton(dragObject.dragView)) {
            sidebar.openSidebar();
        }

        // Held at the left or right edge over the desktop: turn the page after a moment
        int edge = launcher.getResources().getDimensionPixelSize(R.dimen.drag_scroll_zone);
        int direction = 0;
        if (target != null && target == launcher.getWorkspace()) {
            direction = x < edge ? -1 : (x > launcher.getDragLayer().getWidth() - edge ? 1 : 0);
        }
        if (direction != scrollDirection) {
            scrollDirection = direction;
            if (direction == 0) {
                scrollEvent.cancel();
            } else {
                scrollEvent.schedule(500);
            }
        }
    }

    @Override
    public void onTrigger(LayoutEvent e) {
        Workspace workspace = launcher.getWorkspace();
        int page = workspace.getCurrentPage() + scrollDirection;
        if (isDragging() && page >= 0 && page < workspace.getPageCount()) {
            workspace.snapToPage(page);
        }
        scrollDirection = 0;
    }

    private void drop() {
        boolean accepted = false;
        DragSourceView target = lastTarget;
        if (target != null) {
            target.onDragExit(dragObject);
            lastTarget = null;
            if (target.acceptDrop(dragObject)) {
                target.onDrop(dragObject);
                accepted = true;
            }
        }
        // A target may take the drop and still send the item back (the remove target asks first).
        boolean success = accepted && !dragObject.cancelled;
        dragObject.cancelled = !success;
        dragObject.dragSource.onDropCompleted(target instanceof View ? (View) target : null, dragObject,
                false, success);
        endDrag();
    }

    public void cancelDrag() {
        if (!isDragging()) {
            return;
        }
        if (lastTarget != null) {
            lastTarget.onDragExit(dragObject);
            lastTarget = null;
        }
        dragObject.cancelled = true;
        dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
        endDrag();
    }

    private void endDrag() {
        DragObject d = dragObject;
        dragObject = null;
        scrollEvent.cancel();
        scrollDirection = 0;
        DragView v = d.dragView;
        if (d.cancelled && d.deferDragViewCleanupPostAnimation && !v.animating) {
            // back to where the drag started
            launcher.getDragLayer().animateDragView(v, startX, startY, d.postAnimationRunnable);
        } else if (!v.animating) {
            v.remove();
            if (d.postAnimationRunnable != null) {
                d.postAnimationRunnable.run();
            }
        }
        launcher.searchDropTargetBar.hideDropBar(true);
        Sidebar sidebar = launcher.getSidebar();
        if (sidebar.isClosed()) {
            sidebar.setAddButtonState(2, true);
        }
    }
}
