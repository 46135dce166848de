package com.lin.samlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Makes the glow outlines of items: the pressed glow a CellLayout draws behind a held icon and
 * the outline that shows where a dragged item would land.
 */
public class TouchFeedback {
    /** feedbackMode: the CellLayout draws the glow behind a pressed icon. */
    public static final int MODE_GLOW = 0;
    /** Extra pixels around a view in its glow bitmap. */
    public static final int GLOW_PADDING = 12;

    private static TouchFeedback instance;

    public int feedbackMode = MODE_GLOW;
    private final int pressedColor;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private TouchFeedback(Context context) {
        pressedColor = context.getResources().getColor(R.color.drag_pressed_glow);
        density = context.getResources().getDisplayMetrics().density;
    }

    public static TouchFeedback getInstance(Context context) {
        if (instance == null) {
            instance = new TouchFeedback(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Turns what is drawn in b into its glowing outline: a blurred halo in outerColor and the
     * shape itself faintly in innerColor. canvas must draw into b.
     */
    public void applyOutline(Bitmap b, Canvas canvas, int outerColor, int innerColor) {
        Bitmap mask = b.extractAlpha();
        b.eraseColor(0);
        paint.setMaskFilter(new BlurMaskFilter(3 * density, BlurMaskFilter.Blur.OUTER));
        paint.setColor(outerColor);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setMaskFilter(null);
        paint.setColor(innerColor);
        paint.setAlpha(0x60);
        canvas.drawBitmap(mask, 0, 0, paint);
        mask.recycle();
    }

    /** The glow of the view, GLOW_PADDING larger than the view, for CellLayout.setPressedIcon. */
    public Bitmap createPressedBitmap(View v) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth() + GLOW_PADDING, v.getHeight() + GLOW_PADDING,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.translate(GLOW_PADDING / 2 - v.getScrollX(), GLOW_PADDING / 2 - v.getScrollY());
        v.draw(canvas);
        canvas.translate(v.getScrollX() - GLOW_PADDING / 2, v.getScrollY() - GLOW_PADDING / 2);
        applyOutline(b, canvas, pressedColor, pressedColor);
        canvas.setBitmap(null);
        return b;
    }
}
