/*
 * Wraps an icon bitmap and swaps its colour filter and alpha whenever the pressed (active) or
 * not-ready (dimmed) flag changes. Each setter rebuilds only when its flag actually flips, and
 * updateFilter derives the whole look from both flags together, so the two effects combine.
 */
package com.lin.samlauncher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;

/**
 * An icon bitmap that darkens while active (pressed) and shows grey and faded while dimmed
 * (an app not ready).
 */
public class FeedbackDrawable extends BitmapDrawable {
    private boolean active;
    private boolean dimmed;

    public FeedbackDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        setFilterBitmap(true);
        if (bitmap != null) {
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            updateFilter();
        }
    }

    public void setDimmed(boolean dimmed) {
        if (this.dimmed != dimmed) {
            this.dimmed = dimmed;
            updateFilter();
        }
    }

    private void updateFilter() {
        if (!active && !dimmed) {
            setColorFilter(null);
            setAlpha(255);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            // Grey comes first and the darkening is appended after it. With only active set, a red
            // of 200 comes out as 140. With both set, the icon is grey, darkened and half
            // transparent (alpha 128 of 255).
            if (dimmed) {
                matrix.setSaturation(0);
            }
            if (active) {
                matrix.postConcat(new ColorMatrix(new float[]{
                        0.7f, 0, 0, 0, 0,
                        0, 0.7f, 0, 0, 0,
                        0, 0, 0.7f, 0, 0,
                        0, 0, 0, 1, 0}));
            }
            setColorFilter(new ColorMatrixColorFilter(matrix));
            setAlpha(dimmed ? 128 : 255);
        }
        invalidateSelf();
    }
}
