/*
 * Wraps another drawable and lays a progress arc over it, the arc's sweep set by the drawable
 * level. Theme attributes give the ring's outset and colour. Bounds are copied to the wrapped
 * icon, so the icon and the ring stay aligned, and alpha goes to both of them.
 */
package com.lin.samlauncher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * An icon still being installed: the icon, faded, with a ring around it (outset pixels outside
 * its bounds) that fills with the level (0 to 100). At 100 it is the plain icon.
 */
public class PreloadIconDrawable extends Drawable {
    private final Drawable icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int outset;
    /**
     * Multiplies the sweep; it stays at 1, a full-length arc for the level, unless
     * startProgressAnimation runs.
     */
    float animationProgress = 1f;

    public PreloadIconDrawable(Drawable icon, Resources.Theme theme) {
        this.icon = icon;
        paint.setStyle(Paint.Style.STROKE);
        // Starts with the icon's current bounds so an icon that is already sized draws in place.
        setBounds(icon.getBounds());
        applyTheme(theme);
    }

    /** Reads the ring's outset and colour from the theme (style PreloadIcon or PreloadIcon_Folder). */
    public void applyTheme(Resources.Theme theme) {
        TypedArray a = theme.obtainStyledAttributes(R.styleable.PreloadIconDrawable);
        outset = a.getDimensionPixelSize(R.styleable.PreloadIconDrawable_preloadRingOutset, 0);
        // This colour is used when the theme leaves the attribute unset; the outset then falls
        // back to 0.
        paint.setColor(a.getColor(R.styleable.PreloadIconDrawable_preloadRingColor, 0xFF33B5E5));
        a.recycle();
        // The stroke is half the outset and at least 1 px: an outset of 8 gives a stroke of 4.
        paint.setStrokeWidth(Math.max(1, outset / 2f));
        updateRing();
        invalidateSelf();
    }

    public int getOutset() {
        return outset;
    }

    /** Lets the ring grow in from nothing. */
    public void startProgressAnimation() {
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(500);
        anim.addUpdateListener(new RingGrowListener(this));
        anim.start();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        icon.setBounds(bounds);
        updateRing();
    }

    private void updateRing() {
        Rect bounds = getBounds();
        float half = outset / 2f;
        // The arc's path lies outset/2 outside the bounds, so an outset of 8 with a stroke of 4
        // paints from 2 to 6 px beyond the icon.
        ring.set(bounds.left - half, bounds.top - half, bounds.right + half, bounds.bottom + half);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true reports that the appearance changed.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        // At full level the ring is dropped and the icon goes back to full alpha.
        if (level >= 100) {
            icon.setAlpha(255);
            icon.draw(canvas);
            return;
        }
        icon.setAlpha(128);
        icon.draw(canvas);
        // Starts at the top (-90 degrees) and runs clockwise: level 50 with animationProgress 1
        // sweeps 180 degrees.
        canvas.drawArc(ring, -90, 360f * level / 100 * animationProgress, false, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
