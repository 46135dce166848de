package com.lin.samlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A grid of countX by countY cells holding items (shortcuts, folders, widgets), each at a cell
 * with a span. Desktop pages, the sidebar and the open folder are CellLayouts. During a drag it
 * draws the outline where the item would land and moves an item in the way aside (reorder).
 */
public class CellLayout extends ViewGroup {
    /** performReorder modes: 0 and 4 only look, 1 moves aside for the time being, 2 and 3 commit. */
    public static final int MODE_SHOW_REORDER_HINT = 0;
    public static final int MODE_DRAG_OVER = 1;
    public static final int MODE_ON_DROP = 2;
    public static final int MODE_ACCEPT_DROP = 4;

    private int countX = 4;
    private int countY = 4;
    private int cellWidth;
    private int cellHeight;
    private final CellLayoutParent children;
    /** Children that hold no cells: dragged out, or added without marking. */
    private final HashSet<View> notOccupying = new HashSet<>();
    /** Children a reorder moved aside until the drop commits or reverts it. */
    private final ArrayList<View> tempMoved = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float backgroundAlpha;
    private Bitmap dragOutline;
    private int outlineX;
    private int outlineY;
    private BubbleTextView pressedIcon;
    private Bitmap pressedBitmap;
    private int pressedFeedbackMode;
    private int leaveBehindX = -1;
    private int leaveBehindY = -1;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        children = new CellLayoutParent(context);
        addView(children);
    }

    public CellLayoutParent getShortcutsAndWidgets() {
        return children;
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        updateCellSize(getMeasuredWidth(), getMeasuredHeight());
        requestLayout();
    }

    private void updateCellSize(int width, int height) {
        cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / countX);
        cellHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom()) / countY);
        children.setCellDimensions(cellWidth, cellHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        updateCellSize(width, height);
        children.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        children.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /** Adds the child at its cell; false when the cell is outside the grid. */
    public boolean addViewToCellLayout(View child, int index, int childId, CellLayoutParams params,
                                       boolean markCells) {
        if (params.cellX < 0 || params.cellX >= countX || params.cellY < 0 || params.cellY >= countY) {
            return false;
        }
        if (params.cellHSpan < 0) params.cellHSpan = countX;
        if (params.cellVSpan < 0) params.cellVSpan = countY;
        child.setId(childId);
        children.addView(child, index, params);
        if (markCells) {
            markCellsAsOccupiedForView(child);
        } else {
            markCellsAsUnoccupiedForView(child);
        }
        return true;
    }

    @Override
    public void removeView(View view) {
        if (view == children) {
            super.removeView(view);
            return;
        }
        notOccupying.remove(view);
        tempMoved.remove(view);
        children.removeView(view);
    }

    public void markCellsAsOccupiedForView(View view) {
        notOccupying.remove(view);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        notOccupying.add(view);
    }

    /** The dragged child gives up its cells until it is dropped back (onDropChild). */
    public void prepareChildForDrag(View child) {
        markCellsAsUnoccupiedForView(child);
    }

    public void onDropChild(View child) {
        if (child != null) {
            markCellsAsOccupiedForView(child);
            child.requestLayout();
        }
    }

    /** The child holding the cell, or null. */
    public View getChildAt(int cellX, int cellY) {
        ArrayList<View> views = viewsInArea(cellX, cellY, 1, 1, null);
        return views.isEmpty() ? null : views.get(0);
    }

    private boolean holdsCells(View child, View exclude) {
        return child != exclude && !notOccupying.contains(child)
                && child.getLayoutParams() instanceof CellLayoutParams;
    }

    /** The cells held by children, at their committed cells, leaving out those given. */
    private boolean[][] occupiedGrid(ArrayList<View> leaveOut) {
        boolean[][] grid = new boolean[countX][countY];
        for (int i = 0; i < children.getChildCount(); i++) {
            View child = children.getChildAt(i);
            if (holdsCells(child, null) && (leaveOut == null || !leaveOut.contains(child))) {
                CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
                mark(grid, lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan);
            }
        }
        return grid;
    }

    private void mark(boolean[][] grid, int cellX, int cellY, int spanX, int spanY) {
        for (int x = Math.max(0, cellX); x < Math.min(countX, cellX + spanX); x++) {
            for (int y = Math.max(0, cellY); y < Math.min(countY, cellY + spanY); y++) {
                grid[x][y] = true;
            }
        }
    }

    private boolean isVacant(boolean[][] grid, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (grid[x][y]) return false;
            }
        }
        return true;
    }

    private ArrayList<View> viewsInArea(int cellX, int cellY, int spanX, int spanY, View exclude) {
        ArrayList<View> views = new ArrayList<>();
        Rect area = new Rect(cellX, cellY, cellX + spanX, cellY + spanY);
        for (int i = 0; i < children.getChildCount(); i++) {
            View child = children.getChildAt(i);
            if (holdsCells(child, exclude)) {
                CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
                if (Rect.intersects(area, new Rect(lp.cellX, lp.cellY, lp.cellX + lp.cellHSpan, lp.cellY + lp.cellVSpan))) {
                    views.add(child);
                }
            }
        }
        return views;
    }

    /**
     * The cell (top left of the span) whose area centre is nearest to the pixel point, among
     * those the grid leaves vacant (any when grid is null); {-1, -1} when none.
     */
    private int[] nearestCell(int pixelX, int pixelY, int spanX, int spanY, boolean[][] grid, int[] result) {
        if (result == null) result = new int[2];
        result[0] = -1;
        result[1] = -1;
        double best = Double.MAX_VALUE;
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (grid != null && !isVacant(grid, x, y, spanX, spanY)) continue;
                double dx = getPaddingLeft() + (x + spanX / 2f) * cellWidth - pixelX;
                double dy = getPaddingTop() + (y + spanY / 2f) * cellHeight - pixelY;
                double d = dx * dx + dy * dy;
                if (d < best) {
                    best = d;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return result;
    }

    /** The vacant cell nearest to the pixel point (in this layout's coordinates), or {-1, -1}. */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return nearestCell(pixelX, pixelY, spanX, spanY, occupiedGrid(null), result);
    }

    /** result gets the cell under the point; true if another item holds it. */
    public boolean isNearestDropLocationOccupied(int pixelX, int pixelY, int spanX, int spanY,
                                                 View dragView, int[] result) {
        result = nearestCell(pixelX, pixelY, spanX, spanY, null, result);
        return result[0] >= 0 && !viewsInArea(result[0], result[1], spanX, spanY, dragView).isEmpty();
    }

    /** The first vacant cell in reading order; false when the grid has none. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        boolean[][] grid = occupiedGrid(null);
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isVacant(grid, x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes room for a spanX by spanY item at the cell under the pixel point: each item holding
     * that area goes to the vacant cell nearest to it. Mode 1 shows this for the time being
     * (revertTempState undoes it), 2 and 3 commit it and save the moved items, 0 and 4 only look.
     * Returns the cell, or {-1, -1} when there is no room.
     */
    public int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
                                View dragView, int[] result, int[] resultSpan, int mode) {
        result = nearestCell(pixelX, pixelY, spanX, spanY, null, result);
        ArrayList<View> moved = result[0] < 0 ? new ArrayList<View>()
                : viewsInArea(result[0], result[1], spanX, spanY, dragView);
        boolean[][] grid = occupiedGrid(moved);
        mark(grid, result[0], result[1], spanX, spanY);
        int[][] targets = new int[moved.size()][];
        for (int i = 0; i < moved.size() && result[0] >= 0; i++) {
            View v = moved.get(i);
            CellLayoutParams lp = (CellLayoutParams) v.getLayoutParams();
            int centerX = getPaddingLeft() + (lp.cellX * 2 + lp.cellHSpan) * cellWidth / 2;
            int centerY = getPaddingTop() + (lp.cellY * 2 + lp.cellVSpan) * cellHeight / 2;
            targets[i] = nearestCell(centerX, centerY, lp.cellHSpan, lp.cellVSpan, grid, null);
            if (targets[i][0] < 0) {
                result[0] = -1;
                result[1] = -1;
            } else {
                mark(grid, targets[i][0], targets[i][1], lp.cellHSpan, lp.cellVSpan);
            }
        }
        if (resultSpan != null) {
            resultSpan[0] = result[0] < 0 ? -1 : spanX;
            resultSpan[1] = result[0] < 0 ? -1 : spanY;
        }
        if (result[0] < 0 || mode == MODE_SHOW_REORDER_HINT || mode == MODE_ACCEPT_DROP) {
            return result;
        }
        revertTempState();
        for (int i = 0; i < moved.size(); i++) {
            View v = moved.get(i);
            CellLayoutParams lp = (CellLayoutParams) v.getLayoutParams();
            if (mode == MODE_DRAG_OVER) {
                lp.tmpCellX = targets[i][0];
                lp.tmpCellY = targets[i][1];
                lp.useTmpCoords = true;
                tempMoved.add(v);
            } else {
                lp.cellX = targets[i][0];
                lp.cellY = targets[i][1];
                if (v.getTag() instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) v.getTag();
                    ItemInfoDb.addOrMoveItemInDatabase(getContext(), info, info.container, info.screen,
                            lp.cellX, lp.cellY);
                }
            }
            v.requestLayout();
        }
        return result;
    }

    /** Puts back the items a reorder moved aside for the time being. */
    public void revertTempState() {
        for (View v : tempMoved) {
            ((CellLayoutParams) v.getLayoutParams()).useTmpCoords = false;
            v.requestLayout();
        }
        tempMoved.clear();
    }

    /**
     * Shows the outline where the item would land: centred across the cells, at their top moved
     * by dragOffset when given, centred down otherwise. A cell outside the grid hides it.
     */
    public void visualizeDropLocation(View v, Bitmap outline, int originX, int originY, int cellX, int cellY,
                                      int spanX, int spanY, boolean resize, Point dragOffset, Rect dragRegion) {
        if (outline == null || cellX < 0 || cellY < 0) {
            clearDragOutlines();
            return;
        }
        dragOutline = outline;
        int left = getPaddingLeft() + cellX * cellWidth;
        int top = getPaddingTop() + cellY * cellHeight;
        outlineX = left + (spanX * cellWidth - outline.getWidth()) / 2;
        outlineY = dragOffset != null ? top + dragOffset.y
                : top + (spanY * cellHeight - outline.getHeight()) / 2;
        invalidate();
    }

    public void clearDragOutlines() {
        dragOutline = null;
        invalidate();
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        invalidate();
    }

    /** Draws the glow bitmap behind the pressed icon; a null icon or bitmap takes it away. */
    public void setPressedIcon(BubbleTextView icon, Bitmap pressedBitmap, int feedbackMode) {
        pressedIcon = icon;
        this.pressedBitmap = icon == null ? null : pressedBitmap;
        pressedFeedbackMode = feedbackMode;
        invalidate();
    }

    /** Marks the cell of an opened folder's icon with a circle while the folder shows. */
    public void setFolderLeaveBehindCell(int cellX, int cellY) {
        leaveBehindX = cellX;
        leaveBehindY = cellY;
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        leaveBehindX = -1;
        leaveBehindY = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundAlpha > 0) {
            paint.setColor(getResources().getColor(R.color.drag_cell_layout_background));
            paint.setAlpha((int) (backgroundAlpha * paint.getAlpha()));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        paint.setAlpha(255);
        if (leaveBehindX >= 0) {
            paint.setColor(getResources().getColor(R.color.drag_folder_leave_behind));
            canvas.drawCircle(getPaddingLeft() + (leaveBehindX + 0.5f) * cellWidth,
                    getPaddingTop() + (leaveBehindY + 0.5f) * cellHeight,
                    Math.min(cellWidth, cellHeight) / 3f, paint);
        }
        if (dragOutline != null && !dragOutline.isRecycled()) {
            canvas.drawBitmap(dragOutline, outlineX, outlineY, paint);
        }
        if (pressedBitmap != null && pressedFeedbackMode == TouchFeedback.MODE_GLOW) {
            int padding = TouchFeedback.GLOW_PADDING;
            canvas.drawBitmap(pressedBitmap, children.getLeft() + pressedIcon.getLeft() - padding / 2,
                    children.getTop() + pressedIcon.getTop() - padding / 2, paint);
        }
    }
}
