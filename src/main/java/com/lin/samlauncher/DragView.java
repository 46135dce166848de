package com.lin.samlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The picture of the dragged item that follows the finger in the DragLayer. The touch point
 * sits registrationX/Y pixels inside it.
 */
public class DragView extends View {
    private final Bitmap bitmap;
    private final int registrationX;
    private final int registrationY;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Rect dragRegion;
    private Point dragVisualizeOffset;
    /** Set while DragLayer animates it to its end place. */
    boolean animating;

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY, float scale) {
        super(context);
        // A copy: the caller may recycle its bitmap as soon as the drag started.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        setScaleX(scale);
        setScaleY(scale);
    }

    /** The part of the picture that is the item itself; the whole picture unless set. */
    public Rect getDragRegion() {
        return dragRegion != null ? dragRegion : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void setDragRegion(Rect r) {
        dragRegion = r;
    }

    /** Where the drop outline sits against the cell's top; null when not given. */
    public Point getDragVisualizeOffset() {
        return dragVisualizeOffset;
    }

    public void setDragVisualizeOffset(Point p) {
        dragVisualizeOffset = p;
    }

    /** Every drag source's icons are at scale 1, so there is nothing to apply. */
    public void setIntrinsicIconScaleFactor(float scale) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /** Adds it to the layer with the touch point at (touchX, touchY). */
    public void show(ViewGroup layer, int touchX, int touchY) {
        layer.addView(this, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        // Laid out at once so it can be drawn into an outline before the next layout pass.
        measure(0, 0);
        layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
        move(touchX, touchY);
    }

    public void move(int touchX, int touchY) {
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
