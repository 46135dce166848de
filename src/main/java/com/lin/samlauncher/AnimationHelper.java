/*
 * Passes a target, a property name and values straight to ObjectAnimator.ofFloat and returns the
 * animator without starting it.
 */
package com.lin.samlauncher;

import android.animation.ObjectAnimator;

/**
 * Animator shortcuts.
 */
public class AnimationHelper {
    public static ObjectAnimator ofFloat(Object target, String property, float[] values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
