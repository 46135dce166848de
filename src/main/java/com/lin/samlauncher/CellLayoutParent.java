/*
 * Places each child on the grid from its CellLayoutParams. CellLayout passes the cell size in
 * through setCellDimensions before measuring; onMeasure then has each child's params turn cells
 * into pixels and measures the child at exactly that size, and onLayout puts it at lp.x, lp.y.
 */
package com.lin.samlauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ViewGroup inside a CellLayout that holds its items, each placed by its CellLayoutParams.
 */
public class CellLayoutParent extends ViewGroup {
    private int cellWidth;
    private int cellHeight;

    public CellLayoutParent(Context context) {
        super(context);
    }

    void setCellDimensions(int cellWidth, int cellHeight) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    public void measureChild(View child) {
        CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
        // For example, a span of 2 with cellWidth 100 gives an exact width of 200. A child not
        // locked to the grid keeps its own width and height, and the max turns MATCH_PARENT (-1)
        // into 0.
        lp.setup(cellWidth, cellHeight);
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(lp.width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(lp.height, 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            // Temporary reorder cells take effect only here, after a new measure has run setup
            // again.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CellLayoutParams;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // False shows a pressed state at once, without waiting to see whether the touch becomes a
        // scroll.
        return false;
    }
}
